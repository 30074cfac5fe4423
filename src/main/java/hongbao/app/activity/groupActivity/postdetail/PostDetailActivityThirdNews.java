/*
 * Replaces the base post body with a WebView showing the page from the "url" extra. The WebView is
 * inserted into post_content's parent just after it, at full width and content height, and
 * post_content is then hidden; a plain WebViewClient keeps followed links inside this view.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 第三方新闻详情：同PostDetailActivity，正文换成"url"（新闻网页）的WebView
 */
public class PostDetailActivityThirdNews extends PostDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		// An empty or missing url leaves the base body visible and adds nothing.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		ViewGroup parent = (ViewGroup) post_content.getParent();
		parent.addView(web, parent.indexOfChild(post_content) + 1,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		post_content.setVisibility(View.GONE);
		web.loadUrl(url);
	}
}
