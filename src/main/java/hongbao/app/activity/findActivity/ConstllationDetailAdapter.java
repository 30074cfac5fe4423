/*
 * ListView adapter that shows a list of ConstellationListBean as rows of title and value text,
 * reusing rows through a view holder kept in each row's tag. setList replaces the data and addList
 * appends to it, and each then triggers a redraw. setIConSize fetches an image through the app's
 * Volley request queue and sizes an ImageView to it; getView itself hides the row image.
 */
package hongbao.app.activity.findActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

public class ConstllationDetailAdapter extends BaseAdapter {
	private List<ConstellationListBean> listbean;
	private Context context;
	private DecimalFormat df;
	private DisplayImageOptions options;
	private int width = 0;
	/**
	 * Only tv_title, tv_time and iv_img are assigned in getView; every other field stays null.
	 */
	private class HometownHolder {
		RelativeLayout rl_joke_list;
		TextView tv_time;
		TextView tv_title;
		ImageView iv_img;
		ImageView iv_saleEmpty;
		TextView tv_title_goods;
		TextView tv_title_goods_price;
		TextView tv_price;
		View v_fuzzy_bg;
		TextView tv_oldPrice;
		TextView tv_discount;
		TextView tv_groupNum;
		TextView tv_group_go;
		ProgressBar progressBar;
		TextView tv_already_sale;
		TextView tv_sale_num;
		TextView tv_content;
		TextView tv_group_price;
		TextView tv_group_num;
	};

	public ConstllationDetailAdapter(Context context) {

		this.context = context;
		// Formats numbers with exactly two decimal places, e.g. 3.5 as 3.50.
		df = new DecimalFormat("0.00");
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.build();

		// Window width reduced by the value CommonUtils.dp2px gives for 30.
		width = App.getInstance().windowWidth
				- CommonUtils.dp2px(App.getInstance().getApplicationContext(),
						30);

	}

	public void setList(List<ConstellationListBean> list) {
		// Keeps the caller's list itself, not a copy, so later changes to it and addList both act
		// on the same object.
		this.listbean = list;
		notifyDataSetChanged();
	}

	public void addList(List<ConstellationListBean> list) {
		// setList must be called first with a non-null list that supports addAll.
		listbean.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows before setList.
		return listbean == null ? 0 : listbean.size();
	}

	@Override
	public Object getItem(int position) {
		return listbean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HometownHolder holder = null;
		if (convertView == null) {
			holder = new HometownHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_costellation_detail_item, null);
			holder.tv_title= (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.iv_img = (ImageView) convertView
					.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (HometownHolder) convertView.getTag();
		}

		final ConstellationListBean bean = listbean
				.get(position);
		// Hidden for every row, new or reused, so no row shows an image.
		holder.iv_img.setVisibility(View.GONE);
	
		holder.tv_title.setText(listbean.get(position).getTitle());
		holder.tv_time.setText(listbean.get(position).getValue());
		
		return convertView;
	}
 
	private void setIConSize(final ImageView imgview, final float width, final String url) {
		String strUrl = NetworkConstants.API_URL1 + url;
		// Passing 0 for max width and height makes Volley decode at full size; RGB_565 uses 2
		// bytes per pixel and drops alpha.
		ImageRequest imageRequest = new ImageRequest(strUrl,
				new Response.Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap response) {
						float bw = response.getWidth();
						float bh = response.getHeight();
						float scale = width / bw;
						float nh = 0;
						nh = bh * scale;
						ViewGroup.LayoutParams lp = imgview.getLayoutParams();

						// The cast binds before the division, so this is the integer half of
						// width: 990.0 gives 495, and 991.7 also gives 495; the view becomes a
						// square of that side.
						lp.width = (int) width/2;
						lp.height = (int) width/2;

						imgview.setLayoutParams(lp);
						imgview.setScaleType(ImageView.ScaleType.FIT_XY);
						imgview.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the loading placeholder is shown, centered and not stretched.
						imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						imgview.setImageResource(R.drawable.onloading_img);
					}
				});
		App.getInstance().getRequestQueue().add(imageRequest);
	
	}
	
}
