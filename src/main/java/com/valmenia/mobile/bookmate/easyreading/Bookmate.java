/*
 * Application entry point that sets up crash reporting and keeps a static handle to the running
 * application. On first creation it sets the RoboGuice stage, initialises ACRA and attaches a
 * CrashReportSender so crash reports go through that sender. It then applies the Nook theme where
 * needed and records the instance for getInstance. applyLocale pushes the configured UI locale
 * into the resources of any context, and onTerminate closes the shared database.
 */
package com.valmenia.mobile.bookmate.easyreading;

import android.app.Application;
import android.content.Context;

import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

import com.google.inject.Stage;

import roboguice.RoboGuice;

@ReportsCrashes(formKey = "", formUri = "https://reports.example:443/server/rest/crashReport", httpMethod = HttpSender.Method.POST, reportType = HttpSender.Type.JSON, customReportContent = {
        ReportField.APP_VERSION_CODE,
        ReportField.APP_VERSION_NAME,
        ReportField.ANDROID_VERSION,
        ReportField.PACKAGE_NAME,
        ReportField.REPORT_ID,
        ReportField.BUILD,
        ReportField.STACK_TRACE,
        ReportField.BRAND,
        ReportField.PHONE_MODEL,
        ReportField.PRODUCT,
        ReportField.TOTAL_MEM_SIZE,
        ReportField.AVAILABLE_MEM_SIZE,
        ReportField.DISPLAY,
        ReportField.USER_IP,
        ReportField.FILE_PATH
}
,socketTimeout=120000)
public class Bookmate extends Application
{
	// Set only at the end of onCreate, so getInstance returns null until the application has been
	// created.
	private static Bookmate instance;
	private static final org.slf4j.Logger logger=org.slf4j.LoggerFactory.getLogger(Bookmate.class.getSimpleName());
	// Static, so it outlives this object and the setup block runs once per process.
	private static boolean initialized;
	
	public static Bookmate getInstance()
	{
		return instance;
	}
	
	public void onCreate()
	{
		 if(!initialized)
		 {
			 // Singletons are made when first injected: Configuration's constructor asks the
			 // injector for services, which it cannot do while the injector is being built.
			 RoboGuice.DEFAULT_STAGE = Stage.DEVELOPMENT;
			 // ACRA must be initialised before its error reporter is asked for, or the custom
			 // sender cannot be attached.
			 ACRA.init(this);
			 
			 CrashReportSender reportSender=new CrashReportSender(this.getApplicationContext(), "https://reports.example:443/server/rest/crashReport");
			 ACRA.getErrorReporter().setReportSender(reportSender);
			 
			 // The base onCreate runs only after ACRA and the sender are in place, so crashes
			 // during it are already reported.
			 super.onCreate();
			 initialized=true;
		 }
        // Nook devices get the base theme; every other device keeps the theme from the manifest.
        if (Configuration.isNookDevice)
            setTheme(R.style.AppBaseTheme);

		if (!initialized) 
		{
			super.onCreate();
		}
		
		instance=this;
	}
	
	// Works on a copy of the current resource configuration and swaps in only its locale, so other
	// settings such as orientation are kept. The change reaches just the resources of the given
	// context, and a null bookmate configuration raises IllegalArgumentException.
	public static void applyLocale(Context context, Configuration bookmateConfig)
	{
		android.content.res.Configuration resourceConfig = new android.content.res.Configuration(context.getResources().getConfiguration());
	
	    if(bookmateConfig==null)
	    {
	      logger.error("bookmateConfig==null 空值");
	      throw new IllegalArgumentException("bookmateConfig==null 空值");
	    }
	
			resourceConfig.locale=bookmateConfig.getUiLocale();
			
		context.getResources().updateConfiguration(resourceConfig, context.getResources().getDisplayMetrics());

	}

	@Override
	public void onTerminate() 
	{
		// The shared database is closed before the framework's own teardown.
		DatabaseManager.close();
		super.onTerminate();
	}
	
	

}
