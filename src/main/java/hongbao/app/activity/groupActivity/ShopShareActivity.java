/*
 * Share sheet for a merchant ad. onCreate builds the share link from the intent's uid, aid and
 * type, and reads title, content and pic. It then calls initView, which subclasses may override,
 * before initShares. Grid cells 0, 1 and 2 call share() for Moments, Weibo and QZone, which posts
 * through the shared controller and closes the screen on success. onActivityResult passes SSO
 * login results back to the matching handler.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.BaseRecyclerAdapter;
import hongbao.app.adapter.MallShareAdapter;
import hongbao.app.mode.NetworkConstants;

/**
 * 商家广告（潘多拉）的分享弹窗：朋友圈、新浪微博、QQ空间，链接为share/advertising?uid=&aid=&type=
 */
public class ShopShareActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener {
	/**
	 * One controller is used for the whole screen, and share() and onActivityResult both go
	 * through it.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Protected so that subclasses sharing through share() use the same link and texts.
	 */
	protected String mlink, title, content, pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 未登录时分享人为0
		String uid = TextUtils.isEmpty(App.getInstance().getToken()) ? "0" : getIntent().getStringExtra("uid");
		mlink = NetworkConstants.API_URL + "share/advertising?uid=" + uid + "&aid=" + getIntent().getStringExtra("aid")
				+ "&type=" + getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		pic = getIntent().getStringExtra("pic");
		// initView runs before initShares, so a subclass that overrides it changes only the
		// layout.
		initView();
		initShares();
	}

	protected void initView() {
		setContentView(R.layout.activity_roar);
		RecyclerView recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
		TextView cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recycler_view_grid.setLayoutManager(new GridLayoutManager(this, 3));
		MallShareAdapter adapter = new MallShareAdapter();
		adapter.setOnRecyclerViewListener(this);
		recycler_view_grid.setAdapter(adapter);
	}

	private void initShares() {
		String appID = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		// Two WeChat handlers share the same credentials, and the second, marked setToCircle,
		// serves Moments shares.
		new UMWXHandler(this, appID, appSecret).addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		// Weibo uses SSO, whose result comes back through onActivityResult.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	@Override
	public void onItemClick(int position) {
		// Cell order is 0 Moments, 1 Weibo, 2 QZone, and any other position does nothing.
		switch (position) {
		case 0:
			share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case 1:
			share(new SinaShareContent(), SHARE_MEDIA.SINA);
			break;
		case 2:
			share(new QZoneShareContent(), SHARE_MEDIA.QZONE);
			break;
		}
	}

	@Override
	public boolean onItemLongClick(int position) {
		return false;
	}

	/** 图片为广告第一张图，微博正文带上链接 */
	protected void share(BaseShareContent shareContent, SHARE_MEDIA media) {
		// With no pic, the launcher icon is used. A relative pic is prefixed with IMG_SERVE, so
		// "ad/1.jpg" becomes IMG_SERVE + "ad/1.jpg", while a value starting with "http" is used as
		// is.
		if (TextUtils.isEmpty(pic)) {
			shareContent.setShareImage(new UMImage(this, R.mipmap.ic_launcher));
		} else {
			shareContent.setShareImage(new UMImage(this, pic.startsWith("http") ? pic : NetworkConstants.IMG_SERVE + pic));
		}
		// Weibo text is the title followed directly by the link, and every other platform gets
		// content.
		shareContent.setShareContent(media == SHARE_MEDIA.SINA ? title + mlink : content);
		shareContent.setTitle(title);
		shareContent.setTargetUrl(mlink);
		mController.setShareMedia(shareContent);
		mController.postShare(this, media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Only code 200 closes the sheet, so a failed or cancelled share leaves it open
				// for another try.
				if (eCode == 200) {
					makeText("分享成功");
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finds the handler registered for this request code, if any, so it can finish the SSO
		// login.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
