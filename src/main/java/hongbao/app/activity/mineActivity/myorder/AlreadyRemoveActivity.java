/*
 * Lists the user's orders with status W_STATE in a pull-to-refresh list, 20 per requested page,
 * through HomeModule.myOrderList. onResume and a pull-down reload from page 1, and a pull-up asks
 * for the next page. Replies tagged W_GET or CANCEL reach successHandle or faieldHandle, which
 * update the adapter and switch between the list and v_null. pageNumber is the state shared by
 * these paths. A deletion remembers the row position, waits for the user to confirm, and drops the
 * row only when the server reports success.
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
import hongbao.app.adapter.AlreadyRemoveAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.VolleyError;

import java.util.List;

public class AlreadyRemoveActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tags that route each reply to its branch in successHandle and faieldHandle through the
	 * netNum argument.
	 */
	public static final int W_GET = 0;
	public static final int CANCEL = 2;
	/**
	 * Request code used for every detail screen started from here; only a RESULT_OK return under
	 * it reloads the list.
	 */
	public static final int TO_ORDER = 1;
	private PullToRefreshListView ptr;
	private ListView lv_orders;
	private View v_null;
	/**
	 * Page last requested; reset to 1 on resume and refresh, raised by onLoad, lowered again if
	 * that load fails.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;// 每次加载数量
	/**
	 * Status filter sent with every myOrderList request from this screen.
	 */
	public static final int W_STATE = 5;
	private AlreadyRemoveAdapter adapter;
	/**
	 * Position of the row to remove once the CANCEL reply succeeds; written by cancelOrder before
	 * the dialog opens.
	 */
	private int cancelItem = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_getgood_layout);
		setTitleImg(0, "已取消", 0);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads from the first page, replacing the rows.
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
		adapter = new AlreadyRemoveAdapter(this);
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
			// A reply for page 1 replaces every row; a reply for any later page is added after the
			// existing rows.
			if (pageNumber == 1) {
				adapter.setList((List) obj);
			} else {
				adapter.addList((List) obj);
			}
			// After the merge, an empty adapter switches to the empty view, and otherwise the list
			// is shown.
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
			// The row is taken out locally only on success, followed by a fresh check for an empty
			// list.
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
			// Failure code 30000 on page 1 is the only one that shows the empty view. Other codes leave the
			// current rows in place.
			if (((VolleyError) obj).getCode() == 30000 && pageNumber == 1) {
				showNullViews(false);
			}
			// Steps back after a failed pull-up, so a failed page 4 leaves pageNumber at 3 and the
			// next onLoad asks for page 4 again.
			if (pageNumber > 1)
				pageNumber--;
			break;
		case CANCEL:
			ProgressDialogUtil.dismiss(this);
			break;

		}
		// Base handling runs after the list state has been put right.
		super.faieldHandle(obj, netNum);
	};

	public void onLoad() {
		pageNumber++;
		HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, W_STATE);
	}

	public void onRefresh() {
		pageNumber = 1;
		HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, W_STATE);
	}

	/**
	 * Type "2" is sent with each detail request, and the screen is started for a result so it can
	 * trigger a reload.
	 */
	public void detailOrder(String id) {
		Intent intent = new Intent(this, MyOrderDetailActivity.class);
		intent.putExtra("orderId", id);
		intent.putExtra("type", "2");
		startActivityForResult(intent, TO_ORDER);
	}

	/**
	 * Same destination as detailOrder, with a status extra passed along.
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
		// Another request code or a non-OK result leaves the list as it is.
		if (requestCode == TO_ORDER && resultCode == RESULT_OK) {
			onRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void dismissRefresh() {
		ptr.onRefreshComplete();
	}

	/**
	 * Picks the list or the empty view from the adapter count; used after a row is removed.
	 */
	private void setViewNull() {
		if (adapter.getCount() > 0)
			showNullViews(true);
		else
			showNullViews(false);
	}

	/**
	 * true shows the list and hides v_null; false hides the list and shows v_null.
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
	 * The position is kept for successHandle; the dialog decides whether a request is sent at all.
	 */
	public void cancelOrder(String orderId, int position) {
		cancelItem = position;
		cancelDialog(orderId);
	}

	private void cancelDialog(final String orderId) {
		new DialogCommen(this).setMessage("您确定要删除订单吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

			@Override
			public void okClick(DialogCommen dialogCommen) {
				// Sends the delete by order id; the list row is removed only in successHandle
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

}
