/*
 * Drives CityListActivity against saved cities and the local server, opened either from
 * MainActivity's city button or directly. State is read three ways: rows renders what a list
 * shows, stored reads the database on an io thread, and title reads the main top bar. Each test
 * waits with TestEnv.idleUntil until one of these strings matches. setUp undoes TestEnv.start's
 * pause on frames, and tearDown destroys every controller before stopping the server.
 */
package dorvidor.app.pureweather.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.velrimex.widget.dialog.PureInputDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.module.main.MainActivity;
import e.a.a.selected.repo.Repositories;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The city list, opened from the main screen's city button (or directly, as the empty store
 * and the "请先添加城市" notification open it), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    private HttpServer server;
    /**
     * Every started activity, in start order, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Set only by openFromMain; title() reads it, so title() is usable only in tests that open the
     * list from the main screen.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        // layout passes run on idle (they move the clock)
        ShadowChoreographer.setPaused(false);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        server.stop(0);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private CityListActivity open() {
        // A null intent opens the list as it is opened directly.
        return start(CityListActivity.class, null);
    }

    /**
     * The main screen showing the selected city, then the city list from its city button. The main
     * window is not attached: its integrity check (posted on attach) and its page animations stay
     * out of the way while the list's layout passes move the clock.
     */
    private CityListActivity openFromMain(String title) {
        // Stops at resume; setup() would also call visible() and attach the window.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        controllers.add(c);
        main = c.get();
        // The selected city's name in the title shows that the main screen has loaded it.
        TestEnv.idleUntil(() -> title.equals(title()));
        main.mTopBar.findViewById(R.id.iv_right_secondary).performClick();
        // The intent the city button started is replayed, so the list receives what the main
        // screen sent.
        return start(CityListActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private String title() {
        return ((TextView) main.mTopBar.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Stored cities: shown name, "*" selected, "@" located. */
    private static String stored() {
        // Room rejects the main thread, so the read runs on an io thread and blocks until it
        // returns.
        List<CityWeather> cities = Single.fromCallable(() -> Repositories.getRepository().getAllCities().blockingGet())
                .subscribeOn(Schedulers.io()).blockingGet();
        StringBuilder s = new StringBuilder();
        for (CityWeather c : cities) {
            // Every stored city must carry weather, including cities added through the list.
            assertTrue(c.weather != null);
            // For example, "北京@ 上海*" means the first city is located and the second is selected.
            s.append(' ').append(c.getShowName()).append(c.selected ? "*" : "").append(c.locate ? "@" : "");
        }
        return s.toString().trim();
    }

    /** What a list shows: each row's name ("@" when the located mark shows); "" when hidden. */
    private static String rows(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        // Visibility is tested in the loop condition, so a hidden list gives "" without reading
        // any row.
        for (int i = 0; rv.getVisibility() == View.VISIBLE && i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            View locate = row.findViewById(R.id.tv_locate);
            // City rows have tv_name and search rows have tv_address, so the text falls back to
            // the latter.
            s.append(' ').append(name != null ? name.getText() : ((TextView) row.findViewById(R.id.tv_address)).getText())
                    .append(locate != null && locate.getVisibility() == View.VISIBLE ? "@" : "");
        }
        return s.toString().trim();
    }

    private static void waitRows(RecyclerView rv, String expected) {
        TestEnv.idleUntil(() -> expected.equals(rows(rv)));
    }

    private static void click(CityListActivity list, int row, int viewId) {
        // getChildAt counts attached rows, which matches the adapter position only while every row
        // fits on screen; these tests keep at most three cities.
        View v = list.mCityRv.getChildAt(row);
        (viewId == 0 ? v : v.findViewById(viewId)).performClick();
    }

    private static void search(CityListActivity list, String keyword) {
        // Only sets the text; the screen reacts to the change, and callers wait with waitRows.
        list.mSearchEt.setText(keyword);
    }

    @Test
    public void choosingACityStoresItAsTheOnlySelectedOneAndTheMainScreenShowsIt() {
        TestEnv.saveCity("101010100", "北京", true, true);
        TestEnv.saveCity("101020100", "上海", false, false);
        CityListActivity list = openFromMain("北京");
        waitRows(list.mCityRv, "北京@ 上海");

        // Tapping the whole second row selects it. The list finishes and the main title follows,
        // while the first city keeps its located mark but loses the selection.
        click(list, 1, 0);
        TestEnv.idleUntil(() -> list.isFinishing() && "上海".equals(title()));
        assertEquals("北京@ 上海*", stored());
    }

    @Test
    public void aCityFoundOnTheServerIsAddedSelectedAndTheMainScreenShowsIt() {
        TestEnv.saveCity("101010100", "北京", false, true);
        CityListActivity list = openFromMain("北京");
        // The server answers the keyword with one city, and the city list stays gone while search
        // results show.
        search(list, "guang");
        waitRows(list.mSearchRv, "广州");
        assertEquals(View.GONE, list.mCityRv.getVisibility());

        list.mSearchRv.getChildAt(0).performClick();
        TestEnv.idleUntil(() -> list.isFinishing() && "广州".equals(title()));
        assertEquals("北京 广州*", stored());
        // The main screen's adapter now counts both stored cities.
        assertEquals(2, main.mAdapter.getItemCount());
    }

    @Test
    public void anAliasGivenInTheDialogIsSavedAndShown() {
        TestEnv.saveCity("101020100", "上海", false, true);
        CityListActivity list = open();
        waitRows(list.mCityRv, "上海");

        // The alias button opens an input dialog hinted with the current name.
        click(list, 0, R.id.tv_alias);
        PureInputDialog dialog = (PureInputDialog) ShadowDialog.getLatestDialog();
        assertEquals("上海", dialog.mContentEt.getHint().toString());
        // The surrounding spaces are dropped, since the stored and shown alias is "魔都".
        dialog.mContentEt.setText(" 魔都 ");
        TestEnv.click(dialog.mPositiveBtn);
        assertFalse(dialog.isShowing());
        waitRows(list.mCityRv, "魔都");
        assertEquals("魔都*", stored());
    }

    @Test
    public void deletingACityKeepsOneSelected() {
        TestEnv.saveCity("101010100", "北京", false, true);
        TestEnv.saveCity("101020100", "上海", false, false);
        TestEnv.saveCity("101280101", "广州", false, false);
        CityListActivity list = open();
        waitRows(list.mCityRv, "北京 上海 广州");

        // Deleting an unselected city leaves the selection where it was; deleting the selected one
        // then passes the selection to the city that remains.
        click(list, 1, R.id.tv_delete);
        waitRows(list.mCityRv, "北京 广州");
        assertEquals("北京* 广州", stored());

        click(list, 0, R.id.tv_delete);
        waitRows(list.mCityRv, "广州");
        assertEquals("广州*", stored());
    }

    @Test
    public void aSavedCityIsNotAddedTwiceAFailedAddStoresNothingAndAnEmptyKeywordSearchesNothing() throws Exception {
        TestEnv.saveCity("101010100", "北京", false, true);
        CityListActivity list = open();
        search(list, "bei");
        waitRows(list.mSearchRv, "北京");
        // Tapping a city already stored shows a toast and adds no row.
        list.mSearchRv.getChildAt(0).performClick();
        TestEnv.idleUntil(() -> "该城市已添加".equals(ShadowToast.getTextOfLatestToast()));

        search(list, "cheng");
        waitRows(list.mSearchRv, "成都");
        // The server is stopped before the tap, so the fetch fails: nothing is stored and the
        // screen stays open.
        server.stop(0);
        list.mSearchRv.getChildAt(0).performClick();
        TestEnv.idleUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北京*", stored());
        assertFalse(list.isFinishing());

        // a search now would fail with a toast
        int toasts = ShadowToast.shownToastCount();
        // A blank keyword hides the results and brings the city list back. The 300 ms sleep and
        // the single idle give any delayed search time to run, and the unchanged toast count shows
        // that none was sent.
        search(list, "  ");
        waitRows(list.mCityRv, "北京");
        assertEquals("", rows(list.mSearchRv));
        Thread.sleep(300);
        TestEnv.idleUntil(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
