/*
 * Drives ActivationActivity and AccessCodeActivity against the local WeatherServer, finding
 * buttons by their text with SettingsActivityTest's clickable and click helpers. Each test stores
 * its screen's controller so that tearDown can pause, stop and destroy it before stopping the
 * server. A test that never assigns controller makes tearDown throw on null.
 */
package dorvidor.app.pureweather.module;

import static dorvidor.app.pureweather.module.SettingsActivityTest.click;
import static dorvidor.app.pureweather.module.SettingsActivityTest.clickable;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.velrimex.widget.dialog.PureAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.settings.AdPrefs;
import dorvidor.app.pureweather.TestEnv;

/** Removing ads by activation code, and the order query that leads to a code. */
@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    private HttpServer server;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop(0);
    }

    @Test
    public void anEmptyCodeIsRefusedHereAndAnyOtherByTheLicenceServer() {
        // The controller is assigned inside the expression so tearDown always finds it.
        ActivationActivity screen = (ActivationActivity) (controller = Robolectric.buildActivity(ActivationActivity.class).setup()).get();
        // An empty field is refused at once with a toast, without any request.
        click(clickable(screen, "激活"));
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        screen.et.setText("PURE-2024");
        click(clickable(screen, "激活"));
        // A non-empty code goes to the server, and its answer toast arrives later, hence the wait.
        TestEnv.idleUntil(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused code, client ads stay enabled and the screen stays open.
        assertTrue("ads stay on", AdPrefs.isClientAdEnabled());
        assertFalse(screen.isFinishing());
        click(clickable(screen, "没有激活码"));
        // getNextStartedActivity also removes the intent it returns from the recorded list.
        assertEquals(AccessCodeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSavedOrderIsQueriedOnOpenAndTheBuyDialogLeadsToTheDonation() {
        // Stored before the screen opens, so the screen finds the order number on creation and
        // queries it at once.
        AdPrefs.setDonateOrderNo("2024010122001");
        AccessCodeActivity screen = (AccessCodeActivity) (controller = Robolectric.buildActivity(AccessCodeActivity.class).setup()).get();
        // Waits for both the info view and the dialog title, which the buy dialog later shows.
        TestEnv.idleUntil(() -> screen.infoView.getVisibility() == View.VISIBLE && screen.dialogTitle != null);
        assertEquals("2024010122001", screen.et.getText().toString());
        // The status and the code show the same text for an order that has not been approved.
        assertEquals("待审核", screen.statusTv.getText().toString());
        assertEquals("待审核", screen.codeTv.getText().toString());
        assertEquals("打赏任意金额后，输入支付宝订单号即可查询激活码。", screen.tipsTv.getText().toString());

        click(clickable(screen, "购买"));
        PureAlertDialog buy = (PureAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("移除广告", buy.mTitleTv.getText().toString());
        click(buy.mPositiveBtn);
        TestEnv.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("alipayqr://"));
        assertEquals("请支付 6 元，感谢您的支持! \uD83D\uDE0A", ShadowToast.getTextOfLatestToast());
    }
}
