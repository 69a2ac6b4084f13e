/*
 * Wraps a Configuration so that its connectTransferSession call can be handed on as a Runnable;
 * create is the only way to build one.
 */
package com.valmenia.mobile.bookmate.easyreading;

final class ConnectTransferSessionTask
implements Runnable
{
private ConnectTransferSessionTask(Configuration config)
{
  this.config = config;
}

public static Runnable create(Configuration configuration)
{
  return new ConnectTransferSessionTask(configuration);
}

/**
 * Each run connects the captured configuration's transfer session.
 */
public final void run()
{
  config.connectTransferSession();
}

private final Configuration config;
}
