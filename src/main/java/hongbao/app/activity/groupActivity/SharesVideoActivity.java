/*
 * Shows the same three-column share grid as SharesTowActivity for a CommunityDetailsBean from the
 * "bean" intent extra, and posts it through the Umeng social SDK. onCreate reads the bean and
 * builds the grid. It then registers the platform handlers, copies the title and link, and sets a
 * fixed text as the content. onItemClick sends a tap to share, shareToSina or sendToSMS, which set
 * the text, title and link, plus an image when share finds pictures on the bean, and then call
 * postShare. Sina gets the title plus the link, and every other platform gets the fixed text,
 * which stays in mContent for a later SMS.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;
import hongbao.app.widget.recyclerView.DividerItemDecoration;
import hongbao.app.widget.recyclerView.OnRecyclerViewScrollLocationListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SharesVideoActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener{
	/**
	 * Holds the most recently created activity; onCreate sets it and nothing in this class clears
	 * it.
	 */
	public static SharesVideoActivity instance;
	/**
	 * Every share path first calls setShareMedia and then postShare on this controller, so each
	 * post carries the content just set.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private RecyclerView recycler_view_grid;
	private SharesTwoAdapter adapter;
	private TextView cancel;
	CommunityDetailsBean bean;
	/**
	 * Stay empty until initShares finds a bean, so without one the shares carry an empty title and
	 * link.
	 */
	private String mlink = "";
	private String mContent = "";
	private String mTitle = "";
	private String sinaContent = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roar);
		App.getInstance().pushOneActivity(this);
		instance =this;
		// bean may be null if the extra is absent. initShares then keeps the empty defaults, and
		// share sends no image.
		bean = (CommunityDetailsBean) getIntent().getSerializableExtra("bean");
		// initContext must come before updateView because it looks up the RecyclerView and creates
		// the adapter; initShares runs last and needs the bean already read.
		initContext();
		updateView();
		initShares();
	}
	private void updateView() {
		if(adapter!=null){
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
		// Three columns, the same divisor used below to count the rows.
		ABaseGridLayoutManager layoutManager =new ABaseGridLayoutManager(this, 3);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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
		// Size the grid so that all rows of share targets fit without scrolling
		ViewGroup.LayoutParams layout = recycler_view_grid.getLayoutParams();
		int dividle = (int) (12 * App.dip);
		// Rows are the item count divided by 3, rounded up: 5 items give 5/3 = 1, plus 1 for the
		// remainder, so 2 rows.
		int line = adapter.getItemCount() / 3;
		if (adapter.getItemCount() % 3 != 0) {
			line++;
		}
		// With App.windowWidth 720 and App.dip 2: (720 - 100)/4 + 24 = 179, plus another 24 = 203
		// pixels per row, so 406 for 2 rows.
		layout.height = ((int) ((App.windowWidth - 50 * App.dip) / 4 + dividle) + dividle)*line;
		recycler_view_grid.setLayoutParams(layout);
		recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, 1, R.color.main_color));
		recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, 0,R.color.main_color));
		recycler_view_grid.setAdapter(adapter);
	}

	private void initShares() {
		// One app ID and secret serve both WeiXin handlers; setToCircle sends the second one to
		// the circle.
		String appID= "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(this,appID, appSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(this,appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,  "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		// The Sina SSO handler goes on the controller config, where onActivityResult finds it by
		// request code.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		if (bean != null) {
			// Unlike the topic-based sharer, the content is always this fixed text, not text taken
			// from the bean.
			mContent = "猴哥闪讯";
			mlink = bean.getOuturl();
			mTitle = bean.getTitle();
			sinaContent = mTitle + mlink;
		}
	}
	/**
	 * Does blocking network I/O and returns null when an IOException occurs or the response can't
	 * be decoded as a bitmap.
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
	private void share(BaseShareContent shareContent, SHARE_MEDIA media) {
		// The image is set only when bean has at least one picture. Unlike
		// SharesTowActivity, no IMG_SERVE prefix is added.
		if (bean != null && bean.getPics() != null && bean.getPics().size() > 0) {
			UMImage localImage = new UMImage(SharesVideoActivity.this, bean.getPics().get(0).getSmall_pic());
			shareContent.setShareImage(localImage);
		}
		// Sina gets the title plus the link and the other platforms get the fixed text; the value
		// stays in mContent for sendToSMS.
		if (media == SHARE_MEDIA.SINA){
			mContent = sinaContent;
		}else {
			mContent = "猴哥闪讯";
		}
		shareContent.setShareContent(mContent);
		shareContent.setTitle(mTitle);
		shareContent.setTargetUrl(mlink);
		mController.setShareMedia(shareContent);
		mController.postShare(SharesVideoActivity.this, media, new SocializeListeners.SnsPostListener(){
			@Override
			public void onStart() {
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
								   SocializeEntity entity) {
				// Only code 200 counts as success and closes the activity; on other codes it stays
				// open for another try.
				if (eCode == 200) {
					makeText("分享成功");
					finish();
				}
			}
		});
	}
	/**
	 * Same text choice as share, but never sets an image.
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
		mController.postShare(SharesVideoActivity.this, media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
								   SocializeEntity entity) {
				if (eCode == 200) {
					makeText("分享成功");
					finish();
				}
			}
		});
	}
	/**
	 * Joins the content, title and link with newlines, using whatever mContent the last share
	 * left, which is the fixed text unless a Sina share ran first.
	 */
	private void sendToSMS() {
		SmsShareContent smsContent = new SmsShareContent();
		smsContent.setShareContent(mContent + "\n" + mTitle + "\n" + mlink);
		mController.setShareMedia(smsContent);
		mController.postShare(SharesVideoActivity.this, SHARE_MEDIA.SMS,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {

					}
					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
										   SocializeEntity entity) {
						// Closes the activity whatever the SMS result code is.
						finish();
					}
				});
	}

	@Override
	public void onItemClick(int position) {
		// Position 0 is WeiXin, 1 WeiXin circle, 2 Sina, 4 QQ and 5 SMS; any other position, 3
		// included, does nothing.
		switch (position) {
			case 0:
				share(new WeiXinShareContent(),SHARE_MEDIA.WEIXIN);
				break;
			case 1:
				share(new CircleShareContent(),SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case 2:
				shareToSina(new SinaShareContent(),SHARE_MEDIA.SINA);
				break;
			case 4:
				share(new QQShareContent(), SHARE_MEDIA.QQ);
				break;
			case 5:
				// Exceptions from the SMS path are printed and swallowed, so the activity stays
				// open.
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

	/**
	 * Finishes directly, while the cancel TextView's listener goes through onBackPressed.
	 */
	public void cancel(View view) {
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SDK finds the SSO handler by request code; results with no matching handler are only
		// passed to the superclass.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	@Override
	protected void successHandle(Object obj, int netNum) {
		// Only netNum 1 is handled, with a long success toast; any other value is ignored.
		switch (netNum){
			case 1:
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				break;
		}
	}

}
