/*
 * Checks when the bottom button of the sentence-practice screen may start the try screen. Each
 * test logs in and calls open for a unit id, which starts PracticeActivity and waits until the
 * sentence list has rows. The test then clicks layout_bottom and inspects the next started
 * activity, the latest dialog or the latest toast. Unit 4003 is left unscored, unit 4004 gets its
 * first row recorded and scored, unit 4002 is stored as practice-complete beforehand, and a course
 * type of 4 is forced through showPractice.
 */
package com.ixleria.kouyu.practice;

import static com.ixleria.kouyu.practice.PracticeTestSupport.click;
import static com.ixleria.kouyu.training.TrainingTestSupport.intent;
import static com.ixleria.kouyu.practice.PracticeTestSupport.product;
import static com.ixleria.kouyu.practice.PracticeTestSupport.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.TrainingTestSupport;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.training.activity.TryOnesHandActivity;
import com.ixleria.kouyu.training.entity.PracticeEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.widget.NoticeDialog;

import app.cache.StructureInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The try button of sentence practice: blocked for courseType 4, the tip until every row is scored, open once practice is complete. */
@RunWith(RobolectricTestRunner.class)
public class PracticeRulesTest {

    /**
     * Set by open; every test calls open before it reads or clicks anything on the screen.
     */
    private PracticeActivity activity;

    @Before
    public void setUp() {
        // Runs before each test, so every screen here is opened by a logged-in user.
        TrainingTestSupport.login();
    }

    private void open(int unitId) {
        // setup drives the activity from create to resume. It gets practiceType 0, the unit,
        // product 2001 and item position 2; the third test checks that the unit and itemPosition 2
        // are passed on unchanged.
        activity = Robolectric.buildActivity(PracticeActivity.class, intent(PracticeActivity.class)
                .putExtra("practiceType", 0).putExtra("structureInfo", (java.io.Serializable) unit(unitId)).putExtra("productEntity", (java.io.Serializable) product(2001))
                .putExtra("itemPosition", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Without this wait, clicks on the bottom button or on row views would act on a screen
        // whose sentences have not loaded yet.
        PracticeTestSupport.await(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void unscoredRowsShowTheTipAndNothingOpens() {
        open(4003);
        // No row has a score yet, so the click is expected to raise a NoticeDialog with the tip
        // and start nothing.
        click(activity.findViewById(R.id.layout_bottom));
        PracticeTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog && ShadowDialog.getLatestDialog().isShowing());
        // getNextStartedActivity returns null when no activity was started, so the tip must be the
        // only outcome.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void everyRowScoredOpensTheTryScreen() {
        open(4004);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A view holder exists only after the list has laid out; await runs the looper a frame at
        // a time until it does.
        PracticeTestSupport.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // A recording on row 0 is started here and stopped by the waveView click after 500 ms of
        // looper time. A filled tv_overall is the sign that the row was scored.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_record));
        PracticeTestSupport.advance(500);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.waveView));
        PracticeTestSupport.await(() -> ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_overall)).getText().length() > 0);
        // With its only scored row, unit 4004 counts as fully scored, so the bottom button is
        // expected to start TryOnesHandActivity.
        click(activity.findViewById(R.id.layout_bottom));
        // peek leaves the intent queued, so the getNextStartedActivity below can still read it.
        PracticeTestSupport.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(TryOnesHandActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void practiceCompleteInTheDatabaseOpensTheTryScreen() {
        // practiceComplete 1 is written to the local database before the screen opens, so
        // completion comes from storage rather than from scoring rows.
        StructureInfo done = unit(4002);
        done.setPracticeComplete(1);
        new StructureInfoDao(activityContext()).insert(done);
        open(4002);
        click(activity.findViewById(R.id.layout_bottom));
        PracticeTestSupport.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TryOnesHandActivity.class.getName(), next.getComponent().getClassName());
        // The unit and itemPosition 2 passed to open must reach the try screen unchanged.
        assertEquals(4002, ((StructureInfo) next.getSerializableExtra("structureInfo")).getId());
        assertEquals(2, next.getIntExtra("itemPosition", -1));
    }

    @Test
    public void courseTypeFourOnlyToasts() {
        open(4004);
        // Replaces the loaded practice with one parsed from JSON whose courseType is 4. It keeps
        // one sentence so the list still has a row.
        activity.showPractice(new Gson().fromJson("{\"courseType\":4,\"sentences\":[{\"id\":9,\"sentence\":\"Hi.\"}],"
                + "\"sentenceList\":[{\"id\":9,\"sentence\":\"Hi.\"}]}", PracticeEntity.class));
        // Kept so the test can show afterwards that the click raised no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.layout_bottom));
        // The only expected feedback is the practice_no_support toast.
        PracticeTestSupport.await(() -> activity.getString(R.string.practice_no_support).equals(ShadowToast.getTextOfLatestToast()));
        // 100 ms more of looper time lets any delayed dialog or activity start appear before the
        // negative checks.
        PracticeTestSupport.advance(100);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The DAO needs a context before any activity exists, so the application is used.
     */
    private static android.content.Context activityContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
