/*
 * Binds a list of topic search results to rows that show a rounded-corner image, a title and a
 * nickname followed by a colon. setList replaces the list and addList extends it, and both refresh
 * the view; getView reads items back through getItem. Though the class is generic, getView casts
 * every item to CommunityDetailsBean, so T must be that type.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchAdapter<T> extends android.widget.BaseAdapter {
    private Context context;
    public List<T> list = new ArrayList<T>();

    public TopicSearchAdapter(Context mcontext) {
        context = mcontext;
    }

    /**
     * Stores the caller's list itself rather than a copy, so addList later appends into that same
     * list, and changes made by the caller show on the next redraw.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        this.list.addAll(list);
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
        // Throws ClassCastException if the adapter holds anything other than CommunityDetailsBean.
        final CommunityDetailsBean bean = (CommunityDetailsBean) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.topicsearch_item, null);
            holder = new ViewHolder();
            // Rounding is set once, when the row is inflated, and recycled rows keep it; only the
            // data further down is rebound for each position.
            holder.iv_image = (CircleImageView) convertView
                    .findViewById(R.id.iv_header_img);
            holder.iv_image.setIsCircle(false);
            holder.iv_image.setRoundRect(5);
            holder.tv_userName = (TextView) convertView
                    .findViewById(R.id.tv_userName);
            holder.root_layout=(LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tv_resource = (TextView) convertView
                    .findViewById(R.id.tv_resource);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        // The head picture path goes to ImageLoader as it is, with no base URL added, using
        // options built around the community_default_s drawable.
        String picPath = bean.getHeadpic();
        ImageLoader.getInstance().displayImage(picPath,holder.iv_image,
                ImageLoaderUtils.createRGBOptions(R.drawable.community_default_s));

        holder.tv_userName.setText(bean.getTitle());

        // The nickname gets a trailing colon, so "abc" shows as "abc:".
        holder.tv_resource.setText(bean.getNickname() + ":");
        return convertView;
    }

    private class ViewHolder {
        public CircleImageView iv_image;
        public TextView tv_userName,tv_resource;
        LinearLayout root_layout;
    }
}
