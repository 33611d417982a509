/*
 * Wraps android.util.Log, putting a level label in front of each message under the caller's tag.
 * Because enabled is a constant true, every level is logged; setting it to false would silence all
 * five methods.
 */
package app.util;

import android.util.Log;

public class LogUtils {

	private static final boolean enabled = true;

	public static void info(String tag, String content) {
		if (enabled) {
			Log.i(tag, " | Info | " + content);
		}
	}

	public static void warn(String tag, String content) {
		if (enabled) {
			Log.w(tag, " | WARN | " + content);
		}
	}

	public static void error(String tag, String content) {
		if (enabled) {
			Log.e(tag, " | ERROR | " + content);
		}
	}

	public static void debug(String tag, String content) {
		if (enabled) {
			Log.d(tag, " | DEBUG | " + content);
		}
	}

	public static void verbose(String tag, String content) {
		if (enabled) {
			Log.v(tag, " | VERBOSE | " + content);
		}
	}
}
