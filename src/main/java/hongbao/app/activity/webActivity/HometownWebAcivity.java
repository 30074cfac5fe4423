/*
 * Loads one web page chosen by the integer "webUrl" intent extra, under a header titled from the
 * "title" extra. onCreate runs initView first, which finds the views, sets the title and
 * configures the WebView, and then initData, which starts the load. The page is either a bundled
 * asset, a fixed path on the API_URL3 server, a path taken from the "url" extra, or, for value 9,
 * a play-rule page. For the play-rule page, HomeModule is asked first and the reply comes back
 * through successHandle or faieldHandle as request number 0. MyWebViewClient keeps every link
 * inside this WebView and dismisses the progress dialog when a page finishes.
 */
package hongbao.app.activity.webActivity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.api.AppConfig;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.ProgressDialogUtil;

import org.json.JSONObject;

//普通加载网页界面
public class HometownWebAcivity extends BaseActivity {
	RelativeLayout rl_layout;
	private WebView mWebView;
	private ImageView back_btn;
	private CookieManager cookie;//cookie管理器类
	private String playrule;
	int type; //判断标签
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hometown_web);
		// Stored in type, while initData reads the same extra again to choose the page.
		type = getIntent().getIntExtra("webUrl", 0); //获取Intent的标志值，根据值的状态作出不同的响应
		initView();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		rl_layout = (RelativeLayout) findViewById(R.id.rl_title);
		mWebView = (WebView) findViewById(R.id.webview);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); //点击返回
			}
		});
		setTitleImg(0, getIntent().getStringExtra("title"), 0);
		initWebView();
	}

	/**
	 * WebView的基本功能设置
	 */
	private void initWebView() {
		// 设置网页Cookies
		cookie=CookieManager.getInstance();
		// 声明WebSettings设置
		WebSettings webSettings = mWebView.getSettings();
		// 设置WebView属性，能够执行JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
		//设置网页的缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 设置不允许访问文件数据（assets和resources 不受影响）
		webSettings.setAllowFileAccess(false);
		// 设置支持缩放
		webSettings.setBuiltInZoomControls(true);
		// 关闭密码保存提醒功能
		webSettings.setSavePassword(false);

		// 支持插件
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			// Plugin state and the hiding of the on-screen zoom buttons are applied only from API
			// level 11 on. Pinch zoom from setBuiltInZoomControls stays on.
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setDisplayZoomControls(false);
		}
		// 设置WebView
		mWebView.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * 加载网页
	 */
	private void initData() {
		// Values 4, 0 (a missing extra) and anything above 10 fall to default, so nothing loads.
		switch (getIntent().getIntExtra("webUrl", 0)) {
		case 1:  //注册
			mWebView.loadUrl("file:///android_asset/zhuce.html");
			break;
		case 2:  //购彩网页
			mWebView.loadUrl("file:///android_asset/wan1.html");
			break;
		case 3:  //新闻资讯
			mWebView.loadUrl(AppConfig.murl);//点击新闻页面
			break;
		case 5:  //彩金领取
			// The server pages are built by appending a path to NetworkConstants.API_URL3.
			mWebView.loadUrl(NetworkConstants.API_URL3+"public/getscore");
			break;
		case 6:  //领取邮件
			mWebView.loadUrl(NetworkConstants.API_URL3+"public/getnotice");
			break;
		case 7:  //个人中心流水推广
			mWebView.loadUrl(NetworkConstants.API_URL3+"public/getcredit");//个人运单流水
			break;
		case 8:  //流水上报
			mWebView.loadUrl(NetworkConstants.API_URL3+"public/getpostnotice");//个人运单上报
			break;
		case 9: //玩法规则
			// No URL is known yet. ResultHandler(0) tags the request, so its reply arrives in
			// successHandle or faieldHandle with netNum 0.
			HomeModule.getInstance().getPlayRule(new ResultHandler(0));
			break;
		case 10: //待开奖
			// The "url" extra is treated as a path relative to API_URL3, not as a full address.
			mWebView.loadUrl(NetworkConstants.API_URL3+getIntent().getStringExtra("url"));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取成功参数
	 */
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		//玩法规则
		case 0:
			JSONObject js=null;
			try{
				// The reply must be a JSON object holding a "resultCode" object with a "url"
				// string. For example, a url of "rule.html" loads RULE_HOST + "public/rule.html".
				// If parsing fails, the exception is caught and printed, and the dismiss below is
				// skipped.
				js=new JSONObject(obj.toString());
				JSONObject js1=js.getJSONObject("resultCode");
				playrule=js.getJSONObject("resultCode").getString("url");
				ProgressDialogUtil.dismiss(this);	
				mWebView.loadUrl(HomeModule.RULE_HOST + "public/"+playrule);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @param obj 网络返回
	 * @param netNum 请求编号
	 */
	protected void faieldHandle(Object obj,int netNum) {
		switch (netNum) {
		case 0:
			// A failed play-rule request dismisses the progress dialog before the base class
			// handles the failure.
			ProgressDialogUtil.dismiss(this);
			break;
		}
		super.faieldHandle(obj, netNum);
	}
	
	/**
	 * WebViewClient就是帮助WebView处理各种通知、请求事件的
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView web, String url) {
			// Loading the URL here and returning true keeps every clicked link inside this WebView
			// instead of handing it to another app.
			web.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			ProgressDialogUtil.dismiss(HometownWebAcivity.this);
			// JavaScript is switched on again at every page start and finish, on top of the
			// setting made in initWebView.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}


}
