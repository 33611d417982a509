/*
 * Builds an abstract course-video screen around a KooVideoView, with a control bar, seek bar,
 * gesture tips, portrait/landscape switching and network and phone-ringing hooks. onCreate looks
 * up every view from baseView and registers the listeners. requestMp4Url checks the network, and
 * playKoo then loads `url` and seeks to mLastPos. When the player is prepared, two java.util.Timer
 * threads start: one posts seek-bar refreshes and one posts a delayed hide of the controls, both
 * through mPlayHandler so the views change only on the UI thread. mLastPos is the position shared
 * by pause, the timer ticks, the seek gestures, the saved state and the restart paths. baseView
 * must already be assigned when super.onCreate returns, because initKooVideoView reads it right
 * after.
 */
package com.ixleria.kouyu.course.player;

import android.media.MediaPlayer;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;

import app.util.DeviceInfo;
import app.util.LogUtils;

import app.log.ErrorLogger;

import com.bumptech.glide.Glide;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.activity.FullScreenPlayActivity;
import com.ixleria.kouyu.course.receiver.PhoneStateBroadCastReceiver;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.NetStatusReceiver;
import com.ixleria.kouyu.utils.TimeFormatter;
import com.ixleria.videoplayer.IMediaPlayer;
import com.ixleria.videoplayer.KooVideoView;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 功能：课程播放器界面封装
 */
public abstract class BasePlayerActivity extends TouchBaseActivity implements View.OnClickListener, TouchBaseActivity.OnPlayerTouchListener, PhoneStateBroadCastReceiver.CallRingingListener {
    private static final String TAG = "BasePlayerActivity";
    /**
     * Message codes posted from the timer threads to mPlayHandler: 0 refreshes the seek bar and
     * time labels, and 1 hides the title and the control bar.
     */
    private static final int HANDLER_MSG_UPDATE_SEEK = 0;
    private static final int HANDLER_MSG_HIDE_CONTROL = 1;

    /**
     * The Handler is constructed along with the activity, which the framework creates on the main
     * thread, so its messages run on the main looper where the views may be touched.
     */
    public MyHandler mPlayHandler = new MyHandler();
    /**
     * Null means no progress timer is running; startProgressTimer uses this to avoid starting a
     * second one, and cancelProgressTimer sets it back to null.
     */
    private Timer mSeekBarTimer;
    /**
     * Replaced on every delayHideControlTimer call, so only the latest six-second countdown is
     * pending.
     */
    private Timer mControlTimer;
    /**
     * Set by onRestart and used once by the next onResume to re-apply the landscape layout after
     * returning to the screen.
     */
    private boolean isRestart;
    /**
     * Set when playback completes; the next play-button tap then reloads from the start through
     * requestMp4Url instead of calling start.
     */
    private boolean isCompletion;
    //上次播放位置
    private int mLastPos = 0;
    /**
     * Filled by getRealScreenWidth; setMinSize and setMaxSize derive the 16:9 video height from
     * it.
     */
    private int mRealWidth;
    private int mRealHeight;
    /**
     * Stamped by setMaxSize; isSafeClicked measures the 800 ms back-key guard from it.
     */
    private long changeScreenClickedTime;
    /**
     * 是否独立全屏
     */
    protected boolean isSingleFullScreen = false;
    /**
     * 课程播放标题
     */
    private TextView mTvPlayTitle;

    /**
     * The player view. Its completion, error, prepared and info listeners are the fields declared
     * further down.
     */
    private KooVideoView mKooVideoView;

    private ImageButton mBtnPlay, mBtnFullscreen;
    private RelativeLayout mRlPlayControl, mRlVideoViewParent;
    private LinearLayout mllPlayTitle;
    private TextView mTvCurrentTime, mTvDuration, mTvBuffer, mTvKbps;
    private ProgressBar mPbLoading;
    //包含v层的view
    protected View baseView;
    //公共titleBar
    protected View commonTitleBar;

    /**
     * The URI last parsed from `url` by playKoo.
     */
    public Uri mPlayingUri;
    private SeekBar mSeekBar;
    /**
     * Seek-bar progress when a drag begins; onStopTrackingTouch compares it with the duration to
     * tell a drag that started from the finished end.
     */
    private int startProgress = 0;
    private ImageView mIvDefaultBg;
    /**
     * 小屏时是否显示播放View的titleBar
     */
    protected boolean isShowTitleBarAtMinPlayer = false;
    /**
     * Source address read by playKoo on every load; a subclass can assign a different value before
     * playback is requested.
     */
    protected String url = "http://video.example/%E4%BA%BA%E5%B7%A5%E6%99%BA%E8%83%BD.mp4";

    /**
     * ll_br_tips:亮度进度布局
     * ll_vo_tips:声音进度布局
     * ll_sk_tips:拖动进度布局
     */
    private LinearLayout ll_br_tips;
    private LinearLayout ll_vo_tips;
    private LinearLayout ll_sk_tips;

    /**
     * iv_seek                 快进、快退图标
     * tv_seek                 快进快退后的位置
     * tv_seek_duration        课程总时长
     */
    private ImageView iv_seek;
    private TextView tv_seek;
    private TextView tv_seek_duration;

    private FrameLayout mBtnPlayBack;

    /**
     * pb_brightness 亮度seekBar
     * pb_volume 声音seekBar
     */
    private ProgressBar pb_brightness;
    private ProgressBar pb_volume;
    protected int resType = -1;
    /**
     * When false, touches do not toggle the control bar and the seek tip is not shown, although a
     * seek gesture still moves playback.
     */
    protected boolean isEnableOfPlayer = true;//是否允许操作Player  默认true
    /**
     * Registered in onCreate and unregistered in onDestroy when non-null.
     */
    NetStatusReceiver netReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Soft-input mode is set before super.onCreate. The view lookups come after it because
        // they read baseView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        initKooVideoView();
        initTipsView();
        // Routes tap, brightness, volume and seek gestures to the onPlayer* callbacks below.
        setPlayerTouchListener(this);
        // A static registration; finish clears it so the receiver stops calling this activity.
        PhoneStateBroadCastReceiver.setRingingListener(this);

        if (!DeviceInfo.isWifiNetwork(getApplicationContext())) {
            showToast(getResources().getString(R.string.not_wifi_tip));
        }
        // The receiver must exist before setNetListener, which dereferences netReceiver.
        netReceiver = new NetStatusReceiver();
        setRegisterReceiver(netReceiver);
        setNetListener();
    }

    /**
     * 网络切换  注册Receiver
     */

    public void setRegisterReceiver(NetStatusReceiver receiver) {
        // Listens for connectivity-change broadcasts. Each call registers again, and onDestroy
        // unregisters only netReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * Requires netReceiver to be non-null; onCreate assigns it first.
     */
    public void setNetListener() {
        netReceiver.setNetStateListener(new NetStatusReceiver.NetStateListener() {
            @Override
            public void getNetState(int netState) {
                switch (netState) {
                    // Only the mobile state re-checks Wi-Fi, and every other value is ignored.
                    case NetStatusReceiver.NET_TYPE_MOBILE:
                        if (!DeviceInfo.isWifiNetwork(getApplicationContext())) {
                            showToast(getResources().getString(R.string.not_wifi_tip));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRestart is true only after onRestart, so the first resume after onCreate skips this,
        // and a return from the background while in landscape rebuilds the full-screen layout.
        if (isRestart && isFullScreen()) {
            setMaxSize();
        }
        isRestart = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestart = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pausePlay records mLastPos first, so the savePlayProgress hook sees the latest position.
        pausePlay();
        //暂停调用
        savePlayProgress();
    }

    @Override
    protected void onDestroy() {
        //保存播放记录
        saveLocalRecord();
        super.onDestroy();
        // Stops playback and clears keep-screen-on; the timers are cancelled next so no refresh
        // message targets the stopped player.
        destroyPlay();

        // Both the progress timer and the control timer are cancelled here.
        cancelProgressTimer();
        if (mControlTimer != null) {
            mControlTimer.cancel();
            mControlTimer = null;
        }
        //注销广播
        if (netReceiver != null) {
            this.unregisterReceiver(netReceiver);
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        // Acts only while playing: it stores the position, pauses, lets the screen sleep again and
        // shows the play icon. A call while paused does nothing.
        if (mKooVideoView != null && mKooVideoView.isPlaying()) {
            mLastPos = mKooVideoView.getCurrentPosition();
            mKooVideoView.pause();
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mBtnPlay.setBackgroundResource(R.drawable.btn_play);
        }
    }

    /**
     * 销毁播放器
     */
    private void destroyPlay() {
        if (mKooVideoView != null) {
            mKooVideoView.stopPlayback();
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 输出当前播放位置和总时长
     */
    private void saveLocalRecord() {
        // Only writes the current position and duration to the log; nothing is persisted here.
        Log.d("=====", "mKooVideoView: " + mKooVideoView.getCurrentPosition());
        Log.d("=====", "mKooVideoView: " + mKooVideoView.getDuration());
    }


    /**
     * 保存播放数据 子类可以重写该方法
     */
    protected void savePlayProgress() {}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "LastPosition" and read back in onRestoreInstanceState, so a recreated
        // activity resumes from there through playKoo or onPrepared.
        outState.putInt("LastPosition", mLastPos);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mLastPos = savedInstanceState.getInt("LastPosition");
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    private void initKooVideoView() {
        // Every view below comes from baseView, and the four player callbacks are attached before
        // any playback starts.
        mKooVideoView = (KooVideoView) baseView.findViewById(R.id.koo_video_view);
        mKooVideoView.setRenderType(KooVideoView.RenderType.RENDER_TYPE_CUSTOM);
        mKooVideoView.setOnCompletionListener(mOnCompletionListener);
        mKooVideoView.setOnErrorListener(mOnErrorListener);
        mKooVideoView.setOnPreparedListener(mOnPreparedListener);
        mKooVideoView.setOnInfoListener(mOnInfoListener);

        mRlVideoViewParent = (RelativeLayout) baseView.findViewById(R.id.play_layout);
        mllPlayTitle = (LinearLayout) baseView.findViewById(R.id.ll_play_title);
        mBtnPlayBack = (FrameLayout) baseView.findViewById(R.id.btn_play_back);
        mTvPlayTitle = (TextView) baseView.findViewById(R.id.tv_play_title);

        mRlPlayControl = (RelativeLayout) baseView.findViewById(R.id.rl_control);
        mPbLoading = (ProgressBar) baseView.findViewById(R.id.pb_loading);
        mTvKbps = (TextView) baseView.findViewById(R.id.tv_kbps);
        mTvBuffer = (TextView) baseView.findViewById(R.id.tv_buffer);

        mBtnPlay = (ImageButton) baseView.findViewById(R.id.btn_play);
        mTvCurrentTime = (TextView) baseView.findViewById(R.id.tv_current_time);
        mTvDuration = (TextView) baseView.findViewById(R.id.tv_duration);
        mSeekBar = (SeekBar) baseView.findViewById(R.id.seek_bar);
        mBtnFullscreen = (ImageButton) baseView.findViewById(R.id.btn_fullscreen);
        mIvDefaultBg = (ImageView) baseView.findViewById(R.id.iv_default_bg);
        // The default background stays visible until onPrepared hides it.
        mIvDefaultBg.setVisibility(View.VISIBLE);

        mBtnPlayBack.setOnClickListener(this);

        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After completion a tap reloads the video from position 0; otherwise it toggles
                // between pause and start.
                if (mKooVideoView != null) {
                    if (isCompletion) {
                        requestMp4Url();
                        isCompletion = false;
                        mBtnPlay.setBackgroundResource(R.drawable.btn_pause);
                    } else {
                        if (mKooVideoView.isPlaying()) {
                            pausePlay();
                        } else {
                            mKooVideoView.start();
                            mBtnPlay.setBackgroundResource(R.drawable.btn_pause);
                        }
                    }
                }
            }
        });
        // isSingleFullScreen is read here once during onCreate, so a subclass has to set it before
        // then, for example in its field initialiser.
        if (isSingleFullScreen) {
            mBtnFullscreen.setVisibility(View.GONE);
        }
        mBtnFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single full-screen mode this button closes the screen; otherwise it switches
                // orientation through fullScreen.
                if (isSingleFullScreen) {
                    finish();
                } else {
                    fullScreen();
                }
            }
        });

        // onBackPressed shrinks from full screen first and leaves the screen only from portrait.
        mBtnPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // isShowTitleBarAtMinPlayer is also read only once here; updateControlBar checks it again
        // each time the controls are shown.
        if (isShowTitleBarAtMinPlayer) {
            mllPlayTitle.setVisibility(View.VISIBLE);
        } else {
            mllPlayTitle.setVisibility(View.GONE);
        }
        mllPlayTitle.setAlpha(1);
        mllPlayTitle.setBackgroundColor(Color.TRANSPARENT);
        // The control bar starts hidden; the first touch shows it through onPlayerTouch.
        mRlPlayControl.setVisibility(View.GONE);
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    private void initTipsView() {
        // Views for the brightness, volume and seek overlays shown during swipe gestures.
        ll_br_tips = (LinearLayout) baseView.findViewById(R.id.ll_br_tips);
        ll_vo_tips = (LinearLayout) baseView.findViewById(R.id.ll_vo_tips);
        ll_sk_tips = (LinearLayout) baseView.findViewById(R.id.ll_sk_tips);
        pb_brightness = (ProgressBar) baseView.findViewById(R.id.pb_brightness);
        pb_volume = (ProgressBar) baseView.findViewById(R.id.pb_volume);
        tv_seek = (TextView) baseView.findViewById(R.id.tv_seek);
        tv_seek_duration = (TextView) baseView.findViewById(R.id.tv_seek_duration);
        iv_seek = (ImageView) baseView.findViewById(R.id.iv_seek);
    }

    @Override
    public void onClick(View v) {
        // Only btn_play_back is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_play_back:
                if (isSingleFullScreen) {
                    finish();
                } else {
                    // A FullScreenPlayActivity goes back, while any other screen toggles full
                    // screen.
                    if (this instanceof FullScreenPlayActivity) {
                        showToast("instance");
                        onBackPressed();
                    } else {
                        fullScreen();
                        showToast("funllscreen");
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * 检查网络后开始播放
     */
    protected void requestMp4Url() {
        // Nothing happens without an active network apart from a toast. Otherwise the spinner
        // shows until onPrepared, and mLastPos is reset so playback starts from the beginning.
        if (isCanPlay()) {
            mPbLoading.setVisibility(View.VISIBLE);
            //保存播放记录 子类可重写该方法
            saveRecord();
            //开始播放
            mLastPos = 0;
            playKoo();
        }
    }

    /**
     * 保存播放记录 子类可重写该方法
     */
    protected void saveRecord() {
    }
    /**
     * 设置默认背景图片
     */
    protected void setDefaultBackBg(String url) {
        // Loads asynchronously with the application context and applies the drawable only if the
        // player still exists; onPrepared later clears the background with resource 0.
        Glide.with(getApplicationContext())
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (mKooVideoView != null) {
                            mKooVideoView.setBackgroundDrawable(resource);
                        }
                    }
                });
    }
    /**
     * 设置默认背景图片
     */
    protected void setDefaultBackBg(int id) {
        mKooVideoView.setBackgroundResource(id);
    }
    private void playKoo() {
        // A null url does nothing. The StringUtils.isEmpty check shows an error toast instead of playing.
        if (url != null) {
            if (StringUtils.isEmpty(url)) {
                Toast.makeText(this, "课程错误", Toast.LENGTH_SHORT).show();
            } else {
                // The URI is kept in mPlayingUri so the restart paths can pass it along.
                mPlayingUri = Uri.parse(url);
                mKooVideoView.setVideoURI(mPlayingUri);
                // playKoo starts from mLastPos. requestMp4Url clears it first, while reStartPlay
                // keeps the chosen position for onPrepared.
                mKooVideoView.seekTo(mLastPos);
                // Playback starts right away; onPrepared also calls start and repeats the seek
                // only when 0 < mLastPos < duration.
                mKooVideoView.start();
            }
        }
    }

    /**
     * 网络是否可用
     */
    private boolean isCanPlay() {
        // Returns false and shows the check-network toast when no active network is available.
        boolean result = true;
        if (!AppUtils.isActiveNetworkAvailable()) {
            showToast(getString(R.string.please_check_net));
            result = false;
        }
        return result;
    }

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Turns the next play-button tap into a full reload instead of a resume.
            isCompletion = true;
            mBtnPlay.setBackgroundResource(R.drawable.btn_play);
            // fullScreen toggles, so in landscape this returns to portrait, or finishes the screen
            // when isSingleFullScreen is set.
            if (isFullScreen()) {
                fullScreen();
            }
            //播放结束记录视频状态
            savePlayProgress();
        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra, Object obj) {
            // Extras -5 and -112 show the network message and return true to mark the error
            // handled. Any other extra logs obj.toString(), shows a missing-video toast and
            // returns false.
            if (extra == -5) {
                Toast.makeText(BasePlayerActivity.this, getResources().getString(R.string.please_check_net), Toast.LENGTH_SHORT).show();
                return true;
            } else if (extra == -112) {
                Toast.makeText(BasePlayerActivity.this, getResources().getString(R.string.please_check_net), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                LogUtils.error("PlayActivity", obj.toString());
                Toast.makeText(BasePlayerActivity.this, "视频不存在", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    };

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Starts, shows the pause icon and keeps the screen on. The saved position is applied
            // only when inside the video: with mLastPos 30000 and a duration of 600000 it seeks to
            // 30 s, while 0 or a value at or past the end is skipped.
            mp.start();
            mBtnPlay.setBackgroundResource(R.drawable.btn_pause);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (mLastPos > 0 && mLastPos < mp.getDuration()) {
                mp.seekTo(mLastPos);
            }
            // The bar's max is the duration in milliseconds, so any progress value can go straight
            // to seekTo.
            mSeekBar.setMax(mp.getDuration());
            // Progress refresh and the first auto-hide countdown begin only once the media is
            // prepared.
            startProgressTimer();
            delayHideControlTimer();
            mIvDefaultBg.setVisibility(View.GONE);
            mKooVideoView.setBackgroundResource(0);//初始化背景为空
            mPbLoading.setVisibility(View.GONE);
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Buffering start shows the spinner and the speed and percent labels. Buffering end
            // hides them and resets their text, then falls into the 704 case and logs extra. For
            // 703 the extra is written into the KBPS label along with the buffer percentage.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mPbLoading.setVisibility(View.VISIBLE);
                    mTvKbps.setVisibility(View.VISIBLE);
                    mTvBuffer.setVisibility(View.VISIBLE);
                    LogUtils.info("BasePlayerActivity", "开始缓冲");
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mPbLoading.setVisibility(View.GONE);
                    mTvKbps.setVisibility(View.GONE);
                    mTvBuffer.setVisibility(View.GONE);
                    mTvKbps.setText("0 KBPS");
                    mTvBuffer.setText("正在缓冲视频（0%）");
                    LogUtils.info("BasePlayerActivity", "结束缓冲");
                case 704:
                    LogUtils.info("BasePlayerActivity", "progress: " + ((int) ((extra / 100f) * 100)));
                    break;
                case 703:
                    LogUtils.info("BasePlayerActivity", "kbps: " + String.valueOf(extra) + " kbps");
                    LogUtils.info("BasePlayerActivity", "bp" + String.valueOf(mKooVideoView.getBufferPercentage()) + "%");
                    mTvKbps.setText(extra + " KBPS");
                    mTvBuffer.setText("正在缓冲视频（" + mKooVideoView.getBufferPercentage() + "%）");
                    break;
                default:
                    break;
            }
            // Returning false in every case leaves the info event unconsumed.
            return false;
        }
    };

    /**
     * 开始更新进度条
     */
    public void startProgressTimer() {
        // Runs every 500 ms after a 100 ms delay on a timer thread. It only posts a message, and
        // skips the tick while paused or while the user holds the seek bar so the thumb is not
        // pulled from under the finger.
        if (mSeekBarTimer == null) {
            mSeekBarTimer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    if (mKooVideoView != null && mKooVideoView.isPlaying() && !mSeekBar.isPressed()) {
                        mPlayHandler.sendEmptyMessage(HANDLER_MSG_UPDATE_SEEK);
                    }
                }
            };
            mSeekBarTimer.schedule(task, 100, 500);
        }
    }

    /**
     * The most recent progress task; it stops together with mSeekBarTimer.
     */
    TimerTask task;

    /**
     * 取消更新进度条
     */
    public void cancelProgressTimer() {
        // After cancel the field is nulled so a later startProgressTimer can create a fresh timer,
        // since a cancelled Timer cannot schedule again.
        Log.i("destr----", this.getClass().getName());
        if (mSeekBarTimer != null) {
            mSeekBarTimer.cancel();
            mSeekBarTimer = null;
        }
    }

    /**
     * 显示隐藏控制面板
     */
    private void updateControlBar() {
        // Toggles the controls: a visible bar hides along with the title, and a hidden bar shows
        // and restarts the hide countdown.
        if (mRlPlayControl.isShown()) {
            mllPlayTitle.setVisibility(View.GONE);
            mRlPlayControl.setVisibility(View.GONE);
        } else {
            // In landscape the title always shows; in portrait it shows only when
            // isShowTitleBarAtMinPlayer is set.
            if (isFullScreen()) {
                mllPlayTitle.setVisibility(View.VISIBLE);
            } else if (isShowTitleBarAtMinPlayer) {
                mllPlayTitle.setVisibility(View.VISIBLE);
            }
            mRlPlayControl.setVisibility(View.VISIBLE);
            delayHideControlTimer();
        }
    }


    /**
     * 延迟隐藏控制面板
     */
    public void delayHideControlTimer() {
        // Cancels any pending countdown first, so each touch restarts the full six seconds instead
        // of stacking timers.
        if (mControlTimer != null) {
            mControlTimer.cancel();
            mControlTimer = null;
        }
        mControlTimer = new Timer();
        mControlTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and only posts; the handler hides the controls only if
                // the video is still playing.
                mPlayHandler.sendEmptyMessage(HANDLER_MSG_HIDE_CONTROL);
            }
        }, 6000);
    }

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Also fires for the handler's setProgress calls, so the current-time label follows
            // both timer ticks and user drags.
            mTvCurrentTime.setText(TimeFormatter.getInstance().formatTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            startProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mKooVideoView != null) {
                int progress = seekBar.getProgress();
                // If the drag began with the bar at the full duration, the video is reloaded and
                // resumed at the chosen point. For example, with a duration of 600000 and a drag
                // to 120000, mLastPos becomes 120000 and playKoo seeks there. Any other drag just
                // seeks.
                if (startProgress == mKooVideoView.getDuration()) {
                    mLastPos = progress;
                    reStartPlay(mPlayingUri);
                } else {
                    mKooVideoView.seekTo(progress);
                }
            }
        }
    };

    /**
     * Runs on the main looper and applies what the timer threads request.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.info("BasePlayerActivity", "handleMessage.....");
            switch (msg.what) {
                case HANDLER_MSG_UPDATE_SEEK:
                    int position = mKooVideoView.getCurrentPosition();
                    int duration = mKooVideoView.getDuration();
                    // Skips ticks before the duration is known or while the position is still 0.
                    if (duration > 0 && position > 0) {
                        mSeekBar.setProgress(position);
                        mTvCurrentTime.setText(TimeFormatter.getInstance().formatTime(mKooVideoView.getCurrentPosition()));
                        mTvDuration.setText(TimeFormatter.getInstance().formatTime(mKooVideoView.getDuration()));
                        mLastPos = position;
                        // Reaching the exact end resets mLastPos to 0, so a later reload does not
                        // resume at the final frame.
                        if (mLastPos == duration) {
                            mLastPos = 0;
                        }
                    }
                    break;
                case HANDLER_MSG_HIDE_CONTROL:
                    // Controls stay on screen while paused and are hidden only during playback.
                    if (mKooVideoView.isPlaying()) {
                        mllPlayTitle.setVisibility(View.GONE);
                        mRlPlayControl.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. In portrait it finishes. In landscape it drops to
        // portrait only after the 800 ms guard, so a back press 500 ms after entering full screen
        // is ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSingleFullScreen) {
                finish();
                return super.onKeyDown(keyCode, event);
            } else {
                if (isFullScreen()) {
                    if (isSafeClicked())
                        setMinSize();
                } else {
                    finish();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 切换屏幕
     * 距上次切换小于800ms时防抖动
     */
    private boolean isSafeClicked() {
        // True when at least 800 ms have passed since setMaxSize last stamped
        // changeScreenClickedTime.
        if (System.currentTimeMillis() - changeScreenClickedTime < 800)
            return false;
        else
            return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Hides the title and controls after any configuration change, such as rotation, until the
        // next touch.
        super.onConfigurationChanged(newConfig);
        mllPlayTitle.setVisibility(View.GONE);
        mRlPlayControl.setVisibility(View.GONE);
    }

    /**
     * 当前是否为横屏（全屏）
     */
    @Override
    protected boolean isFullScreen() {
        // Any value other than the two portrait constants from getScreenOrientation counts as full
        // screen, so both landscape directions do.
        int orientation = getScreenOrientation();
        if ((orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)) {
            return true;
        } else {
            return false;
        }
    }

    public int getScreenOrientation() {
        // Combines the configuration orientation with the display rotation: portrait with
        // ROTATION_0 is PORTRAIT and any other portrait rotation is REVERSE_PORTRAIT. A
        // non-portrait configuration gives LANDSCAPE with ROTATION_90 and REVERSE_LANDSCAPE
        // otherwise.
        int orientation = getResources().getConfiguration().orientation;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return rotation == Surface.ROTATION_0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else {
            return rotation == Surface.ROTATION_90 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
    }

    /**
     * 全屏切换
     */
    private void fullScreen() {
        // Toggles based on the current orientation instead of a stored flag.
        if (isFullScreen()) {
            setMinSize();
        } else {
            setMaxSize();
        }
    }

    /**
     * 横屏转竖屏
     */
    protected void setMinSize() {
        // In single full-screen mode leaving landscape closes the screen; otherwise the portrait
        // layout is rebuilt.
        if (isSingleFullScreen) {
            finish();
        } else {
            hideFullScreen();
            immersionBar.reset();
            immersionBar.fullScreen(false);
            immersionBar.statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();

            // Locks portrait; the player box is then sized 16:9 from the measured width.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            getRealScreenWidth();
            // Integer division truncates the height: a width of 1080 gives 1080 * 9 / 16 = 607.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(mRealWidth, mRealWidth * 9 / 16);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(mRealWidth, mRealWidth * 9 / 16);

            mRlVideoViewParent.setLayoutParams(linearLayoutParams);
            mKooVideoView.setLayoutParams(relativeLayoutParams);
            mBtnFullscreen.setBackgroundResource(R.drawable.btn_fullscreen_off_selector);
            if (commonTitleBar != null) {
                commonTitleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 竖屏转横屏
     */
    protected void setMaxSize() {
        immersionBar.reset();
        immersionBar.fullScreen(true);
        immersionBar.init();
        // The timestamp arms isSafeClicked so an immediate back press cannot flip straight back.
        changeScreenClickedTime = System.currentTimeMillis();
        showFullScreen();

        // Locks landscape; the parent fills the window and the video keeps a 16:9 box centred
        // inside it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getRealScreenWidth();
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is derived from the measured width the same way: a width of 1920 gives 1920 * 9 /
        // 16 = 1080.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(mRealWidth, mRealWidth * 9 / 16);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mRlVideoViewParent.setLayoutParams(linearLayoutParams);
        mKooVideoView.setLayoutParams(relativeLayoutParams);
        mBtnFullscreen.setBackgroundResource(R.drawable.btn_fullscreen_on_selector);

        if (commonTitleBar != null) {
            commonTitleBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        if (isSingleFullScreen) {
            finish();
        } else if (isFullScreen()) {
            setMinSize();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * -1 means the original system UI flags have not been captured yet.
     */
    int systemUiState = -1;

    /**
     * 隐藏状态栏和虚拟按键
     */
    @SuppressLint("InlinedApi")
    private void showFullScreen() {
        // The flags are captured only the first time, so repeated full-screen entries do not
        // overwrite them with the full-screen flags.
        if (systemUiState == -1)
            systemUiState = getWindow().getDecorView().getSystemUiVisibility();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
                        // nav
                        // bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 恢复状态栏和虚拟按键
     */
    @SuppressLint("InlinedApi")
    private void hideFullScreen() {
        // Ends with the flags captured in showFullScreen and removes the window full-screen flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        getWindow().getDecorView().setSystemUiVisibility(systemUiState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Measures the full display size. API 17+ uses getRealMetrics, API 14 to 16 calls getRawWidth
     * and getRawHeight through reflection, and older devices, or a failed reflection, fall back to
     * getWidth and getHeight.
     */
    public void getRealScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            mRealWidth = realDisplayMetrics.widthPixels;
            mRealHeight = realDisplayMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                mRealWidth = (Integer) mGetRawW.invoke(display);
                mRealHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                mRealWidth = display.getWidth();
                mRealHeight = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }

        } else {
            mRealWidth = display.getWidth();
            mRealHeight = display.getHeight();
        }
    }


    @Override
    public void onPlayerTouch() {
        // A tap toggles the controls only while the player is enabled.
        if (isEnableOfPlayer)
            updateControlBar();
    }

    @Override
    public void onPlayBrightness(String brightness) {
        ll_br_tips.setVisibility(View.VISIBLE);
        // The brightness arrives as text and is parsed as an int, so non-numeric text throws
        // NumberFormatException.
        pb_brightness.setProgress(Integer.parseInt(brightness));
    }

    @Override
    public void onPlayVolume(int volumeProgress) {
        ll_vo_tips.setVisibility(View.VISIBLE);
        pb_volume.setProgress(volumeProgress);
    }

    @Override
    public void onPlaySlideEnd() {
        // Hides all three gesture overlays when the swipe ends; each is null-checked.
        if (ll_br_tips != null)
            ll_br_tips.setVisibility(View.GONE);
        if (ll_vo_tips != null)
            ll_vo_tips.setVisibility(View.GONE);
        if (ll_sk_tips != null)
            ll_sk_tips.setVisibility(View.GONE);
    }

    /**
     * The previous gesture value; comparing it with the next one gives the direction of the swipe.
     */
    float gestureRecord;
    /**
     * Accumulated seek offset in milliseconds for the current swipe.
     */
    int slideIndex = 0;

    @Override
    public void onPlaySeek(int seekRecord, float gestureRecord, boolean isEnd) {
        int currentTime = mKooVideoView.getCurrentPosition();
        int duration = mKooVideoView.getDuration();
        int seekRecordTemp = 0;
        // Each callback moves the target 6000 ms forward or back from the current position.
        // Starting at 60000, three forward calls give 78000, and the result is clamped to 0
        // through duration.
        if (gestureRecord > this.gestureRecord) {
            slideIndex += 6 * 1000;
        } else {
            slideIndex -= 6 * 1000;
        }
        seekRecordTemp = currentTime + slideIndex;
        if (seekRecordTemp > duration)
            seekRecordTemp = duration;
        if (seekRecordTemp < 0)
            seekRecordTemp = 0;
        seekRecord = seekRecordTemp;

        // Splits milliseconds into hours, minutes and seconds: 3725000 ms is 3725 s, shown as
        // 01:02:05.
        int hour = (seekRecord / 1000) / 3600;
        int minute = ((seekRecord / 1000) % 3600) / 60;
        int second = ((seekRecord / 1000) % 3600) % 60;
        String currentTime_str = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        //总时长
        int hour_d = (duration / 1000) / 3600;
        int minute_d = ((duration / 1000) % 3600) / 60;
        int second_d = ((duration / 1000) % 3600) % 60;
        String duration_str = String.format(Locale.CHINA, "%02d:%02d:%02d", hour_d, minute_d, second_d);

        tv_seek.setText(currentTime_str);
        tv_seek_duration.setText(duration_str);
        // The direction icon and the overlay appear only when the player is enabled.
        if (isEnableOfPlayer) {
            if (gestureRecord > this.gestureRecord) {
                iv_seek.setBackgroundResource(R.drawable.player_ic_kuaijin);
            } else {
                iv_seek.setBackgroundResource(R.drawable.player_ic_kuaitui);
            }
            ll_sk_tips.setVisibility(View.VISIBLE);
        }
        if (isEnd) {
            // When playback sits at the end, the video is reloaded and resumed at the target.
            // Otherwise it seeks in place and resets the accumulated offset for the next swipe.
            if (currentTime == duration) {
                mLastPos = seekRecord;
                reStartPlay(mPlayingUri);
            } else {
                mKooVideoView.seekTo(seekRecord);
                slideIndex = 0;
                this.gestureRecord = 0;
            }
        }
        // Stored after every call, including the final one, as the reference for the next
        // direction check.
        this.gestureRecord = gestureRecord;
    }

    /**
     * 重新播放
     */
    public void reStartPlay(Uri mPlayingUri) {
        // Shows the replay toast and reloads through playKoo, which reads `url` and resumes at the
        // mLastPos the caller just set.
        Toast.makeText(BasePlayerActivity.this, "播放完成，重新播放", Toast.LENGTH_SHORT).show();
        playKoo();
    }


    @Override
    public void onCallRinging() {
        //        暂停播放
        pausePlay();
    }

    /**
     * 退出时判断Handler是否为null，不为null清空消息
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow==>");
        if (mPlayHandler != null) {
            // A null token removes every pending message, so no refresh or hide runs after the
            // window is gone.
            mPlayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // Clears the static ringing listener and stops both timers; onDestroy checks the
            // timers for null as well, so a second cancel is skipped. Any exception is only
            // logged.
            PhoneStateBroadCastReceiver.clearRingingListener();
            if (mSeekBarTimer != null) {
                mSeekBarTimer.cancel();
                mSeekBarTimer = null;
            }
            if (mControlTimer != null) {
                mControlTimer.cancel();
                mControlTimer = null;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 切换播放/暂停
     */
    @Override
    protected void pauseOrPlay() {
        if (mKooVideoView != null) {
            // Simulates a play-button tap so the same completion and toggle logic runs.
            mBtnPlay.callOnClick();
        }
    }

}
