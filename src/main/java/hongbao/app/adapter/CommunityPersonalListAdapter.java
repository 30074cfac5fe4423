/*
 * Binds each community post in list to a row: avatar, name, time, level badge, expandable text,
 * location, an optional reshared-post block, counters, and either a picture grid or a video
 * thumbnail. setList replaces the data and redraws. Each getView call then re-attaches every
 * listener, so each one captures that row's post and position. Actions on a post first store the
 * row index in the static CommunityActivity.oprate_position. They then start another activity,
 * call back into CommunityActivity, or send a praise request with the handler given to the
 * constructor. The expand state lives in each bean's isdown flag, so it survives row recycling.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewActivity;
import hongbao.app.activity.groupActivity.SendCharactersActivity;
import hongbao.app.activity.groupActivity.SharesTowActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.util.ImageResizer;
import hongbao.app.util.Utils;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.RecyclingImageView;

import java.util.List;

public class CommunityPersonalListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set only through setList. Until then it is null and getCount reports zero rows.
     */
    public List<CommunityDetailsBean> list;
    /**
     * Overwritten by every getView call with the post being bound, so it holds whichever row was
     * bound last. The listeners use the final local copy instead.
     */
    private CommunityDetailsBean videoPath;
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;
    /**
     * Replaced by the handler passed to the constructor. That handler is what the praise request
     * receives.
     */
    public Handler handler = new Handler();
    CommunityGridViewAdapter gAdapter;
    /**
     * Recreated for each video picture that getView binds.
     */
    private ImageResizer mImageResizer;
    private CommunityPicAdapter picAdapter;

    /**
     * list stays null here, so nothing renders until setList is called.
     */
    public CommunityPersonalListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself rather than the bean, or 0 when no list has been set.
        return list == null ? 0 : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final CommunityDetailsBean videoPath = this.videoPath = list.get(position); // the row's own post for its buttons
        // A new row inflates the layout and caches every child view in a ViewHolder on the row's
        // tag. A recycled row reuses those lookups, so every view state below must be set on each
        // pass or it keeps the previous post's value.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.communitylist_item, null);
            holder.rl_content = (LinearLayout) convertView.findViewById(R.id.rl_content);
            holder.iv_img = (CircleImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_share_name = (TextView) convertView.findViewById(R.id.iv_share_img);
            holder.ll_community_content = (LinearLayout) convertView.findViewById(R.id.ll_community_content);
            holder.line1 = convertView.findViewById(R.id.view_lines1);
            // The avatar is drawn as a rounded rectangle with corner value 5 rather than as a
            // circle.
            holder.iv_img.setIsCircle(false);
            holder.iv_img.setRoundRect(5);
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
            holder.tv_flower_num = (TextView) convertView.findViewById(R.id.tv_fllower);
            holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
            holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.myGridView = (GridViewExtend) convertView.findViewById(R.id.my_gridview);
            holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            holder.tv_credit = (TextView) convertView.findViewById(R.id.tv_credit);
            holder.fragment_video = (FrameLayout) convertView.findViewById(R.id.fragment_video);
            holder.videoImageView = ((RecyclingImageView) convertView.findViewById(R.id.video_image));
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Long press copies the currently shown text to the clipboard. Returning false leaves the
        // event unconsumed.
        holder.tv_product_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String tv_product_content = holder.tv_product_content.getText().toString();
                Utils.CopyToBoard(context, tv_product_content);
                return false;
            }
        });
        holder.tv_share_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String tv_share_content = holder.tv_share_content.getText().toString();
                Utils.CopyToBoard(context, tv_share_content);
                return false;
            }
        });
        //设置头像
        String img = videoPath.getHeadpic();
        // Posts without an avatar URL get the bundled default image decoded from resources.
        // Otherwise Glide loads the URL and caches it on disk.
        if (TextUtils.isEmpty(img)) {
            Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.community_default_s);
            holder.iv_img.setImageBitmap(bit);
        } else {
            Glide.with(context)
                    .load(img).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv_img);
        }
        // Both are reset on every bind because a recycled row may have hidden the badge for an
        // unknown level.
        holder.iv_delete.setVisibility(View.VISIBLE);
        holder.tv_credit.setVisibility(View.VISIBLE);
        // Type "110" colours the name and text red. Any other type uses a blue name and black
        // text.
        if ("110".equals(videoPath.getType())) {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_red));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.community_red));
        } else {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_blue));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.black));
            new UserPrivacyModule(new Handler());
        }
        //把服务器返回的等级编号转换为显示文字
        holder.tv_credit.setText(videoPath.getLevel());
        if ("1".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴小圣");
        } else if ("2".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴二圣");
        } else if ("3".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴三圣");
        } else if ("4".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴四圣");
        } else if ("5".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴五圣");
        } else if ("6".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴六圣");
        } else if ("7".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴七圣");
        } else if ("8".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴八圣");
        } else if ("9".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴九圣");
        } else if ("10".equals(videoPath.getLevel())) {
            holder.tv_credit.setText("等级：猴大圣");
        } else {
            holder.tv_credit.setVisibility(View.GONE);
        }
        // Tapping the badge opens the web screen with webUrl 7 and a fixed title.
        holder.tv_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //等级
                context.startActivity(new Intent(context, WebAcivity.class)
                        .putExtra("webUrl", 7)
                        .putExtra("title", "人品值"));
            }
        });
        // Checked after the type branch, so a source_type of "110" turns the text red even when
        // type chose black.
        if ("110".equals(videoPath.getSource_type())) {
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.community_red));
        }
        holder.tv_pName.setText(videoPath.getNickname());
        holder.tv_pNum.setText(videoPath.getCreate_time());
        holder.tv_product_name.setText(videoPath.getTitle());
        // The title text is set but the view is hidden on every bind.
        holder.tv_product_name.setVisibility(View.GONE);

        // The tap records the row index and hands this row's post to CommunityActivity.oprateTopic
        // with code 4. context must be a CommunityActivity here or the cast throws
        // ClassCastException.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityActivity.oprate_position = position;
                ((CommunityActivity) context).oprateTopic(videoPath, 4);
            }
        });

        // Collapsed text (isdown not 1) is capped at 3 lines and shows the expand toggle only at
        // 70 or more characters: 69 characters hides it, 70 shows it. Expanded text (isdown 1)
        // gets a 10000-line cap and the collapse label. Empty content hides both the text and the
        // toggle.
        if (!TextUtils.isEmpty(videoPath.getContent())) {
            holder.tv_product_content.setVisibility(View.VISIBLE);
            if (videoPath.getIsdown() == 1) {
                holder.tv_product_content.setMaxLines(10000);
                holder.ll_show.setVisibility(View.VISIBLE);
                holder.tv_show.setText(context.getResources().getString(R.string.community_h5_recover));
                holder.iv_show.setBackgroundResource(R.drawable.community_up);
            } else {
                holder.tv_product_content.setMaxLines(3);
                if (videoPath.getContent().length() < 70) {
                    holder.ll_show.setVisibility(View.GONE);
                } else {
                    holder.ll_show.setVisibility(View.VISIBLE);
                    holder.tv_show.setText(context.getResources().getString(R.string.community_h5_launch));
                    holder.iv_show.setBackgroundResource(R.drawable.community_h5_launch);
                }

            }
            holder.tv_product_content.setText(videoPath.getContent());
        } else {
            holder.ll_show.setVisibility(View.GONE);
            holder.tv_product_content.setVisibility(View.GONE);
        }

        // Opens the community page of the reshared post's author. communityType is "1" when the
        // logged-in account id equals the source account id, and "2" otherwise.
        holder.tv_share_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommunityActivity.class);
                UserPrivacyModule userPrivacyModule = new UserPrivacyModule(new Handler());
                String accountId = userPrivacyModule.Load().getAccountId();
                String communityType = "";
                if (accountId.equals(videoPath.getSource_accountId())) {
                    //说明是自己的圈子
                    communityType = "1";
                } else {
                    communityType = "2";
                }
                intent.putExtra("uid", videoPath.getSource_uid() + "");
                intent.putExtra("img", videoPath.getSource_headpic());
                intent.putExtra("nickName", videoPath.getSource_nickname());
                intent.putExtra("accountId", videoPath.getSource_accountId());
                intent.putExtra("admin", videoPath.getSource_type());
                intent.putExtra("communityType", communityType);
                context.startActivity(intent);
            }
        });
        // The post's own location wins. The source location shows only when the own location is
        // empty, and the view hides when both are empty.
        if (TextUtils.isEmpty(videoPath.getLocation()) && TextUtils.isEmpty(videoPath.getSource_location())) {
            holder.tv_location.setVisibility(View.GONE);
        } else {
            holder.tv_location.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(videoPath.getLocation())) {
                holder.tv_location.setText(videoPath.getLocation());

            } else {
                holder.tv_location.setText(videoPath.getSource_location());
            }
        }
        //验证IsShare就知道主帖是否挂了分享帖
        if (videoPath.getIsshare() == 1) {
            holder.ll_community_content.setBackgroundResource(R.color.input_bg_color);
            holder.line1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(videoPath.getShare_content())) {
                holder.tv_share_content.setVisibility(View.VISIBLE);
                holder.tv_share_content.setText(videoPath.getShare_content());
            } else {
                holder.tv_share_content.setVisibility(View.GONE);
            }


            holder.tv_share_name.setVisibility(View.VISIBLE);
            holder.tv_share_name.setText("@" + videoPath.getSource_nickname() + ":");

        } else if (videoPath.getIsshare() == 0) {
            holder.ll_community_content.setBackgroundResource(R.color.white);
            holder.line1.setVisibility(View.GONE);
            holder.tv_share_content.setVisibility(View.GONE);
            holder.tv_share_name.setVisibility(View.GONE);
        }
        //点赞等互动效果
        holder.tv_flower_num.setText(videoPath.getFlowers_num() + "");
        // Counters are turned into strings by appending an empty string. setText with a bare int
        // would be read as a resource id.
        holder.tv_like.setText(videoPath.getPraise_num() + "");
        holder.tv_reply.setText(videoPath.getReplies_num() + "");
        //图片数据处理
        if (videoPath.getPics().size() == 0) {
            // A post with no pictures hides both the grid and every video view.
            holder.myGridView.setVisibility(View.GONE);
            holder.fragment_video.setVisibility(View.GONE);
            holder.videoImageView.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            // Each picture rewrites the same views, so the last entry decides what shows: type "2"
            // switches to the video thumbnail, any other type to the grid. For example, pics
            // [image, video] ends showing the thumbnail and no grid.
            for (int i = 0; i < videoPath.getPics().size(); i++) {
                if (("2").equals(videoPath.getPics().get(i).getType())) {
                    holder.myGridView.setVisibility(View.GONE);
                    holder.fragment_video.setVisibility(View.VISIBLE);
                    holder.videoImageView.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    // A fresh resizer with size 200 is built for each video entry. It shows
                    // empty_photo until the image from getVideo() loads, and runs unpaused.
                    mImageResizer = new ImageResizer(context, 200);
                    //设置默认图片
                    mImageResizer.setLoadingImage(R.drawable.empty_photo);
                    mImageResizer.setPauseWork(false);
                    // this.videoPath was set to the same bean at the top of getView, so this reads
                    // the current row's picture.
                    mImageResizer.loadImage(this.videoPath.getPics().get(i).getVideo(), holder.videoImageView);
                } else {
                    holder.myGridView.setVisibility(View.VISIBLE);
                    holder.fragment_video.setVisibility(View.GONE);
                    holder.videoImageView.setVisibility(View.GONE);
                    holder.videoIcon.setVisibility(View.GONE);
                    // The column count follows the total picture count: one picture uses a single
                    // column, two or more use three.
                    if (videoPath.getPics().size() == 1) {
                        holder.myGridView.setNumColumns(1);
                    } else {
                        holder.myGridView.setNumColumns(3);
                    }
                    // The grid adapter is rebuilt from the full picture list, video entries
                    // included, for each non-video entry the loop meets.
                    gAdapter = new CommunityGridViewAdapter(videoPath.getPics(), videoPath, context);
                    holder.myGridView.setAdapter(gAdapter);
                    holder.myGridView.setSelection(0);
                    // The tapped cell's index shadows the row position here and goes to the viewer
                    // with the whole post under "bean".
                    holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        /**
                         * 点击查看大图
                         */
                        public void onItemClick(AdapterView<?> parent, View v,
                                                int position, long id) {
                            Intent intent = new Intent(context, CommunityDetailPicViewActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("bean", videoPath);
                            b.putInt("position", position);
                            intent.putExtras(b);
                            context.startActivity(intent);
                        }
                    });
                }

            }

        }

        // The label is compared with the expand string: a match sets isdown 1, anything else sets
        // 0. notifyDataSetChanged then re-runs getView, which applies the new line cap and label.
        holder.tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context.getResources().getString(R.string.community_h5_launch).equals(holder.tv_show.getText())) {
                    list.get(position).setIsdown(1);
                } else {
                    list.get(position).setIsdown(0);
                }
                notifyDataSetChanged();
            }
        });


        //转发
        holder.tv_transmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forwarding screen receives the whole post bean, which must be Serializable
                // for putSerializable.
                Intent intent = new Intent(context, SharesTowActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("bean", videoPath);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });

        // Records the row index, then opens SendCharactersActivity for this post's id with type
        // "1".
        holder.tv_flower_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityActivity.oprate_position = position;
                Intent intent = new Intent(context, SendCharactersActivity.class);
                intent.putExtra("topicId", videoPath.getId() + "");
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });

        // oprate_position is stored before the praise request for this post id, with type "1", is
        // sent through the constructor's handler.
        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityActivity.oprate_position = position;
                HomeModule.getInstance().praise(handler, videoPath.getId() + "", "1");
            }
        });
        //进入详情
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row body, the post text and the shared text each open PostDetailActivity
                // with this post, type "2" and community_type 1.
                CommunityActivity.oprate_position = position;
                Intent intent = new Intent(context, PostDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("bean", videoPath);
                b.putString("type", "2");
                b.putInt("community_type", 1);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
        holder.tv_product_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityActivity.oprate_position = position;
                Intent intent = new Intent(context, PostDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("bean", videoPath);
                b.putString("type", "2");
                b.putInt("community_type", 1);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
        holder.tv_share_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityActivity.oprate_position = position;
                Intent intent = new Intent(context, PostDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("bean", videoPath);
                b.putString("type", "2");
                b.putInt("community_type", 1);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 设置数据并刷新列表
     *
     * @param list
     */
    public void setList(List<CommunityDetailsBean> list) {
        // The caller's list is kept by reference, so later edits to it show at the next redraw.
        this.list = list;
        this.notifyDataSetChanged();
    }


    /**
     * Holds one row's child views, looked up once at inflation, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        CircleImageView iv_img;
        TextView tv_pName, tv_pNum, tv_product_content, tv_product_name,
                tv_transmit, tv_flower_num, tv_like, tv_reply, tv_show, tv_location;
        GridViewExtend myGridView;
        TextView tv_share_name, tv_share_content, tv_credit;
        ImageView iv_delete, videoIcon, iv_show;
        LinearLayout rl_content, ll_community_content, ll_show;
        View line1;
        FrameLayout fragment_video;
        VideoView videoView;
        RecyclingImageView videoImageView;

    }
}
