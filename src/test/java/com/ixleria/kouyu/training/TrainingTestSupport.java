package com.ixleria.kouyu.training;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the training tests share: the demo user logged in against the stand-in server, reading lists. */
final class TrainingTestSupport {

    private TrainingTestSupport() {
    }

    /** Stand-in server started, the demo user (library 101) logged in as the login screen leaves the prefs. */
    static void login() throws Exception {
        TestSupport.startServer();
        String password = Base64.encodeToString("demo1234".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                + System.getProperty("kouyu.stub.port", "8731") + "/common/baselogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=demo&password=" + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            reply = s.useDelimiter("\\A").next();
        }
        Matcher m = Pattern.compile("\"sid\"\\s*:\\s*\"([^\"]+)\"").matcher(reply);
        if (!m.find()) {
            throw new AssertionError("login failed: " + reply);
        }
        PreferenceUtils.putString("sid", m.group(1));
        PreferenceUtils.putString("userId", "1001");
        PreferenceUtils.putString("libraryId", "101");
        PreferenceUtils.putBoolean("isLogin", true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The first visible text of each row the list shows. */
    static List<String> rowTitles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = TestSupport.visibleTexts(list.getChildAt(i));
            titles.add(texts.isEmpty() ? "" : texts.get(0));
        }
        return titles;
    }

    /** The row of the list whose first text is {@code title}. */
    static ViewGroup row(RecyclerView list, String title) {
        List<String> titles = rowTitles(list);
        int i = titles.indexOf(title);
        if (i < 0) {
            throw new AssertionError("no row " + title + " in " + titles);
        }
        return (ViewGroup) list.getChildAt(i);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
