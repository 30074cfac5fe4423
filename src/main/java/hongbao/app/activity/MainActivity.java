/*
 * Hosts four bottom tabs, each a fragment class paired by index with a name and an icon, and runs
 * app start-up work. onCreate builds the tab host and asks HomeModule for an upgrade check, whose
 * JSON reply may open an UpdateAppDialog. It also starts PollingService when a login token exists,
 * enables Umeng push, and opens TopFirstActivity on the first launch. The static position field
 * lets other code pick a tab, which onResume selects once. Selecting the fourth tab without a
 * token opens LoginActivity and returns to the first tab.
 */
package hongbao.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetailFragment;
import hongbao.app.activity.houActivity.ShoppingCartFragment;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.activity.mineActivity.MyFragment;
import hongbao.app.activity.startActivity.TopFirstActivity;
import hongbao.app.card.CardFragment;
import hongbao.app.mode.HomeModule;
import hongbao.app.service.PollingService;
import hongbao.app.ui.UpdateAppDialog;
import hongbao.app.volley.VolleyError;

import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {
    private FragmentTabHost mTabHost;

    /**
     * tabName, tabPic and mFragmentArray are parallel arrays indexed by tab, and the names also
     * serve as tab tags. All three must keep the same length and order.
     */
    private String[] tabName = {"闪购", "闪讯", "购物车", "管理"};

    private int[] tabPic = {R.drawable.tab_home, R.drawable.tab_home_flavor, R.drawable.tab_shopping_cart, R.drawable.tab_my};


    private Class[] mFragmentArray = new Class[]{CardFragment.class, CommunityDetailFragment.class, ShoppingCartFragment.class, MyFragment.class};

    private String preTag = tabName[0];
    private TextView text;

    public static final String MAIN_IS_FIRST_OPEN = "is_first_open";

    private TextView redNum;
    private RelativeLayout rl_one_background;
    private ImageView iv_tran_middle;
    private ImageView iv_tran_bottom;


    /**
     * Holds the tab index to select on the next onResume, where -1 means none. It starts at 0, so
     * the first resume selects the first tab.
     */
    public static int position = 0;

    private PushAgent mPushAgent; //友盟推送
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rl_one_background = (RelativeLayout) findViewById(R.id.rl_one_background);
        iv_tran_middle = (ImageView) findViewById(R.id.iv_tran_middle);
        iv_tran_bottom = (ImageView) findViewById(R.id.iv_tran_bottom);
        iv_tran_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the bottom image hides the whole rl_one_background overlay.
                rl_one_background.setVisibility(View.GONE);
            }
        });

        initFragmentTabHost();
        checkVersion();
        // 在线时长：有登录用户时上报
        if (!TextUtils.isEmpty(App.getInstance().getToken())) startService(new Intent(this, PollingService.class));

        // 友盟推送
        mPushAgent = PushAgent.getInstance(MainActivity.this);
        mPushAgent.enable();
        mPushAgent.setNotificationPlaySound(1);

        mPushAgent.onAppStart();
        mPushAgent.enable(mRegisterCallback);

        UmengRegistrar.getRegistrationId(this);

        // FIRST defaults to true. It is written as false with commit before the intro activity
        // starts, so the intro opens only once unless app data is cleared.
        SharedPreferences setting = getSharedPreferences(MAIN_IS_FIRST_OPEN,0);
        Boolean user_first = setting.getBoolean("FIRST",true);
        if(user_first){//第一次
            setting.edit().putBoolean("FIRST",false).commit();
            startActivity(new Intent(MainActivity.this,TopFirstActivity.class).putExtra("type","0"));
        }

    }

    private void initFragmentTabHost() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab, and each tab's fragment is placed in the realtabcontent
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = mFragmentArray.length;
        for (int i = 0; i < count; i++) {
            // 为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabName[i]).setIndicator(getIndicatorView(tabPic[i], tabName[i]));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
        }

        try {
            // Exceptions from selecting the initial tab or setting the listener are only printed.
            mTabHost.setCurrentTabByTag(tabName[0]);
            mTabHost.setOnTabChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 版本更新
     */
    private void checkVersion() {
        String pkName = getPackageName();
        try {
            // Any failure, including an unknown package name, is caught and skips the upgrade
            // check.
            String versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(pkName, 0).versionCode;
            // The request uses a ResultHandler with request number 0, and successHandle below
            // reads its reply as a JSONObject.
            HomeModule.getInstance().upgrade(new ResultHandler(0), versionCode, 1, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        JSONObject json = (JSONObject) obj;
        // The dialog opens only when update is exactly "Yes". optString returns an empty string
        // for missing keys, so any missing field reaches the dialog as empty text.
        if (json.optString("update").equals("Yes")) {
            String message = json.optString("update_log");
            String path = json.optString("path");
            String versionName = json.optString("versionName");
            new UpdateAppDialog(this, message, path, versionName).show();
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        VolleyError error = (VolleyError) obj;
        checkError(error);
        App.sendToastMessage(error.getMessage());
    }


    private View getIndicatorView(int res, String name) {
        View v = getLayoutInflater().inflate(R.layout.tab_item, null);
        ImageView image = (ImageView) v.findViewById(R.id.tab_image);
        image.setBackgroundResource(res);
        text = (TextView) v.findViewById(R.id.tab_text);
        text.setText(name);
        return v;
    }

    /**
     * A num of 0 or less hides the badge, 1 to 99 shows the number, and anything above 99 shows
     * dots; for example, 150 shows dots. Nothing happens while redNum is null.
     */
    public void setRedNum(int num) {
        if (redNum != null) {
            if (num <= 0) {
                redNum.setVisibility(View.GONE);
            } else {
                redNum.setVisibility(View.VISIBLE);
                if (num > 99) {
                    redNum.setText("···");
                } else {
                    redNum.setText(num + "");
                }

            }
        }
    }

    /**
     * type 0 首页  1.闪讯 2.购物车 3 我的
     *
     * @param i
     */
    public void checkItem(int i) {
        try {
            // An index outside 0..3 throws ArrayIndexOutOfBoundsException, which is caught and
            // printed.
            mTabHost.setCurrentTabByTag(tabName[i]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting position to -1 makes the requested tab apply once rather than on every resume.
        if (position > -1) {
            checkItem(position);
            position = -1;
        }

    }

    @Override
    protected void back() {
        App.getInstance().finishAllActivity();
        exit();
    }

    @Override
    public void onTabChanged(String tabId) {
        if (tabId.equals(tabName[1])) {
            checkItem(1);
        } else if (tabId.equals(tabName[3])) {
            // The management tab needs a login token. Without one, the login screen opens, the
            // first tab is selected again and preTag records the refused tab.
            if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                checkItem(3);
            } else {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                checkItem(0);
                preTag = tabId;
            }
        } else {
            preTag = tabId;
        }

    }

    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
        @Override
        public void onRegistered(String s) {
            // Posts the logging to a new Handler on the looper of the thread that runs the
            // callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    String registrationId = s;
                    Log.d("device_token", registrationId);
                    System.out.println("201608151811-----" + registrationId);
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
