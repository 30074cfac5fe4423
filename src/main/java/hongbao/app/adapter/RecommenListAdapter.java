/*
 * Feeds a ListView with recommended products, each row showing an image, title, price, sold count,
 * remaining stock and a recommend label. The list is replaced through setList, and the flags set
 * by setIsShowSelect and setIsSelectedAll drive the selection column. Each of these setters calls
 * notifyDataSetChanged, so every visible row is rebound. getView recycles rows through a holder
 * stored in the view's tag and rebinds every field on each call, because a recycled row still
 * shows its previous product.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.R;
import hongbao.app.bean.RecommenProductsVo;
import hongbao.app.mode.NetworkConstants;

import java.util.ArrayList;

public class RecommenListAdapter extends android.widget.BaseAdapter {

	private ImageLoader imageLoader;
	private final DisplayImageOptions options;
	private boolean isShowSelect = false;// 是否显示管理
	private boolean isSelected = false;// 是否选择
	private boolean isSelectedAll = false;// 是否都选择
	/**
	 * Holds the per-position toggle state written by the selection tap handler; a position that
	 * was never tapped reads as false from SparseBooleanArray.get.
	 */
	private final SparseBooleanArray selectedItems = new SparseBooleanArray();// 每项是否选择
	private Context context;
	ArrayList<RecommenProductsVo> productVos = new ArrayList<RecommenProductsVo>();
	
	public RecommenListAdapter(Context context,ImageLoader imageloader) {
		this.imageLoader = imageloader;
		this.context = context;
		// These options are shared by every row: default_img stands in while loading, for an empty
		// URI and on failure, and decoded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				//yewu 默认准备替换图片
				.showImageOnLoading(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
	}

	public void setIsSelectedAll(boolean isSelectedAll) {
		this.isSelectedAll = isSelectedAll;
		notifyDataSetChanged();
	}

	public void setIsShowSelect(boolean isShowSelect) {
		this.isShowSelect = isShowSelect;
		notifyDataSetChanged();
	}

	/**
	 * Stores the given list itself rather than a copy. It must not be null, because getCount calls
	 * size() on it.
	 */
	public void setList(ArrayList<RecommenProductsVo> products) {
		this.productVos = products;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return productVos.size();
	}

	@Override
	public RecommenProductsVo getItem(int position) {
		return productVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 显示推广产品：商品图片、商品标题、商品折扣价格、商品的销售数量、商品状态
		final productManageHolder holder;
		final RecommenProductsVo product = getItem(position);
		// A new row is inflated only when no view is offered for reuse. Its child views are kept
		// in the tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_recommen_item, null);
			
			holder = new productManageHolder();
			holder.pic_saled = (ImageView) convertView.findViewById(R.id.iv_product_saled);
			holder.pic_trans = (ImageView) convertView.findViewById(R.id.iv_transe);
			holder.product_ic = (ImageView) convertView.findViewById(R.id.product_ic);
			holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
			holder.product_price = (TextView) convertView.findViewById(R.id.product_price);
			holder.product_pre_price = (TextView) convertView.findViewById(R.id.product_pre_price);
			holder.product_saled = (TextView) convertView.findViewById(R.id.product_saled);
			holder.product_remain = (TextView) convertView.findViewById(R.id.product_remain);
			holder.shop_manager_select = (ImageView) convertView.findViewById(R.id.shop_manager_select);
			holder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
			holder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);
			holder.isRecommen = (TextView) convertView.findViewById(R.id.tv_recommen);
			convertView.setTag(holder);
		} else {
			holder = (productManageHolder) convertView.getTag();
		}
		// 设置产品图片
		if (!TextUtils.isEmpty(product.getPic())) {
			// 拼接主机地址才可以获取到图片
			imageLoader.displayImage(NetworkConstants.HOST+productVos.get(position).getPic(), holder.product_ic, options);
		} else {
			//yewu 默认准备替换的图片
			imageLoader.displayImage("drawable://2130837951", holder.product_ic, options);
		}
		holder.product_name.setText(product.getTitle());// 设置产品名称
		holder.product_price.setText("¥ " + product.getPref_price());// 设置产品价格
		holder.product_saled.setText("已售   " + product.getSale_num());// 设置产品已售数目
		// Remaining stock is total minus sold, so num "50" and sale_num "12" give "库存   38". Both
		// strings must parse as integers or parseInt throws.
		String remaind = (Integer.parseInt(product.getNum()) - Integer.parseInt(product.getSale_num())) + "";
		holder.product_remain.setText("库存   " + remaind);// 商品库存数目=总库存-已售产品数目
		// 设置产品状态
		if ("0".equals(product.getStatus())) {//未推荐
			holder.isRecommen.setVisibility(View.GONE);
			holder.pic_saled.setVisibility(View.VISIBLE);
			holder.pic_trans.setVisibility(View.VISIBLE);
		}else {
			holder.isRecommen.setVisibility(View.VISIBLE);
			holder.pic_saled.setVisibility(View.GONE);
			holder.pic_trans.setVisibility(View.GONE);
			if ("1".equals(product.getStatus())) {
				holder.isRecommen.setText("推荐");
			}else if ("2".equals(product.getStatus())) {
				holder.isRecommen.setText("取消");
			}
			// Only rows whose isProduct is "1" get a clickable label; both branches set the same
			// background.
			if ("1".equals(product.getIsProduct())) {
				holder.isRecommen.setClickable(true);
				holder.isRecommen.setBackgroundResource(R.drawable.aliwx_head_default);
				holder.isRecommen.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					
					}
				});
			}else {
				holder.isRecommen.setClickable(false);
				holder.isRecommen.setBackgroundResource(R.drawable.aliwx_head_default);
			}
		}
		// The selection icon and its tap area are shown or hidden together according to
		// isShowSelect.
		if (isShowSelect) {
			holder.shop_manager_select.setVisibility(View.VISIBLE);
			holder.ll_select.setVisibility(View.VISIBLE);
		} else {
			holder.shop_manager_select.setVisibility(View.GONE);
			holder.ll_select.setVisibility(View.GONE);
		}
		holder.ll_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap flips this row's selection and sets the icon to match the new value.
				boolean selected = selectedItems.get(position);
				selectedItems.put(position, !selected);
				if (selected) {
					holder.shop_manager_select.setBackgroundResource(R.drawable.branch_default);
				} else {
					holder.shop_manager_select.setBackgroundResource(R.drawable.branch_select);
				}

			}
		});
		// On every bind the selection icon is set from isSelectedAll alone; selectedItems is read
		// only inside the tap handler above.
		if (isSelectedAll) {
			for (int i = 0; i < productVos.size(); i++) {
				holder.shop_manager_select.setBackgroundResource(R.drawable.branch_select);
			}
		} else {
			for (int i = 0; i < productVos.size(); i++) {
				holder.shop_manager_select.setBackgroundResource(R.drawable.branch_default);
			}
		}
		return convertView;
	}

	private class productManageHolder {
		ImageView pic_saled, pic_trans;
		ImageView product_ic;
		public TextView product_saled, product_remain, product_pre_price, product_price, product_name,tv_bottom,isRecommen;
		private LinearLayout ll_select;
		private ImageView shop_manager_select;
	}

}
