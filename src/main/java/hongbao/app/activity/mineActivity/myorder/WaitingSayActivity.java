/*
 * Lists orders that are waiting for a review, fetched page by page with
 * HomeModule.getEvaluateList, and lets a row be deleted, reviewed or opened. Each request carries
 * an int tag, and successHandle and faieldHandle switch on that tag to decide what to do with the
 * reply. pageNumber is shared state. onResume and pull-down reset it to 1 so the rows are
 * replaced, pull-up raises it so rows are appended, and a failed later page steps it back. A
 * delete records the row position, asks for confirmation, and removes the row when the server
 * succeeds.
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
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.mineActivity.EvaluateActivity;
import hongbao.app.adapter.WaitingSayAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.SwipeRefreshLayoutListView;

import java.util.List;

public class WaitingSayActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayoutListView.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    private WaitingSayAdapter adapter;
    private ListView lv_orders;
    private View v_null;
    private PullToRefreshListView ptr;
    /**
     * Pages hold 10 rows here, not the 20 used by the other order lists.
     */
    private int pageNumber = 1, pageSize = 10;
    public final static int W_PAY = 0, W_STATE = 1,EVALUATELIST=3;
    /**
     * CANCEL equals W_STATE, so a delete request tagged CANCEL is handled by the W_STATE branches,
     * which show the deletion message and remove the row.
     */
    public final static int CANCEL = 1, TO_PAY = 2;
    /**
     * Adapter position of the row being deleted, set by cancelOrder; it is -1 until a delete is
     * started.
     */
    private int cancelItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_pay_layout);

        setTitleImg(0, "待评价", 0);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from page 1 whenever the screen returns, for example after a review is submitted.
        pageNumber = 1;
        initData();
    }

    private void initData() {
        // Tagged EVALUATELIST, so the reply fills the adapter in the EVALUATELIST branch of
        // successHandle.
        HomeModule.getInstance().getEvaluateList(new ResultHandler(EVALUATELIST), pageSize, pageNumber);
    }

    private void initViews() {
        v_null = (View) findViewById(R.id.ll_order_null);
        findViewById(R.id.bt_pintuan).setOnClickListener(this);

        ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
        lv_orders = ptr.getRefreshableView();
        lv_orders.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        adapter = new WaitingSayAdapter(this);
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
                if (pageNumber == 1) {

                }
                setViewNull();
                ProgressDialogUtil.dismiss(this);
                dismissRefresh();
                break;
            case W_STATE:
                makeText("删除订单成功");
                // Removes the row recorded by cancelOrder, so the list updates without another
                // request.
                adapter.removeItem(cancelItem);
                setViewNull();
                ProgressDialogUtil.dismiss(this);
                break;
            case EVALUATELIST:
                // Page 1 replaces the rows; a later page is added after them.
                if (pageNumber == 1) adapter.setList((List) obj);
                else adapter.addList((List) obj);
                setViewNull();
                dismissRefresh();
                break;

            default:
                break;
        }
    }

    /**
     * Any row left shows the list; an empty adapter shows the empty view.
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
            // List replies for both tags share one failure path, so the empty-view and page
            // rollback rules apply to each of them.
            case EVALUATELIST:

                // A failure code of 30000 on page 1 switches to the empty view; other failures keep
                // what is shown.
                if(((VolleyError)obj).getCode()== 30000 && pageNumber == 1){
                    showNullViews(false);
                }

                // Undoes onLoad's increment, so a retry asks for the same page. For example, if
                // page 2 fails, pageNumber returns to 1 and the next pull-up requests 2 again.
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
        // The page number rises before sending; faieldHandle lowers it again if that page fails.
        pageNumber++;
        HomeModule.getInstance().getEvaluateList(new ResultHandler(EVALUATELIST), pageSize, pageNumber);

    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        HomeModule.getInstance().getEvaluateList(new ResultHandler(EVALUATELIST), pageSize, pageNumber);

    }

    /**
     * true shows the list and hides the empty view; false does the reverse.
     */
    private void showNullViews(boolean show) {


        ptr.setVisibility(show ? View.VISIBLE : View.GONE);
        v_null.setVisibility(show ? View.GONE : View.VISIBLE);

    }

    /**
     * Records the position before the dialog, because the row is removed only when the delete
     * reply succeeds.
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

    /**
     * Opens the review screen with the row's title, price, product id, order id and picture. It
     * uses plain startActivity, so the list is refreshed by onResume when the user comes back.
     */
    public void payOrder(String title, String price, String productId,String orderId,String pic) {
        Intent intents = new Intent(WaitingSayActivity.this, EvaluateActivity.class);
        intents.putExtra("title",title);
        intents.putExtra("price",price);
        intents.putExtra("productId",productId);
        intents.putExtra("orderId",orderId);
        intents.putExtra("pic",pic);
        startActivity(intents);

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
        dialog.setMessage("您确定要删除订单吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

            @Override
            public void okClick(DialogCommen dialog) {
                // Sends the delete only on confirm, tagged CANCEL. Pressing the other button just
                // closes the dialog and sends nothing.
                HomeModule.getInstance().delOrder(new ResultHandler(CANCEL), orderId);

                dialog.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialog) {
                dialog.dismiss();
            }
        }).show();

    }

}
