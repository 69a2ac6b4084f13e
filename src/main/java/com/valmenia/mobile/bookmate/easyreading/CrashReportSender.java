/*
 * ACRA report sender that keeps crash reports on disk until the server accepts them. Each report
 * is turned into JSON with Gson and written to a timestamped file under the app's files directory
 * in crashReport. Every pending report file in that folder is then read back and posted in turn. A
 * file is deleted only when the server answers with an empty body. Any other answer leaves the
 * file in place for the next crash.
 */
package com.valmenia.mobile.bookmate.easyreading;

import android.content.Context;

import app.http.JsonHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public class CrashReportSender implements ReportSender
{

	/**
	 * Every report, new or left over, is posted to this endpoint.
	 */
	private String url;

	private final Context context;

	private final static org.slf4j.Logger logger=org.slf4j.LoggerFactory.getLogger(CrashReportSender.class.getName());  

	public CrashReportSender(Context context,String url)
	{
		this.context = context;
		this.url=url;
		
		logger.info("CrashReportSender 创建成功！");
	}

	
	
	@Override
	public void send(CrashReportData errorContent)
	{
		// A null report does nothing: no file is written and no pending report is resent.
		if (errorContent != null)
		{
			com.google.gson.Gson gson = new com.google.gson.Gson();
			
			
			
			String jsonStr = gson.toJson(errorContent, CrashReportData.class);
			//写成文件存放在应用程序目录的下.
			File path=new File(context.getFilesDir().getAbsoluteFile()+"/crashReport");
			if(! path.exists())
			{
				path.mkdirs();
			}
			logger.info("错误报告路径="+path.getAbsolutePath());
			// The name begins with crashReportData and ends with .json, the same pattern the
			// resend loop uses to pick files.
			String fileName=path+"/crashReportData_"+System.currentTimeMillis()+".json";
			File file=new File(fileName);

			if(jsonStr!=null)
			{
				try (FileOutputStream outputStream=new FileOutputStream(file))
				{
					
					outputStream.write(jsonStr.getBytes("utf-8"));
					outputStream.close();
					logger.info("错误日志已经成功写入本地文件:"+file.getAbsolutePath());
				}
				catch (IOException e)
				{
					logger.error(String.valueOf(e));
				}
			}

			//准备重新发送以前未发送的日志，然后发送本次生成的日志.
			File[] files=path.listFiles();
			if(files!=null)
			{
				boolean matched=false;
				// One client serves every file in this pass and is closed once the loop ends.
				JsonHttpClient httpClient=Configuration.loadCertificate(this.context);
				for(File f:files)
				{
					// Any other files in the folder are skipped, so only report files are sent.
					matched=(f!=null && f.getName().startsWith("crashReportData") && f.getName().endsWith(".json"));
					if(! matched)
					{
						continue;
					}
					
					String jsonContent=readFile(f);
					
					// Pending files are parsed back into report objects so the client posts the
					// same structure that was saved.
					CrashReportData pendingReport=gson.fromJson(jsonContent, CrashReportData.class);
					
					
					
					
					String responseBody=httpClient.postObject(url,pendingReport);
					logger.info("responseBody="+responseBody);
					
					
					// A null body means the post failed. An empty body is taken as success. A
					// non-empty body falls through both branches, so that file is also kept.
					if(responseBody!=null)
					{
						//返回结果为空值,说明成功，那么删除本地的日志文件.
						if(responseBody.length()==0)
						{
							logger.info("错误日志文件"+f.getAbsolutePath()+"已经成功发送. 本日志文件将马上删除.");
							File sendFile=new File(f.getAbsolutePath());
							sendFile.delete();
							if(! sendFile.exists())
							{
								logger.info("错误日志文件"+f.getAbsolutePath()+"已经成功删除.");
							}else
							{
								logger.info("错误日志文件"+f.getAbsolutePath()+"删除失败.");
							}
						}
						
					}else
					{
						logger.info("错误日志文件"+f.getAbsolutePath()+"发送失败.先存放在本地，等候下次一起发送.");
					}
					
				}
				
				httpClient.close();
			}
		

		}
	}

	/**
	 * Reads the whole file into a buffer sized to its length and decodes it as UTF-8. The loop
	 * stops when the buffer is full or the stream ends. On any exception the result is an empty
	 * string.
	 */
	private static String readFile(File file)
	{
		String content = "";
		try (FileInputStream fis = new FileInputStream(file))
		{
			byte[] buffer = new byte[(int) file.length()];
			int offset = 0;
			int numRead = 0;
			while (offset < buffer.length && (numRead = fis.read(buffer, offset, buffer.length - offset)) >= 0)
			{
				offset += numRead;
			}

			fis.close();
			content = new String(buffer, "utf-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return content;
	}

}
