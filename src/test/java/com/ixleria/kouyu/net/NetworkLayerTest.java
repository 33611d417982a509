/*
 * Tests two network-layer rules with Robolectric. signParams adds app_id, the stored sid (unless
 * the caller gave one) and a sign. The sign is the lowercase 32-digit hex MD5 of key=value pairs
 * in sorted key order, each value cut to 50 characters, joined with no separators and followed by
 * the client secret. HandlerRequester delivers an HTTP failure to the handler with the failure
 * code and a status text. A 9708 reply instead clears the login and opens LoginActivity without
 * messaging the handler.
 */
package com.ixleria.kouyu.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.net.EnvConfig;
import app.net.HandlerRequester;

import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.library.net.NetworkManager;
import com.ixleria.kouyu.login.activity.LoginActivity;
import com.ixleria.kouyu.utils.ActivityStack;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the network layer that every request rests on: what signing adds, and what a reply
 * other than success does.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Test
    public void signingAddsAppIdStoredSidAndSignOverSortedCutValues() throws Exception {
        NetworkManager net = KouYuApplication.getInstance().getHttpClient();
        EnvConfig env = EnvConfig.getInstance();
        PreferenceUtils.putString("sid", "stored-sid");
        // 70 characters long, so cutting to the first 50 is visible in the expected sign.
        String longValue = "0123456789012345678901234567890123456789012345678901234567890123456789";
        Map<String, String> params = new HashMap<>();
        params.put("b", "x");
        params.put("a", longValue);

        Map<String, String> signed = net.signParams(params);

        assertEquals(env.getClientId(), signed.get("app_id"));
        assertEquals("stored-sid", signed.get("sid"));
        // Keys sort as a, app_id, b, sid, giving "a=" plus 50 characters, then "app_id=" plus the
        // client id, "b=x", "sid=stored-sid" and the secret.
        String plain = "a=" + longValue.substring(0, 50) + "app_id=" + env.getClientId() + "b=x" + "sid=stored-sid"
                + env.getClientSecret();
        // %032x pads leading zeros, so a digest whose top byte is small still gives 32 hex digits.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, signed.get("sign"));

        // A sid the caller already put in the map is kept, not replaced by the stored one.
        Map<String, String> own = new HashMap<>();
        own.put("sid", "callers-sid");
        assertEquals("callers-sid", net.signParams(own).get("sid"));
    }

    @Test
    public void repliesOtherThanSuccessReachTheFailCodeOrTheLoginScreen() {
        final List<Message> replies = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the original is recycled once handleMessage returns.
                replies.add(Message.obtain(msg));
            }
        };

        // an HTTP error keeps its status code in the message (the server knows the sid, not the path)
        AccountTestSupport.logInDemo();
        new HandlerRequester().getRequest("/b2b/oral/no-such-endpoint", new HashMap<String, String>(), handler, 1, -1);
        TestSupport.waitUntil(() -> !replies.isEmpty());
        // The failed request's message arrives with the failure code -1 passed as the last
        // argument.
        assertEquals(-1, replies.get(0).what);
        // The text starts with the failure prefix and the HTTP status; using it as the assertion
        // message shows the actual text on failure.
        assertTrue(String.valueOf(replies.get(0).obj), String.valueOf(replies.get(0).obj).startsWith("网络服务异常:code:404"));

        // a sid the server no longer knows (9708) logs out and opens the login screen
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Pushed onto ActivityStack so the forced logout can finish it; its isFinishing is the
        // signal the wait below uses.
        ActivityStack.getInstance().pushActivity(screen);
        PreferenceUtils.putBoolean("isLogin", true);
        // A sid the server does not know, which brings the 9708 reply.
        PreferenceUtils.putString("sid", "ended-sid");
        new HandlerRequester().getRequest("/b2b/oral/pcenter-product-list", new HashMap<String, String>(), handler, 2, -2);
        TestSupport.waitUntil(screen::isFinishing);
        // Logout cleared isLogin and emptied the stored sid; the non-matching defaults make a
        // missing key fail.
        assertFalse(PreferenceUtils.getBoolean("isLogin", true));
        assertEquals("", PreferenceUtils.getString("sid", "x"));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only the earlier 404 reply arrived, so the 9708 path sends nothing to the handler.
        assertEquals(1, replies.size());
    }
}
