/*
 * Shows search results, each row a round avatar and a nickname. The list is generic, but getView
 * casts every element to TopicSearchBean, so callers must pass lists of that type. Avatar paths
 * that do not start with http get IMG_BASE_PATH in front and load through Universal Image Loader
 * with a default picture. The second text view is hidden on every bind.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.TopicSearchBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果（社区头像+昵称）列表适配器，元素为 TopicSearchBean
 */
public class ProductSearchAdapter<T> extends android.widget.BaseAdapter {
    private Context context;
    /**
     * The field is public and setList stores the caller's list by reference. Null is allowed and
     * gives zero rows.
     */
    public List<T> list = new ArrayList<T>();

    public ProductSearchAdapter(Context mcontext) {
        context = mcontext;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Any element that is not a TopicSearchBean throws ClassCastException here.
        TopicSearchBean bean = (TopicSearchBean) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topicsearch_item, null);
            holder = new ViewHolder();
            holder.iv_image = (CircleImageView) convertView.findViewById(R.id.iv_header_img);
            holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.tv_resource = (TextView) convertView.findViewById(R.id.tv_resource);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String pic = bean.getPic();
        // "a/b.jpg" becomes IMG_BASE_PATH + "a/b.jpg", while a null pic stays null.
        if (pic != null && !pic.startsWith("http")) {
            pic = NetworkConstants.IMG_BASE_PATH + pic;
        }
        ImageLoader.getInstance().displayImage(pic, holder.iv_image,
                ImageLoaderUtils.createRGBOptions(R.drawable.community_default_s));
        holder.tv_userName.setText(bean.getNickname());
        // The view is hidden on every bind, so recycled rows are covered too.
        holder.tv_resource.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder {
        CircleImageView iv_image;
        TextView tv_userName, tv_resource;
    }
}
