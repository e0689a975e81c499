/*
 * Keeps process-wide static state for grouping log events: a random sequence id and a count of
 * view and click events within it. Renewing the sequence replaces the id and resets the count.
 */
package app.logger2;

import android.content.Context;

import com.u51.loggerkit.microlog.utils.LogHelper;

import java.util.UUID;

public class LogSequence {

	public static String sequenceId = "";
	public static int eventCount;
	public static long sessionTimeout = 30 * 1000;// 30s

	/**
	 * The new id is a random UUID and the count starts again at zero.
	 */
	public static void renewSequenceId(Context context) {
		String oldSequenceId = sequenceId;
		sequenceId = UUID.randomUUID().toString();
		eventCount = 0;
		LogHelper.logError("MobclickAgent_Logger_sequence", "sequence changed: " + oldSequenceId + " -> " + sequenceId);
	}

	/**
	 * Counts an event only when flag is "1" and the type is "view" or "click"; the current count
	 * is returned either way.
	 */
	public static int countViewOrClick(String flag, String eventType) {
		if ("1".equals(flag)) {
			if ("view".equals(eventType) || "click".equals(eventType)) {
				++eventCount;
			}
		}
		return eventCount;
	}

	public static String getSequenceId() {
		return sequenceId;
	}
}
