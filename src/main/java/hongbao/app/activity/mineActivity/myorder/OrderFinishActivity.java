/*
 * Lists the user's finished orders in a pull-to-refresh list, fetched through
 * HomeModule.myOrderList with page size 20 and a fixed trailing argument of 4. Each request
 * carries ResultHandler(FINISH), so the base class hands the reply to successHandle or
 * faieldHandle with netNum FINISH. pageNumber is the shared cursor: onResume and pull-down set it
 * to 1, pull-up increments it, and a failed later page decrements it. detailOrder and
 * productDetail open other screens without awaiting a result.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.mineActivity.myorder.orderdetail.OrderDetailActivity;
import hongbao.app.adapter.OrderFinishAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.VolleyError;

import java.util.List;

/**
 * 已完成
 *
 */
public class OrderFinishActivity extends BaseActivity implements View.OnClickListener {

	public static final int FINISH = 0;
	public static final int OVER = 4;
	private View  v_null;
	private ListView lv_orders;
	private PullToRefreshListView ptr;
	private int  pageNumber = 1;
	private int pageSize = 20;
	private OrderFinishAdapter adapter;
	int num = 0;

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_finish_layou);
		
		setTitleImg(0, "已完成", 0);

		initViews();
	}
	

	@Override
	protected void onResume() {
		super.onResume();

		pageNumber = 1;
		initData();
	}

	private void initData(){
		// myOrderList takes pageSize before pageNumber, the reverse of the order getReFundList
		// uses in the refund list. The last argument, 4, is the same on all three calls here.
		HomeModule.getInstance().myOrderList(new ResultHandler(FINISH), pageSize, pageNumber, 4);
	}
	/**
     * 初始化view
     */
    private void initViews() {
    	v_null = findViewById(R.id.ll_order_null);
        ptr = (PullToRefreshListView)findViewById(R.id.pull_refresh);
        lv_orders = ptr.getRefreshableView();
        adapter = new OrderFinishAdapter(this);

        lv_orders.setAdapter(adapter);
        lv_orders.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_orders.setDividerHeight(CommonUtils.dp2px(this, 10));

        // Pull-down maps to onRefresh and pull-up to onLoad. Unlike the refund list, neither
        // clears the indicator first, so it stays until dismissRefresh runs in a reply handler.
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
        switch (v.getId()) {

            
            default:
                break;
        }
    }

	
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case FINISH:
			// Page 1 replaces the list and later pages append. The empty layout appears only if
			// the adapter ends with no rows, for example when page 1 returns an empty list.
			if(pageNumber == 1){
				adapter.setList((List)obj);
			}else {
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
			
		default:
			break;
		}
	}
	
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		case FINISH:
			ProgressDialogUtil.dismiss(this);
			dismissRefresh();
			// Only error code 30000 on page 1 switches to the empty layout. Other failures keep the rows
			// already shown.
			if(((VolleyError)obj).getCode() == 30000 && pageNumber == 1){
				showNullViews(false);
			}
			// Undoes onLoad's increment so the failed page is requested again on the next pull-up.
			// Page 1 is never decremented.
			if(pageNumber > 1){
				pageNumber--;
			}
			break;

		default:
			break;
		}
		super.faieldHandle(obj, netNum);
	}
	/**
     * 加载更多
     */
    public void onLoad() {
    	// Incremented before the call so that successHandle, reading the same field, appends the
    	// page.
    	pageNumber ++;
    	HomeModule.getInstance().myOrderList(new ResultHandler(FINISH), pageSize, pageNumber, 4);
    }


    /**
     * 刷新
     */
    public void onRefresh() {
    	pageNumber = 1;
    	HomeModule.getInstance().myOrderList(new ResultHandler(FINISH), pageSize, pageNumber, 4);
    }


	//详情

	public void detailOrder(String id) {
		// Uses plain startActivity because no result is expected; onResume reloads page 1 when the
		// user returns.
		Intent intent = new Intent(this,OrderDetailActivity.class);
		intent.putExtra("orderId", id);
		intent.putExtra("type", "2");
		startActivity(intent);
	}

    private void dismissRefresh(){
        ptr.onRefreshComplete();
    }
    
	private void showNullViews(boolean is){
		ptr.setVisibility(is ? View.VISIBLE : View.GONE);
		v_null.setVisibility(!is ? View.VISIBLE : View.GONE);
	}

	public void productDetail(String id) {
		Intent intent = new Intent(this,RoarDetailsActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}
}
