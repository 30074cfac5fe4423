/*
 * Lists EvaluateListBean entries, each with an image, optional text, creation time and a nickname
 * or anonymous label. getView picks the image URL, hides empty descriptions, shows the bottom
 * layout only under the last row, and resolves the nickname from the isAnonymous flag. setPicsView
 * fetches a bitmap through the app's Volley request queue and resizes an ImageView to the screen
 * width while keeping the picture's aspect ratio.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.EvaluateListBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.BitmapUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.util.List;

public class RoarDetailsAdapter extends android.widget.BaseAdapter {

	/**
	 * Held by reference; changes the caller makes to this list show after notifyDataSetChanged.
	 */
	private List<EvaluateListBean> hometownItems;

	private int width;
	private Context context;
	private DisplayImageOptions options;

	public RoarDetailsAdapter(List<EvaluateListBean> hometownItems, Context context) {
		this.context = context;
		this.hometownItems = hometownItems;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true) //设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) //是否考虚EXIF参数
				.displayer(new SimpleBitmapDisplayer())
				.build();
		// Screen width is read once, at construction.
		width=App.getInstance().windowWidth;

	}

	@Override
	public int getCount() {
		return hometownItems == null ? 0 : hometownItems.size();
	}

	@Override
	public Object getItem(int position) {
		return hometownItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluateListBean hometownItem = hometownItems.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_roar_details, null);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_description);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			viewHolder.tv_ime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		System.out.println("201609011337-------"+hometownItem.getPic());
		// A pic beginning with "http:" is used as-is; anything else is taken as relative and
		// prefixed with NetworkConstants.IMG_BASE_PATH. Both paths use the product placeholder
		// drawable.
		if (hometownItem.getPic().startsWith("http:")) {
			ImageLoader.getInstance().displayImage(hometownItem.getPic()+"", viewHolder.imageView,
					ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
		} else {
			ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH+hometownItem.getPic(), viewHolder.imageView,
					ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
		}


		// Empty content sets the description to GONE, so the row collapses instead of leaving a
		// blank line.
		if (hometownItem.getContent().length() > 0) {
			viewHolder.desc.setText(hometownItem.getContent());
			viewHolder.desc.setVisibility(View.VISIBLE);
		}else{
			viewHolder.desc.setVisibility(View.GONE);
		}
		// Only the final row shows the bottom layout; other rows hide it, which also resets
		// recycled views.
		if (position == hometownItems.size() - 1) {
			viewHolder.bottom.setVisibility(View.VISIBLE);
		}else {
			viewHolder.bottom.setVisibility(View.GONE);
		}
		viewHolder.tv_ime.setText(hometownItem.getCreateTime());
		// "0" shows the real nickname; "1", any other value, or null all show the anonymous label.
		if("0".equals(hometownItem.getIsAnonymous())) {
			viewHolder.tv_nickname.setText(hometownItem.getNickname());
		}else if("1".equals(hometownItem.getIsAnonymous())) {
			viewHolder.tv_nickname.setText("匿名");
		}else {
			viewHolder.tv_nickname.setText("匿名");
		}
		return convertView;
	}

	private void setPicsView(String url,final ImageView imgview) {
		// Target width is the screen width minus 20 dp as converted by CommonUtils.dp2px.
		final int width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						float bw = response.getWidth();
						float bh = response.getHeight();
						float vW = width;
						// Scales height by the same factor as width: a 500 x 250 bitmap with a
						// 1000 px target gives s = 2 and a view height of 500.
						float s = vW / bw;
						float vH = s * bh;// 控件高度
						ViewGroup.LayoutParams param = imgview.getLayoutParams();
						param.width = width;
						param.height = (int) vH;
						imgview.setLayoutParams(param);
						imgview.setScaleType(ImageView.ScaleType.FIT_XY);
						// BitmapUtil.comp receives the computed view size; the ImageView is
						// updated only when it returns a bitmap.
						Bitmap bitmap = BitmapUtil.comp(response, width, (int) vH);
						if (bitmap != null) {
							imgview.setImageBitmap(bitmap);
						}
					}
				}, width, 600, Bitmap.Config.RGB_565,new Response.ErrorListener() {

			// Failures are ignored, leaving the ImageView as it was.
			@Override
			public void onErrorResponse(VolleyError error) {

			}

		});
		App.getInstance().getRequestQueue().add(imageRequest);
	}

	class ViewHolder {
		TextView desc;
		ImageView imageView;
		LinearLayout bottom;
		TextView tv_ime;
		TextView tv_nickname;
	}
}
