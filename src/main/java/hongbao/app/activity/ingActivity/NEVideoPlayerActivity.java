/*
 * Plays one video stream or file taken from the launching Intent, over a room overlay with share,
 * like, shop and chat buttons. onCreate reads the Intent extras, asks HomeModule for the room's
 * products under request number 19, sets up NEVideoView with the media controller, buffer prompt,
 * decoder and buffer strategy, and then starts playback. Network results come back through
 * successHandle by request number, and sign-up results come through the Handler by message code.
 * The Intent must carry "media_type" and "decode_type", because both are compared with equals
 * without a null check. While pauseInBackgroud is set, playback pauses in onPause and resumes in
 * onResume.
 */
package hongbao.app.activity.ingActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.neliveplayer.NEMediaPlayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.IngShopActivity;
import hongbao.app.activity.groupActivity.SharesIngActivity;
import hongbao.app.activity.hongBaoActivity.SafePhoneActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.bean.IngshopBean;
import hongbao.app.ing.entertainment.module.LikeAttachment;
import hongbao.app.ing.im.ui.periscope.PeriscopeLayout;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.AES;

import java.net.URLEncoder;
import java.util.List;

/**
 * Plays a video stream with {@link NEVideoView}.
 */
public class NEVideoPlayerActivity extends BaseActivity {
    /**
     * Message codes matched in the Handler below: 4 shows a success toast, 6 opens
     * SafePhoneActivity, and 7 shows the text carried in msg.obj.
     */
    public static final int ACTIIVTY_ADD_FAILE = 6;
    public static final int ACTIIVTY_ADD_SUCCESS = 4;
    public static final int ACTIVITY_ADD = 7;
    public static final String TAG = "NELivePlayer/NEVideoPlayerActivity";
    /**
     * Log levels for NEMediaPlayer; of these, only NELP_LOG_SILENT is used in this class.
     */
    public static final int NELP_LOG_UNKNOWN = 0;
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_DEBUG = 3;
    public static final int NELP_LOG_INFO = 4;
    public static final int NELP_LOG_WARN = 5;
    public static final int NELP_LOG_ERROR = 6;
    public static final int NELP_LOG_FATAL = 7;
    public static final int NELP_LOG_SILENT = 8;
    protected PeriscopeLayout periscopeLayout;
    private RelativeLayout close_btn;
    private RelativeLayout sharebtn;
    private ImageButton like_btn;
    private TextView room_name;

    /**
     * Time in milliseconds of the last like tap that isFastClick accepted; starting at 0 means the
     * first tap is never treated as fast.
     */
    private long lastClickTime = 0;
    private Button button_shop;
    /**
     * Stays null until the request 19 result arrives in successHandle; until then the shop button
     * ignores taps.
     */
    private IngshopBean ingshopBean;
    /**
     * When the controller appears the toolbar is removed from layout with GONE, so the layout and
     * the video view are refreshed to redraw without it.
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        public void onShown() {
            mPlayToolbar.setVisibility(View.GONE);
            mPlayToolbar.requestLayout();

            mVideoView.invalidate();
            mPlayToolbar.postInvalidate();
        }
    };
    /**
     * When hidden the toolbar only becomes INVISIBLE and keeps its space, unlike the GONE used
     * when the controller is shown.
     */
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        public void onHidden() {
            mPlayToolbar.setVisibility(View.INVISIBLE);
        }
    };
    /* 播放文件路径 */
    private String mVideoPath;
    /* 播放Link的Title */
    private String mTitle;
    /* 视频地址的Uri */
    private Uri mUri;
    /* 返回按钮 */
    private ImageButton mPlayBack;
    /* 播放界面工具条（返回+标题） */
    private RelativeLayout mPlayToolbar;
    /* 播放文件名 */
    private TextView mFileName;
    /* VideoView */
    public NEVideoView mVideoView;
    /* 视频加载过程中的提示 */
    private View mBuffer;
    private NEMediaController mMediaController;
    /* 媒体类型（直播|点播） */
    private String mMediaType;
    /* 解码方式（硬解|软解） */
    private String mDecodeType;
    /**
     * Stays true when decode_type is neither "hardware" nor "software".
     */
    private boolean mHardware = true;
    /**
     * Read by onPause and onResume and also handed to the view through setPauseInBackground.
     */
    private boolean pauseInBackgroud = true;
    private String id, actiivityId, title, pic;
    private TextView buttonSendMessage;

    /**
     * A separate player instance, used in this class only to set the log level.
     */
    NEMediaPlayer mMediaPlayer = new NEMediaPlayer();
    private String messageActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        System.out.println("201609021322------" + getIntent().getStringExtra("id"));

        // The result is sent to successHandle with netNum 19, which stores ingshopBean and puts
        // the item count on the shop button; the two fixed strings are passed as they are.
        HomeModule.getInstance().liveroomProducts(new ResultHandler(19), getIntent().getStringExtra("id"), "1", "100");


        // 获取当前Intent
        Intent intent = getIntent();
        // 获取播放地址，媒体类型和解码模式
        mMediaType = intent.getStringExtra("media_type");
        mDecodeType = intent.getStringExtra("decode_type");
        // 获取播放地址
        mVideoPath = intent.getStringExtra("videoPath");

        id = getIntent().getStringExtra("id");

        actiivityId = getIntent().getStringExtra("actiivityId");
        title = getIntent().getStringExtra("title");
        pic = getIntent().getStringExtra("pic");

        Intent i = getIntent();
        String action = i.getAction();
        // A VIEW intent replaces the "videoPath" extra with the Intent's data URI string.
        if (!TextUtils.isEmpty(action) && action.equals("android.intent.action.VIEW")) {
            mVideoPath = intent.getDataString();
        }
        // 解码方式（硬解或软解）
        if (mDecodeType.equals("hardware")) {
            mHardware = true;
        } else if (mDecodeType.equals("software")) {
            mHardware = false;
        }

        periscopeLayout = (PeriscopeLayout) findViewById(R.id.periscope);
        buttonSendMessage = (TextView) findViewById(R.id.buttonSendMessage);
        buttonSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message field does not send anything; tapping it opens LoginActivity.
                startActivity(new Intent(NEVideoPlayerActivity.this, LoginActivity.class));
            }
        });
        close_btn = (RelativeLayout) findViewById(R.id.close_btn);

        sharebtn = (RelativeLayout) findViewById(R.id.sharebtn);
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share screen gets the room "id" extra under the key "activity_id", not
                // actiivityId.
                startActivity(new Intent(NEVideoPlayerActivity.this, SharesIngActivity.class)
                        .putExtra("activity_id", id)
                        .putExtra("title", title)
                        .putExtra("pic", pic));
            }
        });
        like_btn = (ImageButton) findViewById(R.id.like_btn);
        like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periscopeLayout.addHeart();
                // The heart animation plays on every tap, while sendLike applies the one-second
                // throttle.
                sendLike();

            }
        });


        button_shop = (Button) findViewById(R.id.button_shop);
        button_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-null bean with a non-null total reacts: a total of "0" shows a toast,
                // and any other value passes the whole bean to IngShopActivity as a Serializable.
                if (ingshopBean != null && ingshopBean.getTotal() != null)
                    if ("0".equals(ingshopBean.getTotal())) {
                        Toast.makeText(NEVideoPlayerActivity.this, "暂无宝贝", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(NEVideoPlayerActivity.this, IngShopActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", ingshopBean);
                        i.putExtras(bundle);

                        startActivity(i);
                    }
            }
        });


        room_name = (TextView) findViewById(R.id.room_name);


        room_name.setText(title);
        // 工具条相关
        mPlayBack = (ImageButton) findViewById(R.id.player_exit);
        // Alpha 0 hides the exit button's background drawable while the button stays clickable.
        mPlayBack.getBackground().setAlpha(0);


        mFileName = (TextView) findViewById(R.id.file_name);
        // The last path segment becomes the title, so a path ending in /live/abc shows "abc"; a
        // URI with no segments shows the literal text "null".
        mUri = Uri.parse(mVideoPath);
        if (null != mUri) {
            List<String> pathSegments = mUri.getPathSegments();
            setFileName(pathSegments == null || pathSegments.isEmpty() ? "null" :
                    pathSegments.get(pathSegments.size() - 1));
        }
        mPlayToolbar = (RelativeLayout) findViewById(R.id.play_toolbar);
        mPlayToolbar.setVisibility(View.INVISIBLE);
        // 视频加载过程中
        mBuffer = findViewById(R.id.buffering_prompt);
        // 视频控制界面
        mMediaController = new NEMediaController(this);
        // 视频界面
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        // Only the exact type "livestream" gets strategy 0; any other media type gets 1.
        if (mMediaType.equals("livestream")) {
            mVideoView.setBufferStrategy(0);
        } else {
            mVideoView.setBufferStrategy(1);
        }
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferPrompt(mBuffer);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackgroud);
        mVideoView.setVideoPath(mVideoPath);
        // Silences the separate NEMediaPlayer instance; mVideoView's own player is not given a log
        // level here.
        mMediaPlayer.setLogLevel(NELP_LOG_SILENT);

        mVideoView.requestFocus();
        mVideoView.start();
        mPlayBack.setOnClickListener(mOnClickEvent);
        close_btn.setOnClickListener(mOnClickEvent);
        // 设定工具栏的显示
        mMediaController.setOnShownListener(mOnShowListener);
        // 设定工具栏的关闭
        mMediaController.setOnHiddenListener(mOnHiddenListener);
    }

    /**
     * Both the toolbar exit button and the overlay close button release the video resources and
     * close the screen.
     */
    View.OnClickListener mOnClickEvent = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.player_exit || id == R.id.close_btn) {
                mVideoView.release_resource();
                onDestroy();
                finish();
            }
        }
    };

    /**
     * Stores the name in mTitle and shows it centred in the toolbar's title view.
     */
    public void setFileName(String name) {
        mTitle = name;
        if (mFileName != null) {
            mFileName.setText(mTitle);
        }
        mFileName.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        switch (netNum) {
            case 9:
                ProgressDialogUtil.dismiss(this);
                break;
            case 1:
                Toast.makeText(this, "退出直播成功", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                // For request 10 the result object is a nonce string; it is placed in JSON with
                // the activity id, token and source, AES-encrypted, URL-encoded and sent with the
                // Handler that receives the sign-up outcome.
                String bean = (String) obj;
                String key = "YOUR_AES_KEY";
                Gson gson = new Gson();
                try {
                    JsonRequestParams jrm = new JsonRequestParams();
                    jrm.activity_id = actiivityId;
                    jrm.nonce = bean;
                    jrm.token = App.getInstance().getToken();
                    jrm.source = "android";
                    String json = gson.toJson(jrm);
                    String output = AES.encrypt(json, key);
                    HomeModule.getInstance().addSignUp(handler, URLEncoder.encode(output.toString()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 19:
                try {
                    ingshopBean = (IngshopBean) obj;
                    ProgressDialogUtil.dismiss(this);
                    // Shows the count as "宝贝" followed by the total, for example "宝贝3" when the
                    // total is "3".
                    button_shop.setText("宝贝" + ingshopBean.getTotal());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the sign-up outcome from the addSignUp request made in successHandle case 10; other
     * message codes are ignored.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ACTIIVTY_ADD_SUCCESS:
                    Toast.makeText(NEVideoPlayerActivity.this, "报名成功", Toast.LENGTH_SHORT).show();

                    break;
                case ACTIIVTY_ADD_FAILE:
                    Intent intent = new Intent(NEVideoPlayerActivity.this, SafePhoneActivity.class);
                    startActivity(intent);
                    break;
                case ACTIVITY_ADD:
                    messageActivity = (String) msg.obj;
                    Toast.makeText(NEVideoPlayerActivity.this, messageActivity, Toast.LENGTH_SHORT).show();

                    break;

            }

        }

    };

    /**
     * Gson serialises these field names as the JSON keys, so renaming a field changes the request
     * body.
     */
    static class JsonRequestParams {
        String activity_id;
        String nonce;
        String source;
        String token;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The video pauses only while pauseInBackgroud is true, and this happens before the
        // superclass's onPause runs.
        if (pauseInBackgroud) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.release_resource();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Restarts playback only when pauseInBackgroud is set and the view does not report itself
        // paused.
        if (pauseInBackgroud && !mVideoView.isPaused()) {
            mVideoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 点赞：非快速点击时创建点赞附件
     */
    private void sendLike() {
        // A like counts only when isFastClick accepts the tap; a LikeAttachment is then created.
        if (!isFastClick()) {
            LikeAttachment attachment = new LikeAttachment();

        }
    }

    /**
     * 判断是否为快速点击
     *
     * @return 距上次记录的点击不足1秒时为true
     */
    private boolean isFastClick() {
        // Worked example: with lastClickTime 10000, a tap at 10500 gives 500 ms and returns true
        // without moving lastClickTime, so later taps are still measured from 10000. A tap at
        // 11200 gives 1200 ms, returns false and stores 11200. A zero or negative gap also returns
        // false and resets the time.
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime > 0 && elapsedTime < 1000) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }


}
