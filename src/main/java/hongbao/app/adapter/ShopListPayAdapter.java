/*
 * Binds cart product entries to rows of pay_cart_list_item and keeps a position-keyed selection
 * map in step with the list. getView fills each row and wires its clicks: the image, title or row
 * background open RoarDetailsActivity, the two buttons change the quantity in place, and the
 * select area toggles the row. After a selection change, the hosting ShoppingCartTwoActivity is
 * asked to refresh its bottom data and choose-all state. Deletion takes two steps: the delete
 * button records delposition and, once confirmed, sends the request through the handler from
 * setDataList or addDataList; freshList then removes that row and reindexes the selection.
 * chooseAll, clearSelect and delSelect change the selection in bulk.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.houActivity.ShoppingCartTwoActivity;
import hongbao.app.bean.CartShopDetailsBean;
import hongbao.app.bean.GoodsOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.util.CommonUtils;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.SwipeListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表Adapter
 */
public class ShopListPayAdapter extends android.widget.BaseAdapter {

	private List<CartShopDetailsBean.ProductListEntity> mList;
	private Context mContext;
	private DisplayImageOptions options;

	/**
	 * Position of the row whose delete button was pressed last; freshList removes this index, so
	 * it must still point at the same row when freshList runs.
	 */
	public int delposition;

	private ViewHolder viewHolder;

	private int width = 0;

	/**
	 * Receives the deleteCartItem result; only setDataList or addDataList assign it, so one of
	 * them must run before a delete is confirmed.
	 */
	private Handler handler;

	private SwipeListView swipeListView;

	private boolean isEdit;

	private LayoutInflater inflater;

	/**
	 * Selected rows keyed by their current list position; the select click and chooseAll store the
	 * list's own entries as values, and the keys must be shifted whenever a row is removed, as
	 * freshList does.
	 */
	public HashMap<Integer, CartShopDetailsBean.ProductListEntity> selectMap = new HashMap<Integer, CartShopDetailsBean.ProductListEntity>();

	public ShopListPayAdapter(Context mContext, List<CartShopDetailsBean.ProductListEntity> list) {
		this.mContext = mContext;
		this.mList = list;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
		// Screen width in pixels less 30dp of margin.
		width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the caller's list reference, so later removals edit that list in place; selectMap is
	 * left as it was and its keys now index the new list.
	 */
	public void setDataList(List<CartShopDetailsBean.ProductListEntity> dataList, Handler handler) {
		this.handler = handler;
		this.mList = dataList;
		notifyDataSetChanged();
	}

	public void addDataList(List<CartShopDetailsBean.ProductListEntity> dataList, Handler handler) {
		// A null or empty batch returns early, and the previously stored handler stays in place.
		if (null == dataList || dataList.isEmpty()) {
			return;
		}
		this.handler = handler;
		// Appends to the current list, so mList must already be a non-null, modifiable list.
		this.mList.addAll(dataList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.pay_cart_list_item, null);
			viewHolder.back = (RelativeLayout) convertView.findViewById(R.id.back);
			viewHolder.iv_img = (CircleImageView) convertView.findViewById(R.id.img_icon);
			viewHolder.iv_img.setIsCircle(false);
			viewHolder.iv_img.setRoundRect(5);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);

			viewHolder.btn_add = (TextView) convertView.findViewById(R.id.button_in);
			viewHolder.btn_submit = (TextView) convertView.findViewById(R.id.button_out);
			viewHolder.old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
			viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);

			//选择区域
			viewHolder.ll_select_area = (LinearLayout) convertView.findViewById(R.id.ll_select_area);
			viewHolder.select = (ImageView)convertView.findViewById(R.id.iv_select);
			viewHolder.btDelete = (Button)convertView.findViewById(R.id.bt_delete);

			// The holder travels with the view, so a recycled row skips the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Image URL is the API_URL1 prefix plus the entry's pic path; DiskCacheStrategy.ALL lets
		// Glide cache both the source and the resized image on disk.
		Glide.with(mContext).load(NetworkConstants.API_URL1 + mList.get(position).getPic()).placeholder(R.drawable.community_default_s)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_img);
		viewHolder.name.setText(mList.get(position).getTitle());
		viewHolder.price.setText("￥"+mList.get(position).getPref_price());
		viewHolder.tv_count.setText("x"+mList.get(position).getBuyNum());

		// Listeners are rebound on every bind because a recycled view would otherwise keep
		// listeners that captured an earlier position; all three targets open the detail screen
		// with the entry id and from=1.
		viewHolder.back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RoarDetailsActivity.class);
				intent.putExtra("id", mList.get(position).getId());
				intent.putExtra("from",1);
				mContext.startActivity(intent);
			}
		});
		viewHolder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RoarDetailsActivity.class);
				intent.putExtra("id", mList.get(position).getId());
				intent.putExtra("from",1);
				mContext.startActivity(intent);
			}
		});
		viewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RoarDetailsActivity.class);
				intent.putExtra("id", mList.get(position).getId());
				intent.putExtra("from",1);
				mContext.startActivity(intent);
			}
		});

		// 增加数量
		viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The quantity is held as a string, so it is parsed, incremented and written back;
				// for example "3" becomes "4". getNum must hold a decimal integer, or parseInt
				// throws.
				int count_num = Integer.parseInt(mList.get(position).getNum());
				count_num++;
				mList.get(position).setNum(""+count_num);

				// 当前选择
				if(selectMap.containsKey(position)){
					// Only a selected row asks the host to refresh its bottom data.
					selectMap.get(position).setNum(""+count_num);
					((ShoppingCartTwoActivity) mContext).freshBottomData();
				}
				notifyDataSetChanged();
			}
		});

		// 减少数量
		viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count_num = Integer.parseInt(mList.get(position).getNum());
				// 数量不能小于1
				if(count_num == 1){
					Toast.makeText(mContext, "数量不能小于1", Toast.LENGTH_SHORT).show();
				}else {
					count_num--;
					mList.get(position).setNum(""+count_num);

					// 当前选择
					if(selectMap.containsKey(position)){
						selectMap.get(position).setNum(""+count_num);
						((ShoppingCartTwoActivity) mContext).freshBottomData();
					}
					notifyDataSetChanged();
				}

			}
		});

		// The indicator is set on every bind because a recycled view may still show the previous
		// row's selection.
		if (selectMap.containsKey(position))
			viewHolder.select.setBackgroundResource(R.drawable.pay_select_true);
		else
			viewHolder.select.setBackgroundResource(R.drawable.pay_select_false);


		//选择
		viewHolder.ll_select_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rows are selected only in the old cart that hosts the bottom bar; the checkout screen
				// (PayOrderCartActivity) shows the same rows without one.
				if (!(mContext instanceof ShoppingCartTwoActivity)) return;
				// Toggles membership: a selected position is removed, an unselected one is added
				// with its list entry.
				if (selectMap.containsKey(position)) { // 已经选择
					selectMap.remove(position);
				} else { // 未选择，添加
					selectMap.put(position, mList.get(position));
				}
				((ShoppingCartTwoActivity) mContext).freshBottomData();
				// With 3 rows and 3 keys the host's choose-all is switched on; after one row is
				// deselected, 2 keys against 3 rows switch it off.
				if (selectMap.size() == mList.size()) {
					((ShoppingCartTwoActivity) mContext).freshChooseAll(true);
					((ShoppingCartTwoActivity) mContext).isAll = true;
				} else {
					((ShoppingCartTwoActivity) mContext).freshChooseAll(false);
					((ShoppingCartTwoActivity) mContext).isAll = false;
				}
				notifyDataSetChanged();
			}
		});


		//删除
		viewHolder.btDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recorded before the dialog opens so that freshList knows which row to drop after
				// the server delete.
				delposition = position;
				deleteDialog(mList.get(position).getId());
			}
		});
		return convertView;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * 删除商品
	 */
	public void freshList() {
		// Removes by index, so later rows move up one position and the selection keys must follow.
		mList.remove(delposition);
		HashMap<Integer, CartShopDetailsBean.ProductListEntity> shifted = new HashMap<Integer, CartShopDetailsBean.ProductListEntity>();
		// Keys below the deleted index stay, keys above drop by one, and the deleted key is
		// omitted; for example, selection {0, 2, 3} with row 2 deleted becomes {0, 2}.
		for (Map.Entry<Integer, CartShopDetailsBean.ProductListEntity> entry : selectMap.entrySet()) {
			int key = entry.getKey();
			if (key < delposition) {
				shifted.put(key, entry.getValue());
			} else if (key > delposition) {
				shifted.put(key - 1, entry.getValue());
			}
		}
		selectMap.clear();
		selectMap.putAll(shifted);
		if (mContext instanceof ShoppingCartTwoActivity) {
			// An empty list counts as not all selected; otherwise 0 keys against 0 rows would
			// switch choose-all on.
			boolean all = !mList.isEmpty() && selectMap.size() == mList.size();
			((ShoppingCartTwoActivity) mContext).freshBottomData();
			((ShoppingCartTwoActivity) mContext).freshChooseAll(all);
			((ShoppingCartTwoActivity) mContext).isAll = all;
		}
		notifyDataSetChanged();
		if (swipeListView != null) {
			swipeListView.closeOpenedItems();
		}
	}

	/**
	 * 选择所有
	 */
	public void chooseAll(boolean isAll){
		// Clearing first means false leaves nothing selected, while true maps every index from 0
		// to size minus 1 to its entry.
		selectMap.clear();
		if(isAll){
			for (int i=0;i<mList.size();i++){
				selectMap.put(i,mList.get(i));
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 清除所有选中
	 */
	public void clearSelect(){
		// Does not redraw, so the caller must notify the adapter if the rows are visible.
		selectMap.clear();
	}
	/**
	 * 删除选择的数据
	 */
	public void delSelect(){
		// Removes each selected entry with List.remove(Object), which matches by equals rather
		// than by key, so positions shifting during the loop do not matter; the map is then
		// emptied and the list redrawn.
		Iterator<Map.Entry<Integer,CartShopDetailsBean.ProductListEntity>> iter = selectMap.entrySet().iterator();
		while (iter.hasNext()){
			Map.Entry e = (Map.Entry)iter.next();
			CartShopDetailsBean.ProductListEntity bean = (CartShopDetailsBean.ProductListEntity)e.getValue();
			mList.remove(bean);
		}
		clearSelect();
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's views; it is stored as the row's tag and reused on recycling.
	 */
	class ViewHolder{
		RelativeLayout back;
		CircleImageView iv_img;
		TextView name;
		TextView btn_add;
		TextView btn_submit;
		TextView price,tv_count;
		TextView old_price;

		LinearLayout ll_select_area;
		ImageView select;
		Button btDelete;
	}

	/**
	 * Shows a confirm dialog whose OK button sends deleteCartItem with the id through the stored
	 * handler and then dismisses; cancel only dismisses, and neither branch changes mList here.
	 */
	private void deleteDialog(final String id) {
		DialogCommen dialog = new DialogCommen(mContext)
				.setMessage("您确定要删除选购的商品吗?")
				.setDialogClick("删除", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialogCommen) {
						HomeModule.getInstance().deleteCartItem(handler,id);
						dialogCommen.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialogCommen) {
						dialogCommen.dismiss();
					}
				});
		dialog.show();
	}
}
