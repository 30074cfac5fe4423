/*
 * Shows advertising packets as a stack of swipeable cards and, when the phone is shaken, plays a
 * sound and drops the top card. initData trims the city and district from App's location fields,
 * asks HomeModule for a region id and also calls onRefresh. successHandle switches on the request
 * code: a region reply stores App.regionId and requests page 1 for that region, and a non-empty
 * packet reply rebuilds homeMallList and hands it to the slide panel. onResume registers for
 * accelerometer events and onPause unregisters, while onSensorChanged turns the samples into a
 * speed that triggers startShake.
 */
package hongbao.app.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.hongBaoActivity.ShopPandoraDetailActivity;
import hongbao.app.activity.ingActivity.ChatRoomsActivity;
import hongbao.app.bean.PacketAdvertisingBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint({"HandlerLeak", "NewApi", "InflateParams"})
public class CardFragment extends BaseFragment implements SensorEventListener {

    //手机摇一摇
    private static final int REGIONID = 0;//获取地区id
    // Request codes that are passed into each ResultHandler and come back to successHandle as
    // netNum.
    private static final int REGIONIDMORE = 1;//获取地区id
    private static final int ADVERTINGPACKET = 2;//获取数据
    private static final int ADD_MORE_ADVERTINGPACKET = 3;

    private List<PacketAdvertisingBean> packetAdvertisingBeanList;
    private static final int UPTATE_INTERVAL_TIME = 50;
    // Compared with the speed from onSensorChanged, which is the length of the change in
    // acceleration divided by the gap in ms, times 100. At a 50 ms gap the change must have a
    // length of at least 22.5. A change of 3 on each axis has a length of about 5.2, gives about
    // 10.4 and is ignored.
    private static final int SPEED_SHRESHOLD = 45;
    private CardSlidePanel slidePanel;
    private SensorManager sensorManager;//记得倒入的是手机自带的包android.hardware.SensorManager;
    private Sensor sensor;//这个也是
    private Vibrator vibrator;

    // Starts at zero, so the first sample's gap is the whole current clock time in ms. Its speed
    // therefore comes out near zero, even though its deltas equal the raw reading.
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    public static final int BTNOK = 0;

    //音乐
    private MediaPlayer mMediaPlayer;
    //音量控制的类
    private AudioManager mAudioManager;

    // 卡片切换监听
    private CardSlidePanel.CardSwitchListener cardSwitchListener;

    // Both flags start true and are set false by onResume, by onActivityResult with result 0 and
    // by startShake; none of the code here sets them true again. onSensorChanged checks isRequest
    // and startShake checks shake.
    private boolean shake = true;
    private boolean isRequest = true;
    private ImageView iv_shopping_cart;

    // 数据分页
    int pageNum = 1;
    int pageCount = 100;

    // Filled by prepareDataList with three CardDataItem entries per homeMallList entry; each later
    // load appends to it.
    private List<CardDataItem> dataList = new ArrayList<>();
    private List<PacketAdvertisingBean> homeMallList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.card_layout;
    }

    @Override
    protected void initView(View rootView) {
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mMediaPlayer = MediaPlayer.create(getActivity(),
                R.raw.detail);
        //调节铃声音量
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mAudioManager.getStreamVolume(AudioManager.STREAM_RING), 0);

        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ChatRoomsActivity.class));
            }
        });

        slidePanel = (CardSlidePanel) rootView.findViewById(R.id.image_slide_panel);
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onShow(int index) {
            }

            @Override
            public void onCardVanish(int index, int type) {
            }

            //点击卡片事件
            @Override
            public void onItemClick(View cardView, int index) {
                // The card index is used directly on homeMallList, the same list that was passed
                // to fillData, so each card lines up with its packet id; an index past its size
                // would throw.
                slidePanel.setBackgroundResource(R.drawable.home_background_mall);
                Intent it = new Intent(getActivity(), ShopPandoraDetailActivity.class);
                it.putExtra("packetId", homeMallList.get(index).getId());
                startActivity(it);
            }
        };
        slidePanel.setCardSwitchListener(cardSwitchListener);
    }

    @Override
    protected void initData() {
        //获取市和区县
        String localCity = App.getInstance().mcity;
        String localDistrict = App.getInstance().mDistrict;
        String LocalAdress = App.getInstance().mAdress;
        // mcity must be non-null here. replace removes every occurrence of the text, not only a
        // trailing one, so a city given as X市 is sent as X.
        String city = localCity;
        // 去掉城市名中的"市"和"地区"
        if (city.contains("市")) {
            city = city.replace("市", "");
        }
        if (city.contains("地区")) {
            city = city.replace("地区", "");
        }

        String district = localDistrict;

        if (StringUtils.isEmpty(district)) {//如果区县为空，从地址中截取
            // For "A市B县C", startindex is 2 and endindex is 4, giving "B县". Without "县", endindex
            // is 0 and the result is "".
            int startindex = LocalAdress.indexOf("市") + 1;
            int endindex = LocalAdress.indexOf("县") + 1;
            district = endindex > startindex ? LocalAdress.substring(startindex, endindex) : "";
        }
        // Two requests go out back to back: the region lookup, and onRefresh's page 1 for whatever
        // App.regionId holds now, or "0". Both end as ADVERTINGPACKET results, so the panel can be
        // filled once before the region reply arrives and again after it.
        HomeModule.getInstance().getAddressRegionId(new ResultHandler(REGIONID), city, district);
        //首次请求数据
        onRefresh();
    }

    /**
     * 请求第一页数据。
     * 参数：
     * regionId 地区id（没有时传"0"）
     * pageNum 页码，从1开始
     * pageCount 每页个数
     */
    public void onRefresh() {
        pageNum = 1;
        System.out.println("201608291440---"+App.getInstance().regionId);
        if (App.getInstance().regionId.length() == 0 || App.getInstance().regionId == null || "".equals(App.getInstance().regionId)) {
            try {
                HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), "0", pageNum, pageCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), App.getInstance().regionId, pageNum, pageCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isRequest = false;
        shake = false;
        if (sensorManager != null) {// 获取加速度传感器
            // On a device without an accelerometer, sensor stays null and no listener is
            // registered, so shaking does nothing. SENSOR_DELAY_GAME sets how often events are
            // delivered; onSensorChanged then thins them to steps of at least 50 ms.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {// 注册监听器
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        initImageLoader();//图片初始化加载
    }

    // Makes three passes over homeMallList and creates one item per entry on each pass, so 4
    // entries give 12 items. likeNum falls in 0 to 9 and imageNum in 0 to 5, because Math.random()
    // stays below 1 and the cast truncates.
    private void prepareDataList() {
        int len = homeMallList.size();
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < len; i++) {
                CardDataItem item = new CardDataItem();
                item.userName = homeMallList.get(i).getTitle();
                item.imagePath = homeMallList.get(i).getPic();
                item.likeNum = (int) (Math.random() * 10);
                item.imageNum = (int) (Math.random() * 6);
                dataList.add(item);
            }
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // REGIONID and REGIONIDMORE leave the switch by break and reach the dismiss and region_id
        // lines after it, so obj must be a JSONObject for both. ADVERTINGPACKET and any other code
        // return before those lines.
        switch (netNum) {
            case REGIONID://获取地区id成功，按地区请求数据
                JSONObject object = (JSONObject) obj;
                // optString yields "" when region_id is missing, and that empty value selects
                // region "0" below.
                App.getInstance().regionId = object.optString("region_id");
                pageNum = 1;
                if (!TextUtils.isEmpty(App.getInstance().regionId)) {
                    HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), App.getInstance().regionId, 1, pageCount);
                } else {
                    HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), "0", 1, pageCount);
                }
                break;
            case REGIONIDMORE:
                break;
            case ADVERTINGPACKET://获取数据成功
                packetAdvertisingBeanList = (List<PacketAdvertisingBean>) obj;
                if (packetAdvertisingBeanList.size() != 0) {
                    homeMallList.clear();
                }
                // The page is appended 100 times in a row, so a page of 5 packets gives 500
                // entries, with packet k at indexes k, k+5, k+10 and so on.
                for (int i = 0; i < 100; i++) {
                    homeMallList.addAll(packetAdvertisingBeanList);
                }
                // On an empty page the list and the panel keep the previous cards.
                if (packetAdvertisingBeanList.size() != 0) {
                    prepareDataList();
                    // fillData receives homeMallList itself, the list that onItemClick later
                    // indexes; dataList is extended first but is not passed on here.
                    slidePanel.fillData(homeMallList);
                }
                return;
            default:
                return;
        }
        ProgressDialogUtil.dismiss(this);
        JSONObject object2 = (JSONObject) obj;
        App.getInstance().regionId = object2.optString("region_id");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();//得到现在的时间
        long timeInterval = currentUpdateTime - lastUpdateTime;//得到时间间隔
        // A sample arriving under 50 ms after the last accepted one is dropped without updating
        // lastUpdateTime or the stored readings, so each gap spans two accepted samples.
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;

        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 获得x,y,z的速度
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;


        lastX = x;
        lastY = y;
        lastZ = z;

        // Dividing the float change by the long gap is float division, so the speed keeps its
        // fraction. For example, a change of length 30 over 60 ms gives 30/60*100 = 50, which
        // passes the threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ)
                / timeInterval * 100;

        //这个是移动的距离和时间间隔的过程计算
        if (speed >= SPEED_SHRESHOLD) {
            if (!isRequest) {
                startShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    //摇一摇返回的东西
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 0 is Activity.RESULT_CANCELED; on that result both shake flags are cleared so
        // that shaking acts again.
        if (resultCode == 0) {
            shake = false;
            isRequest = false;
        }

    }

    /**
     * 摇一摇
     */
    public void startShake() {

        // Acts only while shake is false: it plays the sound, then has the panel vanish a card
        // through vanishOnBtnClick(0).
        if (!shake) {
            shake = false;
            isRequest = false;
            play();
            slidePanel.vanishOnBtnClick(0);

        }
    }

    private void play() {
        // Any failure here, such as create returning null so that start throws, is caught and
        // printed, so startShake still goes on to vanish the card.
        try {
            mMediaPlayer.release();
            // create returns a player that is already prepared, so start can follow directly. The
            // instance that was just released is replaced.
            mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.detail);
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放摇一摇的声音
     */
    public void playMusic(String files) {
        mMediaPlayer.stop();
        try {
            mMediaPlayer.reset();
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ======================================================================
    // ===================图片======================
    // ======================================================================
    /**
     * 初始化universal-image-loader图片加载
     */
    private void initImageLoader() {
        // Configures the process-wide ImageLoader with three download threads just below normal
        // priority in FIFO order, one cached size per image in memory, a 2 MB LRU memory cache and
        // a disc cache capped at 50 MB and 100 files named by hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity())
                .memoryCacheExtraOptions(480, 1)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(
                        new BaseImageDownloader(getActivity()))
                .defaultDisplayImageOptions(
                        DisplayImageOptions.createSimple())
                .writeDebugLogs().build();
        ImageLoader imageLoader  = ImageLoader.getInstance();
        imageLoader.init(config);
    }
}
