/*
 * Reuses ShopShareActivity's link, texts and share() but replaces the layout. initView, called
 * from the parent's onCreate, wires three rows to WeChat friends, WeChat Moments and Weibo, and a
 * tap on the outer layout closes the screen.
 */
package hongbao.app.activity.groupActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import hongbao.app.R;

/**
 * 商家广告的转发弹窗（微信好友、微信朋友圈、微博），同ShopShareActivity，样式同NewsPopWindowActivity
 */
public class ShopPopWindowActivity extends ShopShareActivity implements View.OnClickListener {

	@Override
	protected void initView() {
		setContentView(R.layout.activity_news_popupwindow_add);
		LinearLayout ll_add_popweindow = (LinearLayout) findViewById(R.id.ll_add_popweindow);
		RelativeLayout re_addfriends = (RelativeLayout) findViewById(R.id.re_addfriends);
		RelativeLayout re_chatroom = (RelativeLayout) findViewById(R.id.re_chatroom);
		RelativeLayout re_saoyisao = (RelativeLayout) findViewById(R.id.re_saoyisao);
		ll_add_popweindow.setOnClickListener(this);
		re_addfriends.setOnClickListener(this);
		re_chatroom.setOnClickListener(this);
		re_saoyisao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add_popweindow:
			finish();
			break;
		case R.id.re_addfriends://微信好友
			// Each row builds fresh content of its platform's type, and share() fills in the
			// image, text, title and link.
			share(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
			break;
		case R.id.re_chatroom://微信朋友圈
			share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.re_saoyisao://微博
			share(new SinaShareContent(), SHARE_MEDIA.SINA);
			break;
		}
	}
}
