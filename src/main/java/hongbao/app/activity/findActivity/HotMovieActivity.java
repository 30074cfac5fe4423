/*
 * Drives a weather screen: views are bound first, then the weather for the app's stored city is
 * requested, and the search button requests it again for whatever city is typed. Each request
 * carries a code in its ResultHandler, and successHandle switches on that code to parse one JSON
 * response. The response's "life", "realtime", "list", "todayminWd" and "todaymaxWd" parts fill
 * the text views, and the daily list goes to HotMovieAdapter for the grid. Both request kinds
 * share one accumulator list, which only a search clears. Pull-to-refresh in either direction
 * fetches nothing; it just ends the pull and shows a toast.
 */
package hongbao.app.activity.findActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.GSONUtils;
import hongbao.app.widget.GridViewExtend;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 天气
 */
public class HotMovieActivity extends BaseActivity {
    /**
     * Request codes passed into ResultHandler and matched again in successHandle: GET_TV_LIST
     * appends to the shared list, GET_TV_SEARCH clears it before appending.
     */
    public static final int GET_TV_LIST = 1;
    public static final int GET_TV_SEARCH = 2;
    private EditText et_search;

    private TextView tv_search;
    private ImageView iv_constellation;
    private TextView tv_dream_detail;
    private TextView tv_back;
    private PullToRefreshScrollView sc;

    private int pageNumber = 1;
    private int pageSize = 20;
    private GridViewExtend ptr;
    /**
     * Holds the days parsed from the latest response before they are copied into
     * constellationListBeanList.
     */
    private List<ConstellationListBean> list;
    private List<ConstellationListBean> listUpdate;
    private HotMovieAdapter hotMovieAdapter;
    private TextView tv_constellation;
    private TextView tv_today;
    private TextView tv_tomorrow;
    private TextView tv_week;
    private TextView tv_next_week;
    private TextView tv_month;
    private TextView tv_year;
    /**
     * constellationName and date receive the response's "todayminWd" and "todaymaxWd" values,
     * shown together in tv_year.
     */
    private String constellationName;
    private String date;
    private String name;
    private String num;
    private PullToRefreshGridView ptr2;
    private ScrollView refreshableView;
    private GridView ptrRefreshableView;

    private TextView tv_ziwaixian_title, tv_ziwaixian_value;
    private TextView tv_chuanyi_title, tv_chuanyi_value;
    private TextView tv_wuran_title, tv_wuran_value;
    private TextView tv_kongtiao_title, tv_kongtiao_value;
    private TextView tv_xiche_title, tv_xiche_value;
    private TextView tv_ganmao_title, tv_ganmao_value;
    private TextView tv_yundong_title, tv_yundong_value;
    private String city_name;
    private String week;
    private String info;
    private String temperature;
    private String direct;
    private String power;
    private String time;
    private String humidity;
    private String img;
    private String ziwaixian_title;
    private String ziwaixian_value;
    private String chuanyi_title;
    private String chuanyi_value;
    private String wuran_title;
    private String wuran_value;
    private String kongtiao_title;
    private String kongtiao_value;
    private String xiche_title;
    private String xiche_value;
    private String ganmao_title;
    private String ganmao_value;
    private String yundong_title;
    private String yundong_value;
    /**
     * Weekday text derived from the realtime "week" digit; it keeps its previous value when a
     * response carries a digit outside 1 to 7.
     */
    private String weatherWeek;
    private TextView tv_temperature;
    private TextView tv_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initContext looks views up, and initContext must run
        // before initData so that every view a response writes to already exists.
        setContentView(R.layout.activity_hot_movie);
        initContext();
        initData();
    }

    /**
     * Shows the loading dialog, then requests the weather; successHandle dismisses the dialog.
     */
    private void initData() {
        ProgressDialogUtil.showLoading(this);
        // The literal comes first in equals, so a null city doesn't throw here. For example, a
        // null city makes the first test true but the null check false, so the else branch sends
        // an empty string; an empty city gives the same result.
        if (!"".equals(App.getInstance().getMcity()) && App.getInstance().getMcity() != null) {

            HomeModule.getInstance().weatherList(new ResultHandler(GET_TV_LIST), App.getInstance().getMcity());
        } else {
            HomeModule.getInstance().weatherList(new ResultHandler(GET_TV_LIST), "");
        }
    }

    /**
     * Shared accumulator for the grid. setList hands the adapter this same list object, so a later
     * clear or addAll here changes what the adapter reads.
     */
    private List<ConstellationListBean> constellationListBeanList = new ArrayList<ConstellationListBean>();

    private void initContext() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        // Prefills the search box with the city used for the first request, so a search with the
        // text unchanged repeats that lookup.
        et_search.setText(App.getInstance().getMcity());
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialogUtil.showLoading(HotMovieActivity.this);
                // Sends the trimmed box text as the city; the GET_TV_SEARCH branch of
                // successHandle dismisses this dialog.
                HomeModule.getInstance().weatherList(new ResultHandler(GET_TV_SEARCH), et_search.getText().toString().trim());
            }
        });
        iv_constellation = (ImageView) findViewById(R.id.iv_constellation);

        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_next_week = (TextView) findViewById(R.id.tv_next_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        tv_time = (TextView) findViewById(R.id.tv_time);
        sc = (PullToRefreshScrollView) findViewById(R.id.ptr);
        refreshableView = sc.getRefreshableView();
        // BOTH enables pulling down and pulling up; the two callbacks below lead to onRefresh and
        // onLoad, and neither one issues a request.
        sc.setMode(PullToRefreshBase.Mode.BOTH);
        sc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onLoad();
            }
        });
        ptr = (GridViewExtend) findViewById(R.id.my_gridview);
        // The adapter is created empty here and attached to the grid only after the first
        // successful response.
        hotMovieAdapter = new HotMovieAdapter(HotMovieActivity.this);

        tv_ziwaixian_title = (TextView) findViewById(R.id.tv_ziwaixian_title);
        tv_ziwaixian_value = (TextView) findViewById(R.id.tv_ziwaixian_value);

        tv_chuanyi_title = (TextView) findViewById(R.id.tv_chuanyi_title);
        tv_chuanyi_value = (TextView) findViewById(R.id.tv_chuanyi_value);

        tv_wuran_title = (TextView) findViewById(R.id.tv_wuran_title);
        tv_wuran_value = (TextView) findViewById(R.id.tv_wuran_value);

        tv_kongtiao_title = (TextView) findViewById(R.id.tv_kongtiao_title);
        tv_kongtiao_value = (TextView) findViewById(R.id.tv_kongtiao_value);

        tv_xiche_title = (TextView) findViewById(R.id.tv_xiche_title);
        tv_xiche_value = (TextView) findViewById(R.id.tv_xiche_value);

        tv_ganmao_title = (TextView) findViewById(R.id.tv_ganmao_title);
        tv_ganmao_value = (TextView) findViewById(R.id.tv_ganmao_value);

        tv_yundong_title = (TextView) findViewById(R.id.tv_yundong_title);
        tv_yundong_value = (TextView) findViewById(R.id.tv_yundong_value);


    }


    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {

        super.successHandle(obj, netNum);

        switch (netNum) {
            case GET_TV_LIST:
                ProgressDialogUtil.dismiss(HotMovieActivity.this);
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    // "life" is read as text and parsed again; getString returns a nested object
                    // as its JSON text, so the second JSONObject sees the same object.
                    String life = json.getString("life");
                    JSONObject jsonLife = new JSONObject(life.toString());
                    // Each life entry is a title/value pair written to the matching pair of views;
                    // the fields keep the last values.
                    ziwaixian_title = jsonLife.getString("ziwaixian_title");
                    tv_ziwaixian_title.setText(ziwaixian_title);
                    ziwaixian_value = jsonLife.getString("ziwaixian_value");
                    tv_ziwaixian_value.setText(ziwaixian_value);
                    chuanyi_title = jsonLife.getString("chuanyi_title");
                    tv_chuanyi_title.setText(chuanyi_title);
                    chuanyi_value = jsonLife.getString("chuanyi_value");
                    tv_chuanyi_value.setText(chuanyi_value);
                    wuran_title = jsonLife.getString("wuran_title");
                    tv_wuran_title.setText(wuran_title);
                    wuran_value = jsonLife.getString("wuran_value");
                    tv_wuran_value.setText(wuran_value);
                    kongtiao_title = jsonLife.getString("kongtiao_title");
                    tv_kongtiao_title.setText(kongtiao_title);
                    kongtiao_value = jsonLife.getString("kongtiao_value");
                    tv_kongtiao_value.setText(kongtiao_value);
                    xiche_title = jsonLife.getString("xiche_title");
                    tv_xiche_title.setText(xiche_title);
                    xiche_value = jsonLife.getString("xiche_value");
                    tv_xiche_value.setText(xiche_value);
                    ganmao_title = jsonLife.getString("ganmao_title");
                    tv_ganmao_title.setText(ganmao_title);
                    ganmao_value = jsonLife.getString("ganmao_value");
                    tv_ganmao_value.setText(ganmao_value);
                    yundong_title = jsonLife.getString("yundong_title");
                    tv_yundong_title.setText(yundong_title);
                    yundong_value = jsonLife.getString("yundong_value");
                    tv_yundong_value.setText(yundong_value);

                    String realtime = json.getString("realtime");
                    JSONObject jsonRealtime = new JSONObject(realtime.toString());
                    // The realtime values go to reused views: direct to tv_today, power to
                    // tv_tomorrow, humidity to tv_next_week labelled by tv_week, and temperature
                    // to tv_temperature labelled by tv_month.
                    direct = jsonRealtime.getString("direct");
                    tv_today.setText(direct);
                    time = jsonRealtime.getString("time");
                    // The result is thrown away, but a missing "moon" key still throws and ends
                    // the update.
                    jsonRealtime.getString("moon");
                    city_name = jsonRealtime.getString("city_name");
                    humidity = jsonRealtime.getString("humidity");
                    tv_week.setText("湿度");
                    tv_next_week.setText(humidity);
                    img = jsonRealtime.getString("img");
                    if ("1".equals(img)) {

                    } else if ("2".equals(img)) {

                    } else if ("3".equals(img)) {

                    } else if ("4".equals(img)) {


                    } else if ("5".equals(img)) {


                    } else if ("6".equals(img)) {


                    }
                    power = jsonRealtime.getString("power");
                    tv_tomorrow.setText(power);
                    jsonRealtime.getString("date");
                    info = jsonRealtime.getString("info");
                    // Header text, e.g. city "Beijing" and info "Sunny" give "Beijing | Sunny".
                    tv_constellation.setText(city_name + " | " + info);
                    temperature = jsonRealtime.getString("temperature");
                    tv_temperature.setText(temperature + "°");
                    tv_month.setText("温度");
                    week = jsonRealtime.getString("week");
                    // Maps "1" through "7" to Monday through Sunday in Chinese. With week "3" and
                    // time "14:00", tv_time shows "星期三 14:00". If the first response carries an
                    // unmapped value, weatherWeek is still null and string concatenation prints
                    // "null 14:00".
                    if ("1".equals(week)) {
                        weatherWeek = "星期一";

                    } else if ("2".equals(week)) {
                        weatherWeek = "星期二";

                    } else if ("3".equals(week)) {
                        weatherWeek = "星期三";

                    } else if ("4".equals(week)) {
                        weatherWeek = "星期四";

                    } else if ("5".equals(week)) {
                        weatherWeek = "星期五";

                    } else if ("6".equals(week)) {
                        weatherWeek = "星期六";

                    } else if ("7".equals(week)) {
                        weatherWeek = "星期日";

                    }
                    tv_time.setText(weatherWeek + " " + time);
                    // The daily forecast stays as JSON text here and is parsed further down
                    // through Gson.
                    String weatherList = json.getString("list");
                    constellationName = json.getString("todayminWd");
                    date = json.getString("todaymaxWd");
                    // With todayminWd "12" and todaymaxWd "20", tv_year shows "12°/20°".
                    tv_year.setText(constellationName + "°" + "/" + date + "°");


                    // The anonymous TypeToken subclass keeps the generic type
                    // List<ConstellationListBean>, so the parser can build typed beans instead of
                    // raw maps.
                    Type type = new TypeToken<List<ConstellationListBean>>() {
                    }.getType();
                    list = (List<ConstellationListBean>) GSONUtils.parseJson(type, weatherList);
                    // This branch never clears, so a second GET_TV_LIST response would add its
                    // days after those already shown.
                    constellationListBeanList.addAll(list);

                    // setList notifies the adapter. Setting the same adapter on the grid again on
                    // every response is how the grid first gets its adapter.
                    hotMovieAdapter.setList(constellationListBeanList);
                    ptr.setAdapter(hotMovieAdapter);


                    // Ends a pull animation if one is running; it is reached only when every key
                    // above was present.
                    sc.onRefreshComplete();
                } catch (Exception e) {

                }
                break;
            case GET_TV_SEARCH:

                // The clear runs before the try, so if parsing fails the shared list stays empty
                // while the adapter, which holds the same list, receives no notification.
                constellationListBeanList.clear();
                ProgressDialogUtil.dismiss(HotMovieActivity.this);
                try {
                    // Same parsing and view mapping as the GET_TV_LIST branch; a change to the
                    // response format must be made in both branches.
                    JSONObject json = new JSONObject(obj.toString());
                    String life = json.getString("life");
                    JSONObject jsonLife = new JSONObject(life.toString());
                    ziwaixian_title = jsonLife.getString("ziwaixian_title");
                    tv_ziwaixian_title.setText(ziwaixian_title);
                    ziwaixian_value = jsonLife.getString("ziwaixian_value");
                    tv_ziwaixian_value.setText(ziwaixian_value);
                    chuanyi_title = jsonLife.getString("chuanyi_title");
                    tv_chuanyi_title.setText(chuanyi_title);
                    chuanyi_value = jsonLife.getString("chuanyi_value");
                    tv_chuanyi_value.setText(chuanyi_value);
                    wuran_title = jsonLife.getString("wuran_title");
                    tv_wuran_title.setText(wuran_title);
                    wuran_value = jsonLife.getString("wuran_value");
                    tv_wuran_value.setText(wuran_value);
                    kongtiao_title = jsonLife.getString("kongtiao_title");
                    tv_kongtiao_title.setText(kongtiao_title);
                    kongtiao_value = jsonLife.getString("kongtiao_value");
                    tv_kongtiao_value.setText(kongtiao_value);
                    xiche_title = jsonLife.getString("xiche_title");
                    tv_xiche_title.setText(xiche_title);
                    xiche_value = jsonLife.getString("xiche_value");
                    tv_xiche_value.setText(xiche_value);
                    ganmao_title = jsonLife.getString("ganmao_title");
                    tv_ganmao_title.setText(ganmao_title);
                    ganmao_value = jsonLife.getString("ganmao_value");
                    tv_ganmao_value.setText(ganmao_value);
                    yundong_title = jsonLife.getString("yundong_title");
                    tv_yundong_title.setText(yundong_title);
                    yundong_value = jsonLife.getString("yundong_value");
                    tv_yundong_value.setText(yundong_value);

                    String realtime = json.getString("realtime");
                    JSONObject jsonRealtime = new JSONObject(realtime.toString());
                    direct = jsonRealtime.getString("direct");
                    tv_today.setText(direct);
                    time = jsonRealtime.getString("time");
                    jsonRealtime.getString("moon");
                    city_name = jsonRealtime.getString("city_name");
                    humidity = jsonRealtime.getString("humidity");
                    tv_week.setText("湿度");
                    tv_next_week.setText(humidity);
                    img = jsonRealtime.getString("img");
                    if ("1".equals(img)) {

                    } else if ("2".equals(img)) {

                    } else if ("3".equals(img)) {

                    } else if ("4".equals(img)) {


                    } else if ("5".equals(img)) {


                    } else if ("6".equals(img)) {


                    }
                    power = jsonRealtime.getString("power");
                    tv_tomorrow.setText(power);
                    jsonRealtime.getString("date");
                    info = jsonRealtime.getString("info");
                    tv_constellation.setText(city_name + " | " + info);
                    temperature = jsonRealtime.getString("temperature");
                    tv_temperature.setText(temperature + "°");
                    tv_month.setText("温度");
                    week = jsonRealtime.getString("week");
                    if ("1".equals(week)) {
                        weatherWeek = "星期一";

                    } else if ("2".equals(week)) {
                        weatherWeek = "星期二";

                    } else if ("3".equals(week)) {
                        weatherWeek = "星期三";

                    } else if ("4".equals(week)) {
                        weatherWeek = "星期四";

                    } else if ("5".equals(week)) {
                        weatherWeek = "星期五";

                    } else if ("6".equals(week)) {
                        weatherWeek = "星期六";

                    } else if ("7".equals(week)) {
                        weatherWeek = "星期日";

                    }
                    tv_time.setText(weatherWeek + " " + time);
                    String weatherList = json.getString("list");
                    constellationName = json.getString("todayminWd");
                    date = json.getString("todaymaxWd");
                    tv_year.setText(constellationName + "°" + "/" + date + "°");


                    Type type = new TypeToken<List<ConstellationListBean>>() {
                    }.getType();
                    list = (List<ConstellationListBean>) GSONUtils.parseJson(type, weatherList);
                    constellationListBeanList.addAll(list);

                    hotMovieAdapter.setList(constellationListBeanList);
                    ptr.setAdapter(hotMovieAdapter);


                    // Reached only when parsing succeeds, like the matching call in the list
                    // branch.
                    sc.onRefreshComplete();
                } catch (Exception e) {

                }
                break;
        }

    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
    }

    /**
     * Pull-down handler: resets pageNumber, ends the pull and shows a toast saying everything is
     * already shown, with no new request.
     */
    public void onRefresh() {

        pageNumber = 1;
        sc.onRefreshComplete();
        Toast.makeText(HotMovieActivity.this, "已经显示全部", Toast.LENGTH_SHORT).show();

    }

    /**
     * Pull-up handler: ends the pull and shows the same toast; no more data is loaded.
     */
    public void onLoad() {

        sc.onRefreshComplete();
        Toast.makeText(HotMovieActivity.this, "已经显示全部", Toast.LENGTH_SHORT).show();

    }


}
