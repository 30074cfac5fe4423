/*
 * Popup screen that shares content to social platforms through the Umeng social SDK. onCreate
 * reads the share data from intent extras, builds a three-column grid of share targets with
 * MallShareAdapter, and then registers the platform handlers in initShares. Tapping grid position
 * 0, 1 or 2 posts through share, shareToSina or shareToQZone on the shared mController. A post
 * that completes with code 200 finishes the screen and sets App's share flag to 1.
 * onActivityResult hands SSO results to the handler registered for the request code.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.BaseRecyclerAdapter;
import hongbao.app.adapter.MallShareAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.bean.PandoraDetailBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;
import hongbao.app.widget.recyclerView.DividerItemDecoration;
import hongbao.app.widget.recyclerView.OnRecyclerViewScrollLocationListener;

/**
 * 分享的底部的弹窗
 * 
 */
public class MallShareActivity extends BaseActivity implements
		BaseRecyclerAdapter.OnRecyclerViewListener {
	/**
	 * Static reference set in onCreate to the most recently created instance; nothing in this
	 * class clears it.
	 */
	public static MallShareActivity instance;
	/**
	 * Single Umeng service keyed by the descriptor string. Every handler and share content is
	 * configured on it, and each share call posts through it.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * The link, content, title and Sina text are filled by initShares only when bean is non-null,
	 * and otherwise stay empty strings. sendToSMS joins them, while share and shareToQZone
	 * overwrite mContent before posting.
	 */
	private String mlink = "";
	private String mContent = "";
	private String mTitle = "";
	private String sinaContent = "";
	private RecyclerView recycler_view_grid;
	private TextView cancel;
	private MallShareAdapter adapter;
	CommunityDetailsBean bean;
	private String uid;
	private String aid;
	private String type;
	private String content;
	private String pic;
	private String pics;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roar);
		App.getInstance().pushOneActivity(this);
		pandoraDetailBean = (PandoraDetailBean) getIntent().getSerializableExtra("bean");
		type=getIntent().getStringExtra("type");
		aid=getIntent().getStringExtra("aid");
		// Without a login token uid is "0" in the advertising links built by initShares and
		// shareToSina; share and shareToQZone read the raw "uid" extra instead.
		if (TextUtils.isEmpty(App.getInstance().getToken()))
			uid = "0";
		else
			uid = getIntent().getStringExtra("uid");
		content=getIntent().getStringExtra("content");
		title=getIntent().getStringExtra("title");
		pic=getIntent().getStringExtra("pic");
		pics=getIntent().getStringExtra("pics");
		instance = this;
		bean = (CommunityDetailsBean) getIntent().getSerializableExtra("bean");
		// initContext creates the adapter, so updateView finds it non-null and sets it again.
		// initShares runs last because it needs uid, aid and type, which are read above.
		initContext();
		updateView();
		initShares();
	}

	private PandoraDetailBean pandoraDetailBean;

	/**
	 * Re-attaches the adapter when one exists; it has no effect before initContext.
	 */
	private void updateView() {
		if (adapter != null) {
			recycler_view_grid.setAdapter(adapter);
		}

	}

	private void initContext() {
		recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		recycler_view_grid.setHasFixedSize(true);
		ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this,
				3);
		// 纵向排列
		layoutManager
				.setOrientation(1);
		layoutManager.setOnRecyclerViewScrollListener(recycler_view_grid,
				new OnRecyclerViewScrollLocationListener() {
					@Override
					public void onTopWhenScrollIdle(RecyclerView recyclerView) {

					}

					@Override
					public void onBottomWhenScrollIdle(
							RecyclerView recyclerView) {

					}
				});
		recycler_view_grid.setLayoutManager(layoutManager);
		adapter = new MallShareAdapter();
		adapter.setOnRecyclerViewListener(this);
		ViewGroup.LayoutParams layout = recycler_view_grid.getLayoutParams();
		// Row height is (windowWidth - 50dip)/4 + 12dip, plus another 12dip. Example: width 1080px
		// and dip 3 give (1080 - 150)/4 = 232.5, plus 36 is 268.5, cast to 268, plus 36 is 304px
		// per row.
		int dividle = (int) (12 * App.dip);
		// Row count is the item count divided by 3, rounded up: 4 items give 4/3 = 1 plus 1 for
		// the remainder, so 2 rows.
		int line = adapter.getItemCount() / 3;
		if (adapter.getItemCount() % 3 != 0) {
			line++;
		}

		layout.height = (((int) ((App.windowWidth - 50 * App.dip) / 4 + dividle) + dividle) * line);
		recycler_view_grid.setLayoutParams(layout);
		recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, 1,
				R.color.main_color));
		recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, 0,
				R.color.main_color));
		recycler_view_grid.setAdapter(adapter);
	}

	/**
	 * Registers WeChat chat, WeChat moments (the same handler type with setToCircle), QQ, QZone,
	 * Sina SSO and SMS with the SDK. Then, only when the "bean" extra is present, builds the
	 * advertising link from uid, aid and type and sets sinaContent to the content followed by that
	 * link.
	 */
	private void initShares() {

		String appID = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		if (bean != null) {
			mContent = getIntent().getStringExtra("content");
			mlink = NetworkConstants.API_URL + "share/advertising?uid="
					+ uid + "&aid=" + aid + "&type=" + type;
			mTitle = getIntent().getStringExtra("title");
			sinaContent = mContent + mlink;
		}
	}

	/**
	 * 分享至微信朋友圈
	 *
	 */
	private void share(BaseShareContent shareContent, SHARE_MEDIA shareMedia) {
		// Uses the launcher icon when pics is null or empty, otherwise IMG_SERVE + pics as a
		// network image. The text is sinaContent for SINA and the raw "content" extra otherwise,
		// and the target URL is the product share link with the "uid" extra as productId. Only
		// code 200 shows the toast, finishes and sets the flag; any other code leaves the screen
		// open.
		UMImage localImage;
		System.out.println("2016081615------" + pics);
		// 设置图片，支持网络图片和本地图片
		if (pics == null || pics.length() == 0) {
			localImage = new UMImage(MallShareActivity.this,
					R.mipmap.ic_launcher);
			shareContent.setShareImage(localImage);
		} else {
			localImage = new UMImage(MallShareActivity.this,
					NetworkConstants.IMG_SERVE + pics);
			shareContent.setShareImage(localImage);
		}
		if (shareMedia == SHARE_MEDIA.SINA) {
			mContent = sinaContent;

		} else {
			mContent = content;

		}
		// 设置分享内容
		shareContent.setShareContent(mContent);
		// 设置分享标题
		shareContent.setTitle(getIntent().getStringExtra(
				"title"));
		// 设置分享内容跳转URL
		shareContent
				.setTargetUrl(NetworkConstants.API_URL5
						+ "product/share?productId="
						+ getIntent().getStringExtra("uid"));
		mController.setShareMedia(shareContent);
		// 直接分享
		mController.postShare(MallShareActivity.this, shareMedia,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							makeText("分享成功");
							finish();
							App.getInstance().setIsShare(1);
						}
					}
				});
	}

	/**
	 * 分享至QQ空间
	 *
	 */
	private void shareToQQZone(BaseShareContent shareContent,
			SHARE_MEDIA shareMedia) {
		// Same content setup as share, but onStart already finishes the screen and sets the share
		// flag when the post begins, so the flag is set whether or not the post later succeeds.
		UMImage localImage;
		System.out.println("2016081615------" + pics);
		// 设置图片，支持网络图片和本地图片
		if (pics == null || pics.length() == 0) {
			localImage = new UMImage(MallShareActivity.this,
					R.mipmap.ic_launcher);
			shareContent.setShareImage(localImage);
		} else {
			localImage = new UMImage(MallShareActivity.this,
					NetworkConstants.IMG_SERVE + pics);
			shareContent.setShareImage(localImage);
		}
		if (shareMedia == SHARE_MEDIA.SINA) {
			mContent = sinaContent;

		} else {

			mContent = content;

		}
		// 设置分享内容
		shareContent.setShareContent(mContent);
		// 设置分享标题
		shareContent.setTitle(getIntent().getStringExtra(
				"title"));
		// 设置分享内容跳转URL

		shareContent
				.setTargetUrl(NetworkConstants.API_URL5
						+ "product/share?productId="
						+ getIntent().getStringExtra("uid"));
		mController.setShareMedia(shareContent);
		// 直接分享
		mController.postShare(MallShareActivity.this, shareMedia,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {

						finish();
						App.getInstance().setIsShare(1);
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							makeText("分享成功");
							finish();
							App.getInstance().setIsShare(1);
						}
					}
				});
	}

	/**
	 * 分享至新浪微博
	 *
	 */
	private void shareToSina(BaseShareContent shareContent,
			SHARE_MEDIA shareMedia) {
		// mContent gets the content plus the advertising link, while the posted text is the title
		// plus that link. The target URL is the advertising link, not the product link used by the
		// other two methods. The mContent value persists and is what sendToSMS would use.
		mContent = getIntent().getStringExtra("content")
				+ NetworkConstants.API_URL + "share/advertising?uid="
						+ uid + "&aid=" + aid + "&type=" + type;
		shareContent.setShareContent(getIntent().getStringExtra(
				"title")
				+ NetworkConstants.API_URL + "share/advertising?uid=" + uid
				+ "&aid=" + aid + "&type=" + type);
		shareContent.setTitle(getIntent().getStringExtra(
				"title"));
		shareContent.setTargetUrl(NetworkConstants.API_URL + "share/advertising?uid="
				+ uid + "&aid=" + aid + "&type=" + type);
		mController.setShareMedia(shareContent);
		// 直接分享
		mController.postShare(MallShareActivity.this, shareMedia,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							makeText("分享成功");
							finish();
							App.getInstance().setIsShare(1);
						}
					}
				});
	}

	/**
	 * Sends mContent, mTitle and mlink on separate lines, and finishes on completion whatever the
	 * returned code.
	 */
	private void sendToSMS() {
		SmsShareContent smsContent = new SmsShareContent();
		smsContent.setShareContent(mContent + "\n" + mTitle + "\n" + mlink);

		mController.setShareMedia(smsContent);
		mController.postShare(this, SHARE_MEDIA.SMS, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
									SocializeEntity entity) {

				finish();
			}
		});

	}

	/**
	 * Positions 0, 1 and 2 go to WeChat moments, Sina Weibo and QZone; any other position is
	 * ignored.
	 */
	@Override
	public void onItemClick(int position) {
		switch (position) {
		case 0:
			share(new CircleShareContent(),
					SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case 1:
			shareToSina(new SinaShareContent(), SHARE_MEDIA.SINA);
			break;
		case 2:
			shareToQQZone(new QZoneShareContent(),
					SHARE_MEDIA.QZONE);
			break;

		}
	}

	@Override
	public boolean onItemLongClick(int paramInt) {
		return false;
	}

	/**
	 * Closes the screen without sharing, like the cancel text's listener.
	 */
	public void cancel(View view) {
		finish();
	}

	/**
	 * SSO sign-in screens return here; the SDK looks up the handler registered for requestCode to
	 * finish authorization, and a result with no matching handler is ignored.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 根据requestCode获取对应的SsoHandler
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
