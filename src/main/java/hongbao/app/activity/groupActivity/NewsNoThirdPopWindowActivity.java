/*
 * Offers a share sheet for a CommunityDetailsBean that arrives in the intent extra "bean".
 * onCreate reads the bean, then initShares registers WeChat, WeChat Moments, QQ, QZone, Sina SSO
 * and SMS handlers with the Umeng social service and copies the text, link and title out of the
 * bean. Tapping a row posts through the shared controller: WeChat and Moments go through share,
 * which adds an image and a caption, and Sina goes through shareToSina. A result code of 200 shows
 * a toast and finishes the activity. onActivityResult passes SSO authorization results on to the
 * handler that matches the request code.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 资讯 横版的分享
 */
public class NewsNoThirdPopWindowActivity extends BaseActivity implements View.OnClickListener {
    private NewsNoThirdPopWindowActivity instance;
    CommunityDetailsBean bean;
    private RelativeLayout re_addfriends, re_chatroom, re_saoyisao;
    private LinearLayout ll_add_popweindow;
    private SharesTwoAdapter adapter;
    private TextView cancel;
    private RecyclerView recycler_view_grid;

    /**
     * One Umeng controller serves every share method. Each one stages its content on it and then
     * posts, and onActivityResult looks up SSO handlers through its config.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private String shareToWXContent;
    private String mlink = "";
    private String mContent = "";
    private String mTitle = "";
    /**
     * Title followed directly by the link, used as the Sina body; it stays empty when no bean was
     * passed.
     */
    private String sinaContent = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_popupwindow_add);
        /*每次打开一个activity时压入*/
        App.getInstance().pushOneActivity(this);
        instance = this;

        // initShares checks this for null, but share and shareToSina read bean directly, so the
        // sharing rows rely on this extra being present.
        bean = (CommunityDetailsBean) getIntent().getSerializableExtra("bean");

        initView();
        initShares();
    }

    public void initView() {
        ll_add_popweindow = (LinearLayout) findViewById(R.id.ll_add_popweindow);
        re_addfriends = (RelativeLayout) findViewById(R.id.re_addfriends);
        re_chatroom = (RelativeLayout) findViewById(R.id.re_chatroom);
        re_saoyisao = (RelativeLayout) findViewById(R.id.re_saoyisao);

        // Tapping ll_add_popweindow finishes the activity, which dismisses the share sheet.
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

            case R.id.re_addfriends: //微信
                // WeChat and Moments go through share, which sets an image and a caption. Sina
                // goes through shareToSina, which sets no image and posts the title plus link.
                share(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.re_chatroom: //微信朋友圈
                share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.re_saoyisao: //新浪微博
                shareToSina(new SinaShareContent(), SHARE_MEDIA.SINA);
                break;
        }
    }

    private void initShares() {
        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this,appID,appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this,appID,appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        //参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        //参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        //设置新浪SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

        // Only the first content entry supplies the text, so getContentList must be non-empty here
        // or get(0) throws.
        if (bean != null) {
            mContent = bean.getContentList().get(0).getTopicContent();
            mlink = bean.getOuturl();
            mTitle = bean.getTitle();
            // Plain concatenation with no separator: title "Today" and outurl "abc" give
            // "Todayabc".
            sinaContent = mTitle + mlink;
        }
    }

    /**
     * Blocks the calling thread while it connects and decodes the whole stream. It returns null
     * when an IOException occurs or the data cannot be decoded into a bitmap.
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
     * 分享的操作
     *
     * @param shareContent
     * @param share_media
     */
    private void share(BaseShareContent shareContent, SHARE_MEDIA share_media) {
        /*当图片为空时，放上本地的一个图片*/
        if (bean.getContentList().get(0).getContentPicList().size() == 0) {
            UMImage localImage = new UMImage(this, R.mipmap.ic_launcher);
            shareContent.setShareImage(localImage);
        } else {
            UMImage vedioImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getContentList().get(0).getContentPicList().get(0).getSmallPic());
            shareContent.setShareImage(vedioImage);
        }
        /*内容为空时使用默认文字*/
        if (bean.getContentList().get(0).getTopicContent().length() == 0) {
            shareToWXContent = "猴哥闪讯";
        } else if (bean.getContentList().get(0).getTopicContent().length() == 0) {
            shareToWXContent = bean.getContentList().get(1).getTopicContent();
        } else {
            shareToWXContent = bean.getContentList().get(0).getTopicContent();
        }
        // Sina would get the title plus link; every other platform gets the caption worked out
        // above.
        if (share_media == SHARE_MEDIA.SINA){
            mContent = sinaContent;
        }else{
            mContent = shareToWXContent;
        }
        shareContent.setShareContent(mContent);
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        // The controller is shared, so staging this content replaces whatever an earlier share
        // left on it before postShare sends it.
        mController.setShareMedia(shareContent);
        // 分享
        mController.postShare(NewsNoThirdPopWindowActivity.this, share_media,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        // Only code 200 shows the toast and closes the sheet; any other code
                        // leaves it open so the user can try again.
                        if (eCode == 200) {
                            makeText("分享成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * 新浪微博单独分享
     * @param shareContent
     * @param share_media
     */
    private void shareToSina(BaseShareContent shareContent, SHARE_MEDIA share_media) {
        // onClick only calls this with SINA, so the body is sinaContent; the else branch reads
        // bean and would need it non-null.
        if (share_media == SHARE_MEDIA.SINA){
            mContent = sinaContent;
        }else{
            mContent = bean.getContentList().get(0).getTopicContent();
        }
        shareContent.setShareContent(mContent);
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        // 分享
        mController.postShare(NewsNoThirdPopWindowActivity.this, share_media,
                new SocializeListeners.SnsPostListener() {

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

    /**
     * The SMS body joins content, title and link with newlines. The activity finishes on
     * completion whatever result code comes back.
     */
    private void sendToSMS() {
        SmsShareContent smsContent = new SmsShareContent();
        smsContent.setShareContent(mContent + "\n" + mTitle + "\n" + mlink);
        mController.setShareMedia(smsContent);
        // 分享
        mController.postShare(NewsNoThirdPopWindowActivity.this, SHARE_MEDIA.SMS,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**SSO授权回调 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Tag 1 shows a long toast; other tags are ignored.
        switch (netNum) {
            case 1:
                Toast.makeText(NewsNoThirdPopWindowActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                break;
        }
    }

}
