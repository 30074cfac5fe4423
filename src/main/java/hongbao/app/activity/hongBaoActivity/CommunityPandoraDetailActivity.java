/*
 * Shows the detail page for one advertised item. It requests the item by id, fills store info and
 * text, and builds one picture or video row per entry. A single click handler routes buttons to
 * share, collect, call, navigate and sign-up actions. Network replies come back through
 * ResultHandler tagged with the request constants and are dispatched in successHandle or
 * faieldHandle. Thirty seconds after creation it fetches a nonce for the stored user's mobile
 * number, sends an AES-encrypted reward request and shows the returned amount. The egg flow runs
 * in order: showEgg animates the egg, tapping it plays a hammer sound and requests a gift, and
 * showGift shows the outcome.
 */
package hongbao.app.activity.hongBaoActivity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qq.e.comm.util.StringUtil;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragmentActivity;
import hongbao.app.activity.groupActivity.ShopShareActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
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
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;
import hongbao.app.widget.AvatarView;
import hongbao.app.widget.MediaController;
import hongbao.app.widget.SScrollView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * 潘多拉宝盒正文页面
 */
public class CommunityPandoraDetailActivity extends
		BaseFragmentActivity implements OnClickListener {
	/** 收藏 */
	public static final int COLLECT = 0;
	/** 潘多拉宝盒详情 */
	public static final int PANDORADETAIL = 1;
	/** 获得彩蛋内容 */
	private static final int GETGIFT = 2;
	/** 彩蛋聚店报名 **/
	private static final int APPLYSIGNUP = 3;
	/**
	 * 打赏钱
	 */
	private static final int ADDMONEY = 4;
	/**
	 * 获取nonce
	 */
	private static final int GETNONCE = 5;

	private TextView tv_pandora_from;
	private ImageView giftHintimg,news_video_icon,iv_full_screen,news_vv_image;
	private VideoView news_vv_video;
	private RelativeLayout rl_content_pic,rl_news_video;
	private TextView storeName, contactNum, addressDetail, advertContent,
			tv_exeEditor, tv_hint, tv_money, btn_get_gift,tv_all_content;
	private ImageView close_egg,button_buy;
	private LinearLayout ll_pics;
	private AvatarView storeLogo;
	/**
	 * 潘多拉正文宝盒
	 */
	private SScrollView sv_pandora_detail;
	private RadioButton bt_egg_commit, rb_egg,
			rb_post_turn;
	/** 彩蛋 */
	public RelativeLayout rv_egg, rv_egg_gift, rv_get_gift, rv_more;
	
	/** 彩蛋内容页面 */
	private PandoraEggFragment fragment;
	/** 彩蛋电话 */
	private EditText et_egg_phone, et_egg_name, et_infor_add;
	/** 礼物工具类 */
	private GiftDialog dialog;

	private MediaPlayer mediaPlayer;
	private Button bt_pandora_commit;
	private MediaController mediaController;
	/**
	 * Null until the PANDORADETAIL reply arrives; the rb_post_turn, rb_egg, rb_phone and rb_here
	 * handlers read it directly, so they expect the detail to have loaded.
	 */
	public PandoraDetailBean pandoraDetail;
	/**
	 * getGift resets it to null and the GETGIFT reply sets it; a non-null value is what the
	 * hammer-sound completion listener waits for before calling showGift.
	 */
	public GiftBean giftBean;

	private String longitude, latitude;
	/**
	 * lat and lon stay 0.0 unless initLatAndLon parses the detail's coordinates; goHere passes
	 * them to navigation.
	 */
	private double lat = 0.0;
	private double lon = 0.0;
	private RedEnvelope red;
	private TextView right;
	private WebView web;
	private View fl_web; 
	private AudioManager mAudioManager;
	private Uri uri;
	private ImageView tv_title_left, tv_title_right, egg;
	 /**领取礼物音乐*/
    private MediaPlayer mPlayGift,mPlayGift1,mPlayFudan;
	private SoundPool soundPool;
	/**打赏音效*/
	private int soundid;   
	/** 彩蛋已显示的次数 */
	private int eggNum;
	private TextView tv_price;
	private String productId;
	/**打赏的钱*/
	private String peach;
	/**显示打赏的钱*/
	private Button add_money;
	/**
	 * 控制金币音效是否播放
	 */
	private boolean canMoney = true;
	
	/**
	 * Comes from the launching Intent. It is the last fallback for the detail id, the id in the
	 * reward payload, and a value handed to the egg fragment.
	 */
	private String packetId;

	/**
	 * Receives the delayed message posted by setData; every what value falls to the default branch
	 * and returns.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				return;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// packetId and red must be read before initContent, because initContent uses them to
		// choose the id of the detail request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pandora_detail);
		packetId = getIntent().getStringExtra("packetId");
		red = (RedEnvelope) getIntent().getSerializableExtra("red");
		initContent();
		rv_egg = (RelativeLayout) findViewById(R.id.rv_egg); rv_egg_gift = (RelativeLayout) findViewById(R.id.rv_egg_gift); rv_get_gift = (RelativeLayout) findViewById(R.id.rv_get_gift);
		egg = (ImageView) findViewById(R.id.egg); close_egg = (ImageView) findViewById(R.id.close_egg); giftHintimg = (ImageView) findViewById(R.id.giftHintimg);
		tv_hint = (TextView) findViewById(R.id.tv_hint); tv_money = (TextView) findViewById(R.id.tv_money); btn_get_gift = (TextView) findViewById(R.id.btn_get_gift);
		fragment = (PandoraEggFragment) getSupportFragmentManager().findFragmentById(R.id.egg_fragment);
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Raises the ring stream to its maximum volume, with no flags, so no volume UI is shown.
		mAudioManager.setStreamVolume(AudioManager.STREAM_RING,
				mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
		// This shared player plays the reward sound and can receive the envelope music URL in
		// initMusic; rightClick and onPause pause it.
		mediaPlayer = new MediaPlayer();

		mPlayGift = new MediaPlayer();
		 mPlayGift1 = new MediaPlayer();
		 mPlayFudan = new MediaPlayer();
		findViewById(R.id.tv_title_left).setOnClickListener(this);
		add_money = (Button) findViewById(R.id.add_money);
		add_money.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				add_money.setVisibility(View.GONE);
			}
		});
		/**打赏音效*/
		soundPool = new SoundPool(0, AudioManager.STREAM_SYSTEM, 0); 
		soundid = soundPool.load(this, R.raw.get, 1);
		 ll_pandora_phone = (LinearLayout) findViewById(R.id.ll_pandora_phone);// 会员电话点评图层
		 bt_pandora_commit = (Button) findViewById(R.id.bt_pandora_commit);// 会员电话确定按钮
		 bt_pandora_commit.setOnClickListener(this);
		 tv_title_right = (ImageView) findViewById(R.id.tv_title_right);
		 tv_title_right.setOnClickListener(this);
		 tv_pandora_from = (TextView) findViewById(R.id.tv_pandora_from);
		// Starts the 30-second timer that leads to the reward request.
		getPackageMoney();
	}

	
	 /**
	  * Posts addMoney after 30000 ms on a new Handler bound to the calling thread's looper; any
	  * exception it throws is printed and swallowed.
	  */
	 private void getPackageMoney() {
		 
		 Handler handler = new Handler();
		 handler.postDelayed(new Runnable() {
			
			@Override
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
	 * 加钱操作
	 */
	public void addMoney() throws Exception{
		// Loads the stored user profile and asks for a nonce tied to its mobile number; the reply
		// arrives as GETNONCE, which builds and sends the reward request.
		UserPrivacyModule modle = new UserPrivacyModule(new Handler());
		UserPrivacy user = modle.Load();
		HomeModule.getInstance().getNonce(new ResultHandler(GETNONCE), user.getMobile());
		
	}
	/**
	 * The first label goes to okClick and the second to calcelClick, the same order callPhone
	 * relies on. Choosing '是' therefore hides the phone form and sends the sign-up with the ad id
	 * and two empty strings, while '否' only closes the dialog.
	 */
	private void join() {
		new DialogCommen(this).setMessage("是否愿意让商家电话联系您").setDialogClick(
				"否", "是", new DialogClick() {
					@Override
					public void okClick(DialogCommen dialog) {
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
						ll_pandora_phone.setVisibility(View.GONE);
						bt_pandora_commit.setVisibility(View.GONE);
						// 网络请求数据（发送）
						HomeModule.getInstance().getJoin(
								new ResultHandler(APPLYSIGNUP),
								pandoraDetail.aid, "", "");
					}

				}).show();
	}

	/**
	 * 初始化控件
	 */



	private void initContent() {


		rb_post_turn = (RadioButton) findViewById(R.id.rb_post_turn);
		rb_post_turn.setOnClickListener(this);

		 et_egg_phone = (EditText) findViewById(R.id.et_egg_phone);
		 et_egg_name = (EditText) findViewById(R.id.et_egg_name);
		 et_infor_add = (EditText) findViewById(R.id.et_infor_add);
		 bt_egg_commit = (RadioButton) findViewById(R.id.bt_egg_commit);
		bt_egg_commit.setOnClickListener(this);
		storeLogo = (AvatarView) findViewById(R.id.store_header);
		storeLogo.setIsCircle(false);
		storeLogo.setRoundRect(5f);
		storeName = (TextView) findViewById(R.id.tv_store_name);
		contactNum = (TextView) findViewById(R.id.tv_contact_num);
		addressDetail = (TextView) findViewById(R.id.tv_address_detail);
		advertContent = (TextView) findViewById(R.id.tv_advert_content);
		tv_all_content = (TextView) findViewById(R.id.tv_all_content);
		tv_all_content.setOnClickListener(this);
		rv_more = (RelativeLayout) findViewById(R.id.rv_more);
		ll_pics = (LinearLayout) findViewById(R.id.ll_pics);
	
		tv_exeEditor = (TextView) findViewById(R.id.tv_exeEditor);

		sv_pandora_detail = (SScrollView) findViewById(R.id.sv_pandora_detail);

		//滑动时隐藏视频控制条
		sv_pandora_detail.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;

				case MotionEvent.ACTION_UP:
					break;


				case MotionEvent.ACTION_MOVE:
					if(mediaController != null){
						mediaController.hide();
					}					break;
				}
				return false;
			}
		});


		// The id comes from the 'aid' extra when present, else from red's advertising id, else
		// from packetId. For example, an Intent carrying only packetId and no red requests that
		// packetId.
		HomeModule.getInstance().getMyPandoraDetail(
				new ResultHandler(PANDORADETAIL), getIntent().hasExtra("aid") ? getIntent().getStringExtra("aid") : red != null ? red.getAdvertisingId() : packetId);
		
		tv_title_left = (ImageView) findViewById(R.id.tv_title_left);
		// onCreate later calls setOnClickListener(this) on this same view, which replaces this
		// listener; both paths end in finish.
		tv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommunityPandoraDetailActivity.this.finish();
			}
		});

		rb_egg = (RadioButton) findViewById(R.id.rb_egg);
		rb_egg.setOnClickListener(this);

	}
	private LinearLayout ll_pandora_phone;


	/**
	 * 设置收到礼物的不同显示
	 * 
	 * @param type
	 *            0：没有收到礼物 其他：收到现金
	 */
	private void setGiftType(int type) {
		// Type 0 shows the empty-handed result. Any other value shows giftBean.sdhcash, so
		// giftBean must be set first; showGift passes 0 or presentType 2.
		if (type == 0) {
			giftHintimg.setBackgroundResource(R.drawable.no_gift);
			tv_hint.setText("不要灰心哦");
			tv_money.setTextColor(Color.parseColor("#000000"));
			tv_money.setText("洗洗手再来");
			btn_get_gift.setText("好吧");
		} else {
			giftHintimg.setBackgroundResource(R.drawable.money_gift);
			tv_hint.setText("这厢有礼了");
			tv_money.setTextColor(Color.parseColor("#ff6600"));
			tv_money.setText("+ " + giftBean.sdhcash + " 元");
			btn_get_gift.setText("笑纳");
		}
	}

	/**
	 * 设置提示文字的字体
	 */
	private void setTextViewTypeface(TextView text) {
		// 得到AssetManager
		AssetManager mgr = getAssets();
		// 根据路径得到Typeface
		Typeface fontFace = Typeface.createFromAsset(mgr,
				"fonts/huakangwawa.TTF");
		// Creates a new Typeface from the asset on every call.
		text.setTypeface(fontFace);
	}

	/**
	 * 显示彩蛋，同时进行动画
	 */
	public void showEgg() {
		// After three completed rises, the egg layer stays hidden. Otherwise it resets to the egg
		// state, with the result panel and close button hidden, and slides the egg up over 3 s
		// from three quarters of the screen height. On a 1920 px screen, integer math gives
		// 1920*3/4 = 1440 px below its place.
		if (eggNum == 3) {
			rv_egg.setVisibility(View.GONE);
		} else {
			egg.setVisibility(View.VISIBLE);
			rv_egg.setVisibility(View.VISIBLE);
			rv_get_gift.setVisibility(View.GONE);
			close_egg.setVisibility(View.GONE);
			// 彩蛋上浮
			TranslateAnimation animation = new TranslateAnimation(0,
					0, App.windowHeight * 3 / 4, 0);
			animation.setDuration(3000);
			egg.setAnimation(animation);
			animation.startNow();
			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// 开启音乐
					playGiftMusic(mPlayFudan,"shake.mp3");
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// eggNum grows and the close button appears only when a rise finishes, so an
					// interrupted rise does not count toward the limit of three.
					eggNum++;
					close_egg.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * 设置要播放的资源文件
	 * 
	 * @param files
	 */
	public void playGiftMusic(MediaPlayer mediaPlayer,String files) {
		// reset returns the player to the idle state so setDataSource can take a new asset on a
		// reused player. prepare is synchronous, which suits local assets. Any failure is printed
		// and that sound is skipped.
		mediaPlayer.stop();
		AssetManager am;
		try {
			mediaPlayer.reset();
			am = App.getInstance().getAssets();
			AssetFileDescriptor fileDescriptor = am.openFd(files);
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	

	/**
	 * Nothing happens when red or its music URL is missing; otherwise initMusic runs on a new
	 * thread, off the UI thread.
	 */
	private void startMusic() {
		if (red == null || red.getMusicUrl() == null
				|| TextUtils.isEmpty(red.getMusicUrl())) {
			
		} else {
			new Thread() {
				public void run() {
					initMusic(red.getMusicUrl());
				}
			}.start();
		}
	}
	/**
	 * Parses only when both strings are non-null and non-empty. Latitude is parsed first, so
	 * latitude "31.2" with longitude "abc" sets lat to 31.2, prints the NumberFormatException and
	 * leaves lon at its previous value.
	 */
	private void initLatAndLon(){
			
			if(pandoraDetail.latitude != null && pandoraDetail.longitude != null
							&& !pandoraDetail.latitude.isEmpty() && !pandoraDetail.longitude.isEmpty()){
				try{
					lat = Double.parseDouble(pandoraDetail.latitude);
					lon = Double.parseDouble(pandoraDetail.longitude);
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		
	}

	/**
	 * rightClick toggles this; while it is false, onPause leaves the player alone.
	 */
	private boolean isMusic = true;

	@Override
	protected void onRestart() {
		super.onRestart();
		
			if (isMusic) {
				if (!mediaPlayer.isPlaying()) {
				}
			}
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		if (isMusic) {
			if (mediaPlayer.isPlaying()) {
				try {
					mediaPlayer.pause();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
	protected void rightClick() {
		// Turning music off shows the pause icon and pauses the player if it is playing; turning
		// it on only swaps the icon back.
		if (isMusic) {
			setRightImg(R.drawable.music_pause, right);
			isMusic = false;
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		} else {
			setRightImg(R.drawable.music_start, right);
			isMusic = true;
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) {

		// netNum is the code given to ResultHandler, and obj's type depends on it:
		// PandoraDetailBean, GiftBean, JSONObject, or a String nonce.
		switch (netNum) {

		case COLLECT:
			makeText("收藏成功");
			ProgressDialogUtil.dismiss(this);
			break;
		case PANDORADETAIL:// 得到潘多拉正文数据
			pandoraDetail = (PandoraDetailBean) obj;
			if (pandoraDetail != null) {
				setData();
				initLatAndLon();
				// The raw coordinate strings are kept alongside the parsed doubles.
				latitude = pandoraDetail.latitude;
				longitude = pandoraDetail.longitude;
			}
			break;
		case GETGIFT:
			giftBean = (GiftBean) obj;
			// Shows the gift now only if the hammer sound is no longer playing; while it still
			// plays, the completion listener set in getGift calls showGift instead.
			if (giftBean != null && mPlayGift != null && !mPlayGift.isPlaying()) {
				showGift();
			}
			break;
		case APPLYSIGNUP:
			makeText("报名成功");
			break;
		
		case ADDMONEY:
			/*
			 * 服务器返回打赏钱的数额
			 */
			JSONObject json = (JSONObject) obj;
			if (json != null) {
				// optString returns an empty string when the key is absent; when json itself is
				// null, peach keeps its earlier value.
				peach = json.optString("peach");
			}
			ProgressDialogUtil.dismiss(this);
			// Only the exact string "0" suppresses the bonus button; any other value, including an
			// empty string, is shown after a plus sign.
			if (!"0".equals(peach)) {
				add_money.setVisibility(View.VISIBLE);
				add_money.setText("+"+peach);
			}
			try {
				// The reward sound plays whatever the amount.
				playGiftMusic(mediaPlayer,"get.wav");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case GETNONCE:
			String nonce = (String) obj;
			// The symmetric key passed to AES.encrypt together with the serialized parameters.
			String key = "YOUR_AES_KEY";
			
			try
	        {
				//控制这个action发送钱
				JsonRequestParams jsonRequestParams = new JsonRequestParams();
				jsonRequestParams.token = App.getInstance().getToken();
				jsonRequestParams.id = packetId;
				jsonRequestParams.type = "2";
				jsonRequestParams.source = "android";
				jsonRequestParams.nonce = nonce;
				jsonRequestParams.deviceId = App.getInstance().getNewDeciceId();
				//把对象封装成json格式的字符串
				Gson gson = new Gson();
	            String jsonRequestParamsString = gson.toJson(jsonRequestParams);
	            //用秘钥加密
	            String inputData = AES.encrypt(jsonRequestParamsString , key);
	            
	            // The ciphertext is URL-encoded with the platform default charset before it goes
	            // out as the ADDMONEY request.
	            HomeModule.getInstance().getSendpeach(new ResultHandler(ADDMONEY), URLEncoder.encode(inputData.toString()));
	        } catch (Exception e)
	        {
	            e.printStackTrace();
	        }
			break;
		}

	}

	/**
	 * A plain holder serialized by Gson; with Gson's default settings, null fields are left out of
	 * the JSON.
	 */
	static class JsonRequestParams {
		String token;
		String id;
		String type;
		String source;
		String nonce;
		String deviceId;

	}

	/**
	 * 获得手机的IMEI设备号
	 */
	private String getSDHInfor() {
		// getDeviceId requires the READ_PHONE_STATE permission and can return null.
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);  
		String szImei = TelephonyMgr.getDeviceId();
		return szImei;
	}

	/**
	 * 向潘多拉正文宝盒内放数据
	 */
	private void setData() {
		if (pandoraDetail != null) {
			tv_exeEditor.setText("阅读" + pandoraDetail.readNum);
			tv_pandora_from.setText("来源："+pandoraDetail.storeName);
			storeName.setText(pandoraDetail.title);
			ImageLoader.getInstance().displayImage(
					NetworkConstants.IMG_SERVE + pandoraDetail.storePic,
					storeLogo,
					ImageLoaderUtils.createOptions(R.drawable.headnormal));
			contactNum.setText("联系电话：" + pandoraDetail.tel);
			addressDetail.setText("详细地址：" + pandoraDetail.address);
			// Eight leading spaces indent the first line of the content.
			advertContent.setText("        "+pandoraDetail.content);
			try {
				// An OutOfMemoryError while building rows only triggers a gc request; rows added
				// before the error stay in place.
				initPicsView(ll_pics, pandoraDetail.advertisingPics);
			} catch (OutOfMemoryError e) {
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ("".equals(pandoraDetail.link)
					|| "http://".equals(pandoraDetail.link)) {
				rv_more.setVisibility(View.GONE);
			} else {
				rv_more.setVisibility(View.GONE);
			}
			ProgressDialogUtil.dismiss(this);
			// Posts message 0 after 20 s to handler, whose default branch returns.
			handler.sendEmptyMessageDelayed(0, 20000);
		}
	}

	/**初始化图片根据屏幕宽度调整高度*/
	private void initPicsView(final LinearLayout llParent,
			final List<AdvertisingPic> picsUrl) {
		// Builds one row per entry: a video row when vedio is set, else a picture row when pic is
		// set, else a row with only its caption. The image target width is the screen width minus
		// 20 dp.
		if(picsUrl == null || picsUrl.size()==0) return;
		final int width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);

		for (int i = 0 ; i < picsUrl.size();  i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.pandora_detail_item, null);
			// 控件信息
			final ImageView imgview = (ImageView) view
					.findViewById(R.id.img_pics);
			TextView content = (TextView) view.findViewById(R.id.content);
			// These view fields are reassigned for every row, so after the loop they hold the last
			// row's views.
			rl_content_pic = (RelativeLayout) view.findViewById(R.id.rl_content_pic);
		    tv_price = (TextView) view.findViewById(R.id.tv_price);
			button_buy = (ImageView) view.findViewById(R.id.button_buy);
			rl_news_video = (RelativeLayout) view.findViewById(R.id.rl_news_video);
			news_vv_video = (VideoView) view.findViewById(R.id.news_vv_video);
			news_vv_image = (ImageView) view.findViewById(R.id.news_vv_image);
			news_video_icon = (ImageView) view.findViewById(R.id.news_video_icon);
			iv_full_screen = (ImageView) view.findViewById(R.id.iv_full_screen);
			content.setText(picsUrl.get(i).content);
			// Overwritten per row, so it ends as the last entry's productId.
			productId = picsUrl.get(i).productId;

			if(StringUtil.isEmpty(picsUrl.get(i).vedio)){
				if(StringUtil.isEmpty(picsUrl.get(i).pic)){
					imgview.setVisibility(View.GONE);
					rl_news_video.setVisibility(View.GONE);
				}else{
					rl_news_video.setVisibility(View.GONE);
					rl_content_pic.setVisibility(View.VISIBLE);
					// A productId of "0" means no product, so price and buy button are hidden.
					// Otherwise both the buy button and the image open RoarDetailsActivity with
					// that id.
					if("0".equals(picsUrl.get(i).productId)){
						button_buy.setVisibility(View.GONE);
						tv_price.setVisibility(View.GONE);
					}else{
						button_buy.setVisibility(View.VISIBLE);
						tv_price.setVisibility(View.VISIBLE);
						tv_price.setText("￥"+picsUrl.get(i).productPrice);
						// Copies i into a final local so the anonymous listeners can capture the
						// row's index.
						final int position = i;
						button_buy.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(CommunityPandoraDetailActivity.this, RoarDetailsActivity.class);
								intent.putExtra("id",picsUrl.get(position).productId);
								startActivity(intent);
							}
						});
						imgview.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(CommunityPandoraDetailActivity.this, RoarDetailsActivity.class);
								intent.putExtra("id",picsUrl.get(position).productId);
								startActivity(intent);
							}
						});
					}
					// Requests the full-size bitmap (max 0,0) in RGB_565 and sets the view height
					// to keep the aspect ratio. A 600x400 bitmap at a 1040 px target gives scale
					// 1040/600 = 1.733 and height (int)693.3 = 693.
					ImageRequest imageRequest = new ImageRequest(NetworkConstants.API_URL1 + picsUrl.get(i).pic, new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap response) {
							float bw = response.getWidth();
							float bh = response.getHeight();
							float scale = (width / bw);
							float vH = scale * bh;
							ViewGroup.LayoutParams lp = imgview.getLayoutParams();
							lp.width = width;
							lp.height = (int) vH;
							imgview.setLayoutParams(lp);
							imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imgview.setImageBitmap(response);
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a load error, a placeholder is shown unscaled inside the view.
							imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							imgview.setImageResource(R.drawable.onloading_img);
						}
					});
					App.getInstance().getRequestQueue().add(imageRequest);
				}
			}else{
				rl_news_video.setVisibility(View.VISIBLE);
				news_vv_image.setVisibility(View.VISIBLE);
				rl_content_pic.setVisibility(View.GONE);
				//将视频连到播放器上
				uri = Uri.parse(NetworkConstants.IMG_SERVE+picsUrl.get(i).vedio);

				// Each video row creates its own controller; the field keeps the last one, and
				// that is the one the scroll listener hides.
				mediaController = new MediaController(this);
				news_vv_video.setMediaController(mediaController);
				news_vv_video.setVideoURI(uri);
				// The video view stays disabled and unfocusable, so it cannot take touches or
				// focus while the cover image is shown.
				news_vv_video.setFocusableInTouchMode(false);
				news_vv_video.setFocusable(false);
				news_vv_video.setEnabled(false);
				System.out.println("201608151039----"+getIntent().getStringExtra("pic"));
				// The cover image comes from pandoraDetail.pics with the IMG_BASE_PATH prefix, so
				// every video row gets the same cover.
				ImageLoader.getInstance().displayImage(
						NetworkConstants.IMG_BASE_PATH + pandoraDetail.pics,
						news_vv_image,
						ImageLoaderUtils.createOptions(R.drawable.default_video));
				// Tapping the play icon hides the cover and the icon, then starts playback.
				news_video_icon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						rl_news_video.setVisibility(View.VISIBLE);
						news_vv_image.setVisibility(View.GONE);
						news_video_icon.setVisibility(View.GONE);
						news_vv_video.start();
						news_vv_video.requestFocus();
					}
				});
			}


			// The row was inflated with a null parent, so addView gives it the container's default
			// layout params.
			llParent.addView(view);
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		// When checkError returns true, only the progress dialog is closed. Otherwise COLLECT
		// reports the item as already collected, three codes run checkError again, and ADDMONEY
		// and GETNONCE have no branch.
		if (checkError((VolleyError) obj)) {
			ProgressDialogUtil.dismiss(this);
		} else {
			switch (netNum) {
			case COLLECT:
				makeText("您已收藏过了");
				ProgressDialogUtil.dismiss(this);
				break;
			case PANDORADETAIL:
			case GETGIFT:
			case APPLYSIGNUP:
				checkError((VolleyError) obj);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_left://左侧返回按钮
			finish();
			break;
		case R.id.tv_title_right://分享转发
			Intent intentTurn1 = new Intent(this,
					ShopShareActivity.class);
			// Sharing needs the detail and at least one picture entry; the break leaves the switch
			// without starting the share screen. The first entry supplies the shared pic and
			// content.
			if (pandoraDetail == null || pandoraDetail.advertisingPics == null
					|| pandoraDetail.advertisingPics.isEmpty()) {
				break;
			}
			intentTurn1.putExtra("pic", pandoraDetail.advertisingPics.get(0).pic);
			intentTurn1.putExtra("title", pandoraDetail.title);
			intentTurn1.putExtra("content", pandoraDetail.advertisingPics.get(0).content);
			intentTurn1.putExtra("uid", pandoraDetail.uid);
			intentTurn1.putExtra("aid", pandoraDetail.aid);
			intentTurn1.putExtra("pics", pandoraDetail.pics);
			intentTurn1.putExtra("type", "3");
			startActivity(intentTurn1);
			break;

		case R.id.tv_all_content://展开预览
			allText();
			break;
		case R.id.rv_more://详情
			if (pandoraDetail != null) {
				moreDetail(pandoraDetail.link);
			}
			break;
		case R.id.bt_pandora_commit:// 添加会员电话
			String phone = et_egg_phone.getText().toString().trim();
			String egg_name = et_egg_name.getText().toString().trim();
			String addInfor =et_infor_add.getText().toString().trim();
			// The checks run in order: empty phone, length other than 11, empty nickname. Input
			// that passes all three gets no further action here.
			if(phone==null || TextUtils.isEmpty(phone)){
				makeText("请输入您的手机号");
				return;			
			}
			if(phone.length()!=11){
				makeText("您的手机号格式不正确");
				return;
			}
			if(addInfor==null || TextUtils.isEmpty(addInfor)){
				makeText("请输入称呼");
				return;			
			}
			
			break;

		case R.id.rb_post_turn:// 转发

			Intent intentTurn = new Intent(this,
					ShopShareActivity.class);
			intentTurn.putExtra("pic", pandoraDetail.advertisingPics.get(0).pic);
			intentTurn.putExtra("title", pandoraDetail.title);
			intentTurn.putExtra("content", pandoraDetail.advertisingPics.get(0).content);
			intentTurn.putExtra("uid", pandoraDetail.uid);
			intentTurn.putExtra("aid", pandoraDetail.aid);
			intentTurn.putExtra("pics", pandoraDetail.pics);
			intentTurn.putExtra("type", "3");
			startActivity(intentTurn);
			break;
		case R.id.rb_egg:
			collect(pandoraDetail.aid);
			break;
		case R.id.close_egg://关闭彩蛋页面
			rv_egg.setVisibility(View.GONE);
			break;
		case R.id.egg:
			// Taps on the egg are ignored while the shake sound from showEgg is playing.
			if(mPlayFudan.isPlaying()){
				return;
			}else{
			    getGift();
			}
			break;
		case R.id.btn_get_gift://再次显示彩蛋
			showEgg();
			break;

		case R.id.rb_phone:// 呼叫业务
			callPhone(pandoraDetail.tel);
			break;
		case R.id.bt_egg_commit:// 参加聚店
			join();
			break;

		case R.id.rb_here:// 到这儿去
			goHere(pandoraDetail.address);
			break;
		}
	}

	/**
	 * 点击彩蛋后播放音效，并请求领取礼物
	 */
	private void getGift() {
		// Clearing giftBean first stops a result from an earlier tap from satisfying the
		// completion check; the hammer sound and the gift request start together.
		giftBean = null;
		playGiftMusic(mPlayGift, "chuizi.wav");
		HomeModule.getInstance().getGift(new ResultHandler(GETGIFT),
				pandoraDetail.uid, pandoraDetail.aid);
		// showGift runs once the hammer sound has completed and the GETGIFT response has
		// arrived, whichever happens last.
		mPlayGift.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer player) {
					if (giftBean != null) {
						showGift();
					}
			}
		});
		
	}

	/**
	 * 音效播放完后，显示领取到的礼物
	 */
	private void showGift() {
		// isGetPresent 0 shows the empty result. Otherwise presentType decides: 1 passes data to
		// the fragment through setGiftData, 2 shows the cash amount, and 3 uses the fragment's
		// setData. Any other type only swaps the egg for the result panel.
		rv_get_gift.setVisibility(View.VISIBLE);
		egg.setVisibility(View.GONE);
		if (giftBean.isGetPresent == 0) {
			setGiftType(giftBean.isGetPresent);
			// 开启领取礼物音乐
			playGiftMusic(mPlayGift1, "get.wav");
		} else {
			if (giftBean.presentType == 1) {
				rv_egg_gift.setVisibility(View.VISIBLE);
				// 开启领取礼物音乐
				playGiftMusic(mPlayGift1, "get.wav");
				fragment.setGiftData(giftBean, pandoraDetail, packetId);
			} else if (giftBean.presentType == 2) {
				setGiftType(giftBean.presentType);
				// 开启领取礼物音乐
				playGiftMusic(mPlayGift1, "get.wav");
			}else if (giftBean.presentType == 3) {
				rv_egg_gift.setVisibility(View.VISIBLE);
				// 开启领取礼物音乐
				playGiftMusic(mPlayGift1, "get.wav");
				fragment.setData(giftBean, pandoraDetail, packetId);
			}
			
		}
	}
	
	
	private void allText(){
		// The link text doubles as the state: "收起" means the content is expanded, so a tap
		// collapses it to 3 lines; any other text expands it to unlimited lines.
		if("收起".equals(tv_all_content.getText().toString())){
			advertContent.setMaxLines(3);  
			advertContent.requestLayout(); 		
			tv_all_content.setText("全部");
		}else{
			advertContent.setMaxLines(Integer.MAX_VALUE);  
			advertContent.requestLayout();
			tv_all_content.setText("收起");
		}
	}
	private void moreDetail(String mlink) {
		// Null or empty links open nothing.
		if (mlink == null || TextUtils.isEmpty(mlink)) {
			return;
		}
		Intent intent = new Intent(
				CommunityPandoraDetailActivity.this,
				PandoraDetailMoreActivity.class);
		intent.putExtra("url", mlink);
		startActivity(intent);
	
	}

	/**
	 * 导航拨打地图
	 */
	private void goHere(String address) {
		if (lat == 0 && lon == 0 && address == null && TextUtils.isEmpty(address)) {
			makeText("该商家地址不详");
			return;
		}
		// Navigation receives only the parsed coordinates; the address is used only in the check
		// above.
		Intent navIntent = new Intent(CommunityPandoraDetailActivity.this,
				GPSNaviActivity.class);
		navIntent.putExtra("latitude", lat);
		navIntent.putExtra("longitude", lon);
		startActivity(navIntent);
	}

	/**
	 * 收藏
	 */
	private void collect(String advertisingId) {
		// The reply arrives as COLLECT; a failure is reported as already collected in
		// faieldHandle.
		HomeModule.getInstance().addMyCollect(new ResultHandler(COLLECT),
				advertisingId);
	}

	/**
	 * 拨打电话
	 */
	private void callPhone(final String tel) {
		// An empty number returns without showing the dialog.
		if (tel == null || TextUtils.isEmpty(tel)) {

			return;
		}

		DialogCommen dialogCommen = new DialogCommen(this);
		dialogCommen.setMessage(tel).setTitle("服务电话")
				.setDialogClick("确定", "取消", new DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {

						if (tel != null) {
							// ACTION_CALL dials at once, without a confirmation screen, and needs
							// the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + tel));
							startActivity(intent);

						}
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();

					}
				}).show();
	}

	@Override
	protected void back() {
		canMoney = false;
		finish();
	}
	/**
	 * Recreates the player if it was released, resets it and sets the URL as its source. Nothing
	 * here prepares or starts playback.
	 */
	private void initMusic(String musicUrl) {

		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.reset();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each resource is released and then set to null, so any later null check sees it as gone;
		// System.gc is only a request.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		//释放播放器
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (mPlayGift!=null) {
			mPlayGift.release();
			mPlayGift = null;
		}
		if (mPlayGift1!=null) {
			mPlayGift1.release();
			mPlayGift1 = null;
		}
		System.gc();
	}

	private void configWebview() {
		fl_web.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads every link inside the same WebView and returns true, so navigation does not leave the
	 * app.
	 */
	private class WebViewClientHolder extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
	}

	private void loadingWebView(String url) {
		if (url == null || TextUtils.isEmpty(url)) {
			return;
		}

		web.loadUrl(url);
	}

	/**
	 * JavaScript calls this on a WebView background thread, so the visibility change is posted to
	 * the UI thread.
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
	 * Fades the view in over 500 ms and then plays the loaded sound once at full volume on both
	 * channels. Five seconds later dimissMoney fades it out.
	 */
	private void showMoney(final View view) {
		view.setVisibility(View.VISIBLE);
		
	    Animation showAnim = new AlphaAnimation(0,1);  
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
	                public void run() {  
	                    dimissMoney(view);  
	                }  
	  
				}, 5000); 
	        }  
	    });  
	    view.startAnimation(showAnim);  
	}
	
	private void dimissMoney(final View view) {
		Animation dimissAnim = new AlphaAnimation(1,0);  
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

				// An AlphaAnimation without fillAfter snaps back to full opacity when it ends, so
				// the view is set to GONE here to keep it hidden.
				view.setVisibility(View.GONE);
			}  
		});  
		view.startAnimation(dimissAnim);  
	}
	
	 @Override
	    protected void onResume(){
	    	super.onResume();
	        // Scrolls to y = 20 on every resume, including the first one after onCreate.
	        sv_pandora_detail.smoothScrollTo(0, 20);
	    }

}
