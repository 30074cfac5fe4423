/*
 * Lists the user's orders page by page, fetched with HomeModule.myOrderList and a last argument of
 * 1, and lets a row be cancelled, paid or opened. Each request carries an int tag given to
 * ResultHandler, and replies are handled in successHandle or faieldHandle by switching on that tag
 * as netNum. pageNumber is shared state. onResume and pull-down set it to 1 so the adapter's rows
 * are replaced, pull-up raises it so rows are appended, and a failed later page steps it back. A
 * cancel records the row position, asks for confirmation, and removes that row once the server
 * reply succeeds.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.ShopInterestedCommunityActivity;
import hongbao.app.activity.houActivity.PayPlatFormActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.adapter.WaitingPayAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.SwipeRefreshLayoutListView;

import java.util.List;

public class WaitingPayActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayoutListView.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    private WaitingPayAdapter adapter;
    private ListView lv_orders;
    private View v_null;
    private PullToRefreshListView ptr;
    /**
     * 1-based page of the most recent list request; successHandle reads it to choose between
     * replacing and appending rows.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    public final static int W_PAY = 0;
    public final static int W_STATE = 1;
    /**
     * CANCEL has the same value as W_STATE, so the reply to a cancel request is handled by the
     * W_STATE branches of successHandle and faieldHandle.
     */
    public final static int CANCEL = 1;
    public final static int TO_PAY = 2;
    /**
     * Adapter position of the row being cancelled, set by cancelOrder before the dialog opens; it
     * stays -1 until a cancel is started.
     */
    private int cancelItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_pay_layout);


        setTitleImg(0, "待付款", 0);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so orders changed on other screens are reloaded
        // from page 1, replacing the list.
        pageNumber = 1;
        initData();
    }

    private void initData() {
        // W_STATE (1) is passed as the last argument of myOrderList, while the send-out screen
        // passes 2 in that place.
        HomeModule.getInstance().myOrderList(new ResultHandler(W_PAY), pageSize, pageNumber, W_STATE);
    }

    private void initViews() {
        v_null = (View) findViewById(R.id.ll_order_null);
        findViewById(R.id.bt_pintuan).setOnClickListener(this);

        ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
        lv_orders = ptr.getRefreshableView();
        lv_orders.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        adapter = new WaitingPayAdapter(this);
        lv_orders.setAdapter(adapter);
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
            case W_PAY:
                // Page 1 replaces all rows, so a refresh after a cancel or payment does not keep
                // stale rows; later pages are added after the existing ones.
                if (pageNumber == 1) {
                    adapter.setList((List) obj);
                } else {
                    adapter.addList((List) obj);
                }
                // Runs after the adapter has changed, so the choice between the list and the empty
                // view uses the new row count.
                setViewNull();
                ProgressDialogUtil.dismiss(this);
                dismissRefresh();
                break;
            case W_STATE:
                makeText("取消订单成功");
                // Removes the row whose position cancelOrder recorded, so the list updates without
                // reloading.
                adapter.removeItem(cancelItem);
                setViewNull();
                ProgressDialogUtil.dismiss(this);
                break;

            default:
                break;
        }
    }

    /**
     * Shows the list when the adapter holds any row and the empty view when it holds none.
     */
    private void setViewNull() {

        if (adapter.getCount() > 0) {
            showNullViews(true);
        } else {
            showNullViews(false);
        }

    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        switch (netNum) {
            case W_PAY:

                // A failure code of 30000 on page 1 switches to the empty view; other failures keep
                // what is shown.
                if(((VolleyError)obj).getCode()== 30000 && pageNumber == 1){
                    showNullViews(false);
                }

                // Undoes the increment made by onLoad, so the next pull-up asks for the same page
                // again. For example, if page 3 fails, pageNumber goes back to 2 and the next
                // onLoad requests 3 once more.
                if (pageNumber > 1)
                    pageNumber--;

                ProgressDialogUtil.dismiss(this);
                dismissRefresh();
                break;

            case W_STATE:
                ProgressDialogUtil.dismiss(this);
                break;

            default:
                break;

        }
        super.faieldHandle(obj, netNum);
    }

    @Override
    public void onLoad() {
        // The page number rises before the request is sent; faieldHandle lowers it again if that
        // page fails.
        pageNumber++;
        HomeModule.getInstance().myOrderList(new ResultHandler(W_PAY), pageSize, pageNumber, W_STATE);

    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        HomeModule.getInstance().myOrderList(new ResultHandler(W_PAY), pageSize, pageNumber, W_STATE);

    }

    /**
     * true shows the pull-to-refresh list and hides the empty view; false does the reverse.
     */
    private void showNullViews(boolean show) {


        ptr.setVisibility(show ? View.VISIBLE : View.GONE);
        v_null.setVisibility(show ? View.GONE : View.VISIBLE);

    }

    /**
     * Stores the position first, because the success handler reads cancelItem only after the
     * dialog has been confirmed and the server has replied.
     */
    public void cancelOrder(String orderId, int position) {
        cancelItem = position;
        cancelDialog(orderId);
    }

    public void detailOrder(String orderId) {

        Intent intent = new Intent(this, MyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", "2");
        startActivity(intent);

    }

    public void payOrder(String totalSum_, String orderId, String productUrl) {
        Intent intents;
        intents = new Intent(this, PayPlatFormActivity.class);
        intents.putExtra("orderId", orderId);
        intents.putExtra("total_price", totalSum_);
        intents.putExtra("type", "2");
        // Uses request code TO_PAY so onActivityResult can reload page 1 when the payment screen
        // returns RESULT_OK.
        startActivityForResult(intents, TO_PAY);

    }

    public void productDetail(String id) {

        Intent intent = new Intent(this, RoarDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TO_PAY && resultCode == RESULT_OK) {

            onRefresh();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void dismissRefresh() {
        ptr.onRefreshComplete();
    }

    private void cancelDialog(final String orderId) {

        DialogCommen dialog = new DialogCommen(this);
        dialog.setMessage("您确定要取消订单吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

            @Override
            public void okClick(DialogCommen dialog) {
                // The request is sent only when the user confirms. It passes the order id and "5"
                // and is tagged CANCEL, so its reply reaches the W_STATE branches.
                HomeModule.getInstance().updatePersonOrder(new ResultHandler(CANCEL), orderId, "5");
                dialog.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialog) {
                dialog.dismiss();
            }
        }).show();

    }

}
