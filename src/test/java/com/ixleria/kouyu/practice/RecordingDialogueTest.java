package com.ixleria.kouyu.practice;

import static com.ixleria.kouyu.practice.PracticeTestSupport.click;
import static com.ixleria.kouyu.training.TrainingTestSupport.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.training.TrainingTestSupport;
import com.ixleria.kouyu.training.activity.BaseRecordActivity;
import com.ixleria.kouyu.training.activity.ChooseRoleActivity;
import com.ixleria.kouyu.training.activity.RecordingDialogueActivity;
import com.ixleria.kouyu.training.entity.SentenceEntity;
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
import java.util.ArrayList;

/** Role play: pick a role, the user's row is recorded and scored (a low score asks what next), pause offers resume/restart/exit. */
@RunWith(RobolectricTestRunner.class)
public class RecordingDialogueTest {

    static ArrayList<SentenceEntity> sentences() {
        ArrayList<SentenceEntity> list = new ArrayList<>();
        String[] texts = {"Hello, my name is Li Ming.", "Nice to meet you, Li Ming.", "I study English at the library."};
        for (int i = 0; i < texts.length; i++) {
            SentenceEntity s = new SentenceEntity();
            s.setId(40011 + i);
            s.setSentence(texts[i]);
            s.setSound("http://127.0.0.1:" + System.getProperty("kouyu.stub.port", "8731") + "/files/p-" + (40011 + i) + ".wav");
            list.add(s);
        }
        return list;
    }

    /** Starts the dialogue screen once its engine and recorder exist, as on a device where they are ready before the list shows. */
    static RecordingDialogueActivity startDialogue(Intent intent) throws Exception {
        ActivityController<RecordingDialogueActivity> controller = Robolectric.buildActivity(RecordingDialogueActivity.class, intent).create();
        Field recorder = BaseRecordActivity.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        PracticeTestSupport.await(() -> {
            try {
                return recorder.get(controller.get()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return controller.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void chosenRoleRecordsItsRowLowScoreAsksAndPauseExits() throws Exception {
        TrainingTestSupport.login();
        ChooseRoleActivity choose = Robolectric.buildActivity(ChooseRoleActivity.class, intent(ChooseRoleActivity.class)
                .putParcelableArrayListExtra("sentenceEntities", sentences())).setup().get();
        click(choose.findViewById(R.id.layout_male));
        PracticeTestSupport.advance(600);
        assertEquals(choose.getString(R.string.role_a), ((android.widget.TextView) choose.findViewById(R.id.tv_choose_role)).getText().toString());
        click(choose.findViewById(R.id.tv_choose_begin));
        Intent begin = Shadows.shadowOf(choose).getNextStartedActivity();
        assertEquals(1, begin.getIntExtra("roleCode", 0));

        RecordingDialogueActivity dialogue = startDialogue(begin);
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        PracticeTestSupport.advance(300);
        ProgressBar progress = dialogue.findViewById(R.id.progressBar);
        assertEquals(3, progress.getMax());
        assertEquals(1, progress.getProgress());

        click(dialogue.findViewById(R.id.layout_recording));
        assertEquals(View.VISIBLE, dialogue.findViewById(R.id.iv_record).getVisibility());
        PracticeTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof RecordDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(dialogue.getString(R.string.dialogue_score_tip), ((android.widget.TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        click(ask.findViewById(R.id.btn_right));
        assertTrue(!ask.isShowing());
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);

        click(dialogue.findViewById(R.id.layout_dialogue_play));
        assertEquals(View.GONE, dialogue.findViewById(R.id.layout_recording).getVisibility());
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause instanceof ThreeButtonDialog && pause.isShowing());
        click(pause.findViewById(R.id.btn_again));
        assertTrue(!pause.isShowing());
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        click(dialogue.findViewById(R.id.layout_dialogue_play));
        click(pause.findViewById(R.id.btn_continue));
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        click(dialogue.findViewById(R.id.layout_dialogue_play));
        assertTrue(pause.isShowing());
        click(pause.findViewById(R.id.btn_exit));
        PracticeTestSupport.await(() -> dialogue.isFinishing() && choose.isFinishing());
    }

    @Test
    public void aPassingScoreMovesOnToThePartnersRowAndThenTheNextOwnRow() throws Exception {
        TrainingTestSupport.login();
        PracticeTestSupport.speak();
        RecordingDialogueActivity dialogue = startDialogue(intent(RecordingDialogueActivity.class)
                .putExtra("roleCode", 1).putParcelableArrayListExtra("sentenceEntities", sentences()));
        PracticeTestSupport.await(() -> dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        // the microphone keeps to real time: let it hear 3 s of speech (header and 96000 bytes) before stopping
        File take = new File(FileUtils.getRecordPath() + "practice/40011.wav");
        TestSupport.waitUntil(() -> take.length() >= 44 + 96000);
        click(dialogue.findViewById(R.id.layout_recording));
        ProgressBar progress = dialogue.findViewById(R.id.progressBar);
        PracticeTestSupport.await(() -> progress.getProgress() == 2);
        PracticeTestSupport.await(() -> progress.getProgress() == 3 && dialogue.findViewById(R.id.layout_recording).getVisibility() == View.VISIBLE);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof RecordDialog));
    }
}
