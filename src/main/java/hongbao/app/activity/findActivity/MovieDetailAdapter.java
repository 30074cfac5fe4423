/*
 * Adapter that shows one row per entry of three parallel lists, each row with a drawable and a
 * Chinese title for its name key. setList stores the lists and triggers a redraw. getCount reads
 * only the name list, and getView takes the image from the photo list and the title from the name
 * list at the same position. Row views are reused through a holder kept in the view tag.
 */
package hongbao.app.activity.findActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.util.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MovieDetailAdapter  extends BaseAdapter {
    private Context context;
    /**
     * name, url and photo are parallel, so index i of each describes row i. photo must be at least
     * as long as name, because getCount sizes the list by name alone.
     */
    private List<String> name;
    private List<String> url;
    /**
     * Holds drawable resource ids, passed straight to setImageResource.
     */
    private List<Integer> photo;
    private DecimalFormat df;
    private DisplayImageOptions options;
    private int width = 0;

    public MovieDetailAdapter(Context context) {
        this.context = context;
        df = new DecimalFormat("0.00");
        options = new DisplayImageOptions
                .Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
        // Screen width less 30 dp, converted to pixels by CommonUtils.dp2px.
        width = App.getInstance().windowWidth-CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);
    }

    /**
     * Keeps the given lists as they are. Passing null for name empties the view.
     */
    public void setList(List<String> name, List<String> url, List<Integer> photos) {
        this.name = name;
        this.url = url;
        this.photo = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null name list yields zero rows, so the adapter can be attached before setList is
        // called.
        return name == null ? 0 : name.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw name key, not the display title.
        return name.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        HometownHolder holder = null;
        // Holder pattern: the row is inflated and its views looked up once, then fetched from the
        // tag whenever the view is recycled.
        if (convertView == null) {
            holder = new HometownHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.movie_detail_photo, null);

            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.iv_img = (ImageView) convertView
                    .findViewById(R.id.iv_img);


            convertView.setTag(holder);
        } else {
            holder = (HometownHolder) convertView.getTag();

        }

        holder.iv_img.setImageResource(photo.get(position));
        // Each key is compared with the literal first, so a null entry matches nothing instead of
        // throwing. A key outside this set leaves the title untouched, so a recycled row keeps the
        // title it showed before.
        if ("youku".equals(name.get(position))) {
            holder.tv_title.setText("优酷视频");
        } else if ("levp".equals(name.get(position))) {
            holder.tv_title.setText("乐视视频");
        } else if ("fengxing".equals(name.get(position))) {
            holder.tv_title.setText("风行视频");
        } else if ("imgo".equals(name.get(position))) {
            holder.tv_title.setText("芒果TV");
        } else if ("qq".equals(name.get(position))) {
            holder.tv_title.setText("腾讯视频");
        } else if ("qiyi".equals(name.get(position))) {
            holder.tv_title.setText("爱奇艺");
        } else if ("pptv".equals(name.get(position))) {
            holder.tv_title.setText("PPTV");
        } else if ("sohu".equals(name.get(position))) {
            holder.tv_title.setText("搜狐视频");
        } else if ("baofeng".equals(name.get(position))) {
            holder.tv_title.setText("暴风影音");
        } else if ("todou".equals(name.get(position))) {
            holder.tv_title.setText("土豆视频");
        } else if ("huashu".equals(name.get(position))) {
            holder.tv_title.setText("华数TV");
        }
        return convertView;

    }

    /**
     * Of these fields, getView fills only iv_img and tv_title.
     */
    private class HometownHolder {
        TextView tv_sales;
        ImageView iv_img;
        TextView tv_title;

        TextView tv_already_sale;
        TextView tv_discount;
        ProgressBar progressBar;
        TextView tv_sale_num;
        TextView tv_content;

        TextView tv_group_num;
        TextView tv_group_price;
        TextView tv_groupNum;
        TextView tv_oldPrice;
        TextView tv_price;

        TextView tv_group_go;
        View v_fuzzy_bg;
        ImageView iv_saleEmpty;
    }


}
