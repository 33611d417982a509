package com.ixleria.kouyu.course;

import android.content.Intent;
import android.view.View;

import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.course.activity.SpokenOfBasicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpokenOfScreensTest {

    @Before
    public void setUp() {
        CourseTests.signIn();
    }

    @Test
    public void basicShowsOneListPerSubCategory() {
        Intent extras = new Intent().putExtra("categoryId", "701");
        final SpokenOfBasicActivity activity = CourseTests.open(SpokenOfBasicActivity.class, extras);
        final app.databinding.SpokenOfBasicBinding binding = android.databinding.DataBindingUtil.getBinding(
                activity.findViewById(android.R.id.content).getRootView().findViewWithTag(null));
        TestSupport.waitUntil(() -> activity.findViewById(com.ixleria.kouyu.R.id.recycler_view1).getVisibility() == View.VISIBLE
                && ((android.support.v7.widget.RecyclerView) activity.findViewById(com.ixleria.kouyu.R.id.recycler_view1)).getAdapter() != null);
        assertEquals(2, ((android.support.v7.widget.RecyclerView) activity.findViewById(com.ixleria.kouyu.R.id.recycler_view2)).getAdapter().getItemCount());
    }
}
