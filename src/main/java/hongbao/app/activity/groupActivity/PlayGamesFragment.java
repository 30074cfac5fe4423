/*
 * Shows the play-rules page: initData asks the server for the rule path, and successHandle loads
 * it into the WebView.
 */
package hongbao.app.activity.groupActivity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.mode.HomeModule;

/**
 * 拼团玩法页（玩法规则网页），RoarsFragment的第二页
 */
public class PlayGamesFragment extends BaseFragment {
    private WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_games;
    }

    @Override
    protected void initView(View view) {
        webview = (WebView) view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        HomeModule.getInstance().getPlayRule(new ResultHandler(0));
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        // The address is RULE_HOST + "public/" + resultCode.url from the JSON reply, and a
        // malformed reply throws out of this method.
        webview.loadUrl(HomeModule.RULE_HOST + "public/" + new JSONObject(obj.toString()).getJSONObject("resultCode").getString("url"));
    }
}
