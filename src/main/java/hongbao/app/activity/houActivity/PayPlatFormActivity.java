/*
 * Lets the user pay for an order with the account balance, WeChat or Alipay, and shows the order
 * total and the available balance. Each network request is tagged with one of the request
 * constants through ResultHandler, and successHandle branches on that same constant. The pay
 * button reads the checked box into payType, which picks both the server request and, when the PAY
 * response arrives, which payment SDK gets the returned data. Alipay runs on a worker thread and
 * reports back through mHandler, whose handleSwitch turns the SDK status into a toast.
 */
package hongbao.app.activity.houActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.alipay.PayResult;
import hongbao.app.bean.CreatedOrderBean;
import hongbao.app.bean.PayOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;
import hongbao.app.wxapi.WXPayInfoBean;
import hongbao.app.wxapi.WXPayUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付平台
 */
public class PayPlatFormActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request tags passed to ResultHandler and matched again in successHandle, so each value must
     * stay distinct.
     */
    public static final int PAY_ORDER = 0;//请求立即购买的订单生成的订单详情数据
    public static final int ORDER_NUM = 1;//请求是否店铺存在该订单的接口数据
    public static final int PAY = 2;//支付
    private static final int MONEY = 3;//请求红帮余额
    private PayOrderBean bean;
    /**
     * buyType maps this to the server value: "1" gives "0", "2" gives "1", any other non-null
     * value gives "2", and null gives "".
     */
    private String type = "";//购买的类型：1 团购，对于后台是0   2 特惠的，对应后台是1
    private CheckBox cb_sdh_pay, cb_alipay, cb_wx_pay;
    private TextView tv_sdh_pay;
    private TextView tv_sdh_money_tip, tv_sdh_money, tv_total_price;//红帮余额提示、红帮余额、需要支付
    /**
     * Compared with the balance in the MONEY branch to decide whether the balance can cover the
     * order.
     */
    private double total_price;//总价
    private View rl_alipay, rl_wxPay, rl_sdh;

    private String orderId;
    /**
     * Set by goPay before the request is sent and read again in payMode when the response comes
     * back, so it must not change in between.
     */
    private String payType = "";//支付的类型：01是红帮支付，02是微信支付，03是支付宝支付；
    String money_ok = "";//可用余额
    String money_frozen = "";//冻结金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payplatform);
        setTitleImg(0, "选择支付方式", 0);
        // Must run before initData, which writes into tv_total_price.
        initView();
        initData();
    }

    //初始化数据
    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        orderId = intent.getStringExtra("orderId");
        // Type "2" callers (the order lists and the order detail) send the total as a String.
        total_price = "2".equals(type) ? Double.parseDouble(intent.getStringExtra("total_price")) : intent.getDoubleExtra("total_price", 0);

        // total_price is assigned first because the MONEY response is compared against it.
        HomeModule.getInstance().getUserMoney(new ResultHandler(MONEY));

        if ("2".equals(type)) {
            // Type "2" shows the caller's string unchanged; type "1" goes through Double.toString,
            // so 12 shows as "¥12.0". Any other type leaves the price text as it is.
            tv_total_price.setText("¥" + intent.getStringExtra("total_price"));
        } else if ("1".equals(type)) {

            tv_total_price.setText("¥" + Double.toString(total_price));
        }
    }

    //初始化控件
    private void initView() {
        cb_sdh_pay = (CheckBox) findViewById(R.id.cb_sdh_pay);
        cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
        cb_wx_pay = (CheckBox) findViewById(R.id.cb_wx_pay);

        // Only the pay button is registered with this listener here.
        findViewById(R.id.tv_sdh_pay).setOnClickListener(this);

        tv_sdh_money_tip = (TextView) findViewById(R.id.tv_sdh_money_tip);
        tv_sdh_money = (TextView) findViewById(R.id.tv_sdh_money);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);

        rl_alipay = findViewById(R.id.rl_alipay);
        rl_wxPay = findViewById(R.id.rl_wxPay);
        rl_sdh = findViewById(R.id.rl_sdh);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_sdh_pay:
                // Clearing every box before checking one keeps at most one method selected, like a
                // radio group.
                clearChecked();
                cb_sdh_pay.setChecked(true);
                break;
            case R.id.cb_alipay:
                clearChecked();
                cb_alipay.setChecked(true);
                break;
            case R.id.cb_wx_pay:
                clearChecked();
                cb_wx_pay.setChecked(true);
                break;
            case R.id.tv_sdh_pay:
                // goPay starts the payment as a side effect; an empty result means no method was
                // checked.
                if (TextUtils.isEmpty(goPay())) {
                    makeText("请您选择支付方式");
                }
                break;
        }
    }

    //清空所有复选框
    private void clearChecked() {
        cb_wx_pay.setChecked(false);
        cb_sdh_pay.setChecked(false);
        cb_alipay.setChecked(false);
    }

    //不同支付返回不同的标示  返回01是红帮支付，返回02是微信支付，返回03是支付宝支付
    private String goPay() {
        // If several boxes are checked, WeChat wins over Alipay, and Alipay over balance.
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
        }
        return payType;
    }


    private void startPay() {
        // An order id from the caller skips order creation and goes straight to the pay request.
        if (orderId != null && !TextUtils.isEmpty(orderId)) {//从订单详情传递过来的
            pay2Step(orderId);
        } else {
            pay();
        }
    }


    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case PAY_ORDER:
                // Kept in the field because pay, getSumPrice and judgeMoney all read it later.
                bean = (PayOrderBean) obj;
                setNetContent(bean);
                ProgressDialogUtil.dismiss(this);
                break;
            case ORDER_NUM://请求本店铺是否存在该订单(是否合法订单)的接口数据
                CreatedOrderBean bean = (CreatedOrderBean) obj;
                // Storing the id lets a later tap on the pay button reuse this order through
                // startPay.
                orderId = bean.getOrderId();
                pay2Step(bean.getOrderId());
                break;
            case PAY:
                // payMode relies on payType still holding the method chosen when the request was
                // sent.
                payMode(obj);
                ProgressDialogUtil.dismiss(this);
                break;
            case MONEY:
                // If the JSON lacks "money" or "frozenMoney" the branch ends early and the balance
                // views keep their old text.
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    money_ok = object.getString("money");
                    money_frozen = object.getString("frozenMoney");
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // Example: balance "50.00" with total 60 shows "余额不足" and no amount; balance "80"
                // shows "可用余额" and 80.
                if (Double.parseDouble(money_ok) < total_price) {
                    tv_sdh_money_tip.setText("余额不足");
                    tv_sdh_money.setText("");
                } else {
                    tv_sdh_money_tip.setText("可用余额");
                    tv_sdh_money.setText(money_ok);
                }
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // Dismisses the progress dialog on failure as well as on success, so it never stays on
        // screen.
        ProgressDialogUtil.dismiss(this);
    }

    //根据加载下来的数据进行设置的方法
    private void setNetContent(PayOrderBean bean) {
        if (bean != null) {
            tv_sdh_money.setText(bean.getMember().getMoney());
            tv_total_price.setText(Double.toString(total_price));
            // judgeMoney returns true when the balance is short, and showPayMode inverts it, so
            // the balance box ends up checked only when the balance is enough.
            showPayMode(judgeMoney());//金额是否足够
        }
    }

    //根据不同情况处理不同事务：支付宝、微信、红帮支付
    private void payMode(Object obj) {
        // For Alipay the server string is the signed order info; for WeChat it is JSON with the
        // prepay fields; for balance the server has already done the charge, so only a toast is
        // shown. The activity finishes right after the hand-off in every case.
        if (TextUtils.equals(payType, "03")) {//支付宝
            alipay((String) obj);
            finish();
        } else if (TextUtils.equals(payType, "02")) {//微信
            wxPay(wxJsonParse((String) obj));
            finish();
        } else if (TextUtils.equals(payType, "01")) {//红帮支付
            makeText("支付成功");
            finish();
        }
    }

    //第二步支付
    private void pay2Step(String orderId) {
        // Without an order id there is nothing to pay, so no request is sent.
        if (orderId == null || orderId.isEmpty()) {
            return;
        }
        HomeModule.getInstance().pay(new ResultHandler(PAY), payType, orderId);
    }

    //第一步支付
    private void pay() {
        if (bean != null) {
            // A missing address, a null id, or the id "0" all count as no address.
            if (bean.getAddress() == null || bean.getAddress().getId() == null || TextUtils.equals(bean.getAddress().getId(), "0")) {
                makeText("请添加地址");
                return;
            }
            String orderSumPrice = getSumPrice();//总价
            if (!TextUtils.isEmpty(orderSumPrice) && buyType().equals("")) {
            }
        }
    }

    //商品总价
    private String getSumPrice() {
        // Quantity times the unit price for the type, with two decimals: number "3" and
        // group_price "9.9" give 29.700000000000003, formatted as "29.70". An unknown type or a
        // parse error gives "".
        String sum = "";//总价
        DecimalFormat df = new DecimalFormat("0.00");//保留两位小数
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


    /**
     * 根据余额是否足够设置红帮支付的选中状态
     *
     * @param flag 钱足就false
     */
    private void showPayMode(boolean flag) {
        // flag is true when the balance is short, so the box is left unchecked.
        cb_sdh_pay.setChecked(!flag);
    }

    //判断余额是否足够 - 如果足够就返回false，不足就返回true
    private boolean judgeMoney() {
        // Compares the balance with a single unit price, without multiplying by quantity. If price
        // parsing fails, both stay 0 and the result is false; price 20 with balance 15 gives true.
        double price = 0, money = 0;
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
        return (money >= price) ? false : true;
    }

    //商品类型的判断
    private String buyType() {
        return (type != null && type.equals("1"))
                ? "0" : (type != null && type.equals("2"))
                ? "1" : (type != null)
                ? "2" : "";
    }


    /****************************************** 各种情况支付方式的实现 ******************************************/

    //微信支付
    private void wxPay(WXPayInfoBean bean) {
        WXPayUtils pay = new WXPayUtils(bean, this);
        // The WeChat app must be installed and support the pay API; otherwise only a toast is
        // shown.
        if (pay.getMsgApi().isWXAppInstalled() && pay.getMsgApi().isWXAppSupportAPI()) {
            pay.wxPay();
        } else {
            makeText("您还没有安装微信");
        }
    }

    //解析微信支付参数
    private WXPayInfoBean wxJsonParse(String jsonStr) {
        // Maps the server's keys onto the bean, with "package" going to packageValue. Invalid JSON
        // returns null, and a missing key returns a partly filled bean.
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

    // 支付宝支付 info:后台返回的支付宝加密串
    private void alipay(String infoStr) {
        // Removes every backslash from the server string, so an escaped \" becomes a plain quote
        // before the SDK sees it.
        final String info = infoStr.replace("\\", "");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayPlatFormActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info);
                // PayTask.pay blocks until the user finishes, so it runs on its own thread and
                // posts the result to mHandler, which was created on the main thread.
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


    /**
     * Message codes shared by both handlers; SDK_PAY_FLAG carries the Alipay result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Code 1 expects a JSONObject holding "code" and "message", and only "10000" shows the
     * message; a wrong type or a missing key shows "数据格式错误". SDK_CHECK_FLAG expects a VolleyError
     * and hands it to checkError.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    try {
                        JSONObject object = (JSONObject) msg.obj;
                        String code = object.getString("code");
                        String message = object.getString("message");
                        if ("10000".equals(code)) {//成功
                            App.sendToastMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        makeText("数据格式错误");
                    }
                    break;
                }
                case SDK_CHECK_FLAG:
                    VolleyError error = (VolleyError) msg.obj;
                    checkError(error);
                    break;
            }
        }
    };

    // 支付宝
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleSwitch(msg);
        }
    };

    //处理handle的switch事务
    private void handleSwitch(Message msg) {
        // Runs on the main thread through mHandler, so it can show toasts and finish the activity.
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                // PayResult parses the raw SDK string that the pay thread posted.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    makeText("支付成功");
                    finish();
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {// 判断resultStatus 为非“9000”则代表可能支付失败 // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        makeText("支付结果确认中");
                    } else { // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        makeText("支付失败");
                    }
                }
                break;
            }
            case SDK_CHECK_FLAG: {
                // Shows msg.obj as text, whatever its type.
                makeText("检查结果为：" + msg.obj);
                break;
            }
            default:
                break;
        }
    }

}
