package com.ixleria.kouyu.training;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.account.AccountTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** What the training tests share: a logged-in user with microphone and sounds, reading lists. */
public final class TrainingTestSupport {

    private TrainingTestSupport() {
    }

    /** The demo user (library 101) logged in through the login screen; microphone and storage granted, sounds of 300 ms. */
    public static void login() {
        AccountTestSupport.logInDemo();
        grant();
    }

    /** Microphone, storage and phone state granted; every sound plays 300 ms. */
    public static void grant() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The first visible text of each row the list shows. */
    public static List<String> rowTitles(RecyclerView list) {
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
