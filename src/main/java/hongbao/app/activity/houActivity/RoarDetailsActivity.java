/*
 * Shows one product's detail page: an image carousel, price, stock badge and review list, plus
 * actions to call support, add to cart, buy or open group play. onCreate builds the views and
 * fires the detail, review and cart-count requests. The detail reply arrives in `handler` as what
 * 1, which stores the bean in temp, fills the carousel and then the header. Review and cart
 * replies come back through successHandle. Shaking the phone while resumed plays a sound and posts
 * a WeChat Moments share; a successful share sets the App share flag to 1, and onResume and
 * initData read that flag to show the discounted price.
 */
package hongbao.app.activity.houActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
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
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.MallShareActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderActivity;
import hongbao.app.activity.shopCart.activity.ShopCartNewActivity;
import hongbao.app.activity.startActivity.TopFirstActivity;
import hongbao.app.activity.webActivity.GroupPlayActivity;
import hongbao.app.adapter.RoarDetailsAdapter;
import hongbao.app.bean.EvaluateListBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.bean.HometownItem;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.autofitTextView.AutofitTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Registers itself as the click listener for the header and bottom bar and as the accelerometer
 * listener. temp stays null until the detail reply arrives, so click cases that read it return
 * early while it is null.
 */
public class RoarDetailsActivity extends BaseActivity implements View.OnClickListener, SensorEventListener {
    public static final int EVALUATE_PROEVA_LIST = 3;

    public static final String ROAR_IS_FIRST_OPEN = "roar_is_first_open";//判断新手引导图显示的标识
    private static final int SPEED_SHRESHOLD = 45;// 触发传感器的速度
    private static final int UPTATE_INTERVAL_TIME = 50;// 传感器检测时间间隔
    /**
     * The share service is looked up under a fixed descriptor; initShares configures its platforms
     * and share() posts through it.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private ScheduledExecutorService scheduledExecutorService;
    private ViewPager viewPager;// 轮播图
    private LinearLayout ll_detail_points;//圆点
    private View detail_redPoint;//移动的小圆点
    public static final int BTNOK = 0;
    public static final int ADD_TO_CART = 1;
    public static final int SHOP_CART_NUM = 2;
    private ImageView productImage;
    private String shopCartNum;
    private TextView title, productDescription, price, tv_share_price,tv_post_address;
    private TextView tv_ispost, tv_oldPrice, tv_percent;
    private HometownBean temp;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private String productId, url;
    private String shopProductId;
    private ProgressBar pb_progress;
    private View header;
    private ListView listView;
    private ImageView iv_to_top;
    private ImageView iv_saleEmpty;
    private List<EvaluateListBean> evaluateListBeans;
    private DecimalFormat df;
    private SensorManager sensorManager;
    private Sensor sensor;
    private float lastX, lastY, lastZ;
    private Vibrator vibrator;// 声明一个振动器对象
    private String mlink = "";
    private String mContent = "";
    private String mTitle = "";
    private String sinaContent = "";
    private String picUrl;
    private boolean shake = true;
    private boolean isRequest = true;
    private MediaPlayer mMediaPlayer;// 铃声播放对象
    private AudioManager mAudioManager;
    private boolean canTopVisiable = true;
    private int pageSize = 10;
    private int pageNum = 1;
    private long lastUpdateTime;
    private RoarDetailsAdapter adapter;
    private int from = -1;//来自首页-1或者1
    private AutofitTextView tv_mygroup;
    RelativeLayout.LayoutParams params;
    private RelativeLayout rl_viewpage;//控制轮播图显示与隐藏
    private List<ImageView> images;
    private int imageviewSize;
    int surplus_num = 0;
    private List<HometownItem> items;
    /**
     * Runs on the main thread, so the detail result can update views directly; case 1 carries a
     * HometownBean in msg.obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Clears imageViews before refilling it, so a repeated detail request (one follows
                // every cart-count reply) replaces the carousel instead of appending to it.
                case 1:
                    imageViews.clear();
                    temp = (HometownBean) msg.obj;
                    System.out.println("201609011533" + temp);
                    temp.getItems();
                    // Each pass overwrites shopProductId, so it ends up holding the last item's
                    // product id; with no items it keeps its previous value.
                    for (int i = 0; i < temp.getItems().size(); i++) {
                        shopProductId = temp.getItems().get(i).getProductId();
                    }
                    // The carousel must be built before initData runs, and the progress dialog is
                    // dismissed only after both are done.
                    items = temp.getItems();
                    imageViews.addAll(items);
                    imageviewSize = imageViews.size();
                    setViewpageShow(imageViews);
                    initData(temp);
                    ProgressDialogUtil.dismiss(RoarDetailsActivity.this);
                    break;
                // Case 2 only dismisses the progress dialog and leaves the current content in
                // place.
                case 2:
                    ProgressDialogUtil.dismiss(RoarDetailsActivity.this);
                    break;
                default:
                    break;
            }
        }
    };
    //viepage
    private int width = 0;
    private int currentItem = 0;// 当前图片的索引号
    // 异步handler
    public Handler handler1 = new Handler() {
        // Receives what 6 from ScrollTask, which runs off the main thread, and moves the ViewPager
        // on the UI thread to the index ScrollTask stored in currentItem.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    viewPager.setCurrentItem(currentItem);
                    break;
            }
        }
    };
    /**
     * Holds the carousel's HometownItem entries; ScrollTask uses its size as the wrap-around
     * modulus.
     */
    private List<HometownItem> imageViews = new ArrayList<HometownItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roar_details);

        // A missing "from" extra leaves from at -1, so the play buttons open the pay screen
        // instead of closing this page.
        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", -1);
        }

        //初始化控件
        initView();

        //加载网络数据
        loadData();

        df = new DecimalFormat("0.00");

        // The guide screen is shown once per install: the FIRST flag is written before the guide
        // activity starts, so later opens skip it.
        SharedPreferences setting = getSharedPreferences(ROAR_IS_FIRST_OPEN, 0);
        Boolean user_first = setting.getBoolean("FIRST", true);

        if (user_first) {//第一次
            setting.edit().putBoolean("FIRST", false).commit();
            startActivity(new Intent(RoarDetailsActivity.this, TopFirstActivity.class).putExtra("type", "1"));
        }
    }

    private void initView() {
        width = App.getInstance().windowWidth;
        // Carousel size uses integer division: a width of 1080 gives 540 * 3 = 1620 pixels high,
        // and an odd width such as 1081 also gives 1620.
        params = new RelativeLayout.LayoutParams(width, width / 2 * 3);

        /**
         * 初始化传感器管理器
         */
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // This player is reused by playMusic and replaced by play() on each shake.
        mMediaPlayer = MediaPlayer.create(RoarDetailsActivity.this, R.raw.detail);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mAudioManager.getStreamVolume(AudioManager.STREAM_RING), 0);
        initShares();

        // The cart count is requested only when a login token exists; its reply also triggers
        // loadData again.
        if (!TextUtils.isEmpty(App.getInstance().getToken()))
            HomeModule.getInstance().shopCartNum(new ResultHandler(SHOP_CART_NUM));
        getIntent().getStringExtra("id");
        // Asks for the first page (pageSize 10, pageNum 1) of reviews for the product id from the
        // intent; the reply fills the list adapter in successHandle.
        HomeModule.getInstance().getEvaluateProEvaList(new ResultHandler(EVALUATE_PROEVA_LIST), getIntent().getStringExtra("id"), pageSize, pageNum);

        tv_mygroup = (AutofitTextView) findViewById(R.id.aftv_group_num);

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
        // Recomputed after dp2px so the product image and the carousel size the header to the full
        // window width.
        width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 0);

        iv_to_top = (ImageView) findViewById(R.id.iv_to_top);
        iv_to_top.setOnClickListener(this);
        // The header is inflated with no parent and added to the ListView, so the carousel and
        // product info scroll together with the reviews.
        header = getLayoutInflater().inflate(R.layout.roar_details_header, null);
        header.findViewById(R.id.bt_goplay).setOnClickListener(this);
        pb_progress = (ProgressBar) header.findViewById(R.id.pb_progresss);
        tv_share_price = (TextView) header.findViewById(R.id.tv_share_price);
        tv_percent = (TextView) header.findViewById(R.id.tv_already_sale);
        header.findViewById(R.id.ll_group_play).setOnClickListener(this);
        productImage = (ImageView) header.findViewById(R.id.iv_product);
        title = (TextView) header.findViewById(R.id.tv_title);
        productDescription = (TextView) header.findViewById(R.id.tv_description);
        price = (TextView) header.findViewById(R.id.tv_price);
        tv_oldPrice = (TextView) header.findViewById(R.id.tv_oldPrice);
        iv_saleEmpty = (ImageView) header.findViewById(R.id.iv_saleEmpty);
        viewPager = (ViewPager) header.findViewById(R.id.vp_detail_topimg);
        rl_viewpage = (RelativeLayout) header.findViewById(R.id.rl_viewpager);
        rl_viewpage.setVisibility(View.VISIBLE);
        ll_detail_points = (LinearLayout) header.findViewById(R.id.ll_detail_points);
        detail_redPoint = header.findViewById(R.id.detail_redPoint);
        rl_viewpage.setLayoutParams(params);
        viewPager.setLayoutParams(params);
        findViewById(R.id.ll_pay).setOnClickListener(this);
        findViewById(R.id.ll_add_purchase).setOnClickListener(this);
        findViewById(R.id.ll_gouwuche).setOnClickListener(this);
        findViewById(R.id.ll_kefu).setOnClickListener(this);
        (((ImageView) findViewById(R.id.back_btn))).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.addHeaderView(header);
        // Keeps the back-to-top button hidden while the list is moving and shows it only when the
        // list is idle away from the first row.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        iv_to_top.setVisibility(View.GONE);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Row 0 is the header, so the button stays hidden while the header is
                        // still the first visible item.
                        if (listView.getFirstVisiblePosition() == 0) {
                            iv_to_top.setVisibility(View.GONE);
                        } else {
                            iv_to_top.setVisibility(View.VISIBLE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        iv_to_top.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        imageLoader = ImageLoader.getInstance();
        tv_ispost = (TextView) findViewById(R.id.tv_ispost);
        tv_ispost.setOnClickListener(this);
        tv_post_address= (TextView) findViewById(R.id.tv_post_address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The price is re-rendered on every resume because the share flag may have changed
            // while a share screen was in front. Before the detail reply arrives temp is null, and
            // the catch block then leaves the price text as it was.
            if (App.getInstance().getIsShare() == 0) {
                tv_share_price.setVisibility(View.GONE);
                System.out.println("201609011521-----" + temp.getPref_price());
                System.out.println("201609011521-----" + temp.getPrice());
                price.setText("¥ " + temp.getPref_price());
            } else {
                tv_share_price.setVisibility(View.VISIBLE);
                // Shared price is pref_price minus price. For example, a pref_price of 30 and a
                // price of 5 shows 25, with the full 30 in tv_share_price.
                price.setText("¥ " + (temp.getPref_price() - temp.getPrice()));
                tv_share_price.setText("¥ " + temp.getPref_price());
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                price.setTextColor(getResources().getColor(R.color.main_light_gray_color));
                price.setTextSize(20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing both flags here re-arms the shake share each time the page returns to the
        // front.
        isRequest = false;
        shake = false;
        // Registration here is paired with unregisterListener in onPause, so shake detection only
        // runs while the page is resumed.
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void loadData() {
        // Without an "id" extra no detail request is made and the handler never fills temp.
        if (getIntent().hasExtra("id")) {
            String id = getIntent().getStringExtra("id");
            HomeModule.getInstance().getProductsDetails(handler, id);
        }
    }

    private void initData(HometownBean hometownBean) {

        if (hometownBean != null) {
            //判断目前库存为0的时候不能购买
            surplus_num = Integer.parseInt(hometownBean.getSurplus_num());
            url = hometownBean.getUrl();
            productId = hometownBean.getId();
            picUrl = hometownBean.getPic();
            // An empty sale percent is normalised to "0" on the bean itself, so later reads of the
            // same object see "0".
            if (TextUtils.isEmpty(hometownBean.getSale_percent())) {
                hometownBean.setSale_percent("0");
            }
            if (!TextUtils.isEmpty(hometownBean.getSale_num()))
                tv_percent.setText("已售" + hometownBean.getSale_num() + "笔");
            // The main image URL is API_URL1 plus the pic path; on completion the view is sized
            // from the screen width, not from the bitmap's own size.
            ImageLoader.getInstance().loadImage(NetworkConstants.API_URL1 + hometownBean.getPic(), options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    float bw = bitmap.getWidth();
                    float bh = bitmap.getHeight();
                    float scale = ((float) width) / bw;
                    float f = scale * bh;
                    ViewGroup.LayoutParams lp = productImage.getLayoutParams();
                    lp.width = width;
                    // Integer division keeps a 79:109 shape: a width of 1080 gives 1080 / 79 = 13,
                    // then 13 * 109 = 1417 pixels.
                    lp.height = lp.width / 79 * 109;
                    productImage.setLayoutParams(lp);
                    productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    productImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });

            title.setText(hometownBean.getTitle());
            productDescription.setText(hometownBean.getContent());
            System.out.println("201609011529------"+temp.getPref_price());
            // This repeats the onResume price logic for the first render, without the grey colour
            // and size change that onResume applies in the shared case.
            if (App.getInstance().getIsShare() == 0) {
                tv_share_price.setVisibility(View.GONE);
                price.setText("¥ " + String.valueOf(temp.getPref_price()));
            } else {
                tv_share_price.setVisibility(View.VISIBLE);
                // This is the same subtraction as in onResume; with the share flag set, the
                // struck-through price shows pref_price less the subsidy.
                price.setText("¥ " + String.valueOf(temp.getPref_price() - temp.getPrice()));
                tv_share_price.setText("¥ " + String.valueOf(temp.getPref_price()));
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            tv_oldPrice.setText("/" + hometownBean.getSpec());
            tv_ispost.setText("补贴" + hometownBean.getPrice() + "元");
            tv_post_address.setText(hometownBean.getShip_address());
            try {
                // The sold-out badge is hidden only when status is "2" and surplus_num is not "0";
                // the buy, add-to-cart and call actions use the same test.
                if (TextUtils.equals(hometownBean.getStatus(), "2") && !TextUtils.equals(hometownBean.getSurplus_num(), "0")) {
                    iv_saleEmpty.setVisibility(View.GONE);
                } else {
                    iv_saleEmpty.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public void toLogin() {
        startActivity(new Intent(RoarDetailsActivity.this, LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // The share flag is reset on leaving by back, support or cart, so a shared
                // discount does not carry over to another product.
                App.getInstance().setIsShare(0);
                finish();
                break;
            case R.id.iv_to_top:
                listView.smoothScrollToPosition(0);
                break;
            case R.id.ll_kefu:
                App.getInstance().setIsShare(0);
                // Support calls need loaded data, a sellable product and a login token; without a
                // token the login screen opens instead.
                if (temp == null) break;
                if (TextUtils.equals(temp.getStatus(), "2") && !TextUtils.equals(temp.getSurplus_num(), "0")) {
                    if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                        // The wangwang value is used as the phone number passed to callPhone.
                        if (!"".equals(temp.getWangwang()) && temp.getWangwang() != null)
                            callPhone(temp.getWangwang());
                    } else {
                        startActivity(new Intent(RoarDetailsActivity.this, LoginActivity.class));
                    }
                }
                break;
            case R.id.ll_gouwuche:
                App.getInstance().setIsShare(0);
                // With a token this page finishes before the cart opens, so back from the cart
                // does not return here.
                if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                    finish();
                    Intent intents = new Intent(RoarDetailsActivity.this, ShopCartNewActivity.class);
                    startActivity(intents);
                } else {
                    startActivity(new Intent(RoarDetailsActivity.this, LoginActivity.class));
                }

                break;
            case R.id.ll_add_purchase:
                System.out.println("201609011807-------"+surplus_num);
                if (temp == null) break;
                // Adding to the cart sends quantity "1"; the result arrives as ADD_TO_CART in
                // successHandle or faieldHandle.
                if (TextUtils.equals(temp.getStatus(), "2") && !TextUtils.equals(temp.getSurplus_num(), "0")) {
                    if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                        HomeModule.getInstance().addToCart(new ResultHandler(ADD_TO_CART), temp.getId(), "1");
                    } else {
                        startActivity(new Intent(RoarDetailsActivity.this, LoginActivity.class));
                    }
                } else {
                    Toast.makeText(this, "已售罄", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_pay:
                if (temp == null) break;
                if (TextUtils.equals(temp.getStatus(), "2") && !TextUtils.equals(temp.getSurplus_num(), "0")) {
                    if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                        // The page finishes before the order screen starts; the extras carry
                        // everything that screen shows, so it does not need to refetch the
                        // product.
                        finish();
                        Intent intent = new Intent(RoarDetailsActivity.this, shopsActivity.class);
                        intent.putExtra("title", temp.getTitle());
                        intent.putExtra("oldPrice", temp.getPrice());
                        // The price passed on follows the same share rule as the display:
                        // pref_price alone, or pref_price minus price once a share has succeeded.
                        if (App.getInstance().getIsShare() == 0) {
                            intent.putExtra("price", String.valueOf(temp.getPref_price()));
                        } else {
                            intent.putExtra("price", String.valueOf(temp.getPref_price() - temp.getPrice()));
                        }
                        intent.putExtra("percent", temp.getSale_num());
                        intent.putExtra("pic", temp.getPic());
                        intent.putExtra("sum", temp.getNum());
                        intent.putExtra("surplus_num", temp.getSurplus_num());
                        intent.putExtra("productId", temp.getId());
                        intent.putExtra("productUrl", picUrl);
                        intent.putExtra("storeName", temp.getStoreName());
                        intent.putExtra("storePic", temp.getPic());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(RoarDetailsActivity.this, LoginActivity.class));
                    }
                } else {
                    Toast.makeText(this, "已售罄", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bt_goplay:
            case R.id.ll_person_pay:
                // A from value of 1 closes this page, and any other value (including the default
                // -1) opens the pay screen with type "2" for bt_goplay and type "1" for
                // ll_group_pay.
                if (from == 1) {
                    finish();
                } else {
                    goPay("2");
                }
                break;
            case R.id.tv_ispost:
                if (temp == null) break;
                // Opens the share screen with type "4"; the product id travels as "uid" and the
                // pic is sent under both "pic" and "pics".
                Intent intentTurn = new Intent(RoarDetailsActivity.this, MallShareActivity.class);
                intentTurn.putExtra("pic", temp.getPic());
                intentTurn.putExtra("title", temp.getTitle());
                intentTurn.putExtra("content", temp.getContent());
                intentTurn.putExtra("uid", temp.getId());
                intentTurn.putExtra("aid", temp.getAid());
                intentTurn.putExtra("pics", temp.getPic());
                intentTurn.putExtra("type", "4");
                startActivity(intentTurn);
                break;
            case R.id.ll_group_pay:
                if (from == 1) {
                    finish();
                } else {
                    goPay("1");
                }
                break;
            case R.id.ll_group_play:
                // The group-play page opens only once initData has stored a non-empty url.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(RoarDetailsActivity.this, GroupPlayActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    private void callPhone(final String tel) {
        // A null or empty number shows no dialog.
        if (tel == null || TextUtils.isEmpty(tel)) {
            return;
        }
        new DialogCommen(this).setMessage(tel).setTitle("电话客服").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialog) {
                if (tel != null) {
                    // ACTION_CALL dials the number straight away after the user confirms in the
                    // dialog.
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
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

    private void goPay(String type) {
        // Without a token the login screen opens; the pay screen gets productId and picUrl, which
        // initData sets.
        if (App.getInstance().getToken() != null && !TextUtils.isEmpty(App.getInstance().getToken())) {
                Intent intent = new Intent(this, PayOrderActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("productUrl", picUrl);
                intent.putExtra("type", type);
                startActivity(intent);
        } else {
            toLogin();
            App.getInstance().getUid();
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        // Each request tags its ResultHandler with one of the constants, and that value picks the
        // branch here.
        switch (netNum) {
            case ADD_TO_CART:
                App.sendToastMessage("已加入购物车");
                ProgressDialogUtil.dismiss(RoarDetailsActivity.this);
                // After a successful add the cart count is re-requested so the badge updates.
                if (!TextUtils.isEmpty(App.getInstance().getToken()))
                    HomeModule.getInstance().shopCartNum(new ResultHandler(SHOP_CART_NUM));
                break;
            case SHOP_CART_NUM:
                //获取购物车数目
                shopCartNum = (String) obj;
                loadData();
                setRedNum(tv_mygroup, shopCartNum);
                break;
            case EVALUATE_PROEVA_LIST:
                // A new adapter replaces any earlier one each time reviews arrive.
                evaluateListBeans = (List<EvaluateListBean>) obj;
                adapter = new RoarDetailsAdapter(evaluateListBeans, RoarDetailsActivity.this);
                listView.setAdapter(adapter);
                break;

        }
    }

    public void setRedNum(AutofitTextView textView, String numStr) {
        // An unparsable count is logged and treated as 0, which hides the badge.
        int num = 0;
        try {
            num = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (textView != null) {

            if (num <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                // Counts from 1 to 99 are shown as digits, and larger counts collapse to a
                // placeholder; for example, 120 shows the placeholder and 42 shows "42".
                if (num > 99) {
                    textView.setText("···");
                } else {
                    textView.setText("" + num);
                }
            }
        }
    }

    /**
     * Only an add-to-cart failure is handled here, with a toast and by dismissing the progress
     * dialog.
     */
    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        switch (netNum) {
            case ADD_TO_CART:
                App.sendToastMessage("加入购物车失败");
                ProgressDialogUtil.dismiss(RoarDetailsActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swapping in an empty layout releases this page's view tree before the garbage-collection
        // request.
        setContentView(R.layout.null_view);
        System.gc();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings closer than UPTATE_INTERVAL_TIME (50 ms) to the last accepted one are dropped
        // without updating the stored axes.
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Deltas are taken against the last accepted reading, so after a dropped event the change
        // spans the whole elapsed interval.
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // 加速度变化速度, 超过阈值视为摇一摇
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 100;
        if (speed >= SPEED_SHRESHOLD) {
            // A shake fires only after onResume (or a cancelled result) has cleared isRequest and
            // the product detail has loaded.
            if (!isRequest) {
                if (temp != null) {
                    startShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume so the accelerometer stops delivering
        // events while the page is in the background.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is RESULT_CANCELED; it re-arms shaking the same way onResume does.
        if (resultCode == 0) {
            shake = false;
            isRequest = false;
        }

    }

    public void startShake() {
        // shake is set to true here, so later shakes are ignored until onResume or a cancelled
        // result clears it again.
        if (!shake) {
            shake = true;
            isRequest = false;
            // playMusic starts the asset sound on the shared player, then play() resets that same
            // player and swaps in a fresh one playing the raw detail sound.
            playMusic("aliwx_sent.mp3");
            play();
            if (temp != null) {
                share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
            }

        }
    }

    /**
     * Any failure while resetting or starting is logged and swallowed, so a failed sound never
     * blocks the share that follows.
     */
    private void play() {
        try {
            mMediaPlayer.reset();
            mMediaPlayer = MediaPlayer.create(RoarDetailsActivity.this, R.raw.detail);
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playMusic(String files) {
        // Stop and reset return the reused player to the idle state, which setDataSource requires
        // before a new source is set.
        mMediaPlayer.stop();
        try {
            mMediaPlayer.reset();
            AssetManager am = App.getInstance().getAssets();
            AssetFileDescriptor fileDescriptor = am.openFd(files);
            // The asset is read through a file descriptor with offset and length, because assets
            // are packed inside the APK rather than stored as separate files.
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void share(BaseShareContent shareContent, SHARE_MEDIA media) {
        // The share image is the server copy of the product pic when one exists, and the launcher
        // icon otherwise.
        if (temp.getPic() != null && temp.getPic().length() != 0) {
            UMImage localImage = new UMImage(this, NetworkConstants.IMG_SERVE + temp.getPic());
            shareContent.setShareImage(localImage);
        } else {
            UMImage localImage = new UMImage(this, R.mipmap.ic_launcher);
            shareContent.setShareImage(localImage);
        }
        mContent = temp.getContent();
        // Both mlink and the target URL point to the product share page keyed by the product id.
        mlink = NetworkConstants.API_URL5 + "product/share?productId=" + temp.getId();
        mTitle = temp.getTitle();
        shareContent.setShareContent(mContent);
        shareContent.setTitle(temp.getTitle());
        shareContent.setTargetUrl(NetworkConstants.API_URL5 + "product/share?productId=" + temp.getId());
        mController.setShareMedia(shareContent);
        mController.postShare(RoarDetailsActivity.this, media, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // Only an eCode of 200 counts as success; it sets the share flag that makes
                // onResume show the discounted price on return.
                if (eCode == 200) {
                    RoarDetailsActivity.this.makeText("分享成功");
                    App.getInstance().setIsShare(1);
                }
            }
        });
    }

    /**
     * Registers WeChat (chat and Moments), QQ, QZone, Sina SSO and SMS with the share SDK; it must
     * run before share() posts.
     */
    private void initShares() {
        String appID = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
    }

    private void setViewpageShow(List<HometownItem> list) {
        // With no items the whole carousel area is hidden and no adapter is set.
        if (list == null || list.size() == 0) {
            rl_viewpage.setVisibility(View.GONE);
        } else {
            rl_viewpage.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                detail_redPoint.setVisibility(View.VISIBLE);
            }
            initImgData(list);
            // A new adapter is set on every detail reply, so the pages match the images that
            // initImgData just rebuilt.
            viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
            // 设置一个监听器，当ViewPager中的页面改变时调用
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
        }
    }

    private void initImgData(List<HometownItem> list) {

        // The old dots are removed first so repeated calls do not stack indicators.
        ll_detail_points.removeAllViews();
        images = new ArrayList<ImageView>();
        for (int i = 0; i < list.size(); i++) {

            String picPath = list.get(i).getPic();
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // GIF paths load through Glide as animated images with source disk caching, and other
            // paths load through the image loader with a placeholder.
            if ((picPath.endsWith(".gif") || picPath.endsWith(".GIF"))) {
                Glide.with(RoarDetailsActivity.this).load(NetworkConstants.IMG_BASE_PATH + picPath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } else {
                ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + picPath, imageView, ImageLoaderUtils.createRGBOptions(R.drawable.onloading_img));
            }
            images.add(imageView);

            View view = new View(this);
            view.setBackgroundResource(R.drawable.gray_point);
            // Each dot is 5dp with a 5dp gap before every dot but the first, giving a 10dp pitch
            // that the moving red dot follows in onPageScrolled.
            int dp2px = CommonUtils.dp2px(this, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px, dp2px);
            // This local params shadows the field only from here on, so the ImageView above still
            // gets the carousel-size field.
            if (i != 0) {
                params.leftMargin = dp2px;
            }
            view.setLayoutParams(params);
            ll_detail_points.addView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 填充ViewPager页面的适配器
     */
    private class MyAdapter extends PagerAdapter {

        /**
         * The pages are the prebuilt ImageViews in images, so the page count is their number.
         */
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView is reused whenever a position is shown; destroyItem removes it
            // first, so it is never added to two parents.
            final ImageView imageView = images.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view is needed before the same instance can be added again when its
            // position comes back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns.
            return view == object;
        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The selected page is saved so ScrollTask advances from where the user left off.
            currentItem = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            int redMoveX = 0;
            // Position plus offset gives a fractional page index, so the red dot slides smoothly
            // between dots.
            float f = position + positionOffset;
            try {
                // At 10dp per page, position 1 with offset 0.5 places the red dot 15dp from the
                // left, halfway between the second and third gray dots.
                redMoveX = (int) (f * CommonUtils.dp2px(RoarDetailsActivity.this, 10));
            } catch (Exception e) {
                e.printStackTrace();
            }
            RelativeLayout.LayoutParams redParams = (RelativeLayout.LayoutParams) detail_redPoint.getLayoutParams();
            redParams.leftMargin = redMoveX;
            detail_redPoint.setLayoutParams(redParams);
        }

    }

    /**
     * 执行轮播图切换任务
     */
    private class ScrollTask implements Runnable {

        /**
         * Advances the carousel by one page and wraps at the end; it works off the main thread and
         * leaves the ViewPager move to handler1.
         */
        @Override
        public void run() {

            synchronized (viewPager) {
                // For example, with 3 images index 2 wraps to 0. With an empty list the modulo by
                // zero throws ArithmeticException.
                currentItem = (currentItem + 1) % imageViews.size();
                handler1.sendEmptyMessage(6);
            }
        }

    }

}
