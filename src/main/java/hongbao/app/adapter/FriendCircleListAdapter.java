/*
 * Binds a list of community post beans to list-view rows, reusing each row's child views through a
 * holder made when the row is first inflated. getView reads one bean and sets the avatar, level
 * label, body text with an expand/collapse toggle, repost header, location, counters, and either a
 * picture grid or a video thumbnail. It then attaches click listeners that start other activities
 * or send a like request. The list reference from setList is shared with the toggle listener,
 * which flips a bean's isdown flag and re-binds the rows. Several actions first write the row
 * index into static oprate_position fields of GroupCircleFriendActivity and
 * GroupCircleFriendFragment.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewActivity;
import hongbao.app.activity.groupActivity.CommunityPersonalDataActivity;
import hongbao.app.activity.groupActivity.GroupCircleFriendFragment;
import hongbao.app.activity.groupActivity.SendCharactersActivity;
import hongbao.app.activity.groupActivity.SharesTowActivity;
import hongbao.app.activity.groupActivity.VideoPlayActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.uis.activity.GroupCircleFriendActivity;
import hongbao.app.util.ImageResizer;
import hongbao.app.util.Utils;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.RecyclingImageView;

import java.util.List;

public class FriendCircleListAdapter extends BaseAdapter {
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;
    /**
     * Held by reference, so changes the caller makes to this list appear after the next
     * notifyDataSetChanged. getView assumes it is non-null, which holds whenever getCount is above
     * zero.
     */
    public List<CommunityDetailsBean> list;
    /**
     * Replaced by the constructor's handler. Like requests sent from a row are given this handler.
     */
    public Handler handler = new Handler();
    private Context context;
    CommunityGridViewAdapter gAdapter;
    private CommunityPicAdapter picAdapter;
    /**
     * Overwritten with the last video URL bound by any row. The per-row path used on click is kept
     * in ViewHolder.videoPath instead.
     */
    private String videoPath;
    /**
     * Rebuilt for every video picture that is bound, so one instance never spans more than a
     * single bind.
     */
    private ImageResizer mImageResizer;

    public FriendCircleListAdapter(Context context, Handler mhandler) {
        this.context = context;
        this.handler = mhandler;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than a bean; returns 0 when no list is set.
        return list == null ? 0 : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommunityDetailsBean bean = list.get(position);
        final ViewHolder holder;
        // Only a freshly inflated row looks up its views and sets the fixed avatar shape. A
        // recycled row takes the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the item root's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.communitylist_circle_item, null);
            holder.rl_content = (LinearLayout) convertView.findViewById(R.id.rl_content);
            holder.iv_img = (CircleImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_share_name = (TextView) convertView.findViewById(R.id.iv_share_img);
            holder.ll_community_content = (LinearLayout) convertView.findViewById(R.id.ll_community_content);
            holder.line1 = convertView.findViewById(R.id.view_lines1);
            holder.iv_img.setIsCircle(false);
            holder.iv_img.setRoundRect(5f);
            holder.tv_pName = (TextView) convertView.findViewById(R.id.tv_pName);
            holder.tv_pNum = (TextView) convertView.findViewById(R.id.tv_pNum);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tv_share_content = (TextView) convertView.findViewById(R.id.tv_share_content);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_product_content = (TextView) convertView.findViewById(R.id.tv_product_content);
            holder.ll_show = (LinearLayout) convertView.findViewById(R.id.ll_show);
            holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
            holder.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
            holder.tv_transmit = (TextView) convertView.findViewById(R.id.tv_transmit);
            holder.tv_credit = (TextView) convertView.findViewById(R.id.tv_credit);
            holder.tv_flower_num = (TextView) convertView.findViewById(R.id.tv_fllower);
            holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
            holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.myGridView = (GridViewExtend) convertView.findViewById(R.id.my_gridview);
            holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            holder.fragment_video = (FrameLayout) convertView.findViewById(R.id.fragment_video);
            holder.videoImageView = (RecyclingImageView) convertView.findViewById(R.id.video_image);
            // Set once per inflated row because it reads holder.videoPath at click time, and each
            // bind refreshes that value.
            holder.videoImageView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    // play the video bound to this row, not the last one bound by the adapter
                    intent.putExtra("VideoPath", holder.videoPath);
                    context.startActivity(intent);
                }
            });
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind, since recycled rows keep whatever visibility they had before.
        holder.iv_delete.setVisibility(View.VISIBLE);

        // This and every listener below are re-attached on each bind. That way they capture this
        // call's bean and position, not those of a row the recycled view showed earlier.
        holder.tv_product_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Utils.CopyToBoard(context, holder.tv_product_content.getText().toString());
                // Returning false leaves the long press unconsumed, so the view's click listener
                // can still fire after the text is copied.
                return false;
            }
        });
        holder.tv_share_content.setOnLongClickListener(new android.view.View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Utils.CopyToBoard(context, holder.tv_share_content.getText().toString());
                return false;
            }
        });
        String headPic = bean.getHeadpic();
        // An empty or null avatar URL falls back to a bundled default bitmap, decoded on each
        // bind. Otherwise Glide loads the URL and caches both the source and transformed images on
        // disk.
        if (TextUtils.isEmpty(headPic)) {
            Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.community_default_s);
            holder.iv_img.setImageBitmap(bit);
        } else {
            Glide.with(context).load(headPic).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img);
        }
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommunityPersonalDataActivity.class);
                // The profile screen receives the whole bean plus userType "1". The repost name
                // click below sends the same bean with "2".
                intent.putExtra("userType", "1");
                intent.putExtra("data", bean);
                context.startActivity(intent);
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before oprateTopic, so the static index already names this row when that
                // call starts.
                GroupCircleFriendFragment.oprate_position = position;
                GroupCircleFriendFragment.getInstance().oprateTopic(bean, 2);
            }
        });
        // A type of "110" paints the nickname and body red; any other type gives a blue name and
        // black body. A source_type of "110" then overrides only the body color, so a bean with
        // type "5" and source_type "110" gets a blue name over a red body.
        if ("110".equals(bean.getType())) {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_red));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.community_red));
        } else {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_blue));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.black));
        }

        if ("110".equals(bean.getSource_type())) {
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.community_red));
        }
        holder.tv_credit.setVisibility(View.VISIBLE);
        // Levels "1" through "10" each map to a fixed label. Any other value, including null or
        // "0", hides the label; the setVisibility call just above restores it on recycled rows.
        if ("1".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴小圣");
        }else if ("2".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴二圣");
        }else if ("3".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴三圣");
        }else if ("4".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴四圣");
        }else if ("5".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴五圣");
        }else if ("6".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴六圣");
        }else if ("7".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴七圣");
        }else if ("8".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴八圣");
        }else if ("9".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴九圣");
        }else if ("10".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴大圣");
        }else {
            holder.tv_credit.setVisibility(View.GONE);
        }
        holder.tv_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web screen gets the integer extra 7 under "webUrl", plus a fixed title.
                context.startActivity(new Intent(context, WebAcivity.class).putExtra("webUrl", 7).putExtra("title", "人品值"));
            }
        });


        holder.tv_pName.setText(bean.getNickname());
        holder.tv_pNum.setText(bean.getCreate_time());
        holder.tv_product_name.setText(bean.getTitle());
        // The title text is set but the view is hidden for every bean.
        holder.tv_product_name.setVisibility(View.GONE);
        new UserPrivacyModule(new Handler());
        if (!TextUtils.isEmpty(bean.getContent())) {
            holder.tv_product_content.setVisibility(View.VISIBLE);
            // An isdown of 1 means expanded: the line limit is effectively removed, and the toggle
            // shows the collapse label with an up icon.
            if (bean.getIsdown() == 1) {
                holder.tv_product_content.setMaxLines(10000);
                holder.ll_show.setVisibility(View.VISIBLE);
                holder.tv_show.setText(context.getResources().getString(R.string.community_h5_recover));
                holder.iv_show.setBackgroundResource(R.drawable.community_up);
            } else {
                // Collapsed rows show at most three lines. The toggle appears only for content of
                // 70 characters or more, so a 69-character body gets no toggle even if it wraps
                // past three lines.
                holder.tv_product_content.setMaxLines(3);
                if (bean.getContent().length() < 70) {
                    holder.ll_show.setVisibility(View.GONE);
                } else {
                    holder.ll_show.setVisibility(View.VISIBLE);
                    holder.tv_show.setText(context.getResources().getString(R.string.community_h5_launch));
                    holder.iv_show.setBackgroundResource(R.drawable.community_h5_launch);
                }
            }
            // A repost's body is prefixed with "@nickname:  ". A span covering exactly that prefix
            // applies a color whose alpha byte is zero, so the prefix takes up space but is not
            // visible, while tv_share_name shows the same text.
            if (bean.getIsshare() == 1) {
                String source_nick = "@" + bean.getSource_nickname() + ":  ";
                String content = source_nick + bean.getContent();
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), 0, source_nick.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_product_content.setText(style);
            } else {
                holder.tv_product_content.setText(bean.getContent());
            }
        } else {
            holder.ll_show.setVisibility(View.GONE);
            holder.tv_product_content.setVisibility(View.GONE);
        }
        holder.tv_share_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommunityPersonalDataActivity.class);
                intent.putExtra("userType", "2");
                intent.putExtra("data", bean);
                context.startActivity(intent);
            }
        });
        // Location is hidden only when both fields are empty. Otherwise the post's own location
        // wins, falling back to the source location.
        if (TextUtils.isEmpty(bean.getLocation()) && TextUtils.isEmpty(bean.getSource_location())) {
            holder.tv_location.setVisibility(View.GONE);
        } else {
            holder.tv_location.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getLocation())) {
                holder.tv_location.setText(bean.getLocation());
            } else {
                holder.tv_location.setText(bean.getSource_location());
            }
        }
        // isshare 1 gives the tinted content background, the divider, the repost name and the
        // share text if any. isshare 0 hides these on a white background. Any other value leaves
        // these views as the recycled row last had them.
        if (bean.getIsshare() == 1) {
            holder.ll_community_content.setBackgroundResource(R.color.input_bg_color);
            holder.line1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getShare_content())) {
                holder.tv_share_content.setVisibility(View.VISIBLE);
                holder.tv_share_content.setText(bean.getShare_content());
            } else {
                holder.tv_share_content.setVisibility(View.GONE);
            }
            holder.tv_share_name.setVisibility(View.VISIBLE);
            holder.tv_share_name.setText("@" + bean.getSource_nickname() + ":  ");
        } else if (bean.getIsshare() == 0) {
            holder.ll_community_content.setBackgroundResource(R.color.white);
            holder.line1.setVisibility(View.GONE);
            holder.tv_share_content.setVisibility(View.GONE);
            holder.tv_share_name.setVisibility(View.GONE);
        }

        holder.tv_flower_num.setText(bean.getFlowers_num() + "");
        holder.tv_like.setText(bean.getPraise_num() + "");
        holder.tv_reply.setText(bean.getReplies_num() + "");
        // With no pictures, the grid and the video views are hidden.
        if (bean.getPics().size() == 0) {
            holder.myGridView.setVisibility(View.GONE);
            holder.fragment_video.setVisibility(View.GONE);
            holder.videoImageView.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            // Every picture sets the same visibility flags, so the last entry's type decides what
            // shows. Pics of [image, video] end with the video thumbnail and a hidden grid, while
            // [video, image] end with the grid. getPics() is expected to be non-null, since size()
            // is called on it first.
            for (int i = 0; i < bean.getPics().size(); i++) {
                if ("2".equals(bean.getPics().get(i).getType())) {
                    holder.myGridView.setVisibility(View.GONE);
                    holder.fragment_video.setVisibility(View.VISIBLE);
                    holder.videoImageView.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    // A new resizer is built for each video entry. It loads the thumbnail from the
                    // video URL into this row's image view, showing empty_photo until it arrives.
                    mImageResizer = new ImageResizer(context, 200);
                    mImageResizer.setLoadingImage(R.drawable.empty_photo);
                    videoPath = (bean.getPics().get(i).getVideo());
                    holder.videoPath = videoPath;
                    mImageResizer.setPauseWork(false);
                    mImageResizer.loadImage(bean.getPics().get(i).getVideo(), holder.videoImageView);
                } else {
                    holder.myGridView.setVisibility(View.VISIBLE);
                    holder.fragment_video.setVisibility(View.GONE);
                    holder.videoImageView.setVisibility(View.GONE);
                    holder.videoIcon.setVisibility(View.GONE);
                    // Exactly one picture gets a single column; two or more use three columns.
                    if (bean.getPics().size() == 1) {
                        holder.myGridView.setNumColumns(1);
                    } else {
                        holder.myGridView.setNumColumns(3);
                    }
                    // The grid adapter is recreated on every bind and receives all of the bean's
                    // pictures, video entries included.
                    gAdapter = new CommunityGridViewAdapter(bean.getPics(), bean, context);
                    holder.myGridView.setAdapter(gAdapter);
                    holder.myGridView.setSelection(0);
                    holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int p_position, long id) {
                            // Opens the picture viewer with the bean and the tapped grid index,
                            // which is the index within getPics().
                            Intent intent = new Intent(FriendCircleListAdapter.this.context,
                                    CommunityDetailPicViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", bean);
                            bundle.putInt("position", p_position);
                            intent.putExtras(bundle);
                            FriendCircleListAdapter.this.context.startActivity(intent);
                        }
                    });
                }
            }
        }
        final ViewHolder viewHolder = holder;

        holder.tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label decides the new state, not the bean. A label equal to the
                // expand string sets isdown to 1, and anything else sets 0. notifyDataSetChanged
                // then re-binds, so the branch above applies the new line limit.
                if ((context.getResources().getString(R.string.community_h5_launch)).equals(viewHolder.tv_show.getText())) {
                    list.get(position).setIsdown(1);
                } else {
                    list.get(position).setIsdown(0);
                }
                notifyDataSetChanged();
            }
        });
        holder.tv_transmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SharesTowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.tv_flower_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static indices get this row's position before the send screen starts. The
                // topic id travels as a string extra.
                GroupCircleFriendActivity.oprate_position = position;
                GroupCircleFriendFragment.oprate_position = position;
                Intent intent = new Intent(context, SendCharactersActivity.class);
                intent.putExtra("topicId", bean.getId() + "");
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });
        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupCircleFriendActivity.oprate_position = position;
                GroupCircleFriendFragment.oprate_position = position;
                // The like request carries the bean id as text and the constructor's handler. No
                // counter is changed locally here.
                HomeModule.getInstance().praise(handler, bean.getId() + "", "1");
            }
        });
        // The row body, the body text and the share text all open the same post detail screen with
        // community_type 3, after recording the position.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupCircleFriendActivity.oprate_position = position;
                GroupCircleFriendFragment.oprate_position = position;
                Intent intent = new Intent(context, PostDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putInt("community_type", 3);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.tv_product_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupCircleFriendActivity.oprate_position = position;
                GroupCircleFriendFragment.oprate_position = position;
                Intent intent = new Intent(context, PostDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putInt("community_type", 3);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.tv_share_content.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupCircleFriendActivity.oprate_position = position;
                GroupCircleFriendFragment.oprate_position = position;
                Intent intent = new Intent(context, PostDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putInt("community_type", 3);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setList(List<CommunityDetailsBean> list) {
        // Stores the caller's list itself and re-binds all rows. Passing null makes getCount
        // return zero.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row. videoPath keeps this
     * row's video URL for the thumbnail click.
     */
    private class ViewHolder {
        LinearLayout rl_content;
        LinearLayout ll_show;
        TextView tv_product_name;
        TextView tv_product_content;
        CircleImageView iv_img;
        TextView tv_share_name;
        ImageView iv_show;
        TextView tv_pName;
        TextView tv_pNum;
        TextView tv_credit;
        ImageView iv_delete;
        TextView tv_share_content;
        TextView tv_transmit;
        TextView tv_flower_num;
        TextView tv_like;
        TextView tv_reply;
        TextView tv_show;
        View line1;
        GridViewExtend myGridView;
        TextView tv_location;
        FrameLayout fragment_video;
        RecyclingImageView videoImageView;
        ImageView videoIcon;
        LinearLayout ll_community_content;
        String videoPath;

    }
}
