/*
 * Launches SplashActivity as the launcher would, and checks three paths: the privacy prompt, where
 * only agreeing saves consent and opens MainActivity, declining, which finishes with nothing
 * started, and the splash-ad path taken once consent exists. Each test resets the stored flags it
 * depends on. The HttpServer from TestEnv.start lives for each test.
 */
package dorvidor.app.pureweather.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velrimex.widget.dialog.PureAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.AdSlot;
import app.settings.AdPrefs;
import app.settings.AppSettings;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.module.main.MainActivity;

/**
 * The launcher's entry screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Idling after setup runs the work the screen posted while opening, so the dialog or the next
     * start is in place when the launch returns.
     */
    private static SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Consumes the next started intent, which must target MainActivity, and requires the splash to
     * be finishing.
     */
    private static void assertOpensMain(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeingToThePrivacyPolicySavesConsentAndOpensTheMainScreen() {
        AppSettings.setPrivacyAgreed(false);
        SplashActivity activity = launch();
        PureAlertDialog dialog = (PureAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("同意并进入", dialog.mPositiveBtn.getText().toString());

        // Back on both the screen and the dialog is ignored, so the prompt stays up and nothing
        // starts until a button is pressed.
        activity.onBackPressed();
        dialog.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // TestEnv.click is used without an idle, so consent and the MainActivity start must both
        // happen within the click itself.
        TestEnv.click(dialog.mPositiveBtn);
        assertTrue(AppSettings.isPrivacyAgreed());
        assertOpensMain(activity);
    }

    @Test
    public void decliningFinishes() {
        // Consent is cleared first so the prompt appears even if an earlier test stored agreement.
        AppSettings.setPrivacyAgreed(false);
        SplashActivity activity = launch();
        TestEnv.click(((PureAlertDialog) ShadowDialog.getLatestDialog()).mNegativeBtn);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppSettings.isPrivacyAgreed());
    }

    @Test
    public void aSplashAdWithoutFillStillOpensTheMainScreen() {
        // Setting the first-tips flag skips the prompt, and the ad preference must allow a splash
        // ad at this point.
        AppSettings.setAppFirstTips(true);
        assertTrue(AdPrefs.shouldShowAd(AdSlot.SPLASH));
        SplashActivity activity = launch();
        // A splash ad object is created, and MainActivity still opens even though that ad shows
        // nothing.
        assertTrue(activity.splashAd != null);
        assertOpensMain(activity);
    }
}
