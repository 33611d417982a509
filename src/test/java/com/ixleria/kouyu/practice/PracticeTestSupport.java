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

    /** Stand-in server, the demo user logged in (sid in the prefs), storage and microphone granted, sounds of 300 ms, a silent microphone. */
    static void prepare() throws Exception {
        TestSupport.startServer();
        // The server may pass to another test process's copy while this one starts (a sid lives
        // in one copy): log in until the sid is accepted.
        String sid = null;
        for (int attempt = 0; attempt < 20 && sid == null; attempt++) {
            String password = Base64.encodeToString("demo1234".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            Matcher m = Pattern.compile("\"sid\"\\s*:\\s*\"([^\"]+)\"").matcher(
                    post("/common/baselogin", "username=demo&password=" + java.net.URLEncoder.encode(password, "UTF-8")));
            if (m.find() && post("/b2b/oral/courseware/practice", "unitId=4001&sid=" + m.group(1)).contains("\"code\":0")) {
                sid = m.group(1);
            } else {
                Thread.sleep(500);
            }
        }
        if (sid == null) {
            throw new AssertionError("no login at the stand-in server");
        }
        PreferenceUtils.putString("sid", sid);
        PreferenceUtils.putString("userId", "1001");
        PreferenceUtils.putString("libraryId", "101");
        PreferenceUtils.putBoolean("isLogin", true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        org.robolectric.shadows.ShadowAudioRecord.clearSource();
    }

    /** From now on the microphone hears speech: 0.32 s of voice and 0.08 s of quiet, again and again (a word each 0.4 s). */
    static void speak() {
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    short v = sample % 6400 < 5120 ? (short) (8000 * Math.sin(2 * Math.PI * 220 * sample / 16000.0)) : (short) (sample % 7 - 3);
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    private static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("kouyu.stub.port", "8731")
                    + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            return "";
        }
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

    /**
     * Like TestSupport.waitUntil, but the main looper's clock runs on a frame (16 ms) per round, so
     * list layouts and animations happen as on a device.
     */
    static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            advance(16);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("no click listener on " + view);
        }
    }
}
