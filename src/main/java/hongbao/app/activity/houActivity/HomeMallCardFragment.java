/*
 * Requests pages of advertising products through HomeModule, keyed by the stored region id or "0",
 * and binds the result to a swipe card container through a CardAdapter. Each request carries a
 * ResultHandler with a request code, and successHandle switches on that code to tell a region
 * reply from an ads page. A region reply stores region_id and then asks for page 1 of ads. An ads
 * reply fills homeMallList and binds the adapter, so initView must have run before it arrives.
 */
package hongbao.app.activity.houActivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import hongbao.app.bean.PacketAdvertisingBean;
import hongbao.app.card.CardFragment;
import hongbao.app.lorentzos.flingswipe.SwipeFlingAdapterView;
import hongbao.app.lorentzos.swipecards.CardAdapter;
import hongbao.app.lorentzos.swipecards.CardMode;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.autofitTextView.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Hosts a CardFragment in R.id.container and sets up the shared ImageLoader. Every resume sets up
 * the ImageLoader again and adds the CardFragment if the container holds none.
 */
public class HomeMallCardFragment extends BaseFragment implements View.OnClickListener {
    private List<List<String>> list = new ArrayList<List<String>>();
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Request codes passed to ResultHandler and switched on in successHandle: REGIONID marks a
     * region lookup reply and ADVERTINGPACKET marks an ads page.
     */
    private static final int ADVERTINGPACKET = 2;

    public static final int BTNOK = 0;
    private TextView tv_title;
    private static final int REGIONID = 0;
    private static final int REGIONIDMORE = 1;
    private static final int ADD_MORE_ADVERTINGPACKET = 3;
    private Context contextFragment;
    private ImageView iv_shopping_cart;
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
    private List<PacketAdvertisingBean> packetAdvertisingBeanList;
    int pageNum = 1;
    private static final int PAGEPICS = 4;
    /**
     * Page size sent with every ads request; each request path resets pageNum to 1 first, so this
     * class only ever asks for page 1.
     */
    int pageCount = 100;
    /**
     * Grows with every ads reply and is not cleared anywhere in this class; it is the list handed
     * to the adapter.
     */
    private List<PacketAdvertisingBean> homeMallList = new ArrayList<PacketAdvertisingBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a configuration with three download threads just below normal priority, FIFO
     * queueing, a 2 MB LRU memory cache that keeps one size per image, and a disc cache of up to
     * 50 MB or 100 files named by hash code, then passes it to the process-wide ImageLoader
     * singleton.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).memoryCacheExtraOptions(480, 1).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13).discCacheSize(50 * 1024 * 1024).discCacheFileCount(100).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(getActivity())).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs()
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for initView, which builds the CardAdapter with it, so attach has to come before
        // view setup.
        contextFragment = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void initView(View view) {
        adapter = new CardAdapter(contextFragment);
        flingContainer = (SwipeFlingAdapterView) view.findViewById(R.id.frame);
    }

    /**
     * Asks for page 1 of ads for the stored region; the reply reaches successHandle under
     * ADVERTINGPACKET.
     */
    public void onRefresh() {
        pageNum = 1;
        // An empty region id is sent as "0", the same fallback successHandle uses when region_id
        // comes back empty.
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
        initImageLoader();
        // A new CardFragment is added on resume when the container holds none. commitAllowingStateLoss
        // lets the commit go through even after the activity state has been saved.
        if (getFragmentManager().findFragmentById(R.id.container) == null) {
            getFragmentManager().beginTransaction().add(R.id.container,new CardFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case REGIONID:
                JSONObject regionJson = (JSONObject) obj;
                // optString gives "" when region_id is absent, and the check below turns that into
                // "0".
                App.getInstance().regionId = regionJson.optString("region_id");
                pageNum = 1;
                if (!TextUtils.isEmpty(App.getInstance().regionId)) {
                    HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), App.getInstance().regionId, pageNum, pageCount);
                } else {
                    HomeModule.getInstance().myAdvertisingProductad(new ResultHandler(ADVERTINGPACKET), "0", pageNum, pageCount);
                }
                // break rather than return: control falls through to the lines after the switch,
                // which dismiss the progress dialog and read region_id again from the same JSON.
                break;
            case REGIONIDMORE:
                break;
            case ADVERTINGPACKET:
                    packetAdvertisingBeanList = (List<PacketAdvertisingBean>) obj;
                    // Each reply is appended 100 times, so a page of 5 beans adds 500 entries, on
                    // top of whatever earlier replies left.
                    for (int x = 0; x <100; x++) {
                        homeMallList.addAll(packetAdvertisingBeanList);
                    }
                    // An empty page leaves the adapter as it was; the loop above added nothing in
                    // that case.
                    if (packetAdvertisingBeanList.size()!=0) {
                        System.out.println("201608291443----"+ String.valueOf(packetAdvertisingBeanList.get(0)));
                        System.out.println("201608291536-----" + packetAdvertisingBeanList.size());
                        // The adapter gets the whole accumulated list rather than just this page,
                        // and is reattached to the container on each reply.
                        adapter.setList(homeMallList);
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
        // For REGIONIDMORE obj is also cast to JSONObject here.
        ProgressDialogUtil.dismiss(this);
        JSONObject regionResult = (JSONObject) obj;
        App.getInstance().regionId = regionResult.optString("region_id");
        if (!TextUtils.isEmpty(App.getInstance().regionId)) {}

    }

    /**
     * Drives a count badge: zero, negative or unparseable text hides the view (null too, since
     * parseInt rejects it with NumberFormatException), 1 to 99 shows the number, and more than 99
     * shows "···". For example "7" shows 7, "150" shows "···", "abc" hides it. A null view is
     * ignored.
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
        super.faieldHandle(obj, netNum);
        ProgressDialogUtil.dismiss(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Short toast helper; ctx must be a usable Context.
     */
    static void makeToast(Context ctx, String s) {
        Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
    }

    public void right() {
        /**
         * Trigger the right event manually.
         */
        flingContainer.getTopCardListener().selectRight();
    }

    /**
     * Swipes the top card out to the left as if flung, through the container's top card listener.
     */
    public void left() {
        flingContainer.getTopCardListener().selectLeft();
    }
 }
