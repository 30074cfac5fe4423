/*
 * Shows one merchant advert in detail and layers rewards, an egg game and sharing on top of it.
 * onCreate reads packetId, adType and readnum from the intent, then initContent requests the
 * advert; successHandle receives that result under PANDORADETAIL and setData fills the header and
 * builds one row per picture or video. Thirty seconds after creation, addMoney asks for a nonce,
 * and the GETNONCE branch sends an encrypted peach request whose ADDMONEY reply shows a "+n"
 * badge. Every network reply returns through successHandle or faieldHandle keyed by the request
 * code given to ResultHandler. The shared pandoraDetail field must be loaded before the share,
 * like, collect, call and navigation actions can work. An accelerometer listener, registered in
 * onResume, shares the advert to WEIXIN_CIRCLE on a strong shake.
 */
package hongbao.app.activity.hongBaoActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qq.e.comm.util.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragmentActivity;
import hongbao.app.activity.groupActivity.CommunityDetailFragment;
import hongbao.app.activity.groupActivity.ShopPopWindowActivity;
import hongbao.app.activity.groupActivity.ShopShareActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.activity.startActivity.TopFirstActivity;
import hongbao.app.bean.AdvertisingPic;
import hongbao.app.bean.GiftBean;
import hongbao.app.bean.PandoraDetailBean;
import hongbao.app.bean.RedEnvelope;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.DialogCommen.DialogClick;
import hongbao.app.ui.GiftDialog;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.AES;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.volley.Response.ErrorListener;
import hongbao.app.volley.Response.Listener;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;
import hongbao.app.widget.AvatarView;
import hongbao.app.widget.MediaController;
import hongbao.app.widget.SScrollView;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家潘多拉详情
 * 
 */
public class ShopPandoraDetailActivity extends BaseFragmentActivity implements OnClickListener,SensorEventListener{
	private RelativeLayout rl_top_title;
	private TextView tv_title_left,right,tv_all_content,tv_exeEditor;
	public RelativeLayout rv_egg,rv_egg_gift,rv_more,rv_get_gift;
	private TextView tv_title_collect,btn_get_gift,tv_hint,tv_money;
	private ImageView egg,close_egg,giftHintimg;
	private PandoraEggFragment fragment;
	private VideoView news_vv_video;
	private GiftDialog dialog;
	private AudioManager mAudioManager;
	/**
	 * Counts finished egg-drop animations; showEgg hides the egg layer once this reaches 3.
	 */
	private int eggNum;
	private RadioButton rb_post_turn,rb_post_like,rb_post_collect;
	/**
	 * Request codes are passed to ResultHandler and come back as netNum in successHandle and
	 * faieldHandle; BTNOK is also the message code the local handler receives.
	 */
	public static final int BTNOK = 0;
	public static final int PANDORADETAIL = 1;
	private static final int GETGIFT=2;
	private static final int APPLYSIGNUP=3;
	private static final int ADDMONEY=4;
	private static final int GETNONCE=5;
	/**
	 * COLLECT has the same value as BTNOK, so the two cannot be told apart in a switch.
	 */
	public static final int COLLECT=0;
	public static final int NOLOGO_PEACH = 6;
	private EditText et_egg_name;
	private EditText et_egg_phone;
	private EditText et_infor_add;
	private Button bt_egg_commit;
	private Button bt_pandora_commit;
	private LinearLayout ll_pandora_phone;
	private Vibrator vibrator;
	private SensorManager sensorManager;
	private Sensor sensor;
	/**
	 * Time in ms of the last accelerometer sample that onSensorChanged processed; it starts at 0,
	 * so the first sample's interval is the whole epoch time and its speed comes out near zero.
	 */
	private long lastUpdateTime;
	/**
	 * Samples that arrive less than this many ms after the last processed one are dropped.
	 */
	private static final int UPTATE_INTERVAL_TIME = 50;
	/**
	 * Compared with the scaled speed from onSensorChanged: the change in x, y and z divided by the
	 * elapsed ms, times 100.
	 */
	private static final int SPEED_SHRESHOLD = 45;
	/**
	 * Previous accelerometer reading; it is kept across onPause and onResume, so the first delta
	 * after a resume is measured against an older sample.
	 */
	private float lastX;
	private float lastY;
	private float lastZ;
	/**
	 * Plays R.raw.detail when a shake triggers startShake; play() replaces this instance each
	 * time.
	 */
	private MediaPlayer mMediaPlayer;
	private WebView web;
	private View fl_web;
	/**
	 * Player handed to playGiftMusic for the ADDMONEY sound and reused by initMusic; onDestroy
	 * releases it and sets it to null.
	 */
	private MediaPlayer mediaPlayer ;
	/**
	 * SharedPreferences file holding the "FIRST" flag that decides whether onCreate opens the
	 * guide screen.
	 */
	public static final String SHOP_IS_FIRST_OPEN = "shop_is_first_open";
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private String mlink = "";
	private String mContent = "";
	private String mTitle = "";
	private String sinaContent = "";
	/**
	 * Together with isRequest, this gates the shake share: onResume and a cancelled activity
	 * result clear both, and startShake sets this back to true so that one resume gives at most
	 * one share.
	 */
	private boolean shake=true;
	private boolean isRequest=true;
	public GiftBean giftBean;
	public PandoraDetailBean pandoraDetail;
	private String packetId,productId;
	private boolean canMoney=true;
	private int soundid;
	private AvatarView storeLogo;
	private String longitude;
	private String latitude;
	/**
	 * Stay at 0.0 until initLatAndLon parses the advert's coordinates; goHere treats 0.0 for both
	 * as no known position.
	 */
	private double lat=0.0;
	private double lon=0.0;
	private TextView storeName;
	private ImageView button_buy;
	private String praiseNum;
	private RedEnvelope red;
	private TextView contactNum,addressDetail,advertContent,tv_time;
	private MediaPlayer mPlayGift,mPlayGift1,mPlayFudan;
	private LinearLayout ll_pics;
	private String peach,message;
	private String title;
	private MediaController mediaController;
	private RelativeLayout rl_content_pic;
	private SoundPool soundPool;
	private TextView content,tv_price;
	private Button add_money;
	private RelativeLayout rl_news_video;
	private ImageView news_vv_image,news_video_icon,iv_full_screen;
	private Uri uri;
	/**
	 * Replaced in onCreate by the "adType" extra, which is null if the intent lacks it.
	 */
	private String adType="4";
	private boolean isMusic=true;
	private SScrollView sv_pandora_detail;
	private String readnum;
	
	/**
	 * handleMessage recognises only BTNOK, whose case body is empty; setData posts that message
	 * with a 20 s delay.
	 */
	private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

            case BTNOK:


                break;

            }
        }
    };

	/**
	 * The order matters: packetId and adType must be read before initContent, because initContent
	 * sends both in the detail request; the reward timer starts last.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_pandora_detail);
		//判断是否是第一次打开进来的如果是打开引导页
		SharedPreferences setting = getSharedPreferences(SHOP_IS_FIRST_OPEN, 0);
		Boolean user_first = setting.getBoolean("FIRST",true);
		if(user_first){
			setting.edit().putBoolean("FIRST", false).commit();
			startActivity(new Intent(ShopPandoraDetailActivity.this,TopFirstActivity.class).putExtra("type", "1"));
		}
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		mMediaPlayer = MediaPlayer.create(this, R.raw.detail);
		//设置系统声音
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// Reads the ring volume and writes the same value back, so the volume does not change.
		int mRingVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);//获取系统声音
		mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mRingVolume, 0);
		initShares();
		packetId = getIntent().getStringExtra("packetId");
		adType=getIntent().getStringExtra("adType");
		readnum=getIntent().getStringExtra("readnum");
		initContent();
		//设置系统声音
		mAudioManager = (AudioManager) this.getSystemService(
				Context.AUDIO_SERVICE);
		// 获得当前Ring音量大小
		final int mRingVolume1 = mAudioManager
				.getStreamVolume(AudioManager.STREAM_RING);
		// 设置Ring音量到当前Ring音量大小
		mAudioManager.setStreamVolume(AudioManager.STREAM_RING,
				mRingVolume1, 0);
		// Separate players keep the sounds apart: mPlayGift for the hammer, mPlayGift1 for the egg
		// result, mPlayFudan checked before an egg tap, and mediaPlayer for the reward.
		mediaPlayer = new MediaPlayer(); 
		mPlayGift = new MediaPlayer(); 
		mPlayGift1 = new MediaPlayer(); 
		mPlayFudan=new MediaPlayer();
		setTitleImg(0,"",R.drawable.iv_enjoy);
		right=(TextView) findViewById(R.id.tv_title_right);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignores taps until the detail reply has arrived; the extras then read
				// advertisingPics.get(0), which needs at least one picture entry.
				if(pandoraDetail==null)return;
				Intent intentTurn=new Intent(ShopPandoraDetailActivity.this, ShopPopWindowActivity.class);
				intentTurn.putExtra("pic", pandoraDetail.advertisingPics.get(0).pic);//广告第一张图
				intentTurn.putExtra("title", pandoraDetail.title);//标题
				intentTurn.putExtra("content", pandoraDetail.advertisingPics.get(0).content);//内容
				intentTurn.putExtra("uid", pandoraDetail.uid);//发布人id
				intentTurn.putExtra("aid", pandoraDetail.aid);//广告id
				intentTurn.putExtra("pics", pandoraDetail.pics);//logo id
				intentTurn.putExtra("type", "4");
				startActivity(intentTurn);
			}
		});
		// Runs after initContent, so it replaces the listener initContent set on the same view;
		// back taps then reach onClick, which only calls finish().
		findViewById(R.id.tv_title_left).setOnClickListener(this);
		add_money = (Button) findViewById(R.id.add_money);
		add_money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The badge is hidden on any tap; the toast appears only when there is no login
				// token.
				add_money.setVisibility(View.GONE);
				if(TextUtils.isEmpty(App.getInstance().getToken())){
					Toast.makeText(ShopPandoraDetailActivity.this, "未登录无法领取蟠桃，请到管理中心登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		soundPool= new SoundPool(0,AudioManager.STREAM_SYSTEM,0);
		// The loaded sound id is what showMoney plays when its fade-in ends.
		soundid=soundPool.load(this, R.raw.get, 1);
		
		ll_pandora_phone = (LinearLayout) findViewById(R.id.ll_pandora_phone);
		bt_pandora_commit = (Button) findViewById(R.id.bt_pandora_commit);
		bt_pandora_commit.setOnClickListener(this);
		
		rb_post_turn = (RadioButton) findViewById(R.id.rb_post_turn);
		rb_post_like = (RadioButton) findViewById(R.id.rb_post_like);
		rb_post_collect = (RadioButton) findViewById(R.id.rb_post_collect);
		rb_post_turn.setOnClickListener(this);
		rb_post_like.setOnClickListener(this);
		rb_post_collect.setOnClickListener(this);
		tv_exeEditor = (TextView) findViewById(R.id.tv_exeEditor);
		tv_title_collect = (TextView) findViewById(R.id.tv_title_collect);
		tv_title_collect.setOnClickListener(this);
		//跳转传过来的阅读数
		CommunityDetailFragment.read_num=this.getIntent().getExtras().getInt("readnum");
		getPackageMoney();
	}

	/**
	 * The Handler is created on the UI thread, so addMoney runs there 30000 ms later; any
	 * exception it throws is only printed.
	 */
	private void getPackageMoney(){
		new Handler().postDelayed(new Runnable() {

			public void run() {
				try {
					addMoney();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 30000);
	}
	/**
	 * First half of a two-step chain: the stored user's mobile number goes into the nonce request,
	 * and the GETNONCE branch of successHandle sends the encrypted peach request.
	 */
	public void addMoney()throws Exception{
		UserPrivacyModule modle = new UserPrivacyModule(new Handler());
		UserPrivacy user = modle.Load();
		HomeModule.getInstance().getNonce(new ResultHandler(GETNONCE), user.getMobile());
	}
	
	/**
	 * okClick only closes the dialog; calcelClick also shows the phone form and its commit button
	 * and hides bt_egg_commit, so the sign-up form appears only through that callback.
	 */
	private void join(){
		new DialogCommen(this)
		.setMessage("是否愿意让商家电话联系您")
		.setDialogClick("否", "是", new DialogClick() {
			
			public void okClick(DialogCommen dialogCommen) {
				dialogCommen.dismiss();
			}
			
			public void calcelClick(DialogCommen dialogCommen) {
				dialogCommen.dismiss();
				ll_pandora_phone.setVisibility(View.VISIBLE);
				bt_pandora_commit.setVisibility(View.VISIBLE);
				bt_egg_commit.setVisibility(View.GONE);
			}
		}).show();
	}
	/**
	 * Binds the detail views, hides the phone and address rows and starts the PANDORADETAIL
	 * request, whose reply later fills these views through setData.
	 */
	private void initContent(){
		et_egg_phone = (EditText) findViewById(R.id.et_egg_phone);
		et_egg_name = (EditText) findViewById(R.id.et_egg_name);
		et_infor_add = (EditText) findViewById(R.id.et_infor_add);
		
		bt_egg_commit = (Button) findViewById(R.id.bt_egg_commit);
		bt_egg_commit.setOnClickListener(this);
		storeLogo = (AvatarView) findViewById(R.id.store_header);
		storeLogo.setIsCircle(false);
		storeLogo.setRoundRect(5);
		storeName = (TextView) findViewById(R.id.tv_store_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		contactNum = (TextView) findViewById(R.id.tv_contact_num);
		addressDetail = (TextView) findViewById(R.id.tv_address_detail);
		contactNum.setVisibility(View.GONE);
		addressDetail.setVisibility(View.GONE);
		advertContent= (TextView) findViewById(R.id.tv_advert_content);
		tv_all_content=(TextView) findViewById(R.id.tv_all_content);
		tv_all_content.setOnClickListener(this);
		rv_more=(RelativeLayout) findViewById(R.id.rv_more);
		ll_pics=(LinearLayout) findViewById(R.id.ll_pics);
		System.out.println("201608240901-------"+packetId+";"+adType);
		HomeModule.getInstance().getAdvertisingDetail(new ResultHandler(PANDORADETAIL),packetId,adType,App.getInstance().getNewDeciceId());
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// news_vv_video and mediaController stay null until initPicsView builds a video
				// row, so the catch absorbs the resulting exception and finish() still runs.
				try {
					news_vv_video.pause();
					mediaController.hide();
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});
		
		rl_top_title = (RelativeLayout) findViewById(R.id.rl_top_title);
		rl_top_title.setFocusable(true);
		rl_top_title.setFocusableInTouchMode(true);
		rl_top_title.requestFocus();
		sv_pandora_detail = (SScrollView) findViewById(R.id.sv_pandora_detail);
	}
	/**
	 * Returns the telephony device id; TelephonyManager requires the phone-state permission for
	 * this call.
	 */
	private String getSDHInfor(){
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		String szImei = TelephonyMgr.getDeviceId(); 
		return szImei;
	}
	
	/**
	 * Type 0 shows the consolation text in black; any other value shows the cash text from
	 * giftBean.sdhcash in orange, so giftBean must be set first.
	 */
	private void setGiftType(int type){
		if(type==0){
			giftHintimg.setBackgroundResource(R.drawable.no_gift);
			tv_hint.setText("不要灰心哦");
			tv_money.setTextColor(Color.parseColor("#000000"));
			tv_money.setText("洗洗手再来");
			btn_get_gift.setText("好吧");
		}else{
			giftHintimg.setBackgroundResource(R.drawable.money_gift);
			tv_hint.setText("这厢有礼了");
			tv_money.setTextColor(Color.parseColor("#ff6600"));
			tv_money.setText("+ "+giftBean.sdhcash+" 元");
			btn_get_gift.setText("笑纳");
		}
	}

	/**
	 * Loads the font from assets each time it is called; no Typeface is cached.
	 */
	private void setTextViewTypeface(TextView text){
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/huakangwawa.TTF"); 
		text.setTypeface(fontFace);
	}
	
	/**
	 * The egg slides from three quarters of the window height down to its place over 3 s; eggNum
	 * rises only when an animation ends, so after the third completed drop the next call hides the
	 * layer.
	 */
	public void showEgg(){
		if(eggNum==3){
			rv_egg.setVisibility(View.GONE);
		}else{
			egg.setVisibility(View.VISIBLE);
			rv_egg.setVisibility(View.VISIBLE);
			rv_get_gift.setVisibility(View.GONE);
			close_egg.setVisibility(View.GONE);
			 TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,App.windowHeight*3/4, 0.0f);//触发动画的控件动画的开始x坐标、结束x坐标、开始y坐标、结束y坐标
			    animation.setDuration(3000); 	
			    egg.setAnimation(animation); 
			    animation.startNow(); 
			    animation.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						eggNum++;
						close_egg.setVisibility(View.VISIBLE);
					}
				});
		}
	}
	/**
	 * Sets the player's data source from an asset descriptor, whose offset and length select the
	 * file inside the APK; it calls neither prepare nor start. A second call on the same player
	 * without reset throws IllegalStateException, which the catch prints.
	 */
	public void playGiftMusic(MediaPlayer mediaPlayer,String files){
	    try{
	      AssetManager am = App.getInstance().getAssets();
	      AssetFileDescriptor fileDescriptor = am.openFd(files); 
	      mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength()); 
	 
	    }catch(Exception ex){ 
	      ex.printStackTrace(); 
	    }
	 }
	//播放音乐
	private void startMusic(){
		
		if(red!=null){
			if(red.getMusicUrl()!=null&&!TextUtils.isEmpty(red.getMusicUrl())){
				new Thread(){
					public void run() {
						initMusic(red.getMusicUrl());
						
					};
				}.start();
			}
		}
	}
	
	/**
	 * Null, empty or unparseable values leave lat and lon unchanged; if the latitude parses but
	 * the longitude does not, lat is updated and lon keeps its old value.
	 */
	private void initLatAndLon(){
		if(pandoraDetail.latitude==null)return;
		if(pandoraDetail.longitude==null)return;
		if(pandoraDetail.latitude.isEmpty())return;
		if(pandoraDetail.longitude.isEmpty())return;
		try {
			lat = Double.parseDouble(pandoraDetail.latitude);
			lon = Double.parseDouble(pandoraDetail.longitude);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		  super.onRestart();
		  if(isMusic){
			  if(!mediaPlayer.isPlaying()){
			  }
		  }
	  }
	
	
	@Override
	protected void rightClick() {
		Intent intentTurn=new Intent(ShopPandoraDetailActivity.this, ShopShareActivity.class);
		intentTurn.putExtra("pic", pandoraDetail.advertisingPics.get(0).pic);//广告第一张图
		intentTurn.putExtra("title", pandoraDetail.title);//标题
		intentTurn.putExtra("content", pandoraDetail.advertisingPics.get(0).content);//内容
		intentTurn.putExtra("uid", pandoraDetail.uid);//发布人id
		intentTurn.putExtra("aid", pandoraDetail.aid);//广告id
		intentTurn.putExtra("pics", pandoraDetail.pics);//logo id
		intentTurn.putExtra("type", "4");
		startActivity(intentTurn);
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case BTNOK:
			makeText("收藏成功");
			ProgressDialogUtil.dismiss(this);
			break;
		case PANDORADETAIL:
			pandoraDetail=(PandoraDetailBean) obj;
			if(pandoraDetail!=null){
				// setData runs before the coordinates are parsed; the title and the raw coordinate
				// strings are copied afterwards.
				setData();
				initLatAndLon();
				title=pandoraDetail.title;
				latitude=pandoraDetail.latitude;
				longitude=pandoraDetail.longitude;
			}
			break;
		case GETGIFT:
			giftBean=(GiftBean) obj;
			break;
		case APPLYSIGNUP:
			makeText("报名成功");
			break;
		case ADDMONEY:
			// If json is null, peach keeps its previous value; on the first reply that is null,
			// which is not "0", so the badge would show "+null".
			JSONObject json = (JSONObject) obj;
			if(json!=null){
				peach=json.optString("peach");
			}
			ProgressDialogUtil.dismiss(this);
			if(!"0".equals(peach)){
				add_money.setVisibility(View.VISIBLE);
				add_money.setText("+"+peach);
			}
			try {
				playGiftMusic(mediaPlayer,"get.wav");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case GETNONCE:
			// The nonce from the server goes inside the encrypted payload, so each peach request
			// carries the value just fetched by addMoney.
			String nonce=(String) obj;
			String key = "AES_KEY_PLACEHOLDER";
			try {
				JsonRequestParams jsonRequestParams=new JsonRequestParams();
				jsonRequestParams.token=App.getInstance().getToken();
				jsonRequestParams.id=packetId;
				jsonRequestParams.type="4";
				jsonRequestParams.source="android";
				jsonRequestParams.nonce=nonce;
				jsonRequestParams.deviceId=App.getInstance().getNewDeciceId();
				Gson gson = new Gson();
				// Gson turns the parameters into JSON, AES encrypts it with the key above, and the
				// result is URL-encoded before getSendpeach sends it under ADDMONEY.
				String jsonRequestParamsString= gson.toJson(jsonRequestParams);
				HomeModule.getInstance().getSendpeach(new ResultHandler(ADDMONEY), java.net.URLEncoder.encode(AES.encrypt(jsonRequestParamsString, key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case NOLOGO_PEACH:
			ProgressDialogUtil.dismiss(this);
			message = (String) obj;
			break;
		// 11 is the like request code used in onClick; the reply's praiseNum replaces the like
		// button's text.
		case 11://点赞
			Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
			JSONObject jsonObject=(JSONObject) obj;
			if(jsonObject!=null){
				praiseNum = jsonObject.optString("praiseNum");
				rb_post_like.setText(praiseNum);
			}
			ProgressDialogUtil.dismiss(this);
			break;
		}
	}
	/**
	 * Fills the header from pandoraDetail, builds the picture rows, dismisses the progress dialog
	 * and posts the delayed BTNOK message.
	 */
	private void setData(){
		if(pandoraDetail !=null){
			tv_exeEditor.setText("阅读"+pandoraDetail.readNum);//浏览数
			storeName.setText(pandoraDetail.title);//标题
			ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE+pandoraDetail.storePic, storeLogo, ImageLoaderUtils.createOptions(R.drawable.headnormal));
			contactNum.setText("联系电话："+pandoraDetail.tel);
			addressDetail.setText("详细地址："+pandoraDetail.address);
			advertContent.setText(pandoraDetail.managerName);
			tv_time.setText(pandoraDetail.date);
			rb_post_like.setText(pandoraDetail.praiseNum);
			// An OutOfMemoryError while building rows stops the loop; the rows already added stay,
			// and only System.gc() is called.
			try {
				initPicsView(ll_pics,pandoraDetail.advertisingPics);
			} catch (OutOfMemoryError e) {
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(("".equals(pandoraDetail.link))||("http://".equals(pandoraDetail.link))){
				rv_more.setVisibility(View.GONE);
			}else{
				rv_more.setVisibility(View.GONE);
			}
			ProgressDialogUtil.dismiss(this);
			handler.sendEmptyMessageDelayed(BTNOK, 20000);
		}
	}
	/**
	 * 添加每个item
	 */
	private void initPicsView(LinearLayout parent,final List<AdvertisingPic> picsUrl){
		View view;
		
		if (picsUrl == null || picsUrl.size() == 0)
			return;
		
		// Each image is drawn this wide; for example a 1080 px screen at density 3 gives 1080 - 60
		// = 1020 px.
		int width =App.windowWidth- CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);
		for (int i=0;i<picsUrl.size();i++) {
			view = LayoutInflater.from(this).inflate(R.layout.pandora_detail_item, null);
			ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
			TextView content = (TextView) view.findViewById(R.id.content);
			rl_content_pic = (RelativeLayout) view.findViewById(R.id.rl_content_pic);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			button_buy = (ImageView) view.findViewById(R.id.button_buy);
			rl_news_video = (RelativeLayout) view.findViewById(R.id.rl_news_video);
			news_vv_video = (VideoView) view.findViewById(R.id.news_vv_video);
			news_vv_image = (ImageView) view.findViewById(R.id.news_vv_image);
			news_video_icon = (ImageView) view.findViewById(R.id.news_video_icon);
			iv_full_screen = (ImageView) view.findViewById(R.id.iv_full_screen);
			
			content.setText(picsUrl.get(i).content);//图片下的文字
			productId =picsUrl.get(i).productId;
			imgview.setVisibility(View.VISIBLE);
			news_video_icon.setVisibility(View.GONE);
			// Three cases: no video and no picture hides both areas; a picture shows the image
			// row; a video shows the video row instead.
			if(StringUtil.isEmpty(picsUrl.get(i).vedio)){
				if(StringUtil.isEmpty(picsUrl.get(i).pic)){
					imgview.setVisibility(View.GONE);
					rl_news_video.setVisibility(View.GONE);
					
				}else{
					imgview.setVisibility(View.VISIBLE);
					rl_news_video.setVisibility(View.GONE);
					rl_content_pic.setVisibility(View.VISIBLE);
					// A productId of "0" means no product, so the price and buy button are hidden;
					// otherwise both the buy button and the image open RoarDetailsActivity for
					// that product.
					if("0".equals(picsUrl.get(i).productId)){
						button_buy.setVisibility(View.GONE);
						tv_price.setVisibility(View.GONE);
						
						
					}else{
						button_buy.setVisibility(View.VISIBLE);
						tv_price.setVisibility(View.VISIBLE);
						tv_price.setText("￥"+picsUrl.get(i).productPrice);
						// Copied into a final local so each listener keeps its own row index.
						final int position = i;
						button_buy.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(ShopPandoraDetailActivity.this,RoarDetailsActivity.class);
								intent.putExtra("id", picsUrl.get(position).productId);
								startActivity(intent);
							}
						});
						imgview.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(ShopPandoraDetailActivity.this,RoarDetailsActivity.class);
								intent.putExtra("id", picsUrl.get(position).productId);
								startActivity(intent);
							}
						});
					}
					//-----------------------------------------------------
					ImageRequest imageRequest = new ImageRequest(
							NetworkConstants.API_URL1 + picsUrl.get(i).pic,
							new Listener<Bitmap>() {
			
								@Override
								public void onResponse(Bitmap response) {
									float bw = response.getWidth();
									float bh = response.getHeight();
									// The height keeps the aspect ratio at the fixed width: a 680
									// x 453 bitmap with width 1020 gives scale 1.5 and height
									// 679.5, truncated to 679.
									float scale = width / bw;
									float vH = scale * bh;
									ViewGroup.LayoutParams lp = imgview.getLayoutParams();
									lp.width = width;
									lp.height = (int) vH;
									imgview.setLayoutParams(lp);
									imgview.setScaleType(ScaleType.CENTER_CROP);
									imgview.setImageBitmap(response);
								}
							}, 0, 0, Config.RGB_565, new ErrorListener() {
		
								@Override
								public void onErrorResponse(VolleyError error) {
									// On a failed load the placeholder is drawn centred without
									// resizing the view.
									imgview.setScaleType(ScaleType.CENTER_INSIDE);
									imgview.setImageResource(R.drawable.onloading_img);
								}
							});
					App.getInstance().getRequestQueue()
							.add(imageRequest);
					//-----------------------------------------------------
				}
				
				
			}else{
				//视频播放
				rl_news_video.setVisibility(View.VISIBLE);
				news_video_icon.setVisibility(View.GONE);
				rl_content_pic.setVisibility(View.GONE);
				news_vv_image.setVisibility(View.GONE);
				// The video URI uses IMG_SERVE plus the row's path; a new MediaController is
				// created for each video row, and the field keeps the last one.
				uri= Uri.parse(NetworkConstants.IMG_SERVE+picsUrl.get(i).vedio);
				mediaController = new MediaController(this);
		        news_vv_video.setMediaController(mediaController);
		        news_vv_video.setVideoURI(uri);
		        news_vv_video.setFocusableInTouchMode(false); 
		        news_vv_video.setFocusable(false); 
		        // The video view starts disabled and unfocusable; the icon's click handler hides
		        // the thumbnail, starts playback and requests focus.
		        news_vv_video.setEnabled(false);
		        System.out.println("201608171648-------"+pandoraDetail.pics);
		        // The thumbnail comes from the advert-level pics value, not from the row, so every
		        // video row shows the same image.
		        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + pandoraDetail.pics, news_vv_image, ImageLoaderUtils.createOptions(R.drawable.default_video));
		        news_video_icon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						news_vv_image.setVisibility(View.GONE);
						news_video_icon.setVisibility(View.GONE);
						news_vv_video.start();
						news_vv_video.requestFocus();
					}
				});
			}
			parent.addView(view);
		}
	}
	
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		if(checkError((VolleyError) obj)){
			ProgressDialogUtil.dismiss(this);
		}else{
			switch (netNum) {
			case BTNOK:
				// Any other failure of the collect request is reported as already collected.
				makeText("您已收藏过了");
				ProgressDialogUtil.dismiss(this);
				break;
			case PANDORADETAIL:
			case GETGIFT:
				checkError((VolleyError) obj);
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_title_left://返回
			finish();
			break;
		//查看更多
		case R.id.tv_all_content:
			allText();
			break;
		//跳转到详情
		case R.id.rv_more:
			if(pandoraDetail!=null){
				moreDetail(pandoraDetail.link);
			}
			break;
		// The phone must be non-empty and exactly 11 characters; for example "12345678901" passes
		// and a 10-character entry is rejected.
		case R.id.bt_pandora_commit: {
			String phone = et_egg_phone.getText().toString().trim();
			String name = et_egg_name.getText().toString().trim();
			String addInfor = et_infor_add.getText().toString().trim();

			if ((phone !=null)&&(!TextUtils.isEmpty(phone))) {
				if(phone.length()!=11){
					makeText("您的手机号格式不正确");
					return;
				}
				// The address field must be non-empty, and its error message asks for a form of
				// address; the name is sent without any check.
				if ((addInfor !=null)&&(!TextUtils.isEmpty(addInfor))) {
				}else{
					makeText("请输入称呼");
					return;
				}
			}else{
				makeText("请输入您的手机号");
				return;
			}
			// Uses pandoraDetail.aid, so the detail must have loaded before this button is tapped.
			HomeModule.getInstance().getJoin(new ResultHandler(APPLYSIGNUP), pandoraDetail.aid, phone, name);
			break;
		}
		case R.id.rb_post_turn:
			Intent intentTurn=new Intent(ShopPandoraDetailActivity.this, ShopShareActivity.class);
			intentTurn.putExtra("pic", pandoraDetail.advertisingPics.get(0).pic);//广告第一张图
			intentTurn.putExtra("title", pandoraDetail.title);//标题
			intentTurn.putExtra("content", pandoraDetail.advertisingPics.get(0).content);//内容
			intentTurn.putExtra("uid", pandoraDetail.uid);//发布人id
			intentTurn.putExtra("aid", pandoraDetail.aid);//广告id
			intentTurn.putExtra("pics", pandoraDetail.pics);//logo id
			intentTurn.putExtra("type", "4");
			startActivity(intentTurn);
			break;
		// Collects by the advert's mid, while the title and bottom collect buttons use aid.
		case R.id.rb_egg:
			collect(pandoraDetail.mid);
			break;
			
		case R.id.close_egg:
			rv_egg.setVisibility(View.GONE);
			break;
		case R.id.egg:
			// A tap starts getGift only while mPlayFudan is not playing.
			if(!mPlayFudan.isPlaying()){
				getGift();
			}
			break;
		case R.id.btn_get_gift:
			showEgg();
			break;
		case R.id.rb_phone:
			callPhone(pandoraDetail.tel);
			break;
		case R.id.bt_egg_commit:
			join();
			break;
		case R.id.rb_here:
			goHere(pandoraDetail.address);
			break;
		case R.id.tv_title_collect://收藏
		case R.id.rb_post_collect:
			// A user without a login token is sent to LoginActivity and nothing is collected.
			if(App.getInstance().getToken().isEmpty()||App.getInstance().getToken().length()==0){
				startActivity(new Intent(this,LoginActivity.class));

			}else{
				collect(pandoraDetail.aid);
			}
			break;
		case R.id.rb_post_like:
			System.out.println("2016080309025-----"+getSDHInfor());
			// The like is sent with request code 11 and the device id; the reply updates the count
			// in successHandle.
			HomeModule.getInstance().advertisingLike(new ResultHandler(11),pandoraDetail.aid,App.getInstance().getNewDeciceId());
			break;
		}
	}

	/**
	 * 开蛋
	 */
	private void getGift(){
		// The hammer sound's completion callback opens the result; showGift reads giftBean, which
		// the GETGIFT reply sets, so the reply has to arrive before the sound ends.
		playGiftMusic(mPlayGift,"chuizi.wav");
		HomeModule.getInstance().getGift(new ResultHandler(GETGIFT),pandoraDetail.uid,pandoraDetail.aid);
		mPlayGift.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				showGift();
			}
		});
		
	}
	/**
	 * isGetPresent 0 shows the consolation view; otherwise presentType 1 and 3 open the gift
	 * fragment with different data setters, and 2 shows the cash text. Any other presentType only
	 * hides the egg and shows the result panel.
	 */
	private void showGift(){
		rv_get_gift.setVisibility(View.VISIBLE);
		egg.setVisibility(View.GONE);
		if(giftBean.isGetPresent==0){
			setGiftType(giftBean.isGetPresent);
			playGiftMusic(mPlayGift1,"get.wav");
		}else{
			if(giftBean.presentType==1){
				rv_egg_gift.setVisibility(View.VISIBLE);
				playGiftMusic(mPlayGift1,"get.wav");
				fragment.setGiftData(giftBean,pandoraDetail,packetId);
			}else if(giftBean.presentType==2){
				setGiftType(giftBean.presentType);
				playGiftMusic(mPlayGift1,"get.wav");
			}else if(giftBean.presentType==3){
				rv_egg_gift.setVisibility(View.VISIBLE);
				playGiftMusic(mPlayGift1,"get.wav");
				fragment.setData(giftBean,pandoraDetail,packetId);
			}
		}
	}
		/**
		 * The label's current text is the state: "收起" collapses the content to 3 lines and sets
		 * the label to "全部"; any other label expands it to unlimited lines.
		 */
		private void allText(){
			String agr = tv_all_content.getText().toString();
			if ("收起".equals(agr)) {
				advertContent.setMaxLines(3);
				advertContent.requestLayout();
				tv_all_content.setText("全部");
			}else {
				advertContent.setMaxLines(Integer.MAX_VALUE);
				advertContent.requestLayout();
				tv_all_content.setText("收起");
			}
		}
	/**
	 * 更多详情
	 * @param mlink
	 */
	private void moreDetail(String mlink){
		if (mlink !=null &&!TextUtils.isEmpty(mlink)) {
			Intent intent = new Intent(this,PandoraDetailMoreActivity.class);
			intent.putExtra("url", mlink);
			startActivity(intent);
		}
	}
	/**
	 * 到这去
	 */
	private void goHere(String address){
		// The message appears only when both coordinates are 0.0 and the address is null; a
		// non-null address, even an empty one, opens navigation with the current lat and lon.
		if(lat==0.0&&lon==0.0&&address==null&&TextUtils.isEmpty(address)){
			makeText("该商家地址不详");
		}else{
			Intent navIntent=new Intent(this,GPSNaviActivity.class);
			navIntent.putExtra("latitude", lat);
			navIntent.putExtra("longitude", lon);
			startActivity(navIntent);
		}
	}
	/**
	 * 广告收藏
	 * @param advertisingId 广告ID
	 */
	private void collect(String advertisingId) {
		if (advertisingId !=null&&!TextUtils.isEmpty(advertisingId)
				&& packetId !=null &&!TextUtils.isEmpty(packetId)) {
			HomeModule.getInstance().addMyCollect(new ResultHandler(BTNOK), advertisingId);
		}else{
			makeText("收藏失败");
		}
	}
	/**
	 * An empty number returns without a dialog; ACTION_CALL dials at once and needs the CALL_PHONE
	 * permission.
	 */
	private void callPhone(final String tel){
		if(tel==null||TextUtils.isEmpty(tel)){
			return;
		}
		new DialogCommen(this).setMessage(tel)
		.setTitle("服务电话")
		.setDialogClick("确定", "取消", new DialogClick() {

			@Override
			public void okClick(DialogCommen dialogCommen) {
				if(tel!=null){
	            	Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + tel));
	            	startActivity(intent);
	        	}
				dialogCommen.dismiss();
			}

			@Override
			public void calcelClick(DialogCommen dialogCommen) {
				dialogCommen.dismiss();
			}
		}).show();

	}
	@Override
	protected void back() {
		// Sets canMoney to false before the activity closes.
		canMoney=false;
		finish();
	}
	
	/**
	 * reset() returns the player to the idle state so setDataSource is allowed again; this runs on
	 * the thread started by startMusic and does not prepare the player.
	 */
	private void initMusic(String musicUrl){
		try {
			if(mediaPlayer==null){
				mediaPlayer = new MediaPlayer(); 
			}
            mediaPlayer.reset();        //使MediaPlayer的对象回到未初始化的状态
			mediaPlayer.setDataSource(musicUrl);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Releases every player and the SoundPool and sets each field to null, so later code has to
	 * check for null before using them.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if(soundPool!=null){
			soundPool.release(); 
			soundPool=null;
		}
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer=null;
		}
		if(mPlayGift!=null){
			mPlayGift.release();
			mPlayGift=null;
		}
		if(mPlayGift1!=null){
			mPlayGift1.release();
			mPlayGift1=null;
		}
		if(mPlayFudan!=null){
			mPlayFudan.release();
			mPlayFudan=null;
		}
		System.gc(); 
	};

	/**
	 * Shows the web container; closeJD hides it again.
	 */
	private void configWebview(){
		fl_web.setVisibility(View.VISIBLE); 
    }

    /**
     * Returning true after loadUrl keeps every link inside the same WebView instead of handing it
     * to another app.
     */
    private class WebViewClientHolder extends WebViewClient {  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            view.loadUrl(url);  
            return true;  
        }
        @Override  
        public void onPageStarted(WebView view, String url, Bitmap favicon) { 
        	super.onPageStarted(view, url, favicon);
        }  
        @Override  
        public void onPageFinished(WebView view, String url) {  
        	super.onPageFinished(view, url);
        }  
        @Override  
        public void onReceivedError(WebView view, int errorCode, String description,  
                String failingUrl) {  
            super.onReceivedError(view, errorCode, description, failingUrl);  
        }  
    }
    /**
     * Null or empty URLs are ignored.
     */
    private void loadingWebView(String url){
    	if(url==null||TextUtils.isEmpty(url))return;
    	web.loadUrl(url);
    }
    
	/**
	 * Called from page JavaScript on a WebView thread, so hiding the container is posted to the UI
	 * thread.
	 */
	@JavascriptInterface
	public void closeJD() {
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fl_web.setVisibility(View.GONE);
			}
		});
		
    }
	
	 /**
	  * Fades the view in over 500 ms, plays the loaded sound when the fade ends, waits 5 s, then
	  * fades it out, so it is visible for about 6 s in total.
	  */
	 private void showMoney(final View view) {
	       view.setVisibility(view.VISIBLE);
	   	Animation showAnim = new AlphaAnimation(0, 1);
	   	showAnim.setDuration(500);
	   	showAnim.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
					soundPool.play(soundid, 1, 1, 0, 0, 1);
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							dimissMoney(view);
						}
					}, 5000);
				}
			});
   	view.startAnimation(showAnim);
	    }
	 private void dimissMoney(final View view) {
	       
	   	Animation dimissAnim = new AlphaAnimation(1, 0);
	   	dimissAnim.setDuration(500);
	   	dimissAnim.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(view.GONE);
					
				}
			});
   	view.startAnimation(dimissAnim);
	    }
	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Example: a change of (3, 4, 0) over 50 ms gives 5 / 50 * 100 = 10 and is ignored; a
		// change of (12, 9, 20) gives 25 / 50 * 100 = 50, which reaches 45.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterval * 100;
		if (speed >= SPEED_SHRESHOLD && !isRequest) {
			if(pandoraDetail!=null){
				startShake();
			}
		}
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	/**
     * 注销传感器监听
     */
    @Override
    public void onPause() {
    	// Stops shake detection while the activity is not in the foreground; onResume registers
    	// the listener again.
    	super.onPause();
    	sensorManager.unregisterListener(this);
    }   
    
    @Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 re-arms the shake share, the same way onResume does.
		if (resultCode == 0) 
		{
			shake=false;
			isRequest=false;
		}
	}

	 /**
	  * This acts only while shake is false. onResume and a cancelled result (resultCode 0,
	  * RESULT_CANCELED) both put it there. The first qualifying shake replays the sound and posts a
	  * WeChat Moments share.
	  */
	 public void startShake() {
	        if(!shake){
	        	// shake is set before anything else, so samples that arrive while the sound starts
	        	// do not share a second time; isRequest stays false and shake alone blocks
	        	// repeats.
	        	shake=true;
	        	isRequest=false;
	        		play();
	        		System.out.println("201609021159------1:"+pandoraDetail);
	        		if(pandoraDetail!=null){
	        			share(new CircleShareContent(),SHARE_MEDIA.WEIXIN_CIRCLE);
	        		}
	        }
	    }
	 
	 /**
	  * Resets the current player, then replaces it with a new one created for R.raw.detail and
	  * starts it; create() returns the player already prepared.
	  */
	 private void play(){
		 try {
			 mMediaPlayer.reset();
			 mMediaPlayer= MediaPlayer.create(this, R.raw.detail);
			 mMediaPlayer.start();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	 /**
	  * Stops and resets the shared player, then loads the asset and prepares it synchronously
	  * before starting, so the calling thread waits for prepare().
	  */
	 public void playMusic(String files){
			mMediaPlayer.stop();
			try{
				mMediaPlayer.reset();
				AssetManager am = App.getInstance().getAssets();
				AssetFileDescriptor fileDescriptor = am.openFd(files); 
				mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength()); 
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			}catch(Exception ex){ 
			ex.printStackTrace(); 
			}
		 }
	 /**
	     * 分享
	     */
		private void share(BaseShareContent mContents,SHARE_MEDIA mPlatform) {
			if(pandoraDetail.pics==null||pandoraDetail.pics.length()==0){
				UMImage localImage = new UMImage(this, R.mipmap.ic_launcher);
				mContents.setShareImage(localImage);
			}else{
				UMImage localImage = new UMImage(this,NetworkConstants.IMG_SERVE+ pandoraDetail.pics);
				mContents.setShareImage(localImage);
			}
			mContent = pandoraDetail.advertisingPics.get(0).content;
			// Example link: API_URL + "share/advertising?uid=12&aid=34&type=4"; the same string is
			// set as the target URL below.
			mlink=NetworkConstants.API_URL+"share/advertising?uid="+pandoraDetail.uid+"&aid="+pandoraDetail.aid+"&type=4";
			mTitle=pandoraDetail.title;
			mContents.setShareContent(mContent);
			System.out.println("201609021159------"+pandoraDetail.title);
			// An empty title falls back to a fixed default title.
			if(StringUtil.isEmpty(pandoraDetail.title)){
				mContents.setTitle("好东西要甩给大家");
			}else{
				mContents.setTitle(pandoraDetail.title);
			}
			mContents.setTargetUrl(NetworkConstants.API_URL+"share/advertising?uid="+pandoraDetail.uid+"&aid="+pandoraDetail.aid+"&type=4");
			mController.setShareMedia(mContents);
			mController.postShare(ShopPandoraDetailActivity.this, mPlatform,new SnsPostListener() {
				@Override
				public void onStart() {
					
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					// Only eCode 200 counts as success; it shows a toast and closes this activity,
					// and other codes are ignored.
					if (eCode == 200) {
						makeText("分享成功");
						finish();
					}
				}
			});
}
		
		/**
		 *微信
		 */
		private void initShares(){ 
			// 添加微信平台 
	        String appID = "WX_APP_ID_PLACEHOLDER";
	        String appSecret = "WX_APP_SECRET_PLACEHOLDER";
	        // 添加微信平台 
	        UMWXHandler wxHandler = new UMWXHandler(this,appID,appSecret);
	        wxHandler.addToSocialSDK();
	        // 支持微信朋友圈 
	        UMWXHandler wxCircleHandler = new UMWXHandler(this,appID,appSecret);
	        wxCircleHandler.setToCircle(true);
	        wxCircleHandler.addToSocialSDK();
	        
		 // 添加QQ平台，参数1为当前的Activity, 参数2为开发者在QQ互联申请的APP ID,参数3为开发者在QQ互联申请的APP kEY
	        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,"QQ_APP_ID_PLACEHOLDER", "QQ_APP_KEY_PLACEHOLDER");
	        qqSsoHandler.addToSocialSDK();
	        // 添加QQ空间平台，参数1为当前的Activity, 参数2为开发者在QQ互联申请的APP ID,参数3为开发者在QQ互联申请的APP kEY
	        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,"QQ_APP_ID_PLACEHOLDER", "QQ_APP_KEY_PLACEHOLDER");
	        qZoneSsoHandler.addToSocialSDK();
	        // 添加新浪平台
	        mController.getConfig().setSsoHandler(new SinaSsoHandler());
	        // 添加手机短信平台
	        SmsHandler smsHandler = new SmsHandler();
	        smsHandler.addToSocialSDK();

		}

	
	 
	    @Override
		public void onResume() {
			super.onResume();
			// Clearing both flags arms one shake share for each visit to the foreground.
			isRequest=false;
			shake=false;
			//获取传感器对象
	        if(sensorManager != null){
	        	sensor = sensorManager
	                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        }
			//注册
	        if(sensor!=null){
	        	sensorManager.registerListener(this, sensor,
	                SensorManager.SENSOR_DELAY_GAME);
	        }
       	// Scrolls the detail 20 px down from the top each time the activity resumes.
       	sv_pandora_detail.smoothScrollTo(0,20);
        
		}
    
    /**
 	 * 加密请求参数
 	 *
 	 */
    static class JsonRequestParams{
    	String token;
   		String id;
   		String type;
   		String source;
   		String nonce;
   		String deviceId;
   	}
}
