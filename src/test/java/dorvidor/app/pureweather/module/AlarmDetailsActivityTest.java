/*
 * Opens AlarmDetailsActivity through the intent its createIntent builds for a saved city, then
 * checks each alarm row's texts and indicator colour. It also shares the alarms and reads back the
 * PNG written to the cache. open records every controller so that the test can destroy all screens
 * before stopping the server.
 */
package dorvidor.app.pureweather.module;

import static dorvidor.app.pureweather.module.SettingsActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;

/** A city's alarms as the alarm notification opens them, and their shared image. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDetailsActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The indicator background must be a GradientDrawable; its colour is a state list, so the
     * default colour is the one compared.
     */
    private static int colour(View row) {
        return ((GradientDrawable) row.findViewById(R.id.indicator).getBackground()).getColor().getDefaultColor();
    }


    /**
     * The same application that createIntent and ContextCompat are given.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private AlarmDetailsActivity open(String cityId, int alarms) {
        ActivityController<AlarmDetailsActivity> c =
                Robolectric.buildActivity(AlarmDetailsActivity.class, AlarmDetailsActivity.createIntent(app, cityId)).setup();
        opened.add(c);
        // Waits until the list has laid out exactly the given number of rows; a count that never
        // arrives times out after 10 s.
        TestEnv.idleUntil(() -> c.get().mAlarmRv.getChildCount() == alarms);
        return c.get();
    }

    /** Shares the screen's alarms; the height of the image sent. */
    private int share(AlarmDetailsActivity screen) {
        // iv_right in the top bar starts sharing; the started activity carries the send intent in
        // EXTRA_INTENT.
        click(screen.mTopBar.findViewById(com.velrimex.widget.R.id.iv_right));
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.pureweather.fileProvider", image.getAuthority());
        // Every share writes the same alarm.png under cache/pure_image, so its height is read
        // before the next share replaces it.
        return BitmapFactory.decodeFile(new File(new File(screen.getCacheDir(), "pure_image"), "alarm.png").getPath()).getHeight();
    }

    @Test
    public void theCitysAlarmsAreListedWithColourAndTimeAndSharedAsOneImage() throws Exception {
        HttpServer server = TestEnv.start();
        TestEnv.saveCity("101010100", "北京", false, true);
        // Saved without selection, yet its alarms can still be opened directly by id.
        TestEnv.saveCity("101020100", "上海", false, false);
        AlarmDetailsActivity screen = open("101010100", 2);
        assertEquals("北京天气预警", text(screen.mTopBar, com.velrimex.widget.R.id.tv_title));
        View first = screen.mAlarmRv.getChildAt(0), second = screen.mAlarmRv.getChildAt(1);
        assertEquals("霾黄色预警", text(first, R.id.alarm_title_tv));
        assertTrue(text(first, R.id.txt_content).startsWith("预计今天白天至夜间"));
        assertEquals("01-01 08:00发布", text(first, R.id.public_time));
        assertEquals("大风蓝色预警", text(second, R.id.alarm_title_tv));
        assertEquals(ContextCompat.getColor(app, R.color.warning_yellow), colour(first));
        assertEquals(ContextCompat.getColor(app, R.color.warning_blue), colour(second));

        // The left side runs first, so the first city's image is measured before the second
        // screen's share overwrites it. The first city has two alarms and the second has one, so a
        // taller first image means both rows went into it.
        assertTrue("both alarms in one image", share(screen) > share(open("101020100", 1)));
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        server.stop(0);
    }
}
