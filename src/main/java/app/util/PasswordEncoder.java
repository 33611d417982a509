package app.util;

import android.util.Base64;

/**
 * Encodes a password for the wire: Base64 of its bytes, on one line.
 */
public class PasswordEncoder {

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
