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
 * Each run passes the captured configuration to Configuration.access$2900.
 */
public final void run()
{
  Configuration.access$2900(config);
}

private final Configuration config;
}
