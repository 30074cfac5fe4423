/*
 * Opens the "url" extra in a WebView with JavaScript on and the page fitted to the screen width,
 * and destroys that WebView when the activity is destroyed.
 */
package hongbao.app.activity.hongBaoActivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;

/**
 * 广告的"更多详情"：加载商家链接"url"
 */
public class PandoraDetailMoreActivity extends BaseActivity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setTitleImg(0, "更多详情", 0);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// A plain WebViewClient keeps followed links in this WebView instead of handing them to an
		// external browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}
}
