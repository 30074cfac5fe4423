/*
 * Binds WXListBean items to rows showing a title and an optional image, and opens the item's url
 * in WebAcivity when either one is tapped. The constructor fixes a usable width, the window width
 * minus 30dp, that sizes every image row. setList swaps in a new backing list and addList appends
 * to it; both trigger a redraw. setIConSize fetches a bitmap through the app's Volley request
 * queue and fits it into a square half the given width.
 */
package hongbao.app.activity.findActivity;

import android.content.Context;
import android.content.Intent;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.bean.WXListBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 列表
 *
 */

public class WXListAdapter extends BaseAdapter {
    /**
     * Used to start WebAcivity from the row click handlers.
     */
    private Context context;
    private DisplayImageOptions options;
    private List<WXListBean> listbean;
    private DecimalFormat df;
    /**
     * Window width minus 30dp in pixels, computed once in the constructor; getView derives each
     * image's size from it.
     */
    private int width = 0;

    public WXListAdapter(Context context) {
        super();
        this.context = context;
        df = new DecimalFormat("0.00");
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
        width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);
    }

    public void setList(List<WXListBean> list) {
        this.listbean = list;
        notifyDataSetChanged();
    }

    public void addList(List<WXListBean> list) {
        // Appends to the list last passed to setList, so setList must have been called first.
        this.listbean.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HometownHolder holder;

        if (convertView == null) {
            holder = new HometownHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_wxselect_list_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            int screenWidth = width;
            ViewGroup.LayoutParams lp = holder.iv_img.getLayoutParams();
            // Integer division runs first: with a 1080px window at 3x density the width is 1080 -
            // 90 = 990, and the height is 990 / 3 * 2 = 660.
            lp.height = screenWidth / 3 * 2;
            // The height is fixed when the row is inflated, while the width wraps the content up
            // to the max width set next.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.iv_img.setLayoutParams(lp);
            holder.iv_img.setMaxWidth(screenWidth);
            holder.iv_img.setMaxHeight(screenWidth * 5);
            convertView.setTag(holder);
        } else {
            holder = (HometownHolder) convertView.getTag();
        }
        final WXListBean bean = listbean.get(position);
        holder.iv_img.setVisibility(View.VISIBLE);

        // A null or empty image url hides the image so the row collapses to its title; otherwise
        // the view is made visible again, since a recycled row may have been hidden.
        if (bean.getFirstImg() == null || bean.getFirstImg().length() == 0) {
            holder.iv_img.setVisibility(View.GONE);
        } else {
            holder.iv_img.setVisibility(View.VISIBLE);
            // Loaded through Universal Image Loader with the options from ImageLoaderUtils and
            // default_img as the placeholder.
            ImageLoader.getInstance().displayImage(bean.getFirstImg(), holder.iv_img, ImageLoaderUtils.createRGBOptions(R.drawable.default_img));
        }
        holder.tv_title.setText(listbean.get(position).getTitle());
        // The time label stays hidden in this list.
        holder.tv_time.setVisibility(View.GONE);


        // Listeners are set on every bind so a recycled row opens its current bean; both use the
        // fixed title 微信精选 and webUrl code 16.
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WebAcivity.class).putExtra("title", "微信精选").putExtra("webUrl", 16).putExtra("url", bean.getUrl()));
            }
        });

        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WebAcivity.class).putExtra("title", "微信精选").putExtra("webUrl", 16).putExtra("url", bean.getUrl()));
            }
        });


        return convertView;
    }

    /**
     * Requests NetworkConstants.API_URL1 + u as an RGB_565 bitmap, and max sizes of 0 let Volley
     * decode it at full size. On success the view becomes a square of width / 2 pixels and FIT_XY
     * stretches the bitmap to fill it; on error the view shows onloading_img with CENTER_INSIDE.
     */
    private void setIConSize(final ImageView imgview, final float width, String u) {
        final String urlbase = NetworkConstants.API_URL1;
        String url = urlbase + u;

        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {

                    @Override
                    public void onResponse(Bitmap response) {
                        float bw = response.getWidth();
                        float bh = response.getHeight();

                        float sw = width / bw;
                        float sh = sw * bh;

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
                }

        );
        App.getInstance().getRequestQueue().add(imageRequest);
    }

    /**
     * Row view holder kept in the row tag; getView fills only tv_title, tv_time and iv_img.
     */
    private class HometownHolder {
        View v_fuzzy_bg;
        TextView tv_title;//标题
        TextView tv_time;//时间

        TextView tv_content;//文章详情
        ProgressBar progressBar;// 进度条
        TextView tv_group_num;// 团购人数
        TextView tv_group_go;// 去团购
        TextView tv_already_sale;// 已售
        TextView tv_sale_num;// 已售数量

        ImageView iv_img;// 图片

        TextView tv_title_goods;// 商品标题
        TextView tv_title_goods_price;// 商品信息
        TextView tv_price;// 价格
        TextView tv_oldPrice;// 旧价格
        TextView tv_discount;// 折扣

        RelativeLayout rl_joke_list;
        ImageView iv_saleEmpty;
        TextView tv_groupNum;
        TextView tv_group_price;
    }
}
