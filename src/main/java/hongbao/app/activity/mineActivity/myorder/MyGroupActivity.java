/*
 * Shows the user's groups in a pull-to-refresh list fetched through HomeModule.myGroupList, 20 per
 * requested page. onResume and a pull-down load from page 1, and a pull-up asks for the next page.
 * Replies come back tagged GROUP_LIST, GROUP_DEL or CANCEL to successHandle or faieldHandle.
 * pageNumber is shared state: page 1 replaces the rows, later pages append, and a failed later
 * page steps the counter back. Cancelling stores the row position in cancelItem, confirms with a
 * dialog, calls cancelGroup, and removes the row on success, while other public methods open
 * detail, payment or url screens with their ids in intent extras.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.MainActivity;
import hongbao.app.activity.houActivity.HomeLandActivity;
import hongbao.app.activity.mineActivity.myorder.groupdetail.MyGroupDetailActivity;
import hongbao.app.activity.mineActivity.myorder.orderdetail.OrderDetailActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderActivity;
import hongbao.app.adapter.MyGroupAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;

import java.util.List;

public class MyGroupActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tags carried by each ResultHandler and returned as netNum to route replies.
	 */
	public static final int GROUP_LIST = 0;
	public static final int GROUP_DEL = 1;
	public static final int CANCEL = 2;
	private PullToRefreshListView ptr;
	private ListView lv_groups;
	private View v_null;
	private MyGroupAdapter adapter;
	/**
	 * Page last requested; onResume and onRefresh set it to 1, onLoad raises it, and a failed load
	 * lowers it.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;// 每次加载数量
	/**
	 * Given to the adapter once in initViews; nothing in this class changes it afterwards.
	 */
	private boolean isEdit = false;
	/**
	 * Adapter position of the group being cancelled, read when the CANCEL reply succeeds.
	 */
	private int cancelItem = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_group_layout);
		setTitleImg(0, "我的团", 0);
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, starting again from the first page.
		pageNumber = 1;
		initData();
	}
	private void initData(){
		HomeModule.getInstance().myGroupList(new ResultHandler(GROUP_LIST), pageSize, pageNumber);
	}

	private void initViews() {
		v_null = findViewById(R.id.ll_order_null);
		ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
		lv_groups = ptr.getRefreshableView();
		lv_groups.setOverScrollMode(View.OVER_SCROLL_NEVER);
		adapter = new MyGroupAdapter(this);
		// Set before the adapter is attached, so the value is already in place when the list first
		// asks for rows.
		adapter.setIsEdit(isEdit);
		lv_groups.setAdapter(adapter);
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
		lv_groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

	}

	private void showNullViews(boolean flag) {
		ptr.setVisibility(flag ? View.VISIBLE : View.GONE);
		v_null.setVisibility(flag ? View.GONE : View.VISIBLE);
	}

	private void dismissRefresh() {
		ptr.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.bt_pintuan:
			intent = new Intent(this, MainActivity.class);
			// Writes the static MainActivity.position before the launch; the intent carries no
			// extra, so the value travels only through that field.
			MainActivity.position = 3;
			startActivity(intent);
			break;

		}
	}

	public void onLoad() {
		pageNumber++;
		HomeModule.getInstance().myGroupList(new ResultHandler(GROUP_LIST), pageSize, pageNumber);
	}

	public void onRefresh() {
		pageNumber = 1;
		HomeModule.getInstance().myGroupList(new ResultHandler(GROUP_LIST), pageSize, pageNumber);
	}

	private void deleteDialog() {
		new DialogCommen(this).setMessage("您确定要团吗?").setDialogClick("删除", "取消", new DialogCommen.DialogClick() {

			@Override
			public void okClick(DialogCommen dialogCommen) {
				delGroup();
				dialogCommen.dismiss();
			}

			@Override
			public void calcelClick(DialogCommen dialogCommen) {
				dialogCommen.dismiss();
			}
		}).show();
	}

	private void delGroup() {
		// Sends every id the adapter reports as selected; those rows are removed locally by
		// delSelect only after GROUP_DEL succeeds.
		HomeModule.getInstance().delGroup(new ResultHandler(GROUP_DEL), adapter.getSelectIds());
	}

	public void detailOrder(String orderId, String groupId) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		// Type "1" here, where the order lists use "2"; started without a result, so coming back
		// reloads only through onResume.
		intent.putExtra("type", "1");
		intent.putExtra("groupId", groupId);
		startActivity(intent);
	}

	public void detailGroup(String groupId) {
		// 查看我的团详情页
		Intent intent = new Intent(this, MyGroupDetailActivity.class);
		intent.putExtra("groupId", groupId);
		startActivity(intent);
	}

	public void cancelOrder(String groupId, int position) {
		cancelItem = position;
		cancelDialog(groupId);
	}

	/**
	 * Opens PayOrderActivity with the product id, order id, product url and type "1".
	 */
	public void payOrder(String productId, String orderId, String productUrl) {
		// 立即支付
		Intent intent = new Intent(this, PayOrderActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("productUrl", productUrl);
		intent.putExtra("type", "1");
		startActivity(intent);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case GROUP_LIST:
			// Page 1 replaces the rows and later pages are appended after them.
			if (pageNumber == 1) {
				adapter.setList((List) obj);
			} else {
				adapter.addList((List) obj);
			}
			// setViewNull chooses between the list and the empty view from the adapter count after
			// the merge.
			setViewNull();
			dismissRefresh();
			ProgressDialogUtil.dismiss(this);

			break;
		case GROUP_DEL:
			adapter.delSelect();
			ProgressDialogUtil.dismiss(this);
			break;
		case CANCEL:
			makeText("取消订单成功");
			// Removes the stored row only once the server confirms the cancel, then checks again
			// whether the list is empty.
			adapter.removeItem(cancelItem);
			setViewNull();
			ProgressDialogUtil.dismiss(this);
			break;
		}
	}

	private void setViewNull() {
		if (adapter.getCount() > 0)
			showNullViews(true);
		else
			showNullViews(false);
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		case GROUP_LIST:
			ProgressDialogUtil.dismiss(this);
			dismissRefresh();
			// Only failure code 30000 on page 1 shows the empty view. Other codes keep the rows already
			// loaded.
			if (((VolleyError) obj).getCode() == 30000 && pageNumber == 1) {
				showNullViews(false);
			}
			// Undoes onLoad's increment: a failed page 2 leaves pageNumber at 1, so the next
			// pull-up requests page 2 again.
			if (pageNumber > 1)
				pageNumber--;
			break;
		case GROUP_DEL:
		// Failures of a delete or a cancel only close the progress dialog; the adapter rows stay
		// as they were.
		case CANCEL:
			ProgressDialogUtil.dismiss(this);
			break;
		}
		super.faieldHandle(obj, netNum);
	};

	public void goGroup(String url){
		// Passes the url through unchanged under the extra named url.
		Intent intent = new Intent(this, HomeLandActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	private void cancelDialog(final String groupId) {
		new DialogCommen(this).setMessage("您确定要取消订单吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

			@Override
			public void okClick(DialogCommen dialogCommen) {
				// Cancels by group id; the row at cancelItem is removed in successHandle once
				// CANCEL succeeds.
				HomeModule.getInstance().cancelGroup(new ResultHandler(CANCEL), groupId, "");
				dialogCommen.dismiss();
			}

			@Override
			public void calcelClick(DialogCommen dialogCommen) {
				dialogCommen.dismiss();
			}
		}).show();
	}
}
