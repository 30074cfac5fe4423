/*
 * Shows one order's details: it reads the order id, status and type from the launching intent,
 * asks HomeModule for the details, and fills the views when the result comes back. Requests carry
 * a ResultHandler tagged DETAIL or GETGOOD, and successHandle and faieldHandle branch on that tag.
 * Confirming receipt sends a state change and, once it succeeds, fetches the details again so the
 * progress steps refresh. The loaded bean is kept in a field so that click handlers can open the
 * logistics, product and group screens from it.
 */
package hongbao.app.activity.mineActivity.myorder.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.mineActivity.myorder.WuLiuActivity;
import hongbao.app.activity.mineActivity.myorder.groupdetail.MyGroupDetailActivity;
import hongbao.app.bean.OrderDetailBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

/**
 * 订单详情(我的订单)
 */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request tags given to ResultHandler and handed back as the flag in successHandle and
	 * faieldHandle, so each reply is routed by which call produced it.
	 */
	public static final int DETAIL = 0;
	public static final int GETGOOD = 1;
	private TextView tv_logistics;// 查看物流
	private RadioButton rb_start, rb_delivery, rb_finish;
	private TextView tv_state, tv_address, tv_name_moblie, tv_orderId,
			tv_addtime, tv_by, tv_content, tv_total, tv_commit_order, tv_group,
			tv_group_detail;
	private CircleImageView img_Icon;
	private View rl_group;
	private String orderId = "";
	/**
	 * Status taken from the launching intent; getGood sends this value, not the status of the
	 * loaded bean.
	 */
	private String status = "";
	private View ll_productDetail;

	private String type = "";

	/**
	 * Stays null until the first DETAIL reply arrives, which is why onClick checks it before using
	 * it.
	 */
	private OrderDetailBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_getgood_detail_layout);
		setTitleImg(0, "订单详情", 0);
		// initViews must run first, because initData touches rl_group and would fail on a null
		// view.
		initViews();
		initData();
	}

	private void initData() {
		Intent i = getIntent();
		orderId = i.getStringExtra("orderId");
		status = i.getStringExtra("status");
		type = i.getStringExtra("type");
		// With a null or empty type, the group row keeps whatever visibility the layout gives it;
		// only "1" shows it and any other value hides it.
		if (type != null && !TextUtils.isEmpty(type)) {
			rl_group.setVisibility(TextUtils.equals(type, "1") ? View.VISIBLE
					: View.GONE);
		}

		// Without an order id, no request is made and the screen keeps its layout defaults.
		if (orderId != null && !TextUtils.isEmpty(orderId)) {
			HomeModule.getInstance().getOrderDetail(new ResultHandler(DETAIL),
					orderId);
		}
	}

	private void initViews() {
		rb_start = (RadioButton) findViewById(R.id.rb_start);
		rb_delivery = (RadioButton) findViewById(R.id.rb_delivery);
		rb_finish = (RadioButton) findViewById(R.id.rb_finish);

		tv_total = (TextView) findViewById(R.id.tv_total);// 总计
		tv_group = (TextView) findViewById(R.id.tv_group);
		img_Icon = (CircleImageView) findViewById(R.id.img_icon);
		img_Icon.setIsCircle(false);
		img_Icon.setRoundRect(5);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_name_moblie = (TextView) findViewById(R.id.tv_name_moblie);
		tv_orderId = (TextView) findViewById(R.id.tv_orderId);
		tv_addtime = (TextView) findViewById(R.id.tv_addtime);
		tv_by = (TextView) findViewById(R.id.tv_by);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_logistics = (TextView) findViewById(R.id.tv_logistics);
		tv_logistics.setOnClickListener(this);
		tv_commit_order = (TextView) findViewById(R.id.tv_commit_order);
		tv_commit_order.setOnClickListener(this);

		tv_group_detail = (TextView) findViewById(R.id.tv_group_detail);
		tv_group_detail.setOnClickListener(this);

		ll_productDetail = findViewById(R.id.ll_productDetail);
		ll_productDetail.setOnClickListener(this);

		rl_group = findViewById(R.id.rl_group);
	}

	@Override
	protected void successHandle(Object result, int flag) {
		switch (flag) {
		case DETAIL:
			ProgressDialogUtil.dismiss(this);
			bean = (OrderDetailBean) result;
			setDatas(bean);
			break;
		case GETGOOD:
			// After receipt is confirmed, the details are fetched again, so setState runs on the
			// new status and the confirm button is refreshed.
			makeText("收货成功");
			HomeModule.getInstance().getOrderDetail(new ResultHandler(DETAIL),
					orderId);
			break;
		default:
			break;
		}
	}

	private void setDatas(OrderDetailBean result) {
		if (result != null) {
			setState(result.getStatus());
			setTextTotal(result.getOrderSumPrice(), result.getSupportmethod());
			setTextPerson(result.getPrice());
			tv_address.setText(result.getAddress());
			tv_name_moblie.setText(result.getName() + "  "
					+ result.getMobile());
			tv_orderId.setText(result.getOrderId());
			tv_addtime.setText(result.getAddTime());
			tv_by.setText(result.getShipping());
			tv_content.setText(result.getTitle());
			ImageLoader.getInstance().displayImage(
					NetworkConstants.API_URL1 + result.getPic(), img_Icon,
					ImageLoaderUtils
							.createOptions(R.drawable.product_def_icon));
		}
	}

	@Override
	protected void faieldHandle(Object result, int flag) {
		switch (flag) {
		case DETAIL:
		case GETGOOD:
			// Both request kinds dismiss the progress dialog before the base class handles the
			// failure.
			ProgressDialogUtil.dismiss(this);
			break;
		default:
			break;
		}
		super.faieldHandle(result, flag);
	}

	/**
	 * The three radio buttons act as cumulative progress steps: status "3" checks the first two
	 * and "4" checks all three. Only "4" greys out and disables the confirm button. Any other
	 * status value leaves every view as it was.
	 */
	private void setState(String status) {
		if (status.equals("1")) {
			rb_start.setChecked(true);
			tv_state.setText("提交订单");
			tv_commit_order.setBackgroundResource(R.drawable.auth_submit_button);
			tv_commit_order.setEnabled(true);
		} else if (status.equals("3")) {
			rb_start.setChecked(true);
			rb_delivery.setChecked(true);
			tv_state.setText("配送中");
			tv_commit_order.setBackgroundResource(R.drawable.auth_submit_button);
			tv_commit_order.setEnabled(true);
		} else if (status.equals("4")) {
			rb_start.setChecked(true);
			rb_delivery.setChecked(true);
			rb_finish.setChecked(true);
			tv_state.setText("签收成功");
			tv_commit_order.setBackgroundResource(R.drawable.fillet_rect_ab_bg);
			tv_commit_order.setEnabled(false);
		}
	}

	/**
	 * 设置总计
	 * 
	 * @param total
	 */
	private void setTextTotal(String total, String supportMethod) {
		// Example: total "12.50" and method "cash" give "¥12.50  (cash)". The span covers only the
		// 6 characters of "¥12.50", so the method suffix keeps the view's default style.
		String sytlePrice = "¥";
		String price = sytlePrice + total;
		String text = price;
		if (supportMethod != null && !TextUtils.isEmpty(supportMethod)) {
			text = price + "  (" + supportMethod + ")";
		}
		SpannableString style = new SpannableString(text);
		style.setSpan(new TextAppearanceSpan(this, R.style.order_detail_style_0),
				0, price.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_total.setText(style, BufferType.SPANNABLE);
	}

	/**
	 * 设置团单
	 * 
	 * @param rens
	 *            多少人团
	 * @param price
	 *            价格
	 */
	private void setTextGroup(String rens, String price) {
		// Example: rens "3" and price "9.9" build "3人团: ¥9.9/件". The lengths 5, 6, 9 and 11 give
		// style_0 on [5,6) for "¥", style_2 on [6,9) for the price and style_0 on [9,11) for "/件".
		// The "3人团: " prefix stays unstyled.
		String text0 = rens + "人团: ";
		String text1 = text0 + "¥";
		String text2 = text1 + price;
		String text3 = text2 + "/件";
		SpannableString style = new SpannableString(text3);
		style.setSpan(new TextAppearanceSpan(this, R.style.order_detail_style_0),
				text0.length(), text1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new TextAppearanceSpan(this, R.style.order_detail_style_2),
				text1.length(), text2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new TextAppearanceSpan(this, R.style.order_detail_style_0),
				text2.length(), text3.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_group.setText(style, BufferType.SPANNABLE);
	}

	/**
	 * 设置单价
	 * 
	 * @param price
	 *            价格
	 */
	private void setTextPerson(String price) {
		// Example: price "8" gives "¥8/件". Style_0 covers [0,1), style_2 covers [1,2) and style_0
		// covers [2,4). The result is written to tv_group.
		String text1 = "¥";
		String text2 = text1 + price;
		String text3 = text2 + "/件";
		SpannableString style = new SpannableString(text3);
		style.setSpan(new TextAppearanceSpan(this, R.style.order_detail_style_0), 0,
				text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new TextAppearanceSpan(this, R.style.order_detail_style_2),
				text1.length(), text2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new TextAppearanceSpan(this, R.style.order_detail_style_0),
				text2.length(), text3.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_group.setText(style, BufferType.SPANNABLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_logistics:// 查看物流
			// Both the tracking number and the express company id must be present; otherwise the
			// tap does nothing.
			if (bean != null && bean.getLogisticsId() != null
					&& !TextUtils.isEmpty(bean.getLogisticsId())
					&& bean.getExpresscompanyid() != null
					&& !TextUtils.isEmpty(bean.getExpresscompanyid())) {
				Intent i = new Intent(this, WuLiuActivity.class);
				i.putExtra("expressNumber", bean.getLogisticsId());
				i.putExtra("expressId", bean.getExpresscompanyid());
				this.startActivity(i);
			}
			break;
		case R.id.tv_commit_order:// 确认收货
			getGood();
			break;
		case R.id.ll_productDetail:
			// Before the details load, a tap on the product row is ignored.
			if (bean != null) {
				Intent product = new Intent(this, RoarDetailsActivity.class);
				product.putExtra("id", bean.getProductId());
				this.startActivity(product);
			}
			break;
		case R.id.tv_group_detail:
			checkGroupDetail();
			break;
		default:
			break;
		}
	}

	private void checkGroupDetail() {
		Intent i = new Intent(this, MyGroupDetailActivity.class);
		// The group id comes straight from this screen's launching intent, not from the loaded
		// bean, so it is forwarded even before the details arrive.
		i.putExtra("groupId", getIntent().getStringExtra("groupId"));
		startActivity(i);
	}

	private void getGood() {
		// The result comes back in successHandle under GETGOOD; a failure reaches faieldHandle.
		HomeModule.getInstance().fixOrderState(new ResultHandler(GETGOOD),
				orderId, status);
	}

	@Override
	protected void back() {
		// The calling screen gets RESULT_OK every time it leaves through back(), whether or not
		// anything changed.
		setResult(Activity.RESULT_OK);
		super.back();
	}

}
