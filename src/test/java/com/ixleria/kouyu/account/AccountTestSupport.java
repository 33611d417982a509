package com.ixleria.kouyu.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.login.activity.LoginActivity;
import com.ixleria.kouyu.login.activity.RegisterNewActivity;
import com.ixleria.kouyu.utils.ActivityStack;
import com.ixleria.kouyu.utils.PlayerManager;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import stubserver.StubServer;

/** What the account and main-screen tests share: typing into screens, waiting for the next screen, fresh users. */
public final class AccountTestSupport {

    /** Registration code of library 101 in the stand-in server's data. */
    public static final String REGISTRATION_CODE = "KY101REG";

    private static final Random RANDOM = new Random();

    private AccountTestSupport() {
    }

    /**
     * A fresh app as a new process has it: the stand-in server up, no activities or player left in the app's
     * static ActivityStack and PlayerManager by earlier tests, its folder on this test's external storage
     * (Robolectric keeps static state between tests, but gives each test its own storage).
     */
    public static void freshApp() {
        TestSupport.startServer();
        ShadowToast.reset();
        KouYuApplication.ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/kouyu/";
        try {
            for (Class<?> single : new Class<?>[]{ActivityStack.class, PlayerManager.class}) {
                java.lang.reflect.Field instance = single.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until {@code from} starts an activity, and returns that intent (without starting it). */
    public static Intent nextScreen(Activity from) {
        TestSupport.waitUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** Waits until a toast with this text has been shown. */
    public static void waitForToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A mobile number no user of the stand-in server has yet. */
    public static String freshMobile() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The SMS code the stand-in server sent to {@code mobile} (after the screen showed its countdown). */
    public static String smsCode(Activity screen, String mobile) {
        TestSupport.waitUntil(() -> text(screen, R.id.tv_get_sms_code).endsWith(" s"));
        return StubServer.lastSmsCode(mobile);
    }

    /** Registers a user of library 101 through the registration screen; then a fresh app, logged in as that user. */
    public static Intent register(String mobile) {
        return register(mobile, REGISTRATION_CODE);
    }

    /** Registers a user with the registration code of a library, as {@link #register(String)}. */
    public static Intent register(String mobile, String registrationCode) {
        freshApp();
        RegisterNewActivity screen = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        type(screen, R.id.et_register_code, registrationCode);
        type(screen, R.id.et_phone, mobile);
        click(screen, R.id.tv_get_sms_code);
        type(screen, R.id.et_sms_code, smsCode(screen, mobile));
        click(screen, R.id.tv_commit);
        Intent next = nextScreen(screen);
        freshApp();
        return next;
    }

    /** Logs in through the login screen and returns the screen it opens next. */
    public static Intent logIn(String user, String password) {
        TestSupport.startServer();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.et_user_name, user);
        type(screen, R.id.et_password, password);
        click(screen, R.id.tv_login);
        return nextScreen(screen);
    }

    /** A fresh app with the demo user (library 101) logged in through the login screen, as it leaves the prefs. */
    public static void logInDemo() {
        freshApp();
        logIn("13800000001", "demo1234");
        if (!PreferenceUtils.getBoolean("isLogin", false)) {
            throw new AssertionError("demo login failed");
        }
        freshApp();
    }
}
