/*
 * Runs a sentence-by-sentence speaking practice screen. It loads a practice entity through the
 * course-ware view model and lists its sentences in a RecyclerView, where the user can play each
 * sentence's audio, record their own reading, play that recording back and have it scored by the
 * AIEngine evaluator. The adapter's row callbacks and selection listener all act on state shared
 * here (isPlaying, isRecording, isPlayback, currentPosition, recordingPosition) and on
 * per-sentence flags, then rebind rows with a "payloads" payload. A recording flows from the
 * recorder into RecordCallback, which starts an engine session and feeds it audio; the engine
 * answers through ResultCallback, which stores the scores in viewModel.recordScores and refreshes
 * the row. The first sentence auto-plays once, and broadcasts from other screens switch the
 * display language or close this one.
 */
package com.ixleria.kouyu.training.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import app.cache.StructureInfoDao;
import app.callback.Callback;
import app.databinding.PracticeBinding;

import binding.BindingAdapters;

import app.log.ErrorLogger;

import com.chivox.AIEngine;
import com.chivox.android.AIRecorder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.library.net.NetworkUtils;
import com.ixleria.kouyu.training.adapter.PracticeAdapter;
import com.ixleria.kouyu.training.entity.AttemptEntity;
import com.ixleria.kouyu.training.entity.BestHistoryEntity;
import com.ixleria.kouyu.training.entity.PracticeEntity;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.entity.RecordScoreEntity;
import com.ixleria.kouyu.training.entity.SentenceEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.training.entity.SummaryEntity;
import com.ixleria.kouyu.training.view.PracticeView;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.utils.FileUtils;
import com.ixleria.kouyu.utils.PlayerManager;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.SmoothScrollLayoutManager;
import com.ixleria.kouyu.utils.ToastUtils;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.DividerItemDecoration;
import com.ixleria.kouyu.widget.LanguagePopup;
import com.ixleria.kouyu.widget.NoticeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import callback.RecordStateCallback;

import viewmodel.CourseWareViewModel;
import viewmodel.ServiceConfigViewModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟读
 */

public class PracticeActivity extends BaseRecordActivity implements View.OnClickListener, PracticeView {
    private static final String TAG = PracticeActivity.class.getName();
    /**
     * Created and registered in onCreate through registerActionReceiver, and unregistered in
     * onDestroy only when it is non-null.
     */
    private ActionReceiver actionReceiver;
    private CommonTitlebar titlebar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SmoothScrollLayoutManager layoutManager;
    private PracticeAdapter adapter;
    private PracticeBinding binding;
    private CourseWareViewModel viewModel;
    /**
     * Used only when a sentence's audio is not yet cached at its local path; it is disposed in
     * onDestroy.
     */
    private ServiceConfigViewModel soundDownloader;/// 音频文件下载
    /**
     * 是否正在播放
     */
    private boolean isPlaying = false;
    /**
     * 是否正在录音
     */
    private boolean isRecording = false;
    /**
     * 正在录音的位置
     */
    private int recordingPosition = -1;
    /**
     * 是否正在播放录音
     */
    private boolean isPlayback = false;
    /**
     * 最后一个是否显示分数
     */
    private boolean hasShownScore = false;
    /**
     * 录音文件
     */
    private File recordFile;
    /**
     * 当前页面
     */
    private int currentPosition = -1;

    //是否输入显示中文，还是英语，还是双语，0中文语，1英语，2双语
    private int languageType = 2;
    /**
     * Built lazily on the first showTipDialog call and reused for every later call.
     */
    private NoticeDialog tipDialog;
    /**
     * Disposed before a new countdown starts and when a play tap starts audio, so a stale
     * countdown cannot stop a later recording.
     */
    private Disposable countdownDisposable;/// 评测录音结束倒计时
    /**
     * Stays null until showPractice runs; onClick reads its courseType to decide whether the
     * try-it action is allowed.
     */
    private PracticeEntity practiceEntity;
    /**
     * Built lazily on the first showMorePopup call.
     */
    private LanguagePopup morePopup;
    /**
     * structureInfo, productEntity and baseLevelCommonItem come from Serializable intent extras
     * and may each be null; loadPractice and the title setup check them before use.
     */
    private StructureInfo structureInfo;
    private ProductEntity productEntity;
    private BaseLevelCommonItem baseLevelCommonItem;
    /**
     * 是否开始跟读练习
     */
    private boolean isStarted = false;
    /**
     * Both hold System.currentTimeMillis() stamps. recordStopTime is set when recording stops and
     * resultTime when an engine JSON message arrives, and their difference is only logged.
     */
    private long resultTime, recordStopTime;
    /**
     * Read on a background thread in fetchStructureStatus to get the stored practice-complete
     * flag.
     */
    private StructureInfoDao structureInfoDao;
    /**
     * Read from the intent with a default of 0 and only forwarded to TryOnesHandActivity.
     */
    private int itemPosition;
    /**
     * Defaults to 2 when the extra is missing. That value matches neither branch in onCreate, so
     * the title bar's right side and the bottom layout keep their layout defaults.
     */
    private int practiceType;//0 跟读 1角色扮演
    /**
     * Defaults to 0. The code treats 1 as opened from course details and 2 as opened from the
     * route map, and it is also passed to the adapter and to SwitchLanguageActivity.
     */
    private int fromType;
    /**
     * Handles the three row buttons. The selection listener and startFirstSentence also call
     * onPlayClick directly, so play logic lives only here.
     */
    private PracticeAdapter.PracticeActionListener adapterListener = new PracticeAdapter.PracticeActionListener() {
        @Override
        public void onPlayClick(int position) {
            // The tapped row becomes current before the network check, so even an offline tap
            // moves currentPosition.
            currentPosition = position;
            if (!NetworkUtils.isNetworkAvailable(PracticeActivity.this)) {
                ToastUtils.showLong(PracticeActivity.this, PracticeActivity.this.getResources().getString(com.ixleria.kouyu.R.string.please_check_net));
            } else if (audioPlayer != null && position < viewModel.sentences.size()) {
                final SentenceEntity entity = viewModel.sentences.get(position);
                if (entity == null) {
                    return;
                }

                // Play works as a toggle. When isPlaying is set, the tap only stops audio, and
                // isPlaying is cleared inside the stop callback rather than here. If isPlaying is
                // set while the player is not yet playing, for example during a download, the tap
                // does nothing.
                if (isPlaying) {
                    if (audioPlayer.isPlaying()) {
                        /// 音频正在播放，停止播放
                        audioPlayer.sendStopMessage(new PlayerManager.OnStopListener() {
                            @Override
                            public void onStop() {
                                // Hops to the UI thread so the entity flag, the adapter
                                // notification and isPlaying change together on the main thread,
                                // whatever thread calls the stop listener.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        entity.setPlaying(false);
                                        // A non-null payload lets the adapter do a partial bind of
                                        // the row instead of a full rebind.
                                        adapter.notifyItemChanged(position, "payloads");
                                        isPlaying = false;
                                    }
                                });
                            }
                        });

                    }
                } else {

                    // Before starting sentence audio, any running recorder and the 40-second score
                    // countdown are stopped, so the recorder is idle while the sentence plays.
                    if (!audioPlayer.isPlaying()) {
                        if (recorder != null && recorder.isRunning()) {
                            recorder.stop();
                        }
                        ///停止录音倒计时
                        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                            countdownDisposable.dispose();
                        }
                        entity.setRecording(false);
                        /// 设置播放状态
                        entity.setPlaying(true);
                        /// 播放是否有录音文件
                        updatePlaybackType(entity);
                        /// 播放当前跟读音频
                        String sound = entity.getSound();
                        /// 下载音频
                        if (!TextUtils.isEmpty(sound)) {
                            // Plays from the local cache when the file exists, and otherwise
                            // downloads it first; an empty sound URL skips playback entirely.
                            playSentenceSound(position, sound, entity);
                        }

                    }
                    // Set as soon as playback is requested, before the audio actually starts; the
                    // play-end, stop and download-error paths clear it again.
                    isPlaying = true;
                }
            }

        }

        @Override
        public void onRecordClick(final int position, PracticeAdapter.PracticeViewHolder holder) {
            currentPosition = position;

            if (!NetworkUtils.isNetworkAvailable(PracticeActivity.this)) {
                ToastUtils.showLong(PracticeActivity.this, PracticeActivity.this.getResources().getString(com.ixleria.kouyu.R.string.please_check_net));
            } else {
                // Sentence audio is stopped before recording. isPlaying drops to false only when
                // the player confirms the stop.
                if (isPlaying) {
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.sendStopMessage(new PlayerManager.OnStopListener() {
                            @Override
                            public void onStop() {
                                isPlaying = false;
                            }
                        });
                    }
                }

                if (viewModel.sentences != null && position < viewModel.sentences.size()) {
                    SentenceEntity entity = viewModel.sentences.get(position);
                    if (entity != null) {
                        // The record button toggles. A tap while recording stops the row held in
                        // recordingPosition, not the tapped row. Example: while row 2 records,
                        // tapping record on row 5 stops row 2 and shows its score, and row 5 does
                        // not start.
                        if (isRecording) {
                            //stop recording
                            stopRecording();
                            SentenceEntity recordedEntity = viewModel.sentences.get(recordingPosition);
                            recordedEntity.setRecording(false);
                            // Playback type 0 means no recording, 1 means a recording is available
                            // and 2 means it is playing back. updatePlaybackType and
                            // onPlaybackClick use the same values.
                            recordedEntity.setPlaybackType(1);
                            hasShownScore = true;
                            recordedEntity.setShowScore(true);
                            adapter.notifyItemChanged(recordingPosition, "payloads");
                            isRecording = false;
                        } else {
                            // The same recorder object both records and plays back, so any
                            // playback of an earlier recording is stopped before a new recording
                            // starts.
                            if (isPlayback) {
                                if (recorder != null && recorder.isRunning()) {
                                    recorder.stop();
                                }
                                isPlayback = false;
                            }

                            final String sentence = entity.getSentence();
                            if (!TextUtils.isEmpty(entity.getSentence())) {
                                entity.setPlaying(false);
                                entity.setRecording(true);
                                entity.setPlaybackType(0);
                                // Each sentence has one recording file keyed by its id, so a new
                                // take overwrites the last one. Example: id 17 gives
                                // getRecordPath() + "practice/17.wav". Playback, row selection and
                                // updatePlaybackType build this same path.
                                final String wavPath = FileUtils.getRecordPath() + "practice/" + entity.getId() + ".wav";
                                recordFile = new File(wavPath);

                                Log.d(TAG, "onSoundRecord==>wavPath=" + wavPath);
                                if (recorder != null) {
                                    // RecordCallback starts the evaluation engine in onStarted,
                                    // using this sentence as the reference text and this position
                                    // as the row that receives the scores.
                                    recorder.start(wavPath, new RecordCallback(sentence, position));
                                }
                                /// 开始评测录音倒计时计时
                                startScoreCountdown(position, entity);
                                isRecording = true;
                                recordingPosition = position;
                                adapter.notifyItemChanged(position, "payloads");
                            } else {
                                // A sentence with no text cannot be scored, so nothing is recorded
                                // and only a toast is shown.
                                ToastUtils.showLong(PracticeActivity.this, PracticeActivity.this.getResources().getString(com.ixleria.kouyu.R.string.resource_no_support));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPlaybackClick(final int position) {
            currentPosition = position;
            // Sentence audio is stopped first so the recording is not heard over it; isPlaying is
            // cleared in the stop callback.
            if (isPlaying) {
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.sendStopMessage(new PlayerManager.OnStopListener() {
                        @Override
                        public void onStop() {
                            isPlaying = false;
                        }
                    });
                }
            }

            if (viewModel.sentences != null && position < viewModel.sentences.size()) {
                final SentenceEntity entity = viewModel.sentences.get(position);
                if (entity != null) {
                    // The playback button toggles on isPlayback. The first tap plays the saved
                    // recording, and the next tap stops it.
                    if (!isPlayback) {
                        final String wavPath = FileUtils.getRecordPath() + "practice/" + entity.getId() + ".wav";
                        File file = new File(wavPath);
                        // Playback starts only if this sentence's recording file exists.
                        // setLastPath points the recorder at that file before playback.
                        if (!TextUtils.isEmpty(wavPath) && file.exists() && recorder != null) {
                            recorder.setLastPath(wavPath);
                            recorder.playback(new AIRecorder.PlayCallback() {
                                @Override
                                public void onPlayStoped() {
                                    // isPlayback is cleared right away in the callback, while the
                                    // row update is posted to the UI thread.
                                    isPlayback = false;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            entity.setPlaybackType(1);
                                            adapter.notifyItemChanged(position, "payloads");
                                        }
                                    });
                                }

                            });

                        }

                        // The row switches to type 2 as soon as playback is requested, and the
                        // stop callback sets it back to 1 when playback ends.
                        entity.setPlaying(false);
                        entity.setPlaybackType(2);
                        adapter.notifyItemChanged(position, "payloads");
                        isPlayback = true;
                    } else {
                        /// 停止录音回放
                        if (recorder != null) {
                            Log.d(TAG, "onSoundPlayback==>mRecorder isRunning=" + recorder.isRunning() + ", mIsPlayback=" + isPlayback);
                            // Stopping the recorder ends the playback; the row returns to
                            // "recording available" and both recording and playback flags are
                            // cleared.
                            recorder.stop();
                        }
                        entity.setPlaybackType(1);
                        adapter.notifyItemChanged(position, "payloads");
                        isRecording = false;
                        isPlayback = false;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding; every view below is read from this binding.
        binding  = DataBindingUtil.setContentView(this, R.layout.activity_practice);
        viewModel = new CourseWareViewModel(this);
        soundDownloader = new ServiceConfigViewModel();
        // Registers startCallback, so the recorder's ready signal can trigger auto-play of the
        // first sentence.
        setCallback(startCallback);
        if (getIntent() != null) {
            // Intent defaults are itemPosition 0, practiceType 2 and fromType 0; the Serializable
            // extras stay null when absent.
            itemPosition = getIntent().getIntExtra("itemPosition",0);
            productEntity = (ProductEntity) getIntent().getSerializableExtra("productEntity");
            structureInfo = (StructureInfo) getIntent().getSerializableExtra("structureInfo");
            practiceType = getIntent().getIntExtra("practiceType", 2);
            fromType = getIntent().getIntExtra("fromType", 0);
            baseLevelCommonItem = (BaseLevelCommonItem) getIntent().getSerializableExtra("baseLevelCommonItem");
        }

        titlebar = binding.titlebar;
        titlebar.setLeftLayoutVisibility(View.VISIBLE);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button and the Back key both go through exitPractice, so
                // recordings are deleted on either path.
                exitPractice();
            }
        });
        titlebar.setMiddleText(R.string.practice_without_forget);

        // Repeat practice shows the more button, which opens the language popup, and a bottom
        // button labelled try it.
        if (practiceType == 0) {//跟读
            titlebar.setRightLayoutVisibility(View.VISIBLE);
            titlebar.setRightImage(R.drawable.ic_btn_more);
            titlebar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMorePopup();
                }
            });
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.bottomText.setText(R.string.try_ones_hand);
        } else if (practiceType == 1) {//角色扮演
            // Role play swaps the right icon for a text button that opens SwitchLanguageActivity;
            // that screen's result comes back through the broadcasts handled by ActionReceiver.
            titlebar.setRightLayoutVisibility(View.VISIBLE);
            titlebar.setRightIvVisibility(View.GONE);
            titlebar.setRightImgTvVisibility(View.VISIBLE);
            titlebar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops playback and recording on the current row, then rebinds it before
                    // leaving this screen.
                    stopCurrentPlayback();

                    /// 更新原来录音选中状态
                    if (adapter != null) {
                        adapter.notifyItemChanged(currentPosition, "payloads");
                    }
                    Intent intent = new Intent(PracticeActivity.this, SwitchLanguageActivity.class);
                    intent.putExtra("languageType", languageType);
                    intent.putExtra("fromType", fromType);
                    intent.putExtra("structureInfo", (Serializable) structureInfo);
                    intent.putExtra("baseLevelCommonItem", baseLevelCommonItem);
                    // The sentence list is attached only when it is non-empty, so the other screen
                    // may receive no sentenceEntities extra.
                    if (!viewModel.sentences.isEmpty()) {
                        intent.putExtra("sentenceEntities", (Serializable) viewModel.sentences);
                    }
                    startActivity(intent);
                }
            });
            // From course details, the title shows the structure's phonetic name and the bottom
            // button stays hidden. From the route map, the title uses the item's name, and
            // showPractice later decides the bottom button from courseType.
            if (fromType == 1) {//课程详情里 角色扮演
                if (structureInfo != null){
                    BindingAdapters.setPhoneticName(titlebar.getMiddleTv(), structureInfo.getName());
                }
                binding.bottomLayout.setVisibility(View.GONE);
            } else if (fromType == 2) {//路线图里 角色扮演
                if (baseLevelCommonItem != null) {
                    titlebar.setMiddleText(baseLevelCommonItem.getName());
                }
            }
        }
        binding.bottomLayout.setOnClickListener(this);
        refreshLayout = binding.refreshLayout;
        // Both pull gestures are disabled. If they were enabled, refresh would reload the data and
        // load-more would only finish after a 1000 ms delay.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                PracticeActivity.this.refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadPractice();
                PracticeActivity.this.refreshLayout.finishRefresh();
            }
        });
        recyclerView = binding.recyclerView;
        layoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The 0.3 dp divider height is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 0.3f), R.color.divide_line_color));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter gets the same view model, so it reads the sentence list and score map that
        // this activity changes.
        adapter = new PracticeAdapter(this, viewModel, fromType);
        recyclerView.setAdapter(adapter);
        adapter.setActionListener(adapterListener);
        adapter.setSelectListener(new PracticeAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(final int position, PracticeAdapter.PracticeViewHolder holder) {

                // Per-row state is reset only when the selection moves to a different row;
                // reselecting the current row only triggers the full rebind at the end.
                if (currentPosition != position) {
                    currentPosition = position;
                    // Every other row hides its score and playing state. The newly selected row
                    // shows a score only if its recording file exists. hasShownScore is cleared
                    // whenever another row exists.
                    for (int i = 0; i < viewModel.sentences.size(); i++) {
                        SentenceEntity entity = viewModel.sentences.get(i);
                        if (entity != null) {
                            if (i != currentPosition) {
                                hasShownScore = false;
                                entity.setShowScore(false);
                                entity.setPlaying(false);
                            } else {
                                String wavPath = FileUtils.getRecordPath() + "practice/" + entity.getId() + ".wav";
                                File file = new File(wavPath);
                                if (file.exists()) {
                                    /// 如果已录音才显示分数
                                    entity.setShowScore(true);
                                } else {
                                    entity.setShowScore(false);
                                }
                            }
                        }
                    }

                    // A recording in progress is stopped when the selection moves, and the row
                    // that was recording is taken from recordingPosition.
                    if (isRecording) {
                        if (recorder != null && recorder.isRunning()) {
                            // 停止录音
                            recorder.stop();
                            viewModel.sentences.get(recordingPosition).setRecording(false);
                            isRecording = false;
                        }
                    }

                    // If audio was playing, it follows the selection: the old audio is stopped and
                    // the new row's sentence starts inside the stop callback. That restart happens
                    // only while the player reports it is playing.
                    if (isPlaying) {
                        if (position < viewModel.sentences.size()) {

                            final SentenceEntity entity = viewModel.sentences.get(position);
                            if (entity == null) {
                                return;
                            }
                            if (recorder != null && recorder.isRunning()) {
                                recorder.stop();
                            }
                            entity.setRecording(false);
                            /// 设置播放状态
                            entity.setPlaying(true);
                            /// 播放是否有录音文件
                            updatePlaybackType(entity);

                            if (audioPlayer != null && audioPlayer.isPlaying()) {
                                /// 音频正在播放，停止播放
                                audioPlayer.sendStopMessage(new PlayerManager.OnStopListener() {
                                    @Override
                                    public void onStop() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                isPlaying = false;
                                                /// 播放当前跟读音频
                                                String sound = entity.getSound();
                                                /// 下载
                                                if (!TextUtils.isEmpty(sound)) {
                                                    playSentenceSound(position, sound, entity);
                                                    isPlaying = true;
                                                }

                                            }
                                        });
                                    }
                                });

                            }
                        }
                    } else {

                        // 播放
                        adapterListener.onPlayClick(position);
                    }
                }

                // The loop above may have changed any row, so every row is rebound with a payload.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payloads");
            }
        });
        // Built from the application context, so the DAO holds no reference to this activity.
        structureInfoDao = new StructureInfoDao(getApplicationContext());
        registerActionReceiver();
        loadPractice();
    }

    /**
     * Loads the practice data. Role play opened from the route map loads by the item's unit id,
     * and every other case loads by the structure id.
     * If the needed extra is null, nothing is loaded and no loading dialog is shown.
     */
    private void loadPractice() {
        if (practiceType == 1 && fromType == 2) {//路线图里 角色扮演
            if (baseLevelCommonItem != null) {
                showLoadingDialog();
                // The loading dialog shown here is hidden again in showPractice or
                // getCourseWareFailure.
                viewModel.loadPractice(baseLevelCommonItem.getUnitId());
            }
        } else {
            if (structureInfo != null) {
                showLoadingDialog();
                viewModel.loadPractice(structureInfo.getId());
            }
        }
    }
    
    /**
     * Listens for the three language-switch actions and a finish action; the handling is in
     * ActionReceiver.
     */
    private void registerActionReceiver() {
        actionReceiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixleria.kouyu.SWITCH_CHINESE_SUCCESS_ACTION");// 切换到中文成功时发送广播
        intentFilter.addAction("com.ixleria.kouyu.SWITCH_ENGLISH_SUCCESS_ACTION");// 切换到英文成功时发送广播
        intentFilter.addAction("com.ixleria.kouyu.SWITCH_DOUBLE_LANGUAGE_SUCCESS_ACTION");// 切换到双语成功时发送广播
        intentFilter.addAction("com.ixleria.kouyu.PRACTICE_FINISH_ACTION");
        registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * Smooth-scrolls only to an index inside the adapter's range, and shows a toast for any other
     * index.
     */
    public void scrollToPosition(int position) {
        if (position >= 0 && position < adapter.getItemCount()) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            Toast.makeText(this,"超出范围了",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示显示设置
     */
    private void showMorePopup() {
        // The popup and its three click handlers are built once; each handler stops current audio
        // or recording, applies the language and closes the popup.
        if (morePopup == null) {
            morePopup = new LanguagePopup(this);
            morePopup.getChineseLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopCurrentPlayback();
                    switchToChinese();
                    morePopup.close();
                }
            });
            morePopup.getEnglishLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopCurrentPlayback();
                    switchToEnglish();
                    morePopup.close();
                }
            });
            morePopup.getDoubleLanguageLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopCurrentPlayback();
                    switchToDoubleLanguage();
                    morePopup.close();
                }
            });

            // A newly built popup starts on bilingual, which matches the default languageType of
            // 2.
            switchToDoubleLanguage();
        }

        // Each call toggles the popup: it opens below the title bar's right button, or closes if
        // already showing.
        if (!morePopup.isShowing()) {
            morePopup.showBelow(titlebar.getRightLayout());
        } else {
            morePopup.close();
        }


    }

    /**
     * 切换到中文
     */
    private void switchToChinese() {
        // The display mode is held by two flags: summaryEnabled for the Chinese line and
        // practiceEnabled for the English line. Chinese only is (true, false), English only is
        // (false, true) and bilingual is (true, true). languageType is not changed here; only
        // ActionReceiver sets it.
        viewModel.summaryEnabled.set(true);
        viewModel.practiceEnabled.set(false);

        if (morePopup != null) {
            morePopup.getChineseLayout().setSelected(true);
            morePopup.getEnglishLayout().setSelected(false);
            morePopup.getDoubleLanguageLayout().setSelected(false);
        }
        if (adapter != null) {
            // Every row is rebound so the adapter applies the new flags to all rows.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payloads");
        }
    }

    /**
     * 切换到英文
     */
    private void switchToEnglish() {
        viewModel.summaryEnabled.set(false);
        viewModel.practiceEnabled.set(true);

        if (morePopup != null) {
            morePopup.getChineseLayout().setSelected(false);
            morePopup.getEnglishLayout().setSelected(true);
            morePopup.getDoubleLanguageLayout().setSelected(false);
        }

        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payloads");
        }
    }

    /**
     * 切换到中英双语
     */
    private void switchToDoubleLanguage() {
        viewModel.summaryEnabled.set(true);
        viewModel.practiceEnabled.set(true);

        if (morePopup != null) {
            morePopup.getChineseLayout().setSelected(false);
            morePopup.getEnglishLayout().setSelected(false);
            morePopup.getDoubleLanguageLayout().setSelected(true);
        }

        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payloads");
        }
    }

    /**
     * 播放时更新录音播放状态
     */
    private void updatePlaybackType(SentenceEntity entity) {
        if (entity != null) {
            // Checks the same per-sentence recording path used when recording. An existing file
            // gives type 1, so the playback button is offered, and a missing file gives type 0.
            final String wavPath = FileUtils.getRecordPath() + "practice/" + entity.getId() + ".wav";
            File file = new File(wavPath);
            Log.d(TAG, "onPlayAudio==>curPostion=" + currentPosition + ", mIsPlayback=" + isPlayback + ", exists=" + file.exists() + ", wavPath=" + wavPath);
            if (file.exists()) {
                /// 播放是否有录音文件
                entity.setPlaybackType(1);
            } else {
                entity.setPlaybackType(0);
            }
        }

    }

    /**
     * 停止当前播放
     */
    private void stopCurrentPlayback() {
        // Does nothing while no row is current (-1) or the index is past the list.
        if (currentPosition >= 0 && currentPosition < viewModel.sentences.size()) {
            SentenceEntity entity = viewModel.sentences.get(currentPosition);
            if (entity != null) {
                // Sentence audio, a running recording and a running playback on the current row
                // are each stopped only if their flag is set. isPlaying is cleared inside the
                // player's stop callback.
                if (isPlaying) {
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.sendStopMessage(new PlayerManager.OnStopListener() {
                            @Override
                            public void onStop() {
                                isPlaying = false;
                            }
                        });
                    }
                }
                entity.setPlaying(false);
                if (isRecording) {
                    if (recorder != null && recorder.isRunning()) {
                        //stop recording
                        recorder.stop();
                        entity.setRecording(false);
                        entity.setPlaybackType(1);
                        // Only for the last row with index above 0 is the list scrolled, so its
                        // score area comes into view. Example: with 5 sentences and
                        // currentPosition 4 it scrolls; with currentPosition 0 it does not.
                        if (currentPosition > 0 && currentPosition == viewModel.sentences.size() - 1) {
                            recyclerView.smoothScrollToPosition(currentPosition);
                        }
                        hasShownScore = true;
                        entity.setShowScore(true);
                        isRecording = false;
                    }
                }

                if (isPlayback) {
                    if (recorder != null && recorder.isRunning()) {
                        //stop playing
                        recorder.stop();
                        // After playback stops, the row's type is recomputed from whether the
                        // recording file exists.
                        updatePlaybackType(entity);
                        isPlayback = false;
                    }
                }
            }

        }
    }

    /**
     * 开始评测录音倒计时
     *
     */
    private void startScoreCountdown(final int position, final SentenceEntity entity) {
        // Any earlier countdown is disposed so only one countdown runs at a time.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        // interval emits 0 to 39, one per second, starting at once, and map turns each into 40 -
        // (n + 1). So the first tick gives 39 and the last gives 0, about 39 seconds after start.
        // That last tick stops the recording if it is still running.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(40L)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply( Long aLong) throws Exception {
                        return 40L - (aLong + 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(PracticeActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept( Long aLong) throws Exception {
                        // It checks isRecording, so a countdown left over after a manual stop
                        // finds the flag false and does nothing.
                        if (aLong == 0 && isRecording) {
                            stopRecording();
                            entity.setRecording(false);
                            entity.setPlaybackType(1);
                            hasShownScore = true;
                            entity.setShowScore(true);
                            adapter.notifyItemChanged(position, "payloads");
                            isRecording = false;
                        }

                    }
                });
    }

    /**
     * 播放当前句子音频
     *
     */
    private void playSentenceSound(final int position, final String soundPath, final SentenceEntity entity) {
        if (entity != null) {
            Log.d(TAG, "play==>soundPath=" + soundPath);
            // The local cache path is derived from the sentence id, and soundPath is only the
            // download source.
            final String localSoundPath = FileUtils.getSoundFilePath(entity.getId());
            File file = new File(localSoundPath);
            Log.d(TAG, "localSoundPath=" + localSoundPath);
            if (file.exists()) {
                /// 播放本地音频
                playLocalSound(position, localSoundPath, entity);
            } else {
                soundDownloader.downloadSound(soundPath, localSoundPath, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        // After a successful download the file plays from the same local path, so
                        // later plays of this sentence skip the download.
                        playLocalSound(position, localSoundPath, entity);
                    }

                    @Override
                    public void onError(CommonException e) {
                        // If the download fails, the row's playing state and isPlaying are cleared
                        // so the next tap can try again.
                        entity.setPlaying(false);
                        adapter.notifyItemChanged(position, "payloads");
                        isPlaying = false;
                    }
                });
            }
        }
    }

    /**
     * 播放本地音频
     *
     * @param position 播放位置
     * @param soundPath 音频路径
     * @param entity   句子
     */
    private void playLocalSound(int position, String soundPath, final SentenceEntity entity) {
        // When the audio ends, the player is sent a stop, and the row reset is posted to the UI
        // thread from the stop callback.
        audioPlayer.play(position, soundPath, new PlayerManager.OnPlayEndListener() {
            @Override
            public void onPlayEnd(final int position) {
                audioPlayer.sendStopMessage(new PlayerManager.OnStopListener() {
                    @Override
                    public void onStop() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                entity.setPlaying(false);
                                adapter.notifyItemChanged(position, "payloads");
                                isPlaying = false;
                            }
                        });
                    }
                });

            }
        });
        /// 显示播放状态
        if (adapter != null) {
            // Rebinds the row right away so it shows the playing state before the audio ends.
            adapter.notifyItemChanged(position, "payloads");
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // Stops both the recorder and the evaluation session on engineHandle.
        if (recorder != null) {
            recorder.stop();
        }
        AIEngine.aiengine_stop(engineHandle);

    }

    /**
     * The score, attempt and history callbacks of PracticeView have no work on this screen, so
     * their bodies stay empty.
     */
    @Override
    public void showSummaries(List<SummaryEntity> data) {

    }

    @Override
    public void getCourseWareFailure() {
        // A load failure hides the list and shows the empty-content view.
        hidenLoadingDialog();
        refreshLayout.setVisibility(View.GONE);
        binding.noContentView.setVisibility(View.VISIBLE);

    }

    @Override
    public void showPractice(PracticeEntity data) {
        hidenLoadingDialog();
        practiceEntity = data;

        if (data != null) {
            Log.d(TAG, "getCourseWarePracticeSuccess==>courseType=" + data.getCourseType());
            // In role play, the bottom button appears only when the screen was opened from the
            // route map and the course type is 3; role play opened any other way hides it.
            if (practiceType == 1) {
                if (fromType == 2) {
                    if (data.getCourseType() == 3) {//courseType 3代表可以角色扮演
                        binding.bottomLayout.setVisibility(View.VISIBLE);
                        binding.bottomText.setText(R.string.role_playing);
                    } else {
                        binding.bottomLayout.setVisibility(View.GONE);
                    }
                } else {
                    binding.bottomLayout.setVisibility(View.GONE);
                }
            }
            List<SentenceEntity> sentenceEntities = data.getSentenceList();
            // An empty or missing sentence list shows the empty view and returns early, keeping
            // any sentences already loaded.
            if (sentenceEntities == null || sentenceEntities.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                binding.noContentView.setVisibility(View.VISIBLE);
                return;
            }
            refreshLayout.setVisibility(View.VISIBLE);
            binding.noContentView.setVisibility(View.GONE);
            // The list is cleared and refilled in place, so references to viewModel.sentences held
            // elsewhere see the new sentences.
            viewModel.sentences.clear();
            viewModel.sentences.addAll(sentenceEntities);
            if (adapter != null) {
                /// 显示双语
                switchToDoubleLanguage();
                adapter.setSentences(viewModel.sentences);
                // On Android 6.0 and above the first sentence starts here only if permission is
                // already granted. Otherwise permission is requested, and the recorder-ready
                // callback can still start the first sentence later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isPermissionGranted()) {
                        /// 检查权限成功开始播放第一句
                        startFirstSentence();
                    } else {
                        requestPermission();
                    }
                } else {
                    startFirstSentence();
                }

            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            binding.noContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAttempts(List<AttemptEntity> data) {

    }

    @Override
    public void showBestHistory(BestHistoryEntity data) {

    }

    @Override
    public void onStatQuestionTrainResultSuccess() {
    }

    @Override
    public void onStatFailure() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bottom:
                if (practiceType == 0) {
                    // In repeat practice, course type 4 blocks the try-it step with a toast; any
                    // other type goes on to the completion check.
                    if (practiceEntity != null && practiceEntity.getCourseType() == 4) {//courseType 4代表不能试一试
                        ToastUtils.showLong(PracticeActivity.this, PracticeActivity.this.getResources().getString(R.string.practice_no_support));
                        return;
                    }
                    //判断是否完成了模仿发音
                    fetchStructureStatus();

                } else if (practiceType == 1) {//角色扮演
                    // The cast to ArrayList only works if the sentence list is an ArrayList of
                    // Parcelable items at runtime; any other list type throws ClassCastException.
                    Intent intent = new Intent(PracticeActivity.this, ChooseRoleActivity.class);
                    intent.putExtra("baseLevelCommonItem", baseLevelCommonItem);
                    intent.putParcelableArrayListExtra("sentenceEntities", (ArrayList<? extends Parcelable>) viewModel.sentences);
                    startActivity(intent);
                }
                break;
        }
    }
    private void fetchStructureStatus() {
        // The DAO lookup runs on a new thread, and the stored row is preferred over the intent's
        // copy. If structureInfo is null, nothing is emitted, so the tap does nothing.
        Observable.create(new ObservableOnSubscribe<StructureInfo>() {
            @Override
            public void subscribe( ObservableEmitter<StructureInfo> e) throws Exception {
                if (structureInfo != null) {
                    StructureInfo structureStatus = structureInfoDao.findById(structureInfo.getId());
                    if (structureStatus != null) {
                        Log.d(TAG, "updatePracticeStatus==>id=" + structureStatus.getId() + ", practiceComplete=" + structureStatus.getPracticeComplete());
                        e.onNext(structureStatus);
                    } else {
                        /// 数据库找不到数据，以页面初始数据为准
                        e.onNext(structureInfo);
                    }
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(PracticeActivity.this.<StructureInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<StructureInfo, StructureInfo>() {
                    @Override
                    public StructureInfo apply( StructureInfo structureStatus) throws Exception {
                        return structureStatus;
                    }
                })
                .subscribe(new Consumer<StructureInfo>() {
                    @Override
                    public void accept( StructureInfo structureStatus) throws Exception {
                        if (structureStatus != null) {
                            // The try-it step is blocked unless practice is marked complete, or
                            // every row has a score. Scores are keyed by row, so re-recording a
                            // row does not raise the count. Example: 5 rows with 3 scored and
                            // practiceComplete 0 shows the tip dialog; 5 scored, or
                            // practiceComplete 1, opens TryOnesHandActivity.
                            if (structureStatus.getPracticeComplete() != 1
                                    && (adapter.getItemCount() == 0
                                    || viewModel.recordScores.size() != adapter.getItemCount())) {
                                // Before the dialog, current audio or recording is stopped and the
                                // current row is rebound.
                                stopCurrentPlayback();
                                /// 更新原来录音选中状态
                                if (adapter != null) {
                                    adapter.notifyItemChanged(currentPosition, "payloads");
                                }
                                /// 显示弹框
                                showTipDialog();
                            } else {
                                //录完音
                                Intent intent = new Intent(PracticeActivity.this, TryOnesHandActivity.class);
                                intent.putExtra("itemPosition", itemPosition);
                                intent.putExtra("productEntity", productEntity);
                                intent.putExtra("structureInfo", (Serializable) structureInfo);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    private void showTipDialog() {
        // Confirm does nothing; the dialog only informs the user.
        if (tipDialog == null) {
            tipDialog = new NoticeDialog(this, getResources().getString(R.string.practice_dialog_tip),
                    new NoticeDialog.NoticeListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
        }
        tipDialog.show();
    }

    /// 开始第一句播放
    private void startFirstSentence() {
        // Both showPractice and the recorder's onReady call this method; the first call that finds
        // the sentences loaded plays. isStarted makes the first sentence auto-play only once. The
        // non-Wi-Fi tip is still checked on every call.
        AppUtils.showNotWifiTip(this);
        // Auto-play goes through onPlayClick(0), so it still needs the network and a non-null
        // player. isStarted becomes true even if those checks stop playback, so no retry follows.
        if (!isStarted && adapterListener != null && !viewModel.sentences.isEmpty()) {
            adapterListener.onPlayClick(0);
            isStarted = true;
        }
    }

    /// 录音开始回调
    public RecordStateCallback startCallback = new RecordStateCallback() {
        @Override
        public void onReady() {
            // The recorder's ready signal is one of the two triggers for auto-play. If the
            // sentences are not loaded yet, showPractice triggers it later.
            startFirstSentence();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause==>mCurPagePosition=" + currentPosition + ", sentence size=" + viewModel.sentences.size());
        // Only the current row is reset. Its playing and recording flags are cleared, a cut-off
        // recording is marked as scored, and its playback type is recomputed from the recording
        // file.
        if (viewModel != null && currentPosition != -1 && currentPosition < viewModel.sentences.size()) {
            final SentenceEntity entity = viewModel.sentences.get(currentPosition);
            if (entity != null) {
                if (isPlaying) {
                    entity.setPlaying(false);
                    isPlaying = false;
                }

                if (isRecording) {
                    entity.setRecording(false);
                    hasShownScore = true;
                    entity.setShowScore(true);
                    isRecording = false;
                }
                updatePlaybackType(entity);
                if (adapter != null) {
                    /// 更新原来录音选中状态
                    adapter.notifyItemChanged(currentPosition, "payloads");
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back runs exitPractice before the default key handling.
            exitPractice();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPractice() {
        // 删除当前所有录音文件
        sendBroadcast(new Intent("com.ixleria.kouyu.DELETE_PRACTICE_SOUND_FILE_ACTION"));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The countdown and DAO observables end by themselves through their DESTROY binding. The
        // view model and downloader are disposed here, and the receiver is unregistered.
        super.onDestroy();
        if (viewModel != null) {
            viewModel.dispose();
        }

        if (soundDownloader != null) {
            soundDownloader.dispose();
        }
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        hidenLoadingDialog();

    }

    /**
     * Applies language switches announced by other screens: it sets the two display flags, records
     * languageType (0 Chinese, 1 English, 2 bilingual) and rebinds every row. languageType is what
     * the role-play button later passes to SwitchLanguageActivity. The finish action closes this
     * activity.
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.ixleria.kouyu.SWITCH_CHINESE_SUCCESS_ACTION".equals(intent.getAction())) {
                    /// 切换到仅中文
                    viewModel.summaryEnabled.set(true);
                    viewModel.practiceEnabled.set(false);
                    languageType = 0;//是否输入显示中文，还是英语，还是双    0中文语，1英语，2双语
                    if (adapter != null) {
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payloads");
                    }

                } else if ("com.ixleria.kouyu.SWITCH_ENGLISH_SUCCESS_ACTION".equals(intent.getAction())) {
                    /// 切换到仅英文
                    viewModel.summaryEnabled.set(false);
                    viewModel.practiceEnabled.set(true);
                    languageType = 1;//是否输入显示中文，还是英语，还是双    0中文语，1英语，2双语
                    if (adapter != null) {
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payloads");
                    }

                } else if ("com.ixleria.kouyu.SWITCH_DOUBLE_LANGUAGE_SUCCESS_ACTION".equals(intent.getAction())) {
                    /// 切换到中英双语
                    viewModel.summaryEnabled.set(true);
                    viewModel.practiceEnabled.set(true);
                    languageType = 2;//是否输入显示中文，还是英语，还是双语，0中文语，1英语，2双语
                    if (adapter != null) {
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payloads");
                    }

                } else if ("com.ixleria.kouyu.PRACTICE_FINISH_ACTION".equals(intent.getAction())) {
                    PracticeActivity.this.finish();
                }

            }
        }
    }

    /**
     * Receives engine messages for one recording. The row position is fixed when the recording
     * starts, so a late result still updates the row that was recorded even if the selection has
     * moved.
     */
    private class ResultCallback implements AIEngine.aiengine_callback {
        private int curPagePosition;

        @SuppressLint("LongLogTag")
        public ResultCallback(int pagerPostion) {
            Log.d(TAG, "ResultCallback create==>curPagePosition=" + pagerPostion);
            curPagePosition = pagerPostion;
        }

        @SuppressLint("LongLogTag")
        @Override
        public int run(byte[] id, int type, byte[] data, int len) {
            // Only JSON messages are handled; any other type is ignored and 0 is still returned.
            if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                String id_text = new String(id);

                // Only the first len bytes are decoded, and surrounding whitespace is trimmed
                // before parsing.
                String json_text = new String(data, 0, len);
                json_text = json_text.trim();
                try {
                    JSONObject jsonObj = new JSONObject(json_text);
                    Log.d(TAG, "mResultCallback==>jsonObj=" + jsonObj.toString());
                    if (jsonObj != null) {
                        // A message with sound_intensity is a live loudness update for the row's
                        // meter; any other JSON is treated as a score result.
                        if (jsonObj.has("sound_intensity")) {
                            final int intensity = jsonObj.getInt("sound_intensity");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.updateSoundIntensity(intensity, curPagePosition);
                                    }

                                }
                            });

                        } else {
                            RecordScoreEntity recordScore = new RecordScoreEntity();
                            if (jsonObj.has("recordId")) {
                                String recrodId = jsonObj.getString("recordId");
                                recordScore.setRecordId(recrodId);
                            }
                            if (jsonObj.has("result")) {
                                JSONObject resultObj = jsonObj.getJSONObject("result");
                                if (resultObj != null) {
                                    // A missing score field stays 0. Example:
                                    // {"result":{"overall":85,"pron":90}} stores overall 85, pron
                                    // 90, integrity 0 and fluency 0.
                                    int overall = 0;
                                    int pron = 0;
                                    int integrity = 0;
                                    int fluency = 0;
                                    if (resultObj.has("overall")) {
                                        overall = resultObj.getInt("overall");
                                    }
                                    if (resultObj.has("pron")) {
                                        pron = resultObj.getInt("pron");
                                    }
                                    if (resultObj.has("integrity")) {
                                        integrity = resultObj.getInt("integrity");
                                    }
                                    if (resultObj.has("fluency")) {
                                        fluency = resultObj.getInt("fluency");
                                    }
                                    Log.d(TAG, "mResultCallback==>overall=" + overall + ", pron=" + pron + ", integrity=" + integrity + ", fluency=" + fluency + ", curPagePosition=" + curPagePosition);
                                    recordScore.setOverall(overall);
                                    recordScore.setPron(pron);
                                    recordScore.setIntegrity(integrity);
                                    recordScore.setFluency(fluency);
                                    // The score is stored by row position before the UI hop, and a
                                    // later result for the same row replaces it.
                                    // fetchStructureStatus counts these entries.
                                    viewModel.recordScores.put(curPagePosition, recordScore);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            /// 已经显示分数
                                            if (hasShownScore && curPagePosition < viewModel.sentences.size()) {
                                                SentenceEntity entity = viewModel.sentences.get(curPagePosition);
                                                entity.setShowScore(true);
                                            }
                                            // As in stopCurrentPlayback, a result for the last row
                                            // with index above 0 scrolls the list so the score is
                                            // visible.
                                            if (curPagePosition > 0 && curPagePosition == viewModel.sentences.size() - 1) {
                                                recyclerView.smoothScrollToPosition(curPagePosition);
                                            }
                                            // The row is rebound only if it is still within the
                                            // adapter's item count.
                                            if (curPagePosition < adapter.getItemCount()) {
                                                adapter.notifyItemChanged(curPagePosition, "payloads");
                                            }

                                        }
                                    });

                                }
                            }


                        }


                    }
                } catch ( JSONException e) {
                    ErrorLogger.log(e);
                    Log.e(TAG, "json err=" + e.getMessage());
                }

                // recordStopTime is set in onStopped, so this difference is the time from the end
                // of recording to the arrival of the result.
                resultTime = System.currentTimeMillis();
                Log.d(TAG, "wait time for result: " + (resultTime - recordStopTime));
            }

            return 0;
        }
    }

    /**
     * Bridges the recorder to the engine: onStarted opens an evaluation session, onData forwards
     * each audio chunk, and onStopped closes the session and stamps the stop time.
     */
    private class RecordCallback implements AIRecorder.Callback {
        private String sentenceText;
        private int sentencePosition;

        public RecordCallback(String sentence, int position) {
            sentenceText = sentence;

            sentencePosition = position;
        }
        @SuppressLint("LongLogTag")
        @Override
        public void onStarted() {
            Log.d(TAG, "onStarted==>sentence");
            // The sentence is pasted inside a JSON string literal below, so it must be escaped
            // first. For example, say "hi" becomes say \"hi\". The text is quoted as JSON and the
            // surrounding quotes are then removed.
            if (!TextUtils.isEmpty(sentenceText)) {
                String quoted = JSONObject.quote(sentenceText);
                sentenceText = quoted.substring(1, quoted.length() - 1);
            }
            // 录音开始，启动评测引擎
            String cfg = "{\"coreProvideType\": \"cloud\", \"app\": {\"userId\": \"" + PreferenceUtils.getString("userId", "") +
                    "\"}, \"audio\": {\"audioType\": \"wav\", \"channel\": 1, \"sampleBytes\": 2, \"sampleRate\": 16000}," +
                    " \"request\": {\"coreType\": \"en.pred.exam\", \"refText\":\"" + sentenceText +
                    "\", \"rank\": 100, \"attachAudioUrl\": 1, \"client_params\":{\"ext_subitem_rank4\":0}}, \"soundIntensityEnable\": 1}";
            // The engine writes its token id into this 64-byte buffer, ending it with a zero byte.
            byte[] id = new byte[64];

            int ret = AIEngine.aiengine_start(engineHandle, cfg, id, new ResultCallback(sentencePosition), getApplicationContext());
            Log.d(TAG, "engine start: " + ret + ", id" + id + ", engine param: " + cfg);

            // A return of -1 means the engine did not start, so recording is stopped; the token id
            // below is still decoded and logged.
            if (ret == -1) {
                // 引擎启动失败，停止录音
                stopRecording();
            }

            int i;
            // Finds the first zero byte to get the token's length. Example: a 32-character token
            // followed by 0 gives i = 32; if there is no zero byte, all 64 bytes are used.
            for (i = 0; i < id.length; i++) {
                if (id[i] == 0) {
                    break;
                }
            }

            String id_s = new String(id, 0, i);
            Log.d(TAG, "token id: " + id_s);
        }
        @SuppressLint("LongLogTag")
        @Override
        public void onData(byte[] data, int bytes) {
            // Each recorded chunk goes to the engine together with its valid byte count.
            AIEngine.aiengine_feed(engineHandle, data, bytes);
        }
        @SuppressLint("LongLogTag")
        @Override
        public void onStopped() {
            Log.d(TAG, "onStopped==>");
            AIEngine.aiengine_stop(engineHandle);
            // Stamped here so the first engine message after it logs how long the result took.
            recordStopTime = System.currentTimeMillis();
        }
    }
}
