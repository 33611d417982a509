/*
 * Drives the pronunciation screen and both unit-overview screens for the logged-in demo user, with
 * the StructureInfo table emptied before each test. The symbols test seeds one unit as complete
 * and checks that the done mark shows on a symbol. It then taps another symbol and expects the
 * practice screen to start and the DAO to hold a completion flag for a second unit. The overview
 * tests put a built StructureInfo into the intent and wait for the pagers to fill before they
 * click through play, text, video and practice.
 */
package com.ixleria.kouyu.training;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.course.activity.FullScreenPlayActivity;
import com.ixleria.kouyu.training.activity.CategoryPronunciationActivity;
import com.ixleria.kouyu.training.activity.CommonTextActivity;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.training.activity.SubjectPreviewActivity;
import com.ixleria.kouyu.training.activity.SubjectPreviewActivity2;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.utils.FileUtils;

import app.cache.StructureInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Phonetic symbols with their done marks, and a unit's overview with its sounds, texts and videos. */
@RunWith(RobolectricTestRunner.class)
public class PronunciationAndPreviewTest {

    /**
     * Recreated in setUp for each test; it both seeds rows before a screen opens and reads back
     * what the screen wrote.
     */
    private StructureInfoDao dao;

    @Before
    public void setUp() {
        // Besides logging in, this grants microphone, storage and phone-state permissions and
        // makes every sound report 300 ms through ShadowMediaPlayer.
        TrainingTestSupport.login();
        dao = new StructureInfoDao(RuntimeEnvironment.getApplication());
        // Clearing the table means the row read back for 4201 at the end can only come from the
        // tap made in that test.
        dao.deleteAll();
    }

    /**
     * Only the id and name are set; every other field keeps the entity's defaults.
     */
    private static StructureInfo unit(int id) {
        StructureInfo info = new StructureInfo();
        info.setId(id);
        info.setName("Unit");
        return info;
    }

    /** The symbol texts of the page the pager shows, found under the groups' grids. */
    private static TextView symbol(RecyclerView groups, String name) {
        // Called only for its side effect: it measures and lays out the outer list at 1080x1920 so
        // that getChildCount returns attached rows. The titles it returns are discarded.
        TrainingTestSupport.rowTitles(groups);
        for (int i = 0; i < groups.getChildCount(); i++) {
            RecyclerView grid = groups.getChildAt(i).findViewById(R.id.mList);
            // Each inner grid needs its own layout pass before its cells exist as children.
            TrainingTestSupport.rowTitles(grid);
            for (int j = 0; j < grid.getChildCount(); j++) {
                TextView text = grid.getChildAt(j).findViewById(R.id.mText);
                // The match is on the exact text, slashes included, for example "/b/".
                if (name.equals(text.getText().toString())) {
                    return text;
                }
            }
        }
        // Reached when no laid-out cell on the shown page carries the text.
        throw new AssertionError("no symbol " + name);
    }

    @Test
    public void symbolsShowTheirDoneMarkAndATapMarksItAndOpensThePractice() {
        // The test relies on 4202 being the unit behind /b/ and 4201 the unit behind /p/. The
        // seeded done flag must show as /b/ selected, and the tap on /p/ must write the flag for
        // 4201.
        StructureInfo done = unit(4202);
        done.setPhoneticComplete(1);
        dao.insert(done);
        Intent intent = TrainingTestSupport.intent(CategoryPronunciationActivity.class)
                .putExtra("categoryId", "1").putExtra("serviceId", 501).putExtra("titleName", "英音发音");
        CategoryPronunciationActivity activity = Robolectric.buildActivity(CategoryPronunciationActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // There are two waits: first the pager must have pages, then the group list on the shown
        // page must have items. Only after that does findViewById on the pager return a filled
        // list.
        TestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        TestSupport.waitUntil(() -> {
            RecyclerView groups = pager.findViewById(R.id.recyclerView);
            return groups != null && TrainingTestSupport.count(groups) > 0;
        });
        RecyclerView groups = pager.findViewById(R.id.recyclerView);
        // The done mark is the selected state of the symbol's TextView. It is waited for because
        // the page may bind after the seeded row is read.
        TestSupport.waitUntil(() -> symbol(groups, "/b/").isSelected());
        assertFalse(symbol(groups, "/p/").isSelected());

        symbol(groups, "/p/").performClick();
        // peek leaves the recorded start in place, so the next line can still take it with
        // getNextStartedActivity.
        TestSupport.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), next.getComponent().getClassName());
        // practiceType 1 is expected for a symbol tap; 0 is only the default returned when the
        // extra is absent.
        assertEquals(1, next.getIntExtra("practiceType", 0));
        // 4201 was not seeded, so this row, with flag 1, must have been written by the tap.
        assertEquals(1, dao.findById(4201).getPhoneticComplete());
    }

    @Test
    public void overviewPlaysTheDownloadedSoundAndOpensTextVideoAndPractice() {
        // Deleting the sound file first means the later length check can only pass after the
        // screen has written the file again.
        new File(FileUtils.getSoundFilePath(1)).delete();
        Intent intent = TrainingTestSupport.intent(SubjectPreviewActivity.class)
                .putExtra("structureInfo", (java.io.Serializable) unit(4001)).putExtra("itemPosition", 0);
        SubjectPreviewActivity activity = Robolectric.buildActivity(SubjectPreviewActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Unit 4001 is expected to have two pages, and the indicator row must hold one child per
        // page.
        TestSupport.waitUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.indicator_layout)).getChildCount());

        View page = pager.getChildAt(0);
        TextView show = page.findViewById(R.id.tv_show_subject);
        // One tap must switch this text to the take_up string and put the subject text on the
        // page.
        show.performClick();
        assertEquals(activity.getString(R.string.take_up), show.getText().toString());
        assertTrue(TestSupport.visibleTexts(page).contains("Read the passage aloud."));

        // the play button sits first in the row under the picture
        ((ViewGroup) ((ViewGroup) page).getChildAt(3)).getChildAt(0).performClick();
        // Waits until a non-empty file exists at the path for sound 1, then until the stop tip
        // appears among the page's visible texts.
        TestSupport.waitUntil(() -> new File(FileUtils.getSoundFilePath(1)).length() > 0);
        TestSupport.waitUntil(() -> TestSupport.visibleTexts(page).contains(activity.getString(R.string.subject_overview_click_stop_tip)));

        // text content opens the text screen; the video part opens the player
        activity.findViewById(R.id.layout_famous_teacher).performClick();
        // getNextStartedActivity removes the start it returns, so each later call sees only starts
        // made after it.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonTextActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is used to build a CommonTextActivity, which checks that its extras
        // carry the passage text.
        CommonTextActivity text = Robolectric.buildActivity(CommonTextActivity.class, next).setup().get();
        assertTrue(TestSupport.visibleTexts(text.getWindow().getDecorView()).contains("Hello, my name is Li Ming. I am a student."));
        // After switching to page 1, the same layout_famous_teacher view is expected to open the
        // player instead of the text screen.
        pager.setCurrentItem(1);
        activity.findViewById(R.id.layout_famous_teacher).performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenPlayActivity.class.getName(), next.getComponent().getClassName());
        // Only the file name is checked, so the rest of videoUrl is free to vary.
        assertTrue(next.getStringExtra("videoUrl").contains("unit-4001.mp4"));

        activity.findViewById(R.id.tv_practice).performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), next.getComponent().getClassName());
        // The practice screen must receive the same unit that was passed in, checked by its id
        // 4001.
        assertEquals(4001, ((StructureInfo) next.getSerializableExtra("structureInfo")).getId());
    }

    @Test
    public void theSecondOverviewShowsTheSummariesAndAUnitWithoutThemShowsNoContent() {
        // Unit 4002 is expected to yield exactly one summary page.
        SubjectPreviewActivity2 activity = Robolectric.buildActivity(SubjectPreviewActivity2.class,
                TrainingTestSupport.intent(SubjectPreviewActivity2.class).putExtra("structureInfo", (java.io.Serializable) unit(4002))).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        TestSupport.waitUntil(() -> pager.getAdapter().getCount() == 1);
        assertTrue(TestSupport.visibleTexts(pager).contains("Part 1 校园生活"));

        // Unit 4101 has no summaries, so this second screen must show layout_no_content.
        SubjectPreviewActivity2 empty = Robolectric.buildActivity(SubjectPreviewActivity2.class,
                TrainingTestSupport.intent(SubjectPreviewActivity2.class).putExtra("structureInfo", (java.io.Serializable) unit(4101))).setup().get();
        TestSupport.waitUntil(() -> empty.findViewById(R.id.layout_no_content).getVisibility() == View.VISIBLE);
    }
}
