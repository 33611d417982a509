/*
 * Robolectric tests of sentence practice in PracticeActivity for unit 4001 of product 2001, with
 * practiceType 0. setUp waits until the adapter holds three sentences and row 0 is bound. The
 * first test checks that the first sentence plays, then that recording shows the wave view and
 * stop tip, is scored after a stop click, leaves a WAV file, and replays. The second uses the
 * title bar popup to switch rows between Chinese explanation and English sentence, then opens
 * DiagramActivity and checks its three charts. iconOf compares image drawables by the resource id
 * the shadow records.
 */
package com.ixleria.kouyu.practice;

import static com.ixleria.kouyu.practice.PracticeTestSupport.click;
import static com.ixleria.kouyu.training.TrainingTestSupport.intent;
import static com.ixleria.kouyu.practice.PracticeTestSupport.product;
import static com.ixleria.kouyu.practice.PracticeTestSupport.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.training.TrainingTestSupport;
import com.ixleria.kouyu.training.activity.DiagramActivity;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.utils.FileUtils;
import com.ixleria.kouyu.utils.PlayerManager;
import com.ixleria.kouyu.widget.CommonTitlebar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Sentence practice: the first sentence plays, a row records, is scored and replays; the language popup; the chart screen. */
@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

    private PracticeActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TrainingTestSupport.login();
        activity = Robolectric.buildActivity(PracticeActivity.class, intent(PracticeActivity.class)
                .putExtra("practiceType", 0).putExtra("structureInfo", (java.io.Serializable) unit(4001)).putExtra("productEntity", (java.io.Serializable) product(2001)))
                .setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // The row(0) check is needed because a view holder exists only after the list lays out,
        // which can lag behind the item count.
        PracticeTestSupport.await(() -> list.getAdapter().getItemCount() == 3 && row(0) != null);
    }

    /**
     * Returns null while the position has no laid-out holder, so callers can poll.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Always reads row 0; id picks which ImageView's drawable resource is returned.
     */
    private int iconOf(int id) {
        return Shadows.shadowOf(((ImageView) row(0).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstSentencePlaysThenRecordingIsSavedScoredAndReplayed() {
        // Playback starts on its own, and the play icon flips to pause while it runs.
        PracticeTestSupport.await(() -> PlayerManager.getInstance().isPlaying() && iconOf(R.id.iv_play) == R.drawable.ic_common_pause);

        click(row(0).findViewById(R.id.iv_record));
        // Clicking record shows the wave view, whose click later stops the recording.
        PracticeTestSupport.await(() -> row(0).findViewById(R.id.waveView).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.practice_click_stop_record_tip),
                ((TextView) row(0).findViewById(R.id.tv_record_tip)).getText().toString());
        // Lets 1500 ms pass before the stop click, so the take has some length.
        PracticeTestSupport.advance(1500);
        click(row(0).findViewById(R.id.waveView));

        // A non-empty overall score marks scoring as done; the three sub-scores must then be all
        // digits.
        PracticeTestSupport.await(() -> ((TextView) row(0).findViewById(R.id.tv_overall)).getText().length() > 0);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.layout_score).getVisibility());
        for (int id : new int[]{R.id.tv_pron, R.id.tv_fluency, R.id.tv_integrity}) {
            assertTrue(((TextView) row(0).findViewById(id)).getText().toString().matches("\\d+"));
        }
        File take = new File(FileUtils.getRecordPath() + "practice/40011.wav");
        // A WAV header alone is 44 bytes, so a larger file means audio was written.
        assertTrue(take.exists() && take.length() > 44);

        assertEquals(R.drawable.ic_playback_normal, iconOf(R.id.iv_playback));
        click(row(0).findViewById(R.id.iv_playback));
        // The playback icon turns pressed while the take replays and back to normal when it ends;
        // both waits are needed to see the full cycle.
        PracticeTestSupport.await(() -> iconOf(R.id.iv_playback) == R.drawable.ic_playback_pressed);
        PracticeTestSupport.await(() -> iconOf(R.id.iv_playback) == R.drawable.ic_playback_normal);
    }

    @Test
    public void languagePopupSwitchesTheRowsAndTheChartScreenOpens() {
        click(((CommonTitlebar) activity.findViewById(R.id.commonTitlebar)).getRightLayout());
        // The popup is found through the application's shadow as the latest one shown.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.layout_chinese));
        // In Chinese mode the sentence hides and the explanation shows; picking a language also
        // closes the popup.
        PracticeTestSupport.await(() -> row(0).findViewById(R.id.tv_sentence).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_expound).getVisibility());
        assertTrue(!popup.isShowing());

        click(((CommonTitlebar) activity.findViewById(R.id.commonTitlebar)).getRightLayout());
        click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_english));
        PracticeTestSupport.await(() -> row(0).findViewById(R.id.tv_expound).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_sentence).getVisibility());

        click(row(0).findViewById(R.id.tv_show_diagram));
        // Builds the activity that was just started, so the chart screen can be inspected.
        DiagramActivity diagram = (DiagramActivity) TestSupport.followStartedActivity(activity);
        assertEquals(activity.getString(R.string.diagram_volume), ((TextView) diagram.findViewById(R.id.tv_volume)).getText().toString());
        for (int id : new int[]{R.id.lineChart1, R.id.lineChart2, R.id.lineChart3}) {
            // Each of the three charts holds exactly two data sets.
            assertEquals(2, ((LineChart) diagram.findViewById(id)).getData().getDataSetCount());
        }
    }
}
