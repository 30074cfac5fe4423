/*
 * Binds a list of FictionListBean to grid rows that show each item's content, its update time and,
 * when it has a URL, its picture. GIF URLs are loaded through Glide into a view sized from a 250
 * dp base, and other URLs go through the universal image loader. A tap on the picture opens
 * CommunityDetailPicViewActivity with that URL. setList swaps in the caller's list, addList
 * appends to it, and each refreshes the grid. setIConSize fetches a picture with a Volley request
 * and sizes the view itself.
 */
package hongbao.app.activity.findActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewActivity;
import hongbao.app.bean.FictionListBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

public class JokeListAdapter extends BaseAdapter {
	private Context context;
    private final int totalWidth;

    private int width = 0;

	private List<FictionListBean> listbean;
	private DecimalFormat df;
	private DisplayImageOptions options;

	public JokeListAdapter(Context context){
		this.context = context;
		df = new DecimalFormat("0.00");
       	options = new DisplayImageOptions.Builder()
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .considerExifParams(true)
               .displayer(new SimpleBitmapDisplayer())
               .build();
        // 250 dp converted to pixels for the current density; at density 2 this is 500 px.
        width = CommonUtils.dp2px(App.getInstance().getApplicationContext(), 250);
        totalWidth = App.getInstance().windowWidth;
	}

	public void setList(List<FictionListBean> list){
		// Keeps the caller's list object itself, not a copy.
		listbean = list;
		notifyDataSetChanged();
	}

	public void addList(List<FictionListBean> list){
		// setList must have been called first with a list that accepts additions; with no list yet
		// this throws a NullPointerException.
		listbean.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports zero rows until setList has supplied data, so the grid can be shown before the
		// first reply.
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

	private class HometownHolder {
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;
		ImageView iv_img,iv_saleEmpty;
		ProgressBar progressBar;
		TextView tv_already_sale,tv_price,tv_discount,tv_oldPrice,tv_sale_num;

		TextView tv_groupNum,tv_group_num,tv_group_go,tv_group_price,tv_title_goods,tv_title_goods_price;
		RelativeLayout rl_joke_list;
		View v_fuzzy_bg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HometownHolder holder;
		// A recycled row already holds its views in the tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			holder = new HometownHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_joke_list_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_img = (ImageView) convertView
					.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (HometownHolder) convertView.getTag();
		}
        // Final so the click listener created for this binding uses this row's item; the next
        // binding of the view sets a new listener.
        final FictionListBean bean=listbean.get(position);

			// A recycled row may come from an item without a picture whose image was set GONE, so
			// the image is made visible again first.
			holder.iv_img.setVisibility(View.VISIBLE);
			if(bean.getUrl()!=null  && bean.getUrl().length() != 0){
				System.out.println("201608120836---------2:"+bean.getUrl());
				holder.iv_img.setVisibility(View.VISIBLE);
             // The check is a case-sensitive substring match anywhere in the URL, not only at its
             // end; anything else goes to the image loader below.
             if(bean.getUrl().contains(".gif")){
				   int width1 = width;
                   ViewGroup.LayoutParams lp = holder.iv_img.getLayoutParams();
                   // With a base width of 500 px the GIF gets a fixed height of 470 px and a width
                   // that follows its content.
                   lp.height = width1 - 30;
                   lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                   holder.iv_img.setLayoutParams(lp);
                   holder.iv_img.setMaxWidth(width1);
                   // Caps the view at the base width across and five times it down, 500 by 2500 px
                   // in the example above.
                   holder.iv_img.setMaxHeight(width1 * 5);
                   // DiskCacheStrategy.SOURCE keeps the downloaded original in Glide's disk cache.
                   Glide.with(context).load(bean.getUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_img);

               }

             else{
                   ImageLoader.getInstance().displayImage(bean.getUrl(), holder.iv_img,
                           ImageLoaderUtils.createRGBOptions(R.drawable.default_img));
               }
				holder.tv_title.setText(listbean.get(position).getContent());
				holder.tv_time.setText(listbean.get(position).getUpdatetime());
			}else {
				System.out.println("201608120836---------"+bean.getUrl());
				holder.iv_img.setVisibility(View.GONE);
				holder.tv_title.setText(listbean.get(position).getContent());
				holder.tv_time.setText(listbean.get(position).getUpdatetime());
			}

        // Set on every bind, also when the image is hidden, so the listener always refers to this
        // row's bean.
        holder.iv_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommunityDetailPicViewActivity.class);
                Bundle bundle = new Bundle();
                // Only one picture is passed, so the viewer opens at index 0.
                bundle.putInt("position", 0);
                bundle.putString("pic", bean.getUrl());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    return convertView;

	}

	private void setIConSize(final ImageView imgview, final float width, String url) {
		// url is a path that gets the API_URL1 prefix before the request is built.
		String strUrl = NetworkConstants.API_URL1 + url;
		ImageRequest imageRequest = new ImageRequest(strUrl, new Response.Listener<Bitmap>() {

			@Override
			public void onResponse(Bitmap response) {
				float bw = response.getWidth();
				float bh = response.getHeight();
				float scale = width / bw;
				float f = scale * bh;
				ViewGroup.LayoutParams lp = imgview.getLayoutParams();
				// The cast applies before the division, so a width of 301.5 gives 301 / 2 = 150 px
				// for both sides.
				lp.width = (int) width / 2;
				lp.height = (int) width / 2;
				imgview.setLayoutParams(lp);
				imgview.setScaleType(ImageView.ScaleType.FIT_XY);
				imgview.setImageBitmap(response);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed load shows the loading placeholder centred inside the view instead.
				imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imgview.setImageResource(R.drawable.onloading_img);
			}

		});
		App.getInstance().getRequestQueue().add(imageRequest);
	}
}
