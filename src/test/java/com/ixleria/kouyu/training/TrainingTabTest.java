/*
 * Checks the training tab of MainActivity in three states. Online, the grid must list a recommend
 * tile followed by the names cached as user-added, with banner dots and a one-time tip. Offline
 * with one cached row, the grid shows only that row, and a tap opens the pronunciation screen with
 * its serviceId. Offline with an empty cache, a retry view shows that reloads once the network is
 * back. The offline cases set the shadow ConnectivityManager's active network to null, and
 * cachedNames gives the expected grid contents from the DAO.
 */
package com.ixleria.kouyu.training;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.training.activity.CategoryCetOralActivity;
import com.ixleria.kouyu.training.activity.CategoryPronunciationActivity;
import com.ixleria.kouyu.training.activity.TrainingEditActivity;
import com.ixleria.kouyu.training.entity.CategoryEntity;
import com.ixleria.kouyu.training.fragment.TabTrainingFragment;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.widget.autobanner.AutoBannerLayout;

import app.cache.CategoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The training tab of the main screen: banner, my-training grid from the server or, offline, from SQLite. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTabTest {

    /**
     * This is the same category table the tab fills; setUp makes a new DAO for each test but does
     * not clear the table.
     */
    private CategoryDao dao;

    @Before
    public void setUp() {
        TrainingTestSupport.login();
        dao = new CategoryDao(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the names of rows with userAdd 1, in the order findByUserAdd gives, which the grid
     * must follow after its first tile.
     */
    private List<String> cachedNames() {
        List<String> names = new ArrayList<>();
        for (CategoryEntity e : dao.findByUserAdd(1)) {
            names.add(e.getName());
        }
        return names;
    }

    @Test
    public void mainScreenShowsBannerAndMyTrainingWithTheRecommendTileFirst() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = main.get().findViewById(R.id.category_recyclerView);
        // Waiting for more than one item lets the categories load, since the test expects them
        // after the first tile.
        TestSupport.waitUntil(() -> TrainingTestSupport.count(grid) > 1);

        List<String> expected = new ArrayList<>();
        expected.add("活动推荐");
        // Once loading is done the DAO holds the user's categories, so the cache serves as the
        // expected list. assertEquals also checks their order.
        expected.addAll(cachedNames());
        assertTrue(expected.size() > 1);
        assertEquals(expected, TrainingTestSupport.rowTitles(grid));
        // the server's banners play with their dots; the add tip shows until "I know" is tapped
        AutoBannerLayout banner = main.get().findViewById(R.id.auto_banner_layout);
        View dots = banner.findViewById(R.id.indicator_layout);
        // The dots are the indicator's children, and more than one is waited for.
        TestSupport.waitUntil(() -> ((ViewGroup) dots).getChildCount() > 1);
        View tip = main.get().findViewById(R.id.layout_tip);
        TestSupport.waitUntil(() -> tip.getVisibility() == View.VISIBLE && tip.findViewById(R.id.iv_iknow) != null);
        tip.findViewById(R.id.iv_iknow).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // The tap must store trainingTip as false; the default true passed here would fail the
        // check if nothing had been written.
        assertFalse(PreferenceUtils.getBoolean("trainingTip", true));

        // a tile opens its screen: the recommend tile the product list, a pronunciation tile the symbols
        TrainingTestSupport.row(grid, "活动推荐").performClick();
        Intent next = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CategoryCetOralActivity.class.getName(), next.getComponent().getClassName());
        // The recommend tile is expected to pass fromPage 2; 0 is only the default for a missing
        // extra.
        assertEquals(2, next.getIntExtra("fromPage", 0));
        main.get().findViewById(R.id.iv_category_add).performClick();
        assertEquals(TrainingEditActivity.class.getName(),
                Shadows.shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheGridIsReadFromTheCache() {
        // Clearing first leaves exactly one cached row. A grid count of 1 then shows that the
        // offline grid reads only the cache and adds no recommend tile.
        dao.deleteAll();
        CategoryEntity cached = new CategoryEntity();
        cached.setName("英音发音");
        cached.setServiceValue(1);
        cached.setServiceId(501);
        cached.setUserAdd(1);
        dao.insert(cached);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen is expected to treat a null active network as offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.category_recyclerView);
        TestSupport.waitUntil(() -> TrainingTestSupport.count(grid) == 1);
        assertEquals("英音发音", TrainingTestSupport.rowTitles(grid).get(0));

        TrainingTestSupport.row(grid, "英音发音").performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryPronunciationActivity.class.getName(), next.getComponent().getClassName());
        // 501 is the serviceId of the cached row, carried through the tile's tap.
        assertEquals(501, next.getIntExtra("serviceId", 0));

        // without the banner reply the default banner shows alone, without dots
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabTrainingFragment) {
                ((TabTrainingFragment) f).getCarousePapFailure();
            }
        }
        AutoBannerLayout banner = main.findViewById(R.id.auto_banner_layout);
        // After the failure path the indicator is hidden, yet the banner pager still has at least
        // one page.
        assertEquals(View.GONE, banner.findViewById(R.id.indicator_layout).getVisibility());
        assertTrue(banner.getViewPager().getAdapter().getCount() > 0);
    }

    @Test
    public void anEmptyCacheOfflineShowsTheRetryViewAndTheUpdateBroadcastReloadsOnResume() {
        dao.deleteAll();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved before it is cleared, so it can be put back for the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View noData = main.get().findViewById(R.id.layout_no_data);
        TestSupport.waitUntil(() -> noData.getVisibility() == View.VISIBLE);

        // back online: tapping the retry view loads from the server
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        noData.performClick();
        // Both conditions must hold: the retry view is hidden, and the server reply has filled the
        // cache.
        TestSupport.waitUntil(() -> noData.getVisibility() == View.GONE && !cachedNames().isEmpty());

        // Emptying the cache again means that only the reload triggered by the broadcast can
        // refill it.
        dao.deleteAll();
        // Pausing first makes the broadcast arrive while the screen is not resumed, so the refill
        // is expected on resume.
        main.pause();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ixleria.kouyu.UPDATE_CATEGORY_SUCCESS_ACTION"));
        // idleMainLooper delivers the queued broadcast to registered receivers before resume runs.
        ShadowLooper.idleMainLooper();
        main.resume();
        TestSupport.waitUntil(() -> !cachedNames().isEmpty());
        assertFalse(cachedNames().isEmpty());
    }
}
