package hongbao.app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetail;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewActivity;
import hongbao.app.activity.groupActivity.CommunityPersonalDataActivity;
import hongbao.app.activity.groupActivity.SendCharactersActivity;
import hongbao.app.activity.groupActivity.SharesTowActivity;
import hongbao.app.activity.groupActivity.VideoPlayActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityNews;
import hongbao.app.activity.hongBaoActivity.PandoraDetailActivity1;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageResizer;
import hongbao.app.util.PxToDp;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.RecyclingImageView;

import java.util.List;

/**
 * 广场动态适配器
 */
public class CommunityListAdapter extends BaseAdapter {

    public List<CommunityDetailsBean> list;

    /**
     * This default handler is replaced by the one passed to the constructor, and it is the handler
     * that read and praise requests are posted with.
     */
    public Handler handler = new Handler();
    private Context context;
    private String speake;
    CommunityGridViewAdapter gAdapter;
    private ImageResizer mImageResizer;
    private CommunityPicAdapter picAdapter;
    private ViewGroup.LayoutParams lp;
    private MediaController mediaController;
    private String videoPath, newsVideoPath;
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;

    /**
     * speake decides where an avatar tap leads; only "1" opens the personal data screen.
     */
    public CommunityListAdapter(Context context, Handler handler, String speake) {
        this.context = context;
        this.handler = handler;
        this.speake = speake;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getView is only called after setList has provided data.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position, not the bean, and returns 0 when there is no list.
        return list == null ? 0 : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CommunityDetailsBean bean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.communitylist_item, null);
            holder.rl_content = (LinearLayout) convertView
                    .findViewById(R.id.rl_content);
            holder.iv_img = (CircleImageView) convertView.findViewById(R.id.iv_pic);//头像
            holder.tv_share_name = (TextView) convertView.findViewById(R.id.iv_share_img);//分享的作者
            holder.ll_community_content = (LinearLayout) convertView.findViewById(R.id.ll_community_content);
            holder.line1 = convertView.findViewById(R.id.view_lines1);
            // The avatar is drawn as a rounded rectangle with radius 5 instead of a circle.
            holder.iv_img.setIsCircle(false);
            holder.iv_img.setRoundRect(5);
            holder.tv_pName = (TextView) convertView.findViewById(R.id.tv_pName);//头像的姓名
            holder.tv_pNum = (TextView) convertView.findViewById(R.id.tv_pNum);//发送时间
            holder.iv_delete = (ImageView) convertView
                    .findViewById(R.id.iv_delete);//删除
            holder.tv_share_content = (TextView) convertView.findViewById(R.id.tv_share_content);//分享看到的内容
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);//活动的标题
            holder.tv_product_content = (TextView) convertView
                    .findViewById(R.id.tv_product_content);//内容
            holder.ll_show = (LinearLayout) convertView.findViewById(R.id.ll_show);//收起
            holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);//收起
            holder.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);//收起
            holder.tv_transmit = (TextView) convertView
                    .findViewById(R.id.tv_transmit);//转发
            holder.tv_lable = (TextView) convertView
                    .findViewById(R.id.tv_lable);//转发的标签
            holder.tv_credit = (TextView) convertView
                    .findViewById(R.id.tv_credit);//诚信值
            holder.tv_flower_num = (TextView) convertView
                    .findViewById(R.id.tv_fllower);//鲜花
            holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);//喜欢
            holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);//回复
            holder.myGridView = (GridViewExtend) convertView
                    .findViewById(R.id.my_gridview);
            holder.tv_location = (TextView) convertView
                    .findViewById(R.id.tv_location);//位置
            holder.view_lines2 = convertView.findViewById(R.id.view_lines2);
            holder.view_lines3 = convertView.findViewById(R.id.view_lines3);
            holder.rl_community_manager = (RelativeLayout) convertView.findViewById(R.id.rl_community_manager);
            holder.videoView = (VideoView) convertView.findViewById(R.id.videoView);
            holder.fragment_video = (FrameLayout) convertView.findViewById(R.id.fragment_video);
            holder.videoImageView = (RecyclingImageView) convertView.findViewById(R.id.video_image);
            // This listener is attached once, when the row view is inflated. It reads the
            // adapter-wide videoPath at tap time, and that field holds the path from the most
            // recent video row bound.
            holder.videoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("VideoPath", videoPath);
                    context.startActivity(intent);
                }
            });
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);

            holder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);//资讯title
            holder.tv_news_nickname = (TextView) convertView.findViewById(R.id.tv_news_nickname);//资讯来源
            holder.tv_news_content_title = (TextView) convertView.findViewById(R.id.tv_news_content_title);//资讯title
            holder.iv_news_content_title = (ImageView) convertView.findViewById(R.id.iv_news_content_title);//资讯图片（左）
            holder.ll_news_showflag_two = (LinearLayout) convertView.findViewById(R.id.ll_news_showflag_two);
            holder.view_lines1 = convertView.findViewById(R.id.view_lines1);
            holder.ll_news_video = (RelativeLayout) convertView.findViewById(R.id.ll_news_video);//视频播放
            holder.news_vv_video = (VideoView) convertView.findViewById(R.id.news_vv_video);//video
            holder.news_video_icon = (ImageView) convertView.findViewById(R.id.news_video_icon);//video Icon
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every visibility, enabled and clickable state that the branches
        // below change is first put back to its default here; otherwise a row would keep the
        // layout of whichever bean it showed before. An exception thrown by any line in this block
        // skips all the resets after it, so keep that in mind when reordering them.
        try {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.tv_credit.setVisibility(View.GONE);
            holder.rl_community_manager.setVisibility(View.GONE);
            holder.view_lines2.setVisibility(View.VISIBLE);
            holder.view_lines3.setVisibility(View.GONE);
            holder.tv_product_name.setVisibility(View.GONE);
            holder.tv_product_content.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.tv_product_name.setEnabled(true);
            holder.tv_product_name.setClickable(true);
            holder.tv_product_content.setEnabled(true);
            holder.tv_product_content.setClickable(true);
            holder.tv_pName.setEnabled(true);
            holder.tv_pName.setClickable(true);
            holder.iv_img.setEnabled(true);
            holder.iv_img.setClickable(true);
            holder.rl_content.setClickable(true);
            holder.rl_content.setEnabled(true);
            holder.tv_flower_num.setVisibility(View.GONE);
            holder.ll_community_content.setVisibility(View.VISIBLE);
            holder.fragment_video.setVisibility(View.GONE);
            holder.rl_title.setVisibility(View.VISIBLE);
            holder.tv_news_nickname.setVisibility(View.GONE);
            holder.tv_news_content_title.setVisibility(View.GONE);
            holder.iv_news_content_title.setVisibility(View.GONE);
            holder.ll_news_showflag_two.setVisibility(View.GONE);
            holder.view_lines1.setVisibility(View.VISIBLE);
            holder.ll_news_video.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.getReadflag();
        String headPic = bean.getHeadpic();
        final String beanTitle = bean.getTitle();

        // An empty or null avatar URL falls back to the bundled default bitmap, decoded on every
        // bind. Any other URL goes through Glide with full disk caching.
        if (TextUtils.isEmpty(headPic)) {
            Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.community_default_s);
            holder.iv_img.setImageBitmap(bit);
        } else {
            Glide.with(context).load(headPic).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img);
        }
        //点击头像查看个人信息
        if ("1".equals(speake)) {
            holder.iv_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CommunityPersonalDataActivity.class);
                    intent.putExtra("userType", "1");
                    intent.putExtra("data", bean);
                    context.startActivity(intent);
                }
            });

        } else {
            holder.iv_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening a profile from the avatar resets the shared operation position to
                    // -1.
                    CommunityDetail.oprate_position = -1;
                    Intent intent = new Intent(context, CommunityActivity.class);
                    String communityType;
                    UserPrivacyModule userPrivacyModule = new UserPrivacyModule(new Handler());
                    String accountId = userPrivacyModule.Load().getAccountId();
                    // communityType is "1" when the logged-in account posted this row and "2"
                    // otherwise. The stored accountId must be non-null because equals is called on
                    // it.
                    if (accountId.equals(bean.getAccountId())) {
                        communityType = "1";
                    } else {
                        communityType = "2";
                    }
                    intent.putExtra("uid", bean.getUid() + "");
                    intent.putExtra("img", bean.getHeadpic());
                    intent.putExtra("nickName", bean.getNickname());
                    intent.putExtra("accountId", bean.getAccountId());
                    intent.putExtra("admin", bean.getType());
                    intent.putExtra("communityType", communityType);
                    context.startActivity(intent);
                }
            });
        }
        //话题
        if ("2".equals(bean.getTopicType())) {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_blue));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.black));
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_credit.setVisibility(View.GONE);
            holder.tv_flower_num.setVisibility(View.GONE);
            holder.tv_product_content.setVisibility(View.GONE);
            holder.tv_product_content.setText(beanTitle);
            holder.iv_img.setClickable(false);
            holder.iv_img.setEnabled(false);
            holder.tv_product_name.setClickable(false);
            holder.tv_product_name.setEnabled(false);

            // Showflag "2" is the news layout: the left image and title block replace the content
            // block, the grid and the divider. Flags "1", "3" and "5" only swap the header for the
            // source nickname.
            if ("1".equals(bean.getShowflag())) {
                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());

            } else if ("5".equals(bean.getShowflag())) {

                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());
            } else if ("2".equals(bean.getShowflag())) {

                holder.ll_community_content.setVisibility(View.GONE);
                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());
                holder.ll_news_showflag_two.setVisibility(View.VISIBLE);
                holder.tv_news_content_title.setVisibility(View.VISIBLE);
                holder.iv_news_content_title.setVisibility(View.VISIBLE);
                holder.myGridView.setVisibility(View.GONE);
                holder.tv_product_content.setVisibility(View.GONE);
                holder.view_lines1.setVisibility(View.GONE);
                holder.tv_product_name.setVisibility(View.GONE);

            } else if ("3".equals(bean.getShowflag())) {

                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());

            } else if ("4".equals(bean.getShowflag())) {

                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());
                holder.myGridView.setVisibility(View.GONE);
                holder.ll_news_video.setVisibility(View.VISIBLE);

            }
        } else if ("3".equals(bean.getTopicType())) {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_blue));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.black));
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_credit.setVisibility(View.GONE);
            holder.tv_flower_num.setVisibility(View.GONE);
            holder.tv_product_content.setVisibility(View.GONE);
            holder.tv_product_content.setText(beanTitle);
            holder.iv_img.setClickable(false);
            holder.iv_img.setEnabled(false);
            holder.tv_product_name.setClickable(false);
            holder.tv_product_name.setEnabled(false);

            if ("1".equals(bean.getShowflag())) {

                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());

            } else if ("2".equals(bean.getShowflag())) {

                holder.ll_community_content.setVisibility(View.GONE);
                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());
                holder.ll_news_showflag_two.setVisibility(View.VISIBLE);
                holder.tv_news_content_title.setVisibility(View.VISIBLE);
                holder.iv_news_content_title.setVisibility(View.VISIBLE);
                holder.myGridView.setVisibility(View.GONE);
                holder.tv_product_content.setVisibility(View.GONE);
                holder.view_lines1.setVisibility(View.GONE);
                holder.tv_product_name.setVisibility(View.GONE);

            } else if ("3".equals(bean.getShowflag())) {

                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());

            }

        } else if ("4".equals(bean.getTopicType())) {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_blue));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.black));
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_credit.setVisibility(View.GONE);
            holder.tv_flower_num.setVisibility(View.GONE);
            holder.tv_product_content.setVisibility(View.GONE);
            holder.tv_product_content.setText(beanTitle);
            holder.iv_img.setClickable(false);
            holder.iv_img.setEnabled(false);
            holder.tv_product_name.setClickable(false);
            holder.tv_product_name.setEnabled(false);

            if ("1".equals(bean.getShowflag())) {

                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());

            } else if ("2".equals(bean.getShowflag())) {

                holder.ll_community_content.setVisibility(View.GONE);
                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());
                holder.ll_news_showflag_two.setVisibility(View.VISIBLE);
                holder.tv_news_content_title.setVisibility(View.VISIBLE);
                holder.iv_news_content_title.setVisibility(View.VISIBLE);
                holder.myGridView.setVisibility(View.GONE);
                holder.tv_product_content.setVisibility(View.GONE);
                holder.view_lines1.setVisibility(View.GONE);
                holder.tv_product_name.setVisibility(View.GONE);

            } else if ("3".equals(bean.getShowflag())) {

                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getTopicSource());
            }
        } else if ("110".equals(bean.getType())) {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_red));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.community_red));
            holder.iv_delete.setVisibility(View.GONE);
            holder.rl_community_manager.setVisibility(View.GONE);
            holder.view_lines2.setVisibility(View.GONE);
            holder.tv_credit.setVisibility(View.GONE);
            holder.view_lines3.setVisibility(View.VISIBLE);
            holder.tv_product_content.setClickable(false);
            holder.tv_product_content.setEnabled(false);
            holder.tv_pName.setEnabled(false);
            holder.tv_pName.setClickable(false);
            holder.iv_img.setClickable(false);
            holder.iv_img.setEnabled(false);
            holder.rl_content.setClickable(false);
            holder.rl_content.setEnabled(false);

        } else if ("1".equals(bean.getReadflag())) {
            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_blue));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.black));
        }

        //诚信值
        holder.tv_credit.setText(bean.getCredit_label_name());

        // The credit value picks the badge background, and "0" uses plain white. Any other value
        // keeps the background left from the view's previous binding.
        if ("1".equals(bean.getCredit())) {
            holder.tv_credit.setBackgroundResource(R.drawable.my_infor_character_value_bg);
        } else if ("2".equals(bean.getCredit())) {
            holder.tv_credit.setBackgroundResource(R.drawable.my_infor_character_value_bg1);
        } else if ("3".equals(bean.getCredit())) {
            holder.tv_credit.setBackgroundResource(R.drawable.my_infor_character_value_bg2);
        } else if ("4".equals(bean.getCredit())) {
            holder.tv_credit.setBackgroundResource(R.drawable.my_infor_character_value_bg3);
        } else if ("0".equals(bean.getCredit())) {
            holder.tv_credit.setBackgroundResource(R.color.white);
        }

        // The level text replaces the credit label set just above. Any level outside "1" to "10",
        // including null, hides the badge.
        if ("1".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴小圣");
        } else if ("2".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴二圣");
        } else if ("3".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴三圣");
        } else if ("4".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴四圣");
        } else if ("5".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴五圣");
        } else if ("6".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴六圣");
        } else if ("7".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴七圣");
        } else if ("8".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴八圣");
        } else if ("9".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴九圣");
        } else if ("10".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴大圣");
        } else {
            holder.tv_credit.setVisibility(View.GONE);
        }

        holder.tv_credit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebAcivity.class).putExtra("webUrl", 7).putExtra("title", "人品值"));
            }
        });
        //话题来源
        if ("110".equals(bean.getSource_type())) {
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.community_red));
        }

        holder.tv_pName.setText(bean.getNickname());
        holder.tv_pNum.setText(bean.getCreate_time());
        holder.tv_product_name.setText(bean.getTitle());
        // The product title is hidden for every row at this point; only the branches below decide
        // it again.
        holder.tv_product_name.setVisibility(View.GONE);

        //删除帖子
        holder.iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // oprate_position is static and shared by all rows. It is set before the next
                // screen or request starts so that the later result can be applied to this row.
                CommunityDetail.oprate_position = position;
                ((hongbao.app.pops.TopicOpratePop.Host) context).oprateTopic(bean, 1);
            }
        });

        //判断标签
        if ("1".equals(bean.getLabel())) {
            // The label badge shows only on labelled rows that are not shares. This matches the
            // branch that indents the content for the badge below.
            if (bean.getIsshare() == 1) {
                holder.tv_lable.setVisibility(View.GONE);
            } else {
                holder.tv_lable.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_lable.setVisibility(View.GONE);
        }
        // When both content and title are empty, the content and its toggle are hidden, and no
        // text is set on this bind.
        if (TextUtils.isEmpty(bean.getContent()) && TextUtils.isEmpty(bean.getTitle())) {
            holder.ll_show.setVisibility(View.GONE);
            holder.tv_product_content.setVisibility(View.GONE);
        } else {
            // News rows (showflag "2") hide the content, title, grid and divider even when text
            // exists; their title is shown by the news block instead.
            if ("2".equals(bean.getShowflag())) {
                holder.tv_product_content.setVisibility(View.GONE);
                holder.tv_product_name.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.view_lines1.setVisibility(View.GONE);
            } else {
                holder.tv_product_content.setVisibility(View.VISIBLE);
                if (bean.getIsdown() == 1) {
                    // An expanded row lifts the line cap to 10000 and shows the "recover" label
                    // with the up arrow.
                    holder.tv_product_content.setMaxLines(10000);
                    holder.ll_show.setVisibility(View.VISIBLE);
                    holder.tv_show.setText(context.getResources().getString(R.string.community_h5_recover));
                    holder.iv_show.setBackgroundResource(R.drawable.community_up);
                } else {
                    holder.tv_product_content.setMaxLines(3);
                    // A collapsed row shows at most 3 lines. The expand toggle appears only when
                    // the content has 70 or more characters, and a null content counts as short.
                    if (bean.getContent() == null || bean.getContent().length() < 70) {
                        holder.ll_show.setVisibility(View.GONE);
                    } else {
                        holder.ll_show.setVisibility(View.VISIBLE);
                        holder.tv_show.setText(context.getResources().getString(R.string.community_h5_launch));
                        holder.iv_show.setBackgroundResource(R.drawable.community_h5_launch);
                    }
                }

                if (bean.getIsshare() == 1) {
                    // String concatenation turns a null source nickname into the text "@null: ".
                    String source_nick = "@" + bean.getSource_nickname() + ": ";
                    if ("2".equals(bean.getSourceTopicType())) {//分享是话题
                        String shareNewsContent = source_nick + bean.getTitle();
                        SpannableString sb = new SpannableString(shareNewsContent);
                        sb.setSpan(new AbsoluteSizeSpan(PxToDp.sp2px(context, 14)), 0,
                                shareNewsContent.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
                        // Painting the "@nick: " prefix fully transparent keeps its width in the
                        // line but hides the text; the visible name comes from tv_share_name. The
                        // span runs from 0 to source_nick.length(). For example, "@Tom: " covers 6
                        // characters.
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), 0, source_nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_product_content.setText(sb, TextView.BufferType.SPANNABLE);// 显示
                    } else {
                        String shareContent = source_nick + bean.getContent();
                        SpannableString sb = new SpannableString(shareContent);
                        sb.setSpan(new AbsoluteSizeSpan(PxToDp.sp2px(context, 14)), 0, shareContent.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), 0, source_nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_product_content.setText(sb, TextView.BufferType.SPANNABLE);// 显示
                    }

                } else if ("1".equals(bean.getLabel())) {
                    // The leading spaces indent the first line of content on labelled, unshared
                    // rows, which are the same rows that show tv_lable.
                    holder.tv_product_content.setText("       " + bean.getContent());
                } else {
                    // Topic and red packet rows show the title in the content view; all other rows
                    // show the content.
                    if ("2".equals(bean.getTopicType()) || "3".equals(bean.getTopicType())) {
                        if ("2".equals(bean.getShowflag())) {
                            holder.tv_product_content.setVisibility(View.GONE);
                        }
                        holder.tv_product_content.setText(bean.getTitle());
                    } else {
                        holder.tv_product_content.setText(bean.getContent());
                    }
                }
            }
        }
        //点击分享的作者
        holder.tv_share_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(bean.getSourceTopicType())) {//分享是话题
                    // The read request is sent before the detail screen opens, with the topic id
                    // and the device id.
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getTopicSource());
                    context.startActivity(intent);
                } else {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    CommunityDetail.oprate_position = -1;
                    Intent intent = new Intent(context, CommunityActivity.class);
                    String communityType;
                    UserPrivacyModule userPrivacyModule = new UserPrivacyModule(new Handler());
                    String accountId = userPrivacyModule.Load().getAccountId();
                    if (accountId.equals(bean.getAccountId())) {
                        communityType = "1";
                    } else {
                        communityType = "2";
                    }
                    intent.putExtra("uid", bean.getUid() + "");
                    intent.putExtra("img", bean.getHeadpic());
                    intent.putExtra("nickName", bean.getNickname());
                    intent.putExtra("accountId", bean.getAccountId());
                    intent.putExtra("admin", bean.getType());
                    intent.putExtra("communityType", communityType);
                    context.startActivity(intent);
                }
            }
        });

        // The location line is hidden only when both locations are empty. The row's own location
        // wins over the source location.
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

        // Only isshare values 0 and 1 are handled; any other value leaves the share views as the
        // recycled row had them.
        if (bean.getIsshare() == 1) {//分享
            holder.ll_community_content.setBackgroundResource(R.color.input_bg_color);
            holder.line1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getShare_content())) {
                holder.tv_share_content.setVisibility(View.VISIBLE);
                holder.tv_share_content.setText(bean.getShare_content());
            } else {
                holder.tv_share_content.setVisibility(View.GONE);
            }
            holder.tv_share_name.setVisibility(View.VISIBLE);
            // The share author label keeps the visible "@name:" that the transparent span hides
            // inside the content text.
            holder.tv_share_name.setText("@" + bean.getSource_nickname() + ":  ");
        } else if (bean.getIsshare() == 0) {//未分享
            holder.ll_community_content.setBackgroundResource(R.color.white);
            holder.line1.setVisibility(View.GONE);
            holder.tv_share_content.setVisibility(View.GONE);
            holder.tv_share_name.setVisibility(View.GONE);
        }

        // Counts are ints, so concatenating them with "" turns them into text.
        holder.tv_flower_num.setText("" + bean.getFlowers_num());
        holder.tv_like.setText("" + bean.getPraise_num());
        holder.tv_reply.setText("" + bean.getReplies_num());
        // getPics() is dereferenced without a null check, so every bean must carry a non-null
        // list. An empty list only hides the grid.
        if (bean.getPics().size() == 0) {
            holder.myGridView.setVisibility(View.GONE);
        } else {
            // Each picture is bound in turn, and a picture of type "2" (video) is checked before
            // showflag. In a row with several pictures, the grid adapter and listeners are rebuilt
            // once per picture, each time with the full picture list, and the last picture bound
            // decides the final state.
            for (int i = 0; i < bean.getPics().size(); i++) {
                if ("2".equals(bean.getPics().get(i).getType())) {
                    ContentResolver mContentResolver = context.getContentResolver();
                    Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                            null, MediaStore.Video.Media.DISPLAY_NAME);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            int time = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            int size = (int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    holder.myGridView.setVisibility(View.GONE);
                    holder.fragment_video.setVisibility(View.VISIBLE);
                    holder.videoImageView.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.VISIBLE);

                    // A new resizer is made for each video picture bound. Its argument is 200, and
                    // it uses home_0 as the placeholder until the thumbnail loads.
                    mImageResizer = new ImageResizer(context, 200);
                    mImageResizer.setLoadingImage(R.drawable.home_0);

                    // This assignment is the value the video thumbnail's click listener passes on
                    // to VideoPlayActivity.
                    videoPath = bean.getPics().get(i).getVideo();
                    mImageResizer.setPauseWork(false);
                    mImageResizer.loadImage(bean.getPics().get(i).getVideo(), holder.videoImageView);
                } else if ("2".equals(bean.getShowflag())) {

                    holder.tv_news_content_title.setText(bean.getTitle());
                    holder.tv_product_content.setVisibility(View.GONE);
                    holder.myGridView.setVisibility(View.GONE);
                    holder.view_lines1.setVisibility(View.GONE);
                    holder.tv_product_name.setVisibility(View.GONE);
                    lp = holder.iv_news_content_title.getLayoutParams();
                    //宽度(手机屏幕宽度（分辨率宽x分辨率宽）间距20)/3 间距为10
                    lp.width = ((App.windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20)) / 3) - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 10);
                    //高度=宽度*2/3
                    lp.height = ((int) ((lp.width * 1.0f) / 1.5f));
                    holder.iv_news_content_title.setLayoutParams(lp);
                    convertView.setTag(holder);
                    holder.iv_news_content_title.setScaleType(ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + bean.getPics().get(i).getPic(), holder.iv_news_content_title);
                } else if ("4".equals(bean.getShowflag())) {
                    holder.tv_news_content_title.setText(bean.getTitle());
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    newsVideoPath = bean.getPics().get(i).getVideo();
                    // The news video gets a fresh MediaController and URI on every bind. Playback
                    // starts only when the overlay icon is tapped, and the icon is then hidden.
                    Uri uri = Uri.parse(bean.getPics().get(i).getVideo());
                    holder.news_vv_video.setMediaController(new MediaController(context));
                    holder.news_vv_video.setVideoURI(uri);

                    holder.news_video_icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.news_video_icon.setVisibility(View.GONE);
                            holder.news_vv_video.start();
                        }
                    });
                    holder.news_vv_video.requestFocus();
                } else if ("5".equals(bean.getShowflag())) {
                    // Showflag "5" always uses a single-column grid, and taps on its items do
                    // nothing.
                    holder.myGridView.setVisibility(View.VISIBLE);
                    holder.myGridView.setNumColumns(1);
                    gAdapter = new CommunityGridViewAdapter(bean.getPics(), bean, context);
                    holder.myGridView.setAdapter(gAdapter);
                    holder.myGridView.setSelection(0);
                    holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    });
                } else {

                    //图片
                    holder.myGridView.setVisibility(View.VISIBLE);
                    // A single picture fills one column; two or more pictures use three columns.
                    if (bean.getPics().size() == 1) {
                        holder.myGridView.setNumColumns(1);
                    } else {
                        holder.myGridView.setNumColumns(3);
                    }
                    gAdapter = new CommunityGridViewAdapter(bean.getPics(), bean, context);
                    holder.myGridView.setAdapter(gAdapter);
                    holder.myGridView.setSelection(0);
                    // Inside this listener, position is the index of the tapped picture in the
                    // grid. It shadows the row position of getView, so every use of position below
                    // refers to the picture.
                    holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if ("2".equals(bean.getSourceTopicType())) {
                                HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                                CommunityDetail.oprate_position = position;
                                Intent intent = new Intent(context, PostDetailActivityNews.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("community_type", 3);
                                bundle.putSerializable("bean", bean);
                                intent.putExtras(bundle);
                                intent.putExtra("title", bean.getTitle());
                                intent.putExtra("readflag", bean.getReadflag());
                                intent.putExtra("topicSource", bean.getSourceTopicSource());
                                context.startActivity(intent);

                                // The texts are grayed right after launching so the row looks read
                                // at once; the next rebind recolors it from the bean's readflag.
                                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));

                            } else if ("2".equals(bean.getTopicType())) {
                                HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                                CommunityDetail.oprate_position = position;
                                Intent intent = new Intent(context, PostDetailActivityNews.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("community_type", 3);
                                bundle.putSerializable("bean", bean);
                                intent.putExtras(bundle);
                                intent.putExtra("title", bean.getTitle());
                                intent.putExtra("topicSource", bean.getTopicSource());
                                intent.putExtra("readflag", bean.getReadflag());
                                context.startActivity(intent);
                                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                            } else if ("3".equals(bean.getTopicType())) {
                                CommunityDetail.oprate_position = position;
                                Intent intent = new Intent(context, PandoraDetailActivity1.class);
                                intent.putExtra("packetId", String.valueOf(bean.getId()));
                                intent.putExtra("readflag", bean.getReadflag());
                                context.startActivity(intent);
                                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                            } else {
                                Intent intent = new Intent(context, CommunityDetailPicViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", bean);
                                bundle.putInt("position", position);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                            }
                        }
                    });
                }
            }
        }

        //展开/收起
        holder.tv_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads its state back from the label it shows: when the text equals
                // the "launch" string the row expands, otherwise it collapses. So every path that
                // makes ll_show visible must also set tv_show's text. The flag is stored on the
                // bean, and notifyDataSetChanged rebinds the row from it.
                if (context.getResources().getString(R.string.community_h5_launch).equals(holder.tv_show.getText())) {
                    list.get(position).setIsdown(1);
                } else {
                    list.get(position).setIsdown(0);
                }
                notifyDataSetChanged();
            }
        });

        //转发
        holder.tv_transmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SharesTowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        //送人品值
        holder.tv_flower_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityDetail.oprate_position = position;
                Intent intent = new Intent(context, SendCharactersActivity.class);
                // The topic id is passed as a string.
                intent.putExtra("topicId", bean.getId() + "");//string
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });
        //喜欢
        holder.tv_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityDetail.oprate_position = position;
                // A like sends the topic id as a string with "1", after recording the row
                // position.
                HomeModule.getInstance().praise(handler, bean.getId() + "", "1");
            }
        });

        ///点击进入
        holder.rl_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A shared topic opens the news detail with the source topic's origin; a topic of
                // this row's own type uses its own origin.
                if ("2".equals(bean.getSourceTopicType())) {//分享是话题
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getSourceTopicSource());
                    context.startActivity(intent);

                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("2".equals(bean.getTopicType())) {//话题
                    // Topic rows with showflag "4" (inline video) open nothing when the row is
                    // tapped.
                    if (!"4".equals(bean.getShowflag())) {
                        HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                        CommunityDetail.oprate_position = position;
                        Intent intent = new Intent(context, PostDetailActivityNews.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("community_type", 3);
                        bundle.putSerializable("bean", bean);
                        intent.putExtras(bundle);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("topicSource", bean.getTopicSource());
                        intent.putExtra("readflag", bean.getReadflag());
                        context.startActivity(intent);
                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                } else if ("3".equals(bean.getTopicType())) {//红包
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                }

            }
        });
        holder.tv_product_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(bean.getSourceTopicType())) {//分享是话题
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getSourceTopicSource());
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("2".equals(bean.getTopicType())) {//话题
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getTopicSource());
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("3".equals(bean.getTopicType())) {//红包
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        });

        holder.tv_product_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(bean.getSourceTopicType())) {//分享是话题
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getSourceTopicSource());
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("2".equals(bean.getTopicType())) {//话题
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getTopicSource());
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("3".equals(bean.getTopicType())) {//红包
                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    CommunityDetail.oprate_position = position;
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        });
        holder.tv_share_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(bean.getSourceTopicType())) {//分享是话题
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getSourceTopicSource());
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
                    CommunityDetail.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    intent.putExtra("readflag", bean.getReadflag());
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        });
        return convertView;
    }

    /**
     * This holds the row's views so that recycled rows skip findViewById. It is stored as the row
     * view's tag.
     */
    private class ViewHolder {
        CircleImageView iv_img;
        TextView tv_pName;
        TextView tv_pNum;
        ImageView iv_delete;
        ImageView iv_show;
        TextView tv_show;
        ImageView iv_news_content_title;
        TextView tv_share_name;
        TextView tv_share_content;
        TextView tv_lable;
        TextView tv_product_name;
        TextView tv_news_content_title;
        TextView tv_product_content;
        TextView tv_transmit;
        TextView tv_credit;
        TextView tv_flower_num;
        TextView tv_like;
        TextView tv_reply;
        LinearLayout ll_show;
        LinearLayout ll_news_showflag_two;
        View view_lines1;
        GridViewExtend myGridView;
        TextView tv_location;
        View line1;
        LinearLayout rl_content;
        LinearLayout ll_community_content;
        RelativeLayout rl_community_manager, ll_news_video;
        View view_lines2, view_lines3;
        TextView tv_news_nickname;
        RelativeLayout rl_title;
        VideoView videoView;
        VideoView news_vv_video;
        RecyclingImageView videoImageView;
        ImageView videoIcon, news_video_icon;
        FrameLayout fragment_video;

    }

    /**
     * This replaces the list reference rather than copying the data, then redraws. Passing null
     * empties the view.
     */
    public void setList(List<CommunityDetailsBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * This reads the device id from TelephonyManager; the call needs the phone-state permission.
     */
    private String getSDHInfor() {
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        return szImei;
    }

}
