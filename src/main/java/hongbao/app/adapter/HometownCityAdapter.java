/*
 * Binds HometownBean items to product rows with square thumbnails a quarter of the available width
 * wide. Callers replace the data with setList or append to it with addList, and both refresh the
 * list. getView reuses row views through a holder in the row's tag and fills prices and counts as
 * raw strings. It enables the buy button only for items that are in stock and in status "2".
 * Images arrive asynchronously from the shared ImageLoader, and the button starts PayOrderActivity
 * with the product's id and picture path.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import hongbao.app.bean.HometownBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 家乡的选择
 */
public class HometownCityAdapter extends android.widget.BaseAdapter {

    private Context context;
    /**
     * Null until setList is called; getCount returns 0 for null, so nothing is drawn before data
     * arrives.
     */
    private List<HometownBean> listbean;
    private DecimalFormat df;

    /**
     * One option set shared by all image loads: memory and disk caching, and EXIF-based rotation.
     */
    private DisplayImageOptions options;
    /**
     * Pixel width that the thumbnail size is derived from in onLoadingComplete.
     */
    private int width = 0;

    public HometownCityAdapter(Context context) {
        this.context = context;
        df = new DecimalFormat("0.00");
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                        // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()) // 不显示圆角
                .build();
        // Window width minus a 30dp margin, computed only here; for a 1080 px window with a 90 px
        // margin it is 990.
        width = App.getInstance().windowWidth
                - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);
    }

    /**
     * 用法：为listview设置list，并且刷新listview
     *
     * @param list
     */
    public void setList(List<HometownBean> list) {
        // Stores the caller's list object, not a copy, so addList later appends into that same
        // list.
        this.listbean = list;
        notifyDataSetChanged();
    }

    /**
     * 用法：在原有listview的list底部增加list数据，并且刷新listview
     *
     * @param list
     */
    public void addList(List<HometownBean> list) {
        // setList must have been called with a non-null list first; new items are added at the end
        // and the list refreshes.
        this.listbean.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return listbean == null ? 0 : listbean.size();
    }

    @Override
    public Object getItem(int position) {
        return listbean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id shifts when items are inserted ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HometownHolder hometownHolder = null;

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            hometownHolder = new HometownHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hometown_item_city, null);
            hometownHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            hometownHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            hometownHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);

            hometownHolder.tv_title_goods = (TextView) convertView.findViewById(R.id.tv_title_goods);
            hometownHolder.tv_title_goods_price = (TextView) convertView.findViewById(R.id.tv_title_goods_price);

            hometownHolder.tv_already_sale = (TextView) convertView.findViewById(R.id.tv_already_sale);
            hometownHolder.tv_sale_num = (TextView) convertView.findViewById(R.id.tv_sale_num);
            hometownHolder.tv_group_go = (TextView) convertView.findViewById(R.id.tv_group_go);

            hometownHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            hometownHolder.iv_saleEmpty = (ImageView) convertView.findViewById(R.id.iv_saleEmpty);
            hometownHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress);
            hometownHolder.v_fuzzy_bg = convertView.findViewById(R.id.v_fuzzy_bg);

            hometownHolder.tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldPrice);

            convertView.setTag(hometownHolder);
        } else {
            hometownHolder = (HometownHolder) convertView.getTag();
        }
        final HometownBean bean = listbean.get(position);
        final HometownHolder holder = hometownHolder;
        // Loads by URL, not into a view. The bitmap is placed into iv_img only in
        // onLoadingComplete, and only while the row still shows this URL. The image is cleared
        // first, so a failed or cancelled load leaves it empty.
        final String imageUrl = NetworkConstants.API_URL1 + bean.getPic();
        holder.iv_img.setTag(imageUrl);
        holder.iv_img.setImageDrawable(null);
        ImageLoader.getInstance().loadImage(imageUrl,
                options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap bitmap) {
                        if (!imageUrl.equals(holder.iv_img.getTag())) {
                            return;
                        }
                        float with = bitmap.getWidth();
                        float height = bitmap.getHeight();
                        float i = width / with;
                        float j = i * height;
                        ViewGroup.LayoutParams params = holder.iv_img
                                .getLayoutParams();
                        // Both branches give the same size: a square of width / 4 pixels, where
                        // integer division turns 990 / 4 into 247. With an empty listbean the loop
                        // is skipped and the existing layout params are kept.
                        for (int i1 = 0; i1 < listbean.size(); i1++) {
                            if ("0".equals(listbean.get(i1))
                                    || "1".equals(listbean.get(i1))
                                    || "2".equals(listbean.get(i1))) {
                                params.width = width / 4;
                                params.height = width / 4;
                            } else {
                                params.width = width / 4;
                                params.height = width / 4;
                            }
                        }
                        holder.iv_img.setLayoutParams(params);
                        // FIT_XY stretches the bitmap to the square without keeping its aspect
                        // ratio, so a 400 by 200 picture is stretched vertically.
                        holder.iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.iv_img.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });

        hometownHolder.tv_title.setText(bean.getTitle());

        // Preferential price behind a ¥ sign, as raw text with no decimal formatting, so "12.5"
        // stays "¥12.5".
        hometownHolder.tv_title_goods.setText("¥" + bean.getPref_price());
        // Regular price, also raw text behind a ¥ sign.
        hometownHolder.tv_title_goods_price.setText("¥" + bean.getPrice());

        // Fills tv_oldPrice from the preferential price, with no currency sign.
        hometownHolder.tv_oldPrice.setText(String.valueOf(bean.getPref_price()));
        // The sold count and purchase limit are joined into the text as given.
        hometownHolder.tv_already_sale.setText("已售" + bean.getSale_num() + "笔");
        hometownHolder.tv_sale_num.setText("限购量：" + bean.getNum());
        try {
            // Only whole numbers such as "85" set the bar; other text is logged and leaves the
            // progress unchanged.
            int i = Integer.parseInt(bean.getSale_percent());
            hometownHolder.progressBar.setProgress(i);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Purchasable means remaining stock not "0" and status "2". TextUtils.equals tolerates
        // null, so a null stock counts as not "0". Any other case shows the sold-out badge and
        // overlay and grays out and disables the button.
        if (!TextUtils.equals(bean.getSurplus_num(), "0") && TextUtils.equals(bean.getStatus(), "2")) {
            hometownHolder.iv_saleEmpty.setVisibility(View.GONE);
            hometownHolder.v_fuzzy_bg.setVisibility(View.GONE);
            hometownHolder.tv_group_go.setBackgroundResource(R.drawable.rect_orange_bg_5);
            hometownHolder.tv_group_go.setEnabled(true);
        } else {
            hometownHolder.iv_saleEmpty.setVisibility(View.VISIBLE);
            hometownHolder.v_fuzzy_bg.setVisibility(View.VISIBLE);
            hometownHolder.tv_group_go.setBackgroundResource(R.drawable.rect_gray_bg_5);
            hometownHolder.tv_group_go.setEnabled(false);
        }
        // Rebound on every getView so the click uses the bean now in this row; disabled buttons do
        // not deliver the click.
        hometownHolder.tv_group_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PayOrderActivity.class);
                intent.putExtra("productId", bean.getId());
                // The picture path goes out without the API_URL1 prefix that loading adds.
                intent.putExtra("productUrl", bean.getPic());
                // The order type is always "2" from this adapter.
                intent.putExtra("type", "2");
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * Loads the image with its own RGB_565 ImageRequest on the app's request queue, then sets the
     * view to a square of half the given width. The int cast happens before the division, so a
     * width of 990.7 gives 495. Errors show the onloading_img drawable, centered inside.
     */
    private void setIConSize(final ImageView imgview, final float width,
                             String strUrl) {
        strUrl = NetworkConstants.API_URL1 + strUrl;
        ImageRequest imageRequest = new ImageRequest(strUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        float with = response.getWidth();
                        float height = response.getHeight();
                        float i = width / with;
                        float j = i * height;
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
                imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgview.setImageResource(R.drawable.onloading_img);
            }
        });
        App.getInstance().getRequestQueue().add(imageRequest);
    }

    /**
     * Holds the looked-up child views of one row; it is stored in the row's tag so recycled rows
     * skip findViewById.
     */
    private class HometownHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_price;
        TextView tv_title_goods;
        TextView tv_title_goods_price;

        TextView tv_already_sale;
        TextView tv_sale_num;
        TextView tv_group_go;
        ImageView iv_img;
        ImageView iv_saleEmpty;
        ProgressBar progressBar;
        View v_fuzzy_bg;

        TextView tv_oldPrice;

        TextView tv_group_price;
        TextView tv_group_num;
        TextView tv_groupNum;
        TextView tv_discount;
    }
}
