/*
 * Fills a list with rows for LiveRoomListBean entries, each row showing the bean's play time and
 * content text in the ing_notice_item layout. setList replaces the backing list and addList
 * appends to it, and both then trigger a redraw. getView reads that same list by position and
 * reuses each row's holder through the view tag. A private helper fetches a remote image through
 * the app's Volley request queue and sizes an ImageView from a width passed in.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.LiveRoomListBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

public class IngNoticeAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<LiveRoomListBean> listbean;
    private DisplayImageOptions options;
    private final DecimalFormat df;
    /**
     * Pixel width from the window width minus dp2px(30): a 1080-pixel window with dp2px returning
     * 90 gives 990.
     */
    private int width = 0;

    public IngNoticeAdapter(Context context) {
        this.context = context;
        df = new DecimalFormat("0.00");
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
        width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);

    }

    //实现数据的刷新
    public void setList(List<LiveRoomListBean> list) {
        // The caller's list object itself is kept, so later addList calls and outside changes to
        // that list act on the same object.
        listbean = list;
        notifyDataSetChanged();
    }

    public void addList(List<LiveRoomListBean> list) {
        // listbean starts as null, so setList must have supplied a non-null list first. The new
        // beans also land in the list the caller passed to setList.
        listbean.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view can be drawn before any data arrives.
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
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        HometownHolder holder;
        if (convertView == null) {
            holder = new HometownHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ing_notice_item, null);
            // Only tv_title and tv_time are looked up from the inflated row. The other holder
            // fields stay null, so getView must not touch them.
            holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // A recycled row carries its holder in the tag, which skips the findViewById lookups.
            holder = (HometownHolder) convertView.getTag();
        }
        LiveRoomListBean liveRoomListBean=listbean.get(position);
        holder.tv_time.setText(liveRoomListBean.getPlayTime());
        holder.tv_title.setText(liveRoomListBean.getContent());
        return convertView;
    }
    private void setIConSize(final ImageView imgview, final float width, String url) {
        // url is appended straight after API_URL1, so a path relative to that base is expected.
        String strUrl=NetworkConstants.API_URL1+url;
        ImageRequest imageRequest = new ImageRequest(strUrl,new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                float bw = response.getWidth();
                float bh = response.getHeight();
                float scale = width / bw;
                float h = scale * bh;
                ViewGroup.LayoutParams lp = imgview.getLayoutParams();
                // The cast applies before the division. For a width of 990.5, (int) gives 990, and
                // the view becomes 495 by 495 whatever the bitmap's shape; FIT_XY then stretches
                // the bitmap to fill that box.
                lp.width = (int) width/2;
                lp.height = (int) width/2;
                imgview.setLayoutParams(lp);
                imgview.setScaleType(ImageView.ScaleType.FIT_XY);
                imgview.setImageBitmap(response);
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the onloading_img drawable is shown centred instead of
                // stretched.
                imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgview.setImageResource(R.drawable.onloading_img);
            }
        });
        App.getInstance().getRequestQueue().add(imageRequest);
    }

    /**
     * Per-row view cache, stored as the row view's tag.
     */
    private class HometownHolder {
        TextView tv_time;
        TextView tv_title;
        ImageView iv_img;
        TextView tv_price;
        TextView tv_content;
    }

}
