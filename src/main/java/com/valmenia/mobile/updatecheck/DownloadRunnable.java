/*
 * Runs on the thread started by DownloadClickListener and streams the APK at latestAppInfo's URL
 * into a fixed file under userDir/temp, in reads of up to 100 KB. Each chunk updates
 * updater.downloadProgress and posts a progress-bar update to the handler's thread. End of stream
 * sends message 2, so progressHandler verifies and installs the file, while cancellation deletes
 * it.
 */
package com.valmenia.mobile.updatecheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadRunnable implements Runnable {
	private final SoftwareUpdater updater;

	private DownloadRunnable(SoftwareUpdater updater){this.updater = updater;}

	public static Runnable create(SoftwareUpdater updater){
		return new DownloadRunnable(updater);
	}

	@Override
	public final void run(){
		try {
			SoftwareUpdater.LOGGER.info("this.latestVersionAPKDownloadURL="+updater.latestAppInfo.getApkDownloadURL());
			HttpURLConnection httpCon = (HttpURLConnection) new URL(
					updater.latestAppInfo.getApkDownloadURL()).
					openConnection();
			httpCon.connect();
			InputStream inputStream = httpCon.getInputStream();
			String directoryString = updater.userDir+"/temp";
			File dir = new File(directoryString);
			if(!dir.exists()){
				dir.mkdirs();
			}
			updater.apkPath = directoryString+"/bookmate.apk";  //File storing tmp apk.
			SoftwareUpdater.LOGGER.info("下载apk文件路径:"+updater.apkPath);
			FileOutputStream fileOutputStream = new FileOutputStream(updater.apkPath);
			byte[] swapBuffer = new byte[1024 * 100];  //Download in swaps. 100K each.

			int bytesDownloaded = 0;
			int bytesRead;
			do {
				bytesRead = inputStream.read(swapBuffer);
				if(bytesRead<0){
					// 下载完成，通知安装
					updater.progressHandler.sendEmptyMessage(2);
					break;
				}
				bytesDownloaded += bytesRead;
				// This is the percent of the expected size: 102400 of 409600 bytes gives 25. A
				// size of 0 makes the quotient infinite, and the cast then gives
				// Integer.MAX_VALUE.
				updater.downloadProgress = (int) (bytesDownloaded * 1.0 / (updater.latestAppInfo.getFilesizeInByte() * 1.0) * 100);
				// The lambda reads downloadProgress only when it runs, so it may show a later
				// value than this chunk's.
				updater.progressHandler.post(() -> updater.progressBar.setProgress(updater.downloadProgress));
				fileOutputStream.write(swapBuffer, 0, bytesRead);// 写入输出流
			}while(!updater.downloadCancelled);

			// The flag is checked once per chunk, after that chunk's write, and when set it
			// deletes the partial file.
			if(updater.downloadCancelled){
				File abandoned = new File(updater.apkPath);
				if(abandoned.exists())abandoned.delete();
			}
			fileOutputStream.close();
			inputStream.close();
		} catch (MalformedURLException e) { e.printStackTrace(); }
		 catch (IOException e) { e.printStackTrace();
			// A dropped connection or a failed write leaves no partial file and closes the dialog.
			if(updater.apkPath!=null)new File(updater.apkPath).delete();
			updater.progressHandler.post(() -> updater.progressDialog.dismiss());
		 }
	}
}
