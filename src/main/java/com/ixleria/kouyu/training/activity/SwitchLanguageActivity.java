/*
 * Shows a sentence player that switches between Chinese-only, English-only and bilingual display
 * and plays a list of sentences one after another. onCreate reads the sentences, the language
 * choice and the title source from the launching Intent, wires the click handlers and registers a
 * connectivity receiver. Tapping the play area calls playSentence, which shows the sentence at
 * currentIndex with a slide-in animation and plays its cached audio file or downloads it first.
 * The completion callback, the download-error callback and the skip path each advance currentIndex
 * and call playSentence again, until the index passes the end of the list and the view is reset.
 * currentIndex, isPlaying and audioPlayer are shared by these callbacks, togglePlay, onPause and
 * onDestroy.
 */
package com.ixleria.kouyu.training.activity;

import android.net.ConnectivityManager;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import app.databinding.SwitchLanguageBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.library.net.NetworkUtils;
import com.ixleria.kouyu.training.entity.SentenceEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.utils.AnimUtils;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.AudioPlayer;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.utils.FileUtils;
import com.ixleria.kouyu.utils.NetStatusReceiver;
import com.ixleria.kouyu.utils.ToastUtils;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.CustomSeekBar;

import app.callback.Callback;

import binding.BindingAdapters;

import viewmodel.ServiceConfigViewModel;
import viewmodel.SentenceState;

import java.io.File;
import java.util.List;

/**
 * 句子播放页：切换中文、英文、双语显示，并依次播放句子音频
 */
public class SwitchLanguageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SwitchLanguageActivity.class.getName();

    private SwitchLanguageBinding binding;
    private SentenceState viewModel;
    private ServiceConfigViewModel soundDownloader;

    private StructureInfo structureInfo;

    /**
     * Read once in onCreate; a value other than 0, 1 or 2 leaves all three language buttons
     * unselected.
     */
    private int languageType;//语言选择类型：0中文、1英文、2双语
    private int fromType;//页面来源类型：1显示结构信息名称、2显示二级列表条目名称
    private BaseLevelCommonItem commonItem;//二级列表文本显示数据

    private List<SentenceEntity> sentenceEntities;//句子列表
    /**
     * Advanced only by the skip, completion and download-error paths, and set back to 0 when it
     * runs past the end of sentenceEntities.
     */
    private int currentIndex = 0;//播放句子索引
    private AudioPlayer audioPlayer;//音频播放器
    /**
     * Tracks the play/pause icon rather than the player itself: set true when a sentence with a
     * sound starts, flipped by togglePlay, and cleared by onPause and at the end of the list.
     */
    private boolean isPlaying = false;//播放器是否正在播放
    private NetStatusReceiver netStatusReceiver;//网络状态改变的广播
    /**
     * A new animator is created for every sentence that has a sound, so onDestroy can only cancel
     * the most recent one.
     */
    private ObjectAnimator progressAnimator;//句子布局Y轴滑入动画

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_switch_language);
        viewModel = new SentenceState();
        soundDownloader = new ServiceConfigViewModel();
        binding.setSentenceState(viewModel);

        if (getIntent() != null) {
            // A missing languageType extra gives 2 (bilingual); a missing fromType extra gives 0,
            // which sets no title.
            languageType = getIntent().getIntExtra("languageType", 2);
            // Unchecked cast; if the extra is absent the list is null, and the play tap then only
            // swaps the layouts because of the null and empty guard in onClick.
            sentenceEntities = (List<SentenceEntity>) getIntent().getSerializableExtra("sentenceEntities");
            structureInfo = (StructureInfo) getIntent().getSerializableExtra("structureInfo");
            fromType = getIntent().getIntExtra("fromType", 0);
            commonItem = (BaseLevelCommonItem) getIntent().getSerializableExtra("baseLevelCommonItem");
        }

        audioPlayer = new AudioPlayer();

        /**
         * 左上角返回监听
         */
        CommonTitlebar titleBar = binding.titleBar;
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 中间标题设置
         */
        if (fromType == 1) {
            // fromType 1 shows the structure name through the phonetic binding adapter, fromType 2
            // shows the list item name, and any other value leaves the middle text unchanged.
            if (structureInfo != null) {
                BindingAdapters.setPhoneticName(titleBar.getMiddleTv(), structureInfo.getName());
            }
        } else if (fromType == 2) {
            if (commonItem != null) {
                titleBar.setMiddleText(commonItem.getName());
            }
        }

        binding.tvChinese.setOnClickListener(this);
        binding.tvEnglish.setOnClickListener(this);
        binding.tvDoubleLanguage.setOnClickListener(this);
        binding.layoutPlaySound.setOnClickListener(this);
        binding.ivCommonPlay.setOnClickListener(this);
        // Tapping the sentence area slides the seek bar layout in or out, as handled in onClick.
        binding.layoutSentence.setOnClickListener(this);//控制seekbar布局显示/隐藏

        /**
         * 禁止拖动seekbar
         */
        binding.seekBar.setBanDrag(true);
        // Dragging and clicking are both banned, so progress changes only from playSentence; the
        // listener below only logs.
        binding.seekBar.setBanClick(true);
        binding.seekBar.setOnBanSeekBarChangeListener(new CustomSeekBar.OnBanSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "onStopTrackingTouch==>");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "onStartTrackingTouch==>");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG, "onProgressChanged==>progress=" + progress);
            }

        });

        /**
         * 根据传入的languageType选中语言
         */
        if (languageType == 0) {//中文
            // The same select methods as the tabs are used, but the initial selection sends no
            // switch broadcast.
            selectChinese();
        } else if (languageType == 1){//英文
            selectEnglish();
        } else if (languageType == 2) {//双语
            selectDoubleLanguage();
        }

        // initReceiver must run first, because setNetListener attaches its listener to the
        // receiver created there.
        initReceiver();
        setNetListener();
    }

    /**
     * 初始化广播
     */
    public void initReceiver() {
        netStatusReceiver = new NetStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy.
        this.registerReceiver(netStatusReceiver, intentFilter);
    }

    /**
     * 设置网络监听
     */
    public void setNetListener() {
        netStatusReceiver.setNetStateListener(new NetStatusReceiver.NetStateListener() {
            @Override
            public void getNetState(int status) {
                // Only the no-network status shows the toast; other values are ignored.
                if (status == NetStatusReceiver.NET_TYPE_NONE) {
                    ToastUtils.showLong(SwitchLanguageActivity.this, getResources().getString(R.string.please_check_net));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chinese:
                // The isSelected guard means tapping the language already shown neither updates
                // the view model nor sends the broadcast again.
                if (!binding.tvChinese.isSelected()) {
                    selectChinese();
                    sendBroadcast(new Intent("com.ixleria.kouyu.SWITCH_CHINESE_SUCCESS_ACTION"));
                }
                break;
            case R.id.tv_english:
                if (!binding.tvEnglish.isSelected()) {
                    selectEnglish();
                    sendBroadcast(new Intent("com.ixleria.kouyu.SWITCH_ENGLISH_SUCCESS_ACTION"));
                }
                break;
            case R.id.tv_double_language:
                if (!binding.tvDoubleLanguage.isSelected()) {
                    selectDoubleLanguage();
                    sendBroadcast(new Intent("com.ixleria.kouyu.SWITCH_DOUBLE_LANGUAGE_SUCCESS_ACTION"));
                }
                break;
            case R.id.layout_play_sound://点击播放声音
                // Without a network nothing changes; with one, the play button is swapped for the
                // seek bar even when there are no sentences to play.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showLong(this, getResources().getString(R.string.please_check_net));
                    return;
                }
                //隐藏播放按钮显示播放器
                binding.layoutPlaySound.setVisibility(View.GONE);
                binding.layoutSeekbar.setVisibility(View.VISIBLE);
                if (sentenceEntities != null && !sentenceEntities.isEmpty()) {
                    playSentence();
                }
                break;
            case R.id.iv_common_play:
                togglePlay();
                break;
            case R.id.layout_sentence:
                if (binding.layoutSeekbar.getVisibility() == View.VISIBLE) {
                    AnimUtils.hideWithSlide(binding.layoutSeekbar, 300);
                } else {
                    AnimUtils.showWithSlide(binding.layoutSeekbar, 300);
                }
                break;
        }
    }

    /**
     * 仅阅读中文
     */
    private void selectChinese() {
        // Each select method sets the three tab states and the two view-model flags together; the
        // flags reach the layout through setSentenceState in onCreate.
        binding.tvChinese.setSelected(true);
        binding.tvEnglish.setSelected(false);
        binding.tvDoubleLanguage.setSelected(false);
        viewModel.showChinese.set(true);
        viewModel.showEnglish.set(false);
    }

    /**
     * 仅阅读英文
     */
    private void selectEnglish() {
        binding.tvChinese.setSelected(false);
        binding.tvEnglish.setSelected(true);
        binding.tvDoubleLanguage.setSelected(false);
        viewModel.showChinese.set(false);
        viewModel.showEnglish.set(true);
    }

    /**
     * 双语阅读
     */
    private void selectDoubleLanguage() {
        binding.tvChinese.setSelected(false);
        binding.tvEnglish.setSelected(false);
        binding.tvDoubleLanguage.setSelected(true);
        viewModel.showChinese.set(true);
        viewModel.showEnglish.set(true);
    }

    /**
     * 播放句子内容
     */
    private void playSentence() {
        //播放前判断是否使用wifi播放
        AppUtils.showNotWifiTip(this);

        // Recursion drives the playlist. For example, with three sentences where index 1 has no
        // sound, index 0 plays, completion moves to 1, 1 is skipped, 2 plays, completion moves to
        // 3, and the else branch resets the view.
        if (currentIndex < sentenceEntities.size()) {
            final SentenceEntity sentence = sentenceEntities.get(currentIndex);
            // The sentence is bound even when it is null; the null and empty-sound case is handled
            // after executePendingBindings.
            binding.setSentence(sentence);
            if (sentence != null) {
                if (!TextUtils.isEmpty(sentence.getSound())) {
                    Log.d(TAG, "playAudio==>soundPath=" + sentence.getSound());
                    //图标改为暂停按钮（播放中）
                    binding.ivCommonPlay.setImageResource(R.drawable.ic_common_pause_btn);
                    isPlaying = true;

                    // Slides the sentence layout from one view height below its resting place up
                    // to 0 over 500 ms.
                    PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat("translationY",
                            DensityUtils.getViewHeight(binding.layoutSentence), 0);

                    progressAnimator = ObjectAnimator
                            .ofPropertyValuesHolder(binding.layoutSentence, valuesHolder);
                    progressAnimator.setDuration(500);
                    progressAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Text, divider and progress are filled in at animation start so that
                            // they appear together with the slide.
                            binding.layoutSentence.setVisibility(View.VISIBLE);
                            // 句子
                            if (!TextUtils.isEmpty(sentence.getSentence())) {
                                binding.tvSentence.setText(sentence.getSentence());
                            }

                            // 释义
                            if (!TextUtils.isEmpty(sentence.getExpound())) {
                                binding.tvExpound.setText(sentence.getExpound());
                            }

                            // 句子和释义，显示分割线
                            if (!TextUtils.isEmpty(sentence.getSentence()) && !TextUtils.isEmpty(sentence.getExpound())) {
                                binding.viewDivider.setVisibility(View.VISIBLE);
                            } else {
                                binding.viewDivider.setVisibility(View.GONE);
                            }

                            //设置Seekbar最大进度、当前进度
                            binding.seekBar.setMax(sentenceEntities.size());
                            // Progress is 1-based against a max of the list size; for example,
                            // index 0 of 5 sentences gives progress 1 and the text "1/5".
                            binding.seekBar.setProgress(currentIndex + 1);
                            //当前进度提示文本显示
                            binding.tvCurProgress.setText((currentIndex + 1) + "/" + sentenceEntities.size());
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    progressAnimator.start();

                    String soundPath = sentence.getSound();
                    Log.d(TAG, "play==>soundPath=" + soundPath);
                    //播放声音
                    if (!audioPlayer.isPlaying() && !TextUtils.isEmpty(soundPath)) {
                        final String filePath = FileUtils.getSoundFilePath(sentence.getId());
                        File file = new File(filePath);
                        if (file.exists()) {
                            playFile(filePath);
                        } else {
                            soundDownloader.downloadSound(soundPath, filePath, new Callback() {
                                @Override
                                public void onSuccess(Object result) {
                                    // onDestroy sets audioPlayer to null, so a download that
                                    // finishes after the screen is gone does nothing.
                                    if (audioPlayer != null) {
                                        playFile(filePath);
                                    }
                                }

                                @Override
                                public void onError(CommonException exception) {
                                    Log.d(TAG, "download==>err: " + exception);
                                    if (audioPlayer != null) {
                                        //下载失败，播放下一条
                                        currentIndex += 1;
                                        playSentence();
                                    }
                                }
                            });
                        }
                    }
                }
            }
            // Flushes the setSentence binding at once, before a possible recursive skip rebinds
            // the next sentence.
            binding.executePendingBindings();
            if (sentence == null || TextUtils.isEmpty(sentence.getSound())) {
                //无音频，跳过该句
                currentIndex += 1;
                playSentence();
            }
        } else {
            //恢复未播放样式
            binding.layoutPlaySound.setVisibility(View.VISIBLE);
            binding.ivCommonPlay.setImageResource(R.drawable.ic_common_play_btn);
            binding.layoutSeekbar.setVisibility(View.GONE);
            binding.layoutSentence.setVisibility(View.GONE);
            currentIndex = 0;
            isPlaying = false;
        }
    }

    /**
     * Loads the file, sets fresh listeners and plays it. On completion the player is reset and the
     * index advanced, which chains into the next sentence. An IllegalStateException from the
     * player is logged and not rethrown.
     */
    private void playFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                audioPlayer.load(filePath);
                audioPlayer.setErrorListener(new AudioPlayer.ErrorListener() {
                    @Override
                    public void onError() {
                        Log.d(TAG, "onError==>");
                    }
                });
                audioPlayer.setCompletionListener(new AudioPlayer.CompletionListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onCompletion() {
                        audioPlayer.reset();
                        currentIndex += 1;
                        //播放下一条
                        playSentence();
                    }
                });
                audioPlayer.play();
            } catch (IllegalStateException err) {
                Log.d(TAG, "play==>err: " + err.getMessage());
            }
        }
    }

    /**
     * 切换播放和暂停
     */
    private void togglePlay() {
        // The branch follows isPlaying, and the player is called only when its own state matches,
        // so a tap on an already idle or busy player changes just the icon and the flag.
        if (isPlaying) {//暂停播放
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            binding.ivCommonPlay.setImageResource(R.drawable.ic_common_play_btn);
            isPlaying = false;
        } else {//开始播放
            if (audioPlayer != null && !audioPlayer.isPlaying()) {
                audioPlayer.play();
            }
            binding.ivCommonPlay.setImageResource(R.drawable.ic_common_pause_btn);
            isPlaying = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground and is not resumed
        // automatically; the user has to tap play again.
        if (isPlaying && audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            binding.ivCommonPlay.setImageResource(R.drawable.ic_common_play_btn);
            isPlaying = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel so that none of them runs against a screen that is
        // being destroyed.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (audioPlayer != null) {
            // Setting the player to null after release is what the pending download callbacks
            // check before they touch it.
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        if (netStatusReceiver != null) {
            unregisterReceiver(netStatusReceiver);
        }
    }
}
