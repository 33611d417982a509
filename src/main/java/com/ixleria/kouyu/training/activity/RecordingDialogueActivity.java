/*
 * Runs a spoken role-play drill: the sentences passed in the launching intent are shown in a list
 * that the user cannot scroll, the other role's lines are played as audio, and the learner's lines
 * are recorded and streamed to a cloud scoring engine through AIEngine. The shared curPosition
 * moves forward in two ways: a line played through onLeadSentence hands the next sentence to
 * onRecordSentence when it ends, and a score of 60 or more hands the next sentence to
 * onLeadSentence, so playing and recording alternate. A lower score opens a tip dialog that offers
 * to replay or re-record. The flags isPlaying, isRecording and isDialogShowing block re-entry, and
 * a 40-second countdown ends each recording. A pause dialog lets the user resume, restart from the
 * first sentence or leave.
 */
package com.ixleria.kouyu.training.activity;

import android.net.ConnectivityManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import app.callback.Callback;
import databinding.ActivityRecordingDialogueBinding;

import com.chivox.AIEngine;
import com.chivox.android.AIRecorder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.library.net.NetworkUtils;
import com.ixleria.kouyu.training.adapter.RecodingDialogueAdapter;
import com.ixleria.kouyu.training.entity.RecordScoreEntity;
import com.ixleria.kouyu.training.entity.SentenceEntity;
import com.ixleria.kouyu.utils.FileUtils;
import com.ixleria.kouyu.utils.MainThreadUtils;
import com.ixleria.kouyu.utils.NetStatusReceiver;
import com.ixleria.kouyu.utils.PlayerManager;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.SmoothScrollLayoutManager;
import com.ixleria.kouyu.utils.ToastUtils;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.RecordDialog;
import com.ixleria.kouyu.widget.ThreeButtonDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import viewmodel.ServiceConfigViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import app.log.ErrorLogger;
import callback.ConfirmCancelListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordingDialogueActivity extends BaseRecordActivity implements View.OnClickListener {
    private ActivityRecordingDialogueBinding binding;
    private RecyclerView recyclerView;
    private RecodingDialogueAdapter adapter;

    private ServiceConfigViewModel presenter;

    private static final String logTag = RecordingDialogueActivity.class.getName();

    private BaseLevelCommonItem levelItem;

    private CommonTitlebar titlebar;

    /**
     * The same list object is handed to the adapter, so each change to an entry's visible flag
     * here is followed by notifyDataSetChanged to redraw it.
     */
    private List<SentenceEntity> sentences; //点读数据

    private ProgressBar progressBar;

    /**
     * Set by playAudio and onRecordSentence, then read at click time by both dialogs to repeat or
     * resume that sentence, and by updateProgress after its delay.
     */
    private int curPosition; //当前语音播放到的位置

    /**
     * Becomes true as soon as playback is requested, even while the file is still downloading. A
     * second playAudio call while it is true stops playback instead of starting it. It is cleared
     * on stop, at the end of playback and when a download fails.
     */
    private boolean isPlaying = false;

    /**
     * Stops onRecordSentence from starting a second recording, and lets stopRecording skip its
     * view and engine work when nothing is recording.
     */
    private boolean isRecording = false;

    /**
     * onCreate replaces this with the intent extra, which defaults to 1. The resume button in
     * showRetryDialog derives the learner's lines from index parity: role 1 records even indices
     * and role 2 records odd ones.
     */
    private int roleCode = 0;  // 1：左边是我，2：右边是我


    private RecordDialog scoreDialog;

    private ThreeButtonDialog retryDialog;  //3个选项的dialog

    /**
     * This value and stopTimeMillis are used only to log the delay between the end of a recording
     * and the arrival of an engine message.
     */
    private long resultTimeMillis;

    private long stopTimeMillis;

    /**
     * The running recording countdown. It is disposed before a new one starts and whenever
     * playback starts, so only one timer can stop a recording.
     */
    private Disposable countDownDisposable;

    /**
     * Keyed by the position captured when the recording started, so a retake of the same sentence
     * overwrites the earlier score.
     */
    private Map<Integer, RecordScoreEntity> scoreMap = new HashMap<>();

    /**
     * Set by togglePlay and cleared by each retry-dialog button. While it is true, togglePlay does
     * nothing, and engine results are still stored but show no tip and do not advance.
     */
    private boolean isDialogShowing = false;

    private int lastPosition = 0;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recording_dialogue);

        presenter = new ServiceConfigViewModel();

        if (getIntent() != null) {
            // If the extra is missing, the learner takes role 1.
            roleCode = getIntent().getIntExtra("roleCode", 1);
            levelItem = (BaseLevelCommonItem) getIntent().getSerializableExtra("baseLevelCommonItem");
            sentences = getIntent().getParcelableArrayListExtra("sentenceEntities");
        }

        titlebar = binding.titlebar;
        titlebar.setLeftLayoutVisibility(View.VISIBLE);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePracticeSound();
            }
        });
        if (levelItem != null && !TextUtils.isEmpty(levelItem.getName())) {
            titlebar.setMiddleText(levelItem.getName());
        } else {
            titlebar.setMiddleText(R.string.listening_original_title);
        }
        binding.recordingLayout.setOnClickListener(this);
        binding.recordImage.setOnClickListener(this);
        binding.dialoguePlayLayout.setOnClickListener(this);

        progressBar = binding.progressBar;
        // With no sentences only the empty layout is shown, and recyclerView and adapter are never
        // created.
        if (sentences == null || sentences.isEmpty()) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.noContentLayout.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.noContentLayout.setVisibility(View.GONE);

            // Only a window of sentences is visible: the first two at the start. Each advance
            // hides the finished line and reveals the one two ahead.
            if (sentences.size() >= 2) {
                sentences.get(0).setVisible(true);
                sentences.get(1).setVisible(true);
            } else {
                sentences.get(0).setVisible(true);
            }

            // The bar counts sentences. updateProgress sets it to curPosition + 1, so the third
            // sentence of five shows 3 of 5.
            progressBar.setMax(sentences.size());

            recyclerView = binding.recyclerView;
            // Consuming every touch stops manual scrolling, so the list moves only through
            // smoothScrollToPosition calls made when the dialogue advances.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true; //屏蔽列表滚动
                }
            });
            SmoothScrollLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            adapter = new RecodingDialogueAdapter(this, roleCode, sentences);
            // itemListener is a field initializer, so it is already set when onCreate runs.
            adapter.setListener(itemListener);
            recyclerView.setAdapter(adapter);
        }

        // Must run before setNetListener, which dereferences the receiver created here.
        initReceiver();
        setNetListener();
    }

    /**
     * Caps a recording at 40 seconds. Ticks are delivered on the main thread and stop once the
     * activity is destroyed.
     */
    private void startRecordCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        countDownDisposable =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(40)
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                                // interval emits 0, 1, 2, …, so the first tick at 0 s maps to 39
                                // and the fortieth tick at 39 s maps to 0.
                                return 40L - (aLong + 1L);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(
                                new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        Log.d(logTag, "startRecordCountDown==>accept==>aLong=" + aLong + ", threadid=" + Thread.currentThread().getId());
                                        // Reaching zero ends the recording. If the user already
                                        // stopped it, isRecording is false and stopRecording does
                                        // nothing.
                                        if (aLong == 0) {
                                            stopRecording();
                                        }
                                    }
                                }
                        );
    }


    private void updateProgress() {
        // The 200 ms delay means curPosition is read when the runnable runs, not when it was
        // posted. The size check keeps the bar at its maximum.
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sentences != null && curPosition < sentences.size()) {
                    progressBar.setProgress(curPosition + 1);
                }
            }
        }, 200);
    }

    /**
     * 播放语音
     */
    private void playAudio(final int position, SentenceEntity entity, boolean replay) {
        // curPosition is updated even when nothing can be played, so the dialogs act on this
        // sentence afterwards.
        curPosition = position;
        if (audioPlayer != null && entity != null) {
            Log.d(logTag, "playAudio==>mCurPosition=" + curPosition + ", mIsPlaying=" + isPlaying);
            // Acts as a toggle: a call made while audio is already playing only stops it.
            if (!isPlaying) {
                // Playback and the recording timer never run together, so any pending countdown is
                // cancelled.
                if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                    countDownDisposable.dispose();
                }
                final String soundPath = entity.getSound();
                if (!TextUtils.isEmpty(soundPath)) {
                    Log.d(logTag, "play==>soundPath=" + soundPath);

                    // The local copy is keyed by sentence id, so each sentence is downloaded at
                    // most once while the file exists, and later plays use the cached file.
                    final String localSoundPath = FileUtils.getSoundFilePath(entity.getId());
                    File file = new File(localSoundPath);
                    Log.d(logTag, "localSoundPath=" + localSoundPath);
                    if (file.exists()) {
                        playLocalAudio(position, localSoundPath, replay);
                    } else {
                        presenter.downloadSound(soundPath, localSoundPath, new Callback() {
                            @Override
                            public void onSuccess(Object result) {
                                Log.d(logTag, "onItemClick===>onSuccess...");
                                playLocalAudio(position, localSoundPath, replay);
                            }

                            @Override
                            public void onError(CommonException e) {
                                Log.d(logTag, "onItemClick===>onFailure...");
                                // A failed download only clears the flag. The dialogue does not
                                // advance, and the user can restart it from the pause dialog.
                                isPlaying = false;
                            }
                        });
                    }

                    updateProgress();

                    // Set before the audio actually starts, so a second tap during a download
                    // counts as a stop request.
                    isPlaying = true;
                }
            } else {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                isPlaying = false;
            }
        }
    }

    /**
     * 播放本地语音
     *
     * @param replay 播放完毕后为true时执行onLeadSentence，为false时执行onRecordSentence
     */
    private void playLocalAudio(final int position, final String localSoundPath, final boolean replay) {
        Log.d(logTag, "playLocalAudio==>position=" + position + ", localSoundPath=" + localSoundPath);
        // The end of playback goes through sendStopMessage, and the dialogue advances only after
        // onStop, with the view changes posted to the UI thread.
        audioPlayer.play(position, localSoundPath, new PlayerManager.OnPlayEndListener() {
            @Override
            public void onPlayEnd(final int completedPosition) {
                Log.d(logTag, "playLocalAudio==>playAudioComplete...");
                audioPlayer.sendStopMessage(new PlayerManager.OnStopListener() {
                    @Override
                    public void onStop() {
                        isPlaying = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After the last sentence nothing further is started; the drill
                                // simply stays where it is.
                                if ((completedPosition + 1) < sentences.size()) {
                                    adapter.setCurrentPosition(completedPosition + 1);
                                    recyclerView.smoothScrollToPosition((completedPosition + 1));
                                    // Keeps the window of visible lines moving. Finishing index 1
                                    // of 5 makes 2 current, hides 1 and reveals 3, so 2 and 3
                                    // remain on screen.
                                    if ((completedPosition + 2) < sentences.size()) {

                                        sentences.get(completedPosition).setVisible(false);
                                        sentences.get(completedPosition + 2).setVisible(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // In a normal run replay is false, so the learner records
                                    // next. The replay path from the score tip plays the next line
                                    // instead.
                                    if (replay) {
                                        Log.d(logTag, "playLocalAudio==>playAudioComplete...onPlayAudio==>");
                                        itemListener.onLeadSentence(completedPosition + 1, sentences.get(completedPosition + 1));
                                    } else {
                                        Log.d(logTag, "playLocalAudio==>playAudioComplete...onSoundRecord==>");
                                        itemListener.onRecordSentence(completedPosition + 1, sentences.get(completedPosition + 1));
                                    }
                                }

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Receives actions from the adapter as well as from the code here: lead lines are played and
     * the learner's lines are recorded.
     */
    private RecodingDialogueAdapter.SentenceActionListener itemListener = new RecodingDialogueAdapter.SentenceActionListener() {
        @Override
        public void onLeadSentence(int position, SentenceEntity entity) {
            Log.d(logTag, "onPlayAudio==>position=" + position);
            playAudio(position, entity, false);
        }

        @Override
        public void onRecordSentence(int position, SentenceEntity entity) {
            Log.d(logTag, "onSoundRecord==>position=" + position);
            curPosition = position;

            // Scoring runs in the cloud, so without a network connection only a toast is shown.
            // curPosition has still moved to this sentence.
            if (!NetworkUtils.isNetworkAvailable(RecordingDialogueActivity.this)) {
                ToastUtils.showLong(RecordingDialogueActivity.this, getResources().getString(R.string.please_check_net));
            } else {

                // Any playing audio is stopped first, so it is not captured in the recording.
                if (isPlaying && audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    isPlaying = false;
                }

                if (!isRecording) {
                    final String sentence = entity.getSentence();
                    // A missing recorder or empty sentence text makes the call do nothing, and
                    // nothing advances.
                    if (recorder != null && !TextUtils.isEmpty(sentence)) {
                        // One WAV file per sentence id under practice/, so recording the same
                        // sentence again overwrites its file.
                        final String wavPath = FileUtils.getRecordPath() + "practice/" + entity.getId() + ".wav";
                        Log.d(logTag, "onSoundRecord==>wavPath=" + wavPath);

                        // The callback captures the text and the position, so the score is
                        // credited to this sentence even if curPosition changes before the result
                        // arrives.
                        recorder.start(wavPath, new RecorderCallback(sentence, position));

                        startRecordCountDown();

                        binding.recordImage.setVisibility(View.GONE);
                        binding.recordingLayout.setVisibility(View.VISIBLE);
                        binding.waveView.setVisibility(View.VISIBLE);

                        updateProgress();

                        isRecording = true;
                    }
                }
            }
        }
    };

    /**
     * Bridges the recorder to the engine: onStarted opens an engine session, onData feeds each
     * captured chunk, and onStopped ends the session so the engine returns its final result.
     */
    private class RecorderCallback implements AIRecorder.Callback {
        private String sentence;
        private int position;

        public RecorderCallback(String sentence, int position) {
            this.sentence = sentence;
            this.position = position;
        }

        /**
         * Builds the engine request with the stored user id and the WAV format the recorder writes
         * (16 kHz, mono, 2-byte samples). Results go to a new EngineResultCallback bound to this
         * position.
         */
        @SuppressLint("LongLogTag")
        @Override
        public void onStarted() {
            Log.d(logTag, "onStarted==>sentence");
            // refText is spliced into a JSON string literal, so the text is quoted as JSON and the
            // surrounding quotes are then removed. He said "hi" is sent as He said \"hi\", and a
            // backslash or line break is escaped too.
            if (!TextUtils.isEmpty(sentence)) {
                String quoted = JSONObject.quote(sentence);
                sentence = quoted.substring(1, quoted.length() - 1);
            }
            final String engineParam = "{\"coreProvideType\": \"cloud\", " +
                    "\"app\": {\"userId\": \"" + PreferenceUtils.getString("userId", "") + "\"}, " +
                    "\"audio\": {\"audioType\": \"wav\", \"channel\": 1, \"sampleBytes\": 2, \"sampleRate\": 16000}, " +
                    "\"request\": {\"coreType\": \"en.pred.exam\", \"refText\":\"" + sentence + "\", \"rank\": 100, \"attachAudioUrl\": 1, " +
                    "\"client_params\":{\"ext_subitem_rank4\":0}}, \"soundIntensityEnable\": 1}";
            // The engine writes a token id into this 64-byte buffer.
            final byte[] id = new byte[64];
            int ret = AIEngine.aiengine_start(engineHandle, engineParam, id, new EngineResultCallback(position), getApplicationContext());
            Log.d(logTag, "engine start: " + ret + ", id" + id + ", engine param: " + engineParam);
            // If the engine cannot start, the recorder and the engine are both stopped.
            if (ret == -1) {
                stopEngine();
            }
            // 取到第一个0字节为止作为token id
            int i = 0;
            // If the buffer has no zero byte, all 64 bytes are taken as the token.
            for (; i < id.length; ++i) {
                if (id[i] == 0) {
                    break;
                }
            }
            String tokenId = new String(id, 0, i);
            Log.d(logTag, "token id: " + tokenId);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onData(byte[] samples, int chunkSize) {
            // Audio is forwarded to the engine unchanged, chunk by chunk, while recording runs.
            AIEngine.aiengine_feed(engineHandle, samples, chunkSize);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onStopped() {
            Log.d(logTag, "onStopped==>");
            AIEngine.aiengine_stop(engineHandle);
            // Marks the end of recording for the wait-time log.
            stopTimeMillis = System.currentTimeMillis();
        }
    }


    /**
     * Handles engine messages. Each view change is posted through runOnUiThread. The position it
     * holds is fixed when the recording starts.
     */
    private class EngineResultCallback implements AIEngine.aiengine_callback {
        private int curPagePosition;

        @SuppressLint("LongLogTag")
        public EngineResultCallback(int curPagePosition) {
            Log.d(logTag, "ResultCallback create==>curPagePosition=" + curPagePosition);
            this.curPagePosition = curPagePosition;
        }

        @SuppressLint("LongLogTag")
        @Override
        public int run(byte[] id, int type, byte[] data, int size) {
            // Messages that are not JSON are ignored; every call returns 0.
            if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                String jsonStr = new String(data, 0, size).trim();
                try {
                    final JSONObject jsonObj = new JSONObject(jsonStr);
                    Log.d(logTag, "mResultCallback==>jsonObj=" + jsonObj.toString());
                    // Messages with sound_intensity are live level updates that drive the wave
                    // view. Any other JSON message is treated as a score result.
                    if (jsonObj.has("sound_intensity")) {
                        final int soundIntensity = jsonObj.getInt("sound_intensity");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.waveView.setWaveHeight(soundIntensity);
                            }
                        });
                    } else if (jsonObj != null) {
                        final RecordScoreEntity recordScoreEntity = new RecordScoreEntity();
                        if (jsonObj.has("recordId")) {
                            recordScoreEntity.setRecordId(jsonObj.getString("recordId"));
                        }
                        if (jsonObj.has("result")) {
                            JSONObject resultObj = jsonObj.getJSONObject("result");
                            if (resultObj != null) {
                                // Missing fields become 0, so a result without overall counts as a
                                // failing score and shows the tip.
                                final int overall = resultObj.has("overall") ? resultObj.getInt("overall") : 0;
                                final int pron = resultObj.has("pron") ? resultObj.getInt("pron") : 0;
                                final int integrity = resultObj.has("integrity") ? resultObj.getInt("integrity") : 0;
                                final int fluency = resultObj.has("fluency") ? resultObj.getInt("fluency") : 0;

                                Log.d(logTag, "mResultCallback==>overall=" + overall + ", pron=" + pron + ", integrity=" + integrity + ", fluency=" + fluency
                                        + ", curPagePosition=" + curPagePosition);
                                recordScoreEntity.setOverall(overall);
                                recordScoreEntity.setPron(pron);
                                recordScoreEntity.setIntegrity(integrity);
                                recordScoreEntity.setFluency(fluency);
                                // The score is stored even while the pause dialog is open. Only
                                // the tip and the advance are held back.
                                scoreMap.put(curPagePosition, recordScoreEntity);

                                Log.d(logTag, "mResultCallback==>overall=" + overall + ", mIsShowDialogueDialog=" + isDialogShowing);
                                if (!isDialogShowing) {
                                    // With overall 59 the score tip opens; with 60 or more the
                                    // dialogue moves on by itself.
                                    if (overall < 60) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showScoreTip();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(logTag, "----------curPagePosition=" + curPagePosition + ", size=" + sentences.size() + ", mLastPosition=" + lastPosition);
                                                // Advances the same way playback does, but then
                                                // plays the next line. After the last sentence
                                                // nothing follows.
                                                if ((curPagePosition + 1) < sentences.size()) {
                                                    adapter.setCurrentPosition(curPagePosition + 1);
                                                    recyclerView.smoothScrollToPosition((curPagePosition + 1));
                                                    if ((curPagePosition + 2) < sentences.size()) {

                                                        sentences.get(curPagePosition).setVisible(false);
                                                        sentences.get(curPagePosition + 2).setVisible(true);
                                                    }
                                                    adapter.notifyDataSetChanged();

                                                    itemListener.onLeadSentence(curPagePosition + 1, sentences.get(curPagePosition + 1));
                                                }

                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed message is only logged. No score is stored and the dialogue does
                    // not advance.
                    ErrorLogger.log(e);
                    Log.e(logTag, "json err=" + e.getMessage());
                }
                // Updated for every JSON message, level updates included, so the logged wait also
                // covers intermediate messages.
                resultTimeMillis = System.currentTimeMillis();
                Log.d(logTag, "wait time for result: " + (resultTimeMillis - stopTimeMillis));
            }
            return 0;
        }
    }

    /**
     * Used both by stopRecording and when the engine fails to start. It stops the recorder if
     * there is one and always ends the engine session.
     */
    private void stopEngine() {
        if (recorder != null) {
            recorder.stop();
        }
        AIEngine.aiengine_stop(engineHandle);
    }

    //提示对话评分的结果
    private void showScoreTip() {
        // Built once and reused. Both handlers read curPosition when clicked, which is the
        // sentence that was just scored.
        if (scoreDialog == null) {
            scoreDialog = new RecordDialog(this, getResources().getString(R.string.dialogue_score_tip), new ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    // Replays the learner's sentence with replay=true, so when it ends the
                    // following sentence is played through onLeadSentence.
                    playAudio(curPosition, sentences.get(curPosition), true);
                    scoreDialog.closeIfShowing();
                }

                @Override
                public void onCancel() {
                    // Cancel records the same sentence again.
                    itemListener.onRecordSentence(curPosition, sentences.get(curPosition));
                    scoreDialog.closeIfShowing();
                }
            });
        }
        scoreDialog.show();
    }

    //重试的item
    private void showRetryDialog() {
        // Built once and reused. Every button clears isDialogShowing, so results and the play
        // toggle work again afterwards.
        if (retryDialog == null) {
            retryDialog = new ThreeButtonDialog(this, new ThreeButtonDialog.ThreeButtonListener() {
                @Override
                public void onFirstButton() {
                    // Resumes at curPosition by role and parity. For example, role 2 at index 3
                    // records, because role 2 records odd lines. Any other roleCode only closes
                    // the dialog.
                    if (roleCode == 1) {
                        if (sentences != null && (curPosition < sentences.size())) {
                            if (curPosition % 2 == 0) {
                                itemListener.onRecordSentence(curPosition, sentences.get(curPosition));
                            } else {
                                itemListener.onLeadSentence(curPosition, sentences.get(curPosition));
                            }
                        }
                    } else if (roleCode == 2) {
                        if (sentences != null && (curPosition < sentences.size())) {
                            if (curPosition % 2 == 0) {
                                itemListener.onLeadSentence(curPosition, sentences.get(curPosition));
                            } else {
                                itemListener.onRecordSentence(curPosition, sentences.get(curPosition));
                            }
                        }
                    }
                    isDialogShowing = false;
                    retryDialog.closeIfShowing();
                }

                @Override
                public void onSecondButton() {
                    // Restarts from the top. After 200 ms it restores the first-two window, resets
                    // curPosition and the adapter state, and starts nothing until the user acts.
                    if (adapter != null && adapter.getItemCount() > 0) {
                        recyclerView.smoothScrollToPosition(0);
                        MainThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (sentences != null && !sentences.isEmpty()) {
                                    if (sentences.size() >= 2) {
                                        for (int i = 0; i < sentences.size(); i++) {
                                            if (i < 2) {
                                                sentences.get(i).setVisible(true);
                                            } else {
                                                sentences.get(i).setVisible(false);
                                            }
                                        }
                                    } else {
                                        sentences.get(0).setVisible(true);
                                    }
                                }
                                curPosition = 0;

                                adapter.setCurrentPosition(0);
                                adapter.setItems(sentences);
                                adapter.resetCallbacks();
                                adapter.notifyDataSetChanged();
                            }
                        }, 200);
                    }
                    isDialogShowing = false;
                    retryDialog.closeIfShowing();
                }

                @Override
                public void onThirdButton() {
                    isDialogShowing = false;
                    retryDialog.closeIfShowing();
                    // Leaves without deleting the practice sounds, unlike the back key and the
                    // title-bar button.
                    RecordingDialogueActivity.this.sendBroadcast(new Intent("com.ixleria.kouyu.FINISH_RECORDING_DIALOGUE_ACTION"));
                    RecordingDialogueActivity.this.finish();
                }
            });
        }
        retryDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Only the play layout and the recording layout are handled here.
        switch (v.getId()) {
            case R.id.layout_dialogue_play:
                togglePlay();
                break;

            case R.id.layout_recording:
                stopRecording();
                break;
        }
    }

    /**
     * 弹窗提示重练还是暂停
     */
    private void togglePlay() {
        // isDialogShowing is set before anything stops, so an engine result that arrives meanwhile
        // neither opens the tip nor advances.
        if (!isDialogShowing) {
            isDialogShowing = true;
            if (isPlaying && audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                isPlaying = false;
            }

            // Does nothing when no recording is running.
            stopRecording();

            showRetryDialog();
        }

    }

    private void stopRecording() {
        // Puts the record button back, hides the wave view and ends the engine session, which
        // prompts the final score.
        if (isRecording) {
            binding.recordImage.setVisibility(View.VISIBLE);
            binding.recordingLayout.setVisibility(View.GONE);
            binding.waveView.setVisibility(View.GONE);
            binding.waveView.stopAnimation();
            stopEngine();
            isRecording = false;
        }
    }

    private void deletePracticeSound() {
        // The sound directory is deleted on an I/O thread. The finish broadcast and finish() then
        // run on the main thread. If the activity is destroyed first, the emission is dropped and
        // neither happens.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                FileUtils.deleteFileOrDir(FileUtils.getSoundPath());

                e.onNext("onNext");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Log.d(logTag, "deletePracticeSound==>delete success");
                                RecordingDialogueActivity.this.sendBroadcast(new Intent("com.ixleria.kouyu.FINISH_RECORDING_DIALOGUE_ACTION"));
                                RecordingDialogueActivity.this.finish();
                            }
                        }
                );
    }

    private NetStatusReceiver mNetStatusReceiver;  //网络变化响应

    /**
     * Registered dynamically for connectivity changes and unregistered in onDestroy.
     */
    public void initReceiver() {//广播注册绑定
        mNetStatusReceiver = new NetStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetStatusReceiver, filter);
    }

    public void setNetListener() {
        mNetStatusReceiver.setNetStateListener(new NetStatusReceiver.NetStateListener() {
            @Override
            public void getNetState(int availableNetState) {
                // Only the no-network state produces a toast. Any other state is ignored.
                switch (availableNetState) {//判断有没有网
                    case NetStatusReceiver.NET_TYPE_NONE:
                        ToastUtils.showLong(RecordingDialogueActivity.this, getResources().getString(R.string.please_check_net));
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Deletion runs asynchronously and finishes the activity itself, so the key is consumed here.
            deletePracticeSound();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "onPause==>mIsRecording=" + isRecording + ", mIsPlaying=" + isPlaying);
        // Leaving the screen closes the score tip, stops playback and recording, and opens the
        // pause dialog, which is waiting when the user returns. If that dialog is already open,
        // togglePlay does nothing.
        if (scoreDialog != null) {
            scoreDialog.closeIfShowing();
        }
        togglePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dialogs still showing are dismissed so their windows do not outlive the activity.
        if (scoreDialog != null && scoreDialog.isShowing()) {
            scoreDialog.dismiss();
        }

        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }

        MainThreadUtils.removeAllCallbacks();

        if (mNetStatusReceiver != null) {
            // Pairs with the registration made in initReceiver during onCreate.
            unregisterReceiver(mNetStatusReceiver);
        }
    }
}
