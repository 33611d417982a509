package app.util;

import java.util.regex.Pattern;

/**
 * String checks of the app.util helpers (ValidatorUtils, DeviceInfo, NetworkManager).
 */
public class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	/**
	 * null and "" are empty; whitespace is not.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmail(String str) {
		return !isEmpty(str) && EMAIL.matcher(str).matches();
	}
}
