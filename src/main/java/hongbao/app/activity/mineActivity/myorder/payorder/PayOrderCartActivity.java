/*
 * Shows the order-confirmation screen for goods bought from a shopping cart, grouped by store, and
 * submits them as one order. onCreate either uses the ForthwithBuyShopBean passed in the intent or
 * requests it from HomeModule and waits for it; show() then builds the views, loads the common
 * address and fills the store list. Network replies arrive in successHandle and faieldHandle,
 * keyed by the request constants below. The pay button sends comma-joined store and product lists
 * together with the cash-on-delivery flag cod. After the order is created, cod "0" hands the new
 * order id and total to PayPlatFormActivity; otherwise the screen closes with a success toast.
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
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.hongBaoActivity.SafePhoneActivity;
import hongbao.app.activity.houActivity.PayPlatFormActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.mineActivity.myaddress.ModifyAddressActivity;
import hongbao.app.activity.mineActivity.myaddress.MyAddressActivity;
import hongbao.app.activity.webActivity.GroupPlayActivity;
import hongbao.app.adapter.CartListPayAdapter;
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
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.AllSwipeListView;
import hongbao.app.wxapi.WXPayInfoBean;
import hongbao.app.wxapi.WXPayUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车订单支付
 * 
 */
@SuppressLint("HandlerLeak")
public class PayOrderCartActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult tells the add-address and
	 * select-address screens apart by them.
	 */
	private static final int TO_MYADDRESSACTIVITY = 0;
	private static final int TO_SELECT_ADDRESS = 1;
	/** 获取订单详情 */
	public static final int PAY_ORDER = 0;
	/**
	 * These netNum tags are passed to each ResultHandler and matched again in successHandle and
	 * faieldHandle to route each reply.
	 */
	public static final int ORDER_NUM = 1;
	/** 点击支付 */
	public static final int PAY = 2;
	/** 点立即购买在线支付第一步 */
	public static final int ADD_NOW_ORDER = 3;

	public static final int PAY_ORDER_FROM = 1;

	public static final int GET_ADDRESS = 5;

	/**
	 * Tag for fetching the cart bean when the intent did not carry it; its reply is what finally
	 * calls show().
	 */
	private static final int FORTHWITH_BUY = 6;

	/**
	 * Static, so another screen can set it to 1; onResume then reacts once and resets it to -1.
	 */
	public static int wxFlag = -1;

	private View rl_address, rl_alipay, rl_wxPay, rl_sdh;
	private TextView tv_total_price, tv_name_moblie, tv_address, tv_sdh_pay, tv_count, tv_add_address ,tv_peach_shop;
	private RelativeLayout rl_switch_peach;
	private ImageView img_company,iv_switch_open,iv_switch_close;
	AllSwipeListView listview;

	private CheckBox cb_alipay, cb_wx_pay, cb_sdh_pay;
	private String addressId = "";

	List<GoodsOrderBean> orderList = new ArrayList<GoodsOrderBean>();
	private PayOrderBean bean;
	private boolean isEdit = false;
	private String productId = "", mid;
	private GoodsOrderBean goodBean;
	private String type = "";
	private String payType = "";
	private String productDetailUrl;
	private String notes;
	private String orderId;
	private String isFrom = "";
	String total_prices = "";
	private double product_sum_price;
	private double deductionMoney;
	private double shop_total_price;
	private int shop_peach_sum;
	private String pruductSum,shopNotes;
	private String note;
	private String pruductId,shopMids,shopBeanSum,shopbeanProductid,shopbeanIsShare;
	OrderListAdapter orderAdapter;
	private CartListPayAdapter shopListPayAdapter;
	private String orderNewId;
	/**店铺集合*/
	private List<CartShopDetailsBean> storeList;
	private String[] orderIds;
	private String productId1;
	private ForthwithBuyShopBean forthwithBuyShopBean;
	private CartShopDetailsBean cartShopDetailsBean;
	private List<CartShopDetailsBean> list;

	/**
	 * Receives messages from CartListPayAdapter, which is given this handler in initData; what 2
	 * carries a VolleyError that is passed to the base class's checkError.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				VolleyError add_err = (VolleyError) msg.obj;
				checkError(add_err);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_order_cart_layout);
		// ShopCartNewActivity and the cart tab send the ForthwithBuyShopBean as "bean";
		// ShoppingCartTwoActivity sends only the ids and counts, so the bean is fetched for them
		// and the screen is filled on the reply.
		forthwithBuyShopBean =(ForthwithBuyShopBean) getIntent().getSerializableExtra("bean");
		// productId1 is read here but not used again in this class.
		productId1 = getIntent().getStringExtra("productId");
		// Returning here leaves every view uninitialised until the FORTHWITH_BUY reply calls
		// show(), so no click handler can run before the bean exists.
		if (forthwithBuyShopBean == null) {
			HomeModule.getInstance().forthwithBuy(new ResultHandler(FORTHWITH_BUY), getIntent().getStringExtra("productSendId"), getIntent().getStringExtra("productSendNum"), "");
			return;
		}
		show();
	}

	/**
	 * initViews must run before initData, because initData uses the switch icons, tv_peach_shop
	 * and the store adapter that initViews creates.
	 */
	private void show() {
		storeList = forthwithBuyShopBean.getStoreList();
		setTitleImg(0, "确认订单", 0);
		initViews();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		//获取常用地址
		HomeModule.getInstance().getCommonAddress(new ResultHandler(GET_ADDRESS));
		// Converts the peach maximum to money at 100 to 1, rounded half-even to two places; for
		// example 1250 gives 12.50.
		deductionMoney = new BigDecimal(forthwithBuyShopBean.getPeachMaxNum()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
		//支付总价
		shop_total_price=forthwithBuyShopBean.getOrder_sumPrice();//折扣后的价格
		product_sum_price=forthwithBuyShopBean.getProduct_sumPrice();//折扣前的价格
		/**支付桃花价格*/
		shop_peach_sum=(int) 0;
		tv_peach_shop.setText("货到付款");
		// setScale rounds to cents, but doubleValue then drops trailing zeros, so a total of 12.5
		// is shown as "¥12.5", not "¥12.50".
		tv_total_price.setText("¥" + new BigDecimal(forthwithBuyShopBean.getOrder_sumPrice()).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue());
		/**开关*/
		iv_switch_open.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 8 and 0 are View.GONE and View.VISIBLE; tapping the open icon swaps in the
				// closed one and turns cash on delivery off.
				iv_switch_open.setVisibility(8);
				iv_switch_close.setVisibility(0);
				tv_peach_shop.setText("货到付款");
				cod = "0";
			}
		});
		iv_switch_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the closed icon turns cash on delivery on; cod is later sent with the
				// order and chosen on in the ADD_NOW_ORDER reply.
				iv_switch_open.setVisibility(0);
				iv_switch_close.setVisibility(8);
				App.getInstance().setPeachMaxNum(App.getInstance().getPeachMaxNum());
				tv_peach_shop.setText("货到付款");
				cod = "1";
			}
		});
		// The adapter receives handler so that it can report request errors back to this screen.
		shopListPayAdapter.setDataList(storeList, handler);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		rl_address = findViewById(R.id.rl_address);
		rl_address.setOnClickListener(this);
		/** 店铺集合 */
		listview = (AllSwipeListView) findViewById(R.id.lv_goodslist);
		// Asks parent views not to take over touch events, so that swipes on the list reach the
		// list itself.
		listview.requestDisallowInterceptTouchEvent(true);
		/** 店铺适配器 */
		shopListPayAdapter = new CartListPayAdapter(this,listview);
		listview.setAdapter(shopListPayAdapter);
		
		// 侧滑删除
		listview.setSwipeMode(3);

		listview.setSwipeActionLeft(0); // 向左滑动时的动作

		listview.setOffsetLeft(getResources().getDimension(R.dimen.left_offset)); // 向左滑留下的空白区域的大小

		listview.setAnimationTime(200); // 动画时间
		listview.setSwipeOpenOnLongPress(true);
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
		/** 开关 */
		rl_switch_peach=(RelativeLayout) findViewById(R.id.rl_switch_peach);
		/**判断是否显示开关*/
		if ("0".equals(forthwithBuyShopBean.getIsCod())) {
			rl_switch_peach.setVisibility(View.GONE);
		}else if("1".equals(forthwithBuyShopBean.getIsCod())){
			rl_switch_peach.setVisibility(View.VISIBLE);;
		}
		/**折扣价格*/
		tv_peach_shop = (TextView) findViewById(R.id.tv_peach_shop);
		iv_switch_open=(ImageView) findViewById(R.id.iv_switch_open);
		iv_switch_close=(ImageView) findViewById(R.id.iv_switch_close);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs once per flag: it is reset before leaving, so the next resume does not finish the
		// screen again.
		if (wxFlag == 1) {
			wxFlag = -1;
			toGroupDetail();
			finish();
		}
	}

	private void toGroupDetail() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_product:
			if (productId != null && !TextUtils.isEmpty(productId)) {
				Intent intent = new Intent(this, RoarDetailsActivity.class);
				intent.putExtra("id", productId);
				intent.putExtra("from", 1);
				startActivity(intent);
			}

			break;
		case R.id.cb_alipay:
			clearChecked();
			cb_alipay.setChecked(true);
			break;
		case R.id.cb_wx_pay:
			clearChecked();
			cb_wx_pay.setChecked(true);
			break;
		case R.id.btn_pay:
			// An account whose bind state is "0" cannot order; this screen closes and the user is
			// sent to bind a phone first.
			if ("0".equals(App.getInstance().getIsBind())) {
				finish();
				Intent phoneIntent = new Intent(this, SafePhoneActivity.class);
				startActivity(phoneIntent);
				return;
			}
			// addressId is filled only by GET_ADDRESS or setAddress, so no order is sent until one
			// of them has found an address.
			if ("".equals(addressId )|| addressId == null) {
				Toast.makeText(PayOrderCartActivity.this, "您还没有选择地址。", Toast.LENGTH_SHORT).show();
				return;
			} 
				
			// 未初始化的字符串以 "null" 开头，提交时用 substring(4) 去掉
			shopMids = notes = shopbeanProductid = shopBeanSum = shopbeanIsShare = null;
			// Builds one mid and one "无" note per store and one id, buy count and share flag per
			// product. For example, stores m1 (goods a, b) and m2 (good c) give mids "m1,m2," and
			// ids "a,b,c," after the leading "null" is cut off.
			for (int i = 0; i < storeList.size(); i++) {
				shopMids += storeList.get(i).getMid()+",";
				notes = notes+"无"+",";
				for (int j = 0; j < storeList.get(i).getProductList().size(); j++) {
					shopbeanProductid +=storeList.get(i).getProductList().get(j).getId()+",";
					shopBeanSum += storeList.get(i).getProductList().get(j).getBuyNum()+",";
					shopbeanIsShare += storeList.get(i).getProductList().get(j).getIsShare()+",";
					shopBeanSum.substring(0,shopBeanSum.length()-1);
					/**备注*/storeList.get(i).getNotes();
					// The note is read from the "NOTE" preferences under a key made from the store
					// object's string form, with "无" when nothing is stored.
					SharedPreferences sp = PayOrderCartActivity.this
							.getSharedPreferences("NOTE", MODE_PRIVATE);
					 shopNotes = sp.getString(
							"note"+String.valueOf(storeList.get(i)), "无");
					
				}
			}
				// Each joined list has its first four characters and its trailing comma removed
				// before sending; the discounted total, the pre-discount total and cod go along
				// with it.
				HomeModule.getInstance().addOtherFromCartOrder(new BaseActivity.ResultHandler(ADD_NOW_ORDER),
						shopbeanProductid.substring(4,shopbeanProductid.length()-1), shopBeanSum.substring(4,shopBeanSum.length()-1),
						addressId, String.valueOf(shop_total_price), shopMids.substring(4,shopMids.length()-1), notes.substring(4,notes.length()-1),
						String.valueOf(product_sum_price),cod,shopbeanIsShare.substring(4,shopbeanIsShare.length()-1));
			break;
		case R.id.rl_address:
			// Once an order id exists, the address is fixed and tapping it does nothing.
			if (orderId != null && !TextUtils.isEmpty(orderId)) {
				return;
			}
			Intent select = new Intent(this, MyAddressActivity.class);// 地址
			select.putExtra("from", 1);
			startActivityForResult(select, TO_SELECT_ADDRESS);
			break;
		case R.id.tv_add_address:
			Intent i = new Intent(this, ModifyAddressActivity.class);// 添加新地址
			i.putExtra("from", 1);
			startActivityForResult(i, TO_MYADDRESSACTIVITY);
			break;
		case R.id.rl_play:
			if (bean != null && bean.getUrl() != null && !TextUtils.isEmpty(bean.getUrl())) {
				Intent i2 = new Intent(this, GroupPlayActivity.class);
				i2.putExtra("url", bean.getUrl());
				startActivity(i2);
			}
			break;
		}
	}

	/**
	 * Checks the boxes in the order WeChat, Alipay, balance and takes the first one that is
	 * checked; the code it stores in payType is read again by payMode and faieldHandle.
	 */
	private String goPay() {
		payType = "";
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
		}
		return "";
	}

	private String cod="0";

	/**
	 * With an existing order id, payment goes straight to the PAY request; otherwise pay() runs
	 * the order checks.
	 */
	private void startPay() {
		if (orderId != null && !TextUtils.isEmpty(orderId)) {
			pay2Step(orderId);
		} else {
			pay();
		}
	}

	/**
	 * 判断零钱是否足够
	 * 
	 * @return
	 */
	private boolean judgeMoney() {
		// If parsing fails, the remaining values stay 0. A bad price leaves both at 0 and the
		// result false, so the balance option is shown.
		double price = 0;
		double money = 0;
		try {
			if (type.equals("1"))
				price = Double.parseDouble(bean.getProduct().getGroup_price());
			else
				price = Double.parseDouble(bean.getProduct().getPref_price());

			money = Double.parseDouble(bean.getMember().getMoney());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Returns true when the balance cannot cover the price; for example money 8 and price 10
		// give true, which shows only WeChat and Alipay.
		return money >= price ? false : true;
	}

	private void wxPay(WXPayInfoBean bean) {
		WXPayUtils pay = new WXPayUtils(bean, this);
		// Payment starts only if the WeChat app is installed and supports the payment API;
		// otherwise the user is told to install it.
		if (pay.getMsgApi().isWXAppInstalled() && pay.getMsgApi().isWXAppSupportAPI()) {
			pay.wxPay();
		} else {// 微信未安装
			makeText("您还没有安装微信");
			return;
		}
	}

	private void alipay(final String info) {
		// Backslashes are removed from the order string before it is handed to the Alipay SDK.
		final String info1 = info.replace("\\", "");
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PayOrderCartActivity.this);
				String result = alipay.pay(info1);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// PayTask.pay blocks until the user finishes, so it runs on its own thread and posts the
		// result to mHandler, which handles it on the main thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case FORTHWITH_BUY:
			forthwithBuyShopBean = (ForthwithBuyShopBean) obj;
			show();
			break;
		case PAY_ORDER:
			bean = (PayOrderBean) obj;
			setNetContent(bean);
			ProgressDialogUtil.dismiss(this);
			break;
		case ORDER_NUM:
			CreatedOrderBean bean = (CreatedOrderBean) obj;
			// The created order id is kept so that a later startPay skips straight to pay2Step.
			orderId = bean.getOrderId();
			pay2Step(bean.getOrderId());
			break;
		case PAY:
			payMode(obj);
			ProgressDialogUtil.dismiss(this);
			break;
		case ADD_NOW_ORDER:
			ProgressDialogUtil.dismiss(this);
			System.out.println("201608301033---"+cod);
			if (cod == "0") {
				orderNewId =(String) obj;
				// With cash on delivery off, the user goes on to PayPlatFormActivity with the new
				// order id and total, marked with type "1".
				Intent intents = new Intent(PayOrderCartActivity.this, PayPlatFormActivity.class);
				intents.putExtra("orderId", orderNewId);
				intents.putExtra("total_price", forthwithBuyShopBean.getOrder_sumPrice());
				intents.putExtra("type", "1");
				startActivity(intents);
				finish();
			}else {
				Toast.makeText(PayOrderCartActivity.this,"购物成功", Toast.LENGTH_SHORT).show();
				finish();
			}
			// 继续执行地址解析
		case GET_ADDRESS:// 获取地址
			ProgressDialogUtil.dismiss(this);
			try {
				// The reply is a JSON object with id, type, uname, mobile and address; an empty
				// reply shows the "add address" entry instead. A parse error is only printed and
				// leaves the views as they were.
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
		// Tag 10 has no constant here; its reply is kept as the list of cart stores.
		case 10:
			ProgressDialogUtil.dismiss(this);
			list = (List<CartShopDetailsBean>) obj;
			break;
		}
		
	}

	private void pay2Step(String orderId) {
		// The argument only guards the call; the request itself carries payType and orderNewId,
		// the id kept from the ADD_NOW_ORDER reply.
		if (orderId != null && !orderId.isEmpty()) {
			HomeModule.getInstance().pay(new BaseActivity.ResultHandler(PAY), payType, orderNewId);
		}
	}

	/**
	 * 支付回调
	 * 
	 * @param obj
	 */
	private void payMode(Object obj) {
		// For Alipay the reply is the order string for the SDK; for WeChat it is JSON turned into
		// a WXPayInfoBean; for balance payment the reply means payment is already done.
		if (TextUtils.equals(payType, "03")) {// 支付宝
			alipay((String) obj);
		} else if (TextUtils.equals(payType, "02")) {// 微信
			String result = (String) obj;
			WXPayInfoBean wx = (WXPayInfoBean) wxJsonParse(result);
			wxPay(wx);
		} else if (TextUtils.equals(payType, "01")) {// 零钱支付
			makeText("支付成功");
			toGroupDetail();
			finish();
		}
	}

	/**
	 * 匹配页面中的内容
	 * 
	 * @param bean
	 */
	private void setNetContent(PayOrderBean bean) {
		if (bean != null) {

			setAddress(bean.getAddress());
			// Shows the member's balance, then picks the pay options by whether that balance is
			// enough.
			tv_sdh_pay.setText("我的零钱" + bean.getMember().getMoney() + "元");

			showPayMode(judgeMoney());
		}
	}

	/**
	 * 清除所有checked
	 */
	private void clearChecked() {
		cb_wx_pay.setChecked(false);
		cb_sdh_pay.setChecked(false);
		cb_alipay.setChecked(false);
	}

	/**
	 * 设置地址
	 * 
	 * @param adrs
	 */
	private void setAddress(AddressBean adrs) {
		// A null address or an id of "0" counts as having no address, which shows the "add
		// address" entry.
		if (adrs != null && !TextUtils.equals(adrs.getId(), "0")) {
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
		// The progress dialog is closed for every failed request; only balance payments show
		// "支付失败", and the base class then handles the failure.
		ProgressDialogUtil.dismiss(this);
		switch (netNum) {
		case PAY_ORDER:

			ProgressDialogUtil.dismiss(this);
			break;
		case ORDER_NUM:
		case PAY:
			if (TextUtils.equals(payType, "01")) {
				makeText("支付失败");
			}

			ProgressDialogUtil.dismiss(this);
			break;
		}
		super.faieldHandle(obj, netNum);
	}

	/**
	 * 是否显示支付方式（区分零钱是否足够支付使用）
	 * 
	 * @param flag
	 */
	private void showPayMode(boolean flag) {
		// flag true (balance too small) shows WeChat and Alipay, hides the balance row and
		// unchecks it; false does the opposite and pre-checks the balance.
		rl_wxPay.setVisibility(flag ? View.VISIBLE : View.GONE);
		rl_alipay.setVisibility(flag ? View.VISIBLE : View.GONE);
		rl_sdh.setVisibility(flag ? View.GONE : View.VISIBLE);
		cb_sdh_pay.setChecked(!flag);
	}

	/**
	 * Message codes for mHandler only; they do not clash with the codes used by handler because
	 * the two handlers are separate.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleSwitch(msg);
		}
	};

	private void handleSwitch(Message msg) {
		switch (msg.what) {
		case SDK_PAY_FLAG: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				makeText("支付成功");
				toGroupDetail();
				finish();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					makeText("支付结果确认中");
				} else {
					makeText("支付失败");
				}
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
		if (requestCode == TO_MYADDRESSACTIVITY && resultCode == RESULT_OK)// 添加地址
		{
			initAddress(data);
		} else if (requestCode == TO_SELECT_ADDRESS && resultCode == RESULT_OK)// 选择地址
		{
			// A status above 0 means an address was chosen and is applied if present; 0 clears
			// both the address on the order bean and the address shown on screen.
			int status = data.getIntExtra("status", 0);
			if (status > 0) {
				AddressBean bean = (AddressBean) data.getSerializableExtra("address");
				if (bean == null)
					return;
				initAddress(data);
			} else {
				if (this.bean != null)
					this.bean.setAddress(null);
				setAddress(null);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置地址
	 * 
	 * @param data
	 */
	private void initAddress(Intent data) {
		AddressBean bean = (AddressBean) data.getSerializableExtra("address");
		setAddress(bean);
	}

	@Override
	protected void back() {
		// Returns RESULT_OK to the caller whenever the user leaves through back().
		setResult(RESULT_OK);
		super.back();
	}

	/**
	 * 提交订单请求
	 */
	private void pay() {
		if (bean != null) {
			// An address that is missing, has no id or has id "0" stops the order with "请添加地址".
			if (bean.getAddress() == null || bean.getAddress().getId() == null || TextUtils.equals(bean.getAddress().getId(), "0")) {
				makeText("请添加地址");
				return;
			}
			String sumPrice = getSumPrice();
			if (!TextUtils.isEmpty(sumPrice) && buyType().equals("")) {
			}
		}
	}

	/**
	 * 获取所有订单的金额
	 * 
	 * @return
	 */
	private String getSumPrice() {
		// Quantity times the group price for type "1", or times the preferential price for type
		// "2", formatted to two places; for example 3 × 9.9 gives "29.70". Other types or a parse
		// error give "".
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
		// Maps type "1" to "0", "2" to "1", any other non-null type to "2", and null to "".
		return (type != null && type.equals("1") ? "0" : type != null && type.equals("2") ? "1" : type != null ? "2" : "");
	}

	/**
	 * 获取微信信息
	 * 
	 * @param jsonStr
	 * @return
	 */
	private WXPayInfoBean wxJsonParse(String jsonStr) {
		// If the string is not JSON, null is returned; if a key is missing, the bean comes back
		// only partly filled.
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
