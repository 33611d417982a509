/*
 * Drives role play from a course's detail screen to RecordingDialogueActivity. chooseRoleA walks
 * from course 3003's detail through its lesson's practice screen to ChooseRoleActivity and picks
 * role A. startDialogue builds the dialogue screen in steps, so the recorder field is set before
 * start and resume run. The first test records without a speech source and follows the
 * RecordDialog score tip, then the pause dialog's again, continue and exit buttons. The second
 * installs generated speech with PracticeTestSupport.speak first, so its take is expected to pass
 * and the progress bar to step on.
 */
package com.ixleria.kouyu.practice;

import static com.ixleria.kouyu.practice.PracticeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.account.AccountTestSupport;
import com.ixleria.kouyu.course.CourseSupport;
import com.ixleria.kouyu.course.activity.CourseDetailActivity;
import com.ixleria.kouyu.course.adapter.CourseTableAdapter;
import com.ixleria.kouyu.training.TrainingTestSupport;
import com.ixleria.kouyu.training.activity.BaseRecordActivity;
import com.ixleria.kouyu.training.activity.ChooseRoleActivity;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.training.activity.RecordingDialogueActivity;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.FileUtils;
import com.ixleria.kouyu.widget.RecordDialog;
import com.ixleria.kouyu.widget.ThreeButtonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

/** Role play: pick a role, the user's row is recorded and scored (a low score asks what next), pause offers resume/restart/exit. */
@RunWith(RobolectricTestRunner.class)
public class RecordingDialogueTest {

    /**
     * Training tab → 活动推荐 → 旅行英语 Travel (course detail opened for practice): its lesson's practice is a
     * dialogue, whose 角色扮演 button opens the role choice; role A (roleCode 1) is picked there.
     */
    static ChooseRoleActivity chooseRoleA() {
        // a fresh user: opening a course adds it to the user's list on the stand-in server
        AccountTestSupport.register(AccountTestSupport.freshMobile());
        TrainingTestSupport.grant();
        CourseSupport.onWifi();
        // The detail screen is started by course id through AppUtils and then taken from the
        // started intents by CourseSupport.
        AppUtils.startCourseDetailByCourseId("3003");
        CourseDetailActivity detail = CourseSupport.open(CourseSupport.nextStarted());
        // Clicks the course table row at adapter position 1.
        click(CourseSupport.row(CourseSupport.list(detail, CourseTableAdapter.class), 1));
        PracticeActivity practice = (PracticeActivity) TestSupport.followStartedActivity(detail);
        // Clicking before the bottom label reads role_playing would act on practice data that has
        // not loaded yet.
        PracticeTestSupport.await(() -> practice.getString(R.string.role_playing).equals(
                ((TextView) practice.findViewById(R.id.tv_bottom)).getText().toString()));
        click(practice.findViewById(R.id.layout_bottom));
        ChooseRoleActivity choose = (ChooseRoleActivity) TestSupport.followStartedActivity(practice);
        // layout_male is the choice the first test checks through the role_a label and roleCode 1.
        click(choose.findViewById(R.id.layout_male));
        // Gives the choice's delayed work 600 ms of looper time before the begin button is used.
        PracticeTestSupport.advance(600);
        return choose;
    }

    /** Starts the dialogue screen once its engine and recorder exist, as on a device where they are ready before the list shows. */
    static RecordingDialogueActivity startDialogue(Intent intent) throws Exception {
        // Only create runs here; the remaining lifecycle steps wait until the recorder exists.
        ActivityController<RecordingDialogueActivity> controller = Robolectric.buildActivity(RecordingDialogueActivity.class, intent).create();
        // recorder is a private field declared in BaseRecordActivity, so it is read by reflection
        // and polled every frame until it is non-null.
        Field recorder = BaseRecordActivity.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        PracticeTestSupport.await(() -> {
            try {
                return recorder.get(controller.get()) != null;
            } catch (IllegalAccessException e) {
                // setAccessible(true) was called above, so an access error here is turned into a
                // test failure rather than handled.
                throw new AssertionError(e);
            }
        });
        // Runs the rest of the sequence Robolectric's setup would run after create: start,
        // postCreate, resume, then visible.
        return controller.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void chosenRoleRecordsItsRowLowScoreAsksAndPauseExits() throws Exception {
        ChooseRoleActivity choose = chooseRoleA();
        assertEquals(choose.getString(R.string.role_a), ((TextView) choose.findViewById(R.id.tv_choose_role)).getText().toString());
        click(choose.findViewById(R.id.tv_choose_begin));
        Intent begin = Shadows.shadowOf(choose).getNextStartedActivity();
        assertEquals(1, begin.getIntExtra("roleCode", 0));

        RecordingDialogueActivity dialogue = startDialogue(begin);
        // A visible layout_recording means the user's row is being recorded.
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        PracticeTestSupport.advance(300);
        ProgressBar progress = dialogue.findViewById(R.id.progressBar);
        // The bar is expected at 1 of 4 once the user's first row is up.
        assertEquals(4, progress.getMax());
        assertEquals(1, progress.getProgress());

        // No speech source is set in this test, so stopping the take is expected to score low. The
        // test then waits for the RecordDialog with dialogue_score_tip.
        click(dialogue.findViewById(R.id.layout_recording));
        assertEquals(View.VISIBLE, dialogue.findViewById(R.id.iv_record).getVisibility());
        PracticeTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof RecordDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(dialogue.getString(R.string.dialogue_score_tip), ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // btn_right closes the dialog, and the wait below expects recording of the same row to
        // start again.
        click(ask.findViewById(R.id.btn_right));
        assertTrue(!ask.isShowing());
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);

        // Pausing hides the recording layout at once and shows a ThreeButtonDialog.
        click(dialogue.findViewById(R.id.layout_dialogue_play));
        assertEquals(View.GONE, dialogue.findViewById(R.id.layout_recording).getVisibility());
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause instanceof ThreeButtonDialog && pause.isShowing());
        click(pause.findViewById(R.id.btn_again));
        assertTrue(!pause.isShowing());
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        click(dialogue.findViewById(R.id.layout_dialogue_play));
        // The same ThreeButtonDialog instance is shown on each pause, so the reference taken
        // earlier is clicked again and checked as showing at the third pause.
        click(pause.findViewById(R.id.btn_continue));
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        click(dialogue.findViewById(R.id.layout_dialogue_play));
        assertTrue(pause.isShowing());
        click(pause.findViewById(R.id.btn_exit));
        // Exit is expected to finish both the dialogue screen and the role-choice screen beneath
        // it.
        PracticeTestSupport.await(() -> dialogue.isFinishing() && choose.isFinishing());
    }

    @Test
    public void aPassingScoreMovesOnToThePartnersRowAndThenTheNextOwnRow() throws Exception {
        // Set before any screen opens, so every recording in this test hears the generated speech.
        PracticeTestSupport.speak();
        ChooseRoleActivity choose = chooseRoleA();
        click(choose.findViewById(R.id.tv_choose_begin));
        RecordingDialogueActivity dialogue = startDialogue(Shadows.shadowOf(choose).getNextStartedActivity());
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        // the microphone keeps to real time: let it hear 3 s of speech (header and 96000 bytes) before stopping
        File take = new File(FileUtils.getRecordPath() + "practice/300311.wav");
        // This wait runs in real time, not on the looper clock. At speak's 16000 samples a second
        // and 2 bytes a sample, 3 s is 96000 bytes, plus the 44-byte WAV header.
        TestSupport.waitUntil(() -> take.length() >= 44 + 96000);
        click(dialogue.findViewById(R.id.layout_recording));
        ProgressBar progress = dialogue.findViewById(R.id.progressBar);
        // A passing score moves the bar to 2, the partner's row.
        PracticeTestSupport.await(() -> progress.getProgress() == 2);
        // Then the bar reaches 3 with recording showing again, the user's next own row.
        PracticeTestSupport.await(() -> progress.getProgress() == 3 && dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        // A passing take must not raise the low-score RecordDialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof RecordDialog));
    }
}
