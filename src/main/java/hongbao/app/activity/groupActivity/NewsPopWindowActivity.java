/*
 * Shows a share popup for a community post passed in as the "bean" intent extra and posts it to
 * WeChat friends, WeChat Moments or Sina Weibo through the Umeng social service. onCreate reads
 * the bean, binds the three share rows and the dismiss area, then registers the platform handlers
 * and derives the text, link and title fields that the share methods read. Each share method fills
 * a share-content object, hands it to the single mController and closes the activity once the
 * platform reports code 200. Sina SSO results come back through onActivityResult and are forwarded
 * to the matching handler.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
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
import hongbao.app.adapter.SharesTwoAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.NetworkConstants;

/**
 *分享弹窗（微信好友、微信朋友圈、微博）
 */
public class NewsPopWindowActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_add_popweindow;//点击退出事件
    private RelativeLayout re_addfriends;//微信好友分享
    private RelativeLayout re_chatroom;//微信朋友圈分享
    private RelativeLayout re_saoyisao;//微博分享
    private RecyclerView recycler_view_grid;
    private SharesTwoAdapter adapter;
    private TextView cancel;
    private NewsPopWindowActivity instance;
    /**
     * One Umeng service instance, keyed by the descriptor "com.umeng.share", holds the handler
     * config and the current share media; each share method replaces that media before posting.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * mContent starts as the post title from initShares, but a Sina share overwrites it with
     * sinaContent, and the new value stays for any later share in the same popup.
     */
    private String shareToWXContent;
    /**
     * Target URL for every share; stays empty when no bean arrives.
     */
    private String mlink = "";
    private String mContent = "";
    private String mTitle = "";
    /**
     * Post title and link joined by a newline, used as the Weibo body.
     */
    private String sinaContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_popupwindow_add);
        App.getInstance().pushOneActivity(this);
        instance = this;
        // Must run before initShares, which derives the link and text from the bean; a missing
        // extra leaves bean null and all text fields empty.
        bean = (CommunityDetailsBean) getIntent().getSerializableExtra("bean");
        initView();
        initShares();

    }

    public void initView() {
        ll_add_popweindow = (LinearLayout) findViewById(R.id.ll_add_popweindow);
        re_addfriends = (RelativeLayout) findViewById(R.id.re_addfriends);
        re_chatroom = (RelativeLayout) findViewById(R.id.re_chatroom);
        re_saoyisao = (RelativeLayout) findViewById(R.id.re_saoyisao);
        ll_add_popweindow.setOnClickListener(this);
        re_addfriends.setOnClickListener(this);
        re_chatroom.setOnClickListener(this);
        re_saoyisao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the outer area dismisses the popup; WeChat friends goes through shareToWX,
        // Moments through share and Weibo through shareToSina.
        switch (v.getId()) {
            case R.id.ll_add_popweindow:
                finish();
                break;
            case R.id.re_addfriends://微信好友
                shareToWX(new WeiXinShareContent(),SHARE_MEDIA.WEIXIN);
                break;
            case R.id.re_chatroom://微信朋友圈
                share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.re_saoyisao://微博
                shareToSina(new SinaShareContent(),SHARE_MEDIA.SINA);
                break;

        }
    }


    private void initShares() {
        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // Friends and Moments each get their own WeChat handler registered with the SDK;
        // setToCircle marks the second one as the Moments target.
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        // 添加QQ空间的SSO授权支持
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        //新浪微博
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

        //sms
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

        if(bean!=null){
            mContent = bean.getTitle();//标题
            // A uid of -1 selects the topic detail page and any other uid the share page; e.g. id
            // 42 with uid -1 gives API_URL3 + "public/topicDetail?id=42".
            if (bean.getUid()==-1){
                mlink = NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId();//链接
            }else {
                mlink = NetworkConstants.API_URL3 + "public/share?id=" + bean.getId();//链接
            }
            mTitle = "甩啦";
            // Weibo text carries the link inline, e.g. the title, a newline, then API_URL3 +
            // "public/share?id=42".
            sinaContent = mContent + "\n" + mlink;
        }

    }

    /**
     * 微信分享
     */
    private void shareToWX(BaseShareContent shareContent,SHARE_MEDIA media) {
        if (bean == null || bean.getPics().size() == 0) {
            UMImage localImage = new UMImage(this, R.mipmap.ic_launcher);
            shareContent.setShareImage(localImage);
        } else {
            if (!bean.getPics().get(0).getPic().startsWith("http://")) {
                UMImage localImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getPics().get(0).getPic());
                shareContent.setShareImage(localImage);
            } else {
                UMImage localImage = new UMImage(this, bean.getPics().get(0).getPic());
                shareContent.setShareImage(localImage);
            }
        }

        // mContent is a field, so this swap persists for later shares from this popup.
        if (media == SHARE_MEDIA.SINA)
            mContent = sinaContent;

        shareContent.setShareContent(mContent);

        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            mTitle = bean.getTitle();
        }

        // The card title is set from mContent, which is the post title unless a Sina share has
        // replaced it.
        shareContent.setTitle(mContent);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(this, media,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        // Only code 200 shows the toast and closes the popup; any other code
                        // leaves it open.
                        if (eCode == 200) {
                            makeText("分享成功");
                            finish();
                        }
                    }
                });


    }

    /**
     * 图文分享
     */
    private void share(BaseShareContent shareContent,SHARE_MEDIA media) {
        if (bean == null || bean.getPics().size() == 0) {
            UMImage localImage = new UMImage(this, R.mipmap.ic_launcher);
            shareContent.setShareImage(localImage);
        } else {
            if (!bean.getPics().get(0).getPic().startsWith("http://")) {
                UMImage localImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getPics().get(0).getPic());
                shareContent.setShareImage(localImage);
            } else {
                UMImage localImage = new UMImage(this, bean.getPics().get(0).getPic());
                shareContent.setShareImage(localImage);
            }
        }

        if (media == SHARE_MEDIA.SINA)
            mContent = sinaContent;

        shareContent.setShareContent(mContent);

        // For Moments with a bean, mTitle becomes the post title; other media keep the fixed title
        // set in initShares, or "" when there is no bean.
        if (media == SHARE_MEDIA.WEIXIN_CIRCLE && bean != null) {
            mTitle = bean.getTitle();
        }

        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(this, media,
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
     * 微博功能
     *
     */
    private void shareToSina(BaseShareContent shareContent,SHARE_MEDIA media){
        // No image is attached on this path; Weibo gets sinaContent and any other media the fixed
        // app name as its text.
        if (media == SHARE_MEDIA.SINA) {
            mContent = sinaContent;
        }else {
            mContent = "甩啦";
        }

        shareContent.setShareContent(mContent);

        shareContent.setTitle(mTitle);

        shareContent.setTargetUrl(mlink);

        mController.setShareMedia(shareContent);

        mController.postShare(this, media,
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

    private void sendToSMS() {
        SmsShareContent smsContent = new SmsShareContent();
        // The SMS body is built from the text, the title and the link, each on its own line.
        smsContent.setShareContent(mContent + "\n" + mTitle + "\n" + mlink);
        mController.setShareMedia(smsContent);
        mController.postShare(this, SHARE_MEDIA.SMS, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
                // Closes whatever the result code, unlike the three share paths, which close only
                // on 200.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**SSO授权回调 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Only network result 1 shows a toast; other result codes do nothing.
        switch (netNum) {
            case 1://分享成功
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    CommunityDetailsBean bean;
}
