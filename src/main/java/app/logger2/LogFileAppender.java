/*
 * Appends log records as JSON lines to a file in the app's external "log" directory, or in
 * internal storage when that is unavailable. open resolves and opens the log file in append mode,
 * and append writes one record per call and then advances a stored log id. When the log file is
 * first resolved, the current time is saved to a separate time.txt, which readTimestamp later
 * reads back. close releases the writer and forgets the log file, so the next open resolves it
 * again and rewrites the timestamp.
 */
package app.logger2;

import android.content.Context;
import android.os.Environment;

import app.appinfo.LogUtil2;
import com.google.gson.Gson;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.utils.SendRecordStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class LogFileAppender {

	private static final String TAG = "MobclickAgent_Logger_FileAppendUtil";

	/**
	 * Cached after the first getLogFile; cleared by close.
	 */
	public File logFile = null;
	/**
	 * Cached after the first getTimeFile; close does not clear it.
	 */
	public File timeFile = null;
	public PrintWriter writer = null;
	public String fileName;
	public static String logFileName = "log.txt";
	public Context context;
	/**
	 * True only between a successful open and the next close; append writes nothing while it is
	 * false.
	 */
	public boolean opened = false;

	public Gson gson;

	public LogFileAppender(Context context) {
		this.fileName = logFileName;
		this.context = context;
	}

	public void close() throws IOException {
		if (writer != null) {
			writer.close();
		}
		logFile = null;
		opened = false;
	}

	/**
	 * The record's time is set to now before serialization. If serialization fails, an empty line
	 * is still written and the log id is still advanced.
	 */
	public void append(LoggerParams loggerParam) {
		if (opened && writer != null) {
			long lid = SendRecordStore.getLogId(context);
			String line = "";
			try {
				loggerParam.setTime(System.currentTimeMillis() + "");
				if (gson == null) {
					gson = new Gson();
				}
				line = gson.toJson(loggerParam);
				LogUtil2.logInfo(TAG, "appended file : " + line);
			} catch (Exception e) {
				LogUtil2.logInfo(TAG, "append file error");
			}


			// The newline goes before each record, so the file starts with a blank line and never
			// ends with one.
			writer.print("\n" + line);
			writer.flush();
			// The id read before serialization is stored again, incremented by one, after each
			// write.
			SendRecordStore.setLogId(context, ++lid);
		} else {
			LogUtil2.logWarn(TAG, "log not printed, please check");
		}
	}

	/**
	 * Returns the "log" folder under the app's external files directory, creating it if needed;
	 * null when it cannot be obtained or created.
	 */
	public final File getExternalLogDir() {
		File baseDir = null;
		try {
			baseDir = context.getExternalFilesDir("log");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (baseDir != null && !baseDir.exists()) {
			boolean crated = baseDir.mkdirs();
			if (!crated) {
				LogUtil2.logWarn(TAG, "getExternalStorageDirectory(): mkdirs fiiled " + baseDir);
				baseDir = null;
			}
		}
		return baseDir;
	}

	/**
	 * Resolves to time.txt in the base directory once and caches it; getBaseDir falls back to
	 * internal storage, so it is non-null unless getFilesDir returns null.
	 */
	public final File getTimeFile() {
		if (timeFile == null) {
			File baseDir = getBaseDir();
			if (baseDir != null) {
				timeFile = new File(baseDir, "time.txt");
			}
			if (timeFile == null) {
				LogUtil2.logWarn(TAG, "Unable to open log file from external storage");
			} else {
				LogUtil2.logInfo(TAG, "create log file : " + timeFile.getAbsolutePath());
			}
		}
		return timeFile;
	}

	/**
	 * External storage is tried only while it is mounted; otherwise, or when the external folder
	 * cannot be made, the app's internal files directory is used.
	 */
	public File getBaseDir() {
		boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		File baseDir = null;
		if (externalStorageAvailable) {
			baseDir = getExternalLogDir();
		}

		if (baseDir == null) {
			baseDir = context.getFilesDir();
		}
		return baseDir;
	}

	public File getLogFile() {
		if (logFile == null) {
			File baseDir = getBaseDir();
			if (baseDir != null) {
				logFile = new File(baseDir, fileName);
				// The timestamp is saved only when the log file is resolved, that is, on the first
				// call or on the first call after close.
				writeTimestamp(System.currentTimeMillis() + "");
			}
			if (logFile == null) {
				LogUtil2.logWarn(TAG, "Unable to open log file from external storage");
			} else {
				LogUtil2.logInfo(TAG, "create log file : " + logFile.getAbsolutePath());
			}

		}
		return logFile;
	}

	/**
	 * opened is reset first and set again only when a file is available, so a failed resolve
	 * leaves append disabled.
	 */
	public void open() throws IOException {
		File file = getLogFile();
		opened = false;
		if (file != null) {
			if (!file.exists()) {
				boolean created = file.createNewFile();
				if (!created) {
					LogUtil2.logWarn(TAG, "Unable to open new log file " + fileName);
				}
			}
			// Opened in append mode, so records from earlier sessions are kept.
			FileOutputStream fos = new FileOutputStream(file, true);
			writer = new PrintWriter(fos);
			opened = true;
		}
	}

	/**
	 * Falls back to the current time when time.txt cannot be read or does not hold a number.
	 */
	public long readTimestamp() {
		long time = System.currentTimeMillis();

		timeFile = getTimeFile();
		try {
			FileInputStream tfis = new FileInputStream(timeFile);
			byte[] buffer = new byte[tfis.available()];
			tfis.read(buffer);
			tfis.close();
			time = Long.parseLong(new String(buffer));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Reports valid when the appender is not open. When open, it is valid only while the log file
	 * still exists on disk.
	 */
	public boolean isLogFileValid() {
		if (!opened) {
			return true;
		}
		if (logFile != null) {
			if (logFile.exists()) {
				return true;
			} else {
				LogUtil2.logWarn(TAG, "The log file was deleted by unknown reason.");
			}
		}
		return false;
	}

	public final void writeTimestamp(String timestamp) {
		if (timeFile == null) {
			timeFile = getTimeFile();
		}
		try {
			// Overwrites time.txt, so it always holds only the latest timestamp.
			FileOutputStream tfos = new FileOutputStream(timeFile);
			tfos.write(timestamp.getBytes());
			tfos.flush();
			tfos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
