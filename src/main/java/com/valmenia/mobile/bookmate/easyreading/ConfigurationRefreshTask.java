package com.valmenia.mobile.bookmate.easyreading;

final class ConfigurationRefreshTask
implements Runnable
{
private ConfigurationRefreshTask(Configuration config)
{
  this.config = config;
}

public static Runnable create(Configuration configuration)
{
  return new ConfigurationRefreshTask(configuration);
}

/**
 * Each run passes the captured configuration to Configuration.access$3400.
 */
public final void run()
{
  Configuration.access$3400(config);
}

private final Configuration config;
}
