/*
 * Opens PracticeActivity with practiceType 1 and fromType 1 for unit 4001, waits for three rows,
 * then goes through the title bar's right button to SwitchLanguageActivity. The practice screen
 * stays alive underneath, so choosing English is expected to hide tv_expound in its first row. A
 * TextWatcher collects every text put into tv_cur_progress during the play-through, so the whole
 * sequence 1/3, 2/3, 3/3 can be checked once playback ends. Dragging the seek bar in between must
 * leave its progress at 1.
 */
package com.ixleria.kouyu.practice;

import static com.ixleria.kouyu.practice.PracticeTestSupport.click;
import static com.ixleria.kouyu.training.TrainingTestSupport.intent;
import static com.ixleria.kouyu.practice.PracticeTestSupport.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.training.TrainingTestSupport;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.training.activity.SwitchLanguageActivity;
import com.ixleria.kouyu.widget.CommonTitlebar;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Switch language: the chosen mode is followed by the practice screen; the play-through shows n/N on a seek bar the user can't move. */
@RunWith(RobolectricTestRunner.class)
public class SwitchLanguageTest {

    @Test
    public void modeIsFollowedByPracticeAndPlayThroughCountsSentences() {
        TrainingTestSupport.login();
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, intent(PracticeActivity.class)
                .putExtra("practiceType", 1).putExtra("fromType", 1).putExtra("structureInfo", (java.io.Serializable) unit(4001))).setup().get();
        RecyclerView list = practice.findViewById(R.id.recyclerView);
        // Both conditions are needed, because the mode check below reads a view from the first
        // row's holder.
        PracticeTestSupport.await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        click(((CommonTitlebar) practice.findViewById(R.id.commonTitlebar)).getRightLayout());
        SwitchLanguageActivity screen = (SwitchLanguageActivity) TestSupport.followStartedActivity(practice);
        // Double language is the mode selected when the screen opens.
        assertTrue(screen.findViewById(R.id.tv_double_language).isSelected());

        click(screen.findViewById(R.id.tv_english));
        assertTrue(screen.findViewById(R.id.tv_english).isSelected() && !screen.findViewById(R.id.tv_double_language).isSelected());
        // The switch screen changes the practice list beneath it, so the check reads the practice
        // screen's own row.
        PracticeTestSupport.await(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_expound).getVisibility() == View.GONE);

        TextView count = screen.findViewById(R.id.tv_cur_progress);
        List<String> counts = new ArrayList<>();
        // Attached before playback starts so no count is missed; afterTextChanged fires once for
        // each setText.
        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                counts.add(s.toString());
            }
        });
        // Starting the play-through hides the play button until the run ends, and the first count
        // is already set when the click returns.
        click(screen.findViewById(R.id.layout_play_sound));
        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        assertEquals("1/3", count.getText().toString());
        assertEquals(1, seekBar.getProgress());
        assertEquals(3, seekBar.getMax());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_play_sound).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A full down, move and up at the bar's right end would set progress to the maximum, 3, if
        // the bar took touches.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, seekBar.getWidth() - 1, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, 5, 0));
        // Progress is still 1 after the drag, so the user cannot move the bar.
        assertEquals(1, seekBar.getProgress());

        // The play button shows again only when the run has ended, and by then all three counts
        // have been recorded.
        PracticeTestSupport.await(() -> screen.findViewById(R.id.layout_play_sound).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("1/3", "2/3", "3/3"), counts);
    }
}
