/*
 * Shows a single web page whose address arrives in the EXTRA_URL string extra set by start.
 * onCreate calls initWebView, which enables JavaScript, attaches both clients and loads that URL.
 * The WebViewClient cancels navigation that the page starts itself, such as link taps. The top bar
 * shows a loading title when a page starts and the page's title when it finishes, and the chrome
 * client updates it again on later title changes. Back walks the WebView history before leaving,
 * and the WebView is destroyed together with the activity.
 */
package dorvidor.app.pureweather.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.velrimex.widget.PureTopBar;

import dorvidor.app.pureweather.R;

/**
 * 用于显示网页的界面
 */
public class SimpleWebViewActivity extends BaseActivity {

  /**
   * Key shared by start and initWebView. If the extra is missing, a null URL reaches loadUrl.
   */
  private static final String EXTRA_URL = "dorvidor.app.pureweather.url";

  @BindView(R.id.top_bar) public PureTopBar mTopBar;
  @BindView(R.id.webview) public WebView mWebView;

  public static void start(Context context, String url) {
    Intent intent = new Intent(context, SimpleWebViewActivity.class);
    intent.putExtra(EXTRA_URL, url);
    context.startActivity(intent);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_simple_web_view;
  }

  public WebViewClient webViewClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      // 忽略页面内的链接跳转
      return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      mTopBar.setTitleText("正在加载...");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      mTopBar.setTitleText(view.getTitle());
    }
  };

  /**
   * Follows later title changes of the page (document.title), which onPageFinished does not see.
   */
  public WebChromeClient webChromeClient = new WebChromeClient() {
    @Override
    public void onReceivedTitle(WebView view, String title) {
      mTopBar.setTitleText(title);
    }
  };

  @SuppressLint("SetJavaScriptEnabled")
  public final void initWebView() {
    WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true); // 前提条件，打开 JavaScript 权限
    // 使用默认缓存策略
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    mWebView.setWebChromeClient(webChromeClient);
    mWebView.setWebViewClient(webViewClient);
    String url = getIntent().getStringExtra(EXTRA_URL);
    mWebView.loadUrl(url);
  }

  @Override public void onBackPressed() {
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initWebView();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    mWebView.destroy();
  }
}
