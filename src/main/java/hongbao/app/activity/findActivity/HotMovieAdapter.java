/*
 * Renders each day of the weather forecast as one grid cell showing date, low/high temperature,
 * wind, weather text and weekday. The adapter keeps the caller's list object itself, so changes
 * the activity makes to that list show up after the next notify. getView reuses cells through a
 * view holder kept in the view tag. setIConSize, which nothing in the shown code calls, loads an
 * image through the app's request queue and sizes the view to a square.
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

public class HotMovieAdapter extends BaseAdapter {
    /**
     * Null until setList is called; getCount reports 0 in that state.
     */
    private List<ConstellationListBean> listbean;
    private DecimalFormat df;
    private DisplayImageOptions options;

    private Context context;
    private int width = 0;


    public HotMovieAdapter(Context context) {
        this.context = context;

        df = new DecimalFormat("0.00");
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        App.getInstance();
        // App.windowWidth minus the pixel value that dp2px returns for 30.
        width = App.windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);

    }

    /**
     * Keeps the given reference without copying it, so this adapter and the caller share one list.
     */
    public void setList(List<ConstellationListBean> list) {
        this.listbean = list;
        notifyDataSetChanged();
    }


    /**
     * Requires an earlier setList, since listbean is null before that. It appends into the shared
     * list, which is the activity's accumulator.
     */
    public void addList(List<ConstellationListBean> list) {
        listbean.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return listbean == null ? 0 : listbean.size();

    }

    @Override
    public Object getItem(int position) {
        // No bounds check; callers must pass a position below getCount().
        return listbean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HometownHolder holder;
        if (convertView == null) {
            holder = new HometownHolder();
            // Only a fresh cell is inflated and its views cached in a holder through setTag. A
            // recycled cell returns its holder from getTag and skips the findViewById lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_weather_detail_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_img = (TextView) convertView.findViewById(R.id.iv_img);
            holder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
            holder.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            holder.iv_img1 = (TextView) convertView.findViewById(R.id.iv_img1);
            convertView.setTag(holder);
        } else {
            holder = (HometownHolder) convertView.getTag();
        }
        // Maps the single-character weekday "一" through "日" to full names. Any other value sets
        // nothing, so a recycled cell keeps the weekday of the day it showed before.
        if ("一".equals(listbean.get(position).getWeek())) {
            holder.tv_title1.setText("星期一");
        } else if ("二".equals(listbean.get(position).getWeek())) {
            holder.tv_title1.setText("星期二");
        } else if ("三".equals(listbean.get(position).getWeek())) {
            holder.tv_title1.setText("星期三");
        } else if ("四".equals(listbean.get(position).getWeek())) {
            holder.tv_title1.setText("星期四");
        } else if ("五".equals(listbean.get(position).getWeek())) {
            holder.tv_title1.setText("星期五");
        } else if ("六".equals(listbean.get(position).getWeek())) {
            holder.tv_title1.setText("星期六");
        } else if ("日".equals(listbean.get(position).getWeek())) {
            holder.tv_title1.setText("星期日");
        }
        final ConstellationListBean bean = listbean.get(position);
        holder.iv_img1.setText(listbean.get(position).getInfo());
        holder.tv_time1.setText("温度");
        // Wind direction and strength are joined with no separator.
        holder.iv_img.setText(listbean.get(position).getFx() + listbean.get(position).getFj());
        holder.tv_title.setText(listbean.get(position).getDate());
        // With minWd "12" and maxWd "20" this shows "12/20°C".
        holder.tv_time.setText(listbean.get(position).getMinWd() + "/" + listbean.get(position).getMaxWd() + "°C");

        return convertView;

    }

    //按宽度加载并设置图标大小
    private void setIConSize(final ImageView imgview, final float width,
                             String url) {
        // The path is appended to NetworkConstants.API_URL1. When the load succeeds, the view
        // becomes a square of half the given width; for example, width 300 gives 150 by 150 with
        // FIT_XY stretching. When it fails, the placeholder is shown centred inside the view.
        String strUrl = NetworkConstants.API_URL1 + url;

        ImageRequest imageRequest = new ImageRequest(strUrl, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {
                float bw = response.getWidth();
                float bh = response.getHeight();
                float scale = width / bw;
                float f = (float) (scale * bh);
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
                imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgview.setImageResource(R.drawable.onloading_img);

            }
        });
        // The request only runs once it is added to the app-wide queue; the callbacks above then
        // set the image.
        App.getInstance().getRequestQueue().add(imageRequest);

    }


    /**
     * getView fills six of these slots for each cell: tv_title, tv_time, iv_img, tv_title1,
     * tv_time1 and iv_img1, all TextViews.
     */
    private class HometownHolder {
        RelativeLayout rl_joke_list;
        View v_fuzzy_bg;
        ProgressBar progressBar;
        TextView tv_group_price, tv_time, tv_title, iv_img, tv_group_num;
        TextView tv_groupNum, tv_group_go, tv_sale_num, tv_oldPrice;
        TextView tv_time1, tv_title1, iv_img1;
        TextView tv_title_goods, tv_title_goods_price, tv_discount, tv_already_sale;
    }


}
