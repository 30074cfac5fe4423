/*
 * Shows the signed-in user's shopping cart in a swipeable list, totals the checked items and hands
 * them on to checkout. onCreate wires the views, then asks HomeModule for the cart only when a
 * token is present. The list arrives in successHandle, which switches between the empty and
 * content layouts and gives the adapter the list together with a Handler. The adapter owns the
 * selection map: the select-all button and freshBottomData read it to redraw the price and count,
 * and the pay button copies it into the static selectMap before starting PayOrderActivity.
 */
package hongbao.app.activity.houActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderActivity;
import hongbao.app.adapter.CartListAdapter;
import hongbao.app.bean.GoodsOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.AllSwipeListView;
import hongbao.app.widget.BaseSwipeListViewListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request tag given to ResultHandler and matched in successHandle to recognise the cart-list
     * reply.
     */
    public final static int CART_LIST = 1;
    /**
     * Snapshot of the checked items, refilled on every pay click; being static, it stays reachable
     * through the class after this screen starts the next one.
     */
    public  static List<GoodsOrderBean> selectMap = new ArrayList<>();

    private AllSwipeListView address_manage_listView;//实际控件，抽离
    private ImageView iv_isChoosedAll;
    private TextView tv_total_price;
    private TextView tv_btn_pay;
    CartListAdapter cartAdapter;
    LinearLayout ll_order_null;
    RelativeLayout rl_order_content;
    private boolean isEdit = true;
    /**
     * Flipped on each select-all tap and not set from the adapter's own selection, so it only
     * tracks this button.
     */
    public boolean isAll = false;//是否全选

    /**
     * Starts empty and is replaced by the server list in successHandle; row positions from the
     * swipe list index into it.
     */
    List<GoodsOrderBean> cart_list = new ArrayList<GoodsOrderBean>();//购物车数据

    /**
     * 删除
     */
    private Handler handler = new Handler() {
        // Given to the adapter through setDataList: what 1 shows the delete toast and redraws the
        // adapter, and what 2 carries a VolleyError for checkError. The try turns a failure inside
        // freshList into a toast instead of an uncaught exception.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    try {
                        App.sendToastMessage("删除成功");
                        cartAdapter.freshList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        makeText("数据格式错误");
                    }
                    break;
                case 2:
                    VolleyError add_err = (VolleyError) msg.obj;
                    checkError(add_err);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        setTitleImg(0, "购物车", 0);
        // initView must run first, because initContext changes the visibility of layouts that
        // initView looks up.
        initView();
        initContext();
    }

    /**
     * 初始化View
     */
    private void initView(){
        //底部全选
        iv_isChoosedAll = (ImageView) findViewById(R.id.is_chooseAll);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_btn_pay = (TextView) findViewById(R.id.bt_pay);

        findViewById(R.id.ll_choosedAll).setOnClickListener(this);
        tv_btn_pay.setOnClickListener(this);
        //无订单的布局
        ll_order_null = (LinearLayout) findViewById(R.id.ll_order_null);
        rl_order_content = (RelativeLayout) findViewById(R.id.rl_order_content);
        //侧滑
        address_manage_listView = (AllSwipeListView) findViewById(R.id.address_manage_listView);
        cartAdapter = new CartListAdapter(this,address_manage_listView);
        findViewById(R.id.bt_pintuan).setOnClickListener(this);

        address_manage_listView.setSwipeListViewListener(new BaseSwipeListViewListener() {

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                super.onStartOpen(position, action, right);
            }

            @Override
            public void onStartClose(int position, boolean right) {

            }

            @Override
            public void onClickFrontView(int position) {
                Intent intent = new Intent(ShoppingCartActivity.this, RoarDetailsActivity.class);
                // position comes from the swipe list and indexes cart_list, the same list handed
                // to the adapter, so the product id matches the tapped row; from=1 goes along to
                // the details screen.
                intent.putExtra("id", cart_list.get(position).getProductId());
                intent.putExtra("from", 1);
                startActivity(intent);
            }

            @Override
            public void onClickBackView(int position) {

            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {

            }

            @Override
            public void onListChanged() {

            }
        });

        // The adapter is attached before the swipe settings below and stays empty until
        // successHandle supplies data.
        address_manage_listView.setAdapter(cartAdapter);

        // These are the swipe listview settings. you can change these
        // setting as your requirement
        address_manage_listView.setSwipeMode(3);
        address_manage_listView.setSwipeActionLeft(0);//以左边打开
        address_manage_listView.setOffsetLeft(getResources().getDimension(R.dimen.left_offset));//设置中间偏移
        address_manage_listView.setAnimationTime(200); // Animation time
        address_manage_listView.setSwipeOpenOnLongPress(true); // enable or disable SwipeOpenOnLongPress

        address_manage_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isEdit)//在编辑状态下不操作
                {

                }
            }
        });
    }
    /**
     * 初始化Activity
     */
    private void initContext(){
        // A null or empty token means no signed-in user: the empty layout is shown and no cart
        // request is sent.
        if (App.getInstance().getToken() == null || App.getInstance().getToken().length() == 0){
            ll_order_null.setVisibility(View.VISIBLE);
            rl_order_content.setVisibility(View.GONE);
        }else {
            ll_order_null.setVisibility(View.GONE);
            rl_order_content.setVisibility(View.VISIBLE);
            // The reply is tagged CART_LIST so successHandle can pick it out.
            HomeModule.getInstance().queryCartList(new ResultHandler(CART_LIST));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.bt_pintuan:
                Intent intents = new Intent(ShoppingCartActivity.this, FoodChinaListActivity.class);
                intents.putExtra("areaState","");
                startActivity(intents);
                break;
            case R.id.ll_choosedAll:
                // The flag is flipped before both calls so the icon and the adapter get the same
                // new state; freshBottomData runs last so it sums the selection that chooseAll
                // just changed.
                isAll = !isAll;
                freshChooseAll(isAll);
                //全选
                cartAdapter.chooseAll(isAll);
                freshBottomData();
                break;
            case R.id.bt_pay:
                // Cleared first so items from an earlier tap don't carry into this checkout; the
                // copy follows the order of the adapter map's values.
                selectMap.clear();
                for (GoodsOrderBean bean : cartAdapter.selectMap.values()){
                    selectMap.add(bean);
                }
                // With nothing checked, only a toast shows and no screen starts.
                if(selectMap.size() == 0){
                    App.sendToastMessage("请选择商品");
                }else{
                    intent = new Intent(this, PayOrderActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("isFrom", "2");
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * 全选
     * @param isAll
     */
    public void freshChooseAll(boolean isAll){
        if(isAll){
            iv_isChoosedAll.setBackgroundResource(R.drawable.pay_select_true);
        }else{
            iv_isChoosedAll.setBackgroundResource(R.drawable.pay_select_false);
        }
    }
    /**
     * 底部信息
     */
    public void freshBottomData(){
        // Sums num times price over every entry in the adapter's selection map; both fields are
        // strings, so a non-numeric value throws from parseInt or parseDouble. Example: entries
        // (num 2, price 9.9) and (num 1, price 5) give 24.8 and a count of 3, shown as ¥24.80 and
        // 结算(3).
        double total_price = 0;
        int num_sum = 0;
        Iterator<Map.Entry<Integer, GoodsOrderBean>> iter = cartAdapter.selectMap.entrySet().iterator();

        while (iter.hasNext()) {

            GoodsOrderBean beans = null;

            Map.Entry<Integer, GoodsOrderBean> entry = iter.next();

            beans = entry.getValue();

            int num = Integer.parseInt(beans.getNum());

            double  price = Double.parseDouble(beans.getPrice());

            total_price += num*price;
            num_sum += num;

        }
        // new BigDecimal(double) keeps the exact binary value, and setScale(2, 4) rounds half up
        // (4 is ROUND_HALF_UP) to two decimals, so 0.30000000000000004 from 0.1 × 3 prints as
        // 0.30; an empty selection prints 0.00.
        BigDecimal bd = new BigDecimal(total_price);
        bd=bd.setScale(2, 4);
        tv_total_price.setText("¥" + bd);
        tv_btn_pay.setText("结算(" + num_sum + ")");
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        try {
            // A failure in the base handler is only logged, so the cart-list branch below still
            // runs.
            super.successHandle(obj, netNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (netNum) {
            case CART_LIST:
                ProgressDialogUtil.dismiss(this);
                // Unchecked cast: the CART_LIST reply is expected to be a list of GoodsOrderBean,
                // and it replaces the list the click listener reads.
                cart_list = (List<GoodsOrderBean>) obj;
                // An empty cart shows the empty layout even when the user is signed in.
                if(cart_list.size() == 0){
                    ll_order_null.setVisibility(View.VISIBLE);
                    rl_order_content.setVisibility(View.GONE);
                }else{
                    rl_order_content.setVisibility(View.VISIBLE);
                    ll_order_null.setVisibility(View.GONE);
                }
                // Edit mode is set before setDataList, and the Handler passed along is the one
                // that reports deletes.
                cartAdapter.setIsEdit(true);
                cartAdapter.setDataList(cart_list, handler);
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // The progress dialog is dismissed on failure too, so it doesn't stay on screen when the
        // request fails.
        ProgressDialogUtil.dismiss(this);
    }
}
