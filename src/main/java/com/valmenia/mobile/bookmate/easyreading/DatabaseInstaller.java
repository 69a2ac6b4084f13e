/*
 * Checks whether the user's dictionary database is in place and, if not, installs it from the
 * app's assets. isCancelled is the CancelSignal hook. It returns false when the package is
 * installed and the dictionary database passes isDatabaseReady. Otherwise it copies the asset
 * files listed in installFileList.properties into the user home directory and returns true once
 * the copy succeeds. isDatabaseReady needs a logged-in member in Configuration, and it reconnects
 * the shared DatabaseManager when the database belongs to someone else.
 */
package com.valmenia.mobile.bookmate.easyreading;

import android.content.Context;

import com.valmenia.mobile.assets.AssetCopier;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.database.VocabularyStatistics;
import com.valmenia.mobile.updatecallback.CancelSignal;
import com.valmenia.wordsync.pojo.Word;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class DatabaseInstaller implements CancelSignal
{
	/**
	 * Names the asset list that AssetCopier reads to learn which files to copy.
	 */
	private String installFileName = "installFileList.properties";
	private Context context;
	private String userHomeDir;
	private Configuration config;
	private String packageName = "com.valmenia.mobile.bookmate";
	private static final org.slf4j.Logger logger=org.slf4j.LoggerFactory.getLogger(DatabaseInstaller.class.getSimpleName());
	public DatabaseInstaller(Context context, String userHomeDir,
			Configuration config)
	{
		super();
		this.context = context;
		this.userHomeDir = userHomeDir;
		this.config = config;
	}
	
	/**
	 * Returns false at once for a missing file or one under 1 MiB (1,048,576 bytes). A large
	 * enough file must also be readable and writable and have a logged-in member, or it throws.
	 */
	private boolean isDatabaseReady(String filePath)
	{
		boolean result = false;
		File file =new File(filePath);
		if(file.exists() && file.length()>=1*1024*1024)
		{
			if(!file.canWrite() || !file.canRead())
			{
				throw  new IllegalArgumentException("数据库文件"+filePath+" 无法读写。");
			}
			
			if(Configuration.currentLoginMember==null)
			{
				throw new IllegalStateException("当前没有用户登录，无法判断.");
			}
			
			//当前用户和数据库中的vocabularyStatistic中的用户对不上时,重新初始化该用户的数据库.
			VocabularyStatistics statistics=DatabaseManager.getVocabularyStatistics();
			boolean isSame=false;
			if( statistics==null)
			{
				isSame=false;
			}else
			{
				String databaseOwner=statistics.owner;
				if(databaseOwner==null)
				{
					isSame=false;
				}else
				{
					isSame=databaseOwner.equals(Configuration.currentLoginMember.getEmail());
				}
			}
			
			if(! isSame)
			{
				logger.info("当前登录的用户尚未连接数据库,连接的数据库重新初始化数据库.");
				// Reconnecting binds DatabaseManager to the member's database before the probe
				// query below.
				DatabaseManager.connect(context, Configuration.currentLoginMember.getEmail());
			}

			
			String value = "";
			
	

			try
			{
				// Looks up the word happy as a probe. A missing row or an SQLException leaves
				// value empty, so the check fails.
				Word word=DatabaseManager.getWordDao().queryForId("happy");
				if(word!=null)
				{
					value=word.getWord();
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			
			if(value.equals("happy"))
			{
				result = true;
			}

			
		}
		return result;
	}
	
	@Override
	public boolean isCancelled() 
	{
		logger.info("正在检测软件目录和数据库数据初始化的判断,当前登录的用户是:"+Configuration.currentLoginMember);
		boolean installed=  false;
		
		// The existing database is checked only when the package counts as installed. Otherwise
		// installation always goes ahead.
		if(AssetCopier.isPackageInstalled(context, packageName))
		{
			File dbFile = new File(Configuration.getDictionaryDatabasePath());
			// isDatabaseReady can throw here, when there is no logged-in member or the file cannot
			// be read or written, and the exception reaches the caller of isCancelled.
			if(dbFile.exists() && isDatabaseReady(Configuration.getDictionaryDatabasePath()))
			{
				logger.info("数据库"+dbFile.getAbsolutePath()+"已经存在，状态正常.");
				return installed;
			}
		}

		logger.info("数据库不存在，准备初始化用户数据库.");
		
		try
		{
			File userDir = new File(userHomeDir);
			if (!userDir.exists())
			{
				logger.info("目录userHomeDir="+userDir);
				userDir.mkdirs();
			}

			logger.info( "用户数据库路径是:"+Configuration.getDictionaryDatabasePath()+" userDirInApp="+ userHomeDir);
			// Copies every file from the install list into the user home directory, which was
			// created just above if missing.
			AssetCopier.copyAssets(context, userHomeDir, installFileName);
			installed=true;
		}
		catch (IOException e)
		{
			// After an IOException installed stays false, so the caller gets the same answer as
			// for a ready database.
			e.printStackTrace();
		}
		return installed;
	}

}
