/*
 * Shows a list whose rows each hold several product cells. Each cell is a map with the keys pic,
 * content, price, prefPrice and id. Every row is a new horizontal LinearLayout of equal-width
 * cells. Images load through Universal Image Loader from API_URL1 plus the pic value, and tapping
 * a cell opens RoarDetailsActivity with the id as a string extra.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 精选列表：每行若干商品格（pic、content、price、prefPrice、id），点击进入商品详情
 */
public class ListViewAdapter extends android.widget.BaseAdapter {
    /**
     * The outer list holds the rows, each inner list holds one row's cells, and each map holds one
     * cell's fields by key.
     */
    private ArrayList<ArrayList<HashMap<String, Object>>> list;
    private Context context;

    public ListViewAdapter(ArrayList<ArrayList<HashMap<String, Object>>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每行格数不同（3或2），所以每次重建
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (final HashMap<String, Object> item : list.get(position)) {
            // The cell is inflated against the row without being attached. Its layout params are
            // replaced when it is added below.
            View cell = LayoutInflater.from(context).inflate(R.layout.listview_choices_item, row, false);
            ImageView iv_pic = (ImageView) cell.findViewById(R.id.iv_pic);
            TextView tv_content = (TextView) cell.findViewById(R.id.tv_content);
            TextView tv_price = (TextView) cell.findViewById(R.id.tv_price);
            TextView tv_old_price = (TextView) cell.findViewById(R.id.tv_old_price);
            // pic is appended as it is, so a missing key puts the text "null" into the URL.
            ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + item.get("pic"), iv_pic,
                    ImageLoaderUtils.createRGBOptions(R.drawable.default_img));
            // String.valueOf turns a missing key into the text "null" rather than throwing.
            tv_content.setText(String.valueOf(item.get("content")));
            // prefPrice goes in the main price view and price in the old-price view, each after "¥
            // ".
            tv_price.setText("¥ " + item.get("prefPrice"));
            tv_old_price.setText("¥ " + item.get("price"));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is always passed as a String, so a stored Integer 12 arrives as "12".
                    context.startActivity(new Intent(context, RoarDetailsActivity.class)
                            .putExtra("id", String.valueOf(item.get("id"))));
                }
            });
            // Zero width with weight 1 splits the row evenly: three cells get a third each and two
            // cells get half each.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
