/*
 * Checks a server for a newer build of the app, offers it, downloads it and hands it to the
 * package installer. checkForUpdate starts DelayedUpdateCheck, whose result reaches versionHandler
 * as message 20 or 30. The download listener starts DownloadRunnable, which ends with message 2 to
 * progressHandler, where signatures are checked before installing. The package-private fields are
 * state these helpers share across threads. Both handlers bind to the constructing thread's
 * Looper, so build this object on a thread that has one.
 */
package com.valmenia.mobile.updatecheck;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.wordsync.pojo.AppInfo;

import app.http.JsonHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Timestamp;
import java.util.Arrays;

public class SoftwareUpdater {
	final static Logger LOGGER = 
			LoggerFactory.getLogger(SoftwareUpdater.class.getName());
	Context context;
	
	String userDir;
	
	/**
	 * Written by the check thread, then read by the case-30 dialog and by DownloadRunnable for the
	 * URL and the size.
	 */
	AppInfo latestAppInfo;
	
	/**
	 * Set to 0 when the package lookup fails, so any positive server code counts as newer.
	 */
	int currentVersionCode;
	
	/**
	 * When true, case 20 shows no dialog but still logs the notice.
	 */
	public boolean noticeShown;
	
	Dialog upgradeDialog; 
	Dialog progressDialog;
	
	ProgressBar progressBar;
	
	int downloadProgress;
	
	Thread downloadThread;
	
	/**
	 * Set by DownloadCancelListener on the UI thread and polled by the download loop once per
	 * chunk.
	 */
	boolean downloadCancelled = false;
	
	/**
	 * Assigned by DownloadRunnable before writing, and read by progressHandler case 2 to find the
	 * file.
	 */
	String apkPath;
	
	public SoftwareUpdater(Context context,String userDir){
		this.context = context;
		this.userDir = userDir;
		this.currentVersionCode = getInstalledVersionCode(this.context);
	}
	
	/**
	 * Returns null when the response is null or any exception occurs, including a Gson parse
	 * failure. The client is closed on both paths.
	 */
	final AppInfo fetchLatestAppInfo(){

		AppInfo versionInfo = null;
		JsonHttpClient httpClient = null;
		try {
			httpClient = Configuration.loadCertificate(context);
			String response = httpClient.get("https://updates.example:443/server/rest/upgrade/package/com.valmenia.mobile.bookmate","utf-8");
			if(response != null){
				versionInfo = new com.google.gson.Gson()
						.fromJson(response, AppInfo.class);
			}
			httpClient.close();
		} catch (Exception e) {
			e.printStackTrace();
			if(httpClient != null)httpClient.close();
		}
		
		return versionInfo;
	}
	
	
	/**
	 * Only NameNotFoundException is caught, and it yields 0. A null context throws
	 * NullPointerException out of the constructor.
	 */
	private static int getInstalledVersionCode(Context context){
		int currentInstalledVersion = 0;
		PackageInfo packageInfo;
		try {
			LOGGER.info("context==null  "+ (context==null));
			PackageManager packageManager = context.getPackageManager();
			LOGGER.info("packageManager ==null  "+ (packageManager==null));
			packageInfo = packageManager.getPackageInfo("com.valmenia.mobile.bookmate", 0);
			
			LOGGER.info("packageInfo ==null  "+ (packageInfo==null));
			
			if (packageInfo != null) {
			  currentInstalledVersion = packageInfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return currentInstalledVersion;
	}
	
	/**
	 * Accepts the archive only if it parses, carries at least one signature and declares the app's
	 * own package name. Its signature array must also equal, element by element and in order, the
	 * installed package's. A missing installed package gives false.
	 */
	private boolean matchesInstalledSignatures(File apkFile){
		PackageManager packageManager = context.getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !"com.valmenia.mobile.bookmate".equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = packageManager.getPackageInfo("com.valmenia.mobile.bookmate", PackageManager.GET_SIGNATURES);
			return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	Handler versionHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 20:
				if(!noticeShown){
					AlertDialog.Builder infoBuilder = new AlertDialog.Builder(context);
					infoBuilder.setTitle(context.getResources().getString(R.string.no_new_version_notice));
					infoBuilder.setMessage(context.getResources().getString(R.string.no_new_version_notice));
					infoBuilder.setPositiveButton(context.getString(R.string.ok), OkDismissListener.getInstance());
					infoBuilder.setNegativeButton(context.getString(R.string.cancel), CancelDismissListener.getInstance());
					Dialog showInfoDialog  = infoBuilder.create();
					if(showInfoDialog != null){
						  showInfoDialog.show();
					}else{
						LOGGER.error("严重的错误 showInfoDialog==null");
					}
				}
				LOGGER.info(context.getResources().getString(R.string.no_new_version_notice));
				break;
			case 30:
				AlertDialog.Builder upgradeBuilder = new AlertDialog.Builder(context);
				upgradeBuilder.setTitle(context.getString(R.string.software_upgrade_notice));
				// Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f, so substring(0,10) keeps only
				// the date. latestAppInfo is non-null here because 30 is only sent after a
				// non-null fetch.
				upgradeBuilder.setMessage(new StringBuffer().
						append(""+context.getString(R.string.app_name)).
						append(context.getResources().getString(R.string.latestVersion)+":"+latestAppInfo.getVersionName()+"-"+latestAppInfo.getVersionCode() + "\n").
						append(context.getResources().getString(R.string.software_publish_time)+":"+(new Timestamp(latestAppInfo.getLatestModifiedTime()).toString().substring(0,10))).
						toString()
						);
				upgradeBuilder.setPositiveButton(context.getString(R.string.software_upgrade_download), DownloadClickListener.create(SoftwareUpdater.this));
				upgradeBuilder.setNegativeButton(context.getString(R.string.software_upgrade_cancel),UpgradeCancelListener.getInstance());
				upgradeDialog = upgradeBuilder.create();
				  upgradeDialog.show();
				break;
			}
		};
	};
	
	Handler progressHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				progressBar.setProgress(downloadProgress);
				break;
				
			case 2:
				progressDialog.dismiss();
				try {
					File file = new File(apkPath);// 下载的文件名
					if (!file.exists()){throw new FileNotFoundException(apkPath+" does not exist.");}
					if (!matchesInstalledSignatures(file)){
						LOGGER.error("下载的apk签名与已安装版本不一致: "+apkPath);
						file.delete();
						// This break leaves the switch, so a rejected APK is deleted and never
						// opened.
						break;
					}
					// ACTION_VIEW with the package-archive MIME type routes the file to the system
					// package installer.
					Intent openAPK = new Intent("android.intent.action.VIEW");// 启动用于查看数据的活动
					openAPK.setDataAndType(Uri.parse("file://"+file.toString()), "application/vnd.android.package-archive");
					// 设置activity的数据
					context.startActivity(openAPK);// 打开apk文件
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};
	
	/**
	 * Returns at once, since the delay is spent on the new thread. Each call starts another
	 * independent check.
	 */
	public final void checkForUpdate(long delayMillis){
		LOGGER.info("开始检查软件升级...");
		Runnable delayedUpdateCheck = DelayedUpdateCheck.create(this,delayMillis);
		Thread thread = new Thread(delayedUpdateCheck);
		thread.start();
	}
	
	
}
