/*
 * Lists orders fetched with HomeModule.myOrderList and a last argument of 2, in pages of 20, and
 * opens order-detail or product screens from a row. onResume and pull-down reload from page 1 and
 * replace the rows, while pull-up appends the next page. The order screens are started for a
 * result with TO_ORDER, and a RESULT_OK answer reloads page 1 so changes made there appear in the
 * list. A failed later page steps pageNumber back so the same page is retried.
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
import hongbao.app.adapter.WaitingSendOutGoods;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.VolleyError;

import java.util.List;

/**
 * 待发货商品页面
 */
public class WaitingSendOutGoodsActivity extends BaseActivity implements View.OnClickListener {

    private WaitingSendOutGoods adapter;
    private ListView lv_orders;
    private View v_null;
    private PullToRefreshListView ptr;
    /**
     * pageNumber is the 1-based page of the latest request and decides between replacing and
     * appending rows; 20 rows are asked for per page.
     */
    private int pageNumber = 1, pageSize = 20;
    /**
     * W_GET tags list requests and is the case handled in successHandle and faieldHandle; TO_ORDER
     * is the request code checked in onActivityResult.
     */
    public static final int W_GET = 0, TO_ORDER = 1, W_STATE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_getgood_layout);

        setTitleImg(0, "待发货", 0);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads whenever the screen returns, starting again from page 1.
        pageNumber = 1;
        initData();
    }

    private void initData() {
        // 2 is passed as the last argument of myOrderList, where the waiting-pay screen passes 1.
        HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, 2);
    }

    private void initViews() {
        v_null = (View) findViewById(R.id.ll_order_null);
        findViewById(R.id.bt_pintuan).setOnClickListener(this);

        ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
        lv_orders = ptr.getRefreshableView();
        adapter = new WaitingSendOutGoods(this);
        lv_orders.setAdapter(adapter);
        lv_orders.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // Sets a 10 dp gap between rows, converted to pixels for this device.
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
                Intent intents = new Intent(this, ShopInterestedCommunityActivity.class);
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
                // Page 1 replaces all rows; later pages are added after them.
                if (pageNumber == 1) {
                    adapter.setList((List) obj);
                } else {
                    adapter.addList((List) obj);
                }
                // An empty adapter after the update shows the empty view; otherwise the list is
                // shown.
                if (adapter.getCount() <= 0) {
                    showNullViews(false);
                } else {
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
            case W_GET:
                ProgressDialogUtil.dismiss(this);
                dismissRefresh();

                // A failure code of 30000 on page 1 switches to the empty view; other failures keep what is
                // shown.
                if(((VolleyError)obj).getCode()== 30000 && pageNumber == 1){
                    showNullViews(false);
                }

                // Undoes onLoad's increment so the next pull-up retries the same page. For
                // example, if page 4 fails, pageNumber goes back to 3.
                if (pageNumber > 1)
                    pageNumber--;

                break;
            default:
                break;

        }
        super.faieldHandle(obj, netNum);
    }

    /**
     * Called from the pull-up listener set in initViews. It raises the page number before the
     * request, and faieldHandle rolls it back if that page fails.
     */
    public void onLoad() {
        pageNumber++;
        HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, 2);
    }

    public void onRefresh() {
        pageNumber = 1;
        HomeModule.getInstance().myOrderList(new ResultHandler(W_GET), pageSize, pageNumber, 2);
    }

    public void detailOrder(String id) {
        Intent intent;

        intent = new Intent(this, MyOrderDetailActivity.class);
        intent.putExtra("orderId", id);
        intent.putExtra("type", "2");
        startActivityForResult(intent, TO_ORDER);
    }

    /**
     * Opens the same detail screen as detailOrder, and also passes the row's status, so a change
     * made there comes back through TO_ORDER.
     */
    public void applyReturn(String orderId,String status) {
        Intent intent;

        intent = new Intent(this, MyOrderDetailActivity.class);
        intent.putExtra("status",status);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", "2");
        startActivityForResult(intent, TO_ORDER);
    }

    /**
     * Opens the order detail screen in the orderdetail package rather than MyOrderDetailActivity,
     * with the same extras and request code.
     */
    public void getGoodOrder(String orderId) {

        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", "2");
        startActivityForResult(intent, TO_ORDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer to a TO_ORDER request reloads page 1; other results leave the
        // list alone until the next onResume.
        if (requestCode == TO_ORDER && resultCode == RESULT_OK) {

            onRefresh();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void dismissRefresh() {
        ptr.onRefreshComplete();
    }

    /**
     * true shows the list and hides the empty view; false does the reverse.
     */
    private void showNullViews(boolean show) {

        ptr.setVisibility(show ? View.VISIBLE : View.GONE);
        v_null.setVisibility(show ? View.GONE : View.VISIBLE);

    }

    public void productDetail(String id) {

        Intent intent = new Intent(this, RoarDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);

    }

}
