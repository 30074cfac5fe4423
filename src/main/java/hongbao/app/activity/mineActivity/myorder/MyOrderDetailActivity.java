/*
 * Shows the detail of one order and lets the user act on it according to its status. The order id
 * comes from the launching intent; initData sends a detail request tagged DETAIL, and
 * successHandle parses the JSON reply into fields and a ProductListBean list. freshView then
 * rebuilds the header and one row per product, and setStatusView sets up the bottom buttons for
 * the status codes "1" to "5". Confirm, cancel and delete each go through a confirmation dialog
 * before a server call, and their results come back to successHandle under their own request
 * codes.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.PayPlatFormActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.GSONUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.SoutUtil;
import hongbao.app.widget.CircleImageView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class MyOrderDetailActivity extends BaseActivity {

    /**
     * Fields from here down to wangwang are filled by the DETAIL branch of successHandle from the
     * order JSON. In the code shown, only storeName, storePic, userName, addressType and wangwang
     * are read again, by freshView or the support button.
     */
    private String id1;
    private String uid;
    private String mid;
    private String orderId;
    private String logisticsId;
    private String groupId;
    private String userName;
    private String addressType;
    private String goods_sumPrice;
    private String closemsg;
    private String sellerRemark;
    /**
     * Holds the order's creation time, read from the "add_time" key and shown in tv_OrderTime.
     */
    String addTime;
    private String fahuo_time;
    private String freight;
    private String storeName;
    private String storePic;
    private String wangwang;
    /**
     * The store logo, set up in initViews as a rounded rectangle with radius 5 rather than a
     * circle.
     */
    private CircleImageView store_icon;

    /**
     * Request codes. Each is wrapped in a ResultHandler so successHandle and faieldHandle can tell
     * which server call returned. PAY has the same value, 4, as the literal request code used in
     * payOrder, and T0_ORDER is the request code for the refund screens.
     */
    public static final int DELETE = 2;
    public static final int CONFORM = 3;
    public static final int PAY = 4;
    public static final int CANCLE = 5;
    public static final int DETAIL = 6;
    public static final int T0_ORDER = 7;

    TextView tv_OrderId;
    TextView tv_OrderTime;
    TextView tv_name;
    TextView tv_address;
    TextView tv_pay_method;
    TextView tv_order_status;
    TextView tv_total_price;
    TextView tv_pay_total;
    TextView btm_left;
    TextView btm_center;
    TextView btm_right;
    RelativeLayout rl_total_pay;
    LinearLayout ll_product_area;

    private ImageView img_company;
    private RelativeLayout rl_kefu;

    /**
     * The order id taken from the intent extra. Every server call and outgoing intent on this
     * screen uses it, not the orderId field parsed from the JSON reply.
     */
    private String order_Id = "";
    /**
     * Shown as both the total and the amount paid, and passed to the payment screen as
     * "total_price".
     */
    String orderSumPrice;
    String payMethod;
    /**
     * Taken from the "logisticsId" key. Together with wuliuCompanyId, it is what checkWuliu passes
     * to the logistics screen.
     */
    String wuliuNumber;
    String wuliuCompany;
    String address;
    String mobile;
    String name;
    /**
     * The order status code, "1" to "5", which decides the status text, the payment-method line,
     * the bottom buttons and whether product rows show their refund bar.
     */
    String status;
    /**
     * id, refundStatu and refundId are overwritten on each pass of the product loop in freshView.
     * After a refresh they hold the values of the last product in the list.
     */
    private String id;
    private String note;
    private String refundStatu;
    private String refundId;
    private TextView tv_store_title;
    String wuliuCompanyId;

    /**
     * Replaced on every detail reply by the list that Gson parses from "orderDetailList".
     */
    List<ProductListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData writes the order id straight into
        // tv_OrderId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myorder_detail);
        setTitleImg(0, "订单详情", 0);
        initViews();
        initData();
    }

    private void initViews() {

        img_company = (ImageView) findViewById(R.id.img_company);
        tv_OrderId = (TextView) findViewById(R.id.tv_order_number);
        tv_OrderTime = (TextView) findViewById(R.id.tv_order_gettime);
        tv_name = (TextView) findViewById(R.id.tv_name_moblie);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_pay_method = (TextView) findViewById(R.id.tv_pay_style);
        tv_total_price = (TextView) findViewById(R.id.tv_total);
        tv_pay_total = (TextView) findViewById(R.id.tv_pay_total);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        btm_left = (TextView) findViewById(R.id.tv_left);
        btm_center = (TextView) findViewById(R.id.tv_center);
        btm_right = (TextView) findViewById(R.id.tv_right);
        store_icon = (CircleImageView) findViewById(R.id.store_icon);
        store_icon.setIsCircle(false);
        store_icon.setRoundRect(5f);
        tv_store_title = (TextView) findViewById(R.id.tv_store_title);
        rl_kefu = (RelativeLayout) findViewById(R.id.rl_kefu);
        // The support row only reacts when a login token exists. The store's wangwang value is
        // then handed to callPhone as a number to dial.
        rl_kefu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                    // Stays silent when wangwang is null or empty, for example before the detail
                    // reply has arrived.
                    if (!"".equals(MyOrderDetailActivity.this.wangwang) && MyOrderDetailActivity.this.wangwang != null) {
                        callPhone(MyOrderDetailActivity.this.wangwang);
                    }

                } else {
                    Toast.makeText(MyOrderDetailActivity.this, "未登录无法联系客服，请到管理中心登录", Toast.LENGTH_SHORT).show();
                }

            }
        });

        rl_total_pay = (RelativeLayout) findViewById(R.id.rl_total_pay);
        ll_product_area = (LinearLayout) findViewById(R.id.ll_product_area);


    }

    //电话客服
    private void callPhone(String tel) {

        // Asks for confirmation before calling. ACTION_CALL places the call directly rather than
        // opening the dialer, so on Android it depends on the CALL_PHONE permission.
        if (tel != null && !TextUtils.isEmpty(tel)) {
            final DialogCommen listDialog = new DialogCommen(this);
            listDialog.setMessage(tel).setTitle("电话客服").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
                @Override
                public void okClick(DialogCommen dialogCommen) {
                    if (tel != null) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }
                    dialogCommen.dismiss();
                }

                @Override
                public void calcelClick(DialogCommen dialogCommen) {
                    dialogCommen.dismiss();
                }
            }).show();
        }
    }

    private void initData() {
        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with an "orderId" extra. The same method runs again after a confirm or cancel succeeds,
        // which reloads the whole order.
        order_Id = getIntent().getExtras().getString("orderId");
        tv_OrderId.setText(order_Id);
        // Only sends the request. The reply arrives later in successHandle under DETAIL, and only
        // then are the other views filled.
        HomeModule.getInstance().getOrderDetails(new ResultHandler(DETAIL), order_Id);
    }

    /**
     * Maps the status code to the bottom buttons: "1" gives cancel and pay, "3" gives logistics
     * and confirm receipt, "4" gives logistics and delete, and "5" gives only delete. Status must
     * already be parsed and non-null. Any other code leaves the buttons as they were.
     */
    private void setStatusView(TextView tv_order_status, TextView btm_left, TextView btm_center, TextView btm_right) {

        // Before payment the order total row is hidden, and the left button is hidden in every
        // state.
        if (status.equals("1")) {//待付款
            tv_order_status.setText("待付款");
            btm_left.setVisibility(View.GONE);//隐藏
            btm_center.setText("取消订单");
            btm_center.setBackgroundResource(R.drawable.rect_dgray_gray);//按钮背景
            btm_center.setTextColor(getResources().getColor(R.color.title_text_color));//字体颜色
            btm_center.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancelOrder();
                }
            });
            btm_center.setVisibility(View.VISIBLE);
            btm_center.setEnabled(true);//按钮可用性
            btm_right.setText("支付");
            btm_right.setBackgroundResource(R.drawable.rect_gray_green);
            btm_right.setTextColor(getResources().getColor(R.color.main_red_color));
            btm_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    payOrder();
                }
            });

            // The pay and cancel callbacks both use order_Id, so the right and center buttons need
            // no per-order data beyond it.
            rl_total_pay.setVisibility(View.GONE);
        } else if (status.equals("2")) {//待发货
            tv_order_status.setText("待发货");
            btm_center.setVisibility(View.GONE);
            btm_left.setVisibility(View.GONE);
            btm_right.setText("查看物流");
            btm_right.setBackgroundResource(R.drawable.rect_gray_green);
            btm_right.setTextColor(getResources().getColor(R.color.main_red_color));
            btm_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkWuliu();
                }
            });
            btm_right.setVisibility(View.GONE);
            rl_total_pay.setVisibility(View.VISIBLE);
        } else if (status.equals("3")) {//待收货
            tv_order_status.setText("待收货");
            btm_left.setVisibility(View.GONE);
            btm_center.setText("查看物流");
            btm_center.setBackgroundResource(R.drawable.rect_dgray_gray);
            btm_center.setTextColor(getResources().getColor(R.color.title_text_color));
            btm_center.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkWuliu();
                }
            });
            btm_center.setVisibility(View.VISIBLE);
            btm_right.setText("确认收货");
            btm_right.setBackgroundResource(R.drawable.rect_gray_green);
            btm_right.setTextColor(getResources().getColor(R.color.main_red_color));
            btm_right.setEnabled(true);
            btm_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getGoodOrder();
                }
            });
            rl_total_pay.setVisibility(View.VISIBLE);
        } else if (status.equals("4")) {//已完成
            tv_order_status.setText("已完成");
            btm_left.setVisibility(View.GONE);
            btm_center.setText("查看物流");
            btm_center.setBackgroundResource(R.drawable.rect_dgray_gray);
            btm_center.setTextColor(getResources().getColor(R.color.title_text_color));
            btm_center.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkWuliu();
                }
            });
            btm_center.setVisibility(View.VISIBLE);
            btm_right.setText("删除订单");
            btm_right.setBackgroundResource(R.drawable.rect_gray_green);
            btm_right.setTextColor(getResources().getColor(R.color.main_red_color));
            btm_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteOrder();
                }
            });
            btm_right.setEnabled(true);
            rl_total_pay.setVisibility(View.VISIBLE);
        } else if (status.equals("5")) {
            tv_order_status.setText("已取消");
            btm_left.setVisibility(View.GONE);
            btm_center.setVisibility(View.GONE);
            btm_right.setText("删除订单");
            btm_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteOrder();
                }
            });

            btm_right.setBackgroundResource(R.drawable.rect_gray_green);
            btm_right.setTextColor(getResources().getColor(R.color.main_red_color));
            btm_right.setEnabled(true);
            rl_total_pay.setVisibility(View.GONE);
        }

    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        // Confirm and cancel both reload through initData, which issues a fresh DETAIL request so
        // the new status redraws the screen.
        switch (netNum) {
            case CONFORM:
                Toast.makeText(this, "确认收货成功！", Toast.LENGTH_LONG).show();

                initData();
                break;
            case CANCLE:
                makeText("取消订单成功");
                initData();
                break;
            // Deleting ends the screen, since there is no order left to show.
            case DELETE:
                makeText("删除订单成功");
                ProgressDialogUtil.dismiss(this);
                finish();
                break;
            case DETAIL:
                ProgressDialogUtil.dismiss(this);
                try {
                    // Each getString throws if its key is missing. The catch below then skips
                    // freshView, and every field assigned before the missing key keeps its new
                    // value.
                    JSONObject json = new JSONObject(obj.toString());
                    String orderDetailList = json.getString("orderDetailList");
                    addTime = json.getString("add_time");
                    wuliuCompanyId = json.getString("express_company_id");
                    uid = json.getString("uid");
                    mid = json.getString("mid");
                    orderId = json.getString("orderId");
                    logisticsId = json.getString("logisticsId");
                    groupId = json.getString("groupId");
                    id1 = json.getString("id");
                    userName = json.getString("userName");
                    addressType = json.getString("addressType");
                    goods_sumPrice = json.getString("goods_sumPrice");
                    closemsg = json.getString("closemsg");
                    sellerRemark = json.getString("sellerRemark");
                    fahuo_time = json.getString("fahuo_time");
                    freight = json.getString("freight");
                    storeName = json.getString("storeName");
                    // Sets the store title early. freshView sets it again from the same field.
                    tv_store_title.setText(storeName);
                    storePic = json.getString("storePic");
                    orderSumPrice = json.getString("order_sumPrice");
                    status=json.getString("status");
                    payMethod=json.getString("supportmethod");
                    wuliuNumber=json.getString("logisticsId");
                    wuliuCompany=json.getString("shipping");
                    address=json.getString("address");
                    mobile=json.getString("mobile");
                    note=json.getString("note");
                    wangwang=json.getString("wangwang");
                    // The TypeToken keeps the generic type List<ProductListBean>, so Gson builds
                    // beans rather than untyped maps.
                    Type type=new TypeToken<List<ProductListBean>>(){}.getType();
                    list= (List<ProductListBean>) GSONUtils.parseJson(type,orderDetailList);
                    for(int i=0;i<list.size();i++){
                    }

                    freshView();

                } catch (Exception e) {
                }

                break;
        }
    }

    /**
     * Called only after a successful detail parse. It clears the product rows first, so a reload
     * after confirm or cancel does not add duplicate rows.
     */
    private void freshView() {
        ll_product_area.removeAllViews();
        // Image paths in the reply are relative and get the API_URL1 prefix. The same is done for
        // product images below.
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + storePic, store_icon, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        tv_store_title.setText(storeName);
        tv_OrderTime.setText(addTime);
        // Name and mobile share one TextView, separated by spaces.
        tv_name.setText(userName + "     " + mobile);
        tv_address.setText(address);
        tv_total_price.setText("¥" + orderSumPrice);
        tv_pay_total.setText("¥" + orderSumPrice);
        // addressType "0" shows the personal icon and "1" the company icon. Any other value leaves
        // the icon unchanged.
        if ("0".equals(addressType)) {
            img_company.setBackgroundResource(R.drawable.personal_type);
        } else if ("1".equals(addressType)) {
            img_company.setBackgroundResource(R.drawable.comany_type);
        }
        // The payment method is hidden for unpaid ("1") and cancelled ("5") orders and shown for
        // "2" to "4". The status text set here is set again by setStatusView.
        if ("1".equals(status)) {//待付款
            tv_order_status.setText("待付款");
            tv_pay_method.setVisibility(View.GONE);
        } else if ("2".equals(status)) {//待发货
            tv_order_status.setText("待发货");
            tv_pay_method.setText(payMethod);
        } else if ("3".equals(status)) {//待收货
            tv_order_status.setText("待收货");
            tv_pay_method.setText(payMethod);
        } else if ("4".equals(status)) {//已完成
            tv_order_status.setText("已完成");
            tv_pay_method.setText(payMethod);
        } else if ("5".equals(status)) {
            tv_order_status.setText("已取消");

            tv_pay_method.setVisibility(View.GONE);
        }
        setStatusView(tv_order_status, btm_left, btm_center, btm_right);

        // Builds one inflated row per product and appends it to ll_product_area in list order. An
        // empty list leaves the area empty.
        for (int i = 0; i < list.size(); i++) {
            ProductListBean bean = list.get(i);

            id = bean.getId();
            refundStatu = bean.getState();
            refundId = bean.getRefundId();
            View view = LayoutInflater.from(this).inflate(R.layout.myorder_detail_product_item, null);
            RelativeLayout rl_layout = (RelativeLayout) view.findViewById(R.id.front);
            CircleImageView img = (CircleImageView) view.findViewById(R.id.img_icon);
            img.setIsCircle(false);
            img.setRoundRect(5f);
            TextView tv_tilte = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            RelativeLayout rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
            final TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
            // The refund bar under each product appears only when the order is in states "2" to
            // "4", that is, after payment and before cancellation.
            if ("2".equals(status)||"3".equals(status)||"4".equals(status)){
                rl_bottom.setVisibility(View.VISIBLE);
            }else{
                rl_bottom.setVisibility(View.GONE);
            }
            // The product's refund state picks the label: "0" means refunding, "1" refunded, "2"
            // refused and "3" closed. All four open the refund detail screen with the product's
            // refundId. Only "0" also passes the product id.
            if ("0".equals(refundStatu)) {
                tv_right.setText("退款中");
                tv_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                        Intent intent = new Intent(MyOrderDetailActivity.this, OrdApplyReturnDetailActivity.class);
                        intent.putExtra("orderId", bean.getRefundId()).putExtra("id", bean.getId());
                        intent.putExtra("type", "2");
startActivityForResult(intent,T0_ORDER);
                    }
                });
            } else if ("1".equals(refundStatu)) {
                tv_right.setText("已退款");
                tv_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                        Intent intent = new Intent(MyOrderDetailActivity.this, OrdApplyReturnDetailActivity.class);
                        intent.putExtra("orderId", bean.getRefundId());
                        intent.putExtra("type", "2");
startActivityForResult(intent,T0_ORDER);
                    }
                });
            } else if ("2".equals(refundStatu)) {
                tv_right.setText("已拒绝");

                tv_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                        Intent intent = new Intent(MyOrderDetailActivity.this, OrdApplyReturnDetailActivity.class);
                        intent.putExtra("orderId", bean.getRefundId());
                        intent.putExtra("type", "2");
startActivityForResult(intent,T0_ORDER);
                    }
                });
            } else if ("3".equals(refundStatu)) {
                tv_right.setText("已关闭");
                tv_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                        Intent intent = new Intent(MyOrderDetailActivity.this, OrdApplyReturnDetailActivity.class);
                        intent.putExtra("orderId", bean.getRefundId());
                        intent.putExtra("type", "2");
startActivityForResult(intent,T0_ORDER);
                    }
                });
            } else {
                tv_right.setText("申请退款");
                tv_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        Intent intent = new Intent(MyOrderDetailActivity.this, OrderApplyReturnActivity.class);
                        intent.putExtra("status", status);
                        intent.putExtra("orderId", order_Id);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("realPay", bean.getRealPay());
                        intent.putExtra("type", "2");
                        startActivityForResult(intent,T0_ORDER);
                    }
                });
            }
            // Tapping the product body opens the item page by itemId, not by the order line id.
            rl_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyOrderDetailActivity.this, RoarDetailsActivity.class).putExtra("id", bean.getItemId()));
                }
            });
            ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + bean.getImg(), img, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
            tv_tilte.setText(bean.getTitle());
            tv_price.setText("¥" + bean.getPrice());
            tv_count.setText("x" + bean.getQuantity());

            ll_product_area.addView(view);
        }
    }

    // 申请退款
    public void applyReturn() {
        Intent intent = new Intent(this, OrderApplyReturnActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("orderId", order_Id);
        intent.putExtra("id", id);
        intent.putExtra("type", "2");
        startActivityForResult(intent, T0_ORDER);
    }

    // 取消订单
    public void cancelOrder() {
        // Sends status "5", the same code setStatusView treats as cancelled.
        cancelDialog(order_Id, "5");
    }

    // 删除订单
    public void deleteOrder() {
        deleteDialog(order_Id);
    }

    // 确认收货
    public void getGoodOrder() {
        // Sends status "4", the same code setStatusView treats as completed.
        comfirmDialog(order_Id, "4");
    }

    // 查看物流
    public void checkWuliu() {
        // The tracking number and express company id come from the last detail reply, so before
        // that reply they are still null.
        startActivity(new Intent(this, WuLiuActivity.class).putExtra("expressNumber", wuliuNumber).putExtra("expressId", wuliuCompanyId));
    }

    // 支付
    public void payOrder() {

        Intent intents = new Intent(this, PayPlatFormActivity.class);
        intents.putExtra("orderId", order_Id);
        intents.putExtra("total_price", orderSumPrice);
        intents.putExtra("type", "2");
        // Request code 4 has the same value as PAY.
        startActivityForResult(intents, 4);
    }

    /**
     * Gson fills this bean from each entry of "orderDetailList". The string fields default to "",
     * so a missing key leaves an empty string rather than null, and realPay defaults to 0.0.
     */
    public class ProductListBean implements Serializable {

        public double realPay;
        public String buyType = "", id = "", img = "", itemId = "", orderId = "", price = "", quantity = "", title = "";
        public String state = "";
        public String refundId = "";

        public double getRealPay() {
            return realPay;
        }

        public void setRealPay(double realPay) {
            this.realPay = realPay;
        }

        public String getRefundId() {
            return refundId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getBuyType() {
            return buyType;
        }

        public void setBuyType(String buyType) {
            this.buyType = buyType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The update is sent only on confirm. The dialog closes right after the request is queued, and
     * the result comes back in successHandle under CANCLE.
     */
    private void cancelDialog(final String orderId, final String status) {
        new DialogCommen(MyOrderDetailActivity.this).setMessage("您确定要取消订单吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialogCommen) {
                SoutUtil.sout("---取消订单--orderId=" + orderId + "---status=" + status);
                HomeModule.getInstance().updatePersonOrder(new ResultHandler(CANCLE), orderId, status);

                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    /**
     * Works like cancelDialog, but the result is routed under CONFORM, whose success branch shows
     * a long toast and reloads the order.
     */
    private void comfirmDialog(final String orderId, final String status) {
        new DialogCommen(MyOrderDetailActivity.this).setMessage("您确定要确认收货吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialogCommen) {
                SoutUtil.sout("---订单--orderId=" + orderId + "---status=" + status);
                HomeModule.getInstance().updatePersonOrder(new ResultHandler(CONFORM), orderId, status);
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    /**
     * The log line prints the activity's status field, since this method takes no status. The
     * delete call itself only needs the order id.
     */
    private void deleteDialog(final String orderId) {
        new DialogCommen(MyOrderDetailActivity.this).setMessage("您确定要删除订单吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialogCommen) {
                SoutUtil.sout("---订单--orderId=" + orderId + "---status=" + status);
                HomeModule.getInstance().delOrder(new ResultHandler(DELETE), orderId);
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }


    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // Only a failed delete needs its progress dialog dismissed here. Every failure is then
        // passed on to the base class.
        switch (netNum) {
            case DELETE:
                ProgressDialogUtil.dismiss(this);
                break;
        }
        super.faieldHandle(obj, netNum);
    }

}
