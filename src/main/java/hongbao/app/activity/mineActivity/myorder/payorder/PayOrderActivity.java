/*
 * Confirms and submits a purchase: it takes an order summary (a ForthwithBuyShopBean) from the
 * launching intent or from a forthwithBuy request, lists its stores and products, shows the totals
 * and the default address, and lets the user pick another address and toggle the cod flag. Network
 * replies come back through successHandle, keyed by the constant each ResultHandler was built
 * with. Fields such as addressId, cod and the two totals are filled there and read later when the
 * pay button sends addNowOrder. Depending on cod, the created order then opens PayPlatFormActivity
 * or ends the screen with a toast. A second path, goPay through pay2Step and payMode, hands a
 * server reply to the Alipay SDK on a worker thread or to WXPayUtils; Alipay results return
 * through mHandler.
 */
package hongbao.app.activity.mineActivity.myorder.payorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.hongBaoActivity.SafePhoneActivity;
import hongbao.app.activity.houActivity.PayPlatFormActivity;
import hongbao.app.activity.houActivity.ShoppingCartActivity;
import hongbao.app.activity.mineActivity.myaddress.ModifyAddressActivity;
import hongbao.app.activity.mineActivity.myaddress.MyAddressActivity;
import hongbao.app.activity.webActivity.GroupPlayActivity;
import hongbao.app.adapter.OrderListAdapter;
import hongbao.app.alipay.PayResult;
import hongbao.app.bean.AddressBean;
import hongbao.app.bean.CartShopDetailsBean;
import hongbao.app.bean.CreatedOrderBean;
import hongbao.app.bean.ForthwithBuyShopBean;
import hongbao.app.bean.GoodsOrderBean;
import hongbao.app.bean.PayOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.wxapi.WXPayInfoBean;
import hongbao.app.wxapi.WXPayUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request tags passed to ResultHandler and matched in successHandle and faieldHandle.
     * PAY_ORDER_FROM is instead sent as the "from" extra. The SDK flags and the two activity
     * request codes below reuse the same small numbers, but each group is read by a different
     * switch, so the overlaps do not clash.
     */
    public static final int PAY_ORDER = 0;
    public static final int PAY_ORDER_FROM = 1;
    public static final int ORDER_NUM = 1;
    public static final int PAY = 2;
    public static final int ADD_NOW_ORDER = 3;
    public static final int GET_ADDRESS = 5;
    private static final int FORTHWITH_BUY = 6;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int TO_MYADDRESSACTIVITY = 0;
    private static final int TO_SELECT_ADDRESS = 1;
    public List<ForthwithBuyShopBean> dataList = new ArrayList<ForthwithBuyShopBean>();
    /**
     * Static so it can be set from outside this activity; onResume finishes the screen when it
     * reads 1 and resets it to -1 first, so a later resume does not repeat that.
     */
    public static int wxFlag = -1;
    private View rl_address;
    private CheckBox cb_wx_pay, cb_alipay, cb_sdh_pay;
    private EditText et_note;
    private TextView tv_name_moblie, tv_address, tv_add_address, tv_sdh_pay, tv_count, tv_total_price, tv_peach_shop;
    private ImageView img_company;
    private PayOrderBean bean;
    /**
     * When orderId is non-empty, startPay goes straight to pay2Step and tapping the address row
     * does nothing.
     */
    private String productDetailUrl, productId1, orderId;
    private String productId = "";
    private String type = "", isFrom = "", addressId = "";
    private View rl_wxPay, rl_alipay, rl_sdh;
    /**
     * Filled from the ADD_NOW_ORDER reply text; it is also the id that pay2Step sends with the
     * payment request.
     */
    private String orderNewId;
    private LinearLayout ll_note;
    private TextView tv_note;
    private GoodsOrderBean goodBean;
    List<GoodsOrderBean> orderList = new ArrayList<>();
    private boolean isEdit = false;
    ListView listview;
    OrderListAdapter orderAdapter;
    private RelativeLayout rl_switch_peach;
    private ImageView iv_switch_open, iv_switch_close;
    /**
     * Peach maximum divided by 100 to two decimals; for example a maximum of 1250 gives 12.50,
     * held here as 12.5.
     */
    private double deductionMoney;
    /**
     * Payment code later read by payMode and faieldHandle: "02" goes with the WeChat box, "03"
     * with Alipay and "01" with the sdh box, as goPay sets them.
     */
    private String payType = "03";
    private ForthwithBuyShopBean shopDetailsBean;
    String total_prices = "";
    /**
     * Sent as the last addNowOrder argument. Only the literals "0" and "1" are ever assigned, and
     * the switch row is shown only when the bean's isCod is "1".
     */
    private String cod = "0";
    private double shop_total_price;//发送给后台的订单信息
    private double product_sum_price;//发送String.valueOf(product_sum_price) 给后台的products
    private int shop_peach_sum;
    private List<CartShopDetailsBean> storeList;
    private List<CartShopDetailsBean> list;
    private double store_sumPrice;

    private String[] orderIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_order_layout);
        // shopsActivity sends the ForthwithBuyShopBean as "bean"; the other callers send only productId, so
        // the bean is fetched for one piece as shopsActivity does, and the screen is filled on the reply.
        // ShoppingCartActivity sends neither: its ticked goods are in its static selectMap.
        shopDetailsBean = (ForthwithBuyShopBean) getIntent().getSerializableExtra("bean");
        if (shopDetailsBean == null) {
            String ids = getIntent().getStringExtra("productId"), nums = "1";
            if (ids == null) {
                ids = nums = "";
                // Example: cart items A with quantity 2 and B with quantity 1 give ids "A,B" and
                // nums "2,1"; both strings are built in the same order so positions match.
                for (GoodsOrderBean good : ShoppingCartActivity.selectMap) {
                    ids += (ids.isEmpty() ? "" : ",") + good.getProductId();
                    nums += (nums.isEmpty() ? "" : ",") + good.getNum();
                }
            }
            HomeModule.getInstance().forthwithBuy(new ResultHandler(FORTHWITH_BUY), ids, nums, String.valueOf(App.getInstance().getIsShare()));
            // Views are not set up yet; show() runs only when the FORTHWITH_BUY reply arrives, so
            // everything below depends on that reply.
            return;
        }
        show();
    }

    private void show() {
        // storeList must be set before initViews, because the adapter is handed this list there.
        storeList = shopDetailsBean.getStoreList();
        setTitleImg(0, "确认订单", 0);
        initViews();
        initData();
    }

    private void initData() {
        // The reply goes to the GET_ADDRESS case, which fills addressId; the pay button refuses to
        // submit until addressId is set here or by an address picker.
        HomeModule.getInstance().getCommonAddress(new ResultHandler(GET_ADDRESS));
    }

    private void initViews() {
        rl_address = findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.lv_goodslist);
        orderAdapter = new OrderListAdapter(this);
        orderAdapter.setDataList(storeList);
        listview.setAdapter(orderAdapter);
        img_company = (ImageView) findViewById(R.id.img_company);
        tv_name_moblie = (TextView) findViewById(R.id.tv_name_moblie);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setOnClickListener(this);
        tv_count = (TextView) findViewById(R.id.tv_goods_num);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        cb_sdh_pay = (CheckBox) findViewById(R.id.cb_sdh_pay);
        cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
        cb_wx_pay = (CheckBox) findViewById(R.id.cb_wx_pay);
        tv_sdh_pay = (TextView) findViewById(R.id.tv_sdh_pay);
        rl_alipay = findViewById(R.id.rl_alipay);
        rl_wxPay = findViewById(R.id.rl_wxPay);
        rl_sdh = findViewById(R.id.rl_sdh);
        ll_note = (LinearLayout) findViewById(R.id.ll_note);
        tv_note = (TextView) findViewById(R.id.tv_note);
        et_note = (EditText) findViewById(R.id.et_note);
        rl_switch_peach = (RelativeLayout) findViewById(R.id.rl_switch_peach);
        // Any isCod value other than "0" or "1" leaves the row's visibility as the layout defines
        // it.
        if("0".equals(shopDetailsBean.getIsCod())){
            rl_switch_peach.setVisibility(View.GONE);
        }else if("1".equals(shopDetailsBean.getIsCod())){
            rl_switch_peach.setVisibility(View.VISIBLE);
        }
        tv_peach_shop = (TextView) findViewById(R.id.tv_peach_shop);
        iv_switch_open = (ImageView) findViewById(R.id.iv_switch_open);
        iv_switch_close = (ImageView) findViewById(R.id.iv_switch_close);

        // Shown as the plain number from the bean; shop_total_price keeps the same value and is
        // what addNowOrder and PayPlatFormActivity receive.
        tv_total_price.setText(String.valueOf(shopDetailsBean.getOrder_sumPrice()));
        shop_total_price = shopDetailsBean.getOrder_sumPrice();
        product_sum_price =  shopDetailsBean.getProduct_sumPrice();
        shop_peach_sum = 0 ;
        tv_peach_shop.setText("货到付款");
        // BigDecimal division with a fixed scale of 2 and half-even rounding avoids the binary
        // rounding a direct double division by 100 could show.
        deductionMoney = new BigDecimal(shopDetailsBean.getPeachMaxNum()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        // The two icons act as one switch: tapping the visible one hides it, shows the other and
        // sets cod to match, "0" for the open icon and "1" for the close icon.
        iv_switch_open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_switch_open.setVisibility(View.GONE);
                iv_switch_close.setVisibility(View.VISIBLE);
                tv_peach_shop.setText("货到付款");
                cod = "0";
            }
        });
        iv_switch_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_switch_open.setVisibility(View.VISIBLE);
                iv_switch_close.setVisibility(View.GONE);
                App.getInstance().setPeachMaxNum(App.getInstance().getPeachMaxNum());
                tv_peach_shop.setText("货到付款");
                cod = "1";
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wxFlag == 1) {
            wxFlag = -1;
            toGroupDetail();
            finish();
        }
        // The adapter exists only after show() has run, which may still be waiting on the
        // FORTHWITH_BUY reply.
        if (orderAdapter != null) orderAdapter.notifyDataSetChanged();
    }

    private void toGroupDetail() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_alipay:
                // Clearing all three boxes before ticking one keeps the payment choices mutually
                // exclusive.
                clearChecked();
                cb_alipay.setChecked(true);
                break;
            case R.id.cb_wx_pay:
                clearChecked();
                cb_wx_pay.setChecked(true);
                break;

            case R.id.btn_pay:
                // An isBind of "0" sends the user to SafePhoneActivity and closes this screen
                // instead of ordering.
                if("0".equals(shopDetailsBean.getIsBind())){
                    finish();
                    startActivity(new Intent(this,SafePhoneActivity.class));
                }else if (!"".equals(addressId) && addressId != null) {
                    // Every product of every store is ordered: ids and counts go comma-joined, in
                    // the same order.
                    String ids = "", nums = "";
                    for (CartShopDetailsBean store : shopDetailsBean.getStoreList()) {
                        for (CartShopDetailsBean.ProductListEntity product : store.getProductList()) {
                            ids += (ids.isEmpty() ? "" : ",") + product.getId();
                            nums += (nums.isEmpty() ? "" : ",") + product.getBuyNum();
                        }
                    }
                    // The totals and note come from fields filled when the screen was shown; the
                    // reply arrives under ADD_NOW_ORDER.
                    HomeModule.getInstance().addNowOrder(new ResultHandler(ADD_NOW_ORDER), ids, nums,
                            addressId, String.valueOf(shop_total_price), et_note.getText().toString().trim(), String.valueOf(product_sum_price), cod);
                } else {
                    Toast.makeText(this, "您还没有选择地址。", Toast.LENGTH_SHORT).show();
                }
                // Runs on every tap of the pay button, whichever branch above was taken.
                App.getInstance().setIsShare(0);
                break;
            case R.id.rl_address:
                if ((orderId != null) && !TextUtils.isEmpty(orderId)) {

                } else {
                    Intent select = new Intent(this, MyAddressActivity.class);
                    select.putExtra("from", 1);
                    startActivityForResult(select, TO_SELECT_ADDRESS);
                }
                break;
            case R.id.tv_add_address:
                Intent select = new Intent(this, ModifyAddressActivity.class);
                // PAY_ORDER_FROM is 1, the same "from" value the address row sends to
                // MyAddressActivity.
                select.putExtra("from", PAY_ORDER_FROM);
                startActivityForResult(select, TO_MYADDRESSACTIVITY);
                break;
            case R.id.rl_play:
                if (bean != null && bean.getUrl() != null && !TextUtils.isEmpty(bean.getUrl())) {
                    Intent intent = new Intent(this, GroupPlayActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    startActivity(intent);
                }

                break;
        }
    }


    /**
     * Checks the boxes in the order WeChat, Alipay, sdh, so the first ticked one wins, stores its
     * code in payType and starts payment. With none ticked, payType is emptied, nothing starts and
     * "" is returned.
     */
    private String goPay() {
        String payType1 = "";
        if (cb_wx_pay.isChecked()) {
            payType1 = "02";
            payType = "02";
            startPay();
        } else if (cb_alipay.isChecked()) {
            payType1 = "03";
            payType = "03";
            startPay();
        } else if (cb_sdh_pay.isChecked()) {
            payType1 = "01";
            payType = "01";

            startPay();
        } else {
            payType = "";
            payType1 = "";
        }
        return payType1;
    }

    private void startPay(){
        // A known orderId skips order creation and goes directly to the payment request.
        if ((orderId != null) && !TextUtils.isEmpty(orderId)) {
            pay2Step(orderId);
        } else
            pay();
    }

    /**
     * Returns true when the member's money is below the product price: group price for type "1",
     * otherwise the preferential price. Example: price 20 and money 15 give true; money 30 gives
     * false. A value that fails to parse stays 0.
     */
    private boolean judgeMoney() {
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
    //微信支付

    private void wxPay(WXPayInfoBean bean) {
        WXPayUtils pay = new WXPayUtils(bean, this);
        // The SDK call is made only when WeChat is installed and supports the API; otherwise a
        // toast is shown.
        if (pay.getMsgApi().isWXAppInstalled() && pay.getMsgApi().isWXAppSupportAPI()) {
            pay.wxPay();
        } else {
            makeText("您还没有安装微信");
        }
    }

    //阿里支付
    private void alipay(String infoStr) {
        // Backslashes are removed from the server's order string before it is passed to PayTask.
        final String info1 = infoStr.replace("\\", "");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread, and
                // the result is posted to mHandler to be handled on the main thread.
                PayTask alipay = new PayTask(PayOrderActivity.this);
                String result = alipay.pay(info1);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case FORTHWITH_BUY:
                // The summary requested in onCreate has arrived, so the screen can now be built.
                shopDetailsBean = (ForthwithBuyShopBean) obj;
                show();
                break;
            case PAY_ORDER:
                bean = (PayOrderBean) obj;
                setNetContent(bean);
                ProgressDialogUtil.dismiss(this);
                break;
            case ORDER_NUM:
                CreatedOrderBean bean = (CreatedOrderBean) obj;
                orderId = bean.getOrderId();
                // The order is created first; its id is stored so a retry through startPay skips
                // creation.
                pay2Step(bean.getOrderId());
                break;
            case PAY:
                payMode(obj);
                ProgressDialogUtil.dismiss(this);
                break;
            case ADD_NOW_ORDER:
                ProgressDialogUtil.dismiss(this);
                // cod only ever holds the literals "0" or "1", so this reference comparison
                // matches the literal "0".
                if(cod == "0"){
                    // The reply text is taken as the new order id and handed to
                    // PayPlatFormActivity with the total and type "1".
                    orderNewId = obj.toString();
                    Intent intents = new Intent(this, PayPlatFormActivity.class);
                    intents.putExtra("orderId", orderNewId);
                    intents.putExtra("total_price", shop_total_price);
                    intents.putExtra("type", "1");

                    startActivity(intents);
                    finish();
                }else {
                    Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                // falls through to the address handling below
            case GET_ADDRESS:
                ProgressDialogUtil.dismiss(this);
                try {
                    // An empty reply means no saved address: the add-address prompt is shown
                    // instead of the address row.
                    if (!TextUtils.isEmpty(obj.toString())) {
                        JSONObject json = new JSONObject(obj.toString());
                        addressId = json.getString("id");

                        tv_add_address.setVisibility(View.GONE);
                        rl_address.setVisibility(View.VISIBLE);
                        // Type "0" shows the personal icon; any other type shows the company icon.
                        img_company.setImageResource(TextUtils.equals(json.getString("type"), "0") ? R.drawable.personal_type : R.drawable.comany_type);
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
            case 10:
                ProgressDialogUtil.dismiss(this);
                // The total first shows the App-wide order sum; each store in turn then overwrites
                // it, so the last store's sum remains. Example: stores at 12.0 and 30.5 show
                // "¥30.5". An empty list keeps the App total.
                list = (List<CartShopDetailsBean>) obj;
                tv_total_price.setText("¥" + App.getInstance().getOrder_sumPrice());
                for (int i = 0; i < list.size(); i++) {
                    store_sumPrice = list.get(i).getStore_sumPrice();
                    tv_total_price.setText("¥" + Double.toString(store_sumPrice));
                }
                break;
        }
    }

    private void pay2Step(String orderId) {
        // orderId only gates the request; the id actually sent is orderNewId, with the code in
        // payType.
        if (orderId != null && !orderId.isEmpty()) {
            HomeModule.getInstance().pay(new ResultHandler(PAY), payType, orderNewId);
        }
    }

    private void payMode(Object obj) {
        // The reply is read by payment type: for "03" it is the Alipay order string, for "02" a
        // JSON object of WeChat fields, and for "01" the reply itself already counts as success.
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
            // judgeMoney decides which rows appear: with too little money, the WeChat and Alipay
            // rows are shown; otherwise only the sdh row appears, already ticked.
            showPayMode(judgeMoney());
        }
    }

    private void clearChecked() {
        cb_wx_pay.setChecked(false);
        cb_sdh_pay.setChecked(false);
        cb_alipay.setChecked(false);
    }

    private void setAddress(AddressBean adrs) {
        // An id of "0" is treated the same as no address.
        if ((adrs != null) && (!TextUtils.equals(adrs.getId(), "0"))) {
            addressId = adrs.getId();
            tv_add_address.setVisibility(View.GONE);
            rl_address.setVisibility(View.VISIBLE);
            img_company.setImageResource(TextUtils.equals(adrs.getType(), "0") ? R.drawable.personal_type : R.drawable.comany_type);
            tv_name_moblie.setText(adrs.getName() + "    " + adrs.getMobile());
            tv_address.setText(adrs.getRegionName());
        } else {
            tv_add_address.setVisibility(View.VISIBLE);
            rl_address.setVisibility(View.GONE);
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // The dialog is dismissed for every tag before the specific handling; the base class
        // handling runs last.
        ProgressDialogUtil.dismiss(this);
        switch (netNum) {
            case PAY_ORDER:
                ProgressDialogUtil.dismiss(this);
                break;
            case ORDER_NUM:
            case PAY:
                // Only payment code "01" shows a failure toast here; other failures rely on the
                // base class handling.
                if (TextUtils.equals(payType, "01")) {
                    makeText("支付失败");
                }
                ProgressDialogUtil.dismiss(this);
                break;
        }
        super.faieldHandle(obj, netNum);
    }

    private void showPayMode(boolean flag) {
        rl_wxPay.setVisibility(flag ? View.VISIBLE : View.GONE);
        rl_alipay.setVisibility(flag ? View.VISIBLE : View.GONE);
        rl_sdh.setVisibility(!flag ? View.VISIBLE : View.GONE);
        cb_sdh_pay.setChecked(!flag);
    }

    /**
     * Created during field initialisation, so it is tied to the thread that builds the activity,
     * the main thread, where results from the Alipay thread are handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleSwitch(msg);
        }
    };

    private void handleSwitch(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG:
                // PayResult splits the SDK's result string. Status "9000" shows success and closes
                // the screen, "8000" only shows that the result is being confirmed and keeps the
                // screen open, and any other status shows failure.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    makeText("支付成功");
                    toGroupDetail();
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    makeText("支付结果确认中");
                } else {

                    makeText("支付失败");
                }
                break;
            case SDK_CHECK_FLAG:
                makeText("检查结果为：" + msg.obj);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TO_MYADDRESSACTIVITY && resultCode == RESULT_OK) {
            initAddress(data);
        } else if (requestCode == TO_SELECT_ADDRESS && resultCode == RESULT_OK) {
            // A positive status carrying an address applies it; a positive status with no address
            // changes nothing; a status of 0 or less, including a missing extra, clears the
            // address on the order bean and shows the add-address prompt.
            int status = data.getIntExtra("status", 0);
            if (status > 0) {
                AddressBean bean = (AddressBean) data.getSerializableExtra("address");
                if (bean == null) {
                    return;
                } else {
                    initAddress(data);
                }
            } else {
                if (this.bean != null) this.bean.setAddress(null);
                setAddress(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initAddress(Intent data) {
        AddressBean bean = (AddressBean) data.getSerializableExtra("address");
        setAddress(bean);
    }

    @Override
    protected void back() {
        // -1 is the value of Activity.RESULT_OK, so the caller sees this screen as having finished
        // normally.
        setResult(-1);
        super.back();
    }

    private void pay() {
        if (bean != null) {
            // A missing address, a missing id or an id of "0" all stop payment with the prompt to
            // add an address.
            if (bean.getAddress() == null ||
                    bean.getAddress().getId() == null || TextUtils.equals(bean.getAddress().getId(), "0")) {
                makeText("请添加地址");
                return;
            }
            String orderSumPrice = getSumPrice();
            if (!TextUtils.isEmpty(orderSumPrice) && buyType().equals("")) {
            }
        }
    }

    /**
     * Multiplies the bean's number by the group price for type "1" or by the preferential price
     * for type "2", then formats it to two decimals. Example: 3 × 9.9 gives 29.700000000000003,
     * shown as "29.70". Any other type, or a value that fails to parse, gives "".
     */
    private String getSumPrice() {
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
        // Maps type "1" to "0" and "2" to "1"; any other non-null type, including the initial "",
        // gives "2", and null gives "".
        return type != null && type.equals("1") ? "0" : type != null && type.equals("2") ? "1" : type != null ? "2" : "";
    }


    /**
     * Copies seven fields; the JSON key "package" goes to setPackageValue. Invalid JSON returns
     * null, while a key missing after parsing returns a bean that is only partly filled.
     */
    private WXPayInfoBean wxJsonParse(String jsonStr) {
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
