/*
 * Appends the device build fields and a throwable's stack trace to a log file under the log
 * directory. It then notifies MobclickAgent of the process kill and kills the app process.
 */
package com.ZALDEZA.USUNCloud.utils;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;

public class CrashLogger {
	
	public static void saveCrashLog(Throwable exception) {
		try {
			// Calls whose timestamps share the first ten characters write to the same file, and
			// the true flag below appends rather than overwrites.
			String filename = "/log" + DateUtils.getCurrentDateTimeString().subSequence(0, 10) + ".txt";

			FileOutputStream fos = new FileOutputStream(new File(StorageDirs.getLogDir(), filename), true);
			final PrintWriter pw = new PrintWriter(fos);

			// print phone hardware info
			Field[] fields = Class.forName("android.os.Build").getFields();
			for (Field field : fields) {
				String name = field.getName();
				Object value = field.get(null);
				pw.println(name + "\t" + "=" + "\t" + value);
			}

			// print error log
			exception.printStackTrace(pw);
			pw.flush();
			pw.close();

			// 如果应用crash，就kill当前的进程
			MobclickAgent.onKillProcess(ResourceUtils.getAppContext());
			// Reached only if writing succeeded; any exception above skips the kill, and the
			// process keeps running.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
