/*
 * Reads whole files or streams into byte arrays or strings. The two file readers size their array
 * from File.length() and report failures by printing rather than throwing, so they return null or
 * an unfilled result. inputstreamToByteArray rethrows read errors instead.
 */
package com.valmenia.common.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileTool {
	
	public static String fileToString(String filePath,String encoding) {
		String content = null;
		File file = new File(filePath);
		// Filled by the single read call below. A missing file has length 0, so the result is then
		// an empty string.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			in.read(data);
			in.close();
		} catch (IOException e) {
			System.out.println(e);
		} finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					System.out.println(e);
				}
			}
		}
		
		try {
			// An unknown encoding name is caught here, and content stays null.
			content = new String(data, encoding);
		} catch (Exception e) {
			System.out.println(e);
		}
		return content;
	}
	public static byte[] fileToByteArray(String filePath) throws FileNotFoundException{
		File f = new File(filePath);
		if(!f.exists()){
			throw new FileNotFoundException(filePath+"not found.");
		}
		
		FileInputStream fis = new FileInputStream(f);
		byte data [] = new byte[(int)f.length()];
		
		int bytesRead =0;
		int total=0;
		int bytesLeft = data.length;
		
		while(true){
			try {
				bytesRead = fis.read(data,total,bytesLeft);
			} catch (IOException e) {
				e.printStackTrace();
				bytesRead = -1;
			}
			// read returns -1 at end of stream, and 0 once bytesLeft reaches 0 after a full read.
			// Either one ends the loop, and so does a failed read, which leaves total short.
			if(bytesRead<=0){
				break;
			}
			total+=bytesRead;
			bytesLeft = data.length-total;
		}
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A short total, left by a failed read, makes the method return null instead of a partial
		// array.
		if(total != data.length){
			System.out.println("文件读取失败。");
			data = null;
		}
		return data;
	}
	/**
	 * InputStream 转byte数组。 A failed read is thrown to the caller.
	 */
	public static byte[] inputstreamToByteArray(InputStream in) throws IOException{
		byte [] buffer = new byte[1024*200];
		int next = 512*100;
		int total = 0;
		int bytesRead = 0;
		
		while(true){
			try {
				bytesRead = in.read(buffer, total, next);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
			if(bytesRead == -1){
				break;
			}
			
			total += bytesRead;
			/* 数组容量不够，扩容到原有容量的两倍 */
			if (total > buffer.length / 2) {
				byte[] newBuffer = new byte[buffer.length * 2]; // 扩大一倍容量
				System.arraycopy(buffer, 0, newBuffer, 0, total);
				buffer = newBuffer;
				System.out.println("数组扩容一倍." + "buffer.lenth=" + buffer.length);
			}
		}
		/* 数组中可能会有一些上次读取遗留下来的剩余数据 */
		byte[] result = new byte[total];
		System.arraycopy(buffer, 0, result, 0, total);

		return result;
	}
}
