/*
 * Holds process-wide state: onCreate stores the single instance, opens the "app_session"
 * preferences, copies screen density and size into static fields, initializes the image loader,
 * media service and IM SDK, and starts a location client whose listener refreshes the address and
 * coordinate fields. Other code reaches all of this through getInstance() or getContext(), so both
 * depend on onCreate having run; before that the instance is null. Token, account and device id go
 * through the session preferences and survive a restart, while the other flags live only in
 * fields. Screens are kept in a list used as a stack: pushed on creation, removed on destruction,
 * read from its end.
 */
package hongbao.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.util.openim.InitHelper;
import hongbao.app.volley.RequestQueue;
import hongbao.app.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The application: session values, the request queue, its own activity stack, screen metrics, location, SDK set-up. */
public class App extends Application {
    /**
     * Set in onCreate and never cleared, so it is null only before the application object has been
     * created.
     */
    private static App instance;
    /**
     * Bound to the main looper so that sendToastMessage can be called from worker threads and
     * still show the Toast on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Density scale taken once in onCreate; a 10 dp length is 10 * dip pixels, so 20 px when dip
     * is 2.0.
     */
    public static float dip;
    public static int windowWidth;
    public static int windowHeight;
    public static MediaService mediaService;
    public static String send_peach_num;

    /**
     * Location fields start as "" and 0.0 and change only when the listener gets a successful fix.
     */
    public String mcity = "";
    public String mProvince = "";
    public String mDistrict = "";
    public String mAdress = "";
    public String regionId = "";
    public double mLongitude;
    public double mLatitude;
    public AMapLocationClient mLocationClient;
    public String accountId;
    public String idLiveDel;

    private RequestQueue requestQueue;
    private final List<Activity> activities = new ArrayList<Activity>();
    private SharedPreferences session;
    private String passwd = "";
    private String userPostFlag = "";
    private String memberType = "";
    private String managerCommnityId = "";
    private String authStr = "";
    private String issquare = "";
    /**
     * Kept as strings; "0" until a setter stores another value.
     */
    private String peachNum = "0";
    private String peachMaxNum = "0";
    private String isBroadcast = "";
    private int isShare;
    private double money;
    private double order_sumPrice;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must be opened before any getter below runs; getToken or getAccount called before
        // onCreate would dereference a null field.
        session = getSharedPreferences("app_session", MODE_PRIVATE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dip = dm.density;
        windowWidth = dm.widthPixels;
        windowHeight = dm.heightPixels;
        // Done here so that the image loader is initialized before any screen asks it to display a
        // picture.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mediaService = AlibabaSDK.getService(MediaService.class);
        InitHelper.initYWSDK(this);
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only a non-null fix with error code 0 is copied; a failed or null fix leaves the
                // previous values, or the "" and 0.0 defaults.
                if (location != null && location.getErrorCode() == 0) {
                    mProvince = location.getProvince();
                    mcity = location.getCity();
                    mDistrict = location.getDistrict();
                    mAdress = location.getAddress();
                    mLongitude = location.getLongitude();
                    mLatitude = location.getLatitude();
                }
            }
        });
        mLocationClient.startLocation();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** Shows a Toast from any thread. */
    public static void sendToastMessage(final String msg) {
        // The message is shown later, once the main thread reaches this Runnable, not before
        // sendToastMessage returns.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Synchronized lazy creation, so two threads making the first call at the same moment still
     * share one queue.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public void pushOneActivity(Activity activity) {
        // Appended at the end, which getLastActivity treats as the top of the stack; pushing the
        // same activity twice stores it twice.
        activities.add(activity);
    }

    /** Called as a screen is destroyed, so that the stack holds only live screens. */
    public void removeOneActivity(Activity activity) {
        // Removes only the first matching entry; an activity that is not in the list leaves it
        // unchanged.
        activities.remove(activity);
    }

    public Activity getLastActivity() {
        // Newest pushed screen, or null when the list is empty.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes each screen not already finishing, then empties the list right away; when those
     * screens later call removeOneActivity, the removal finds nothing and does nothing.
     */
    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    // The login session (token, account) and the device id survive a restart; the password is kept in memory only.
    public String getToken() {
        // Returns "" when no token has been saved, for example before the first login or after
        // data is cleared.
        return session.getString("token", "");
    }

    public void setToken(String token) {
        // apply() writes to disk in the background, but getToken on the same preferences sees the
        // new value at once.
        session.edit().putString("token", token).apply();
    }

    public String getAccount() {
        return session.getString("account", "");
    }

    public void setAccount(String account) {
        session.edit().putString("account", account).apply();
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    /**
     * Generates a random UUID on the first call and stores it, so every later call returns that
     * same id until the app's data is cleared.
     */
    public String getNewDeciceId() {
        String id = session.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            session.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    /** The signed-in user's id and phone-bound flag ("0" = not bound), as saved at login. */
    public String getUid() {
        // Reads the whole saved profile on every call; with nobody signed in,
        // UserPrivacyModule.Load yields "" rather than null.
        return new UserPrivacyModule(null).Load().getId();
    }

    public String getIsBind() {
        return new UserPrivacyModule(null).Load().getBind();
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getUserPostFlag() {
        return userPostFlag;
    }

    public void setUserPostFlag(String userPostFlag) {
        this.userPostFlag = userPostFlag;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getManagerCommnityId() {
        return managerCommnityId;
    }

    public void setManagerCommnityId(String managerCommnityId) {
        this.managerCommnityId = managerCommnityId;
    }

    public String getAuthStr() {
        return authStr;
    }

    public void setAuthStr(String authStr) {
        this.authStr = authStr;
    }

    public void setIssquare(String issquare) {
        this.issquare = issquare;
    }

    public void setPeachNum(String peachNum) {
        this.peachNum = peachNum;
    }

    public String getPeachMaxNum() {
        return peachMaxNum;
    }

    public void setPeachMaxNum(String peachMaxNum) {
        this.peachMaxNum = peachMaxNum;
    }

    public void setIsBroadcast(String isBroadcast) {
        this.isBroadcast = isBroadcast;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public double getOrder_sumPrice() {
        return order_sumPrice;
    }

    public void setOrder_sumPrice(double order_sumPrice) {
        this.order_sumPrice = order_sumPrice;
    }

    public String getMcity() {
        return mcity;
    }

    public String getmDistrict() {
        return mDistrict;
    }

    // Upload options of the media service: folder by kind, the file kept under its own name.
    public UploadOptions option(String name) {
        // Upload options that put the file in the "image" folder with name as its alias; the two
        // methods below differ only in the folder.
        return new UploadOptions.Builder().dir("image").aliases(name).build();
    }

    public UploadOptions optionVedio(String name) {
        return new UploadOptions.Builder().dir("video").aliases(name).build();
    }

    public UploadOptions ProductsFolder(String name) {
        return new UploadOptions.Builder().dir("products").aliases(name).build();
    }
}
