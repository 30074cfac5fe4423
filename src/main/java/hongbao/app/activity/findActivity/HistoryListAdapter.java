/*
 * Adapts a list of DreamListBean to rows that show either a picture layout or a text-only layout,
 * chosen by whether the bean's picture string is empty. Views are reused through a HometownHolder
 * kept in each row's tag, and the image height is fixed from a width worked out once in the
 * constructor. setList replaces the list and addList appends to it, each followed by
 * notifyDataSetChanged. A separate helper loads an image through the app's Volley request queue
 * and stretches it into a square view.
 */
package hongbao.app.activity.findActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.DreamListBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryListAdapter extends BaseAdapter {
    private Context context;
    private List<DreamListBean> listbean;
    private DecimalFormat df;
    private DisplayImageOptions options;
    private int width = 0;

    public HistoryListAdapter(Context context) {
        this.context = context;
        df = new DecimalFormat("0.00");
        // Options with memory and disk caching and EXIF orientation handling, held in a field.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // Fixed at construction: the window width minus 30dp, converted to pixels. For example,
        // 1080 px minus 90 px at density 3 gives 990.
        width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);
    }

    public void setList(List<DreamListBean> listbean) {
        // The list is held by reference, so addList later appends into the caller's own list.
        this.listbean = listbean;
        notifyDataSetChanged();
    }

    public void addList(List<DreamListBean> listbean) {
        // Requires setList to have been given a non-null, modifiable list first; otherwise this
        // call throws.
        this.listbean.addAll(listbean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view can draw before any data is set.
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
        HometownHolder holder = null;
        // Holder lookups and image sizing run only when a row is first inflated; recycled rows
        // reuse the holder from the tag.
        if (convertView == null) {
            holder = new HometownHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_history_today_list_item, null);
            holder.rl_community_two = (LinearLayout) convertView.findViewById(R.id.rl_community_two);//有图片
            holder.rl_history_today = (LinearLayout) convertView.findViewById(R.id.rl_history_today);//没图片
            holder.ll_history_today = (LinearLayout) convertView.findViewById(R.id.ll_history_today);
            holder.tv_title_no_pic = (TextView) convertView.findViewById(R.id.tv_title_no_pic);
            holder.tv_time_no_pic = (TextView) convertView.findViewById(R.id.tv_time_no_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            int screenWidth = width;
            ViewGroup.LayoutParams lp = holder.iv_img.getLayoutParams();
            // Integer division comes before the multiply: a width of 990 gives 990 / 3 = 330, then
            // 660 px tall. Width wraps its content, capped at the screen width.
            lp.height = (screenWidth / 3) * 2;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.iv_img.setLayoutParams(lp);
            holder.iv_img.setMaxWidth(screenWidth);
            holder.iv_img.setMaxHeight(screenWidth * 5);
            convertView.setTag(holder);
        } else {
            holder = (HometownHolder) convertView.getTag();
        }
        holder.rl_community_two.setVisibility(View.VISIBLE);
        holder.rl_history_today.setVisibility(View.GONE);
        DreamListBean bean = listbean.get(position);
        System.out.println("201608131652-----"+bean.getPic().length());
        System.out.println("201608131652-----2:"+bean.getPic());
        // An empty picture string switches to the text-only layout. Both branches set both
        // visibilities, so a recycled row never keeps the previous row's layout.
        if (bean.getPic().length() == 0 || "".equals(bean.getPic())) {
            System.out.println("201608131652-----4：这里没有图片");
            holder.rl_community_two.setVisibility(View.GONE);
            holder.rl_history_today.setVisibility(View.VISIBLE);
        } else {
            System.out.println("201608131652-----3：这里有图片");
            holder.rl_community_two.setVisibility(View.VISIBLE);
            holder.rl_history_today.setVisibility(View.GONE);
        }
        // The image is requested for every row, even an empty picture string, using options from
        // ImageLoaderUtils with default_img as the placeholder.
        ImageLoader.getInstance().displayImage(
                bean.getPic(),
                holder.iv_img, ImageLoaderUtils.createRGBOptions(R.drawable.default_img));
        // Both layouts get the title and description (getDes), so whichever one is visible shows
        // the text.
        holder.tv_title_no_pic.setText(listbean.get(position).getTitle());
        holder.tv_time_no_pic.setText(listbean.get(position).getDes());
        holder.tv_title.setText(listbean.get(position).getTitle());
        holder.tv_time.setText(listbean.get(position).getDes());
        return convertView;
    }

    private class HometownHolder {
        LinearLayout rl_community_two;//有图片详情
        LinearLayout rl_history_today;//没图片详情
        LinearLayout ll_history_today;
        TextView tv_title_no_pic;
        TextView tv_time_no_pic;
        TextView tv_title;
        TextView tv_time;
        ImageView iv_img;
    }

    //fitXY拉伸
    private void setIConSize(final ImageView imgview, final float width, String url) {
        // The given url is appended to NetworkConstants.API_URL1 to form the full request address.
        String strUrl = NetworkConstants.API_URL1 + url;
        // Max width and height of 0 and RGB_565 are passed to Volley's ImageRequest, so the bitmap
        // is decoded without a target size at two bytes per pixel.
        ImageRequest imageRequest = new ImageRequest(strUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        float bw = (float) response.getWidth();
                        float bh = (float) response.getHeight();
                        float scale = width / bw;
                        float mheight = scale * bh;
                        ViewGroup.LayoutParams lp = imgview.getLayoutParams();
                        // The cast applies before the division, so the view becomes a width / 2
                        // square. For example, a width of 301.5 becomes 301, then 150 px on each
                        // side, and FIT_XY stretches the bitmap to fill it.
                        lp.width = (int) width / 2;
                        lp.height = (int) width / 2;
                        imgview.setLayoutParams(lp);
                        imgview.setScaleType(ImageView.ScaleType.FIT_XY);
                        imgview.setImageBitmap(response);
                    }
                }, 0, 0, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the onloading_img resource is shown centered inside,
                        // unstretched.
                        imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imgview.setImageResource(R.drawable.onloading_img);
                    }
                });
        // Nothing is drawn until the app-wide request queue delivers the response or the error to
        // the listeners above.
        App.getInstance().getRequestQueue().add(imageRequest);
    }
}
