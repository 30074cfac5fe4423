/*
 * Adds news paragraphs below the base post detail body: one inflated view per entry of the bean's
 * content list, inserted in order right after post_content in its parent. Each paragraph shows its
 * text plus one image row per picture, loaded from IMG_BASE_PATH plus the picture path. Tapping
 * any picture starts the activity returned by picViewer() with the same bean under "bean", so a
 * subclass changes the viewer by overriding that one method.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewNewsActivity;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;

/**
 * 新闻帖详情：同PostDetailActivity，正文按段落（文字+图片）排在帖子内容下面，点图片看大图
 */
public class PostDetailActivityNews extends PostDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final CommunityDetailsBean bean = (CommunityDetailsBean) getIntent().getSerializableExtra("bean");
		// With no bean or no paragraph list the screen stays as the base class left it.
		if (bean == null || bean.getContentList() == null) {
			return;
		}
		ViewGroup parent = (ViewGroup) post_content.getParent();
		// index starts at post_content's position and is pre-incremented for each paragraph, so
		// paragraphs land after it in list order: with post_content at 2, the first goes to 3 and
		// the second to 4.
		int index = parent.indexOfChild(post_content);
		for (CommunityDetailsBean.NewsContentListEntity item : bean.getContentList()) {
			View view = LayoutInflater.from(this).inflate(R.layout.community_news_detail_content_item_linearlayout, null);
			TextView content = (TextView) view.findViewById(R.id.content);
			LinearLayout ll_pics = (LinearLayout) view.findViewById(R.id.ll_pics);
			content.setText(item.getTopicContent());
			// A paragraph with no picture list shows only its text.
			if (item.getContentPicList() != null) {
				for (CommunityDetailsBean.NewsContentPicListEntity pic : item.getContentPicList()) {
					View picView = LayoutInflater.from(this).inflate(R.layout.community_news_detail_content_item, null);
					ImageView imgview = (ImageView) picView.findViewById(R.id.img_pics);
					ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + pic.getPic(), imgview,
							ImageLoaderUtils.createOptions(R.drawable.onloading_img));
					imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							// Every picture passes the whole bean rather than the tapped picture,
							// so the viewer receives all of the post's content.
							bundle.putSerializable("bean", bean);
							startActivity(new Intent(PostDetailActivityNews.this, picViewer()).putExtras(bundle));
						}
					});
					ll_pics.addView(picView);
				}
			}
			parent.addView(view, ++index);
		}
	}

	/** 大图页 */
	protected Class<?> picViewer() {
		return CommunityDetailPicViewNewsActivity.class;
	}
}
