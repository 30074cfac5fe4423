/*
 * Loads an activity page chosen by the integer "webUrl" extra, following the same pattern as the
 * other web screens. It adds value 11, which shows a phone icon and loads an investment page from
 * API_URL5, and values 12 to 16, which load the "url" extra as a full address. Tapping the phone
 * icon opens a confirm dialog for the "phone" extra, and confirming places the call with
 * ACTION_CALL. Value 9 asks HomeModule for the play-rule page and loads it from successHandle.
 * Link clicks show a loading dialog that onPageFinished dismisses, and the WebView is destroyed
 * along with the activity.
 */
package hongbao.app.activity.webActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;

import org.json.JSONObject;

//活动（首页大转盘、拆彩金、玩法规则、体验金、补货、商城详情、拼多多、APP番 、投注）的界面加载
public class WebAcivity extends BaseActivity {
	RelativeLayout rl_layout;
	private WebView mWebView;
	private CookieManager cookie;
	int type;
	private String playrule;
	private ImageView phone_contact; //联系电话图片
	private String phone;//联系电话
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		type = getIntent().getIntExtra("webUrl", 0);
		// May be null. callPhone then shows nothing.
		phone = getIntent().getStringExtra("phone"); //联系电话
		initView();
		initData();
	}

	private void initView() {
		rl_layout = (RelativeLayout) findViewById(R.id.rl_title);
		mWebView = (WebView) findViewById(R.id.webview);
		phone_contact = (ImageView) findViewById(R.id.phone_contact);

		// The icon is made visible only in case 11 of initData, but the listener is attached for
		// every page.
		phone_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callPhone(phone); //点击联系商家
			}
		});

		setTitleImg(0, getIntent().getStringExtra("title"), 0);

		initWebView();
	}

	// 调用拨号功能
	private void callPhone(final String tel) {
		// A null or empty number returns without showing a dialog.
		if (tel != null && !TextUtils.isEmpty(tel)) {
			DialogCommen dialog = new DialogCommen(this);
			dialog.setMessage(tel)
					.setTitle("服务电话")
					.setDialogClick("确定", "取消",
							new DialogCommen.DialogClick() {
								@Override
								public void okClick(DialogCommen dialog) {
									if (tel != null) {
										// 用intent启动拨打电话
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:" + tel));
										startActivity(intent);
									}
									// The dialog is dismissed after the call intent is sent.
									dialog.dismiss();
								}

								@Override
								public void calcelClick(DialogCommen dialog) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	/**
	 * WebView的基本功能设置
	 */
	private void initWebView() {
		cookie = CookieManager.getInstance();
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
		// network only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSavePassword(false);

		// With overview mode below, the page is laid out at its own viewport width and then zoomed
		// out to fit the screen.
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);

		// 支持插件
		if (android.os.Build.VERSION.SDK_INT >= 11) {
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

		// Value 4, a missing extra (0) and values above 16 load nothing.
		switch (getIntent().getIntExtra("webUrl", 0)) {
		case 1:
			mWebView.loadUrl("file:///android_asset/zhuce.html");//注册
			break;
		case 2:
			mWebView.loadUrl("file:///android_asset/wan1.html");//体验区
			break;
		case 3://这里才是点击首页顶端游戏直播跳转
			mWebView.loadUrl(AppConfig.murl);//点击游戏直播页面
			break;
		case 5:
			mWebView.loadUrl(NetworkConstants.API_URL3 + "public/getscore"); //彩金领取
			break;
		case 6:
			mWebView.loadUrl(NetworkConstants.API_URL3 + "public/getnotice");//领取邮件
			break;
		case 7:
			mWebView.loadUrl(NetworkConstants.API_URL3 + "public/getcredit");
			break;
		case 8:
			mWebView.loadUrl(NetworkConstants.API_URL3 + "public/getpostnotice");//通知
			break;
		case 9:
			HomeModule.getInstance().getPlayRule(new ResultHandler(0));//玩法规则
			break;
		case 10:
			// Unlike cases 12 to 16, the "url" extra here is a path appended to API_URL3.
			mWebView.loadUrl(NetworkConstants.API_URL3
					+ getIntent().getStringExtra("url"));
			break;
		// Only this case reveals the phone icon, and its page comes from API_URL5 rather than
		// API_URL3.
		case 11:
			phone_contact.setVisibility(View.VISIBLE);
			mWebView.loadUrl(NetworkConstants.API_URL5 + "product/investPage");//宝箱投资理财。
			break;
		case 12://1688商品详情
			mWebView.loadUrl(getIntent().getStringExtra("url"));
			break;
		case 13://APP推广
			mWebView.loadUrl(getIntent().getStringExtra("url"));
			break;
		case 14://首页和询问补货
			mWebView.loadUrl(getIntent().getStringExtra("url"));
			break;
		case 15: //补货宝箱的进入的商品详情
			mWebView.loadUrl(getIntent().getStringExtra("url"));
			break;
		case 16://商品界面
			mWebView.loadUrl(getIntent().getStringExtra("url"));
			break;
		}

	}
	
	/***
	 * 获取成功参数
	 * obj网络返回对象
	 * netNum请求编号
	 */
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		// 玩法规则
		case 0:
			JSONObject js = null;
			try {
				// A reply holding {"resultCode":{"url":"r.html"}} loads RULE_HOST +
				// "public/r.html". On any parse error, the exception is printed and the dialog is
				// not dismissed here.
				js = new JSONObject(obj.toString());
				JSONObject js1 = js.getJSONObject("resultCode");
				playrule = js.getJSONObject("resultCode").getString("url");
				ProgressDialogUtil.dismiss(this);
				mWebView.loadUrl(HomeModule.RULE_HOST + "public/"
						+ playrule);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void faieldHandle(Object obj,int netNum) {
		switch (netNum) {
		case 0:
			// A failed play-rule request dismisses the progress dialog and then defers to the base
			// class.
			ProgressDialogUtil.dismiss(this);
			break;
		}
		super.faieldHandle(obj, netNum);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView once the activity is being torn down.
		mWebView.destroy();
	}

	/**
	 * WebViewClient就是帮助WebView处理各种通知、请求事件的
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView web, String url) {
			// The loading dialog is shown only for clicked links. The first page loaded from
			// initData does not show it here, though onPageFinished dismisses it for every page.
			ProgressDialogUtil.showLoading(WebAcivity.this);//加载动画(唯一指定这个地方进行动画加载)

			// Returning true after loading here keeps every link inside this WebView.
			web.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			ProgressDialogUtil.dismiss(WebAcivity.this);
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
