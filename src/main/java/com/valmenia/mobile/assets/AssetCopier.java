/*
 * Copies the files at the root of the app's assets onto external storage, and checks whether a
 * package is installed. copyAssets first makes sure the base directory exists. It then loads a
 * properties asset that maps an asset file name to a subpath appended to that base, and names
 * without an entry go straight into the base. Each dotted asset name is opened, its target
 * directory is created, and copyStream moves its bytes across.
 */
package com.valmenia.mobile.assets;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *将assets下的所有文件拷贝到/mnt/sdcard/XXX下
 */
public class AssetCopier  {
	private static final Logger LOGGER = LoggerFactory.getLogger(AssetCopier.class.getSimpleName());
	
	public static boolean isPackageInstalled(Context context,String packagename) {
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which leaves
			// packageInfo null and gives false.
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
	
	public static void copyAssets(Context context,String sdcardBaseDir,String fileLocationPropertiesFile) throws IOException{
		LOGGER.info("copyAssets(Context context, String userDir, String fileLocationPropertiesFile) 的当前userHomeDir="+sdcardBaseDir);
		AssetManager assetManager = context.getAssets();// 获得一个AssetManager对象
		Properties fileLocations = new Properties();
		File baseDir = new File(sdcardBaseDir);
		if(!baseDir.exists()){
			LOGGER.info(baseDir.getAbsolutePath()+" 目前不存在，马上创建.");
			baseDir.mkdirs();
		}
		/* 获取某个资源下面的所有资源 assetManager.list方法在你把asset作为文件夹的时候才有用,
		 * 实际上,你的文件整个放到F:/XXX下的时候就理解了,因为assets是个文件夹*/
		
		InputStream propertiesStream = assetManager.open(fileLocationPropertiesFile);
		fileLocations.load(propertiesStream);
		propertiesStream.close();
		LOGGER.info(fileLocations.toString());
		String[] fileNames = assetManager.list("");
		for (String fileName:fileNames) {
			if(fileName.indexOf(".")==-1)continue;  //名字中不含"."的（通常是文件夹）跳过，不进行拷贝。
			InputStream input = null; 
			try {
				input = assetManager.open(fileName);
			} catch (Exception e) {
				LOGGER.error(fileName+"打开失败！");
				e.printStackTrace();
			}
			if(input==null)continue;  //An asset that cannot be opened is skipped, so no empty copy is made.
			
			String targetDirString = fileLocations.getProperty(fileName);
			
			// This is plain concatenation, so a mapped value needs its own leading separator: base
			// "base" with "/fonts" gives "base/fonts", but "fonts" gives "basefonts".
			String targetDir = sdcardBaseDir + ((targetDirString==null || targetDirString.length()<=0)?"":targetDirString);
			
			File sdcardDirFile = new File(targetDir );
			if(!sdcardDirFile.exists()){
				sdcardDirFile.mkdirs();
			}
			
			File sdcardFile = new File(sdcardDirFile,fileName);// 根据指定路径建立目标文件
			// createNewFile keeps an existing file, but FileOutputStream then truncates it, so
			// each run overwrites earlier copies.
			sdcardFile.createNewFile();
			OutputStream output = new FileOutputStream(sdcardFile);// 创建一个文件输出流
			copyStream(input, output);// 进行具体的拷贝操作
			input.close();// 关闭输入流
			// 关闭输出流
			output.flush();
			output.close();
		}
	}
	
	
	/**
	 * 具体进行流的Copy操作的方法
	 * 
	 * @param input
	 *            输入流
	 * @param output
	 *            输出流
	 * 
	 * @throws IOException
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		/* 定义一个缓存大小 */
		byte[] buffer = new byte[50*1024];
		int hasRead = 0;
		// Only hasRead bytes are written each pass, because a read may fill the buffer partly.
		// Neither stream is closed here; copyAssets closes both.
		while ((hasRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, hasRead);// 将输入流写入到输出流中
		}
	}
}
