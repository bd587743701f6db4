/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.ZALDEZA.USUNCloud.utils;

import java.security.MessageDigest;

public class Md5Util {
	
	/**
	 * 把字符串通过MD5加密为32位小写的十六进制字符串
	 * @param source UTF8编码
	 * @return 32个小写的十六进制字符串
	 */
	public static String md5Hex(String source){
		// Stays null if any exception is caught, including the one thrown for a null source.
		String cacStr = null;
		
		try {
			MessageDigest md5=MessageDigest.getInstance("MD5");
			byte[] data=md5.digest(source.getBytes("UTF-8"));
			StringBuilder builder=new StringBuilder(data.length*2);

			for (byte b : data) {
			    // Pads bytes below 0x10, because 0x0a would otherwise become just "a". The mask
			    // turns a negative byte such as -1 into 255, which prints as "ff".
			    if (((int)b & 0xff)<0x10){
                    builder.append("0");
                }
				builder.append(Integer.toHexString((int)b & 0xFF));
			}
			cacStr = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacStr;
	}
}
