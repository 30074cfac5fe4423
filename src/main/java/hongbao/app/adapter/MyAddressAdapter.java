/*
 * Binds saved addresses to rows of a SwipeListView, each row showing contact details, the address,
 * a type icon, a default marker or set-default label, and a selected state taken from selectMap.
 * Delete and set-default taps record the row in delposition and open a confirm dialog, which sends
 * the request through HomeModule to the handler passed with the data. The list itself changes only
 * when the caller later runs freshList or setFreshList. Edit taps go to the MyAddressActivity that
 * is the adapter's context, and getSelectIds and delSelect work on the entries held in selectMap.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.myaddress.MyAddressActivity;
import hongbao.app.bean.MyAddressBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.DialogCommen;
import hongbao.app.widget.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyAddressAdapter extends android.widget.BaseAdapter{

	private Context context;
	/**
	 * Starts empty so getCount and addDataList work before setDataList.
	 */
	public List<MyAddressBean> dataList = new ArrayList<>();
	private boolean isEdit;
	/**
	 * Position of the last row whose delete or set-default was tapped; freshList removes the row
	 * at this index.
	 */
	public int delposition;
	private SwipeListView swipeListView;
	/**
	 * Reassigned in every getView to the row being bound, so these point only at the last bound
	 * row's views.
	 */
	private TextView tv_default;
	private TextView tv_select;
	/**
	 * Keyed by row position with that row's bean as value; getView marks a row selected when its
	 * position is a key.
	 */
	public HashMap<Integer, MyAddressBean> selectMap = new HashMap<>();
	private Handler handler;

	public MyAddressAdapter(Context context, SwipeListView swipeListView)
	{
		this.context = context;
		this.swipeListView = swipeListView;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes by the caller show on the
	 * next redraw.
	 */
	public void setDataList(List<MyAddressBean> dataList,Handler handler) {
		this.handler=handler;
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	
	/**
	 * Null or empty input returns early, leaving both the list and the handler as they were.
	 */
	public void addDataList(List<MyAddressBean> dataList,Handler handler) {
		
		if(dataList == null || dataList.isEmpty())
			return;
		this.handler=handler;
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public MyAddressBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		MyAddressHolder holder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_manage_item, null);
			holder = new MyAddressHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.select = (ImageView) convertView.findViewById(R.id.iv_select);
			holder.edit = (ImageView) convertView.findViewById(R.id.iv_edit);
			holder.branch = (ImageView) convertView.findViewById(R.id.branch_ic);
			holder.btDelete = (Button) convertView.findViewById(R.id.bt_delete);
			holder.iv_addressType = (ImageView) convertView.findViewById(R.id.iv_addressType);
			holder.tv_write = (TextView) convertView.findViewById(R.id.tv_write);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.tv_default = (TextView) convertView.findViewById(R.id.tv_default);
			holder.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
			convertView.setTag(holder);
		}else{
			holder = (MyAddressHolder) convertView.getTag();
		}
		tv_default = holder.tv_default;
		tv_select = holder.tv_select;
		((SwipeListView) parent).recycle(convertView, position);
		final MyAddressBean bean = dataList.get(position);
		holder.name.setText(bean.getName());
		holder.phone.setText(bean.getMobile());
		holder.address.setText(bean.getAddress());
		String isdefault = bean.getIsdefault();
		// "0" shows the set-default label and "1" the default marker; other values keep the
		// visibility the recycled row had.
		if("0".equals(isdefault)){
			tv_default.setVisibility(View.VISIBLE);
			tv_select.setVisibility(View.GONE);
		}else if("1".equals(isdefault)){
			tv_select.setVisibility(View.VISIBLE);
			tv_default.setVisibility(View.GONE);
		}
		// Type "0" uses the personal icon; any other value uses the company icon.
		holder.iv_addressType.setImageResource( TextUtils.equals(bean.getType(), "0") ? R.drawable.personal_type : R.drawable.comany_type);
		if(selectMap.containsKey(position)){
			holder.select.setBackgroundResource(R.drawable.branch_select);
		}else{
			holder.select.setBackgroundResource(R.drawable.branch_default);
		}

		if (bean.getType().equals("0")) {
			holder.branch.setImageResource(R.drawable.personal_1);
		} else {
			holder.branch.setImageResource(R.drawable.company);
		}
		holder.edit.setOnClickListener(new EditAddressListener(bean));
		holder.btDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Record the row before the dialog, so freshList can remove it once the delete has
				// gone through.
				delposition=position;
				deleteDialog(bean.getId());
			}
		});

		holder.tv_write.setOnClickListener(new EditAddressListener(bean));
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delposition=position;
				deleteDialog(bean.getId());
			}
		});
		// Tapping the default marker does nothing.
		tv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delposition=position;
				SetAddressDialog(bean .getId());
			}
		});
		return convertView;
	}

	/**
	 * Confirming sends the delete for this id to the handler from setDataList; dataList stays
	 * unchanged until freshList runs.
	 */
	private void deleteDialog(final String id){
		new DialogCommen(context).
				setMessage("您确定要删除地址吗?")
				.setDialogClick("删除", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {
						HomeModule.getInstance().getAddressDel(handler ,id);
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}
				}).show();
	}
	/**
	 * Confirming asks HomeModule to make this id the default, replying to the same handler; rows
	 * are only redrawn when setFreshList runs.
	 */
	private void SetAddressDialog(final String id){
		new DialogCommen(context).
				setMessage("您确定要设置默认地址吗?")
				.setDialogClick("设置", "取消", new DialogCommen.DialogClick() {

					@Override
					public void okClick(DialogCommen dialog) {
						HomeModule.getInstance().setAddressDefault(handler ,id);
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * Message codes; handler1 shows a toast for SUCCESS and FAIELD and ignores other codes.
	 */
	public static final int SUCCESS=1;
	public static final int FAIELD=2;
	public static final int ADDRESS_SET=4;

	private Handler handler1=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case SUCCESS:
					Toast.makeText(context,"设置默认地址成功",Toast.LENGTH_SHORT).show();
					break;
				case FAIELD:
					Toast.makeText(context,"设置默认地址成功",Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};


	class MyAddressHolder{
		TextView name;
		TextView phone;
		TextView address;
		ImageView select;
		ImageView branch;
		Button btDelete;
		ImageView edit;
		ImageView iv_addressType;
		TextView tv_write;
		TextView delete;
		TextView tv_default;
		TextView tv_select;
	}
	
	/**
	 * Captures the bean bound to the row and passes it to MyAddressActivity.editAddress, so the
	 * context must be that activity.
	 */
	private class EditAddressListener implements View.OnClickListener
	{
		private MyAddressBean bean;
		public EditAddressListener(MyAddressBean bean)
		{
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			((MyAddressActivity)context).editAddress(bean);
		}
		
	}
	
	public boolean isEdit()
	{
		return isEdit;
	}
	
	public void setIsEdit(boolean isEdit)
	{
		this.isEdit = isEdit;
	}
	
	/**
	 * Removes the row at delposition, redraws and closes any swiped-open row; run it once per
	 * finished delete and before other list changes, since delposition is only an index.
	 */
	public void freshList()
	{
		dataList.remove(delposition);
		notifyDataSetChanged();
		swipeListView.closeOpenedItems();
	}

	public void setFreshList(){
		notifyDataSetChanged();
		swipeListView.closeOpenedItems();
	}

	/**
	 * Joins the selected ids with commas and trims the last one: ids 7 and 9 give "7,9," and then
	 * "7,9", and an empty map gives "". Order follows HashMap iteration, not row order.
	 */
	public String getSelectIds(){
		String ids = "";
		Iterator<Map.Entry<Integer, MyAddressBean>> iter = selectMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, MyAddressBean> e = iter.next();
			MyAddressBean bean = e.getValue();
			ids = ids + bean.getId() + ",";
		}
		if(ids.length() > 0){
			ids = ids.substring(0, ids.length()-1);
		}
		return ids;
	}

	public void clearSelect(){
		selectMap.clear();
	}

	/**
	 * Removes each selected bean with List.remove(Object), which matches by equals, then clears
	 * the selection and redraws.
	 */
	public void delSelect(){
		Iterator<Map.Entry<Integer, MyAddressBean>> iter = selectMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, MyAddressBean> e = iter.next();
			MyAddressBean bean = e.getValue();
			dataList.remove(bean);
		}
		clearSelect();
		notifyDataSetChanged();
	}
}
