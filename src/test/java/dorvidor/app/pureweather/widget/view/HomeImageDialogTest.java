/*
 * Follows the home-wallpaper flow from SettingsActivity through the gallery pick, the crop
 * request, the preview dialog and confirm, then checks the saved file, the setting and the
 * background of a live MainActivity. The test plays the part of the gallery and the crop app by
 * feeding results back through the activity shadow, and writes the cropped image itself. A second
 * settings screen then opens the dialog straight away and clears the wallpaper. MainActivity stays
 * alive from start to end so that its background visibility can be seen to follow both the save
 * and the clear.
 */
package dorvidor.app.pureweather.widget.view;

import static dorvidor.app.pureweather.module.SettingsActivityTest.clickable;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.settings.AppSettings;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.module.SettingsActivity;
import dorvidor.app.pureweather.module.main.MainActivity;

/** The home wallpaper picked, cropped, blurred and saved, shown behind the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeImageDialogTest {

    @Test
    public void pickedImageIsCroppedBlurredSavedAndShownUntilCleared() throws Exception {
        HttpServer server = TestEnv.start();
        TestEnv.saveCity("101010100", "北京", false, true);
        // Built before the settings screen so it is already running when the wallpaper is saved
        // and cleared, and can react to both.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity screen = settings.get();

        TestEnv.click(clickable(screen, "首页背景"));
        // The settings click must start a for-result pick of images from external media; it is
        // taken off the shadow's queue so that the crop request is the next entry.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Answers the pick as the gallery would, with a media content Uri; the screen must pass
        // this Uri on unchanged as the crop input.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // the crop app writes the cropped image where it was told to
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.intent.getParcelableExtra("output")).getPath())) {
            // A 60×90 image, so the scaled-down size checked below can be traced back to it.
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is empty: the dialog must be built from the written file alone.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(screen.homeImageDialog.isShowing());

        TestEnv.click(screen.homeImageDialog.findViewById(R.id.confirm));
        // Confirming saves and finishes the screen; the test polls until it finishes instead of
        // assuming the save completes during the click.
        TestEnv.idleUntil(screen::isFinishing);
        File saved = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "home_wallpaper.png");
        Bitmap blurred = BitmapFactory.decodeFile(saved.getPath());
        // With a sampling factor of 3, the 60×90 crop becomes 60/3 × 90/3 = 20×30.
        assertEquals("blurred at sampling 3", "20x30", blurred.getWidth() + "x" + blurred.getHeight());
        assertTrue(AppSettings.isHomeWallpaperEnabled());
        assertEquals(View.VISIBLE, main.get().mBackgroundIv.getVisibility());

        // A new settings screen: with a wallpaper already saved, the same click opens the dialog
        // instead of the gallery.
        ActivityController<SettingsActivity> again = Robolectric.buildActivity(SettingsActivity.class).setup();
        TestEnv.click(clickable(again.get(), "首页背景"));
        assertTrue("a saved wallpaper opens the dialog", again.get().homeImageDialog.isShowing());
        TestEnv.click(again.get().homeImageDialog.findViewById(R.id.clear));
        assertFalse(AppSettings.isHomeWallpaperEnabled());
        assertEquals(View.GONE, main.get().mBackgroundIv.getVisibility());
        // All three activities are taken through their end of life so that none stays registered
        // past this test.
        for (ActivityController<?> c : new ActivityController<?>[]{main, settings, again}) c.pause().stop().destroy();
        server.stop(0);
    }
}
