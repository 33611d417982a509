/*
 * Drives a practice screen where the learner pages through a structure's attempts, plays each
 * one's reference sound, records an answer and receives a score from the AIEngine scoring engine.
 * Attempts arrive from the CourseWareViewModel through the PracticeView callbacks and fill a
 * ViewPager whose page changes update currentAttempt, the indicator dots and the key-word and
 * answer panels. Recording feeds audio from the inherited recorder into the engine, whose JSON
 * results either drive the wave animation or open a score dialog. Closing that dialog stores
 * completion in the local database and broadcasts the finish. The recording and playing flags are
 * shared by all handlers and gate each other, so a sound cannot be started while recording.
 */
package com.ixleria.kouyu.training.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.TryOnesHandBinding;

import app.cache.StructureInfoDao;

import app.callback.Callback;

import app.log.ErrorLogger;

import callback.BindPhoneListener;
import callback.ConfirmCancelListener;

import com.chivox.AIEngine;
import com.chivox.android.AIRecorder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.library.net.NetworkUtils;
import com.ixleria.kouyu.training.adapter.TryOnesHandAdapter;
import com.ixleria.kouyu.training.entity.AttemptEntity;
import com.ixleria.kouyu.training.entity.BestHistoryEntity;
import com.ixleria.kouyu.training.entity.PracticeEntity;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.entity.RecordScoreEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.training.entity.SummaryEntity;
import com.ixleria.kouyu.training.view.PracticeView;
import com.ixleria.kouyu.utils.PlayerManager;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.FileUtils;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.WaveView;
import com.ixleria.kouyu.widget.BestHistoryDialog;
import com.ixleria.kouyu.widget.RecordScoreDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import viewmodel.CourseWareViewModel;
import viewmodel.ServiceConfigViewModel;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TryOnesHandActivity extends BaseRecordActivity implements View.OnClickListener, PracticeView {

    private static final String TAG = TryOnesHandActivity.class.getName();
    private TryOnesHandBinding binding;
    private CourseWareViewModel presenter;
    private ServiceConfigViewModel downloader;
    private ProductEntity productEntity;
    private StructureInfo structureInfo;
    /**
     * Index passed in by the launching screen, defaulting to 0; it is only sent back in the
     * practice-finish broadcast.
     */
    private int itemPosition;
    private TryOnesHandActivity.PageChangeListener pageListener;
    private LinearLayout indicatorLayout;
    private AttemptEntity currentAttempt; // 当前操作的作业
    private BestHistoryDialog bestHistoryDialog; // 历史最佳提示弹框
    /**
     * True from toggleRecording starting a recording until it is stopped or onPause resets it;
     * playback, the key-word page and the answer panel are refused while it is set.
     */
    private boolean recording = false;
    /**
     * Tracks whether this screen started playback; it is cleared by playback end, page change,
     * starting a recording, a second tap and onPause.
     */
    private boolean playing = false;
    /**
     * Set when the best-history request is sent and cleared only by the dialog listener's
     * onConfirm, so repeated title taps send one request at a time.
     */
    private boolean bestHistoryRequested = false; // 历史最佳是否已请求
    /**
     * Whether the reference answer text is expanded; every page change resets it to collapsed.
     */
    private boolean answerShown = false;

    private TryOnesHandAdapter adapter;
    private LinearLayout bottomLayout;
    private ImageView answerToggle;
    private TextView answerText;
    private StructureInfoDao structureInfoSaver;
    /**
     * stopTime is written in RecordCallback.onStopped and resultTime in ResultCallback.run; they
     * are used only to log how long a result took.
     */
    private long stopTime, resultTime; // 停止录音的时间，获取评测结果的时间
    private WaveView waveView;
    private RecordScoreDialog scoreDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_try_ones_hand);
        presenter = new CourseWareViewModel(this);
        downloader = new ServiceConfigViewModel();

        if (getIntent() != null) {
            itemPosition = getIntent().getIntExtra("itemPosition", 0);
            productEntity = (ProductEntity) getIntent().getSerializableExtra("productEntity");
            structureInfo = (StructureInfo) getIntent().getSerializableExtra("structureInfo");
        }

        CommonTitlebar titleBar = binding.titleBar;
        // 返回
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 标题
        titleBar.setMiddleText(getResources().getString(R.string.try_ones_hand));
        // 历史最佳
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightImgTvVisibility(View.VISIBLE);
        titleBar.setRightImgText(getResources().getString(R.string.history_best));
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBestHistory();
            }
        });

        indicatorLayout = binding.indicatorLayout;
        // The adapter starts with the presenter's current list and is given the loaded list later
        // in setAttempts.
        adapter = new TryOnesHandAdapter(this, presenter.attempts, audioListener);
        binding.viewPager.setAdapter(adapter);
        pageListener = new TryOnesHandActivity.PageChangeListener();
        binding.viewPager.addOnPageChangeListener(pageListener);
        bottomLayout = binding.layoutRecord;
        answerToggle = binding.ivArrowSmall;
        answerText = binding.tvReferenceAnswer;
        binding.layoutBottom.setOnClickListener(this);
        waveView = binding.waveView;
        binding.layoutKeyWords.setOnClickListener(this);
        binding.layoutReferenceAnswer.setOnClickListener(this);
        structureInfoSaver = new StructureInfoDao(this);

        // Loads the attempt list. It does nothing when structureInfo is null.
        loadAttempts();
    }

    /**
     * 加载当前课件下的作业列表
     */
    private void loadAttempts() {
        // Without a structure there is no id to query, so no request is sent and no loading dialog
        // appears.
        if (structureInfo != null) {
            showLoadingDialog();
            presenter.loadAttempts(structureInfo.getId());
        }
    }

    /**
     * Called from showAttempts. A null or empty list switches to the no-content layout and clears
     * the dots. Otherwise the list replaces presenter.attempts, and the first attempt becomes
     * current so the panels match page 0.
     */
    public void setAttempts(List<AttemptEntity> list) {
        if (list == null || list.size() == 0) {
            binding.scrollView.setVisibility(View.GONE);
            binding.layoutNoContent.setVisibility(View.VISIBLE);
            indicatorLayout.removeAllViews();
            return;
        }
        Log.d(TAG, "setSummaryEntities==>entities size=" + list.size());
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.layoutNoContent.setVisibility(View.GONE);
        // The list is stored on the presenter because the page listener, audio listener and save
        // step all read presenter.attempts rather than a field of this class.
        presenter.attempts = list;
        adapter.setAttempts(presenter.attempts);
        currentAttempt = presenter.attempts.get(0);
        // 关键词
        if (!TextUtils.isEmpty(currentAttempt.getGjc())) {
            binding.layoutKeyWords.setVisibility(View.VISIBLE);
        } else {
            binding.layoutKeyWords.setVisibility(View.GONE);
        }
        // 参考答案
        if (!TextUtils.isEmpty(currentAttempt.getAnswer())) {
            binding.layoutReferenceAnswer.setVisibility(View.VISIBLE);
        } else {
            binding.layoutReferenceAnswer.setVisibility(View.GONE);
        }
        // 有多份作业时需显示指示条
        if (presenter.attempts.size() > 1) {
            showIndicatorDots();
        } else {
            indicatorLayout.removeAllViews();
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示多份作业的指示点
     */
    private void showIndicatorDots() {
        // One shared LayoutParams with a right margin spaces the dots evenly; the row is cleared
        // first so reloading never doubles them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.padding6);
        indicatorLayout.setVisibility(View.VISIBLE);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < presenter.attempts.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.banner_indicator_bg_selector);
            // Every dot starts disabled; the selector background draws the enabled dot as the
            // current page.
            imageView.setEnabled(false);
            imageView.setLayoutParams(params);
            indicatorLayout.addView(imageView);
        }
        // The first dot is marked current and lastPosition reset to 0 so the next page change
        // disables the right dot.
        View childView0 = indicatorLayout.getChildAt(0);
        if (childView0 != null) {
            childView0.setEnabled(true);
            pageListener.lastPosition = 0;
        }
    }

    /**
     * Passed to each best-history dialog; its onConfirm re-allows the title button to request the
     * history again.
     */
    private BindPhoneListener bestHistoryDismissListener = new BindPhoneListener() {
        @Override
        public void onConfirm() {
            bestHistoryRequested = false;
        }
    };

    /**
     * 显示历史最佳
     */
    private void showBestHistoryDialog(BestHistoryEntity data) {
        // A new dialog is built for each result, so the isShowing check only applies to that fresh
        // instance.
        bestHistoryDialog = new BestHistoryDialog(this, data, bestHistoryDismissListener);
        if (bestHistoryDialog != null && !bestHistoryDialog.isShowing()) {
            bestHistoryDialog.show();
        }
    }

    /**
     * 播放作业音频的点击事件处理
     */
    private TryOnesHandAdapter.OnItemClickListener audioListener = new TryOnesHandAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            Log.d(TAG, "onPlayAudio==>position=" + position);
            // Guards against a position beyond the list, which can happen if the adapter still
            // holds pages from an older list.
            if (presenter != null && position < presenter.attempts.size()) {
                final AttemptEntity attempt = presenter.attempts.get(position);
                if (attempt != null)
                    togglePlay(attempt);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The switch compares view ids against R.id constants, which is the plain Java form of a
        // switch over ids.
        switch (v.getId()) {
            // 录音
            case R.id.layout_bottom:
                toggleRecording();
                break;
            // 关键词
            case R.id.layout_key_words:
                // 当前有作业在录音
                if (recording) {
                    ToastUtils.showLong(this, "当前正在录音...");
                    break;
                }
                if (currentAttempt != null && !TextUtils.isEmpty(currentAttempt.getGjc())) {
                    Intent intent = new Intent(this, CommonTextActivity.class);
                    intent.putExtra("content", currentAttempt.getGjc());
                    intent.putExtra("title", getResources().getString(R.string.key_words));
                    startActivity(intent);
                }
                break;
            // 参考答案
            case R.id.layout_reference_answer:
                // 当前有作业在录音
                if (recording) {
                    ToastUtils.showLong(this, "当前正在录音...");
                    break;
                }
                // Acts as a toggle: the first tap expands and fills the answer text, the next
                // collapses and empties it and clears the arrow's selected state.
                if (!answerShown) {
                    answerText.setVisibility(View.VISIBLE);
                    if (currentAttempt != null && !TextUtils.isEmpty(currentAttempt.getAnswer())) {
                        answerText.setText(currentAttempt.getAnswer());
                    }
                    answerToggle.setSelected(true);
                    answerShown = true;
                } else {
                    answerText.setVisibility(View.GONE);
                    answerText.setText("");
                    answerToggle.setSelected(false);
                    answerShown = false;
                }
                break;
        }
    }

    /**
     * 切换播放
     */
    private void togglePlay(final AttemptEntity attempt) {
        // 无网
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(this, getResources().getString(R.string.please_check_net));
            return;
        }
        // Network is required because a sound that is not yet on disk must be downloaded;
        // showNotWifiTip is only a notice and does not stop the play.
        AppUtils.showNotWifiTip(this);

        // 当前有作业在录音
        if (recording) {
            ToastUtils.showLong(this, "当前正在录音...");
            return;
        }

        if (null == audioPlayer) {
            return;
        }

        if (null == attempt) {
            return;
        }

        // When not playing, the sound is played from the local file named by the attempt id,
        // downloading it first from the getSound URL if missing. A second tap while playing stops
        // the player. Nothing is played when the attempt has no sound URL or the player already
        // reports playing.
        if (!playing) {
            final String soundPath = attempt.getSound();
            if (!audioPlayer.isPlaying()) {
                if (!TextUtils.isEmpty(soundPath)) {
                    Log.d(TAG, "play==>soundPath=" + soundPath);
                    // The local path depends only on the attempt id, so a sound downloaded once is
                    // reused on later taps and visits.
                    final String localSoundPath = FileUtils.getSoundFilePath(attempt.getId());
                    final File file = new File(localSoundPath);
                    Log.d(TAG, "localSoundPath=" + localSoundPath);
                    if (file.exists()) {
                        playLocalSound(0, localSoundPath, attempt);
                    } else {
                        downloader.downloadSound(soundPath, localSoundPath, new Callback() {
                            @Override
                            public void onSuccess(Object o) {
                                // Playback starts from the download callback, after the file has
                                // been written to localSoundPath.
                                playLocalSound(0, localSoundPath, attempt);
                            }

                            @Override
                            public void onError(CommonException error) {

                            }
                        });
                    }
                }
            }
            // The flags are set at once, even while a download is still running, so the item shows
            // as playing and a second tap stops it.
            attempt.playing.set(true);
            playing = true;
        } else {
            attempt.playing.set(false);
            audioPlayer.stop();
            playing = false;
        }
    }

    /**
     * 播放本地音频
     */
    private void playLocalSound(int position, String localSoundPath, final AttemptEntity attempt) {
        // Playback always starts at position 0. When the end is reached the player is asked to
        // stop, and only after its stop callback are the flags cleared on the UI thread.
        audioPlayer.play(position, localSoundPath, new PlayerManager.OnPlayEndListener() {
            @Override
            public void onPlayEnd(int position) {
                audioPlayer.sendStopMessage(new PlayerManager.OnStopListener() {
                    @Override
                    public void onStop() {
                        // The stop listener may run off the main thread, and the attempt's playing
                        // observable is bound to the UI, so the reset is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                attempt.playing.set(false);
                                playing = false;
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 切换录音
     */
    private void toggleRecording() {
        // 无网
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(this, getResources().getString(R.string.please_check_net));
            return;
        }

        AppUtils.showNotWifiTip(this);
        // Nothing happens before an attempt has loaded. The first call hides the record button,
        // shows the wave view and starts recording; the next stops the engine and restores the
        // button.
        if (currentAttempt != null) {
            if (!recording) {
                bottomLayout.setVisibility(View.GONE);
                waveView.setVisibility(View.VISIBLE);
                // 录音时停止播放
                if (playing) {
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                    currentAttempt.playing.set(false);
                    playing = false;
                }
                startRecording();
                recording = true;
            } else {
                // stopEngine stops the recorder, which leads to onStopped and the engine's final
                // scoring result.
                stopEngine();
                bottomLayout.setVisibility(View.VISIBLE);
                waveView.stopAnimation();
                waveView.setVisibility(View.GONE);
                recording = false;
            }
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        if (currentAttempt != null) {
            // Each attempt gets its own folder; for an attempt id 42 the path is getRecordPath()
            // followed by 42/42.wav, so a new take overwrites the previous one.
            String recordPath = FileUtils.getRecordPath() + currentAttempt.getId() + "/" +
                    currentAttempt.getId() + ".wav";
            if (recorder != null) {
                // The attempt's answer is handed to the callback as the reference text the engine
                // scores against.
                recorder.start(recordPath, new RecordCallback(currentAttempt.getAnswer()));
            }
        }
    }

    /**
     * 请求历史最佳
     */
    private void requestBestHistory() {
        // Requires both ids for the query and skips while an earlier request is still pending its
        // dialog.
        if (currentAttempt != null && structureInfo != null && !bestHistoryRequested) {
            bestHistoryRequested = true;
            presenter.loadBestHistory(currentAttempt.getId(), structureInfo.getId());
        }
    }

    /**
     * 统计学情
     */
    public void reportQuestionResult(RecordScoreEntity recordScoreEntity) {
        // Each score part is sent only when the product, attempt, structure and score are all
        // present; otherwise nothing is submitted.
        if (productEntity != null && currentAttempt != null
                && structureInfo != null && recordScoreEntity != null) {
            Log.d(TAG, "statisticsQuestionTrainResult==>productId=" + productEntity.getId()
                    + ", attmptId=" + currentAttempt.getId()
                    + ", unitId=" + structureInfo.getId()
                    + ", accurate=" + recordScoreEntity.getPron()
                    + ", complete=" + recordScoreEntity.getIntegrity()
                    + ", fluent=" + recordScoreEntity.getFluency()
                    + ", totalScore=" + recordScoreEntity.getOverall());
            presenter.submitTrainResult(productEntity.getId(), currentAttempt.getId(), structureInfo.getId(), recordScoreEntity.getPron(),
                    recordScoreEntity.getIntegrity(), recordScoreEntity.getFluency(),
                    recordScoreEntity.getOverall());
        }
    }

    /**
     * The dialog is created once and reused: later scores are pushed in with showScore. Confirm
     * starts a new recording through toggleRecording; cancel marks the practice complete.
     */
    private void showScoreDialog(RecordScoreEntity recordScoreEntity) {
        if (recordScoreEntity != null) {
            if (scoreDialog == null) {
                scoreDialog = new RecordScoreDialog(this, recordScoreEntity, new ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // 重新录音
                        toggleRecording();
                    }

                    @Override
                    public void onCancel() {
                        saveStructureInfo();
                    }
                });
            } else {
                scoreDialog.showScore(recordScoreEntity);
            }

            // If the dialog is still showing when a new score arrives, this call dismisses it
            // instead of showing it.
            if (!scoreDialog.isShowing()) {
                scoreDialog.show();
            } else {
                scoreDialog.dismiss();
            }
        }
    }

    /**
     * 保存课件信息到本地数据库
     */
    private void saveStructureInfo() {
        // The database insert runs on an IO thread and its single item is delivered on the main
        // thread, where the broadcast is sent.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Only the id and the completion flag are set on the new record; the other fields
                // are left at their defaults.
                if (structureInfo != null) {
                    StructureInfo completedInfo = new StructureInfo();
                    completedInfo.setId(structureInfo.getId());
                    completedInfo.setPracticeComplete(1);
                    structureInfoSaver.insert(completedInfo);
                }
                // An item is emitted even without a structure, so the broadcast and the
                // single-attempt exit still happen.
                emitter.onNext("onNext");
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(TryOnesHandActivity.this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Log.d(TAG, "saveStructureInfoToDB==>insert success...position=" + itemPosition);
                        // 发送广播通知练习完成
                        Intent intent = new Intent("com.ixleria.kouyu.PRACTICE_FINISH_ACTION");
                        intent.putExtra("itemPosition", itemPosition);
                        sendBroadcast(intent);
                        // 只有一份作业时直接退出
                        if (presenter.attempts.size() == 1) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 接口回调：评测结果
     */
    private class ResultCallback implements AIEngine.aiengine_callback {

        @SuppressLint("LongLogTag")
        public ResultCallback() {
        }

        @SuppressLint("LongLogTag")
        @Override
        public int run(byte[] tokenBytes, int type, byte[] resultBytes, int len) {
            Log.d(TAG, "ResultCallback==>run...threadId=" + Thread.currentThread().getId()
                    + ", threadName=" + Thread.currentThread().getName());
            Log.d(TAG, "ResultCallback==>type=" + type + ", size=" + len);
            // Only JSON messages are handled; other message types only log and return 0. A JSON
            // message carrying sound_intensity is a live level reading, and any other JSON message
            // is treated as the final result.
            if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                // The token bytes are decoded with the platform default charset and logged only.
                String tokenId = new String(tokenBytes);
                Log.d(TAG, "call back token id: " + tokenId);
                // Only the first len bytes are valid, and trim drops surrounding whitespace before
                // parsing.
                String resultRawData = new String(resultBytes, 0, len).trim();
                // A one-element array lets the anonymous Runnable below read an entity assigned
                // after the array is declared, since captured locals must be effectively final.
                final RecordScoreEntity[] resultEntity = {null};
                try {
                    JSONObject jsonObj = new JSONObject(resultRawData);
                    Log.d(TAG, "mResultCallback==>jsonObj=" + jsonObj.toString());
                    if (jsonObj != null) {
                        if (jsonObj.has("sound_intensity")) {
                            final int soundIntensity = jsonObj.getInt("sound_intensity");
                            Log.d(TAG, "------------sound_intensity=" + soundIntensity);
                            // The engine may call back on its own thread, so view updates are
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    waveView.setWaveHeight(soundIntensity);
                                }
                            });
                        } else {
                            // The entity is created before the fields are checked, but the dialog
                            // is shown only when a result object exists.
                            resultEntity[0] = new RecordScoreEntity();
                            if (jsonObj.has("recordId")) {
                                String recordId = jsonObj.getString("recordId");
                                resultEntity[0].setRecordId(recordId);
                            }
                            if (jsonObj.has("result")) {
                                JSONObject result = jsonObj.getJSONObject("result");
                                if (result != null) {
                                    // Each missing score field stays 0; for example, a result with
                                    // overall 80 and no fluency yields fluency 0 in the dialog.
                                    int overall = 0;
                                    int pron = 0;
                                    int integrity = 0;
                                    int fluency = 0;
                                    if (result.has("overall")) {
                                        overall = result.getInt("overall");
                                    }
                                    if (result.has("pron")) {
                                        pron = result.getInt("pron");
                                    }
                                    if (result.has("integrity")) {
                                        integrity = result.getInt("integrity");
                                    }
                                    if (result.has("fluency")) {
                                        fluency = result.getInt("fluency");
                                    }
                                    Log.d(TAG, "mResultCallback==>overall=" + overall
                                            + ", pron=" + pron
                                            + ", integrity=" + integrity
                                            + ", fluency=" + fluency);
                                    resultEntity[0].setOverall(overall);
                                    resultEntity[0].setPron(pron);
                                    resultEntity[0].setIntegrity(integrity);
                                    resultEntity[0].setFluency(fluency);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showScoreDialog(resultEntity[0]);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed message is logged and skipped, so no dialog appears for it, but
                    // the result time below is still recorded.
                    ErrorLogger.log(e);
                    Log.e(TAG, "json err=" + e.getMessage());
                }
                // This runs for every JSON message, sound-intensity ones included, so the logged
                // wait reflects the latest callback.
                resultTime = System.currentTimeMillis();
                Log.d(TAG, "wait time for result: " + (resultTime - stopTime));
            }
            return 0;
        }
    }

    /**
     * 接口回调：录音数据
     */
    private class RecordCallback implements AIRecorder.Callback {

        /**
         * The reference text, escaped once in onStarted before it is placed into the engine
         * config.
         */
        private String sentence;

        public RecordCallback(String sentence) {
            this.sentence = sentence;
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onStarted() {
            Log.d(TAG, "onStarted==>sentence");
            // The sentence is spliced into a JSON string literal below, so it is quoted as JSON
            // and the surrounding quotes are then removed. For example, say "hi" becomes
            // say \"hi\", and a backslash or line break is escaped too.
            if (!TextUtils.isEmpty(sentence)) {
                String quoted = JSONObject.quote(sentence);
                sentence = quoted.substring(1, quoted.length() - 1);
            }
            // Declares 16 kHz mono audio with 2-byte samples, matching what the recorder feeds. It
            // enables sound intensity so level messages reach ResultCallback, and puts the user id
            // from preferences into the app section.
            String config = "{" +
                    "\"coreProvideType\": " + "\"cloud\"" + ", " +
                    "\"app\": " +
                    "{" +
                    "\"userId\": " + "\"" + PreferenceUtils.getString("userId", "") + "\"" +
                    "}, " +
                    "\"audio\": " +
                    "{" +
                    "\"audioType\": " + "\"wav\"" + ", " +
                    "\"channel\": " + 1 + ", " +
                    "\"sampleBytes\": " + 2 + ", " +
                    "\"sampleRate\": " + 16000 +
                    "}, " +
                    "\"request\": " +
                    "{" +
                    "\"coreType\": " + "\"en.pred.exam\"" + ", " +
                    "\"refText\":" + "\"" + sentence + "\"" + ", " +
                    "\"rank\": " + 100 + ", " +
                    "\"attachAudioUrl\": " + 1 + ", " +
                    "\"client_params\":{\"ext_subitem_rank4\":0}" +
                    "}, " +
                    "\"soundIntensityEnable\": " + 1 +
                    "}";
            // The engine writes a zero-terminated token id into this 64-byte buffer.
            byte[] id = new byte[64];
            // Each start gets a new ResultCallback; all of them write into this activity's fields
            // and views.
            int ret = AIEngine.aiengine_start(engineHandle, config, id, new ResultCallback(), getApplicationContext());
            Log.d(TAG, "engine start: " + ret + ", id" + id + ", engine param: " + config);
            // A start failure stops the recorder and engine at once, but the recording flag and
            // views stay as toggleRecording set them.
            if (ret == -1) {
                stopEngine();
            }
            int length;
            // Finds the first zero byte; for example, a 32-character id followed by a zero gives
            // length 32, and a buffer with no zero uses all 64 bytes.
            for (length = 0; length < id.length; length++) {
                if (0 == id[length]) {
                    break;
                }
            }
            String tokenId = new String(id, 0, length);
            Log.d(TAG, "token id: " + tokenId);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onData(byte[] data, int size) {
            // Each recorded chunk goes straight to the engine, which scores as audio arrives.
            AIEngine.aiengine_feed(engineHandle, data, size);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onStopped() {
            Log.d(TAG, "onStopped==>");
            // Stopping the engine asks it for the final result, which arrives later through
            // ResultCallback.
            AIEngine.aiengine_stop(engineHandle);
            // The stop time is recorded here so the result callback can log the wait.
            stopTime = System.currentTimeMillis();
        }
    }

    /**
     * 结束引擎.
     */
    private void stopEngine() {
        // Used by both the toggle and a failed start; the engine is stopped even when there is no
        // recorder.
        if (recorder != null) {
            recorder.stop();
        }
        AIEngine.aiengine_stop(engineHandle);
    }

    @Override
    public void showSummaries(List<SummaryEntity> list) {

    }

    @Override
    public void getCourseWareFailure() {
        // A failed load switches to the no-content layout and also ends the loading dialog opened
        // in loadAttempts.
        hidenLoadingDialog();
        binding.scrollView.setVisibility(View.GONE);
        binding.layoutNoContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPractice(PracticeEntity practiceEntity) {

    }

    @Override
    public void showAttempts(List<AttemptEntity> list) {
        // The loading dialog is hidden before the list is applied, whether the list is empty or
        // not.
        hidenLoadingDialog();
        setAttempts(list);
    }

    @Override
    public void showBestHistory(BestHistoryEntity entity) {
        Log.d(TAG, "onStatBestHistorySuccess==>");
        showBestHistoryDialog(entity);
    }

    @Override
    public void onStatQuestionTrainResultSuccess() {
        Log.d(TAG, "onStatQuestionTrainResultSuccess==>");
    }

    @Override
    public void onStatFailure() {
    }

    /**
     * 作业翻页监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Index of the dot currently enabled; it must stay within the dot count.
         */
        public int lastPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected==>position=" + position);
            if (presenter.attempts != null && !presenter.attempts.isEmpty()) {
                // The modulo maps a pager position onto the list, for example position 4 with 3
                // attempts selects attempt 1.
                int realPosition = position % presenter.attempts.size();
                // lastPosition must match an existing dot. showIndicatorDots sets it to 0 when the
                // dots are rebuilt.
                indicatorLayout.getChildAt(lastPosition).setEnabled(false);
                indicatorLayout.getChildAt(realPosition).setEnabled(true);
                // The selected attempt becomes current, so recording, key words, answer and best
                // history all follow the visible page.
                currentAttempt = presenter.attempts.get(realPosition);
                if (currentAttempt != null) {
                    if (!TextUtils.isEmpty(currentAttempt.getGjc())) {
                        binding.layoutKeyWords.setVisibility(View.VISIBLE);
                    } else {
                        binding.layoutKeyWords.setVisibility(View.GONE);
                    }
                    // 参考答案
                    if (!TextUtils.isEmpty(currentAttempt.getAnswer())) {
                        binding.layoutReferenceAnswer.setVisibility(View.VISIBLE);
                    } else {
                        binding.layoutReferenceAnswer.setVisibility(View.GONE);
                    }
                    // The newly shown attempt is marked not playing, and audio from the previous
                    // page is stopped below.
                    currentAttempt.playing.set(false);
                }
                lastPosition = realPosition;
                if (playing && audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    playing = false;
                }
                // The answer panel is collapsed and emptied so the old page's answer never shows
                // over the new one.
                answerShown = false;
                answerText.setVisibility(View.GONE);
                answerText.setText("");
                answerToggle.setSelected(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the flags and views are reset here; the player and recorder are not called.
        if (playing) {
            if (currentAttempt != null) {
                currentAttempt.playing.set(false);
            }
            playing = false;
        }
        if (recording) {
            bottomLayout.setVisibility(View.VISIBLE);
            waveView.stopAnimation();
            waveView.setVisibility(View.GONE);
            recording = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The wave animation is stopped and both view models disposed so their pending work no
        // longer calls back into this screen.
        super.onDestroy();
        if (waveView != null) {
            waveView.stopAnimation();
        }
        if (null != presenter) {
            presenter.dispose();
        }
        if (downloader != null) {
            downloader.dispose();
        }
        // A score dialog still showing is dismissed so it does not outlive its activity.
        if (scoreDialog != null && scoreDialog.isShowing()) {
            scoreDialog.dismiss();
        }
    }
}
