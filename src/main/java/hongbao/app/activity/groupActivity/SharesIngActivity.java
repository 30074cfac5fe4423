/*
 * Presents a grid of share targets and posts a live-room link to WeChat, WeChat Moments, Sina
 * Weibo, QQ or SMS through the Umeng social SDK. onCreate reads the bean, title and picture
 * extras. initContext then builds the three-column grid and sizes it to its rows, and initShares
 * registers the platform handlers and fills the default SMS text. A tap reaches onItemClick, which
 * picks one share method; each builds a content object, installs it on the shared mController and
 * posts it, closing the screen on success. onActivityResult passes single-sign-on results back to
 * the SDK so platform login can finish.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class SharesIngActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener {
    /**
     * Holds the most recently created instance; onCreate sets it and nothing in this class clears
     * it.
     */
    public static SharesIngActivity instance;
    private RecyclerView recycler_view_grid;
    private SharesTwoAdapter adapter;
    private TextView cancel;
    /**
     * One Umeng service for the whole screen. Every share method calls setShareMedia right before
     * postShare, so each tap replaces whatever content the previous tap installed.
     */
    final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * Text used by sendToSMS. initShares fills these only when a bean extra was passed; otherwise
     * they stay empty. The share methods also overwrite mContent when they run.
     */
    private String mlink = "";
    private String mContent = "";
    private String mTitle = "";
    private String sinaContent = "";
    CommunityDetailsBean bean;
    /**
     * Extras read in onCreate. title becomes the share title, and pic is handed to UMImage as the
     * image source.
     */
    private String title;
    private String pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roar);
        App.getInstance().pushOneActivity(this);
        instance = this;
        // The extras are read before initShares runs, because initShares and the share methods
        // depend on bean, title and pic.
        bean = (CommunityDetailsBean) this.getIntent().getSerializableExtra("bean");
        title = getIntent().getStringExtra("title");
        pic = getIntent().getStringExtra("pic");
        initContext();
        updateView();
        initShares();
    }

    /**
     * initContext has already created and attached the adapter, so this attaches the same adapter
     * again.
     */
    private void updateView() {
        if (null != adapter) {
            recycler_view_grid.setAdapter(adapter);
        }
    }

    private void initContext() {
        recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes cancel through onBackPressed, so it behaves like the back key rather than
                // calling finish directly.
                onBackPressed();
            }
        });
        recycler_view_grid.setHasFixedSize(true);
        // Uses three columns; the row count and height below divide by this same 3.
        ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setOnRecyclerViewScrollListener(recycler_view_grid, new OnRecyclerViewScrollLocationListener() {

            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {

            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {

            }
        });
        //　布局管理器
        recycler_view_grid.setLayoutManager(layoutManager);
        // 数据适配器
        adapter = new SharesTwoAdapter();
        adapter.setOnRecyclerViewListener(this);

        ViewGroup.LayoutParams layout = recycler_view_grid
                .getLayoutParams();
        int dividle = (int) (12 * App.dip);
        // Rounds the row count up, e.g. 7 items give 7 / 3 = 2, and the remainder of 1 adds a
        // third row.
        int line = adapter.getItemCount() / 3;
        if (adapter.getItemCount() % 3 != 0) {
            line++;
        }
        // Each row is a quarter of the width less 50 dp, plus two 12 dp gaps. For example, a width
        // of 1080 with dip 3 gives (930 / 4 + 36) = 268 after the cast, plus 36 = 304 px per row,
        // so two rows are 608 px.
        layout.height = ((int) ((App.windowWidth - 50 * App.dip) / 4 + dividle) + dividle) * line;
        recycler_view_grid.setLayoutParams(layout);

        // Adding both a vertical and a horizontal divider draws lines between rows and between
        // columns, forming the grid.
        recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.main_color));
        recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, R.color.main_color));
        recycler_view_grid.setAdapter(adapter);
    }


    /**
     * Each platform handler must be added to the SDK before any postShare for that platform. The
     * Sina handler is set on the config so onActivityResult can find it by request code later.
     */
    private void initShares() {
        // 添加微信平台
        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信分享
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈分享
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
        // The second WeChat handler uses the same credentials, but setToCircle makes it post to
        // Moments instead of a chat.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 添加QQ分享
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        // 添加QZone分享
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        SmsHandler smsHandler = new SmsHandler();
        // 添加到SDK
        smsHandler.addToSocialSDK();
        if (bean != null) {
            mContent = "甩啦直播！";
            // Builds the link from the activity_id extra; for example, an id of 15 gives API_URL3
            // + "liveroom/share?id=15".
            mlink = NetworkConstants.API_URL3 + "liveroom/share?id=" + getIntent().getStringExtra("activity_id");
            mTitle = title;

            sinaContent = mContent + mlink;
        }
    }

    /**
     * Posts text only, with no image. The title and link are joined into the body, e.g. prefix +
     * title + API_URL3 + "liveroom/share?id=15". This longer string stays in mContent for a later
     * SMS tap.
     */
    private void shareToSina(BaseShareContent shareContent, SHARE_MEDIA mdeia) {
        mContent = "甩啦APP直播:" + title + NetworkConstants.API_URL3 + "liveroom/share?id=" + getIntent().getStringExtra("activity_id");
        shareContent.setShareContent(mContent);
        shareContent.setTitle(title);
        shareContent.setTargetUrl(NetworkConstants.API_URL3 + "liveroom/share?id=" + getIntent().getStringExtra("activity_id"));
        mController.setShareMedia(shareContent);
        mController.postShare(SharesIngActivity.this, mdeia,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        // Only code 200 counts as success; any other code leaves the screen open
                        // and shows no message.
                        if (eCode == 200) {
                            makeText("分享成功");
                            finish();
                        }
                    }
                });
    }


    /**
     * Used for WeChat chat and QQ. It attaches the pic image and sets a fixed body, the plain
     * title and the live-room link, and it resets mContent to the fixed text.
     */
    private void share(BaseShareContent shareContent, SHARE_MEDIA mdeia) {
        UMImage localImage = new UMImage(this, pic);
        shareContent.setShareImage(localImage);
        mContent = "甩啦直播！";
        shareContent.setShareContent(mContent);
        shareContent.setTitle(title);
        shareContent.setTargetUrl(NetworkConstants.API_URL3 + "liveroom/share?id=" + getIntent().getStringExtra("activity_id"));
        mController.setShareMedia(shareContent);

        mController.postShare(SharesIngActivity.this, mdeia,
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
                        }
                    }
                });
    }

    private void shareToFriendCircle(BaseShareContent shareContent, SHARE_MEDIA mdeia) {
        UMImage localImage = new UMImage(this, pic);
        shareContent.setShareImage(localImage);
        mContent = "甩啦直播！";
        shareContent.setShareContent(mContent);
        // Prefixes the title here, unlike share, which sets the plain title.
        shareContent.setTitle("甩啦直播:" + title);
        shareContent.setTargetUrl(NetworkConstants.API_URL3 + "liveroom/share?id=" + getIntent().getStringExtra("activity_id"));
        mController.setShareMedia(shareContent);

        mController.postShare(SharesIngActivity.this, mdeia,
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
                        }
                    }
                });
    }

    /**
     * 短信
     */
    private void sendToSMS() {
        // Joins mContent, mTitle and mlink with newlines. The first line is whatever the last
        // share method left in mContent: the fixed text after WeChat, or the long prefixed string
        // after Sina.
        SmsShareContent smsContent = new SmsShareContent();// 默认分享文字
        smsContent.setShareContent(mContent + "\n" + mTitle + "\n" + mlink);
        mController.setShareMedia(smsContent);
        mController.postShare(SharesIngActivity.this, SHARE_MEDIA.SMS,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity socializeEntity) {
                        // Closes the screen whatever the result code is, unlike the other
                        // platforms, which close only on 200.
                        finish();
                    }
                });

    }

    @Override
    public void onItemClick(int position) {
        // Positions map to WeChat 0, Moments 1, Sina 2, QQ 4 and SMS 5. Position 3 and any other
        // value fall to default and do nothing.
        switch (position) {
            case 0:
                // 分享到微信
                share(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                // 分享到朋友圈
                shareToFriendCircle(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                // 分享到新浪微博
                shareToSina(new SinaShareContent(), SHARE_MEDIA.SINA);
                break;
            case 4:
                // 分享到qq
                share(new QQShareContent(), SHARE_MEDIA.QQ);
                break;
            case 5:
                // 分享到短信
                try {
                    // An exception while posting SMS is printed and the screen stays open.
                    sendToSMS();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returns false so long presses are not consumed.
        return false;
    }


    /**
     * Closes the screen directly, whereas the cancel text view's listener goes through
     * onBackPressed.
     */
    public void cancel(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The SDK keeps handlers keyed by request code. Only a matching handler receives the
        // result, and a null result means the request was not an SDK login, so it is ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


}
