/*
 * Backs the swipeable shopping-cart list: each row shows a product with its price, old price and
 * quantity, plus and minus buttons, a swipe-out delete button and, in edit mode, a selection mark.
 * Selected rows are kept in selectMap, keyed by list position. Quantity and selection changes call
 * back into ShoppingCartActivity to refresh the bottom totals and, for selection, the select-all
 * state. Deleting one item stores delposition and sends the request through HomeModule with the
 * handler given at load time. freshList then drops that row and shifts the selection keys.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hongbao.app.R;
import hongbao.app.activity.houActivity.ShoppingCartActivity;
import hongbao.app.bean.GoodsOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CartListAdapter extends android.widget.BaseAdapter{
	private Context context;
	/**
	 * Public and starts empty, so getCount is 0 before any data is set.
	 */
	public List<GoodsOrderBean> dataList=new ArrayList<>();
	/**
	 * Maps a row position to its bean; because keys are positions, they must be shifted whenever a
	 * row above them is removed, as freshList does.
	 */
	public HashMap<Integer,GoodsOrderBean> selectMap = new HashMap<>();

	/**
	 * Row position of the item awaiting deletion; it is set when that row's delete button is
	 * clicked and read by freshList.
	 */
	public int delposition;
	/**
	 * Receives the result of the delete request started from the confirmation dialog.
	 */
	private Handler handler;
	private SwipeListView swipeListView;
	private boolean isEdit;
	public CartListAdapter(Context context,SwipeListView swipeListView){
		this.context=context;
		this.swipeListView=swipeListView;
	}
	
	public void setDataList(List<GoodsOrderBean> dataList,Handler handler) {
		this.handler=handler;
		// Stores the caller's list itself, replacing any previous data and handler.
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public void addDataList(List<GoodsOrderBean> dataList,Handler handler){
		// A null or empty page returns early and also keeps the previous handler.
		if (dataList==null||dataList.isEmpty())return;
		this.handler=handler;
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public GoodsOrderBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		MyAddressHolder holder;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_list_item,null);
			holder = new MyAddressHolder();
			holder.iv_img=(CircleImageView) view.findViewById(R.id.img_icon);
			holder.iv_img.setIsCircle(false);
			holder.iv_img.setRoundRect(5);
			holder.name = (TextView)view.findViewById(R.id.tv_title);
			holder.price = (TextView)view.findViewById(R.id.tv_price);
			holder.btn_add = (TextView)view.findViewById(R.id.button_in);
			holder.btn_submit = (TextView)view.findViewById(R.id.button_out);
			holder.old_price=(TextView)view.findViewById(R.id.tv_old_price);
			holder.tv_count=(TextView)view.findViewById(R.id.tv_count);

			holder.ll_select_area=(LinearLayout)view.findViewById(R.id.ll_select_area);
			holder.select=(ImageView)view.findViewById(R.id.iv_select);
			holder.btDelete=(Button)view.findViewById(R.id.bt_delete);

			view.setTag(holder);
		} else {
			holder = (MyAddressHolder) view.getTag();
		}
		((SwipeListView)parent).recycle(view, position);//滑动菜单的回收
		// The click listeners below capture this bean, so they act on the item shown when this row
		// was last bound.
		final GoodsOrderBean bean=dataList.get(position);
		Glide.with(context).load(NetworkConstants.API_URL1+bean.getPic())
				.placeholder(R.drawable.community_default_s).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder.iv_img);
		holder.name.setText(bean.getName());
		holder.price.setText("¥"+bean.getPrice());
		holder.old_price.setText("¥"+bean.getOriPrice());
		holder.tv_count.setText(bean.getNum());
		holder.btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Quantities are kept as strings and parsed on each click; a count of "2" becomes
				// "3".
				int count_num=Integer.parseInt(bean.getNum());
				dataList.get(position).setNum(""+(count_num+1));
				// If the row is selected, its selected entry is updated too, and the activity
				// recomputes the bottom totals.
				if (selectMap.containsKey(position)){
					selectMap.get(position).setNum(""+(count_num+1));
					((ShoppingCartActivity)context).freshBottomData();
				}
				notifyDataSetChanged();
			}
		});
		holder.btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count_num=Integer.parseInt(bean.getNum());
				// One is the minimum: at 1 only a toast is shown, while a count of 3 drops to 2.
				if (count_num==1){
					Toast.makeText(context, "数量不能小于1", Toast.LENGTH_SHORT).show();
				}else {
					dataList.get(position).setNum(""+(count_num-1));
					if (selectMap.containsKey(position)){
						selectMap.get(position).setNum(""+(count_num-1));
						((ShoppingCartActivity)context).freshBottomData();
					}
					notifyDataSetChanged();
				}
			}
		});

		// The selection area appears only in edit mode; setIsEdit does not redraw, so the caller
		// must refresh the list after changing it.
		if (isEdit){
			holder.ll_select_area.setVisibility(View.VISIBLE);
		}else {
			holder.ll_select_area.setVisibility(View.GONE);
		}

		if (selectMap.containsKey(position)){
			holder.select.setBackgroundResource(R.drawable.pay_select_true);
		}else {
			holder.select.setBackgroundResource(R.drawable.pay_select_false);
		}

		holder.ll_select_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles this row's selection, then turns select-all on only when every row is
				// selected; for example, 3 of 3 turns it on and 2 of 3 turns it off.
				if (selectMap.containsKey(position)){
					selectMap.remove(position);
				}else {
					selectMap.put(position,bean);
				}
				((ShoppingCartActivity)context).freshBottomData();
				if (selectMap.size()==dataList.size()){
					((ShoppingCartActivity)context).freshChooseAll(true);
					((ShoppingCartActivity)context).isAll=true;
				}else {
					((ShoppingCartActivity)context).freshChooseAll(false);
					((ShoppingCartActivity)context).isAll=false;
				}
				notifyDataSetChanged();
			}
		});
		holder.btDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remembers which row to remove, so that freshList can later drop this row.
				delposition=position;
				deleteDialog(bean.getId());
			}
		});
		return view;
	}
	class MyAddressHolder {
		CircleImageView iv_img;
		TextView name;
		TextView price;
		TextView btn_add;
		TextView tv_count;
		TextView btn_submit;
		TextView old_price;

		LinearLayout ll_select_area;
		ImageView select;
		Button btDelete;
	}

	/**
	 * Asks for confirmation; only the 删除 button sends the delete request, and either button closes
	 * the dialog.
	 */
	private void deleteDialog(final String id) {
		new DialogCommen(context).setMessage("您确定要删除选购的商品吗?").
				setDialogClick("删除", "取消", new DialogCommen.DialogClick() {
					@Override
					public void okClick(DialogCommen dialogCommen) {
						HomeModule.getInstance().deleteCartItem(handler, id);
						dialogCommen.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialogCommen) {
						dialogCommen.dismiss();
					}
				}).show();

	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Removes the row at delposition and renumbers the selection. With delposition 2 and selected
	 * keys {0, 2, 4}, key 2 is dropped, 0 stays and 4 becomes 3, giving {0, 3}.
	 */
	public void freshList() {
		dataList.remove(delposition);
		HashMap<Integer,GoodsOrderBean> shifted=new HashMap<>();
		for (Map.Entry<Integer, GoodsOrderBean> e:selectMap.entrySet()){
			int key=e.getKey();
			if (key<delposition){
				shifted.put(key,e.getValue());
			}else if (key>delposition){
				shifted.put(key-1,e.getValue());
			}
		}
		selectMap.clear();
		selectMap.putAll(shifted);
		((ShoppingCartActivity)context).freshBottomData();
		notifyDataSetChanged();
		swipeListView.closeOpenedItems();//关闭已展开的滑动菜单
	}

	/**
	 * Rebuilds the selection from scratch: when isAll is true every row is keyed 0..n-1, otherwise
	 * the selection is left empty.
	 */
	public void chooseAll(boolean isAll){
		selectMap.clear();
		if (isAll){
			for (int i=0;i<dataList.size();i++){
				selectMap.put(i,dataList.get(i));
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Joins the selected ids with commas in HashMap iteration order, not list order, then trims
	 * the trailing comma, so ids 5 and 7 give "5,7".
	 */
	public String getSelectIds(){
		String ids="";
		Iterator<Map.Entry<Integer, GoodsOrderBean>> iter = selectMap.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<Integer, GoodsOrderBean> e = iter.next();
			GoodsOrderBean bean=e.getValue();
			ids+=bean.getId()+",";
		}
		return ids.substring(0,ids.length()-1);
	}

	public void clearSelect(){
		selectMap.clear();
	}

	/**
	 * Removes each selected bean from the list by object equality, then empties the selection; the
	 * remaining positions need no key shifting because the map is cleared.
	 */
	public void delSelect(){
		Iterator<Map.Entry<Integer, GoodsOrderBean>> iter = selectMap.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<Integer, GoodsOrderBean> e = iter.next();
			GoodsOrderBean bean=e.getValue();
			dataList.remove(bean);
		}
		clearSelect();
		notifyDataSetChanged();
	}
	
}
