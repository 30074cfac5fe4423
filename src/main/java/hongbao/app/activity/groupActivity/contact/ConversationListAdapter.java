/*
 * Binds ConversationBean rows to conversation list items. setList swaps the backing list and
 * refreshes, and getView reuses a ViewHolder kept in the row's tag. Each row shows the P2P
 * contact's avatar with a default head image, the bean's name, the latest content and time, an
 * unread badge, and a grey background for pinned conversations.
 */
package hongbao.app.activity.groupActivity.contact;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.openimbean.ConversationBean;
import hongbao.app.util.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 会话列表：头像、名称、最后一条消息、时间、未读数
 */
public class ConversationListAdapter extends BaseAdapter {
    private List<ConversationBean> list;
    private Activity context;
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    public ConversationListAdapter(List<ConversationBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    public void setList(List<ConversationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getItem and getView still index the list directly.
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.conversation_list_item, null);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConversationBean bean = list.get(position);
        YWConversation conversation = bean.conversation;
        // Only P2P conversations supply a contact avatar, and all others pass null to the loader.
        String avatar = null;
        if (conversation.getConversationType() == YWConversationType.P2P) {
            avatar = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getAvatarPath();
        }
        ImageLoader.getInstance().displayImage(avatar, holder.iv_head,
                ImageLoaderUtils.createRGBOptions(R.drawable.aliwx_head_default));
        holder.tv_name.setText(bean.getName());
        holder.tv_content.setText(conversation.getLatestContent());
        long time = conversation.getLatestTime();
        // A time of 0 shows a blank instead of a date.
        holder.tv_time.setText(time == 0 ? "" : format.format(new Date(time)));
        int unread = conversation.getUnreadCount();
        if (unread > 0) {
            holder.tv_unread.setVisibility(View.VISIBLE);
            // Counts are capped: 5 shows "5", 99 shows "99", and 100 or more shows "99+".
            holder.tv_unread.setText(unread < 100 ? String.valueOf(unread) : "99+");
        } else {
            // Hidden explicitly because a recycled row may still show the previous badge.
            holder.tv_unread.setVisibility(View.GONE);
        }
        // Both branches set a color, so a recycled pinned row does not stay grey.
        if (conversation.isTop()) {
            convertView.setBackgroundColor(0xFFF2F2F2);
        } else {
            convertView.setBackgroundColor(0xFFFFFFFF);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_head;
        TextView tv_name, tv_content, tv_time, tv_unread;
    }
}
