/*
 * Shows advertising products for one region as swipe cards, moved by dragging, by the arrow
 * buttons or by shaking the phone. onCreate derives city and district names from App and asks
 * HomeModule for a region id; the REGIONID reply stores it and requests page 1 of ads, and
 * initData and onResume also request ads through onRefresh. Each ads reply is appended to
 * homeMallList and, when not empty, becomes the live card list that swipes shrink and refills
 * extend. An accelerometer listener, registered in onResume and removed in onPause, turns a shake
 * into a left swipe with vibration and a sound.
 */
package hongbao.app.activity.houActivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.hongBaoActivity.ShopPandoraDetailActivity;
import hongbao.app.activity.ingActivity.ChatRoomsActivity;
import hongbao.app.bean.PacketAdvertisingBean;
import hongbao.app.lorentzos.flingswipe.SwipeFlingAdapterView;
import hongbao.app.lorentzos.swipecards.CardAdapter;
import hongbao.app.lorentzos.swipecards.CardMode;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.StringUtils;
import hongbao.app.widget.autofitTextView.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeMallFragment extends BaseFragment implements View.OnClickListener,SensorEventListener {
    private List<List<String>> list = new ArrayList<List<String>>();
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Request codes passed to ResultHandler; successHandle switches on them to tell a region
     * lookup reply from an ads page.
     */
    private static final int ADVERTINGPACKET = 2;

    public static final int BTNOK = 0;
    private TextView tv_title;
    private static final int REGIONID = 0;
    private static final int REGIONIDMORE = 1;
    private static final int ADD_MORE_ADVERTINGPACKET = 3;
    private Context contextFragment;
    private ImageView iv_shopping_cart;
    /**
     * shake and isRequest both start true, which blocks shake handling; onResume and a result code
     * of 0 in onActivityResult set them false, and nothing in this class sets them true again.
     */
    private boolean shake = true;
    private Vibrator vibrator;
    private boolean isRequest = true;
    private MediaPlayer mMediaPlayer;
    private ImageView left;
    private SwipeFlingAdapterView flingContainer;
    private ImageView right;
    private ArrayList<CardMode> al;
    private CardAdapter adapter;
    private int i;
    /**
     * The page now shown as cards: swipes remove its head and refills append homeMallList to it.
     * Null until the first non-empty ads reply.
     */
    private List<PacketAdvertisingBean> packetAdvertisingBeanList;
    int pageNum = 1;
    private static final int PAGEPICS = 4;
    /**
     * Page size for every ads request; pageNum is reset to 1 before each one, so only page 1 is
     * fetched.
     */
    int pageCount = 100;
    /**
     * Compared with the scaled speed from onSensorChanged: change in acceleration per millisecond,
     * times 100.
     */
    private static final int SPEED_SHRESHOLD = 45;// 速度阈值
    // 两次检测的时间间隔
    private static final int UPTATE_INTERVAL_TIME = 50;
    /**
     * Time and axis values of the last sample that passed the 50 ms throttle. All start at 0, so
     * the first sample's interval is the whole epoch time and its speed is close to zero.
     */
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Every ads item received so far, in arrival order; used to refill the cards so they loop.
     */
    private List<PacketAdvertisingBean> homeMallList = new ArrayList<PacketAdvertisingBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mCity = App.getInstance().mcity;
        String mRegion = App.getInstance().mDistrict;
        String mAddress = App.getInstance().mAdress;
        // Administrative suffixes are stripped from the city before lookup: "A市" becomes "A" and
        // "A地区" becomes "A". replace removes every occurrence, not only a trailing one.
        if (mCity.contains("市")) {
            mCity = mCity.replace("市", "");
        }
        if (mCity.contains("地区")) {
            mCity = mCity.replace("地区", "");
        }
        // With no district, the region is cut from the address between the first "市" and the first
        // "县", keeping "县": "A市B县C" gives "B县". With neither character the result is empty. With
        // "市" but no "县", the result is also empty.
        if (StringUtils.isEmpty(mRegion)) {
            int start = mAddress.indexOf("市") + 1;
            int end = Math.max(start, mAddress.indexOf("县") + 1);
            mRegion = mAddress.substring(start, end);
        }
        // The reply reaches successHandle under REGIONID.
        HomeModule.getInstance().getAddressRegionId(new ResultHandler(REGIONID), mCity, mRegion);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contextFragment = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void initView(View view) {
        // Stored for onResume to register and onPause to unregister, so onPause relies on initView
        // having run.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
//		 获取系统服务(VIBRATOR_SERVICE)返回一个Vibrator对象

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // One player reused for every shake sound; playMusic resets it each time.
        mMediaPlayer = new MediaPlayer();
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Shows App's district as is, which can differ from the region cut from the address in
        // onCreate.
        tv_title.setText(App.getInstance().mDistrict);
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChatRoomsActivity.class));
            }
        });
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right();
            }
        });
        al = new ArrayList<>();
        new ArrayAdapter<>(contextFragment, R.layout.home_mall_item, R.id.helloText,al);
        // Built with the Context stored in onAttach.
        adapter = new CardAdapter(contextFragment);
        flingContainer = (SwipeFlingAdapterView) findViewById(R.id.frame);

        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Runs as a card leaves the top: drops the head of the live list and refreshes the
                // adapter so the next card surfaces.
                packetAdvertisingBeanList.remove(0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeftCardExit(Object dataObject) {

            }

            @Override
            public void onRightCardExit(Object dataObject) {

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Refills by appending every item received so far, so the cards loop; with 3 items
                // in homeMallList and 1 card left, the list becomes 4 long. i counts these
                // refills.
                packetAdvertisingBeanList.addAll(homeMallList);
                adapter.notifyDataSetChanged();
                i++;
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                // Negative progress fades in the right indicator and positive the left one; at
                // -0.4 the right indicator gets alpha 0.4 and the left 0.
                View view = flingContainer.getSelectedView();
                view.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
                view.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
            }
        });
        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                Intent intent = new Intent(getActivity(),ShopPandoraDetailActivity.class);
                // itemPosition is looked up in packetAdvertisingBeanList, whose head the swipes
                // keep removing.
                intent.putExtra("packetId", packetAdvertisingBeanList.get(itemPosition).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests page 1 of ads for the stored region; an empty region id is sent as "0".
     */
    public void onRefresh(){
        pageNum = 1;
        System.out.println("201608291440---"+App.getInstance().regionId);
        if (App.getInstance().regionId.length() ==0 || App.getInstance().regionId==null || "".equals(App.getInstance().regionId) ) {
            try {
                HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), "0", pageNum, pageCount);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET),App.getInstance().regionId,pageNum,pageCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests ads again, and each reply is appended to homeMallList.
        onRefresh();
        // Clearing both flags enables shake handling for the rest of this fragment's life.
        isRequest = false;
        shake = false;
        if (sensorManager != null) {
//		 从传感器管理器中获得指定的传感器实例
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // TYPE_ACCELEROMETER:加速度传感器
        }
        if (sensor != null) {
//		 第一个参数:用于对数据进行处理的监听器
//		 第二个参数:Sensor对象
//		 第三个参数:传感器获取传感器数据频度
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }

    }

    @Override
    protected void initData() {
        // Together with onResume this can send two ads requests on start, each reply adding to
        // homeMallList.
        onRefresh();
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case REGIONID:
                JSONObject regionJson = (JSONObject) obj;
                // optString gives "" when region_id is absent, and the check below sends "0"
                // instead.
                App.getInstance().regionId = regionJson.optString("region_id");
                pageNum = 1;
                if (!TextUtils.isEmpty(App.getInstance().regionId)) {
                    HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), App.getInstance().regionId, pageNum, pageCount);
                } else {
                    HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), "0", pageNum, pageCount);
                }
                // break rather than return: control goes on after the switch to dismiss the
                // progress dialog and read region_id again from the same JSON.
                break;
            case REGIONIDMORE:
                break;
            case ADVERTINGPACKET:
                    List<PacketAdvertisingBean> page = (List<PacketAdvertisingBean>) obj;
                    // Appended before the size check, so fetching the same page again on a later
                    // resume adds its items a second time.
                    homeMallList.addAll(page);
                    if (page.size()!=0) {
                        // Only a non-empty page replaces the live list, and the page object itself
                        // becomes that list, so later swipes and refills change it.
                        packetAdvertisingBeanList = page;
                        System.out.println("201608291443----"+ String.valueOf(packetAdvertisingBeanList.get(0)));
                        System.out.println("201608291536-----" + packetAdvertisingBeanList.size());
                        adapter.setList(packetAdvertisingBeanList);
                        flingContainer.setAdapter(adapter);
                    }
                // These cases return before the dismissal below, so only REGIONID and REGIONIDMORE
                // reach it.
                return;
            case ADD_MORE_ADVERTINGPACKET:
                List<PacketAdvertisingBean> regionAddmoreList = (List<PacketAdvertisingBean>) obj;
                return;
            default:
                return;
        }
        ProgressDialogUtil.dismiss(this);
        JSONObject regionResult = (JSONObject) obj;
        App.getInstance().regionId = regionResult.optString("region_id");
        if (!TextUtils.isEmpty(App.getInstance().regionId)) {}

    }

    /**
     * Badge count: zero, negative, null or unparseable text hides the view, 1 to 99 shows the
     * number, and above 99 shows "···"; "150" shows "···". A null view is ignored.
     */
    public void setRedNum(AutofitTextView view, String redNum) {
        int intRedNum = 0;
        try {
            intRedNum = Integer.parseInt(redNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (view!=null){
            if (intRedNum <= 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                if (intRedNum > 99) {
                    view.setText("···");
                } else {
                    view.setText("" + intRedNum);
                }
            }
        }

    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // The base class handles the failure first; the progress dialog is then closed whichever
        // request failed.
        super.faieldHandle(obj, netNum);
        ProgressDialogUtil.dismiss(this);
    }

    @Override
    public void onClick(View v) {

    }

    static void makeToast(Context ctx, String s) {
        Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
    }

    public void right() {
        /**
         * Trigger the right event manually.
         */
        flingContainer.getTopCardListener().selectRight();
    }

    public void left() {
        // Swipes the top card out to the left as if flung; used by the left arrow and by
        // startShake.
        flingContainer.getTopCardListener().selectLeft();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Samples closer than 50 ms to the last accepted one are dropped, so last* always hold the
        // last accepted sample.
        long currentUpdateTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // 判断是否达到了检测时间间隔
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        // 现在的时间变成last时间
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
        // Change in acceleration divided by the elapsed ms, times 100: a delta of (3, 0, 4) has
        // length 5, and over 50 ms gives 5 / 50 * 100 = 10, below 45; a length of 25 over 50 ms
        // gives 50, which counts as a shake.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 100;
        // 达到速度阈值
        if (speed >= SPEED_SHRESHOLD) {
            // While isRequest is true the shake is ignored, without vibration.
            if (isRequest) {
                return;
            }
            vibrator.vibrate(300);
            startShake();

        }


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    public void onPause() {
        super.onPause();
        // sensorManager comes from initView and is not null-checked here, unlike in onResume.
        sensorManager.unregisterListener(this);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED; that result re-enables shake handling.
        if (resultCode == 0) {
            shake = false;
            isRequest = false;
        }
    }

    public void startShake() {
        // Runs only while shake is false; the flags are left false, so every later shake that
        // passes the threshold swipes again.
        if (!shake) {
            shake = false;
            isRequest = false;
            playMusic("aliwx_sent.mp3");
            left();
        }
    }

    public void playMusic(String fs) {
        // The player is stopped and reset so a new data source can be set while an earlier sound
        // may still be playing.
        mMediaPlayer.stop();
        try {
            mMediaPlayer.reset();
            AssetManager am = App.getInstance().getAssets();
            AssetFileDescriptor afd = am.openFd(fs);

            // An asset descriptor points into the APK file, so the start offset and length are
            // needed to play only this asset.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd
                    .getStartOffset(), afd.getLength());
            // prepare blocks until the local asset is ready; any failure is printed and no sound
            // plays.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
