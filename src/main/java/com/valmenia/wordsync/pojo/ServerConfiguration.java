package com.valmenia.wordsync.pojo;

import java.io.File;

/**
 * Where the sync server keeps its files: one folder per user under the folder that the system
 * property wordsync.data names (the working folder by default).
 */
public class ServerConfiguration {

	public static String getUserDatabase(String userName) {
		File folder = new File(System.getProperty("wordsync.data", "."), userName);
		folder.mkdirs();
		return new File(folder, "BookProgress.sqlite").getPath();
	}
}
