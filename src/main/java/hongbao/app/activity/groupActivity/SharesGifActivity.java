/*
 * Shows a share sheet as a three-column grid of platform icons supplied by SharesTwoAdapter.
 * onCreate first reads the CommunityDetailsBean from the intent, then builds the grid, then
 * registers the platform handlers and fills in the title, link and text. Tapping an icon builds
 * platform-specific content and posts it through the Umeng social controller. A result code of 200
 * shows a toast and closes the sheet. onActivityResult passes SSO login results to the handler
 * registered for that request code.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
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
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.BaseRecyclerAdapter;
import hongbao.app.adapter.SharesTwoAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;
import hongbao.app.widget.recyclerView.DividerItemDecoration;
import hongbao.app.widget.recyclerView.OnRecyclerViewScrollLocationListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SharesGifActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener {
	private TextView cancel; // 取消
	private RecyclerView recycler_view_grid;
	/**
	 * Holds the latest created instance; it is set in onCreate and never cleared here.
	 */
	public static SharesGifActivity instance;
	private SharesTwoAdapter adapter;

	/**
	 * A single controller carries whichever share media was set just before each postShare call.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * These three fields stay at their initial values unless initShares finds a bean. share and
	 * shareToSina later overwrite mContent.
	 */
	private String mlink = "";
	private String mContent = "";
	private String mTitle = "";
	private String sinaContent ="";
	CommunityDetailsBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roar);
		App.getInstance().pushOneActivity(this);
		instance = this;
		// This is null when the extra is absent; initShares and share both check for that.
		bean = (CommunityDetailsBean) getIntent().getSerializableExtra("bean");
		initContext();
		updateView();
		initShares();
	}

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
			public void onClick(View v) {
				onBackPressed();
			}
		});

		recycler_view_grid.setHasFixedSize(true);
		ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 3);
		layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
		layoutManager.setOnRecyclerViewScrollListener(recycler_view_grid, new OnRecyclerViewScrollLocationListener() {
			@Override
			public void onTopWhenScrollIdle(RecyclerView recyclerView) {
			}

			@Override
			public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
			}
		});
		recycler_view_grid.setLayoutManager(layoutManager);
		adapter = new SharesTwoAdapter();
		adapter.setOnRecyclerViewListener(this);

		ViewGroup.LayoutParams layout = recycler_view_grid.getLayoutParams();
		// 行间距
		int dividle = (int) (12 * App.dip);
		// The row count is the item count divided by 3, rounded up. For example, 7 items gives 2,
		// then the remainder bumps it to 3 rows.
		int line = adapter.getItemCount() / 3;
		if (adapter.getItemCount() % 3 != 0) {
			line++;
		}
		// Each row's height is a quarter of (window width minus 50 dp) plus two 12 dp gaps. With
		// width 1080 and dip 3, that is (1080 - 150) / 4 = 232.5, plus 36 gives 268.5, cast to
		// 268, plus 36 gives 304 per row. Three rows then give 912 px.
		layout.height = ((int) ((App.windowWidth - 50 * App.dip) / 4.0F + dividle) + dividle) * line;
		recycler_view_grid.setLayoutParams(layout);

		recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, 1,
				R.color.main_color));
		recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, 0,
				R.color.main_color));


		recycler_view_grid.setAdapter(adapter);
	}

	/**
	 * Registers WeChat, WeChat Moments (the same handler class with setToCircle), QQ, QZone, Sina
	 * SSO and SMS with the SDK. This must happen before any postShare call.
	 */
	private void initShares() {
		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		 // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this,appID,appSecret);
        wxHandler.addToSocialSDK();
         // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this,appID,appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        // 添加QQ空间支持
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        
        // 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		// The Sina text joins the title and link directly with no separator, while other platforms
		// get the fixed text.
		if (bean != null) {
			mContent = "猴哥闪讯";
			mlink = bean.getOuturl();
			mTitle = bean.getTitle();
			sinaContent = mTitle + mlink ;
		}
	}
	
	/**
	 * Downloads a URL and decodes it into a Bitmap, blocking until done. It returns null on an
	 * IOException or when decodeStream cannot decode the data, so it must not run on the main
	 * thread.
	 */
	public static Bitmap getBitMBitmap(String urlpath) {
		Bitmap map = null;
		try {
			URL url = new URL(urlpath);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream in;
			in = conn.getInputStream();
			map = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * The share image is the small picture of the first picture of the first content entry. It is
	 * attached only when the bean holds at least one content entry with at least one picture.
	 */
	private void share(BaseShareContent shareContent, SHARE_MEDIA media) {

		if (bean != null && bean.getContentList() != null && !bean.getContentList().isEmpty()
				&& bean.getContentList().get(0).getContentPicList() != null
				&& !bean.getContentList().get(0).getContentPicList().isEmpty()) {
			UMImage localImage = new UMImage(this, NetworkConstants.IMG_SERVE
					+ bean.getContentList().get(0).getContentPicList().get(0).getSmallPic());
			shareContent.setShareImage(localImage);
		}

		// Sina gets the title plus link, and every other platform gets the fixed text. This choice
		// is written into mContent, which sendToSMS reads later.
		if (media == SHARE_MEDIA.SINA) {
			mContent = sinaContent;
		} else {
			mContent = "猴哥闪讯";
		}
		shareContent.setShareContent(mContent);
		shareContent.setTitle(mTitle);
		shareContent.setTargetUrl(mlink);

		mController.setShareMedia(shareContent);
		mController.postShare(SharesGifActivity.this, media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Only code 200 toasts and finishes; any other code leaves the sheet open for
				// another try.
				if (eCode == 200) {
					makeText("分享成功");
					finish();
				}

			}
		});
	}

	/**
	 * Works like share but never attaches an image, so Sina posts carry only the text, title and
	 * link.
	 */
	private void shareToSina(BaseShareContent shareContent, SHARE_MEDIA media) {

		if (media == SHARE_MEDIA.SINA) {
			mContent = sinaContent;
		} else {
			mContent = "猴哥闪讯";
		}
		shareContent.setShareContent(mContent);
		shareContent.setTitle(mTitle);
		shareContent.setTargetUrl(mlink);

		mController.setShareMedia(shareContent);
		mController.postShare(SharesGifActivity.this, media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					makeText("分享成功");
					finish();
				}

			}
		});
	}

	private void sendToSMS() {
		SmsShareContent smsContent = new SmsShareContent();
		// The SMS body has three lines: the content, the title and the link. Its first line is
		// whatever text the last share or shareToSina call left in mContent.
		smsContent.setShareContent(mContent + "\n" + mTitle + "\n" + mlink);
		mController.setShareMedia(smsContent);
		mController.postShare(this, SHARE_MEDIA.SMS, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Finishes on every result code, unlike the other platforms, which finish only on
				// success.
				finish();
			}
		});
	}

	@Override
	public void onItemClick(int position) {
		// Positions map to platforms as 0 WeChat, 1 Moments, 2 Sina, 4 QQ and 5 SMS. Position 3
		// and any other position do nothing.
		switch (position) {
		case 0:
			share(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
			break;
		case 1:
			share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case 2:
			shareToSina(new SinaShareContent(), SHARE_MEDIA.SINA);
			break;
		case 4:
			share(new QQShareContent(), SHARE_MEDIA.QQ);
			break;
		case 5:
			// Any exception from sendToSMS is printed and swallowed, so the sheet stays open.
			try {
				sendToSMS();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@Override
	public boolean onItemLongClick(int position) {
		return false;
	}

	public void cancel(View view) {
		finish();
	}

	/**
	 * 根据requestCode获取对应的SsoHandler
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finds the SSO handler registered for this request code. Results that match no handler
		// return null and are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		// Only netNum 1 shows a long success toast; any other number is ignored.
		switch (netNum) {
		case 1:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		}
	}

}
