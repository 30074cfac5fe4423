/*
 * Shows a page in a WebView: the intent's "url" extra when present, otherwise a rule page whose
 * path comes back from HomeModule.getPlayRule and is loaded in successHandle. Scripts on the page
 * call gopay and toLogin through the "mobile" bridge. gopay opens the order screen with the
 * product id, the type and the stored url, or opens login when App has no token. onDestroy
 * destroys the WebView.
 */
package hongbao.app.activity.webActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderActivity;
import hongbao.app.mode.HomeModule;

//拼团玩法页面：加载"url"，没有时加载玩法规则；页面通过mobile.gopay/toLogin去下单或登录
public class GroupPlayActivity extends BaseActivity {
	private WebView mWebView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setTitleImg(0, "拼团玩法", 0);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient());
		// Page scripts can reach only this activity's @JavascriptInterface methods through this
		// bridge, and only because JavaScript is enabled above.
		mWebView.addJavascriptInterface(this, "mobile");
		url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		} else {
			// The reply reaches successHandle through ResultHandler with request number 0. url
			// keeps its empty or null value here, and gopay later passes that value on as
			// productUrl.
			HomeModule.getInstance().getPlayRule(new ResultHandler(0));
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		// 玩法规则
		mWebView.loadUrl(HomeModule.RULE_HOST + "public/" + new JSONObject(obj.toString()).getJSONObject("resultCode").getString("url"));
	}

	@JavascriptInterface
	public void gopay(String productId, String type) {
		// An empty or missing token counts as logged out, so the user goes to login instead of the
		// order screen.
		if (TextUtils.isEmpty(App.getInstance().getToken())) {
			toLogin();
		} else {
			startActivity(new Intent(this, PayOrderActivity.class).putExtra("productId", productId)
					.putExtra("productUrl", url).putExtra("type", type));
		}
	}

	@JavascriptInterface
	public void toLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroying the WebView frees its resources, so nothing may use mWebView after this call.
		mWebView.destroy();
	}
}
