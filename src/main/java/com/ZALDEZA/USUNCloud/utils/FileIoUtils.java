/*
 * Saves and loads one Java-serialized object per file, and reads a whole stream into a UTF-8
 * string. The object helpers swallow every IOException, so a failed write gives no signal and a
 * failed or missing read just yields null.
 */
package com.ZALDEZA.USUNCloud.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileIoUtils {
	/**
	 * Returns null when the file does not exist, cannot be read, or holds a class not on the
	 * classpath; callers cannot tell these cases apart from a stored null.
	 */
	public static Object readObjectFromFile(String fileName) {
		Object temp=null;
		File file =new File(fileName);
		ObjectInputStream objectInputStream=null;
		FileInputStream in = null;
		try {
			if(file.exists()){
		in = new FileInputStream(file);
		objectInputStream=new ObjectInputStream(in);
		
		try {
			temp=objectInputStream.readObject();
		} catch (ClassNotFoundException e) {

		}
		objectInputStream.close();
		
		}

		} catch (IOException e) {

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return temp;
		}

	public static void writeObjectToFile(Object obj, String path) {
		FileOutputStream out = null;
		try {
		File file =new File(path);
		out = new FileOutputStream(file);
		ObjectOutputStream objOut=new ObjectOutputStream(out);
		objOut.writeObject(obj);
		objOut.flush();
		objOut.close();
		} catch (IOException e) {

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		}

	public static String readStreamToString(InputStream inS) throws Exception {
		ByteArrayOutputStream outS = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		
		// Copies in 1024-byte chunks until read returns -1, so the whole stream is held in memory
		// before decoding.
		while ((len = inS.read(buffer)) != -1) {
			outS.write(buffer, 0, len);
		}
		inS.close();
		String st = new String(outS.toByteArray(), "utf-8");
		return st;
	}
	}
