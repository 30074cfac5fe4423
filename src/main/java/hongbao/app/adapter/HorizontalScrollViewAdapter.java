/*
 * Gives a horizontal scroll view one ImageView for each drawable resource id in the list. Recycled
 * views find their ImageView through the view tag.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hongbao.app.R;

import java.util.List;

/**
 * MyHorizontalScrollView 的适配器：每项一张图片（资源 id）
 */
public class HorizontalScrollViewAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<Integer> mDatas;

    public HorizontalScrollViewAdapter(Context context, List<Integer> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as having no items.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv_image;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the item the parent's layout
            // params. The parent itself adds the item later.
            convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_scroll_item, parent, false);
            iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(iv_image);
        } else {
            iv_image = (ImageView) convertView.getTag();
        }
        // Each entry must be a drawable resource id. A null entry fails when it is unboxed to int.
        iv_image.setImageResource(mDatas.get(position));
        return convertView;
    }
}
