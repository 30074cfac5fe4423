/*
 * Shows horoscope readings for one zodiac sign, chosen by the "num" intent extra. initContext
 * binds six period tabs and a pull-to-refresh grid; initData maps num to a sign name and requests
 * today's reading, and each tab tap requests another period for the same sign. successHandle
 * parses every response as a JSON object, converts its "list" array with Gson into
 * ConstellationListBean items and shows them through ConstllationDetailAdapter. The first load
 * appends to a shared list, while tab responses clear it first, so a tab tap replaces what is on
 * screen.
 */
package hongbao.app.activity.findActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.GSONUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConstellationDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request tags: GET_TV_LIST marks the initial load from initData and GET_TV_SEARCH marks a tab
	 * tap; successHandle branches on them.
	 */
	public static final int GET_TV_LIST = 1;
	public static final int GET_TV_SEARCH = 2;
	private PullToRefreshGridView ptr;
	private GridView ptrRefreshableView;
	private TextView tv_title, tv_constellation;
	private TextView tv_today, tv_tomorrow, tv_week, tv_next_week, tv_month,
			tv_year, tv_dream_detail;
	private ImageView iv_constellation;

	/**
	 * list holds the parsed initial response and listUpdate the latest tab response; both are
	 * copied into constellationListBeanList.
	 */
	private List<ConstellationListBean> list, listUpdate;

	private int pageNumber = 1;
	private int pageSize = 20;
	/**
	 * num is the raw intent extra, a string from "0" to "11"; name is the sign name derived from
	 * it and sent with every request.
	 */
	private String name, num;
	private String constellationName, date;
	private ConstllationDetailAdapter hotMovieAdapter;
	/**
	 * The one list the adapter shows; it starts empty so that the first response can be appended
	 * to it directly.
	 */
	private List<ConstellationListBean> constellationListBeanList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initData runs, since initData picks the sign from it.
		num = getIntent().getStringExtra("num");
		setContentView(R.layout.activity_constllation_detail);
		setTitleImg(0, "星座运势", 0);
		// initContext must come before initData, because initData writes the sign name into
		// tv_title and tv_constellation, which initContext finds.
		initContext();
		initData();
	}

	private void initData() {
		// Indexes run from "0" for 白羊座 to "11" for 双鱼座; for example, "4" gives 狮子座 and a "today"
		// request. For null or any other value no request is sent and name keeps its current
		// value, which is null on first entry.
		if ("0".equals(num)) {
			name = "白羊座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("1".equals(num)) {
			name = "金牛座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("2".equals(num)) {
			name = "双子座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("3".equals(num)) {
			name = "巨蟹座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("4".equals(num)) {
			name = "狮子座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("5".equals(num)) {
			name = "处女座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("6".equals(num)) {
			name = "天秤座";
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("7".equals(num)) {
			name = "天蝎座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("8".equals(num)) {
			name = "射手座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("9".equals(num)) {
			name = "摩羯座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("10".equals(num)) {
			name = "水瓶座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		} else if ("11".equals(num)) {
			name = "双鱼座";
			ProgressDialogUtil.showLoading(this);
			HomeModule.getInstance().constellationList(
					new ResultHandler(GET_TV_LIST), name, "today");
		}
		// The title and the sign label both show the Chinese name, set at once without waiting for
		// the response.
		tv_title.setText(name);
		tv_constellation.setText(name);
	}

	private void initContext() {
		iv_constellation = (ImageView) findViewById(R.id.iv_constellation);
		tv_constellation = (TextView) findViewById(R.id.tv_constellation);
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
		tv_week = (TextView) findViewById(R.id.tv_week);
		tv_next_week = (TextView) findViewById(R.id.tv_next_week);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_today.setOnClickListener(this);
		tv_tomorrow.setOnClickListener(this);
		tv_week.setOnClickListener(this);
		tv_next_week.setOnClickListener(this);
		tv_month.setOnClickListener(this);
		tv_year.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_dream_detail = (TextView) findViewById(R.id.tv_dream_detail);
		ptr = (PullToRefreshGridView) findViewById(R.id.my_gridview);
		ptrRefreshableView = ptr.getRefreshableView();
		ptrRefreshableView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		// BOTH turns on pull-down and pull-up, which here only show a toast and end the animation.
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				onLoad();
			}
		});

		// The adapter is created here but is attached to the grid only in successHandle, once data
		// has arrived.
		hotMovieAdapter = new ConstllationDetailAdapter(ConstellationDetailActivity.this);

	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
			case GET_TV_LIST:
				ProgressDialogUtil.dismiss(ConstellationDetailActivity.this);
				try {
					// The response must be a JSON object with "list", "name" and "date"; getString
					// reads the "list" array back as its JSON text for Gson. A missing key or a
					// parse error throws, and the catch below drops it, so the grid keeps what it
					// had.
					JSONObject json = new JSONObject(obj.toString());
					String wxList = json.getString("list");
					constellationName = json.getString("name");
					date = json.getString("date");
					// The anonymous TypeToken subclass keeps the generic element type at runtime,
					// so Gson builds ConstellationListBean objects rather than plain maps.
					Type grouptype = new TypeToken<List<ConstellationListBean>>() {}.getType();
					list = (List<ConstellationListBean>) GSONUtils.parseJson(grouptype, wxList);
					// Appended, not replaced: GET_TV_LIST is sent only from initData, while the
					// list is still empty.
					constellationListBeanList.addAll(list);
					hotMovieAdapter.setList(constellationListBeanList);
					// Setting the adapter on each response attaches it the first time and makes
					// the grid rebind to the current list after that.
					ptrRefreshableView.setAdapter(hotMovieAdapter);
					ptr.onRefreshComplete();
				} catch (Exception e) {
				}
				break;
			case GET_TV_SEARCH:
				ProgressDialogUtil.dismiss(ConstellationDetailActivity.this);
				// Cleared before parsing, so the newly chosen period replaces the earlier one
				// instead of being added below it; the clear happens even if parsing then fails.
				constellationListBeanList.clear();
				try {
					JSONObject json = new JSONObject(obj.toString());
					String wxList = json.getString("list");
					constellationName = json.getString("name");
					date = json.getString("date");
					Type grouptype = new TypeToken<List<ConstellationListBean>>() {}.getType();
					listUpdate = (List<ConstellationListBean>) GSONUtils.parseJson(grouptype, wxList);
					constellationListBeanList.addAll(listUpdate);
					hotMovieAdapter.setList(constellationListBeanList);
					ptrRefreshableView.setAdapter(hotMovieAdapter);
					ptr.onRefreshComplete();
				} catch (Exception e) {
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
	}


	/**
	 * pageNumber is reset, but no request follows; pull-down only reports that everything is shown
	 * and ends the animation.
	 */
	public void onRefresh() {
		pageNumber = 1;
		Toast.makeText(ConstellationDetailActivity.this, "已经显示全部", Toast.LENGTH_SHORT).show();
		ptr.onRefreshComplete();
	}

	/**
	 * There is nothing more to load; pull-up shows the same toast and ends the animation.
	 */
	public void onLoad() {
		Toast.makeText(ConstellationDetailActivity.this, "已经显示全部", Toast.LENGTH_SHORT).show();
		ptr.onRefreshComplete();
	}

	/**
	 * Each tab re-requests the current sign for its period ("today", "tomorrow", "week",
	 * "nextweek", "month" or "year"), tagged GET_TV_SEARCH, then colors itself main_red_color and
	 * the other five black, so just one tab is highlighted. The colors change at once, before the
	 * response arrives; for example, tapping tv_week for 金牛座 sends name 金牛座 with "week".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_today:
				HomeModule.getInstance().constellationList(new ResultHandler(GET_TV_SEARCH), name, "today");
				tv_today.setTextColor(getResources().getColor(R.color.main_red_color));
				tv_tomorrow.setTextColor(getResources().getColor(R.color.black));
				tv_week.setTextColor(getResources().getColor(R.color.black));
				tv_next_week.setTextColor(getResources().getColor(R.color.black));
				tv_month.setTextColor(getResources().getColor(R.color.black));
				tv_year.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.tv_tomorrow:
				HomeModule.getInstance().constellationList(new ResultHandler(GET_TV_SEARCH), name, "tomorrow");
				tv_today.setTextColor(getResources().getColor(R.color.black));
				tv_tomorrow.setTextColor(getResources().getColor(R.color.main_red_color));
				tv_week.setTextColor(getResources().getColor(R.color.black));
				tv_next_week.setTextColor(getResources().getColor(R.color.black));
				tv_month.setTextColor(getResources().getColor(R.color.black));
				tv_year.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.tv_week:
				HomeModule.getInstance().constellationList(new ResultHandler(GET_TV_SEARCH), name, "week");
				tv_today.setTextColor(getResources().getColor(R.color.black));
				tv_tomorrow.setTextColor(getResources().getColor(R.color.black));
				tv_week.setTextColor(getResources().getColor(R.color.main_red_color));
				tv_next_week.setTextColor(getResources().getColor(R.color.black));
				tv_month.setTextColor(getResources().getColor(R.color.black));
				tv_year.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.tv_next_week:
				HomeModule.getInstance().constellationList(new ResultHandler(GET_TV_SEARCH), name, "nextweek");
				tv_today.setTextColor(getResources().getColor(R.color.black));
				tv_tomorrow.setTextColor(getResources().getColor(R.color.black));
				tv_week.setTextColor(getResources().getColor(R.color.black));
				tv_next_week.setTextColor(getResources().getColor(R.color.main_red_color));
				tv_month.setTextColor(getResources().getColor(R.color.black));
				tv_year.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.tv_month:
				HomeModule.getInstance().constellationList(new ResultHandler(GET_TV_SEARCH), name, "month");
				tv_today.setTextColor(getResources().getColor(R.color.black));
				tv_tomorrow.setTextColor(getResources().getColor(R.color.black));
				tv_week.setTextColor(getResources().getColor(R.color.black));
				tv_next_week.setTextColor(getResources().getColor(R.color.black));
				tv_month.setTextColor(getResources().getColor(R.color.main_red_color));
				tv_year.setTextColor(getResources().getColor(R.color.black));
				break;
			case R.id.tv_year:
				HomeModule.getInstance().constellationList(new ResultHandler(GET_TV_SEARCH), name, "year");
				tv_today.setTextColor(getResources().getColor(R.color.black));
				tv_tomorrow.setTextColor(getResources().getColor(R.color.black));
				tv_week.setTextColor(getResources().getColor(R.color.black));
				tv_next_week.setTextColor(getResources().getColor(R.color.black));
				tv_month.setTextColor(getResources().getColor(R.color.black));
				tv_year.setTextColor(getResources().getColor(R.color.main_red_color));
				break;
		}
	}
}
