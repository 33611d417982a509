package com.ixleria.kouyu.practice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the practice tests share: a logged-in demo user, granted microphone, playable sound files. */
final class PracticeTestSupport {

    private PracticeTestSupport() {
    }

    /** Stand-in server, the demo user logged in (sid in the prefs), storage and microphone granted, sounds of 300 ms. */
    static void prepare() throws Exception {
        TestSupport.startServer();
        String password = Base64.encodeToString("demo1234".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("kouyu.stub.port", "8731")
                + "/common/baselogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=demo&password=" + java.net.URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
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
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    static StructureInfo unit(int id) {
        StructureInfo info = new StructureInfo();
        info.setId(id);
        info.setName("Unit " + id);
        return info;
    }

    static ProductEntity product(int id) {
        ProductEntity product = new ProductEntity();
        product.setId(id);
        product.setName("Product " + id);
        return product;
    }

    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Lets the main looper's clock run on (sound playback, delayed posts). */
    static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("no click listener on " + view);
        }
    }
}
