package com.valmenia.mobile.bookmate.easyreading;

final class LoginAndSyncDictionaryTask
implements Runnable
{
private LoginAndSyncDictionaryTask(Configuration config)
{
  this.config = config;
}

public static Runnable create(Configuration configuration)
{
  return new LoginAndSyncDictionaryTask(configuration);
}

/**
 * Each run logs the captured configuration's member in remotely and checks the dictionary sync.
 */
public final void run()
{
  config.loginAndSyncDictionary();
}

private final Configuration config;
}
