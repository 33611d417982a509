/*
 * Shows the summaries of one structure item as swipeable pages with a dot indicator, plays each
 * summary's sound clip on tap, and opens the current page's content as a video or as text.
 * onCreate reads itemPosition and structureInfo from the intent, wires the adapter and the
 * listeners, registers the practice-finish receiver and asks the presenter to load summaries; the
 * presenter reports back through showSummaries or getCourseWareFailure. Playback state is shared
 * by playAudio, playAudioFile, the page listener, onClick and onPause through isPlaying and each
 * entity's playing flag. onDestroy disposes both view models, releases the player and unregisters
 * the receiver registered in onCreate.
 */
package com.ixleria.kouyu.training.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.databinding.SubjectPreviewBinding;
import app.callback.Callback;
import app.net.EnvConfig;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.activity.FullScreenPlayActivity;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.library.net.NetworkUtils;
import com.ixleria.kouyu.training.adapter.SubjectPreviewAdapter;
import com.ixleria.kouyu.training.entity.AttemptEntity;
import com.ixleria.kouyu.training.entity.BestHistoryEntity;
import com.ixleria.kouyu.training.entity.PracticeEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.training.entity.SummaryEntity;
import com.ixleria.kouyu.training.view.PracticeView;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.AudioPlayer;
import com.ixleria.kouyu.utils.FileUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import com.ixleria.kouyu.utils.VideoUrlBuilder;
import com.ixleria.kouyu.widget.CommonTitlebar;
import viewmodel.CourseWareViewModel;
import viewmodel.ServiceConfigViewModel;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 科目概述
 */

public class SubjectPreviewActivity extends BaseAudioActivity implements View.OnClickListener, PracticeView {

    private static final String TAG = SubjectPreviewActivity.class.getName();
    private SubjectPreviewBinding binding;
    /**
     * Loads the summaries and holds the current list in its summaries field; every index lookup in
     * this screen reads that list.
     */
    private CourseWareViewModel presenter;
    private StructureInfo structureInfo;
    /**
     * Fetches a sound file to its local cache path when the file is not there yet; it is disposed
     * in onDestroy.
     */
    private ServiceConfigViewModel downloader;

    /**
     * Set by a tap that starts a clip or starts its download, and cleared when the clip completes,
     * is stopped, the download fails, the page changes while playing, or the activity pauses. A
     * tap while it is true stops playback instead of starting it.
     */
    private boolean isPlaying = false;
    private AudioPlayer audioPlayer;
    private LinearLayout indicatorLayout;
    private PageChangeListener pageListener;

    /**
     * The summary on the page now shown; the famous-teacher button acts on it.
     */
    private SummaryEntity currentEntity;
    private SubjectPreviewAdapter adapter;
    private FinishReceiver finishReceiver;

    /**
     * Index of the summary last tapped, stored even when playback is refused for lack of network;
     * onPause uses it to clear that item's playing mark.
     */
    private int currentPosition;
    /**
     * Not used on this screen except to be passed on unchanged to PracticeActivity together with
     * structureInfo.
     */
    private int itemPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_subject_preview);
        presenter = new CourseWareViewModel(this);
        downloader = new ServiceConfigViewModel();
        audioPlayer = new AudioPlayer();

        // Without a structureInfo extra the field stays null, so loadSummaries sends no request
        // and the screen keeps its initial layout.
        if (getIntent() != null) {
            itemPosition = getIntent().getIntExtra("itemPosition", 0);
            structureInfo = (StructureInfo) getIntent().getSerializableExtra("structureInfo");
        }

        CommonTitlebar mCommonTitlebar = binding.titleBar;
        mCommonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        mCommonTitlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCommonTitlebar.setMiddleText(getResources().getString(R.string.subject_overview));

        indicatorLayout = binding.indicatorLayout;
        // The adapter starts with the list the presenter holds now; showSummaryPages replaces it
        // when loading returns.
        adapter = new SubjectPreviewAdapter(this, presenter.summaries, itemClickListener);
        binding.viewPager.setAdapter(adapter);
        pageListener = new PageChangeListener();
        // The listener keeps the dots and currentEntity in step with the shown page and stops a
        // playing clip when the page changes.
        binding.viewPager.addOnPageChangeListener(pageListener);

        binding.layoutFamousTeacher.setOnClickListener(this);
        binding.tvPractice.setOnClickListener(this);

        // The receiver is registered before loading so the practice-finish broadcast can close
        // this screen at any time; onDestroy unregisters it.
        registerFinishReceiver();
        loadSummaries();
    }

    /**
     * Listens for the practice-finish action only, so this screen closes when that action is
     * broadcast.
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixleria.kouyu.PRACTICE_FINISH_ACTION");
        registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * Tap on a summary page. From Android M on, the clip plays only when isPermissionGranted is
     * true; otherwise requestPermission is called and nothing plays on this tap, so the user has
     * to tap again. Older versions play directly.
     */
    private SubjectPreviewAdapter.OnSummaryClickListener itemClickListener = new SubjectPreviewAdapter.OnSummaryClickListener() {
        @Override
        public void onSummaryClick(int position) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (isPermissionGranted()) {
                    playAudio(position);
                } else {
                    requestPermission();
                }
            } else {
                playAudio(position);
            }
        }
    };

    /**
     * Shows the loading dialog only when a request is actually sent; showSummaries or
     * getCourseWareFailure hides it again.
     */
    private void loadSummaries() {
        if (null != structureInfo) {
            showLoadingDialog();
            presenter.loadSummary(structureInfo.getId());
        }
    }

    /**
     * A null or empty list shows the no-content layout and clears the dots. Otherwise the list
     * replaces both the presenter's and the adapter's list and page 0 becomes current: its
     * famous-teacher button shows only when it has content, and its playing mark is cleared. For
     * example, 3 summaries give 3 dots with the first enabled, while 1 summary hides the
     * indicator.
     */
    public void showSummaryPages(List<SummaryEntity> list) {
        if ((null == list) || (0 == list.size())) {
            indicatorLayout.removeAllViews();
            binding.scrollView.setVisibility(View.GONE);
            binding.layoutNoContent.setVisibility(View.VISIBLE);
            return;
        }

        binding.scrollView.setVisibility(View.VISIBLE);
        binding.layoutNoContent.setVisibility(View.GONE);

        presenter.summaries = list;
        adapter.setSummaries(presenter.summaries);
        currentEntity = presenter.summaries.get(0);
        if (null != currentEntity) {
            if (!TextUtils.isEmpty(currentEntity.getContent())) {
                binding.layoutFamousTeacher.setVisibility(View.VISIBLE);
            } else {
                binding.layoutFamousTeacher.setVisibility(View.GONE);
            }
            currentEntity.playing.set(false);
        }

        if (presenter.summaries.size() > 1) {
            setupIndicators();
        } else {
            indicatorLayout.removeAllViews();
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the dots from scratch: one per summary, all sharing one LayoutParams with a right
     * margin, each disabled except the first. selectedIndex is reset to 0 so the next page change
     * disables the right dot.
     */
    private void setupIndicators() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelOffset(R.dimen.padding6);
        params.rightMargin = margin;
        indicatorLayout.setVisibility(View.VISIBLE);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < presenter.summaries.size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setBackgroundResource(R.drawable.banner_indicator_bg_selector);
            dot.setEnabled(false);
            dot.setLayoutParams(params);

            indicatorLayout.addView(dot);
        }
        View child = indicatorLayout.getChildAt(0);
        if (null != child) {
            child.setEnabled(true);
            pageListener.selectedIndex = 0;
        }
    }

    /**
     * This screen uses only the summary result and the course-ware failure; the other PracticeView
     * callbacks do nothing.
     */
    @Override
    public void showPractice(PracticeEntity entity) {
    }

    @Override
    public void showAttempts(List<AttemptEntity> list) {
    }

    @Override
    public void showSummaries(List<SummaryEntity> list) {
        hidenLoadingDialog();
        showSummaryPages(list);
    }

    @Override
    public void showBestHistory(BestHistoryEntity entity) {
    }

    @Override
    public void onStatQuestionTrainResultSuccess() {
    }

    @Override
    public void onStatFailure() {
    }

    /**
     * A failed load closes the dialog and shows the no-content layout in place of the pager area.
     */
    @Override
    public void getCourseWareFailure() {
        hidenLoadingDialog();

        binding.scrollView.setVisibility(View.GONE);
        binding.layoutNoContent.setVisibility(View.VISIBLE);
    }

    /**
     * The famous-teacher button opens the current summary's content; the practice button opens
     * PracticeActivity with the same itemPosition and structureInfo and practiceType 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_famous_teacher:
                if (null != currentEntity) {
                    // A playing clip is stopped and its mark cleared before the next screen opens,
                    // so the audio does not continue behind it.
                    if (isPlaying && (null != audioPlayer) && audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                        currentEntity.playing.set(false);
                        isPlaying = false;
                    }

                    String htmlUrl = currentEntity.getContent();

                    if (!TextUtils.isEmpty(htmlUrl)) {
                        // Content counts as a video only by its .mp4 suffix: it becomes a play URL
                        // built from the mobi base URL. Any other non-empty string is passed as
                        // text content with the famous-teacher title.
                        if (htmlUrl.endsWith(".mp4")) {
                            String mobiBaseUrl = EnvConfig.getInstance().getMobiBaseUrl();
                            String videoUrl = VideoUrlBuilder.buildPlayUrl(mobiBaseUrl, htmlUrl, getApplicationContext());

                            Intent intent = new Intent(this, FullScreenPlayActivity.class);
                            intent.putExtra("videoUrl", videoUrl);
                            intent.putExtra("imgUrl", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, CommonTextActivity.class);
                            intent.putExtra("content", htmlUrl);
                            intent.putExtra("title", getResources().getString(R.string.famous_teacher));
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.tv_practice: {
                Intent intent = new Intent(this, PracticeActivity.class);
                intent.putExtra("itemPosition", itemPosition);
                intent.putExtra("structureInfo", (Serializable) structureInfo);
                intent.putExtra("practiceType", 0);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Tracks the enabled dot through selectedIndex. On each selection it moves the dot, updates
     * currentEntity and the famous-teacher button, and stops a playing clip.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        public int selectedIndex = 0;

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            Log.d(TAG, "onPageSelected==>" + "position=" + i);
            if ((null == presenter.summaries) || presenter.summaries.isEmpty()) {
                return;
            }
            // The modulo keeps the page index inside the list; with 3 summaries, index 4 would map
            // to position 1.
            int position = i % presenter.summaries.size();
            indicatorLayout.getChildAt(selectedIndex).setEnabled(false);
            indicatorLayout.getChildAt(position).setEnabled(true);
            currentEntity = presenter.summaries.get(position);
            if (null != currentEntity) {
                if (!TextUtils.isEmpty(currentEntity.getContent())) {
                    binding.layoutFamousTeacher.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutFamousTeacher.setVisibility(View.GONE);
                }
                currentEntity.playing.set(false);
            }
            selectedIndex = position;

            // Playback is stopped only when the player reports that it is playing. Every item's
            // mark is cleared, because the item that was playing need not be the newly selected
            // one.
            if (isPlaying && (null != audioPlayer) && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                for (SummaryEntity item : presenter.summaries) {
                    if (null != item) item.playing.set(false);
                }
                isPlaying = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Toggles playback for the tapped summary. Without network it only shows a message. When
     * isPlaying is false and the player is idle with a non-empty sound path, the clip plays from
     * its cached file or is downloaded first. In both cases the item is marked playing and
     * isPlaying is set at once, even while a download is still running. When isPlaying is true,
     * the tap stops the player and clears the tapped item's mark, whichever item was playing.
     */
    private void playAudio(int position) {
        currentPosition = position;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(this, getResources().getString(R.string.please_check_net));
            return;
        }

        AppUtils.showNotWifiTip(this);
        // An index at or past the end of the list gives null, so the tap does nothing more.
        final SummaryEntity entity = (null == presenter) || (position >= presenter.summaries.size()) ? null
                : presenter.summaries.get(position);
        if (null != audioPlayer && null != entity) {
            if (!isPlaying) {
                final String soundPath = entity.getSound();
                Log.d(TAG, "play==>" + "soundPath=" + soundPath);
                if (!audioPlayer.isPlaying() && !TextUtils.isEmpty(soundPath)) {
                    // The cache path depends only on the summary id, so a file downloaded once is
                    // reused on later taps.
                    final String filePath = FileUtils.getSoundFilePath(entity.getId());
                    boolean isFileExist = new File(filePath).exists();
                    if (isFileExist) {
                        playAudioFile(filePath, entity);
                    } else {
                        // Playback starts only from onSuccess; onError clears the mark and shows a message.
                        downloader.downloadSound(soundPath, filePath, new Callback() {
                            @Override
                            public void onSuccess(Object data) {
                                playAudioFile(filePath, entity);
                            }

                            @Override
                            public void onError(CommonException error) {
                                entity.playing.set(false);
                                isPlaying = false;
                                ToastUtils.showLong(SubjectPreviewActivity.this, getResources().getString(R.string.please_check_net));
                            }
                        });
                    }
                }

                // These are set right after playback or the download starts; the download's
                // onError and the player's completion listener clear them again.
                entity.playing.set(true);
                isPlaying = true;
            } else {
                audioPlayer.stop();
                entity.playing.set(false);
                isPlaying = false;
            }
        }
    }

    /**
     * Resets the player, loads the file, installs an error listener that only logs, and starts
     * playback. An IllegalStateException from the player is logged and swallowed, which leaves the
     * flags as playAudio set them.
     */
    private void playAudioFile(String filePath, SummaryEntity entity) {
        if ((null == entity) && !TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            audioPlayer.reset();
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
                    Log.d(TAG, "onCompletion==>");
                    // When the clip ends, the player is reset and this item's playing mark and
                    // isPlaying are cleared.
                    audioPlayer.reset();
                    entity.playing.set(false);
                    isPlaying = false;
                }
            });
            audioPlayer.play();
        } catch (IllegalStateException e) {
            Log.d(TAG, "play==>" + "err: " + e.getMessage());
        }
    }

    /**
     * Leaving the screen stops a playing clip and clears the mark of the summary at
     * currentPosition. isPlaying is cleared even when the player was not playing, as during a
     * download.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (isPlaying) {
            if ((null != audioPlayer) && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                if ((null != presenter) && (currentPosition < presenter.summaries.size())) {
                    SummaryEntity entity = presenter.summaries.get(currentPosition);
                    if (null != entity) {
                        entity.playing.set(false);
                    }
                }
            }
            isPlaying = false;
        }
    }

    /**
     * The player is stopped, released and set to null; playAudio and onPause check it for null
     * before use.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != presenter) presenter.dispose();
        if (null != downloader) downloader.dispose();
        if (null != audioPlayer) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }

        if (null != finishReceiver) {
            unregisterReceiver(finishReceiver);
        }
    }

    /**
     * Closes this screen when the practice-finish action arrives; the action check repeats the
     * filter set in registerFinishReceiver.
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((null != intent) && "com.ixleria.kouyu.PRACTICE_FINISH_ACTION".equals(intent.getAction())) {
                SubjectPreviewActivity.this.finish();
            }
        }
    }
}
