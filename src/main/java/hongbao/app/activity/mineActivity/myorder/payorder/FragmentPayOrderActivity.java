/*
 * Drives an order confirmation screen: it loads the user's default address, totals the goods
 * passed in the Intent, and submits the order either as an immediate purchase or from the cart,
 * depending on the "isFrom" extra. Network replies return through successHandle and faieldHandle,
 * keyed by the request code given to each ResultHandler. On a successful submission, the new order
 * id and total_prices are handed to PayPlatFormActivity. Payment sets payType from the checked box
 * and requests payment data with pay2Step; payMode then sends that reply to Alipay on a worker
 * thread, to WeChat Pay, or treats it as a balance payment. Alipay results come back to the UI
 * thread through mHandler, and the public static wxFlag lets onResume close the screen.
 */
package hongbao.app.activity.mineActivity.myorder.payorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.PayPlatFormActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.mineActivity.myaddress.ModifyAddressActivity;
import hongbao.app.activity.mineActivity.myaddress.MyAddressActivity;
import hongbao.app.activity.webActivity.GroupPlayActivity;
import hongbao.app.adapter.OrderListAdapter;
import hongbao.app.alipay.PayResult;
import hongbao.app.bean.AddressBean;
import hongbao.app.bean.CartGoodsOrderBean;
import hongbao.app.bean.CreatedOrderBean;
import hongbao.app.bean.PayOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.SoutUtil;
import hongbao.app.wxapi.WXPayInfoBean;
import hongbao.app.wxapi.WXPayUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPayOrderActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Message codes read by handleSwitch; SDK_PAY_FLAG carries the Alipay result string posted
     * from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Request codes for startActivityForResult; onActivityResult reads an "address" extra back
     * from either address screen.
     */
    private static final int TO_MYADDRESSACTIVITY = 0;
    private static final int TO_SELECT_ADDRESS = 1;
    
    private CartGoodsOrderBean goodBean;
    
    /**
     * Request codes handed to ResultHandler so successHandle and faieldHandle can tell replies
     * apart; PAY_ORDER_FROM is instead sent as the "from" extra to the address screens.
     */
    public static final int PAY_ORDER = 0;
    public static final int PAY = 2;
    public static final int ORDER_NUM = 1;
    public static final int ADD_NOW_ORDER = 3;
    public static final int GET_ADDRESS = 5;
    public static final int PAY_ORDER_FROM = 1;
    
    private String productId = "";
    private String type = "";// 类型： 1：拼单2：单独购买
    private String isFrom = "";// 来源：1：立即购买; 2：购物车购买
    private String addressId = "";// 地址id
    
    /**
     * Order info, set only by the PAY_ORDER reply; judgeMoney, pay and getSumPrice read it, and
     * judgeMoney is reached only after setNetContent has checked it for null.
     */
    private PayOrderBean bean;
    
    private View rl_address;
    
    private View rl_alipay, rl_wxPay, rl_sdh;// 支付方式布局
    
    private ImageView img_company;
    
    private TextView tv_name_moblie, tv_add_address, tv_address;
    
    private TextView tv_count, tv_total_price;
    
    private String productDetailUrl;
    
    private CheckBox cb_sdh_pay, cb_alipay, cb_wx_pay;
    
    private TextView tv_sdh_pay;
    
    OrderListAdapter orderAdapter;
    
    /**
     * Set by the ADD_NOW_ORDER or ORDER_NUM reply; once non-empty, startPay goes straight to
     * pay2Step and the address row no longer opens the picker.
     */
    private String orderId;// 下单成功后 的 oderid
                           
    ListView listview;
    
    /**
     * Goods shown for this order; initData clears it and then adds the Intent's bean when one is
     * present.
     */
    List<CartGoodsOrderBean> orderList = new ArrayList<CartGoodsOrderBean>();
    
    private boolean isEdit = false;
    
    private String payType = "";// 支付类型：01：零钱支付；02：微信支付；03：支付宝支付
    
    /**
     * Order total as text, including shipping when under 100; it is sent with an immediate or cart
     * submission and passed on to PayPlatFormActivity.
     */
    String total_prices = "";
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleSwitch(msg);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_order_layout);
        setTitleImg(0, "确认订单", 0);
        
        // initViews must run before initData, because initData writes into tv_total_price and
        // tv_count.
        initViews();
        initData();
    }
    
    private void initData() {
        // The address request is sent first; its reply arrives later through successHandle as
        // GET_ADDRESS and fills the address row.
        HomeModule.getInstance().getCommonAddress(new ResultHandler(GET_ADDRESS));
        orderList.clear();
        Intent intent = getIntent();
        // The "bean" extra carries the goods when present; without it, the else branch below
        // computes the total instead.
        goodBean = (CartGoodsOrderBean) intent.getSerializableExtra("bean");
        if (goodBean != null) {
            orderList.add(goodBean);
            // The goods' total is price times count over the bean's products.
            float sum = 0;
            for (CartGoodsOrderBean.PrpductListEntity product : goodBean.getProductList()) {
                // Prices and counts are strings parsed as floats, e.g. price "12.5" with num "3"
                // adds 37.5; a non-numeric value throws NumberFormatException.
                sum += Float.parseFloat(product.getPrice()) * Float.parseFloat(product.getNum());
            }
            total_prices = String.valueOf(sum);
            // Orders of 100 or more carry no shipping; below that, 10 is added, e.g. 37.5 becomes
            // 47.5 and the label notes the 10 for shipping.
            if (Float.parseFloat(total_prices) >= 100) {
                tv_total_price.setText("¥" + total_prices + "(含运费0元)");
            } else {
                total_prices = String.valueOf(Float.parseFloat(total_prices) + 10);
                tv_total_price.setText("¥" + total_prices + "(含运费10元)");
            }
            tv_total_price.setText("¥" + total_prices);
        } else {
            int nums = 0;
            float total_price = 0;
            for (int i = 0; i < orderList.size(); i++) {
                CartGoodsOrderBean bean = orderList.get(i);
            }
            // Rounded half-up to two places, e.g. 12.345 gives "12.35", before the same shipping
            // check.
            total_prices = new BigDecimal(total_price).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
            if (Float.parseFloat(total_prices) >= 100) {
                tv_total_price.setText("¥" + total_prices + "(含运费0元)");
            } else {
                total_prices = String.valueOf(Float.parseFloat(total_prices) + 10);
                tv_total_price.setText("¥" + total_prices + "(含运费10元)");
            }
            tv_count.setText(nums + "");
        }
        // Read after the totals: type drives getSumPrice, buyType and judgeMoney, and isFrom picks
        // the submit path in onClick.
        type = intent.getStringExtra("type");
        isFrom = intent.getStringExtra("isFrom");
        productDetailUrl = intent.getStringExtra("productUrl");// 商品的地址
        
    }
    
    private void initViews() {
        
        // 配送地址
        rl_address = findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        // 商品列表
        listview = (ListView) findViewById(R.id.lv_goodslist);
        orderAdapter = new OrderListAdapter(this);
        listview.setAdapter(orderAdapter);
        img_company = (ImageView) findViewById(R.id.img_company);
        tv_name_moblie = (TextView) findViewById(R.id.tv_name_moblie);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setOnClickListener(this);
        
        tv_count = (TextView) findViewById(R.id.tv_goods_num);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        // Of the views found here, only rl_address, tv_add_address and btn_pay get this activity
        // as their click listener.
        findViewById(R.id.btn_pay).setOnClickListener(this);
        
        cb_sdh_pay = (CheckBox) findViewById(R.id.cb_sdh_pay);
        cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
        cb_wx_pay = (CheckBox) findViewById(R.id.cb_wx_pay);
        
        tv_sdh_pay = (TextView) findViewById(R.id.tv_sdh_pay);
        
        rl_alipay = findViewById(R.id.rl_alipay);
        rl_wxPay = findViewById(R.id.rl_wxPay);
        rl_sdh = findViewById(R.id.rl_sdh);
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // When wxFlag is 1, it is reset to -1 before leaving, so a later onResume does not finish
        // again.
        if (wxFlag == 1) {
            
            wxFlag = -1;
            toGroupDetail();
            finish();
        }
        
    }
    
    /**
     * Static, so it outlives any one instance of this activity and is reachable from other
     * classes; -1 is the idle value.
     */
    public static int wxFlag = -1;
    
    private void toGroupDetail() {
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_product: // 商品详情跳转
                // Details open only when productId is non-empty; "from" 1 is passed to
                // RoarDetailsActivity.
                if (productId != null && !TextUtils.isEmpty(productId)) {
                    Intent intent = new Intent(this, RoarDetailsActivity.class);
                    intent.putExtra("id", productId);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                }
                break;
            case R.id.cb_alipay:
                // The checkboxes act as a radio group: clearChecked unchecks all three before the
                // tapped one is checked.
                clearChecked();
                cb_alipay.setChecked(true);
                break;
            case R.id.cb_wx_pay:
                clearChecked();
                cb_wx_pay.setChecked(true);
                break;
            case R.id.btn_pay:
                String cartIds = "";
                // 读取备注
                SharedPreferences sp = getSharedPreferences("NOTE", 0);
                // isFrom "1" submits one product with the count shown in tv_count, "2" submits
                // cart ids, and any other value sends nothing.
                if ("1".equals(isFrom)) {
                    // 立即购买时
                    SoutUtil.sout("----总金额===" + total_prices + ";productId=" + productId + ";addressId="
                            + addressId + ";num=" + tv_count.getText().toString());
                    HomeModule.getInstance().addNowOrder(new ResultHandler(ADD_NOW_ORDER), productId,
                            tv_count.getText().toString(), addressId, total_prices, sp.getString("note", ""), "",
                            "");
                } else if ("2".equals(isFrom)) {
                    for (int i = 0; i < orderList.size(); i++) {
                        CartGoodsOrderBean bean = orderList.get(i);
                    }
                    // 从购物车下单
                    cartIds = cartIds.substring(0, cartIds.lastIndexOf(","));// 去掉末尾的逗号
                    SoutUtil.sout("---cardIds===" + cartIds + ";总金额=" + total_prices + ";addressId=" + addressId);
                    // Cart orders reuse the ADD_NOW_ORDER code, so both submit paths end in the
                    // same success branch.
                    HomeModule.getInstance().addFromCartOrder(new ResultHandler(ADD_NOW_ORDER), cartIds, addressId,
                            total_prices, "");
                }
                break;
            case R.id.rl_address:// 选择地址 跳转
                // Once an order exists, the address is fixed: the picker opens only while orderId
                // is empty.
                if (orderId == null || TextUtils.isEmpty(orderId)) {
                    Intent select = new Intent(this, MyAddressActivity.class);
                    select.putExtra("from", PAY_ORDER_FROM);
                    startActivityForResult(select, TO_SELECT_ADDRESS);
                }
                break;
            case R.id.tv_add_address:
                // Opens the new-address screen; its RESULT_OK reply is applied through
                // initAddress.
                Intent select = new Intent(this, ModifyAddressActivity.class);
                select.putExtra("from", PAY_ORDER_FROM);
                startActivityForResult(select, TO_MYADDRESSACTIVITY);
                break;
            case R.id.rl_play:
                // Opens the play page only when the loaded order info has a non-empty url.
                if (bean != null && bean.getUrl() != null && !TextUtils.isEmpty(bean.getUrl())) {
                    Intent intent = new Intent(this, GroupPlayActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Maps the checked box to payType, checking WeChat, then Alipay, then balance, starts payment
     * and returns the same code; with no box checked, payType is cleared and nothing starts.
     */
    private String goPay() {
        if (cb_wx_pay.isChecked()) {
            payType = "02";
            startPay();
            return "02";
        } else if (cb_alipay.isChecked()) {
            payType = "03";
            startPay();
            return "03";
        } else if (cb_sdh_pay.isChecked()) {
            payType = "01";
            startPay();
            return "01";
        } else {
            payType = "";
            return "";
        }
    }
    
    private void startPay() {
        // An existing order goes straight to the payment request; otherwise pay() checks the
        // address and price first.
        if (orderId != null && !TextUtils.isEmpty(orderId)) {
            pay2Step(orderId);
        } else {
            pay();
        }
    }
    
    /**
     * Needs bean set. Compares the balance with the group price for type "1", or the preferential
     * price otherwise, e.g. money 5.00 against price 9.90 returns true. If the price fails to
     * parse, the balance is never read and both stay 0, giving false; if only the balance fails,
     * any positive price gives true.
     */
    private boolean judgeMoney() {
        // 零钱不足以支付时返回 true
        double price = 0;
        double money = 0;
        try {
            if (type.equals("1")) {
                price = Double.parseDouble(bean.getProduct().getGroup_price());
            } else {
                price = Double.parseDouble(bean.getProduct().getPref_price());
            }
            money = Double.parseDouble(bean.getMember().getMoney());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return !(money >= price);
    }
    
    // 微信支付
    private void wxPay(WXPayInfoBean bean) {
        WXPayUtils pay = new WXPayUtils(bean, this);
        // Payment proceeds only when the WeChat app is installed and supports the API; otherwise a
        // toast says WeChat is not installed.
        if (pay.getMsgApi().isWXAppInstalled() && pay.getMsgApi().isWXAppSupportAPI()) {
            pay.wxPay();
        } else {
            makeText("您还没有安装微信");
        }
    }
    
    // 支付宝支付
    private void alipay(String infoStr) {
        // Backslashes are stripped from the order string before it reaches the SDK, e.g. "a\/b"
        // becomes "a/b".
        final String info1 = infoStr.replace("\\", "");
        Runnable payRunnable = new Runnable() {
            
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(FragmentPayOrderActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info1);
                
                // The blocking PayTask.pay result is posted to mHandler, so the UI is touched only
                // on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    @Override
    protected void successHandle(Object obj, int netNum) {
        // Each reply is dispatched by the request code its ResultHandler was created with.
        switch (netNum) {
            case PAY_ORDER:
                // Stores the order info, then setNetContent fills the address and balance and
                // chooses which pay options show.
                bean = (PayOrderBean) obj;
                setNetContent(bean);
                ProgressDialogUtil.dismiss(this);
                break;
            case ORDER_NUM://继续支付，二次支付
                // ORDER_NUM carries a created order; its id is kept so that a later payment skips
                // order creation.
                CreatedOrderBean bean = ((CreatedOrderBean) obj);
                orderId = bean.getOrderId();
                pay2Step(bean.getOrderId());
                break;
            case PAY:
                payMode(obj);
                ProgressDialogUtil.dismiss(this);
                break;
            case ADD_NOW_ORDER:// 下单成功时
                
                ProgressDialogUtil.dismiss(this);
                
                // The reply's string form is the new order id; it is passed with total_prices and
                // type "2" to PayPlatFormActivity.
                orderId = obj.toString();
                Intent intents = new Intent(this, PayPlatFormActivity.class);
                intents.putExtra("orderId", orderId);
                intents.putExtra("total_price", total_prices);
                intents.putExtra("type", "2");
                startActivity(intents);
            case GET_ADDRESS:
                ProgressDialogUtil.dismiss(this);
                try {
                    // An empty reply means there is no default address, so the add-address prompt
                    // shows instead of the address row.
                    if (!TextUtils.isEmpty(obj.toString())) {
                        JSONObject json = new JSONObject(obj.toString());
                        addressId = json.getString("id");
                        tv_add_address.setVisibility(View.GONE);
                        rl_address.setVisibility(View.VISIBLE);
                        // Address type "0" shows the personal icon; any other value shows the
                        // company icon.
                        img_company.setImageResource(TextUtils.equals(json.getString("type"), "0")
                                ? R.drawable.personal_type
                                : R.drawable.comany_type);
                        tv_name_moblie.setText(json.getString("uname") + "    " + json.getString("mobile"));
                        tv_address.setText(json.getString("address"));
                    } else {
                        tv_add_address.setVisibility(View.VISIBLE);
                        rl_address.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    
    private void pay2Step(String orderId) {
        if (orderId != null && !orderId.isEmpty()) {
            // Uses the current payType; a null or empty id sends nothing, and the reply comes back
            // as PAY for payMode.
            HomeModule.getInstance().pay(new ResultHandler(PAY), payType, orderId);
        }
    }
    
    private void payMode(Object obj) {
        // The PAY reply is read by payType: for "03" it is an Alipay order string, for "02" a
        // WeChat JSON parsed by wxJsonParse, and for "01" the screen closes at once with a success
        // toast.
        if (TextUtils.equals(payType, "03")) {
            alipay((String) obj);
        } else if (TextUtils.equals(payType, "02")) {
            wxPay(wxJsonParse((String) obj));
        } else if (TextUtils.equals(payType, "01")) {
            makeText("支付成功");
            toGroupDetail();
            finish();
        }
        
    }
    
    private void setNetContent(PayOrderBean bean) {
        if (bean != null) {
            setAddress(bean.getAddress());
            tv_sdh_pay.setText("我的零钱" + bean.getMember().getMoney() + "元");
            // judgeMoney decides the visible options: a short balance shows WeChat and Alipay,
            // otherwise only the balance option shows.
            showPayMode(judgeMoney());
        }
    }
    
    private void clearChecked() {
        // Unchecks all three pay options; callers check the chosen one afterwards.
        cb_wx_pay.setChecked(false);
        cb_sdh_pay.setChecked(false);
        cb_alipay.setChecked(false);
    }
    
    private void setAddress(AddressBean adrs) {
        // A null bean or id "0" both count as no address and show the add prompt; otherwise
        // addressId is updated and used by the next submission.
        if (adrs != null && !TextUtils.equals(adrs.getId(), "0")) {
            addressId = adrs.getId();
            
            tv_add_address.setVisibility(View.GONE);
            rl_address.setVisibility(View.VISIBLE);
            img_company.setImageResource(
                    TextUtils.equals(adrs.getType(), "0") ? R.drawable.personal_type : R.drawable.comany_type);
            tv_name_moblie.setText(adrs.getName() + "    " + adrs.getMobile());
            tv_address.setText(adrs.getRegionName());
        } else {
            tv_add_address.setVisibility(View.VISIBLE);
            rl_address.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // Dismisses the dialog on every failure; only a balance payment gets a failure toast here,
        // and the base handler runs last.
        ProgressDialogUtil.dismiss(this);
        switch (netNum) {
            case PAY_ORDER:
                // 获取订单信息失败
                ProgressDialogUtil.dismiss(this);
                break;
            case ORDER_NUM:
            case PAY:
                if (TextUtils.equals(payType, "01")) {
                    makeText("支付失败");
                }
                
                ProgressDialogUtil.dismiss(this);
                break;
            default:
                break;
        }
        super.faieldHandle(obj, netNum);
    }
    
    private void showPayMode(boolean flag) {
        // flag is true when the balance is short: the online channels show and the balance row
        // hides; otherwise only the balance row shows and is pre-checked, so goPay can pick "01".
        rl_wxPay.setVisibility(flag ? View.VISIBLE : View.GONE);
        rl_alipay.setVisibility(flag ? View.VISIBLE : View.GONE);
        rl_sdh.setVisibility(!flag ? View.VISIBLE : View.GONE);
        cb_sdh_pay.setChecked(!flag);
    }
    
    private void handleSwitch(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                // PayResult parses the SDK result string; "8000" only shows that the result is
                // still being confirmed and keeps the screen open.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    makeText("支付成功");
                    // 跳转到详情
                    toGroupDetail();
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    makeText("支付结果确认中");
                } else {
                    // 其他状态视为支付失败
                    makeText("支付失败");
                }
                break;
            }
            case SDK_CHECK_FLAG: {
                makeText("检查结果为：" + msg.obj);
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The new-address screen's result is applied directly whenever it returns RESULT_OK.
        if (requestCode == TO_MYADDRESSACTIVITY && resultCode == RESULT_OK) {
            initAddress(data);
        } else if (requestCode == TO_SELECT_ADDRESS && resultCode == RESULT_OK) {
            // From the picker, a status of 0 or less means no address is selected, so the stored
            // order address is cleared and the add prompt is shown.
            int status = data.getIntExtra("status", 0);
            if (status > 0) {
                AddressBean bean = (AddressBean) data.getSerializableExtra("address");
                // A positive status without an address bean changes nothing, and this early return
                // also skips super.onActivityResult.
                if (bean == null) {
                    return;
                }
                initAddress(data);
            } else {
                if (this.bean != null) {
                    this.bean.setAddress(null);
                }
                setAddress(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void initAddress(Intent data) {
        // Both address screens return the chosen AddressBean under "address"; setAddress handles
        // null.
        AddressBean bean = (AddressBean) data.getSerializableExtra("address");
        setAddress(bean);
    }
    
    @Override
    protected void back() {
        // RESULT_OK is set on every back navigation, before the base back() runs.
        setResult(RESULT_OK);
        super.back();
    }
    
    
    private void pay() {
        if (bean != null) {
            // Requires loaded order info with a real address id; a missing id or "0" only asks the
            // user to add an address.
            if (bean.getAddress() == null || bean.getAddress().getId() == null
                    || TextUtils.equals(bean.getAddress().getId(), "0")) {
                makeText("请添加地址");
            } else {
                String orderSumPrice = getSumPrice();
                if (!TextUtils.isEmpty(orderSumPrice) && buyType().equals("")) {
                    
                }
            }
        }
    }
    
    private String getSumPrice() {
        // Multiplies the count by the group price for type "1" or the preferential price for "2"
        // and formats to two decimals, e.g. 3 × 9.9 gives "29.70"; other types or parse failures
        // return "".
        String sum = "";
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            if (type != null && type.equals("1")) {
                double d_sum = Integer.parseInt(bean.getNumber()) * Double.parseDouble(bean.getProduct().getGroup_price());
                sum = df.format(d_sum);
            } else if (type != null && type.equals("2")) {
                double d_sum = Integer.parseInt(bean.getNumber()) * Double.parseDouble(bean.getProduct().getPref_price());
                sum = df.format(d_sum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return sum;
    }
    
    private String buyType() {
        // Maps type "1" to "0", "2" to "1", any other non-null value to "2", and null to "".
        if (type != null && type.equals("1")) {
            return "0";
        } else if (type != null && type.equals("2")) {
            return "1";
        } else if (type != null) {
            return "2";
        } else {
            return "";
        }
    }
    
    // wx解析
    private WXPayInfoBean wxJsonParse(String jsonStr) {
        // Copies the seven fields WeChat Pay needs from the reply JSON; "package" goes to
        // setPackageValue. Bad JSON returns null, while a missing key returns a bean holding only
        // the fields set before the failure.
        WXPayInfoBean bean = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            bean = new WXPayInfoBean();
            bean.setAppid(json.getString("appid"));
            bean.setNoncestr(json.getString("noncestr"));
            bean.setPartnerid(json.getString("partnerid"));
            bean.setTimestamp(json.getString("timestamp"));
            bean.setPackageValue(json.getString("package"));
            bean.setSign(json.getString("sign"));
            bean.setPrepayid(json.getString("prepayid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
    
}
