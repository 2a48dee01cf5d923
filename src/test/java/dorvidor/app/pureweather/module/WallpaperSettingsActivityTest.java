/*
 * Opens WallpaperSettingsActivity and checks that the follow-current switch controls whether the
 * type row shows, that the chosen type is stored, and that the set-as-wallpaper button starts the
 * system live-wallpaper picker for LiveWallpaperService. EventBus records every event posted by
 * these changes. The screen, the registration and the HttpServer are torn down at the end of the
 * single test.
 */
package dorvidor.app.pureweather.module;

import static dorvidor.app.pureweather.module.SettingsActivityTest.click;
import static dorvidor.app.pureweather.module.SettingsActivityTest.clickable;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.velrimex.widget.dialog.PureSingleChoiceDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.service.LiveWallpaperService;

/** The live wallpaper's settings and the system picker. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsActivityTest {

    /**
     * Simple names of every event posted while registered, in order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Subscribing to Object receives every posted event.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event.getClass().getSimpleName());
    }

    @Test
    public void followCurrentHidesTheTypeRowTheTypeIsStoredAndThePickerOpens() throws Exception {
        HttpServer server = TestEnv.start();
        ActivityController<WallpaperSettingsActivity> controller = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup();
        WallpaperSettingsActivity screen = controller.get();
        // Registering after setup keeps the events the screen posts while opening out of the list.
        EventBus.getDefault().register(this);
        View type = screen.findViewById(R.id.siSpecType);
        // The type row stays hidden while the wallpaper follows the current weather.
        assertEquals(View.GONE, type.getVisibility());

        click(screen.findViewById(R.id.siFollowCurrent));
        // The click turns following off, which both stores false and shows the type row.
        assertEquals(false, AppSettings.isWallpaperFollowCurrent());
        assertEquals(View.VISIBLE, type.getVisibility());
        click(type);
        // Row 3 of the type dialog is stored as the item whose value is "n01".
        click(((PureSingleChoiceDialog<?>) ShadowDialog.getLatestDialog()).mMenuRv.getChildAt(3));
        assertEquals("n01", AppSettings.getWallpaperSpecTypeItem().getValue());
        // The toggle and the type choice together post the type event and the live-wallpaper
        // service signal twice, in this order.
        assertEquals("[WallpaperTypeChangedEvent, SignToLiveWallpaperService, WallpaperTypeChangedEvent, SignToLiveWallpaperService]",
                events.toString());

        click(clickable(screen, "设为动态壁纸"));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The picker intent names LiveWallpaperService through EXTRA_LIVE_WALLPAPER_COMPONENT, so
        // the system preselects the app's wallpaper.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(screen, LiveWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
        server.stop(0);
    }
}
