/*
 * Shows a three-column grid of share targets from RoarAdapter and, on a tap, posts a link through
 * the Umeng social SDK's UMSocialService. onCreate runs initContext, which builds, sizes and fills
 * the grid, then initShares, which registers platform handlers and fills mlink, mContent, mTitle
 * and sinaContent. The share helpers read those fields, so they depend on initShares having run.
 * onItemClick maps a grid position to a helper. Each helper sets image, text, title and target
 * URL, then posts, and its completion callback shows a toast and finishes the activity.
 * onActivityResult hands SSO results back to the handler registered for the request code.
 */
package hongbao.app.activity.houActivity;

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
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.BaseRecyclerAdapter;
import hongbao.app.adapter.RoarAdapter;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;
import hongbao.app.widget.recyclerView.DividerItemDecoration;
import hongbao.app.widget.recyclerView.OnRecyclerViewScrollLocationListener;

/**
 * 分享
 */
public class SharesActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener {

    private RecyclerView recycler_view_grid;
    private RoarAdapter adapter;
    /**
     * One controller serves every share call and onActivityResult, so the handlers registered in
     * initShares and the media set before each post all live on this instance.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private String mlink = "";
    private String mContent = "";
    private String mTitle = "";


    private TextView cancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roar_my);
        initContext();
        // initContext has already created and attached the adapter, so this attaches the same
        // adapter again.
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


        // Three columns, so item positions fill rows left to right, three per row.
        ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 滚动到底部和顶部时的监听回调
        layoutManager.setOnRecyclerViewScrollListener(recycler_view_grid, new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {

            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {

            }
        });
        recycler_view_grid.setLayoutManager(layoutManager);

        adapter = new RoarAdapter();
        adapter.setOnRecyclerViewListener(this);
        ViewGroup.LayoutParams layout = recycler_view_grid.getLayoutParams();
        int dividle = (int) (12 * App.dip);
        // Row count is the item count rounded up: 6 items give 2 rows and 7 give 3; with 0 items
        // the height is 0.
        int line = adapter.getItemCount() / 3;
        if (adapter.getItemCount() % 3 != 0) line += 1;
        // Row height is a quarter of (window width - 50 dip) plus two dividers. Example with width
        // 1080 and dip 2: divider 24, (1080 - 100) / 4 = 245, plus 24 plus 24 = 293, times 2 rows
        // = 586.
        layout.height = (((int) ((App.windowWidth - 50 * App.dip) / 4 + dividle) + dividle)) * line;
        recycler_view_grid.setLayoutParams(layout);
        recycler_view_grid.addItemDecoration(new DividerItemDecoration(this,
                1, R.color.main_color));
        recycler_view_grid.addItemDecoration(new DividerItemDecoration(this,
                0, R.color.main_color));
        recycler_view_grid.setAdapter(adapter);
    }

    private String sinaContent;

    private void initShares() {

        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        //                      添加QQ平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        //                      新浪微博
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

        // 短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

        // The link carries the current user's id as fromId, so getUserPrivacy() must return a user
        // here.
        mlink = NetworkConstants.API_URL+"share/register?fromId="+getUserPrivacy().getId();
        mContent = "好东西要甩给大家！";
        mTitle = "甩啦APP";
        // The Sina text carries the link inline: sinaContent is mContent followed directly by
        // mlink.
        sinaContent = mContent + mlink;
    }

    /**
     * Differs from share only in the title: here the title is the content text, while share uses
     * mTitle.
     */
    private void shareToWX(BaseShareContent shareContent, SHARE_MEDIA media) {

        UMImage localImage = new UMImage(this, R.mipmap.ic_launcher);
        shareContent.setShareImage(localImage);
        // Overwrites the shared mContent field, which sendToSMS later reads, so the SMS text
        // depends on the last share attempted.
        if(media == SHARE_MEDIA.SINA)
            mContent = sinaContent;
        else
            mContent = "好东西要甩给大家！";
        shareContent.setShareContent(mContent);
        shareContent.setTitle(mContent);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(this, media, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // 200 counts as success and -101 shows the no-authorization message; any other
                // code leaves eMsg empty.
                if (eCode == 200) {
                    makeText( "分享成功");
                } else {
                    String eMsg = "";
                    if (eCode == -101) {
                        eMsg = "没有授权";
                    }
                    makeText( eMsg);
                }
                // The activity finishes whatever the result.
                finish();
            }
        });
    }

    /**
     * Used for Sina, QQ and QZone; the title is mTitle, and only SINA gets the link appended to
     * the text.
     */
    private void share(BaseShareContent shareContent, SHARE_MEDIA media) {

        UMImage localImage = new UMImage(this, R.mipmap.ic_launcher);
        shareContent.setShareImage(localImage);
        if(media == SHARE_MEDIA.SINA)
            mContent = sinaContent;
        else
            mContent = "好东西要甩给大家！";
        shareContent.setShareContent(mContent);
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(this, media, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    makeText( "分享成功");
                } else {
                    String eMsg = "";
                    if (eCode == -101) {
                        eMsg = "没有授权";
                    }
                    makeText( eMsg);
                }
                finish();
            }
        });
    }

    /**
     * Like shareToWX, but the title is the fixed promo sentence.
     */
    private void shareToWXCircle(BaseShareContent shareContent, SHARE_MEDIA media) {
        UMImage localImage = new UMImage(this, R.mipmap.ic_launcher);
        shareContent.setShareImage(localImage);
        if(media == SHARE_MEDIA.SINA)
            mContent = sinaContent;
        else
            mContent = "好东西要甩给大家！";
        shareContent.setShareContent(mContent);
        shareContent.setTitle("好东西要甩给大家！");
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(this, media, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    makeText( "分享成功");
                } else {
                    String eMsg = "";
                    if (eCode == -101) {
                        eMsg = "没有授权";
                    }
                    makeText( eMsg);
                }
                finish();
            }
        });
    }

    /**
     * @功能描述 : 通过短信分享
     */
    private void sendToSMS() {
        SmsShareContent smsContent = new SmsShareContent();

        // The SMS body is content, title and link on three lines. The callback does nothing, so
        // unlike the other paths this one neither toasts nor finishes.
        smsContent.setShareContent(mContent+"\n"+ mTitle + "\n" + mlink);
        mController.setShareMedia(smsContent);
        mController.postShare(this, SHARE_MEDIA.SMS, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_Media, int i, SocializeEntity socializeEntity) {

            }
        });
    }


    @Override
    public void onItemClick(int position) {
        // Positions 0–5 map to WeChat chat, moments, Sina, QQ, QZone and SMS; any other position
        // does nothing.
        switch (position) {
            case 0:
                shareToWX(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                shareToWXCircle(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                share(new SinaShareContent(), SHARE_MEDIA.SINA);
                break;
            case 3:
                share(new QQShareContent(), SHARE_MEDIA.QQ);
                break;
            case 4:
                share(new QZoneShareContent(), SHARE_MEDIA.QZONE);
                break;
            case 5:
                // Only the SMS path is wrapped; a thrown exception is printed and the screen stays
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller looks up the SSO handler by request code; a null result means the result
        // isn't an SSO callback, so it is ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
}
