/*
 * Binds a list of HometownBean products to rows that hold a picture, a title and a group-buy
 * button. setList replaces the list and addList appends to it, and both refresh the view. getView
 * picks the bean for its position, loads the picture with Glide from the API base URL plus the
 * bean's pics path, and wires the button. With no token stored, pressing the button opens the
 * login screen; otherwise it opens the pay-order screen with the product's details.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderActivity;
import hongbao.app.bean.HometownBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

public class VideoShopAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<HometownBean> listbean;
    private DisplayImageOptions options;
    private DecimalFormat df;
    /**
     * Content width shared by every row: the window width less 30dp, worked out once in the
     * constructor.
     */
    private int width=0;

    public VideoShopAdapter(Context mcontext) {
        context = mcontext;
        df = new DecimalFormat("0.00");
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
      width=App.windowWidth-CommonUtils.dp2px(App.getInstance().getApplicationContext(),30);
    }

    /**
     * Stores the caller's list itself, so addList appends into it; addList needs setList to have
     * run first with a non-null list.
     */
    public void setList(List<HometownBean> list) {
        listbean = list;
        notifyDataSetChanged();
    }

    public void addList(List<HometownBean> list) {
        listbean.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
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
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        HometownHolder viewHolder;
        if (null == convertView) {
            viewHolder = new HometownHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.video_shop_item, null);
            viewHolder.tv_sales = (TextView) convertView.findViewById(R.id.tv_sales);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_already_sale = (TextView) convertView.findViewById(R.id.tv_already_sale);
            viewHolder.tv_sale_num = (TextView) convertView.findViewById(R.id.tv_sale_num);
            viewHolder.tv_group_go = (TextView) convertView.findViewById(R.id.tv_group_go);
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            // Copies the image's current margins into new RelativeLayout params so that only the
            // size changes; this assumes the image's parent is a RelativeLayout.
            ViewGroup.MarginLayoutParams margin9= new ViewGroup.MarginLayoutParams(viewHolder.iv_img
                    .getLayoutParams());
            RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(
                    margin9);
            // The image takes half the content width, with height at 3/5 of that width. Integer
            // division runs before the multiply, so the height is rounded down: a width of 503
            // gives 251 wide and 251 / 5 * 3 = 150 high.
            layoutParams9.width = width / 2;
            layoutParams9.height = layoutParams9.width/5*3;
            viewHolder.iv_img.setLayoutParams(layoutParams9);

            viewHolder.iv_saleEmpty = (ImageView) convertView.findViewById(R.id.iv_saleEmpty);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress);
            viewHolder.v_fuzzy_bg = convertView.findViewById(R.id.v_fuzzy_bg);
            viewHolder.tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldPrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HometownHolder) convertView.getTag();
        }
        // The bean is read after the holder is ready, so a recycled row always gets the bean for
        // its current position.
        final HometownBean bean = listbean.get(position);
        Glide.with(context).load(NetworkConstants.API_URL1+bean.getPics()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_img);
        viewHolder.tv_title.setText(bean.getTitle());

        // A new listener is set on every bind so the click acts on this row's bean, not on the
        // bean a recycled row showed before.
        viewHolder.tv_group_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats both a null and an empty token as having no token,
                // which sends the user to login instead.
                if(TextUtils.isEmpty(App.getInstance().getToken())){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    Intent intent = new Intent(context,
                            PayOrderActivity.class);
                    // The pay-order screen receives the product id, the bean's getPic value as
                    // productUrl, and type "2"; the picture above uses getPics instead.
                    intent.putExtra("productId", bean.getId());
                    intent.putExtra("productUrl", bean.getPic());
                    intent.putExtra("type","2");
                    context.startActivity(intent);
                }

        }});
        return convertView;
    }

    /**
     * Caches the row's views, found once on inflation and reused on every rebind.
     */
    private class HometownHolder {
        TextView tv_sales, tv_title, tv_content, tv_price, tv_oldPrice,
                tv_group_go, tv_already_sale, tv_sale_num, tv_groupNum,
                tv_discount, tv_group_num, tv_group_price;
        ImageView iv_img,iv_saleEmpty;
        ProgressBar progressBar;
        View v_fuzzy_bg;
    }


    private void setIConSize(final ImageView imgview, final float width, String url) {

        url = NetworkConstants.API_URL1 + url;
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                float bw = response.getWidth();
                float bh = response.getHeight();
                float rate = (float) width / (float) bw;
                float Hscale = rate * bh;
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
        App.getInstance().getRequestQueue().add(imageRequest);

    }
}
