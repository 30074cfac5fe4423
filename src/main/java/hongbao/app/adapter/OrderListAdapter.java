/*
 * Shows one checkout row per store in a confirm-order list, each CartShopDetailsBean giving the
 * store header, its first product, freight and store total. Each row has a note field whose text
 * is saved to the "NOTE" SharedPreferences under a per-bean key and read back when a recycled row
 * shows another bean. Each row also has a peach-deduction switch made of two images; toggling it
 * records the state in the bean's type and adds or subtracts deductionMoney on the order total
 * held by App. deductionMoney is a field rewritten on every bind, so both switch handlers use the
 * value from the latest bind.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.bean.CartShopDetailsBean;
import hongbao.app.bean.GoodsOrderBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.widget.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * Public and starts empty, so getCount works before setDataList; setDataList swaps the
	 * reference, and a null list would make getCount throw.
	 */
	public List<CartShopDetailsBean> dataList = new ArrayList<CartShopDetailsBean>();
	/**
	 * Public map of selections keyed by Integer; clearSelect empties it.
	 */
	public HashMap<Integer, GoodsOrderBean> selectMap = new HashMap<Integer, GoodsOrderBean>();
	private Context context;
	private boolean isEdit;
	private String note;
	/**
	 * Peach deduction in money, worked out in getView from App's peach maximum and read by the
	 * switch listeners.
	 */
	private double deductionMoney;
	public OrderListAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setDataList(List<CartShopDetailsBean> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the current dataList, which after setDataList is the caller's own list; null or
	 * empty input is ignored with no redraw.
	 */
	public void addDataList(List<CartShopDetailsBean> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		this.dataList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public CartShopDetailsBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		MyAddressHolder holder = null;
		// 如果缓存convertView为空，则需要创建View
		if (view == null) {
			holder = new MyAddressHolder();
			// 根据自定义的Item布局加载布局
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_order_item, null);
			holder.iv_shop_img = (ImageView) view.findViewById(R.id.iv_shop_img);
			holder.tv_shop_title = (TextView) view.findViewById(R.id.tv_shop_title);
			holder.front = (RelativeLayout) view.findViewById(R.id.front);
			holder.iv_img = (CircleImageView) view.findViewById(R.id.img_icon);
			holder.iv_img.setIsCircle(false);
			holder.iv_img.setRoundRect(5);
			holder.name = (TextView) view.findViewById(R.id.tv_title);
			holder.price = (TextView) view.findViewById(R.id.tv_price);
			holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
			holder.et_note = (EditText) view.findViewById(R.id.et_note);
			holder.tv_postage = (TextView) view.findViewById(R.id.tv_postage);
			holder.tv_shop_num = (TextView) view.findViewById(R.id.tv_shop_num);
			holder.tv_shop_price = (TextView) view.findViewById(R.id.tv_shop_price);
			holder.rl_switch_peach = (RelativeLayout) view.findViewById(R.id.rl_switch_peach);
			holder.tv_peach_deduction = (TextView) view.findViewById(R.id.tv_peach_deduction);
			holder.iv_switch_open = (ImageView) view.findViewById(R.id.iv_switch_open);
			holder.iv_switch_close = (ImageView) view.findViewById(R.id.iv_switch_close);
			// 将布局缓存
			view.setTag(holder);
		} else {
			// 直接从缓存中把View取出来
			holder = (MyAddressHolder) view.getTag();
		}

		if("".equals(note)){
			note = "无";
		}
		// This text is read before the row's tag is switched, so it belongs to the bean the row
		// showed before this bind.
		note = holder.et_note.getText().toString().trim();
		//将备忘录保存到本地
		SharedPreferences sp = context.getSharedPreferences("NOTE",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String key = "note"+dataList.get(position)+"";
		Object tagKey = holder.et_note.getTag();
		// On a row's first bind the tag is null and the note is saved under the current key; on a
		// recycled row the tag holds the key of the bean it last showed.
		String noteKey = tagKey == null ? key : (String) tagKey;
		// The key is "note" plus the string form of the bean the text was entered for. commit writes
		// synchronously on every bind.
		editor.putString(noteKey,note);
		editor.commit();
		// Example: a row showing bean A with "fast" typed is reused for bean B; "fast" is saved
		// under A's key, the keys differ, and the field is loaded with B's saved note or "" if
		// none.
		if (!key.equals(noteKey)) {
			holder.et_note.setText(sp.getString(key, ""));
		}
		// The tag records which bean's key the field now holds, for the next bind of this row.
		holder.et_note.setTag(key);

		final CartShopDetailsBean bean = dataList.get(position);
		// Only the first product is shown; an empty product list throws IndexOutOfBoundsException
		// here.
		Glide.with(context).load(NetworkConstants.API_URL1 + bean.getProductList().get(0).getPic())
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img);


		// The peach maximum is divided by 100 to two decimals with half-even rounding, e.g. 250
		// gives 2.50.
		BigDecimal big = (new BigDecimal(App.getInstance().getPeachMaxNum())).divide(new BigDecimal(100),2,BigDecimal.ROUND_HALF_EVEN);
		deductionMoney = big.doubleValue();//桃子最大抵扣钱的数量

		holder.name.setText(bean.getProductList().get(0).getTitle());
		holder.price.setText("¥" + bean.getProductList().get(0).getPref_price());
		holder.tv_count.setText("x" + bean.getProductList().get(0).getBuyNum());
		Glide.with(context).load(NetworkConstants.API_URL1 + bean.getStorePic())
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_shop_img);
		holder.tv_shop_title.setText(bean.getStoreName());

		// Freight is compared exactly with 0.0; any other value is shown as raw double text, e.g.
		// 8.0 shows "8.0".
		if(bean.getFreight() == 0.0){
			holder.tv_postage.setText("包邮");
		}else {
			holder.tv_postage.setText(bean.getFreight()+"");
		}

		holder.tv_shop_num.setText("共" + bean.getStoreNum() + "件   合计：");
		// Double.toString gives no fixed decimals, e.g. 12.5 shows "12.5" rather than "12.50".
		holder.tv_shop_price.setText(Double.toString(bean.getStore_sumPrice()));

		// Tapping the product area opens RoarDetailsActivity with the first product's id and from
		// set to 1.
		holder.front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, RoarDetailsActivity.class);
				i.putExtra("id",bean.getProductList().get(0).getId());
				i.putExtra("from",1);
				context.startActivity(i);
			}
		});

		// Anonymous listeners can only capture final locals, so the holder is copied into a final
		// variable.
		final MyAddressHolder finalHolder = holder;

		/**
		 * 设置桃子抵扣开关
		 */
		holder.iv_switch_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置支付方式
				finalHolder.iv_switch_open.setVisibility(View.GONE);
				finalHolder.iv_switch_close.setVisibility(View.VISIBLE);
				// Type "2" marks the deduction as on; the amount is added back only in that case,
				// so repeated presses do not add it twice.
				if ("2".equals(bean.getType())) {
					App.getInstance().setOrder_sumPrice(App.getInstance().getOrder_sumPrice() + deductionMoney);
				}
				finalHolder.tv_peach_deduction.setText("货到付款");
				notifyDataSetChanged();
				// Type "1" marks the deduction as off, so a later press of the close image
				// subtracts it again.
				bean.setType("1");
			}
		});
		holder.iv_switch_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two images act as one toggle: exactly one of them is left visible after each
				// press.
				finalHolder.iv_switch_open.setVisibility(View.VISIBLE);
				finalHolder.iv_switch_close.setVisibility(View.GONE);
				//桃子的最大抵扣比例
				App.getInstance().setPeachMaxNum(App.getInstance().getPeachMaxNum());
				// The deduction is subtracted once from the order total held in App while it is on.
				if (!"2".equals(bean.getType())) {
					App.getInstance().setOrder_sumPrice(App.getInstance().getOrder_sumPrice() - deductionMoney);
				}
				finalHolder.tv_peach_deduction.setText("货到付款");
				notifyDataSetChanged();
				// Recording "2" lets the open image's handler know the amount was subtracted and
				// must be added back.
				bean.setType("2");
			}
		});

		return view;
	}

	// 清楚选中的数据
	public void clearSelect() {
		selectMap.clear();
	}

	/**
	 * Caches the row's child views; the tag of et_note also carries the key of the bean whose note
	 * it holds.
	 */
	class MyAddressHolder {
		RelativeLayout front;
		CircleImageView iv_img;
		TextView name;
		TextView price;
		TextView old_price;
		TextView tv_count;
		TextView tv_shop_title;
		TextView tv_postage;
		TextView tv_shop_num;
		TextView tv_shop_price;
		ImageView iv_shop_img;
		EditText et_note;

		TextView tv_peach_deduction;
		RelativeLayout rl_switch_peach;
		ImageView iv_switch_open;
		ImageView iv_switch_close;
	}

}
