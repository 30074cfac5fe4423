/*
 * Lists advertising packet products in a ListView, where each row shows a title and a server
 * image, and its group-buy button opens the payment screen for that product. Images go through
 * Universal Image Loader with memory and disk caching. When a load finishes, the bitmap is placed
 * only if the row still shows the same URL, and the image view is resized to a fixed ratio of a
 * width derived from the screen. Rows reuse a holder stored in the view tag. The list is replaced
 * with setList and extended with addList.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import hongbao.app.bean.PacketAdvertisingBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

public class AdvertisingPacketAdapter extends android.widget.BaseAdapter {
    /**
     * Shared with the caller by reference, so addList appends into the very list passed to
     * setList.
     */
    private List<PacketAdvertisingBean> listbean;
    private Context context;
    private DecimalFormat df;
    private DisplayImageOptions options;
    /**
     * Target image width in pixels, computed once in the constructor.
     */
    private int width = 0;
    public AdvertisingPacketAdapter(Context context) {
        this.context = context;
        df = new DecimalFormat("0.00");
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        // Window width held by the App instance minus 100dp; e.g. if dp2px gives 200 for 100dp, a
        // 720px window yields 520.
        width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 100);
    }

    public void setList(List<PacketAdvertisingBean> list) {
        listbean = list;
        notifyDataSetChanged();
    }
    /**
     * setList must first be given a non-null list, since this appends straight into it.
     */
    public void addList(List<PacketAdvertisingBean> list) {
        listbean.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Reports zero before setList, so the ListView can be bound early.
        return listbean==null?0:listbean.size();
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
        // A new row finds its views once and stores the holder as its tag; recycled rows read it
        // back.
        HometownHolder holder;
        if (convertView == null) {
            holder = new HometownHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adverting_packet_item_city_shop, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_title_goods = (TextView) convertView.findViewById(R.id.tv_title_goods);
            holder.tv_title_goods_price = (TextView) convertView.findViewById(R.id.tv_title_goods_price);
            holder.tv_already_sale = (TextView) convertView.findViewById(R.id.tv_already_sale);
            holder.tv_sale_num = (TextView) convertView.findViewById(R.id.tv_sale_num);
            holder.tv_group_go = (TextView) convertView.findViewById(R.id.tv_group_go);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.iv_saleEmpty = (ImageView) convertView.findViewById(R.id.iv_saleEmpty);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress);
            holder.v_fuzzy_bg = convertView.findViewById(R.id.v_fuzzy_bg);
            holder.tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldPrice);
            convertView.setTag(holder);
        } else {
            holder = (HometownHolder) convertView.getTag();
        }
        final PacketAdvertisingBean bean = listbean.get(position);
        System.out.println("201608151847-----+"+listbean.size());
        System.out.println("201608151843------"+bean);
        System.out.println("201608151843------1:"+bean.getPic());
        System.out.println("201608151843------2:"+bean.getTitle());
        final HometownHolder finalHolder = holder;
        // The tag records which URL this recycled view should show now, and it is checked when the
        // load completes.
        finalHolder.iv_img.setTag(NetworkConstants.API_URL1 + bean.getPic());
        // loadImage hands the bitmap to the listener instead of binding it to a view, so sizing
        // and placement are done by hand below.
        ImageLoader.getInstance().loadImage(NetworkConstants.API_URL1 + bean.getPic(), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A recycled view may have been rebound to another row before this load finished;
                // a mismatched URL means the bitmap belongs to that older row and is dropped.
                if (!imageUri.equals(finalHolder.iv_img.getTag())) {
                    return;
                }
                float w = loadedImage.getWidth();
                float h = loadedImage.getHeight();
                float scale = ( width/ w);
                float heightImg = scale * h;
                ViewGroup.LayoutParams lp= finalHolder.iv_img.getLayoutParams();
                // Both branches give the same size, so the view ends up width wide and width/5*3
                // tall; with width 520 the integer math gives 520/5 = 104, then 104*3 = 312.
                for (int i = 0; i < listbean.size(); i++) {
                    if("0".equals(listbean.get(i))||"1".equals(listbean.get(i))||"2".equals(listbean.get(i))){
                        lp.width = width;
                        lp.height =  width/5*3;
                    }else {
                        lp.width = width;
                        lp.height =  width/5*3;
                    }
                }
                finalHolder.iv_img.setLayoutParams(lp);
                // CENTER_CROP fills the 5:3 box and cuts off whatever part of the bitmap falls
                // outside it.
                finalHolder.iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                finalHolder.iv_img.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        holder.tv_title.setText(bean.getTitle());
        // The listener is set on every bind, so a recycled button opens the product of its current
        // row.
        holder.tv_group_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the product id, the relative picture path and type "2" to
                // PayOrderActivity.
                Intent intent = new Intent(context, PayOrderActivity.class);
                intent.putExtra("productId", bean.getId());
                intent.putExtra("productUrl",bean.getPic());
                intent.putExtra("type","2");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views; only some fields are looked up in getView, and the rest stay null.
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
        TextView tv_discount;
        TextView tv_group_price;
        TextView tv_group_num;
        TextView tv_groupNum;
        TextView tv_oldPrice;
        ImageView iv_img;
        ProgressBar progressBar;
        ImageView iv_saleEmpty;
        View v_fuzzy_bg;
    }

    /**
     * Fetches the image through the app's Volley request queue instead of the image loader, and
     * sizes the view to a square of half the given width.
     */
    private void setIConSize(final ImageView imgview, final float width, String str) {
        String netUrl = NetworkConstants.API_URL1 + str;
        ImageRequest imageRequest = new ImageRequest(netUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                float w = response.getWidth();
                float h = response.getHeight();
                float scale = ( width/ w);
                float heightImg = scale * h;
                ViewGroup.LayoutParams lp= imgview.getLayoutParams();
                // The cast applies before the division, so a width of 301.5 gives 301 / 2 = 150
                // pixels per side.
                lp.width =(int) width/2;
                lp.height = (int) width/2;
                imgview.setLayoutParams(lp);
                imgview.setScaleType(ImageView.ScaleType.FIT_XY);
                imgview.setImageBitmap(response);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the onloading_img drawable is shown with CENTER_INSIDE.
                imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgview.setImageResource(R.drawable.onloading_img);
            }
        });
        App.getInstance().getRequestQueue().add(imageRequest);
    }
}
