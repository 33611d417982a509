package com.ixleria.kouyu.course;

import android.app.Activity;
import android.content.Intent;

import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the course tests share: a signed-in user of the stand-in server and the screens the app starts. */
final class CourseTests {

    private CourseTests() {
    }

    /** Starts the stand-in server and signs in its demo user (library 101), as the login screen leaves the prefs. */
    static void signIn() {
        TestSupport.startServer();
        String password = Base64.getEncoder().encodeToString("demo1234".getBytes(StandardCharsets.UTF_8));
        String reply = get("http://127.0.0.1:" + Integer.getInteger("kouyu.stub.port", 8731)
                + "/common/baselogin?username=demo&password=" + password);
        Matcher sid = Pattern.compile("\"sid\"\\s*:\\s*\"([^\"]+)\"").matcher(reply);
        if (!sid.find()) {
            throw new AssertionError("login failed: " + reply);
        }
        PreferenceUtils.putBoolean("isLogin", true);
        PreferenceUtils.putString("sid", sid.group(1));
        PreferenceUtils.putString("userId", "1001");
        PreferenceUtils.putString("libraryId", "101");
    }

    static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity started through the application context (the adapters start screens that way). */
    static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts, as Android would, the activity of the intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
