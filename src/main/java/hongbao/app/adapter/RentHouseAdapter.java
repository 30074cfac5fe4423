/*
 * Lists RentHouseBean entries, each row showing an image, title, community name, price and a
 * poster-type label. Although typed as T, getView casts every item to RentHouseBean, so the list
 * must hold only that type. setList replaces the list and addList appends to it, both triggering a
 * redraw. Images go through the Universal Image Loader with RGB options and a default placeholder
 * drawable.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.RentHouseBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RentHouseAdapter<T> extends android.widget.BaseAdapter {

	private Context context;

	public List<T> list=new ArrayList<T>();

	public RentHouseAdapter(Context context){
		this.context=context;
	}

	public void setList(List<T> list){
		// Keeps the caller's list itself, so later addList calls append to that same object.
		this.list=list;
		notifyDataSetChanged();
	}

	public void addList(List<T> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// The cast throws ClassCastException for any item that is not a RentHouseBean.
		RentHouseBean item = (RentHouseBean) getItem(position);

		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rent_house_item, null);
			vh = new ViewHolder();
			vh.image = (CircleImageView) convertView.findViewById(R.id.rent_info_img);
			vh.image.setIsCircle(false);
			vh.title = (TextView) convertView.findViewById(R.id.rent_info_title);
			vh.address = (TextView) convertView.findViewById(R.id.rent_info_address);
			vh.price = (TextView) convertView.findViewById(R.id.rent_info_price);
			vh.type = (TextView) convertView.findViewById(R.id.rent_info_type);
			vh.root_layout=(LinearLayout) convertView.findViewById(R.id.rent_house_item);
			convertView.setTag(vh);
		} else {
			vh =  (ViewHolder) convertView.getTag();
		}

		String picPath = item.getPic();
		if(!picPath.startsWith("http://")){
			picPath = NetworkConstants.IMG_SERVE + picPath;
		}
		ImageLoader.getInstance().displayImage(picPath, vh.image,
				ImageLoaderUtils.createRGBOptions(R.drawable.default_img));

		vh.title.setText(item.getTitle());
		vh.address.setText(item.getCommnuityName());
		// Price is shown with the yuan suffix appended.
		vh.price.setText(item.getPrice()+" 元");

		// Identity 1 labels the poster as an individual, 2 as an agency; any other value sets no
		// text.
		switch (item.getIdentity()){
			case 1:
				vh.type.setText("个人");
				break;

			case 2:
				vh.type.setText("中介");
				break;
		}
		return convertView;
	}

	private class ViewHolder {
		public CircleImageView image;
		public TextView title;
		public TextView address;
		public TextView price;
		public TextView type;
		LinearLayout root_layout;
	}

}
