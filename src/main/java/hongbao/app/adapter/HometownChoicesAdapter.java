/*
 * Shows a list of HometownChoicesBean products as rows built from R.layout.hometown_item2, with
 * title, prices, sales count, purchase limit, progress bar, picture and a buy button. setList
 * supplies both the list and a list type index. The index chooses the picture box size: one third
 * of the usable width for types 0, 2 and 4, and one half for all others. Rows are reused through a
 * holder kept in the row tag. Pictures load asynchronously through ImageLoader, and the URL tag on
 * the image view makes sure a reused row only accepts its own bitmap. Sold-out or inactive items
 * are greyed out and cannot be bought; buyable ones open PayOrderActivity.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderActivity;
import hongbao.app.bean.HometownChoicesBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商品信息列表适配器
 */
public class HometownChoicesAdapter extends android.widget.BaseAdapter {
    /**
     * Used to start PayOrderActivity, so it must be a context that can start an activity, such as
     * an Activity.
     */
    private Context context;
    /**
     * Two-decimal format for the preferential price, e.g. 7 becomes "7.00".
     */
    private DecimalFormat df;
    /**
     * Held by reference, so addList also changes the caller's list; it is null until setList.
     */
    private List<HometownChoicesBean> listbean;
    private DisplayImageOptions options;
    /**
     * Usable width in pixels: the window width minus CommonUtils.dp2px(30), computed once.
     */
    private int width = 0;

    /**
     * Only read when a bitmap arrives, so every visible row uses the latest value passed to
     * setList.
     */
    private int index;// 列表类型，决定图片尺寸

    /**
     * 构造
     *
     * @param context
     */
    public HometownChoicesAdapter(Context context) {
        this.context = context;
        df = new DecimalFormat("0.00");
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();

        width = App.getInstance().windowWidth
                - CommonUtils.dp2px(App.getInstance()
                .getApplicationContext(), 30);
    }

    // 设置展示商品投放数据信息
    public void setList(List<HometownChoicesBean> list,int i) {
        this.listbean = list;
        // Setting the index together with the list and before notifyDataSetChanged keeps the box
        // size in step with the data it belongs to.
        this.index = i;
        notifyDataSetChanged();
    }

    // 附加商品数据
    public void addList(List<HometownChoicesBean> list) {
        // Requires an earlier setList with a non-null list that supports addAll; the index is left
        // unchanged.
        listbean.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows while no list has been set.
        return listbean == null ? 0 : listbean.size();
    }

    @Override
    public Object getItem(int position) {
        return listbean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        HometownHolder holder = null;
        // Fresh rows are inflated and their child views cached; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new HometownHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.hometown_item2, null);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.tv_already_sale = (TextView) convertView
                    .findViewById(R.id.tv_already_sale);
            holder.tv_sale_num = (TextView) convertView
                    .findViewById(R.id.tv_sale_num);
            holder.tv_group_go = (TextView) convertView
                    .findViewById(R.id.tv_group_go);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.iv_saleEmpty = (ImageView) convertView.findViewById(R.id.iv_saleEmpty);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.pb_progress);
            holder.v_fuzzy_bg = convertView.findViewById(R.id.v_fuzzy_bg);
            holder.tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldPrice);

            convertView.setTag(holder);
        } else {
            holder = (HometownHolder) convertView.getTag();
        }

        final HometownChoicesBean bean = listbean.get(position);

        // Effectively final copy for capture by the anonymous listener.
        HometownHolder finalHolder = holder;
        final String imageUrl = NetworkConstants.API_URL1 + bean.getPic();
        // Records which image this row now waits for, so late results for earlier items can be
        // recognised.
        holder.iv_img.setTag(imageUrl);
        // Clears the recycled row's old picture, so the previous item's image is not shown while
        // the new one loads.
        holder.iv_img.setImageDrawable(null);

        // The bitmap is applied only if the row still shows the item the request was made for.
        ImageLoader.getInstance().loadImage(
                imageUrl, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String key, View view,
                                                  Bitmap bitmap) {
                        // A bitmap is applied only while the row's tag still equals the URL it was
                        // requested for; a row rebound to another item drops the stale result.
                        if (!imageUrl.equals(finalHolder.iv_img.getTag())) {
                            return;
                        }
                        float w = bitmap.getWidth();
                        float h = bitmap.getHeight();
                        float b = width / w;
                        float x = b * h;

                        ViewGroup.LayoutParams params = finalHolder.iv_img.getLayoutParams();

                        // Example with width 990: index 1 or 3 gives a 495 by 495 box, and index
                        // 0, 2 or 4 gives 330 by 330.
                        if(index != 0 &&index !=2&&index !=4 ){
                            params.width = (int) width / 2;
                            params.height = (int) width / 2;
                        }else{
                            params.width = (int) width / 3;
                            params.height = (int) width / 3;
                        }

                        finalHolder.iv_img.setLayoutParams(params);
                        // CENTER_CROP fills the square and trims the overflow, so the bitmap's
                        // aspect ratio is kept.
                        finalHolder.iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        finalHolder.iv_img.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });


        holder.tv_title.setText(bean.getTitle());
        try {
            // pref_price arrives as text; e.g. "12.5" is shown as "¥ 12.50", and text that is not
            // a number leaves the previous price text unchanged.
            double price = Double.parseDouble(bean.getPref_price());
            holder.tv_price.setText("¥ " + df.format(price));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        holder.tv_already_sale.setText("已售" + bean.getSale_num() + "笔");
        holder.tv_sale_num.setText("限购量：" + bean.getNum());
        // The original price is shown exactly as received, without the two-decimal format.
        holder.tv_oldPrice.setText("¥ " + bean.getPrice());
        try {
            // A non-numeric sale_percent is caught, and the bar keeps its current value.
            holder.progressBar.setProgress(Integer.parseInt(bean
                    .getSale_percent()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Buyable only when surplus_num is not "0" and status is "2"; with TextUtils.equals, a
        // null surplus counts as in stock and a null status as not buyable.
        if (!TextUtils.equals(bean.getSurplus_num(), "0")
                && TextUtils.equals(bean.getStatus(), "2")) {
            holder.iv_saleEmpty.setVisibility(View.GONE);
            holder.v_fuzzy_bg.setVisibility(View.GONE);
            holder.tv_group_go.setBackgroundResource(R.drawable.rect_orange_bg_5);
            holder.tv_group_go.setEnabled(true);
        } else {
            holder.iv_saleEmpty.setVisibility(View.VISIBLE);
            holder.v_fuzzy_bg.setVisibility(View.VISIBLE);
            holder.tv_group_go.setBackgroundResource(R.drawable.rect_gray_bg_5);
            // Disabled views do not deliver clicks, so sold-out items cannot reach the payment
            // screen.
            holder.tv_group_go.setEnabled(false);
        }

        // Rebound on every getView so the click uses this row's current bean.
        holder.tv_group_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        PayOrderActivity.class);
                intent.putExtra("productId", bean.getId());
                // Passes the relative pic path; the full URL is built only for loading the image.
                intent.putExtra("productUrl", bean.getPic());
                intent.putExtra("type", "2");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Loads API_URL1 + pic_url through Volley as an RGB_565 bitmap with no size cap. It puts the
     * bitmap in a square box half the given width, or shows a placeholder on error.
     */
    private void setIConSize(final ImageView imgview, final float width,
                             String pic_url) {

        String strUrl = NetworkConstants.API_URL1 + pic_url;

        ImageRequest imageRequest = new ImageRequest(strUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        float w = response.getWidth();
                        float h = response.getHeight();
                        float b = width / w;
                        float x = b * h;

                        ViewGroup.LayoutParams params = imgview.getLayoutParams();

                        params.width = (int) width / 2;
                        params.height = (int) width / 2;

                        imgview.setLayoutParams(params);
                        imgview.setScaleType(ImageView.ScaleType.FIT_XY);
                        imgview.setImageBitmap(response);
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fallback drawable is centered and never scaled up.
                imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgview.setImageResource(R.drawable.onloading_img);
            }
        });
        App.getInstance().getRequestQueue().add(imageRequest);
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    private class HometownHolder {
        TextView tv_discount, tv_groupNum, tv_group_price, tv_group_num,
                tv_title, tv_content, tv_price, tv_already_sale, tv_sale_num,
                tv_group_go;
        ImageView iv_img, iv_saleEmpty;

        ProgressBar progressBar;
        View v_fuzzy_bg;
        TextView tv_oldPrice;
    }

}
