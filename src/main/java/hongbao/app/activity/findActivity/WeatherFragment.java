/*
 * Shows a city's weather: life-style indices, current conditions, today's low and high, and a grid
 * of forecast entries. initData asks HomeModule for the city stored in App, and the search button
 * asks for whatever city is typed in the box. successHandle parses each JSON reply straight into
 * the text views and hands the decoded "list" entries to hotMovieAdapter. A load appends to
 * constellationListBeanList, while a search clears it first. Pulling the scroll view either way
 * only ends the refresh animation, and a second grid opens RoarDetailsActivity for the tapped
 * HometownBean.
 */
package hongbao.app.activity.findActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.adapter.VideoShopAdapter;
import hongbao.app.bean.HometownBean;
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
 * FileName: 天气
 */
public class WeatherFragment extends BaseFragment {
    /**
     * Request codes passed to ResultHandler and switched on in successHandle; the load appends
     * rows, while the search clears the list first so its rows replace the old ones.
     */
    public static final int GET_TV_LIST = 1;
    public static final int GET_TV_SEARCH = 2;

    private PullToRefreshScrollView sc;
    private ScrollView refreshableView;
    private TextView tv_search, tv_time;
    private EditText et_search;
    private TextView tv_yundong_value, tv_yundong_title, tv_ganmao_title, tv_ganmao_value, tv_xiche_value, tv_xiche_title;
    private TextView tv_kongtiao_value, tv_kongtiao_title, tv_wuran_value, tv_wuran_title, tv_chuanyi_value;
    private TextView tv_chuanyi_title, tv_ziwaixian_value, tv_ziwaixian_title, tv_back, tv_dream_detail, tv_today;
    private TextView tv_tomorrow, tv_week, tv_next_week, tv_month, tv_year;
    private TextView tv_temperature, tv_constellation;
    private ImageView iv_constellation;

    private PullToRefreshGridView ptr2;
    private GridView ptrRefreshableView;

    private int pageNumber = 1;
    private int pageSize = 20;
    private HotMovieAdapter hotMovieAdapter;

    private String ziwaixian_title, ziwaixian_value, chuanyi_title, chuanyi_value, wuran_title, wuran_value, kongtiao_title,
            kongtiao_value;
    private String xiche_title, xiche_value, ganmao_title, ganmao_value, yundong_title, yundong_value, direct, time, city_name,
            humidity, img, power, date, info, weatherWeek, temperature, week, constellationName;
    private GridViewExtend ptr;

    private List<HometownBean> hometownBeanList;
    private GridViewExtend gridView_extend;
    private VideoShopAdapter videoShopAdapter;
    private LinearLayout ll_products_area;
    private View layout_gridviewextend;
    /**
     * Result code for the HometownBean list; its case fills videoShopAdapter and attaches the
     * inflated grid layout.
     */
    private static final int GET_VIDEO_SHOP_SUCCESS = 13;

    private List<ConstellationListBean> listUpdate;
    /**
     * Created at construction so the first addAll has a list to fill; this same instance is handed
     * to hotMovieAdapter on every reply.
     */
    private List<ConstellationListBean> constellationListBeanList = new ArrayList<>();
    private List<ConstellationListBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_movie;
    }

    @SuppressWarnings("static-access")
    @Override
    protected void initView(View rootView) {
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        // Pre-filling the box with the stored city means tapping search without editing asks again
        // for the same city.
        et_search.setText(App.getInstance().getMcity());
        tv_search = (TextView) rootView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialogUtil.showLoading(WeatherFragment.this);
                // Trimming makes a box holding only spaces send "", the same value initData sends
                // when no city is stored.
                HomeModule.getInstance().weatherList(new ResultHandler(GET_TV_SEARCH), et_search.getText().toString().trim());
            }
        });

        iv_constellation = (ImageView) rootView.findViewById(R.id.iv_constellation);
        tv_constellation = (TextView) rootView.findViewById(R.id.tv_constellation);
        tv_today = (TextView) rootView.findViewById(R.id.tv_today);
        tv_tomorrow = (TextView) rootView.findViewById(R.id.tv_tomorrow);
        tv_week = (TextView) rootView.findViewById(R.id.tv_week);
        tv_next_week = (TextView) rootView.findViewById(R.id.tv_next_week);
        tv_month = (TextView) rootView.findViewById(R.id.tv_month);
        tv_year = (TextView) rootView.findViewById(R.id.tv_year);

        tv_temperature = (TextView) rootView.findViewById(R.id.tv_temperature);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);

        sc = (PullToRefreshScrollView) rootView.findViewById(R.id.ptr);
        refreshableView = sc.getRefreshableView();
        // BOTH enables pulling down and pulling up, and OnRefreshListener2 routes each direction
        // to its own callback below.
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

        ptr = (GridViewExtend) rootView.findViewById(R.id.my_gridview);
        hotMovieAdapter = new HotMovieAdapter(getActivity());

        tv_ziwaixian_title = (TextView) rootView.findViewById(R.id.tv_ziwaixian_title);
        tv_ziwaixian_value = (TextView) rootView.findViewById(R.id.tv_ziwaixian_value);

        tv_chuanyi_title = (TextView) rootView.findViewById(R.id.tv_chuanyi_title);
        tv_chuanyi_value = (TextView) rootView.findViewById(R.id.tv_chuanyi_value);

        tv_wuran_title = (TextView) rootView.findViewById(R.id.tv_wuran_title);
        tv_wuran_value = (TextView) rootView.findViewById(R.id.tv_wuran_value);

        tv_kongtiao_title = (TextView) rootView.findViewById(R.id.tv_kongtiao_title);
        tv_kongtiao_value = (TextView) rootView.findViewById(R.id.tv_kongtiao_value);
        tv_xiche_title = (TextView) rootView.findViewById(R.id.tv_xiche_title);
        tv_xiche_value = (TextView) rootView.findViewById(R.id.tv_xiche_value);
        tv_ganmao_title = (TextView) rootView.findViewById(R.id.tv_ganmao_title);
        tv_ganmao_value = (TextView) rootView.findViewById(R.id.tv_ganmao_value);
        tv_yundong_title = (TextView) rootView.findViewById(R.id.tv_yundong_title);
        tv_yundong_value = (TextView) rootView.findViewById(R.id.tv_yundong_value);

        ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
        // Inflated with no parent, so it is not shown until the GET_VIDEO_SHOP_SUCCESS case adds
        // it to ll_products_area.
        layout_gridviewextend = getActivity().getLayoutInflater().inflate(R.layout.layout_gridviewextend_two, null);
        gridView_extend = (GridViewExtend) layout_gridviewextend.findViewById(R.id.gridView_extend);
        videoShopAdapter = new VideoShopAdapter(getActivity());
        gridView_extend.setAdapter(videoShopAdapter);
        gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lookup sits in a try, so a tap while hometownBeanList is still null, or at a
                // position past its end, only prints a stack trace instead of crashing.
                try {
                    Intent intent;
                    intent = new Intent(getActivity(), RoarDetailsActivity.class);
                    // Passes the tapped bean's id as the "id" extra; the position indexes
                    // hometownBeanList, the same list given to videoShopAdapter.
                    intent.putExtra("id", hometownBeanList.get(position).getId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The loading dialog shown here is dismissed at the top of the matching successHandle
        // case.
        ProgressDialogUtil.showLoading(this);
        // Comparing "".equals first cannot throw on null. With a null city, "".equals(null) is
        // false, so the test moves on to != null, which fails, and the else branch sends "". Null
        // and empty therefore both request with an empty city.
        if (!"".equals(App.getInstance().getMcity()) && App.getInstance().getMcity() != null) {
            HomeModule.getInstance().weatherList(new ResultHandler(GET_TV_LIST), App.getInstance().getMcity());
        } else {
            HomeModule.getInstance().weatherList(new ResultHandler(GET_TV_LIST), "");
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        // The base class handles the result first; after that the switch picks the work by the
        // code the request was tagged with.
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_TV_LIST:
                // Dismissing before parsing closes the dialog even if the parse below throws and
                // is swallowed.
                ProgressDialogUtil.dismiss(this);
                try {
                    String life;
                    String realtime;
                    String weatherList;
                    // The reply text must be a JSON object with "life", "realtime", "list",
                    // "todayminWd" and "todaymaxWd". Any missing key makes getString throw, which
                    // stops the update at that point and leaves the remaining views with their old
                    // text.
                    JSONObject json = new JSONObject(obj.toString());
                    life = json.getString("life");
                    // getString returns the nested object as JSON text, which is parsed again here
                    // to read its fields.
                    JSONObject jsonLife = new JSONObject(life.toString());

                    ziwaixian_title = jsonLife.getString("ziwaixian_title");
                    // Each index title is shown as a fixed label with the reply's title in
                    // parentheses, e.g. a title "强" gives "紫外线指数(强)".
                    tv_ziwaixian_title.setText("紫外线指数(" + ziwaixian_title + ")");
                    ziwaixian_value = jsonLife.getString("ziwaixian_value");
                    tv_ziwaixian_value.setText(ziwaixian_value);
                    chuanyi_title = jsonLife.getString("chuanyi_title");
                    tv_chuanyi_title.setText("穿衣指数(" + chuanyi_title + ")");
                    chuanyi_value = jsonLife.getString("chuanyi_value");
                    tv_chuanyi_value.setText(chuanyi_value);
                    wuran_title = jsonLife.getString("wuran_title");
                    tv_wuran_title.setText("污染指数(" + wuran_title + ")");
                    wuran_value = jsonLife.getString("wuran_value");
                    tv_wuran_value.setText(wuran_value);
                    kongtiao_title = jsonLife.getString("kongtiao_title");
                    tv_kongtiao_title.setText("空调指数(" + kongtiao_title + ")");
                    kongtiao_value = jsonLife.getString("kongtiao_value");
                    tv_kongtiao_value.setText(kongtiao_value);
                    xiche_title = jsonLife.getString("xiche_title");
                    tv_xiche_title.setText("洗车指数(" + xiche_title + ")");
                    xiche_value = jsonLife.getString("xiche_value");
                    tv_xiche_value.setText(xiche_value);
                    ganmao_title = jsonLife.getString("ganmao_title");
                    tv_ganmao_title.setText("感冒指数(" + ganmao_title + ")");
                    ganmao_value = jsonLife.getString("ganmao_value");
                    tv_ganmao_value.setText(ganmao_value);
                    yundong_title = jsonLife.getString("yundong_title");
                    tv_yundong_title.setText("运动指数(" + yundong_title + ")");
                    yundong_value = jsonLife.getString("yundong_value");
                    tv_yundong_value.setText(yundong_value);

                    realtime = json.getString("realtime");
                    JSONObject jsonRealtime = new JSONObject(realtime.toString());

                    direct = jsonRealtime.getString("direct");
                    // The view names do not match their contents: tv_today shows the wind
                    // direction, tv_tomorrow the wind power, tv_week the humidity label and
                    // tv_next_week its value.
                    tv_today.setText(direct);
                    time = jsonRealtime.getString("time");
                    jsonRealtime.getString("moon");
                    city_name = jsonRealtime.getString("city_name");

                    humidity = jsonRealtime.getString("humidity");
                    tv_week.setText("湿度");
                    tv_next_week.setText(humidity);

                    img = jsonRealtime.getString("img");
                    if ("1".equals(img) || "2".equals(img) || "3".equals(img) || "4".equals(img) || "5".equals(img)
                            || !"6".equals(img)) {
                    }

                    power = jsonRealtime.getString("power");
                    tv_tomorrow.setText(power);
                    jsonRealtime.getString("date");
                    info = jsonRealtime.getString("info");
                    // Joins the city and weather description, e.g. "Beijing" and "晴" give "Beijing
                    // | 晴".
                    tv_constellation.setText(city_name + " | " + info);

                    temperature = jsonRealtime.getString("temperature");
                    // The degree sign is appended to the raw value, e.g. "25" shows as "25°".
                    tv_temperature.setText(temperature + "°");

                    tv_month.setText("温度");

                    week = jsonRealtime.getString("week");
                    // Maps "1" to "7" onto Monday through Sunday. For any other value weatherWeek
                    // keeps whatever it held before, and before any match it is null, which string
                    // concatenation prints as "null".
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

                    // Weekday and time joined by a space, e.g. week "3" and time "14:00" give "星期三
                    // 14:00".
                    tv_time.setText(weatherWeek + " " + time);

                    weatherList = json.getString("list");

                    // constellationName holds today's low and date holds today's high; "18" and
                    // "26" give "18°/26°".
                    constellationName = json.getString("todayminWd");
                    date = json.getString("todaymaxWd");
                    tv_year.setText(constellationName + "°/" + date + "°");

                    // The anonymous TypeToken subclass keeps the generic element type, so the
                    // parser can build ConstellationListBean objects rather than untyped maps.
                    Type type = new TypeToken<List<ConstellationListBean>>() {
                    }.getType();
                    list = (List<ConstellationListBean>) GSONUtils.parseJson(type, weatherList);
                    // Appends without clearing, so each GET_TV_LIST reply adds its rows after any
                    // already in the list.
                    constellationListBeanList.addAll(list);

                    hotMovieAdapter.setList(constellationListBeanList);
                    // The adapter is re-attached on every reply so the grid rebinds to the updated
                    // list.
                    ptr.setAdapter(hotMovieAdapter);

                    // This is reached only when every key above parsed; on an exception the pull
                    // indicator is not stopped here.
                    sc.onRefreshComplete();// 刷新完毕

                } catch (Exception e) {
                }
                break;
            case GET_TV_SEARCH:
                // Clearing before parsing means a search shows only its own rows, even if the
                // parse later fails and leaves the grid empty.
                constellationListBeanList.clear();
                ProgressDialogUtil.dismiss(this);
                // Same parsing and view updates as the GET_TV_LIST case, so a change to a key or a
                // view must be made in both blocks.
                try {
                    String life;
                    String realtime;
                    String weatherList;
                    JSONObject json = new JSONObject(obj.toString());
                    life = json.getString("life");
                    JSONObject jsonLife = new JSONObject(life.toString());

                    ziwaixian_title = jsonLife.getString("ziwaixian_title");
                    tv_ziwaixian_title.setText("紫外线指数(" + ziwaixian_title + ")");
                    ziwaixian_value = jsonLife.getString("ziwaixian_value");
                    tv_ziwaixian_value.setText(ziwaixian_value);
                    chuanyi_title = jsonLife.getString("chuanyi_title");
                    tv_chuanyi_title.setText("穿衣指数(" + chuanyi_title + ")");
                    chuanyi_value = jsonLife.getString("chuanyi_value");
                    tv_chuanyi_value.setText(chuanyi_value);
                    wuran_title = jsonLife.getString("wuran_title");
                    tv_wuran_title.setText("污染指数(" + wuran_title + ")");
                    wuran_value = jsonLife.getString("wuran_value");
                    tv_wuran_value.setText(wuran_value);
                    kongtiao_title = jsonLife.getString("kongtiao_title");
                    tv_kongtiao_title.setText("空调指数(" + kongtiao_title + ")");
                    kongtiao_value = jsonLife.getString("kongtiao_value");
                    tv_kongtiao_value.setText(kongtiao_value);
                    xiche_title = jsonLife.getString("xiche_title");
                    tv_xiche_title.setText("洗车指数(" + xiche_title + ")");
                    xiche_value = jsonLife.getString("xiche_value");
                    tv_xiche_value.setText(xiche_value);
                    ganmao_title = jsonLife.getString("ganmao_title");
                    tv_ganmao_title.setText("感冒指数(" + ganmao_title + ")");
                    ganmao_value = jsonLife.getString("ganmao_value");
                    tv_ganmao_value.setText(ganmao_value);
                    yundong_title = jsonLife.getString("yundong_title");
                    tv_yundong_title.setText("运动指数(" + yundong_title + ")");
                    yundong_value = jsonLife.getString("yundong_value");
                    tv_yundong_value.setText(yundong_value);

                    realtime = json.getString("realtime");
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
                    if ("1".equals(img) || "2".equals(img) || "3".equals(img) || "4".equals(img) || "5".equals(img)
                            || !"6".equals(img)) {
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

                    weatherList = json.getString("list");

                    constellationName = json.getString("todayminWd");
                    date = json.getString("todaymaxWd");
                    tv_year.setText(constellationName + "°/" + date + "°");

                    Type type = new TypeToken<List<ConstellationListBean>>() {
                    }.getType();
                    list = (List<ConstellationListBean>) GSONUtils.parseJson(type, weatherList);
                    constellationListBeanList.addAll(list);

                    hotMovieAdapter.setList(constellationListBeanList);
                    ptr.setAdapter(hotMovieAdapter);

                    // Ends the pull indicator for a successful search; a swallowed exception skips
                    // this call.
                    sc.onRefreshComplete();// 刷新完毕
                } catch (Exception e) {
                }
                break;
            case GET_VIDEO_SHOP_SUCCESS:
                ProgressDialogUtil.dismiss(this);
                // Unchecked cast: obj must already be a List of HometownBean, and the item click
                // handler indexes this same list.
                hometownBeanList = (List<HometownBean>) obj;
                videoShopAdapter.setList(hometownBeanList);
                // A view can have only one parent, so this case can run at most once; a second
                // addView of the same layout would throw IllegalStateException.
                ll_products_area.addView(layout_gridviewextend);
                break;

        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // Failures need no work beyond the base class, so any dialog shown by the caller is left
        // to it.
        super.faieldHandle(obj, netNum);
    }

    /**
     * 下拉刷新
     **/
    public void onRefresh() {
        // Resets the page counter, then only stops the pull indicator; no new request is sent, so
        // the weather shown does not change.
        pageNumber = 1;
        sc.onRefreshComplete();
    }

    /**
     * 加载更多
     **/
    public void onLoad() {
        // Pulling up only stops the indicator, so no further rows are loaded.
        sc.onRefreshComplete();
    }
}
