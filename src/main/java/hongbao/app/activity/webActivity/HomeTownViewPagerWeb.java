/*
 * Shows the intent's "url" extra in a WebView with JavaScript enabled and destroys the WebView
 * along with the activity.
 */
package hongbao.app.activity.webActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.mode.NetworkConstants;

//家乡轮播图网页：加载"url"，相对地址拼在 API_URL3 后
public class HomeTownViewPagerWeb extends BaseActivity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setTitleImg(0, "详情", 0);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url.startsWith("http") ? url : NetworkConstants.API_URL3 + url);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}
}
