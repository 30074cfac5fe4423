/*
 * Shows the user's orders for one status in a pull-to-refresh list, requested 20 per page through
 * HomeModule.myOrderList with W_STATE as the status. A load starts from onResume, a pull-down
 * (onRefresh) or a pull-up (onLoad). Each reply comes back tagged W_GET or CANCEL to successHandle
 * or faieldHandle, which fill the adapter and choose between the list and the empty view. All
 * these paths share pageNumber: page 1 replaces the rows and later pages append. Deleting an order
 * stores its row position in cancelItem, asks for confirmation, and removes the row only after the
 * server call succeeds.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.ShopInterestedCommunityActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.mineActivity.myorder.orderdetail.OrderDetailActivity;
import hongbao.app.adapter.AlreadyCompleteAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.VolleyError;

import java.util.List;

public class AlreadyCompleteActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request tags: the value handed to ResultHandler comes back as netNum and picks the branch in
	 * successHandle and faieldHandle.
	 */
	public static final int W_GET = 0;
	public static final int CANCEL = 2;
	/**
	 * Request code for the detail screens; a RESULT_OK return under this code triggers a reload
	 * from page 1.
	 */
	public static final int TO_ORDER = 1;
	private PullToRefreshListView ptr;
	private ListView lv_orders;
	private View v_null;
	/**
	 * Page last requested. onResume and onRefresh set it to 1, onLoad raises it before sending,
	 * and a failed load lowers it again.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;// 每次加载数量
	/**
	 * Status value sent as the last argument of myOrderList; it is the only request argument that
	 * differs from AlreadyRemoveActivity.
	 */
	public static final int W_STATE = 4;
	private AlreadyCompleteAdapter adapter;
	/**
	 * Adapter position of the row waiting to be deleted; set in cancelOrder and read when the
	 * CANCEL reply succeeds, -1 until a deletion is first asked for.
	 */
	private int cancelItem = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_getgood_layout);
		setTitleImg(0, "已完成", 0);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, starting again from page 1.
		pageNumber = 1;
		initData();
	}

	private void initData() {
		HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, W_STATE);
	}

	private void initViews() {
		v_null = findViewById(R.id.ll_order_null);
		ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
		lv_orders = ptr.getRefreshableView();
		adapter = new AlreadyCompleteAdapter(this);
		lv_orders.setAdapter(adapter);
		lv_orders.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv_orders.setDividerHeight(CommonUtils.dp2px(this, 10));
		findViewById(R.id.bt_pintuan).setOnClickListener(this);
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

	}

	@Override
	public void onClick(View v) {
		Intent intents;
		switch (v.getId()) {
		// The button in the layout opens ShopInterestedCommunityActivity.
		case R.id.bt_pintuan:
			intents = new Intent(this, ShopInterestedCommunityActivity.class);
			startActivity(intents);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case W_GET:
			// Page 1 replaces the adapter's rows and any later page is appended, so a pull-down
			// after scrolling drops the earlier pages.
			if (pageNumber == 1) {
				adapter.setList((List) obj);
			} else {
				adapter.addList((List) obj);
			}
			// An empty adapter hides the list and shows v_null; the progress dialog and refresh
			// spinner are cleared either way.
			if (adapter.getCount() <= 0) {
				showNullViews(false);
			} else {
				showNullViews(true);
			}
			ProgressDialogUtil.dismiss(this);
			dismissRefresh();
			break;
		case CANCEL:
			makeText("删除订单成功");
			// The row is removed only after the server confirms, and then the list is checked
			// again in case it is now empty.
			adapter.removeItem(cancelItem);
			setViewNull();
			ProgressDialogUtil.dismiss(this);
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		case W_GET:
			ProgressDialogUtil.dismiss(this);
			dismissRefresh();
			// Only failure code 30000 on page 1 swaps in the empty view. Other failures keep the rows
			// already shown.
			if (((VolleyError) obj).getCode() == 30000 && pageNumber == 1) {
				showNullViews(false);
			}
			// Undoes onLoad's increment so the next pull-up asks for the same page: if page 3
			// fails, pageNumber drops back to 2 and the next onLoad requests 3 again.
			if (pageNumber > 1)
				pageNumber--;
			break;
		case CANCEL:
			ProgressDialogUtil.dismiss(this);
			break;

		}
		// The base class handling runs after the list state has been restored.
		super.faieldHandle(obj, netNum);
	};

	private void setViewNull() {
		if (adapter.getCount() > 0)
			showNullViews(true);
		else
			showNullViews(false);
	}

	public void onLoad() {
		pageNumber++;
		HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, W_STATE);
	}

	public void onRefresh() {
		pageNumber = 1;
		HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, W_STATE);
	}

	/**
	 * Started for a result under TO_ORDER, so a RESULT_OK return reloads the list; type is always
	 * "2" from this screen.
	 */
	public void detailOrder(String id) {
		Intent intent = new Intent(this, MyOrderDetailActivity.class);
		intent.putExtra("orderId", id);
		intent.putExtra("type", "2");
		startActivityForResult(intent, TO_ORDER);
	}

	/**
	 * Opens the same screen as detailOrder, with a status extra added.
	 */
	public void applyReturn(String orderId, String status) {
		Intent intent = new Intent(this, MyOrderDetailActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", "2");
		startActivityForResult(intent, TO_ORDER);
	}

	public void getGoodOrder(String orderId) {
		// 进入订单详情页
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", "2");
		startActivityForResult(intent, TO_ORDER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads from page 1 only when a screen opened with TO_ORDER returns RESULT_OK.
		if (requestCode == TO_ORDER && resultCode == RESULT_OK) {
			onRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void dismissRefresh() {
		ptr.onRefreshComplete();
	}

	/**
	 * flag true means there are rows, so the list is shown and the empty view hidden; false does
	 * the opposite.
	 */
	private void showNullViews(boolean flag) {
		ptr.setVisibility(flag ? View.VISIBLE : View.GONE);
		v_null.setVisibility(flag ? View.GONE : View.VISIBLE);
	}

	public void productDetail(String id) {
		Intent intent = new Intent(this, RoarDetailsActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * Only records the position and opens the confirmation dialog; nothing is sent unless the user
	 * confirms.
	 */
	public void cancelOrder(String orderId, int position) {
		cancelItem = position;
		cancelDialog(orderId);
	}

	private void cancelDialog(final String orderId) {
		new DialogCommen(this).setMessage("您确定要删除订单吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

			@Override
			public void okClick(DialogCommen dialogCommen) {
				// Deletes on the server by order id; the row itself is removed in successHandle
				// under CANCEL.
				HomeModule.getInstance().delOrder(new ResultHandler(CANCEL), orderId);
				dialogCommen.dismiss();
			}

			@Override
			public void calcelClick(DialogCommen dialogCommen) {
				dialogCommen.dismiss();
			}
		}).show();
	}

	/**
	 * Opens WuLiuActivity, passing the tracking number and company id as the expressNumber and
	 * expressId extras.
	 */
	public void checkWuliu(String wuliuNumber, String wuliuCompanyId) {
		startActivity(new Intent(this, WuLiuActivity.class).putExtra("expressNumber", wuliuNumber).putExtra("expressId", wuliuCompanyId));

	}

}
