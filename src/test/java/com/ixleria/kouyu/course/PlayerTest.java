/*
 * Drives the course player in full-screen and detail screens with Robolectric's media player
 * shadow. Each test marks a URL as playable through CourseSupport, opens a player with it and
 * waits for playback. The tests then work the controls: the play button, the seek bar, taps, slide
 * gestures and the full-screen button. They also cover a ringing-phone broadcast and the error
 * toasts for a missing and an unreachable video. Time is moved forward with ShadowLooper, so
 * delayed handlers such as end-of-video and tap timeouts run without real waiting.
 */
package com.ixleria.kouyu.course;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.course.activity.CourseDetailActivity;
import com.ixleria.kouyu.course.activity.FullScreenPlayActivity;
import com.ixleria.kouyu.course.adapter.CourseTableAdapter;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.videoplayer.KooVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The course player (BasePlayerActivity, here as the full-screen player a subject opens). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The video that the first three tests play.
     */
    private static final String VIDEO = CourseSupport.BASE + "files/column-602.mp4";

    @Before
    public void setUp() {
        // Every test runs as a signed-in user.
        CourseSupport.signIn();
    }

    /**
     * The full-screen player needs the video URL and a cover image URL as extras; an empty image
     * URL is passed here.
     */
    private static FullScreenPlayActivity play(String url) {
        return CourseSupport.open(FullScreenPlayActivity.class, new Intent().putExtra("videoUrl", url).putExtra("imgUrl", ""));
    }

    @Test
    public void playPauseSeekReplayAndPauseOnACall() {
        // Registers the URL with the media shadow; without this, playback is not expected to
        // start.
        CourseSupport.playable(VIDEO);
        FullScreenPlayActivity player = play(VIDEO);
        KooVideoView video = player.findViewById(R.id.koo_video_view);
        View playButton = player.findViewById(R.id.btn_play);
        CourseSupport.waitFor(video::isPlaying);
        // The full-screen button is hidden, since this screen is already full screen.
        assertEquals(View.GONE, player.findViewById(R.id.btn_fullscreen).getVisibility());

        // One button both pauses and resumes, depending on the current state.
        playButton.performClick();
        assertFalse(video.isPlaying());
        playButton.performClick();
        assertTrue(video.isPlaying());

        SeekBar seek = player.findViewById(R.id.seek_bar);
        // The seek bar's maximum of 60000 matches a 60 s video, measured in milliseconds.
        assertEquals(60000, seek.getMax());
        // Drives the listener directly in the order a real drag takes: start tracking, move, stop
        // tracking.
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(30000);
        drag.onStopTrackingTouch(seek);
        // 30000 ms is shown as 00:30 in minutes and seconds.
        assertEquals("00:30", ((TextView) player.findViewById(R.id.tv_current_time)).getText().toString());
        CourseSupport.waitFor(() -> video.getCurrentPosition() >= 30000);

        // Moving 31 s on from the 30 s mark passes the 60 s end, so playback stops by itself.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertFalse(video.isPlaying());
        playButton.performClick();
        CourseSupport.waitFor(video::isPlaying);
        // Playing again after the end starts over, before the 30 s mark.
        assertTrue(video.getCurrentPosition() < 30000);

        // A ringing phone-state broadcast must pause playback; the wait allows the receiver to run
        // asynchronously.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        CourseSupport.waitFor(() -> !video.isPlaying());
    }

    @Test
    public void tapShowsTheControlsAndDoubleTapPauses() {
        CourseSupport.playable(VIDEO);
        FullScreenPlayActivity player = play(VIDEO);
        KooVideoView video = player.findViewById(R.id.koo_video_view);
        CourseSupport.waitFor(video::isPlaying);
        View controls = player.findViewById(R.id.rl_control);
        // The controls are hidden first, so the tap's effect can be seen.
        controls.setVisibility(View.GONE);

        // A single tap shows the controls only after a 400 ms wait, the time that rules out a
        // second tap.
        tap(player, 100);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // Two taps 100 ms apart count as a double tap, which pauses the video instead of showing
        // the controls.
        tap(player, 100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(player, 100);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(video.isPlaying());
    }

    @Test
    public void inFullScreenSlidesSetTheVolumeAndSeek() {
        // The test runs in landscape, where the volume and seek slides are tried.
        RuntimeEnvironment.setQualifiers("+land");
        CourseSupport.playable(VIDEO);
        FullScreenPlayActivity player = play(VIDEO);
        KooVideoView video = player.findViewById(R.id.koo_video_view);
        CourseSupport.waitFor(video::isPlaying);
        // Three quarters of the width is on the right side, where an upward slide changes the
        // volume.
        float right = player.getWindow().getDecorView().getWidth() * 0.75f;

        long t = SystemClock.uptimeMillis();
        // Moves 100 px up twice; the volume tip appears and the volume bar rises above 0.
        player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, 300, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, right, 200, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, right, 100, 0));
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_vo_tips).getVisibility());
        assertTrue(((ProgressBar) player.findViewById(R.id.pb_volume)).getProgress() > 0);
        // Lifting the finger hides the volume tip.
        player.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, right, 100, 0));
        assertEquals(View.GONE, player.findViewById(R.id.ll_vo_tips).getVisibility());

        // Each step of a sideways slide moves the target 6 s on.
        t = SystemClock.uptimeMillis();
        player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, 300, 0));
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_sk_tips).getVisibility());
        // The seek text reads 00:01:00, matching the 60000 ms length that the seek bar reports.
        assertEquals("00:01:00", ((TextView) player.findViewById(R.id.tv_seek_duration)).getText().toString());
        player.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 300, 0));
        // The seek is applied when the finger lifts, so the position is only checked after
        // ACTION_UP.
        CourseSupport.waitFor(() -> video.getCurrentPosition() >= 6000);
        assertEquals(View.GONE, player.findViewById(R.id.ll_sk_tips).getVisibility());
    }

    /** Course tab → 应用口语 → 旅行 → a course: its lesson's video turns to full screen and back in the same screen. */
    @Test
    public void courseDetailTurnsToFullScreenAndBackWithoutBeingRebuilt() {
        // a fresh user: opening a course adds it to the user's list on the stand-in server
        AccountTestSupport.register(AccountTestSupport.freshMobile());
        // The course detail screen is run on Wi-Fi.
        CourseSupport.onWifi();
        String video = CourseSupport.BASE + "video/kl-5006.mp4";
        CourseSupport.playable(video);
        // Starting the detail screen only queues an intent; the controller then builds the
        // activity from it, so the test keeps the controller for the configuration change.
        AppUtils.startCourseDetail("732", "3003", "旅行英语 Travel");
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class,
                CourseSupport.nextStarted()).setup();
        CourseDetailActivity detail = controller.get();
        RecyclerView lessons = CourseSupport.list(detail, CourseTableAdapter.class);
        // Row 1 of the lesson table is the lesson whose video is played.
        CourseSupport.row(lessons, 1).performClick();
        KooVideoView koo = detail.findViewById(R.id.koo_video_view);
        CourseSupport.waitFor(() -> koo.isPlaying() && koo.getCurrentPosition() >= 1000);

        detail.findViewById(R.id.btn_fullscreen).performClick();
        // The full-screen button asks for landscape; the test then delivers the matching
        // configuration itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        int position = koo.getCurrentPosition();
        // Builds a landscape configuration by swapping the width and height in dp, as a real
        // rotation would.
        Configuration land = new Configuration(detail.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        land.screenWidthDp = detail.getResources().getConfiguration().screenHeightDp;
        land.screenHeightDp = detail.getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(land);
        // The same activity instance must survive the change, so it is handled in place instead of
        // being recreated.
        assertSame(detail, controller.get());
        assertEquals(video, detail.mPlayingUri.toString());
        // Playback goes on, with the same URI, from at least where it was before the rotation.
        assertTrue(koo.isPlaying() && koo.getCurrentPosition() >= position);

        detail.findViewById(R.id.btn_fullscreen).performClick();
        // A second press returns to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
    }

    /**
     * Sends a down and an up at the same instant, a tap with no movement.
     */
    private static void tap(FullScreenPlayActivity player, float y) {
        long now = SystemClock.uptimeMillis();
        player.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        player.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, y, 0));
    }

    @Test
    public void aMissingVideoAndANetworkFailureShowTheirTexts() {
        // A URL that was never made playable produces the missing-video toast.
        String missing = CourseSupport.BASE + "files/none.mp4";
        play(missing);
        CourseSupport.waitFor(() -> "视频不存在".equals(AccountTestSupport.toast()));

        String unreachable = "http://127.0.0.1:1/column.mp4";
        // Registers an IOException for this data source, so preparing it fails as a refused
        // connection would, and the network toast appears.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(unreachable)),
                new IOException("connection refused"));
        play(unreachable);
        CourseSupport.waitFor(() -> "网络不可用，请检查网络".equals(AccountTestSupport.toast()));
    }
}
