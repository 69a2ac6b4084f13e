/*
 * Android helpers: one picks the right context to get a LayoutInflater from, the other checks
 * whether an intent has a matching activity.
 */
package com.valmenia.mobile.bookmate.easyreading;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.LayoutInflater;

import java.util.List;

public final class ViewUtils
{
	/**
	 * The inflater comes from the system service of whichever context is chosen, so the theme it
	 * inflates with follows that context.
	 */
	public static LayoutInflater getLayoutInflater(Context context)
	{
		LayoutInflater layoutInf = null;
		//android 2.3及以下版本用context.getApplicationContext()获取.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			layoutInf = (LayoutInflater)context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}else
		{
			layoutInf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return layoutInf;
	}

	/**
	 * Returns false for a null context. Otherwise returns true when at least one activity handles
	 * the intent under MATCH_DEFAULT_ONLY, the same matching that starting it implicitly uses.
	 */
	public static boolean isIntentResolvable(Context context, Intent intent)
	{
		if(context!=null)
		{
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			return list.size() > 0;
		}else
		{
			return false;
		}
	
	}

}
