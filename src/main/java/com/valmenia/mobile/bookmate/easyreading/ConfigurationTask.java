package com.valmenia.mobile.bookmate.easyreading;

final class ConfigurationTask
implements Runnable
{
private ConfigurationTask(Configuration config)
{
  this.config = config;
}

public static Runnable create(Configuration configuration)
{
  return new ConfigurationTask(configuration);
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
