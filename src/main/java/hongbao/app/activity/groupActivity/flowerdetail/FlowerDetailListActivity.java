/*
 * Shows a paged, pull-to-refresh list of peach or flower records for one topic, chosen by the
 * "type" and "topicId" extras on the launching intent. Pull-down reloads page 1 and pull-up asks
 * HomeModule for the next page. Each request carries a code, so successHandle replaces the
 * adapter's list after a refresh and appends to it after a load-more. A failed load-more steps the
 * page counter back, so the same page is asked for again next time. With no topicId, no request is
 * sent and only the refresh indicator is stopped.
 */
package hongbao.app.activity.groupActivity.flowerdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.FlowerDetailAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.List;

public class FlowerDetailListActivity extends BaseActivity {

	private PullToRefreshListView ptr;
	private ListView flowers;
	private TextView tv_empty;
	private Context context;
	/**
	 * Page number of the last request, reset to 1 by each refresh.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;
	private FlowerDetailAdapter adapter;
	private String type;
	
	private String topicId="";
	
	private static final int FLOWERS = 0;
	private static final int FLOWERSLOAD = 1;
	/**
	 * Set to the newest instance in onCreate.
	 */
	public static FlowerDetailListActivity instance;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flower_detail_list_layout);
		App.getInstance().pushOneActivity(this);
		instance = this;
		context = this;
		// The intent must carry extras. A type of "1" selects the sent title and empty message;
		// any other value selects the received title.
		type = getIntent().getExtras().getString("type");
		if("1".equals(type)){
			setTitleImg(0,"送桃记录", 0);
		}else{
			setTitleImg(0,"收桃记录", 0);
		}
		initViews();
		initData();
	}
	
	private void initData(){
		// Read after initViews, because onRefresh uses ptr when topicId is missing.
		topicId = getIntent().getExtras().getString("topicId");
		onRefresh();
	}
	
	private void initViews(){
		ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
		flowers = ptr.getRefreshableView();
		flowers.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		flowers.setDividerHeight(1);
		adapter  = new FlowerDetailAdapter(context);
		flowers.setAdapter(adapter);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onLoad();
			}
			
		});
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		if("1".equals(type)){
			tv_empty.setText("暂未送桃！");
		}
	}
	
	private void onLoad() {
		if (topicId != null && !TextUtils.isEmpty(topicId)) {
			// A non-empty type selects peachDetailList, which also passes the type; no type
			// selects flowerDetailList.
			if(!TextUtils.isEmpty(type)){
				// Pre-increment: after a refresh pageNumber is 1, so the first pull-up asks for
				// page 2 and leaves pageNumber at 2.
				HomeModule.getInstance().peachDetailList(new ResultHandler(FLOWERSLOAD), topicId, pageSize, ++pageNumber,type);
			}else{
				HomeModule.getInstance().flowerDetailList(new ResultHandler(FLOWERSLOAD), topicId, pageSize, ++pageNumber);
			}
		} else {
			ptr.onRefreshComplete();
		}
	}

	private void onRefresh() {
		if (topicId != null && !TextUtils.isEmpty(topicId)) {
			pageNumber = 1;
			if(!TextUtils.isEmpty(type)){
				HomeModule.getInstance().peachDetailList(new ResultHandler(FLOWERS),  topicId, pageSize, pageNumber,type);
			}else{
				HomeModule.getInstance().flowerDetailList(new ResultHandler(FLOWERS),  topicId, pageSize, pageNumber);
			}
		} else {
			ptr.onRefreshComplete();
			ProgressDialogUtil.dismiss(this);
		}
	}
	
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		// A failed load-more lowers pageNumber, never below 1, and then falls through to the
		// FLOWERS case to dismiss the dialog and stop the indicator. Failing at page 3 resets it
		// to 2, so the next pull-up asks for 3 again.
		case FLOWERSLOAD:
			if (pageNumber > 1) {
				pageNumber--;
			}
		case FLOWERS:
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			break;
		}
		super.faieldHandle(obj, netNum);
	}
	
	@Override
	protected void successHandle(Object obj, int netNum) {
		// The result may be null; the empty-state text changes only when a refresh returns a
		// non-null list, so it stays as it was otherwise.
		List list = (List) obj;
		switch (netNum) {
		case FLOWERS:
			adapter.setList(list);
			if (list != null) {
				tv_empty.setVisibility(list.size() == 0 ? View.VISIBLE: View.GONE);
			}
			break;
		case FLOWERSLOAD:
			// Load-more appends the page below the rows already shown.
			adapter.addList(list);
			break;
		}
		ProgressDialogUtil.dismiss(this);
		ptr.onRefreshComplete();
	}
}
