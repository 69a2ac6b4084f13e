/*
 * Background task started by SoftwareUpdater.checkForUpdate. It waits, fetches the latest app info
 * into the updater, and sends versionHandler 30 for a newer version code. Otherwise it sends 20,
 * including when a failed fetch left null.
 */
package com.valmenia.mobile.updatecheck;

final class DelayedUpdateCheck implements Runnable {
	private final SoftwareUpdater updater;
	private final long delayMillis;

	private DelayedUpdateCheck(SoftwareUpdater updater, long delayMillis){
		this.updater = updater; this.delayMillis = delayMillis;
	}

	public static Runnable create(SoftwareUpdater updater, long delayMillis){
		return new DelayedUpdateCheck(updater, delayMillis);
	}

	@Override
	public final void run(){
		try {
			Thread.sleep(delayMillis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stored before the message is sent, because the case-30 handler reads it.
		updater.latestAppInfo = updater.fetchLatestAppInfo();
		SoftwareUpdater.LOGGER.info(""+ updater.latestAppInfo);
		boolean newerVersion = updater.latestAppInfo!=null && updater.latestAppInfo.getVersionCode()>updater.currentVersionCode;
		if(newerVersion){
			updater.versionHandler.sendEmptyMessage(30);
		}else{
			updater.versionHandler.sendEmptyMessage(20);
		}
	}
}
