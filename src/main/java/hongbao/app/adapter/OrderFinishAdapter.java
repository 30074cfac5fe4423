/*
 * Binds a list of finished orders to rows of a list view, one MyOrderBean per row. The list is
 * swapped with setList or grown with addList, and each change redraws the view. getView reuses a
 * row's ViewHolder through the view tag, then setStatusView fills the order number and fixed
 * status texts. The left button routes clicks to the hosting OrderFinishActivity through a
 * listener that holds the row's bean, and the right button is shown disabled.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.myorder.OrderFinishActivity;
import hongbao.app.bean.MyOrderBean;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderFinishAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null until setList or addList runs; getCount treats null as an empty list.
	 */
	private List<MyOrderBean> list;

	public OrderFinishAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to it show on the next redraw;
	 * passing null makes getCount return 0.
	 */
	public void setList(List<MyOrderBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * The list is created even when the input is null or empty, and in that case nothing is
	 * redrawn; otherwise the items are appended to whatever list setList supplied.
	 */
	public void addList(List<MyOrderBean> list) {
		if (this.list == null) {
			this.list = new ArrayList<MyOrderBean>();
		}
		if (list == null || list.isEmpty()) {
			return;
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return null == list ? 0 : list.size();
	}

	/**
	 * Assumes 0 <= position < getCount(); with a null list or a bad index, List.get or the null
	 * reference throws.
	 */
	public MyOrderBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		TextView title;
		TextView status;
		TextView content;
		TextView pcs;
		TextView price;
		TextView left;
		TextView right;
		CircleImageView icon;
		View product;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			// Inflating with a null parent means layout params on the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.about_oreder_item, null);
			vh = new ViewHolder();
			vh.icon = (CircleImageView) convertView.findViewById(R.id.img_icon);
			// The icon is drawn as a rounded rectangle with radius 5 instead of a circle.
			vh.icon.setIsCircle(false);
			vh.icon.setRoundRect(5);
			vh.title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.status = (TextView) convertView.findViewById(R.id.tv_status);
			vh.content = (TextView) convertView.findViewById(R.id.tv_content);
			vh.pcs = (TextView) convertView.findViewById(R.id.tv_pcs);
			vh.price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.left = (TextView) convertView.findViewById(R.id.tv_left);
			vh.right = (TextView) convertView.findViewById(R.id.tv_right);
			vh.product = (View) convertView.findViewById(R.id.ll_product);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final MyOrderBean bean = getItem(position);
		// Texts and listeners are reset on every bind because a recycled row still carries the
		// previous order's values and click handlers.
		setStatusView(vh.title, vh.status, vh.left, vh.right, bean);

		// A new listener is set per bind so the click refers to this position's bean, not the one
		// the row showed before.
		vh.product.setOnClickListener(new ProductDetailListener(bean));
		return convertView;
	}

	private void setPriceText(TextView price, String money) {
		String oriStr = "免运费实付：¥" + money;
		SpannableString str = new SpannableString(oriStr);
		// 字体大小、颜色
		str.setSpan(new TextAppearanceSpan(context, R.style.order_price_style_0), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new TextAppearanceSpan(context, R.style.order_price_style_1), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new TextAppearanceSpan(context, R.style.order_price_style_2), 7, oriStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		price.setText(str, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Every finished row gets the same status, button texts and disabled right button; only the
	 * order number and the detail click target depend on the bean.
	 */
	private void setStatusView(TextView title, TextView status, TextView left, TextView right, MyOrderBean bean) {
		title.setText("订单号：" + bean.getOrderId());
		status.setText("确认收货");

		left.setText("查看订单详情");
		left.setOnClickListener(new DetailOrderListener(bean));
		right.setText("已完成");
		right.setBackgroundResource(R.drawable.fillet_rect_ab_bg);
		// Disabling the right button together with its background marks the order as done and
		// stops clicks on it.
		right.setEnabled(false);
	}

	/**
	 * Captures the bean at bind time; onClick casts context to OrderFinishActivity, so the adapter
	 * must be built with that activity or the click throws ClassCastException.
	 */
	private class DetailOrderListener implements View.OnClickListener {
		private MyOrderBean bean;

		public DetailOrderListener(MyOrderBean bean) {
			this.bean = bean;
		}

		public void onClick(View v) {
			((OrderFinishActivity) context).detailOrder(bean.getOrderId());
		}
	}

	private class ProductDetailListener implements View.OnClickListener {
		private MyOrderBean bean;

		public ProductDetailListener(MyOrderBean bean) {
			this.bean = bean;
		}

		public void onClick(View v) {
		}
	}
}
