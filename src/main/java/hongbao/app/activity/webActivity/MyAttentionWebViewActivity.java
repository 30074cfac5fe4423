/*
 * Web screen, marked deprecated, that opens the "url" extra and lets the page's scripts call back
 * into the activity. The activity is registered as "mobile", so scripts can open the flower,
 * forward, reply and login screens or close this one. The page is loaded in onResume, so it
 * reloads each time the screen comes back to the front. Links on the same host as the starting URL
 * stay inside the view and update weburl. Links to other hosts are handed to the system with
 * ACTION_VIEW.
 */
package hongbao.app.activity.webActivity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.FlowerActivity;
import hongbao.app.activity.groupActivity.SendMessageActivity;
import hongbao.app.activity.groupActivity.SharesTowActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.ui.ProgressDialogUtil;

//我的关注（现在已经不用了）
@SuppressLint("SetJavaScriptEnabled") @Deprecated
public class MyAttentionWebViewActivity extends BaseActivity{
	private WebView mWebView;
	private CookieManager cookie;//Cookie管理器，包含此WebView的所有Cookie。还可以同步RAM中的Cookies和永久存储。
	String weburl;
	private String communityId;
	private String homeHost;//初始页面的主机，只有该主机的页面在本WebView中打开
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_myattention);
		
		initView();
	}
	
	/**
	 * 数据的初始化
	 */
	private void initView() {
		mWebView = (WebView)findViewById(R.id.webview);
		// The extras and "url" must be present: removeAllSpace calls replace on the value, so a
		// null url throws at the next line.
		weburl=getIntent().getExtras().getString("url");
		communityId=getIntent().getExtras().getString("communityId");
		// The host is taken from the starting URL after spaces are removed, and it decides which
		// later links stay in this view.
		homeHost=Uri.parse(removeAllSpace(weburl)).getHost();

		initWebView();
	}
	
	/**
	 * WebView的初始化
	 */
	private void initWebView() {
		cookie=CookieManager.getInstance();
		WebSettings webSettings=mWebView.getSettings();//WebViewSettings设置
		//WebSettings保存了Web浏览器的一系列设置
		webSettings.setJavaScriptEnabled(true);//支持使用JavaScript脚本
		webSettings.setAllowFileAccess(false);//启用或禁用在WebView内容中加载本地文件（assets和resources 不受影响）
		webSettings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
		webSettings.setSavePassword(false);//设置是否保存密码
		if (Build.VERSION.SDK_INT>=11) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setDisplayZoomControls(false);//是否显示缩放控件
		}
		//绑定webSettings中的对象
		mWebView.addJavascriptInterface(this, "mobile");//页面中以mobile调用本类的接口方法
		mWebView.setWebViewClient(new MyWebViewClient());//绑定WebViewClient（帮助WebView处理各种通知和请求事件）
	}
	
	/**
	 * 加载之前先把空格去除掉
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// weburl is the last in-host page, because shouldOverrideUrlLoading updates it. Coming
		// back from a launched screen therefore reloads that page, not the first one.
		weburl=removeAllSpace(weburl);//去除所有空格
		mWebView.loadUrl(weburl);
	}
	
/**
 * JavaScript调用Java方法
 * @param topicid
 * @param uid
 * @param accountId
 */
	//推广的点赞拿到信息跳转点赞
	@JavascriptInterface
	public void operation(String topicid, String uid, String accountId) {
		// Sends this screen's communityId together with the three ids supplied by the page.
		Intent intent=new Intent(this,FlowerActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("communityId", communityId);
		bundle.putString("topicid", topicid);
		bundle.putString("uid", uid);
		bundle.putString("accountId", accountId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	//推广转发跳转转发页面
	@JavascriptInterface
	public void forward(String communityUrl, String otherUrl, String title) {
		Intent intent=new Intent(this,SharesTowActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("communityUrl", communityUrl);
		bundle.putString("otherUrl", otherUrl);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	//推广发跟帖
	@JavascriptInterface
	public void addTopic(String communityId) {
		// The parameter hides the field, so the communityId sent is the one the page passes in.
		Intent intent=new Intent(this,SendMessageActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("communityId", communityId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	//推广返回
	@JavascriptInterface
	public void goBack() {
		this.finish();
	}
	
	//推广的登陆跳登陆页面
	@JavascriptInterface
	public void toLogin() {
		startActivity(new Intent(this,LoginActivity.class));
	}
	
	/**
	 *删除字符串中所有空格 
	 */
	public String removeAllSpace(String str) {
		String tmpstr = str.replace(" ", "");
		return tmpstr;
	}
	
	/**
	 * WebViewClient就是帮助WebView处理各种通知、请求事件的
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host=Uri.parse(url).getHost();
			// A link with no host, such as a relative link or a scheme without one, goes to the
			// system, as do links on another host. The host match ignores case.
			if (host==null || homeHost==null || !host.equalsIgnoreCase(homeHost)) {
				// If no app can open the link, the exception is swallowed. The method still
				// returns true, so the WebView stays on the current page.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}
			// Remembering the URL makes onResume reload this page instead of the starting one.
			weburl=url;
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			ProgressDialogUtil.dismiss(MyAttentionWebViewActivity.this);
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
