/*
 * Drives InfoActivity under Robolectric and checks the version label, the hidden remove-ad entry,
 * the link items, the feedback item and the donation item. Each test opens a fresh screen against
 * the HttpServer from TestEnv.start. Results are read back from the intents the application shadow
 * records, from toasts and from the clipboard. It borrows click and clickable from
 * SettingsActivityTest, so clicks here also idle the main looper for 100 ms.
 */
package dorvidor.app.pureweather.module;

import static dorvidor.app.pureweather.module.SettingsActivityTest.click;
import static dorvidor.app.pureweather.module.SettingsActivityTest.clickable;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;

/** The info screen's version, links, feedback and Alipay donation. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Started before the screen is built and stopped in tearDown after the screen is destroyed, so
     * the screen never outlives the server.
     */
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<InfoActivity> controller;
    private InfoActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        controller = Robolectric.buildActivity(InfoActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop(0);
    }

    private String opened(String item) {
        click(clickable(screen, item));
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getShortClassName() + " " + next.getStringExtra("dorvidor.app.pureweather.url") : next.getDataString();
    }

    @Test
    public void versionLinksAndFeedback() {
        assertEquals("v1.0（build 1）", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("ads are on, so no remove-ad entry", View.GONE, screen.findViewById(R.id.v_remove_ad).getVisibility());
        // Activities are not yet checked, so the app-scheme intent counts as started even though
        // nothing on the device handles it.
        assertEquals("sinaweibo://userinfo?uid=0000000000", opened("官方微博"));
        // From here startActivity fails for any intent that no activity resolves. The only handler
        // registered below is a browser for VIEW on http, so the second click must take the item's
        // web-page path.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        assertEquals("without the Weibo app, its web page", "http://www.weibo.com/example", opened("官方微博"));
        assertEquals(".module.SimpleWebViewActivity https://app.example/weather/public/app-privacy", opened("隐私政策"));
        click(clickable(screen, "意见反馈"));
        assertEquals("功能正在开发中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayDonationFollowsTheServersConfigOrCopiesTheAccount() {
        click(clickable(screen, "支付宝打赏"));
        // The start happens only after asynchronous work. peek waits without consuming the intent,
        // and the assertion then takes it with getNextStartedActivity.
        TestEnv.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=HTTPS%3A%2F%2FQR.ALIPAY.COM%2FYOUR_QR_CODE%3F_s%3Dweb-other&_t="));

        // With checks on, the app-scheme payment intent resolves to nothing. The second click must
        // then fall back to copying the account and showing the toast that idleUntil waits for.
        shadowOf(app).checkActivities(true);
        click(clickable(screen, "支付宝打赏"));
        TestEnv.idleUntil(() -> "支付宝账号已复制到剪贴板".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("donate@example.com", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}
