/*
 * Shows a cart grouped by shop, where each selected entry holds its own product list, totals the
 * selection and starts PayOrderCartActivity with the chosen products. onCreate wires the views and
 * requests the cart from HomeModule without any token check. successHandle swaps the empty and
 * content layouts and passes the list and a delete Handler to the adapter. The adapter owns the
 * selection map: select-all and freshBottomData read it, and the pay button copies it into the
 * static selectMap and flattens every product into comma-separated id and count strings for the
 * next screen.
 */
package hongbao.app.activity.houActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderCartActivity;
import hongbao.app.adapter.CartListTwoAdapter;
import hongbao.app.adapter.ShopListAdapter;
import hongbao.app.bean.CartGoodsOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.AllSwipeListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCartTwoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Tag for the cart reply, matched in successHandle.
     */
    public final static int CART_LIST = 1;
    private ImageView iv_back;
    /**
     * Only written by freshBottomData, as the count of the product being summed, so after a call
     * it holds the last product's count.
     */
    private int productNum;
    private String productId;
    /**
     * Built in the pay click as comma-joined product ids, with productSendNum holding the matching
     * counts in the same order.
     */
    private String productSendId;
    private String productSendNum;

    private AllSwipeListView address_manage_listView;//实际控件，抽离
    private ImageView iv_isChoosedAll;
    private TextView tv_total_price;
    private TextView tv_btn_pay;
    ShopListAdapter shopAdapter;
    CartListTwoAdapter cartAdapter;
    LinearLayout ll_order_null;
    RelativeLayout rl_order_content;
    private boolean isEdit = true;
    public boolean isAll = false;//是否全选
    /**
     * Refilled from the adapter's selection on each pay click; being static, it stays reachable
     * through the class once the next screen starts.
     */
    public static List<CartGoodsOrderBean> selectMap = new ArrayList<>();

    /**
     * Starts empty and is replaced with the server list in successHandle.
     */
    List<CartGoodsOrderBean> cart_list = new ArrayList<CartGoodsOrderBean>();//购物车数据

    /**
     * 删除
     */
    private Handler handler = new Handler() {
        // Passed to the adapter in setDataList: what 1 confirms a delete and redraws the list,
        // with any exception turned into a toast, and what 2 hands its VolleyError to checkError.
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
        initView();
        initContext();
    }

    /**
     * 初始化View
     */
    private void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back icon just finishes this screen.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
        cartAdapter = new CartListTwoAdapter(this,address_manage_listView);
        findViewById(R.id.bt_pintuan).setOnClickListener(this);

        address_manage_listView.requestDisallowInterceptTouchEvent(true);
        address_manage_listView.setAdapter(cartAdapter);

        // These are the swipe listview settings. you can change these
        // setting as your requirement
        address_manage_listView.setSwipeMode(3);
        address_manage_listView.setSwipeActionLeft(0);//以左边打开
        address_manage_listView.setOffsetLeft(getResources().getDimension(R.dimen.left_offset));//设置中间偏移
        address_manage_listView.setAnimationTime(200); // Animation time
        address_manage_listView.setSwipeOpenOnLongPress(true); // enable or disable SwipeOpenOnLongPress
    }
    /**
     * 初始化Activity
     */
    private void initContext(){
        // Unlike the single-list cart, the request is sent without checking for a token; the reply
        // comes back tagged CART_LIST.
        HomeModule.getInstance().queryCartListTwo(new ResultHandler(CART_LIST));
    }

    @Override
    public void onClick(View v) {
        Intent intents;
        switch (v.getId()){
            case R.id.bt_pintuan:
                intents = new Intent(ShoppingCartTwoActivity.this, FoodChinaListActivity.class);
                intents.putExtra("areaState","");
                startActivity(intents);
                break;
            case R.id.ll_choosedAll:
                // The flag flips first so the icon and the adapter agree; totals are recomputed
                // after chooseAll has changed the selection.
                isAll = !isAll;
                freshChooseAll(isAll);
                //全选
                cartAdapter.chooseAll(isAll);
                freshBottomData();
                break;
            case R.id.bt_pay:
                // Cleared before copying so an earlier tap's selection doesn't carry over; each
                // entry is a shop with its product list.
                selectMap.clear();
                for (CartGoodsOrderBean bean : cartAdapter.selectMap.values()){
                    selectMap.add(bean);
                }
                if(selectMap.size() == 0){
                    App.sendToastMessage("请选择商品");
                }else{
                    // concatenation starts from null, so the leading "null" is cut off by substring(4)
                    productSendId = null;
                    productSendNum = null;
                    // Walks every product of every selected shop in selectMap and appends id and count,
                    // each followed by a comma.
                    for (int i = 0; i < selectMap.size(); i++){
                        // Products keep the order of their shop's list, so the id at position k in
                        // productSendId pairs with the count at position k in productSendNum.
                        for (int j = 0; j<selectMap.get(i).getProductList().size();j++){
                            productSendId += selectMap.get(i).getProductList().get(j).getProductId() + ",";
                            productSendNum += selectMap.get(i).getProductList().get(j).getNum() + ",";
                        }

                    }
                    Intent intent = new Intent(this, PayOrderCartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    intent.putExtra("type", "2");
                    intent.putExtra("isFrom", "2");
                    // substring drops the leading null and the trailing comma. Example: products A
                    // (count 2) and B (count 1) build nullA,B, and null2,1, and send A,B and 2,1.
                    intent.putExtra("productSendId", productSendId.substring(4,productSendId.length()-1));
                    intent.putExtra("productSendNum", productSendNum.substring(4,productSendNum.length()-1));
                    startActivity(intent);
                break;
                }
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
        // Sums count times price over every product of every shop in the adapter's selection;
        // counts and prices are strings, so a non-numeric one throws during parsing.
        double total_price = 0;
        int num_sum = 0;
        double product_total_price = 0;
        int product_total_num = 0;

        Iterator<Map.Entry<Integer, CartGoodsOrderBean>> iter =  cartAdapter.selectMap.entrySet().iterator();

        while (iter.hasNext()) {
            CartGoodsOrderBean beans = null;

            Map.Entry<Integer, CartGoodsOrderBean> entry = iter.next();

            beans = entry.getValue();

            List<CartGoodsOrderBean.PrpductListEntity> productList = beans.getProductList();
            for (int i = 0; i<productList.size(); i++){
                productNum = Integer.parseInt(beans.getProductList().get(i).getNum());

                double productPrice = Double.parseDouble(beans.getProductList().get(i).getPrice());

                product_total_price += productNum * productPrice;

                product_total_num += productNum;
            }

            // product_total_price and product_total_num are not reset per shop, so after each shop
            // these hold the running total so far, and after the loop the grand total. Example:
            // shop one with 2 × 3.5 and shop two with 1 × 10 give 17.0 and 3.
            total_price = product_total_price;
            num_sum = product_total_num;
        }

        BigDecimal bd = new BigDecimal(total_price);

        // Rounds half up to two decimals (4 is ROUND_HALF_UP), so 17.0 shows as ¥17.00; an empty
        // selection shows ¥0.00 and 结算(0).
        bd = bd.setScale(2, 4);

        tv_total_price.setText("¥" + bd);

        tv_btn_pay.setText("结算(" + num_sum + ")");
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        try {
            // Base failures are only logged, so the switch still handles the reply.
            super.successHandle(obj, netNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (netNum) {
            case CART_LIST:
                ProgressDialogUtil.dismiss(this);
                // Unchecked cast of the reply to the shop-grouped list, which replaces cart_list.
                cart_list = (List<CartGoodsOrderBean>) obj;
                if(cart_list.size() == 0){
                    ll_order_null.setVisibility(View.VISIBLE);
                    rl_order_content.setVisibility(View.GONE);
                }else{
                    rl_order_content.setVisibility(View.VISIBLE);
                    ll_order_null.setVisibility(View.GONE);
                }
                // setIsEdit runs before setDataList, which also receives the Handler that reports
                // deletes.
                cartAdapter.setIsEdit(true);
                cartAdapter.setDataList(cart_list, handler);
                break;
            case 10:
                ProgressDialogUtil.dismiss(this);
                List payInfo = (List) obj;
            default:
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // Dismissed on failure as well, so the progress dialog does not outlive a failed request.
        ProgressDialogUtil.dismiss(this);
    }
}
