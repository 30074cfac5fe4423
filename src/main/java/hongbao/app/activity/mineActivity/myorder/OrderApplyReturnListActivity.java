/*
 * Shows the user's refund and after-sales requests in a pull-to-refresh list, fetched page by page
 * through HomeModule.getReFundList. Each request is tagged with a ResultHandler code, and the base
 * class hands the reply to successHandle or faieldHandle with that code as netNum: TO_ORDER for
 * list pages and CANCEL for withdrawing a request. pageNumber is shared by every list path:
 * onResume and pull-down reset it to 1, pull-up increments it, and a failed later page steps it
 * back. Cancelling goes through cancelRefund, then a confirmation dialog, and the remembered row
 * is removed once the server accepts.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.ShopInterestedCommunityActivity;
import hongbao.app.adapter.RefundAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.VolleyError;

import java.util.List;

/**
 *退款/售后   申请退款展示页
 */
public class OrderApplyReturnListActivity extends BaseActivity implements View.OnClickListener{

	public static final int CANCEL = 1;
	public static final int To_UPDATE = 2;
	public static final int TO_ORDER = 0;
	   
	PullToRefreshListView pull_refresh;
	LinearLayout ll_order_null;
	private ListView lv_orders;
	private RefundAdapter adapter;
	private int pageNumber = 1;
	private int pageSize = 20;
	/**
	 * Adapter position of the row whose cancel is pending. cancelRefund sets it and the CANCEL
	 * reply reads it, so a second cancel started before the first reply overwrites it.
	 */
	private int cancelItem = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_layout);
		setTitleImg(0, "退款/售后", 0);
		
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen returns to the foreground, including after
		// detailOrder or updateReturn close, so the reply replaces the rows rather than appending
		// to them.
		pageNumber = 1;
		initData();
	}
	
	/**
	 * The position is stored before the dialog opens because the CANCEL reply carries no row
	 * index; successHandle uses cancelItem to remove the row.
	 */
	public void cancelRefund(String orderId, int position){
		cancelItem = position;
		cancelDialog(orderId);
	}
	
	private void initData(){
		HomeModule.getInstance().getReFundList(new ResultHandler(TO_ORDER), pageNumber, pageSize);
	}
	private void initView() {
		 ll_order_null = (LinearLayout)findViewById(R.id.ll_order_null);
		 ll_order_null.setVisibility(View.GONE);
		 
		 pull_refresh = (PullToRefreshListView)findViewById(R.id.pull_refresh);
		 pull_refresh.setVisibility(View.VISIBLE);
		 
		 lv_orders = pull_refresh.getRefreshableView();
		 adapter = new RefundAdapter(this);
		 lv_orders.setAdapter(adapter);
		 lv_orders.setOverScrollMode(View.OVER_SCROLL_NEVER);
		 lv_orders.setDividerHeight(CommonUtils.dp2px(this, 10));
		 
		 findViewById(R.id.bt_pintuan).setOnClickListener(this);

		 pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onRefresh();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onLoadMore();
				
			}
		});
	}
	
	private void onRefresh(){
		// Stops the pull indicator at once, and the reply handlers call dismissRefresh again when
		// the page arrives.
		pull_refresh.onRefreshComplete();
		pageNumber = 1;
		HomeModule.getInstance().getReFundList(new ResultHandler(TO_ORDER), pageNumber, pageSize);
	}
	
	private void onLoadMore(){
		pull_refresh.onRefreshComplete();
		// Advances before the request so successHandle sees pageNumber > 1 and appends. For
		// example, after page 1, pulling up requests page 2; if that fails, faieldHandle steps
		// back to 1, so the next pull asks for page 2 again.
		pageNumber ++;
		HomeModule.getInstance().getReFundList(new ResultHandler(TO_ORDER), pageNumber, pageSize);
	}

	
	   @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	          case R.id.bt_pintuan:
	              Intent intents=new Intent(this, ShopInterestedCommunityActivity.class);
	              startActivity(intents);
	              break;
	        }
	    }
	
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case TO_ORDER:
			// Page 1 replaces the adapter contents and any later page appends. The empty layout is
			// shown only when the combined count is zero.
			if(pageNumber == 1){
				adapter.setList((List)obj);
			}else{
				adapter.addList((List)obj);
			}
			if(adapter.getCount() <= 0){
				showNullViews(false);
			}else {
				showNullViews(true);
			}
			ProgressDialogUtil.dismiss(this);
			dismissRefresh();
			break;
		case CANCEL: 
			makeText("取消退款成功");
			// Removes the row stored by cancelRefund, then setViewNull shows the empty layout if
			// that was the last row.
			adapter.removeItem(cancelItem);
			setViewNull();
			ProgressDialogUtil.dismiss(this);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		case TO_ORDER:
			ProgressDialogUtil.dismiss(this);
			dismissRefresh();
			// Only error code 30000 on page 1 switches to the empty layout. Other failures keep the rows
			// already shown.
			if(((VolleyError)obj).getCode() == 30000 && pageNumber == 1){
				showNullViews(false);
			}
			if(pageNumber > 1){
				pageNumber--;
			}
			break;

		default:
			break;
		}
		super.faieldHandle(obj, netNum);
	}
	
	private void setViewNull() {
		if(adapter.getCount() > 0){
			showNullViews(true);
		}else {
			showNullViews(false);
		}
	}
	
	   private void dismissRefresh(){
		   pull_refresh.onRefreshComplete();
	    }
	   
	   
	/**
	 * Passing true shows the list and hides the empty layout, and false does the reverse, so
	 * exactly one of the two is visible.
	 */
	private void showNullViews(boolean is){
		pull_refresh.setVisibility(is ? View.VISIBLE : View.GONE);
		ll_order_null.setVisibility(!is ? View.VISIBLE : View.GONE);
	}
	
	
	private void cancelDialog(final String orderId) {
		
		new DialogCommen(this).setMessage("确定取消退款申请?")
		.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

			@Override
			public void okClick(DialogCommen dialogCommen) {
				HomeModule.getInstance().updateRefundState(new ResultHandler(CANCEL), orderId);; //取消退款
				dialogCommen.dismiss();
			}

			@Override
			public void calcelClick(DialogCommen dialogCommen) {
				dialogCommen.dismiss();
			}
		}).show();
	}

	
	/**
	 * Opens the edit screen with request code To_UPDATE; onResume reloads the list when it closes.
	 */
	public void updateReturn(String orderId ,String orderDetailId, String status){
		Intent intent = new Intent(this, UpdateOrderApplyReturnActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("orderId", orderId);
		intent.putExtra("id", orderDetailId);
		intent.putExtra("type", "2");
		startActivityForResult(intent, To_UPDATE);
	}
	

	public void detailOrder(String orderId, String orderDetailId){
		Intent intent = new Intent(this, OrdApplyReturnDetailActivity.class);
		intent.putExtra("orderId", orderId).putExtra("id", orderDetailId);
		intent.putExtra("type", "2");
		startActivityForResult(intent, TO_ORDER);
	}
	
}
