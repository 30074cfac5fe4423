/*
 * Fills recycled comment rows, choosing a top-level or reply layout by the comment's to_uid, and
 * attaches listeners on each bind that capture the row's bean and position. Name taps hand a reply
 * target to the hosting activity. Like taps send a praise request whose Handler writes the new
 * count into that row. Avatar taps open CommunityPersonalDataActivity with a CommunityDetailsBean
 * built from the comment. A long press saves the row index in delete_position and opens a confirm
 * dialog, and DeleteHandle uses that index when the server answers.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityPersonalDataActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityVideo;
import hongbao.app.bean.CommentBean;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.DialogCommen.DialogClick;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for comment rows. Items are cast to CommentBean in getView, so T must be
 * CommentBean. The context must be a PostDetailActivityVideo, because the listeners and handlers
 * cast it to that type.
 */
public class PostDetailNewsAdapter<T> extends BaseAdapter
{
    /**
     * Used for the dialog, toasts and intents; rows themselves are inflated from the parent's
     * context.
     */
    private Context context;

    /**
     * setList keeps the given list object, so rows removed after a successful delete are also gone
     * from the caller's list.
     */
    private List<T> list;
    /**
     * Set by the latest long press and consumed by DeleteHandle when the reply arrives; a later
     * long press before the reply redirects the removal to the newer row.
     */
    private int delete_position;
    
    public PostDetailNewsAdapter(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * Passing null empties the display, since getCount then reports no rows.
     */
    public void setList(List<T> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }
    
    /**
     * Creates the backing list first, so a null or empty page still leaves a list to append to
     * later; such a page returns without redrawing.
     */
    public void addList(List<T> list)
    {
        if (this.list == null)
        {
            this.list = new ArrayList<T>();
        }
        if (list == null || list.isEmpty())
        {
            return;
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // With a null list the ListView sees zero rows and never calls getItem.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions and therefore change for every row below a removed one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Only a new row is inflated and searched for its views; a recycled row brings its
        // ViewHolder through the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_comment_item, null);
            holder = new ViewHolder();
            holder.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);

            holder.icon = (CircleImageView) convertView.findViewById(R.id.img_icon);
            holder.icon.setIsCircle(false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_post_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_post_content);
            holder.likes = (TextView) convertView.findViewById(R.id.tv_post_num);
            holder.v_like = convertView.findViewById(R.id.ll_post);

            holder.ll_1 = convertView.findViewById(R.id.ll_1);

            holder.ll_2 = convertView.findViewById(R.id.ll_2);

            holder.reply_icon = (CircleImageView) convertView.findViewById(R.id.reply_img_icon);
            holder.reply_icon.setIsCircle(false);
            holder.replay_time = (TextView) convertView.findViewById(R.id.tv_reply_time);
            holder.replay_likes = (TextView) convertView.findViewById(R.id.tv_reply_num);
            holder.reply_like = convertView.findViewById(R.id.ll_reply_post);
            holder.replay_1 = (TextView) convertView.findViewById(R.id.tv_replay_comment);
            holder.reply_2 = (TextView) convertView.findViewById(R.id.tv_reply_comment);

            holder.replay_name_1 = (TextView) convertView.findViewById(R.id.tv_replay_name);
            holder.replay_name_2 = (TextView) convertView.findViewById(R.id.tv_replay_name1);
            holder.replay_content = (TextView) convertView.findViewById(R.id.tv_replay_content);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are replaced on each bind, because the recycled row would otherwise act on its
        // earlier comment.
        final CommentBean bean = (CommentBean) getItem(position);
        // 如果是个人评论
        if (TextUtils.equals(bean.getTo_uid(), "0"))
        {

            // to_uid "0" selects the top-level layout ll_1, filled with the author's avatar, name,
            // time, count and body.
            ImageLoader.getInstance().displayImage(bean.getHeadpic(), holder.icon,
                    ImageLoaderUtils.createOptions(R.drawable.mine_header_def_icon));

            holder.title.setText(bean.getNickname());
            holder.title.setOnClickListener(new ReplyListener(convertView, bean.getUid(), bean.getNickname()));
            holder.time.setText(bean.getCreate_time());
            holder.likes.setText(bean.getPraise_num());
            holder.v_like.setOnClickListener(new praiseListener(bean, holder.likes));
            holder.content.setText(bean.getContent());

            // Both visibilities are set in each branch so a recycled row does not keep showing the
            // other layout.
            holder.ll_2.setVisibility(View.GONE);
            holder.ll_1.setVisibility(View.VISIBLE);

        }
        // 如果是楼中楼评论
        else
        {
            // For a reply, ll_2 shows the author, the target's nickname with a trailing colon, and
            // the content.
            holder.ll_2.setVisibility(View.VISIBLE);
            holder.ll_1.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(bean.getHeadpic(), holder.reply_icon,
                    ImageLoaderUtils.createOptions(R.drawable.mine_header_def_icon));

            // Taps on the reply body and the author's name target the author; a tap on the second
            // name targets to_uid and to_nickname.
            holder.reply_2.setOnClickListener(new ReplyListener(convertView, bean.getUid(), bean.getNickname()));
            holder.replay_name_1.setOnClickListener(new ReplyListener(convertView, bean.getUid(), bean.getNickname()));
            holder.replay_name_2
                    .setOnClickListener(new ReplyListener(convertView, bean.getTo_uid(), bean.getTo_nickname()));
            // This like area writes its result into the reply layout's own count view.
            holder.reply_like.setOnClickListener(new praiseListener(bean, holder.replay_likes));

            holder.replay_time.setText(bean.getCreate_time());
            holder.replay_likes.setText(bean.getPraise_num());
            holder.replay_name_1.setText(bean.getNickname());
            holder.replay_name_2.setText(bean.getTo_nickname() + ":");
            holder.replay_content.setText(bean.getContent());
        }
        // Rebuilt on each bind for the avatar listeners; Integer.parseInt throws
        // NumberFormatException unless uid is a decimal integer, e.g. "12" becomes 12 but "abc"
        // fails.
        final CommunityDetailsBean cbean = new CommunityDetailsBean();
        cbean.setUid(Integer.parseInt(bean.getUid()));
        cbean.setHeadpic(bean.getHeadpic());
        cbean.setNickname(bean.getNickname());
        cbean.setAccountId(bean.getAccountId());
        
        // Sends cbean under "data" and userType "1". The listener is attached on every bind,
        // though this avatar shows only in the top-level layout.
        holder.icon.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(context, CommunityPersonalDataActivity.class);
                intents.putExtra("userType", "1");
                intents.putExtra("data", cbean);
                context.startActivity(intents);
            }
        });
        // The reply-layout avatar opens the same page with the same extras.
        holder.reply_icon.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(context, CommunityPersonalDataActivity.class);
                intents.putExtra("userType", "1");
                intents.putExtra("data", cbean);
                context.startActivity(intents);
            }
        });
        // Returning false reports the long click as not consumed; the row index is saved before
        // the dialog opens.
        holder.rl_parent.setOnLongClickListener(new OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View v)
            {
                delete_position = position;
                deleteItemReply(bean);
                return false;
            }
        });
        
        return convertView;
    }
    
    /**
     * Shows a confirm dialog. OK sends the delete request for the comment id with a new
     * DeleteHandle and closes the dialog; cancel only closes it.
     */
    public void deleteItemReply(final CommentBean bean)
    {
        DialogCommen di = new DialogCommen(context);
        di.setMessage("确定删除该条评论？");
        di.setDialogClick("确定", "取消", new DialogClick() {

            @Override
            public void okClick(DialogCommen dialog)
            {
                HomeModule.getInstance().deleteReply(new DeleteHandle(), bean.getId());
                dialog.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialog) {
                dialog.dismiss();
            }
        });
        di.show();
    }


    
    /**
     * Expects what 1 with a reply text in obj, or what 2 with a VolleyError in obj.
     */
    private class DeleteHandle extends Handler
    {

        public DeleteHandle()
        {
            super();
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    // Only a "success" reply removes the row at delete_position. Any other reply
                    // text is shown as a toast.
                    if ("success".equals(msg.obj.toString()))
                    {
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                        list.remove(delete_position);
                        notifyDataSetChanged();
                        ((PostDetailActivityVideo)context).setCommentNum();
                    }
                    else
                    {
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // The progress dialog closes whether or not the reply was "success".
                    ProgressDialogUtil.dismiss((PostDetailActivityVideo)context);
                    break;

                case 2:
                    VolleyError error = (VolleyError) msg.obj;
                    // A VolleyError without a message falls back to a fixed failure text, so the
                    // toast always has text to show.
                    String errorText = error.getMessage() != null ? error.getMessage() : "删除失败";
                    Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
                    ProgressDialogUtil.dismiss((PostDetailActivityVideo)context);
                    break;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Captures the row view, target uid and nickname at bind time and passes them to the
     * activity's toUserReplay when tapped.
     */
    private class ReplyListener implements OnClickListener
    {
        private String touid;

        private String nickName;

        private View convertView;

        public ReplyListener(View convertView, String touid, String nickName)
        {
            super();
            this.convertView = convertView;
            this.touid = touid;
            this.nickName = nickName;
        }

        @Override
        public void onClick(View v)
        {
            ((PostDetailActivityVideo)context).toUserReplay(convertView, touid, nickName);
        }
    }

    /**
     * Binds one comment to the count view of the row it was attached in, so the praise result
     * lands in that row.
     */
    private class praiseListener implements OnClickListener
    {
        private TextView praise;

        private CommentBean bean;

        public praiseListener(CommentBean bean, TextView text)
        {
            super();
            this.bean = bean;
            praise = text;
        }

        @Override
        public void onClick(View v)
        {
            praise(bean, praise);
        }
    }

    /**
     * Nothing is sent for a null bean; otherwise the comment id and the literal "2" go to
     * HomeModule.praise together with a PraiseHandle for the count view.
     */
    private void praise(CommentBean bean, TextView praise)
    {
        if (bean != null)
        {
            HomeModule.getInstance().praise(new PraiseHandle(praise), bean.getId(), "2");
        }
    }

    private class PraiseHandle extends Handler
    {
        private TextView praise;

        public PraiseHandle(TextView praise)
        {
            super();
            this.praise = praise;
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    // The new count is the reply text up to the first ";", e.g. "7;done" shows
                    // "7". An empty first part, as in ";done", returns early and leaves the old
                    // count.
                    String state = msg.obj.toString().split(";")[0];
                    if (state == null || TextUtils.isEmpty(state))
                    {
                        return;
                    }

                    praise.setText(state);
                    ProgressDialogUtil.dismiss((PostDetailActivityVideo)context);
                    break;

                // A failed praise closes the progress dialog and leaves the count text as it was.
                case 2:
                    ProgressDialogUtil.dismiss((PostDetailActivityVideo)context);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Holds the looked-up views of one row; ll_1 and ll_2 are the layouts getView toggles, and the
     * reply-layout fields feed only the ll_2 branch.
     */
    private class ViewHolder
    {
        RelativeLayout rl_parent;

        CircleImageView icon;

        TextView title;

        TextView time;

        TextView content;

        TextView likes;

        View v_like;

        View ll_1, ll_2;

        CircleImageView reply_icon;

        TextView replay_time, replay_likes, replay_1, reply_2, replay_name_1, replay_name_2, replay_content;

        View reply_like;
    }

    private void setReplayText(TextView textView, String nickname, String to_nickname, String content)
    {
        String content_nick = nickname + "回复" + to_nickname + ":" + content;
        String content_1 = nickname + "回复";
        String content_2 = nickname + "回复" + to_nickname + ":";
        SpannableString styledText = new SpannableString(content_nick);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.replay_style), 0, nickname.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.replay_style), content_1.length(),
                content_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(styledText, BufferType.SPANNABLE);
    }

}
