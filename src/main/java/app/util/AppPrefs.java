/*
 * Keeps app settings and a newest-last search history in one private SharedPreferences file, named
 * from a fixed prefix plus the package name that DeviceInfo returns. init must run before any
 * other method, because it is the only place that sets the static prefs and editor fields. After
 * that, each caller shares the one eagerly created instance. Every write commits synchronously
 * before returning.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.log.ErrorLogger;
import org.apache.commons.lang3.StringUtils;

public class AppPrefs {
	/**
	 * Static and shared by all callers; it stays null until init runs, so calling any instance
	 * method first throws a NullPointerException.
	 */
	private static SharedPreferences prefs;
	/**
	 * One editor serves every write, and each setter commits right away, so edits never wait for a
	 * later call.
	 */
	private static SharedPreferences.Editor editor;

	private static AppPrefs instance = new AppPrefs();

	/**
	 * Each call reassigns both static fields, so a later init with another context moves every
	 * user of the instance to that file.
	 */
	public static AppPrefs init(Context context) {

		prefs = context.getSharedPreferences("agent_online_setting_"
				+ DeviceInfo.getTopPackageName(context), Context.MODE_PRIVATE);
		editor = prefs.edit();
		return instance;
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public String getString(String key) {
		// A missing key gives an empty string rather than null.
		return prefs.getString(key, "");
	}

	public String getStringWithDefault(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean remove(String key) {
		editor.remove(key);
		return editor.commit();
	}

	public boolean clear() {
		editor.clear();
		return editor.commit();
	}

	public void setLogMaxSize(long v) {
		editor.putLong("LOG_MAX_SIZE", v);
		editor.commit();
	}

	public long getLogMaxSize() {
		// Returns 1 until a value has been stored.
		return prefs.getLong("LOG_MAX_SIZE", 1);
	}

	public void setFileName(String filename) {
		editor.putString("FILE_NAME", filename);
		editor.commit();
	}

	public String getFileName() {
		return prefs.getString("FILE_NAME", "");
	}

	public void setPreRecordTime(long time) {
		editor.putLong("PRE_RECORD_TIME", time);
		editor.commit();
	}

	public long getPreRecordTime() {
		// Returns 0 until a value has been stored.
		return prefs.getLong("PRE_RECORD_TIME", 0);
	}

	public void setRecordImei(String imei) {
		editor.putString("RECORD_IMEI", imei);
		editor.commit();
	}

	public String getRecordImei() {
		return prefs.getString("RECORD_IMEI", "");
	}

	public void setResolution(String resolution) {
		editor.putString("RESOLUTION", resolution);
		editor.commit();
	}

	public String getResolution() {
		return prefs.getString("RESOLUTION", "");
	}

	private static String historyKey = "searchHistory";

	// entries are joined by '▓', the newest one last
	public void addSearchHistory(String keyword) {
		// A null keyword throws here; a keyword of only spaces trims to empty and nothing is
		// stored.
		keyword = keyword.trim();
		if (StringUtils.isNotEmpty(keyword)) {
			// The null default tells "no history yet" apart from a stored value.
			String history = prefs.getString(historyKey, null);
			String value = history;
			if (null != history) {
				try {
					// Example: stored "a▓b▓c" and keyword "b" give kept "a▓c" and value "a▓c▓b",
					// so a repeated keyword moves to the end and appears only once.
					String[] histories = history.split("▓");
					String kept = "";
					for (int i = 0; i < histories.length; i++) {
						if (!keyword.equals(histories[i])) {
							// Joining only after the first kept entry avoids a leading delimiter.
							if (StringUtils.isNotEmpty(kept)) {
								kept += ("▓" + histories[i]);
							} else {
								kept = histories[i];
							}
						}
					}
					// If the history held only this keyword, kept is empty and the value becomes
					// "▓" plus the keyword; getSearchHistory drops the empty piece.
					value = kept + "▓" + keyword;

				} catch (Exception e) {
					// On failure, value still holds the old history string, so it is written back
					// unchanged.
					ErrorLogger.report(e);
				}
			} else {
				value = keyword;
			}
			editor.putString(historyKey, value);
			editor.commit();
		}
	}

	/**
	 * Returns the newest entry first, or an empty list. Example: "a▓c▓b" gives [b, c, a].
	 */
	public List<String> getSearchHistory() {
		List<String> result = new LinkedList<String>();
		String history = prefs.getString(historyKey, null);
		if (null != history) {
			String[] histories = history.split("▓");
			if (null != histories && histories.length > 0) {
				for (int i = 0; i < histories.length; i++) {
					// Skips empty pieces, such as the one a leading delimiter leaves.
					if (StringUtils.isNotEmpty(histories[i])) {
						result.add(histories[i]);
					}
				}
			}
		}
		try {
			Collections.reverse(result);
		} catch (Exception e) {
			ErrorLogger.report(e);
		}

		return result;
	}

	public void clearSearchHistory() {
		// Removes only the history key; the other settings stay.
		editor.remove(historyKey);
		editor.commit();
	}
}
