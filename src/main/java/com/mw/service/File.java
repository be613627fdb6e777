/*
 * Appends text lines to hourly log files in a SmartTrip folder on external storage. Both writers
 * share the folder setup and use getTime to build the file name.
 */
package com.mw.service;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class File {
	
	public static boolean writeGPSInfoToSDcard(String str) {
		try {
			
			java.io.File file = new java.io.File("/mnt/sdcard/"+"SmartTrip/");
			if (!file.exists()){			
				file.mkdir();
			}
			// Append mode plus the hour-precision name (yyyy-MM-dd HH.txt) groups all calls within
			// one clock hour into the same file.
			FileOutputStream fos = new FileOutputStream("/mnt/sdcard/"+"SmartTrip/"+getTime()+".txt",true);
			PrintStream ps = new PrintStream(fos);
		 
			// println adds its own line separator after the explicit \r\n, leaving a blank line
			// between entries.
			ps.println(str+"\r\n");
			ps.close();

		} catch (Exception e) {

		}
		return true;
	}
	
	
	public static boolean writeGPSInfoToSDcard(String name,String str) {
		try {
			java.io.File file = new java.io.File("/mnt/sdcard/"+"SmartTrip/");
			if (!file.exists()){			
				file.mkdir();
			}
			FileOutputStream fos = new FileOutputStream("/mnt/sdcard/"+"SmartTrip/"+name+" "+getTime()+".txt",true);
			PrintStream ps = new PrintStream(fos);
		 
			ps.println(str+"\r\n");
			ps.close();

		} catch (Exception e) {

		}
		return true;
	}
	
	
	/**
	 * 获得当前时间
	 */
	public static String getTime() {
		// 获取当前时间
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
		String bf = df.format(c.getTime());

		return bf;

	}
}
