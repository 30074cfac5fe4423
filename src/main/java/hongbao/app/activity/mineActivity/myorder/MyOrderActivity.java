/*
 * Shows the user's orders in a pull-to-refresh list, 20 at a time, and routes each order action
 * from the list adapter to a dialog, a network call or another screen. Every list request goes
 * through HomeModule.myOrderList with tag ORDER_LIST, and its reply reaches successHandle or
 * faieldHandle under that tag; cancel and delete requests use CANCEL and REMOVE the same way.
 * pageNumber is shared state: onResume, onRefresh and onActivityResult reset it to 1 so results
 * replace the list, onLoad advances it so results are appended, and a failed later page steps it
 * back. cancelItem stores the adapter position chosen before a cancel or delete dialog, so the
 * success handler can remove that row.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.ShopInterestedCommunityActivity;
import hongbao.app.activity.houActivity.PayPlatFormActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.adapter.MyOrderAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pops.OrderOpratePop;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.SoutUtil;
import hongbao.app.volley.VolleyError;

import java.util.List;

/**
 * 订单页面
 *
 */

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ORDER_LIST and ALL_ORDER share the value 0; ORDER_LIST is the tag given to ResultHandler and
     * myOrderList and matched in both result handlers.
     */
    public static final int ORDER_LIST = 0, ALL_ORDER = 0;
    private TextView tv_title_right;
    private ListView lv_orders;
    private PullToRefreshListView ptr;
    private MyOrderAdapter adapter;
    /**
     * 取消订单
     */
    public static final int CANCEL = 1;
    /**
     * Request code for the payment screen; a RESULT_OK from it reloads the list in
     * onActivityResult.
     */
    public static final int TO_PAY = 2;

    /**
     * Request code shared by every launch of MyOrderDetailActivity; a RESULT_OK reloads page 1.
     */
    public static final int T0_ORDER = 5;
    /**
     * Tag for delete requests, kept apart from CANCEL so successHandle can show the matching
     * message.
     */
    private static final int REMOVE = 6;
    private View v_null;
    /**
     * 1-based page index sent with each list request; successHandle checks it to decide whether
     * results replace or extend the adapter.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    //点击取消的item
    private int cancelItem = -1;

    /**
     * Anchor view handed to OrderOpratePop for the title-bar dropdown.
     */
    LinearLayout rl_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_layout);
        setTitleImg(0, "全部订单", R.drawable.send_flower_icon);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, and reloads
        // from page 1 so the list is replaced rather than appended.
        pageNumber = 1;
        initData();
    }

    private void initData() {
        HomeModule.getInstance().myOrderList(new ResultHandler(ORDER_LIST),
                pageSize, pageNumber, ORDER_LIST);
    }

    private void initViews() {

        rl_parent = (LinearLayout) findViewById(R.id.rl_parant);

        v_null = findViewById(R.id.ll_order_null);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);

        findViewById(R.id.bt_pintuan).setOnClickListener(this);

        ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);

        lv_orders = ptr.getRefreshableView();

        adapter = new MyOrderAdapter(this);
        lv_orders.setAdapter(adapter);
        lv_orders.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // OnRefreshListener2 splits the gesture: pulling down reloads from page 1, and pulling up
        // fetches the next page.
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                OrderOpratePop oPop = new OrderOpratePop(this, rl_parent);
                // 显示窗口
                oPop.showAsDropDown();
                break;
            case R.id.bt_pintuan:

                Intent intent = new Intent(this, ShopInterestedCommunityActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case ORDER_LIST:
                // Page 1 replaces the adapter contents and later pages append; e.g. after onLoad
                // moves pageNumber to 3, the 20 rows returned are added below the rows already
                // shown.
                if (pageNumber == 1) {
                    adapter.setList((List) obj);
                } else {
                    adapter.addList((List) obj);
                }

                // Run after every change to the list so that an empty result shows the empty view
                // instead of the list.
                setViewNull();
                ProgressDialogUtil.dismiss(this);
                // Stops the pull indicator; this is needed for both pull directions.
                ptr.onRefreshComplete();
                break;
            case CANCEL:
                makeText("取消订单成功");
                // Drops the row recorded by cancelOrder from the adapter instead of reloading the
                // whole list.
                adapter.removeItem(cancelItem);

                setViewNull();

                ProgressDialogUtil.dismiss(this);
                break;
            case REMOVE:
                makeText("删除订单成功");
                adapter.removeItem(cancelItem);
                setViewNull();
                ProgressDialogUtil.dismiss(this);
                break;

        }
    }

    private void setViewNull() {
        // Passing true shows the list and hides the empty view; passing false does the reverse.
        if (adapter.getCount() > 0) {
            showNullViews(true);
        } else {
            showNullViews(false);
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        switch (netNum) {
            case ORDER_LIST:
                // Only error code 30000 on page 1 switches to the empty view. Other cases leave the
                // current views as they are.
                if (((VolleyError) obj).getCode() == 30000 && pageNumber == 1) {
                    showNullViews(false);
                }
                // Undoes the increment from onLoad, so the next pull-up asks for the same page
                // again; e.g. a failed page 3 leaves pageNumber at 2.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ProgressDialogUtil.dismiss(this);
                ptr.onRefreshComplete();
                break;
            case CANCEL:
                ProgressDialogUtil.dismiss(this);
                break;
            case REMOVE:
                ProgressDialogUtil.dismiss(this);
                break;
        }
        // Runs after the local cleanup so the base class's own failure handling still happens.
        super.faieldHandle(obj, netNum);
    }

    /**
     * Increments before the request, so the reply arrives with pageNumber above 1 and is appended.
     */
    public void onLoad() {
        pageNumber++;
        HomeModule.getInstance().myOrderList(new ResultHandler(ORDER_LIST),
                pageSize, pageNumber, ORDER_LIST);
    }

    public void onRefresh() {
        pageNumber = 1;
        HomeModule.getInstance().myOrderList(new ResultHandler(ORDER_LIST),
                pageSize, pageNumber, ORDER_LIST);
    }

    private void showNullViews(boolean flag) {
        ptr.setVisibility(flag ? View.VISIBLE : View.GONE);
        v_null.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * Used for orders with a status; when the user confirms, the status is sent with the id to
     * updatePersonOrder.
     */
    public void cancelOrder(final String orderId, final String status,
                            int position) {
        cancelItem = position;
        cancelDialog(orderId, status);
    }

    /**
     * totalSum_ is passed on as total_price; productUrl is not put into the intent.
     */
    public void payOrder(final String totalSum_, String orderId,
                         String productUrl) {
        Intent intents = new Intent(MyOrderActivity.this, PayPlatFormActivity.class);
        intents.putExtra("orderId", orderId);
        intents.putExtra("total_price", totalSum_);
        intents.putExtra("type", "2");
        startActivityForResult(intents, TO_PAY);
    }

    /**
     * Like detailOrder, applyReturn and deleteOrder, this opens MyOrderDetailActivity with type
     * "2" under T0_ORDER so a RESULT_OK reloads the list; this one also passes the status.
     */
    public void getGoodOrder(final String orderId, final String status) {
        Intent intent;

        intent = new Intent(MyOrderActivity.this, MyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("status", status);
        intent.putExtra("type", "2");
        startActivityForResult(intent, T0_ORDER);
    }

    public void detailOrder(final String orderId) {
        Intent intent;

        intent = new Intent(MyOrderActivity.this, MyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", "2");
        startActivityForResult(intent, T0_ORDER);
    }

    public void applyReturn(final String orderId, String status) {
        Intent intent;

        intent = new Intent(MyOrderActivity.this, MyOrderDetailActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", "2");
        startActivityForResult(intent, T0_ORDER);
    }

    /**
     * Opens the detail screen the same way detailOrder does; the delete request itself is sent
     * from the dialog reached through cancelOrder(orderId, position).
     */
    public void deleteOrder(final String orderId) {
        Intent intent;

        intent = new Intent(MyOrderActivity.this, MyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", "2");
        startActivityForResult(intent, T0_ORDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out, leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == T0_ORDER) {
                onRefresh();
            } else if (requestCode == TO_PAY) {
                onRefresh();
            }
        }
    }

    public void productDetail(String id) {
        Intent intent = new Intent(MyOrderActivity.this,
                RoarDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void cancelDialog(final String orderId, final String status) {
        new DialogCommen(this).setMessage("您确定要取消订单吗?").setDialogClick("确定", "取消",
                new DialogCommen.DialogClick() {

                    @Override
                    public void okClick(DialogCommen dialog) {
                        SoutUtil.sout("---取消订单--orderId=" + orderId + "---status=" + status);
                        // Sent only on confirm; the CANCEL tag routes the reply to the cancel
                        // branches of both handlers.
                        HomeModule.getInstance().updatePersonOrder(
                                new ResultHandler(MyOrderActivity.CANCEL), orderId,
                                status);
                        dialog.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommen dialog) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * This overload takes no status and leads to the delete dialog and delOrder rather than to a
     * cancel.
     */
    public void cancelOrder(final String orderId, int position) {
        cancelItem = position;
        cancelDialog(orderId);
    }

    private void cancelDialog(final String orderId) {
        new DialogCommen(this).setMessage("您确定要删除订单吗?").setDialogClick("确定", "取消",
                new DialogCommen.DialogClick() {

                    @Override
                    public void okClick(DialogCommen dialog) {
                        HomeModule.getInstance().delOrder(
                                new ResultHandler(MyOrderActivity.REMOVE), orderId);
                        dialog.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommen dialog) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Passes the tracking number and courier id to WuLiuActivity as expressNumber and expressId.
     */
    public void checkWuliu(String wuliuNumber, String wuliuCompanyId) {
        startActivity(new Intent(this, WuLiuActivity.class).putExtra("expressNumber", wuliuNumber)
                .putExtra("expressId", wuliuCompanyId));
    }
}
