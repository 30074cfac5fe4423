/*
 * Offers the same grid of share targets for a community post, sharing its title, first picture and
 * a link built from its id through the Umeng social SDK. onCreate reads the bean extra.
 * initContext then builds and sizes the three-column grid, and initShares registers the platform
 * handlers and derives mContent, mTitle, mlink and sinaContent from the bean. onItemClick routes
 * taps to share, shareToSina or sendToSMS. Each installs content on the shared mController before
 * posting and may overwrite mContent or mTitle for later taps. onActivityResult passes
 * single-sign-on results back to the SDK.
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
import hongbao.app.mode.NetworkConstants;
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;
import hongbao.app.widget.recyclerView.DividerItemDecoration;
import hongbao.app.widget.recyclerView.OnRecyclerViewScrollLocationListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SharesNewsThirdActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener {
    public static SharesNewsThirdActivity instance;
    private RecyclerView recycler_view_grid;
    private SharesTwoAdapter adapter;
    private TextView cancel;
    /**
     * The shared Umeng service; each tap replaces the installed content through setShareMedia
     * before posting.
     */
    final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * Derived from the bean in initShares and mutated by the share methods. Because of this, the
     * text a later tap sends depends on which platforms were tapped before.
     */
    private String mlink = "";
    private String mContent = "";
    private String mTitle = "";
    private String sinaContent = "";
    CommunityDetailsBean bean;
    private String shareToWXContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roar);
        App.getInstance().pushOneActivity(this);
        instance = this;
        // The bean is required for sharing: share reads its picture list directly, and initShares
        // builds every text only when it is present.
        bean = (CommunityDetailsBean) this.getIntent().getSerializableExtra("bean");
        initContext();
        updateView();
        initShares();
    }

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
                onBackPressed();
            }
        });
        recycler_view_grid.setHasFixedSize(true);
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
        int line = adapter.getItemCount() / 3;
        if (adapter.getItemCount() % 3 != 0) {
            line++;
        }
        // Gives each row a quarter of the width less 50 dp plus two 12 dp gaps, multiplied by the
        // rounded-up row count from above.
        layout.height = ((int) ((App.windowWidth - 50 * App.dip) / 4 + dividle) + dividle) * line;
        recycler_view_grid.setLayoutParams(layout);

        recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.main_color));
        recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, R.color.main_color));
        recycler_view_grid.setAdapter(adapter);
    }


    private void initShares() {
        // 添加微信平台
        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信分享
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈分享
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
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
        // A uid of -1 selects the topic-detail page; any other uid selects the share page. For
        // example, id 42 with uid 7 gives API_URL3 + "public/share?id=42".
        if (bean != null) {
            mContent = bean.getTitle();
            if (bean.getUid() == -1)
                mlink = NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId();
            else
                mlink = NetworkConstants.API_URL3 + "public/share?id=" + bean.getId();
            mTitle = "甩啦";

            // Puts the post title and link on separate lines for Sina, which posts text only.
            sinaContent = mContent + "\n" + mlink;
        }
    }

    /**
     * For SINA, the body is the title-and-link text; for any other platform, it is the fixed app
     * text. The chosen body stays in mContent afterwards, so a later SMS starts with it.
     */
    private void shareToSina(BaseShareContent shareContent, SHARE_MEDIA mdeia) {
        if (mdeia == SHARE_MEDIA.SINA) {
            mContent = sinaContent;
        } else
            mContent = "甩啦";
        shareContent.setShareContent(mContent);
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(SharesNewsThirdActivity.this, mdeia,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        // Only code 200 shows the success toast and closes the screen.
                        if (eCode == 200) {
                            makeText("分享成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * Downloads and decodes an image synchronously. Android forbids network access on the main
     * thread, so it must run on a worker thread. It returns null when an IOException occurs or
     * when the stream cannot be decoded.
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Used for WeChat chat, Moments and QQ. It attaches an image chosen from the bean's pictures
     * and posts the current mContent and mTitle with the link from initShares.
     */
    private void share(BaseShareContent shareContent, SHARE_MEDIA mdeia) {
        UMImage localImage;
        if (bean.getPics().size() == 0) {
            localImage = new UMImage(this, R.mipmap.ic_launcher);
        } else {
            if (!bean.getPics().get(0).getPic().startsWith("http://")) {
                localImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getPics().get(0).getPic());
            } else {
                localImage = new UMImage(this, bean.getPics().get(0).getPic());
            }
        }
        shareContent.setShareImage(localImage);

        if (mdeia == SHARE_MEDIA.SINA)
            mContent = sinaContent;
        shareContent.setShareContent(mContent);
        // Moments uses the post title in place of the app name. The assignment persists, so a
        // later SMS or chat share also uses the post title.
        if (mdeia == SHARE_MEDIA.WEIXIN_CIRCLE)
            mTitle = bean.getTitle();
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(SharesNewsThirdActivity.this, mdeia,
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
        SmsShareContent smsContent = new SmsShareContent();
        // Sends mContent, mTitle and mlink on three lines, with mContent and mTitle as left by any
        // earlier share call.
        smsContent.setShareContent(mContent + "\n" + mTitle + "\n" + mlink);
        mController.setShareMedia(smsContent);
        mController.postShare(SharesNewsThirdActivity.this, SHARE_MEDIA.SMS,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity socializeEntity) {
                        // Closes the screen whatever the result code is.
                        finish();
                    }
                });

    }

    @Override
    public void onItemClick(int position) {
        // Moments goes through share, with the title swap inside it. Position 3 and any other
        // value fall to default and do nothing.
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
                try {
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
        return false;
    }


    public void cancel(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void successHandle(Object data, int requestNo) {
        // Shows a long success toast only for request number 1; other request numbers are ignored.
        switch (requestNo) {
            case 1:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

}
