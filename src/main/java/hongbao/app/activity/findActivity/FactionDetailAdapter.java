/*
 * Adapter that supplies one grid row per DreamListBean, showing its title and getDes text with the
 * image hidden. setList replaces the list by reference and redraws; addList appends into that same
 * list. getView reuses recycled rows through a HometownHolder stored as the view's tag. The
 * constructor prepares a number format, image-loader options and a target width. setIConSize loads
 * an image from API_URL1 plus a path through the app's Volley queue and sizes the ImageView from
 * that width.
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
import hongbao.app.bean.DreamListBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

public class FactionDetailAdapter extends BaseAdapter {

	private DecimalFormat df;

	private Context context;
	private int width=0;
	
	private List<DreamListBean> listbean;

	private DisplayImageOptions options;
	
	public FactionDetailAdapter(Context context) {
		this.context = context;
		df = new DecimalFormat("0.00");
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
		// The target width in pixels is the screen width minus dp2px(30); for example, if
		// windowWidth is 1080 and dp2px returns 90, width is 990.
		width= App.getInstance().windowWidth- CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);
	}
	
	public void setList(List<DreamListBean> list) {
		// The caller's list is stored as given, not copied, so later changes to it show up after
		// the next notify.
		this.listbean = list;
		notifyDataSetChanged();
	}
	
	public void addList(List<DreamListBean> list) {
		// setList must have been called first with a non-null, modifiable list, because the new
		// items go into that stored list itself.
		this.listbean.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Before setList, or after setList(null), the grid has zero rows, so getItem and getView
		// are not asked for any position.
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
		HometownHolder holder;
		// A new row inflates the layout once and caches its views in the holder through setTag;
		// recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new HometownHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_dream_list_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (HometownHolder) convertView.getTag();
		}
		final DreamListBean bean = listbean.get(position);
		//图片
		holder.iv_img.setVisibility(View.GONE);
		//标题
		holder.tv_title.setText(listbean.get(position).getTitle());
		//内容
		holder.tv_time.setText(listbean.get(position).getDes());

		return convertView;
	}

	private class HometownHolder {
		ImageView iv_img,iv_saleEmpty;
		TextView tv_time,tv_title,tv_title_goods,tv_title_goods_price,
				tv_group_price,tv_group_num,tv_groupNum,tv_oldPrice,tv_price,tv_group_go,tv_discount,tv_sale_num,tv_already_sale;
		TextView  tv_content;
		ProgressBar progressBar;
		RelativeLayout rl_joke_list;
		View v_fuzzy_bg;
	}

	private void setIConSize(final ImageView imgview, final float width, String url) {
		// 图片url
		String strUrl =  NetworkConstants.API_URL1+ url;
		ImageRequest imageRequest = new ImageRequest(
				strUrl,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						float bw = response.getWidth();
						float bh = response.getHeight();
						float scale = width / bw;
						// The ImageView is sized to width / 2 on both sides; with width 990.0f,
						// (int) width is 990 and 990 / 2 gives 495, so the view is 495 by 495 and
						// FIT_XY stretches the bitmap to that square.
						float f = scale * bh;
						ViewGroup.LayoutParams lp = imgview.getLayoutParams();
						lp.width = (int) width / 2;
						lp.height = (int) width / 2;
						imgview.setLayoutParams(lp);
						imgview.setScaleType(ImageView.ScaleType.FIT_XY);
						imgview.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a failed load, the placeholder is shown unscaled or shrunk to fit,
						// instead of stretched.
						imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						imgview.setImageResource(R.drawable.onloading_img);
					}
				});
		App.getInstance().getRequestQueue().add(imageRequest);
	}
}
