/*
 * Lists orders awaiting receipt, loaded page by page through HomeModule.myOrderList with trailing
 * argument 3, and lets the user confirm receipt, open details, apply for a return or track a
 * shipment. List requests are tagged W_GET and the receipt confirmation CONFORM, and the base
 * class delivers each reply to successHandle or faieldHandle with that tag. pageNumber is shared:
 * initData and pull-down reset it to 1, pull-up increments it, and a failed later page decrements
 * it. Confirming receipt runs comfirGoodOrder, then comfirmDialog, then updatePersonOrder, and a
 * successful reply reloads page 1.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.ShopInterestedCommunityActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.mineActivity.myorder.orderdetail.OrderDetailActivity;
import hongbao.app.adapter.WaitingGetGoodAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.SoutUtil;
import hongbao.app.volley.VolleyError;

import java.util.List;

/**
 * 待收货
 *
 */
public class WaitingGetGoodActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * W_GET and CONFORM tag network replies. TO_ORDER is the request code for detail screens whose
	 * RESULT_OK triggers a refresh in onActivityResult.
	 */
	public static final int W_GET = 0;
	public static final int W_STATE = 3;
	public static final int TO_ORDER= 1;
	public static final int CONFORM= 5;
	private View  v_null;
	private ListView lv_orders;
	private PullToRefreshListView ptr;
	private int  pageNumber = 1;
	private int pageSize = 20;
	private WaitingGetGoodAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_getgood_layout);
		
		setTitleImg(0, "待收货", 0);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initData resets pageNumber itself, so returning from any screen reloads from page 1.
		initData();
	}

	private void initData(){
		pageNumber = 1;
		HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, 3);
	}
	/**
     * 初始化view
     */
    private void initViews() {
    	v_null = findViewById(R.id.ll_order_null);
        findViewById(R.id.bt_pintuan).setOnClickListener(this);
        ptr = (PullToRefreshListView)findViewById(R.id.pull_refresh);
        lv_orders = ptr.getRefreshableView();
        adapter = new WaitingGetGoodAdapter(this);

        lv_orders.setAdapter(adapter);
        lv_orders.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_orders.setDividerHeight(CommonUtils.dp2px(this, 10));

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

            case R.id.bt_pintuan:
                Intent intents=new Intent(this,ShopInterestedCommunityActivity.class);
                startActivity(intents);
                break;
            default:
                break;
        }
    }

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case W_GET:

			// Page 1 replaces the adapter rows and later pages append. With zero rows in total,
			// the list is hidden and the empty layout is shown.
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
		case CONFORM:
			Toast.makeText(this, "确认收货成功！", Toast.LENGTH_LONG).show();
			// After a confirmed receipt, the list is reloaded from page 1 so it shows the
			// updated orders.
			initData();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		case W_GET:
			ProgressDialogUtil.dismiss(this);
			dismissRefresh();
			// Only error code 30000 on page 1 switches to the empty layout. Other failures keep the rows
			// already shown.
			if(((VolleyError)obj).getCode() == 30000 && pageNumber == 1){
				showNullViews(false);
			}
			// Rolls back onLoad's increment. For example, a failed page 3 leaves pageNumber at 2,
			// so the next pull-up asks for page 3 again.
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
    	// Advances the page before requesting so that successHandle appends rather than replaces.
    	pageNumber ++;
		HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, 3);
    }


    /**
     * 刷新
     */
    public void onRefresh() {
    	pageNumber = 1;
		HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, 3);

    }
	//详情
	public void detailOrder(String id) {
		Intent intent = new Intent(this,MyOrderDetailActivity.class);
		intent.putExtra("orderId", id);
		intent.putExtra("type", "2");
		startActivityForResult(intent, TO_ORDER);
	}
	
	
	/**
	 * Opens the same detail screen as detailOrder but also passes status. Both use TO_ORDER, so a
	 * RESULT_OK return refreshes the list.
	 */
	public void applyReturn(String orderId,String status){
		Intent intent = new Intent(this, MyOrderDetailActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", "2");
		startActivityForResult(intent, TO_ORDER);
	}
	
	public void getGoodOrder(String orderId) {
		Intent intent = new Intent(this,OrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", "2");
		startActivityForResult(intent, TO_ORDER);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only TO_ORDER with RESULT_OK refreshes here. onResume also runs initData on return, so
		// in that case page 1 is requested twice.
		if(requestCode == TO_ORDER && resultCode == Activity.RESULT_OK){
			onRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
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
	
    //查看物流 
    public void checkWuliu(String wuliuNumber,String wuliuCompanyId) {
    	// Passes the tracking number as expressNumber and the carrier id as expressId; no result
    	// is awaited.
    	startActivity(new Intent(this,WuLiuActivity.class)
    	.putExtra("expressNumber", wuliuNumber)//物流号
    	.putExtra("expressId", wuliuCompanyId)//物流公司id
    	);
	}
	
	//确认收货
	public void comfirGoodOrder(String order_Id) {
		// The status string "4" passes through comfirmDialog unchanged to updatePersonOrder.
		comfirmDialog( order_Id ,"4");
		
	}
	private void comfirmDialog(final String orderId,final String status) {
		
		new DialogCommen(this).setMessage("您确定要确认收货吗?")
		.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

			@Override
			public void okClick(DialogCommen dialogCommen) {
				// Logs the order id and status before sending the update. The dialog closes right
				// after the request is issued, before any reply arrives.
				SoutUtil.sout("---订单--orderId="+orderId+"---status="+status);
				HomeModule.getInstance().updatePersonOrder(new ResultHandler(CONFORM), orderId, status);;
				dialogCommen.dismiss();
			}

			@Override
			public void calcelClick(DialogCommen dialogCommen){
				dialogCommen.dismiss();
			}
		}).show();
	}
	
}
