/*
 * Runs MainActivity under Robolectric against a local HTTP server from TestEnv. It checks three
 * things: saved cities become pager pages with the located city first, swiping to a page writes
 * that city back to the store as selected, and an empty store sends the user to the city list.
 * Each test launches through launch(), which keeps the controller so tearDown can take the
 * activity down before the server stops.
 */
package dorvidor.app.pureweather.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.module.CityListActivity;
import e.a.a.selected.repo.Repositories;

/**
 * One page per saved city on the main screen. The integrity check fires 1 s after the screen
 * opens, so the clock stays short of it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer server;
    /**
     * Stays null until launch() runs, so tearDown's null check covers a test that fails before
     * launching.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy follow the lifecycle order, and the activity is torn down before
        // its server goes away.
        if (controller != null) controller.pause().stop().destroy();
        server.stop(0);
    }

    private MainActivity launch() {
        // setup() drives create, start, resume and visible, so the returned activity is already
        // resumed.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void onePagePerCityLocatedFirstAndSwipingStoresTheSelection() {
        TestEnv.saveCity("101010100", "北京", false, false);
        // Guangzhou is saved after Beijing but with both flags set. The assertions below expect it
        // on page 0 with the location icon, so page order follows the flags, not the save order.
        TestEnv.saveCity("101280101", "广州", true, true);
        MainActivity activity = launch();
        // Pages arrive asynchronously from the store, so the test waits for both before reading
        // the title.
        TestEnv.idleUntil(() -> activity.mAdapter.getItemCount() == 2);

        TextView title = activity.mTopBar.findViewById(R.id.tv_title);
        TestEnv.idleUntil(() -> "广州".contentEquals(title.getText()));
        assertEquals(0, activity.mViewPager.getCurrentItem());
        assertNotNull("the located city carries the location icon", title.getCompoundDrawablesRelative()[0]);
        assertEquals(View.VISIBLE, activity.mIndicatorView.getVisibility());

        // Passing false jumps to page 1 without a scroll animation, so no frames need to run.
        activity.mViewPager.setCurrentItem(1, false);
        // The second stored city, Beijing, must end up flagged selected; the write is
        // asynchronous, hence the wait.
        TestEnv.idleUntil(() -> Repositories.getRepository().getAllCities().blockingGet().get(1).selected);
        assertEquals("北京", title.getText().toString());
        assertNull(title.getCompoundDrawablesRelative()[0]);
    }

    @Test
    public void anEmptyStoreOpensTheCityList() {
        MainActivity activity = launch();
        // the empty list arrives from the store, then the city list opens 350 ms later
        TestEnv.idleUntil(() -> {
            // Each poll moves the main clock 10 ms, so the 350 ms delayed start becomes due after
            // about 35 polls; a plain idle would never reach it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // peek left the intent queued; this call takes it off.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), next.getComponent().getClassName());
    }
}
