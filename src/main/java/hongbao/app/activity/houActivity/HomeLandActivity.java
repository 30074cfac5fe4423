/*
 * Shows the web page named by the "url" extra with JavaScript on, and exposes this activity to
 * page scripts under the name "mobile" so the page can call gopay, toLogin and goplay. Without a
 * url the WebView is never set up or loaded. gopay sends signed-out users to login and others to
 * PayOrderActivity.
 */
package hongbao.app.activity.houActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderActivity;
import hongbao.app.activity.webActivity.GroupPlayActivity;

public class HomeLandActivity extends BaseActivity {
    private WebView web;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_land);
        setTitleImg(0, "舌尖中国", 0);


        url = getIntent().getStringExtra("url");
        // Only a non-empty url sets up the WebView; otherwise the screen shows its title and an
        // unloaded view.
        if (url != null && !TextUtils.isEmpty(url)) {
            initWeb();
        }
    }


    private void initWeb() {
        web = (WebView) findViewById(R.id.wv_home_land);
        web.setVerticalScrollbarOverlay(true);
        WebSettings setting = web.getSettings();
        //支持js
        setting.setJavaScriptEnabled(true);
        //允许js弹出窗口
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //按屏幕宽度排列内容
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持 viewport
        setting.setUseWideViewPort(true);
        // 允许访问文件
        setting.setAllowFileAccess(true);
        web.setWebViewClient(new WebViewClientHolder());
        // Public @JavascriptInterface methods of this activity become callable from page script as
        // mobile.methodName(...).
        web.addJavascriptInterface(this, "mobile");
        web.requestFocus();
        // Cache cleared, disk files included, so each visit fetches the page fresh.
        web.clearCache(true);
        web.loadUrl(url);
    }

    private class WebViewClientHolder extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links containing "objc" are swallowed and every other link loads in this same
            // WebView; returning true in both cases keeps navigation out of an external browser.
            if (!url.contains("objc")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    @JavascriptInterface
    public void gopay(final String productId, final String type) {
        // A null or empty token counts as signed out.
        if (App.getInstance().getToken() == null ||
                TextUtils.isEmpty(App.getInstance().getToken())) {
            toLogin();
        } else {
            Intent intent = new Intent(this, PayOrderActivity.class);
            intent.putExtra("productId", productId);
            // Passes the page's own url held in the field, not a value from the script.
            intent.putExtra("productUrl", url);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    /**
     * 去登陆
     */
    @JavascriptInterface
    public void toLogin() {
        Intent intent = new Intent(HomeLandActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void goplay(String url) {
        // The parameter hides the field, so GroupPlayActivity gets the url the script passes, not
        // the current page url.
        Intent intent = new Intent(HomeLandActivity.this, GroupPlayActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);

    }
}
