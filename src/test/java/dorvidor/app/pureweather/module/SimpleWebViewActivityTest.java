/*
 * Opens SimpleWebViewActivity through its own static start, checks that it loads the given URL,
 * and checks that the top-bar title follows the page as it loads. It also checks that back walks
 * the WebView history before leaving. The page events and history are driven by hand through
 * ShadowWebView, since no real page loads.
 */
package dorvidor.app.pureweather.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import dorvidor.app.pureweather.R;

/**
 * The web page screen as the privacy links open it.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {

    private static final String URL = "https://app.example/weather/public/app-privacy";

    /**
     * A throwaway plain Activity calls start, and the intent it produced builds the screen, so the
     * extras start writes are exactly what onCreate reads.
     */
    private SimpleWebViewActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleWebViewActivity.start(from, URL);
        Intent intent = shadowOf(from).getNextStartedActivity();
        SimpleWebViewActivity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(SimpleWebViewActivity activity) {
        return ((TextView) activity.mTopBar.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void loadsTheUrlAndTheTitleFollowsThePage() {
        SimpleWebViewActivity activity = open();
        WebView webView = activity.mWebView;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL, shadow.getLastLoadedUrl());

        // Calling the client callbacks stands in for a real load: onPageStarted puts the loading
        // text in the title, and onReceivedTitle then replaces it with the page's own title.
        shadow.getWebViewClient().onPageStarted(webView, URL, null);
        assertEquals("正在加载...", title(activity));
        shadow.getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", title(activity));
    }

    @Test
    public void backStepsThroughThePageHistoryThenLeaves() {
        SimpleWebViewActivity activity = open();
        ShadowWebView shadow = shadowOf(activity.mWebView);
        // With two history entries, the first back goes back one page and keeps the screen open.
        shadow.pushEntryToHistory(URL);
        shadow.pushEntryToHistory(URL + "#terms");

        activity.onBackPressed();
        assertEquals(URL, activity.mWebView.getUrl());
        assertFalse(activity.isFinishing());

        // With no earlier entry left, back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
