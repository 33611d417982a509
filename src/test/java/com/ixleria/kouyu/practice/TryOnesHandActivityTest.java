/*
 * Runs one try-it attempt on TryOnesHandActivity for unit 4001, product 2001 and itemPosition 1 as
 * a newly registered user. The test plays the first question, opens its keywords, toggles the
 * reference answer, records for 1.5 s of looper time and reads the total from the
 * RecordScoreDialog. Confirming that dialog is expected to broadcast the finish action with the
 * same itemPosition and to mark the unit complete in the local database. The best-history dialog
 * opened from the title bar must then show the same total.
 */
package com.ixleria.kouyu.practice;

import static com.ixleria.kouyu.practice.PracticeTestSupport.click;
import static com.ixleria.kouyu.training.TrainingTestSupport.intent;
import static com.ixleria.kouyu.practice.PracticeTestSupport.product;
import static com.ixleria.kouyu.practice.PracticeTestSupport.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.training.TrainingTestSupport;
import com.ixleria.kouyu.training.activity.CommonTextActivity;
import com.ixleria.kouyu.training.activity.TryOnesHandActivity;
import com.ixleria.kouyu.utils.PlayerManager;
import com.ixleria.kouyu.widget.BestHistoryDialog;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.RecordScoreDialog;

import app.cache.StructureInfoDao;
import databinding.TryOnesHandItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Try-it questions: pager, play, keywords, reference answer, record and score, report, finish, best history. */
@RunWith(RobolectricTestRunner.class)
public class TryOnesHandActivityTest {

    @Test
    public void attemptIsPlayedAnsweredScoredFinishedAndItsBestShown() {
        // a fresh user: the reported result goes into the user's history on the stand-in server
        AccountTestSupport.register(AccountTestSupport.freshMobile());
        TrainingTestSupport.grant();
        TryOnesHandActivity activity = Robolectric.buildActivity(TryOnesHandActivity.class, intent(TryOnesHandActivity.class)
                .putExtra("structureInfo", (java.io.Serializable) unit(4001)).putExtra("productEntity", (java.io.Serializable) product(2001)).putExtra("itemPosition", 1))
                .setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager has children only after layout, and two questions must give two indicator
        // dots.
        PracticeTestSupport.await(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.indicator_layout)).getChildCount());

        // The first page's fields are read through the data binding attached to its root view.
        TryOnesHandItemBinding page = DataBindingUtil.getBinding(pager.getChildAt(0));
        assertEquals("Question 1", page.tvTitle.getText().toString());
        click(page.ivPlayButton);
        // PlayerManager is a singleton, so the wait reads the player state shared with the screen.
        PracticeTestSupport.await(() -> PlayerManager.getInstance().isPlaying());

        click(activity.findViewById(R.id.layout_key_words));
        Intent keywords = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonTextActivity.class.getName(), keywords.getComponent().getClassName());
        // The keywords reach CommonTextActivity as one comma-joined string.
        assertEquals("name,student", keywords.getStringExtra("content"));

        TextView answer = activity.findViewById(R.id.tv_reference_answer);
        // The first click shows the answer and the second hides it.
        click(activity.findViewById(R.id.layout_reference_answer));
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("My name is Li Ming. I am a student. I like reading.", answer.getText().toString());
        click(activity.findViewById(R.id.layout_reference_answer));
        assertEquals(View.GONE, answer.getVisibility());

        // The first click starts recording and shows waveView; the second, after 1500 ms of looper
        // time, stops it.
        click(activity.findViewById(R.id.layout_bottom));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.waveView).getVisibility());
        PracticeTestSupport.advance(1500);
        click(activity.findViewById(R.id.layout_bottom));
        PracticeTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof RecordScoreDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog score = ShadowDialog.getLatestDialog();
        String total = ((TextView) score.findViewById(R.id.tv_total_score)).getText().toString();
        // The total must be the label followed by digits. The text is kept so it can be compared
        // with the history dialog.
        assertTrue(total, total.matches("总分：\\d+"));

        click(score.findViewById(R.id.btn_right));
        // Searches every broadcast the application sent for the finish action carrying
        // itemPosition 1, the value given in the start intent.
        PracticeTestSupport.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ixleria.kouyu.PRACTICE_FINISH_ACTION".equals(i.getAction()) && i.getIntExtra("itemPosition", -1) == 1));
        assertEquals(1, new StructureInfoDao(RuntimeEnvironment.getApplication()).findById(4001).getPracticeComplete());

        click(((CommonTitlebar) activity.findViewById(R.id.commonTitlebar)).getRightLayout());
        PracticeTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof BestHistoryDialog && ShadowDialog.getLatestDialog().isShowing());
        // The best history must show exactly the total from the score dialog.
        assertEquals(total, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_total_score)).getText().toString());
    }
}
