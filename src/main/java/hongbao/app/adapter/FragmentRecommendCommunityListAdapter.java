/*
 * Binds a list of CommunityDetailsBean posts to recycled list rows and turns taps on those rows
 * into screen launches and HomeModule calls. Each getView call fetches or builds a ViewHolder,
 * resets its views to one baseline state, and then overrides that state by topic type, poster
 * type, read flag, level, share status and the post's pictures or video. Click listeners capture
 * the bean and row position. They write the row into the static RecommendFragment.oprate_position
 * and start detail, profile, share or flower screens, and some also report the read through
 * HomeModule.readtopic with the device id. setList supplies the data, and each bean's isdown value
 * keeps a row's expanded or collapsed text across rebinds.
 */
package hongbao.app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewActivity;
import hongbao.app.activity.groupActivity.RecommendFragment;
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
 * 社区list适配器
 *
 */
public class FragmentRecommendCommunityListAdapter extends BaseAdapter {


    /**
     * Rebuilt for every video picture bound in getView, so it holds the resizer made for the most
     * recently bound video on any row.
     */
    private ImageResizer mImageResizer;
    /**
     * Holds the video address of the last video picture bound on any row. The thumbnail click
     * reads the per-row holder copy, not this field.
     */
    private String videoPath;


    /**
     * The field initializer builds a Handler on the constructing thread's Looper, and the
     * constructor then replaces it with the caller's handler. HomeModule.readtopic and praise
     * receive whichever handler is stored here.
     */
    public Handler handler = new Handler();
    /**
     * Stays null until setList is called, and getCount reports 0 while it is null. getView reads
     * it without a null check, and the expand toggle writes isdown back into the beans it holds.
     */
    public List<CommunityDetailsBean> list;
    private Context context;
    /**
     * Replaced by a fresh CommunityGridViewAdapter on each grid bind, so it refers only to the
     * adapter of the last grid row bound.
     */
    CommunityGridViewAdapter gAdapter;
   private CommunityPicAdapter picAdapter;
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;

    /**
     * Stores the context used for inflating resources, reading colors and starting activities, and
     * the handler passed to HomeModule calls. The list is not set here; setList supplies it.
     */
    public FragmentRecommendCommunityListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    @Override
    public int getCount() {
        // A null list counts as 0 rows, so the list view asks for no rows until setList provides
        // data.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, or Integer 0 when the list is null, rather than the bean.
        // Callers wanting the bean must index list themselves.
        return list == null ? 0 : position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change when the list is reordered or items are
        // inserted.
        return position;
    }

    /**
     * One LayoutParams reference shared by every row. It is reassigned from each row's news image
     * before being changed and set back on that image.
     */
    private ViewGroup.LayoutParams lp;

    /**
     * Builds or reuses a row in four stages. It resets every view to a baseline, applies overrides
     * chosen from the bean, fills text, pictures or video, and then attaches click listeners.
     * Views are recycled, so every visibility, color and enabled state that a branch may change
     * must be reset first. Without that reset, a hidden view from a news row would stay hidden
     * when the row is reused for a normal post.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Reads the bean before checking convertView. The list must be non-null and hold the
        // position here, which getCount guarantees when the list has been set.
        final CommunityDetailsBean bean = list.get(position);
        // A null convertView means a new row: inflate it, look up every child once into a holder,
        // and store the holder as the view tag. Recycled rows skip all the lookups.
        if (null == convertView) {

            /*创建缓存*/
            holder = new ViewHolder();
            /*加载list item布局*/
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.communitylist_item, null);

            holder.rl_content = (LinearLayout) convertView.findViewById(R.id.rl_content);
            /*圆形图片*/
            holder.iv_img = (CircleImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_share_name = (TextView) convertView.findViewById(R.id.iv_share_img);
            holder.ll_community_content = (LinearLayout) convertView.findViewById(R.id.ll_community_content);
            holder.line1 = convertView.findViewById(R.id.view_lines1);
            /*图片加圆角*/
            holder.iv_img.setIsCircle(false);
            holder.iv_img.setRoundRect(5);
            /*加载昵称*/
            holder.tv_pName = (TextView) convertView.findViewById(R.id.tv_pName);
            /*加载时间描述*/
            holder.tv_pNum = (TextView) convertView.findViewById(R.id.tv_pNum);
            /*加载删除图标*/
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            /*转发文字描述*/
            holder.tv_share_content = (TextView) convertView.findViewById(R.id.tv_share_content);
            /*加载标题*/
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            /*内容描述*/
            holder.tv_product_content = (TextView) convertView.findViewById(R.id.tv_product_content);
            holder.ll_show = (LinearLayout) convertView.findViewById(R.id.ll_show);
            /*展开全文或者恢复字样*/
            holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
            /*展开全文或者恢复图标*/
            holder.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
            holder.tv_transmit = (TextView) convertView.findViewById(R.id.tv_transmit);

            /*标签*/
            holder.tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);
            /*人品值*/
            holder.tv_credit = (TextView) convertView.findViewById(R.id.tv_credit);
            /*鲜花数量描述*/
            holder.tv_flower_num = (TextView) convertView.findViewById(R.id.tv_fllower);
            /*点赞数量描述*/
            holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
            /*回复数量描述*/
            holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            /*图片列表展示*/
            holder.myGridView = (GridViewExtend) convertView.findViewById(R.id.my_gridview);
            /*地点*/
            holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);

            /* 分开线*/
            holder.view_lines2 = convertView.findViewById(R.id.view_lines2);
            holder.view_lines3 = convertView.findViewById(R.id.view_lines3);
            holder.rl_community_manager = (RelativeLayout) convertView.findViewById(R.id.rl_community_manager);

            /* 视频*/
            holder.videoView = (VideoView) convertView.findViewById(R.id.videoView);
            holder.fragment_video = (FrameLayout) convertView.findViewById(R.id.fragment_video);

            holder.videoImageView = (RecyclingImageView) convertView.findViewById(R.id.video_image);
            // This listener is attached once per inflated row, not on every bind. It reads the
            // row holder's videoPath when tapped, not when the row is bound.
            final ViewHolder videoHolder = holder;
            holder.videoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("VideoPath",videoHolder.videoPath);
                    context.startActivity(intent);
                }
            });
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);

            /*信息页面*/
            holder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            holder.tv_news_nickname = (TextView) convertView.findViewById(R.id.tv_news_nickname);
            holder.tv_news_content_title = (TextView) convertView.findViewById(R.id.tv_news_content_title);
            holder.iv_news_content_title = (ImageView) convertView.findViewById(R.id.iv_news_content_title);
            holder.ll_news_showflag_two = (LinearLayout) convertView.findViewById(R.id.ll_news_showflag_two);
            holder.view_lines1 = convertView.findViewById(R.id.view_lines1);

            // The tag is how later getView calls for this recycled view get the same holder back,
            // including its videoPath.
            convertView.setTag(holder);
        } else {
            /*取缓存*/
            holder = (ViewHolder) convertView.getTag();
        }
        // Baseline for each bind. It shows the delete icon, credit, manager bar, second divider,
        // content, grid, flower count and title bar, and hides the product title, video, third
        // divider and all news-only views. All touch targets are re-enabled. Every branch below
        // only hides or disables views relative to this state.
        try {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.tv_credit.setVisibility(View.VISIBLE);
            holder.rl_community_manager.setVisibility(View.VISIBLE);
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
            holder.tv_flower_num.setVisibility(View.VISIBLE);
            holder.ll_community_content.setVisibility(View.VISIBLE);
            holder.fragment_video.setVisibility(View.GONE);
            holder.rl_title.setVisibility(View.VISIBLE);
            holder.tv_news_nickname.setVisibility(View.GONE);
            holder.tv_news_content_title.setVisibility(View.GONE);
            holder.iv_news_content_title.setVisibility(View.GONE);
            holder.ll_news_showflag_two.setVisibility(View.GONE);
            holder.view_lines1.setVisibility(View.VISIBLE);
        }catch (Exception e) {
            e.printStackTrace();
        }

        /*是否已读*/

        String readFlag = bean.getReadflag();
        String headPic = bean.getHeadpic();
        String beanTitle = bean.getTitle();

        // An empty or null head picture address falls back to the bundled default drawable.
        // Otherwise Glide loads the address and caches it on disk, keeping both original and
        // transformed versions under DiskCacheStrategy.ALL.
        if (TextUtils.isEmpty(headPic)) {
            Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.community_default_s);
            holder.iv_img.setImageBitmap(bit);
        } else {
            Glide.with(context).load(headPic).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_img);
        }

        /*头像点击事件*/
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poster's profile. It sets oprate_position to -1 instead of this row.
                // communityType is "1" when the logged-in account id from UserPrivacyModule equals
                // the bean's account id, and "2" otherwise.
                RecommendFragment.oprate_position=-1;
                Intent intent = new Intent(context, CommunityActivity.class);

                UserPrivacyModule mUserPrivacyModule = new UserPrivacyModule(new Handler());
                String accountId = mUserPrivacyModule.Load().getAccountId();
                String type = "2";
                if (accountId.equals(bean.getAccountId())) {
                    type = "1";
                } else {
                    type = "2";
                }

                // The uid is turned into a string by concatenating an empty string. "admin"
                // carries the bean's type value, for example "110", unchanged.
                intent.putExtra("uid", bean.getUid() + "");
                intent.putExtra("img", bean.getHeadpic());
                intent.putExtra("nickName", bean.getNickname());
                intent.putExtra("accountId", bean.getAccountId());
                intent.putExtra("admin", bean.getType());
                intent.putExtra("communityType", type);
                context.startActivity(intent);
            }
        });


        // Branch order sets precedence. A topicType of "2" or "3" wins over type "110" and over
        // the read flag, so such rows never get the read-flag colors below. These rows hide
        // delete, credit, flower count and content, and disable the avatar and product title. Then
        // showflag picks a news layout.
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

            // Showflags "1" and "3" do the same thing: hide the title bar, manager bar and second
            // divider, and show only the nickname line. Any other showflag keeps the baseline
            // layout apart from the hides above.
            if ("1".equals(bean.getShowflag())) {
                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getNickname());

            }else if ("2".equals(bean.getShowflag())) {
                // Showflag "2" is the compact news layout. It hides the whole community content
                // block, grid, content, title and first divider, and shows the nickname, the news
                // title and the side image container. The picture loop later fills the title and
                // image.
                holder.ll_community_content.setVisibility(View.GONE);
                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);

                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getNickname());
                holder.ll_news_showflag_two.setVisibility(View.VISIBLE);
                holder.tv_news_content_title.setVisibility(View.VISIBLE);
                holder.iv_news_content_title.setVisibility(View.VISIBLE);
                holder.myGridView.setVisibility(View.GONE);
                holder.tv_product_content.setVisibility(View.GONE);
                holder.view_lines1.setVisibility(View.GONE);
                holder.tv_product_name.setVisibility(View.GONE);
            }else if ("3".equals(bean.getShowflag())) {
                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getNickname());
            }

        }
        else if("3".equals(bean.getTopicType())){
            // TopicType "3" applies exactly the same settings and showflag layouts as topicType
            // "2".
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
                holder.tv_news_nickname.setText(bean.getNickname());

            }else if ("2".equals(bean.getShowflag())) {
                holder.ll_community_content.setVisibility(View.GONE);
                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);

                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getNickname());
                holder.ll_news_showflag_two.setVisibility(View.VISIBLE);
                holder.tv_news_content_title.setVisibility(View.VISIBLE);
                holder.iv_news_content_title.setVisibility(View.VISIBLE);
                holder.myGridView.setVisibility(View.GONE);
                holder.tv_product_content.setVisibility(View.GONE);
                holder.view_lines1.setVisibility(View.GONE);
                holder.tv_product_name.setVisibility(View.GONE);
            }else if ("3".equals(bean.getShowflag())) {
                holder.rl_title.setVisibility(View.GONE);
                holder.rl_community_manager.setVisibility(View.GONE);
                holder.view_lines2.setVisibility(View.GONE);
                holder.tv_news_nickname.setVisibility(View.VISIBLE);
                holder.tv_news_nickname.setText(bean.getNickname());
            }

        }
        else if ("110".equals(bean.getType())) {
            // Type "110" rows draw name and content in community red, hide delete, manager bar,
            // second divider and credit, and show the third divider. They also disable the name,
            // avatar, content and whole content area, so the click listeners attached below do not
            // fire for them.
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
            // Read posts, with readflag "1", get gray title, content and news title. The final
            // else gives unread ones black text. Both keep the nickname blue.
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_blue));
            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.tv_pName.setTextColor(context.getResources().getColor(R.color.community_blue));
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.black));
        }

        // This label text is replaced by the level text below whenever level is "1" to "10". For
        // any other level the credit view is hidden, so this text is not shown.
        holder.tv_credit.setText(bean.getCredit_label_name());

        // Credit "0" to "4" selects a background. For any other value the background is not
        // touched and stays as set on this view's previous bind.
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

        // Level strings "1" through "10" map to fixed labels; "10" gets the top label, not a
        // numbered one. A missing or other level, for example "11" or null, hides the credit view.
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
        }else if ("10".equals(bean.getLevel())) {
            holder.tv_credit.setText("等级：猴大圣");
        } else {
            holder.tv_credit.setVisibility(View.GONE);
        }

        /*人品值点击事件*/
        holder.tv_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web screen with the webUrl extra 7 and the title 人品值; the number is
                // passed through as it stands.
                context.startActivity(new Intent(context, WebAcivity.class).putExtra("webUrl", 7).putExtra("title", "人品值"));
            }
        });
        /*来源*/
        if ("110".equals(bean.getSource_type())) {
            // Runs after the type and read-flag coloring, so a source_type of "110" forces red
            // content even on a gray, read row.
            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.community_red));
        }

        /*评价昵称*/
        holder.tv_pName.setText(bean.getNickname());

        /*评论时间*/
        holder.tv_pNum.setText(bean.getCreate_time());
        /*加载标题*/
        holder.tv_product_name.setText(bean.getTitle());
        // The product title always ends up hidden in this adapter, and the reset hides it too. Its
        // text and click listener are still set, and some news branches hide it again.
        holder.tv_product_name.setVisibility(View.GONE);



        /*删除图标点击事件*/
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete tap only records this row in the static oprate_position. Any further
                // action depends on code reading that value.
                RecommendFragment.oprate_position=position;
            }
        });
        /*标签*/
        if ("1".equals(bean.getLabel())) {
            /*是否转贴*/
            if (bean.getIsshare() == 1) {
                // The label tag shows only for label "1" posts that are not shares. That is also
                // the case in which the content text below gets its seven-space prefix.
                holder.tv_lable.setVisibility(View.GONE);
            } else {
                holder.tv_lable.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_lable.setVisibility(View.GONE);
        }

        /*有标题的内容*/
        if (TextUtils.isEmpty(bean.getContent())
                && TextUtils.isEmpty(bean.getTitle())) {
            // With neither content nor title there is nothing to fold, so both the expand toggle
            // and the content text are hidden.
            holder.ll_show.setVisibility(View.GONE);
            holder.tv_product_content.setVisibility(View.GONE);

        } else if ("2".equals(bean.getShowflag())) {
            // Showflag "2" rows keep content, title, grid and first divider hidden, matching the
            // news layout. In this case the expand toggle's visibility is left untouched.
            holder.tv_product_content.setVisibility(View.GONE);
            holder.tv_product_name.setVisibility(View.GONE);
            holder.myGridView.setVisibility(View.GONE);
            holder.view_lines1.setVisibility(View.GONE);

        }else {
            /*内容达到70字时折叠为3行，可展开全文*/
            holder.tv_product_content.setVisibility(View.VISIBLE);
            if (bean.getIsdown() == 1) {
                // Expanded rows (isdown == 1) lift the line limit to 10000, which acts as
                // unlimited. They always show the toggle with the collapse text and the up arrow,
                // whatever the content length.
                holder.tv_product_content.setMaxLines(10000);
                holder.ll_show.setVisibility(View.VISIBLE);
                holder.tv_show.setText(context.getResources().getString(R.string.community_h5_recover));
                holder.iv_show.setBackgroundResource(R.drawable.community_up);
            } else {
                // Collapsed rows cap the content at 3 lines. The toggle appears only when content
                // has at least 70 characters. For example, 69 characters hide it and 70 show it
                // with the expand text. The length counts Java chars of the content, not the
                // title, even when the title is what is displayed.
                holder.tv_product_content.setMaxLines(3);
                if (TextUtils.isEmpty(bean.getContent()) || bean.getContent().length() < 70) {
                    holder.ll_show.setVisibility(View.GONE);
                } else {
                    holder.ll_show.setVisibility(View.VISIBLE);
                    holder.tv_show.setText(context.getResources().getString(R.string.community_h5_launch));
                    holder.iv_show.setBackgroundResource(R.drawable.community_h5_launch);
                }
            }
            /*是否转帖*/
            if (bean.getIsshare() == 1) {
                // Shared posts display "@source_nickname: " followed by the title when the source
                // topic type is "2", and followed by the content otherwise. A null nickname
                // becomes the text "null" through concatenation.
                String source_nickname = "@" + bean.getSource_nickname() + ": ";
                /**判断转帖文章类型*/
                if ("2".equals(bean.getSourceTopicType())) {
                    String contents = source_nickname + bean.getTitle();
                    SpannableString span = new SpannableString(contents);
                    // The size span covers the whole string, setting it to 14sp converted to
                    // pixels by PxToDp.sp2px.
                    span.setSpan(new AbsoluteSizeSpan(PxToDp.sp2px(context, 14)), 0, contents.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Color.parseColor reads the eight digits as AARRGGBB. Alpha 00 makes the
                    // nickname prefix fully transparent, so it takes up width without being
                    // visible. The separate tv_share_name shows "@nickname:" for shared rows.
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), 0, source_nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_product_content.setText(span, TextView.BufferType.SPANNABLE);
                } else {
                    String content = source_nickname + bean.getContent();
                    SpannableString span = new SpannableString(content);
                    span.setSpan(new AbsoluteSizeSpan(PxToDp.sp2px(context, 14)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), 0, source_nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_product_content.setText(span, TextView.BufferType.SPANNABLE);
                }

            }else if ("1".equals(bean.getLabel())) {
                // Reached only for non-shared posts with label "1", the case in which tv_lable is
                // visible. The content gets seven leading spaces.
                holder.tv_product_content.setText("       " + bean.getContent());
            } else if ("2".equals(bean.getTopicType()) || "3".equals(bean.getTopicType()) || "4".equals(bean.getTopicType())) {
                if ("2".equals(bean.getShowflag())) {
                    holder.tv_product_content.setVisibility(View.GONE);
                }
                holder.tv_product_content.setText(bean.getTitle());
            } else {
                // Plain posts show their content. A null content makes setText show empty text.
                holder.tv_product_content.setText(bean.getContent());
            }

        }


        /*转帖昵称*/
        holder.tv_share_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Tapping the shared nickname opens the news detail when the source topic type is
                // "2". It reports the read first, records this row in oprate_position, and passes
                // the bean together with title, readflag and the bean's own topicSource.
                if ("2".equals(bean.getSourceTopicType())) {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getTopicSource());
                    context.startActivity(intent);
                }else {
                    // Any other share opens the poster's profile like the avatar tap.
                    // oprate_position is set to this row and then straight to -1, so it ends at
                    // -1.
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    RecommendFragment.oprate_position=-1;
                    Intent intent = new Intent(context, CommunityActivity.class);
                    UserPrivacyModule mUserPrivacyModule = new UserPrivacyModule(new Handler());
                    String accountId = mUserPrivacyModule.Load().getAccountId();
                    String type = "2";
                    if (accountId.equals(bean.getAccountId())) {
                        type = "1";
                    } else {
                        type = "2";
                    }

                    intent.putExtra("uid", bean.getUid() + "");
                    intent.putExtra("img", bean.getHeadpic());
                    intent.putExtra("nickName", bean.getNickname());
                    intent.putExtra("accountId", bean.getAccountId());
                    intent.putExtra("admin", bean.getType());
                    intent.putExtra("communityType", type);
                    context.startActivity(intent);
                }


            }
        });


        /*地理位置*/
        if (TextUtils.isEmpty(bean.getLocation())
                && TextUtils.isEmpty(bean.getSource_location())) {
            // Both location fields empty hides the location line. Otherwise the post's own
            // location is preferred and the source location is only a fallback.
            holder.tv_location.setVisibility(View.GONE);

        } else {
            holder.tv_location.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getLocation())) {
                holder.tv_location.setText(bean.getLocation());
            } else {
                holder.tv_location.setText(bean.getSource_location());
            }

        }


        /*是否转帖*/
        if (bean.getIsshare() == 1) {
            // Shared rows (isshare == 1) get the input background, the first divider and the
            // shared nickname. Their share comment is shown only when non-empty.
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
            // Only isshare == 0 resets these views to the non-shared look. Any other value leaves
            // them as they were on the previous bind.
            holder.ll_community_content.setBackgroundResource(R.color.white);
            holder.line1.setVisibility(View.GONE);
            holder.tv_share_content.setVisibility(View.GONE);
            holder.tv_share_name.setVisibility(View.GONE);
        }
        /*加载鲜花数量*/
        holder.tv_flower_num.setText(bean.getFlowers_num() + "");
        /*加载点赞数量*/
        holder.tv_like.setText(bean.getPraise_num() + "");
        /*加载回复数量*/
        holder.tv_reply.setText(bean.getReplies_num() + "");
        /*图片网格列表*/
        if (bean.getPics().size() == 0) {
            // bean.getPics() must not be null here. An empty list hides the grid and skips the
            // picture loop, so the video frame keeps the baseline hidden state.
            holder.myGridView.setVisibility(View.GONE);
        } else {
            // Every picture is visited in order, and later pictures can undo what earlier ones
            // set. For example, a video followed by an ordinary picture hides the grid at the
            // video and shows it again at the picture.
            for (int i = 0; i < bean.getPics().size(); i++) {
                // Pictures of type "2" are videos. They switch the row from the grid to the video
                // frame with a thumbnail.
                if ("2".equals(bean.getPics().get(i).getType())) {

                    //遍历所有媒体库
                    ContentResolver mContentResolver = context.getContentResolver();
                    // Queries the external video table sorted by display name and steps through
                    // every row, reading each column, before closing the cursor. This runs on the
                    // thread calling getView, once for each video picture in the post. A null
                    // cursor or an empty result skips the loop.
                    Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.DISPLAY_NAME);

                    /**
                     * 遍历
                     */
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));//视频id
                            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));//标题
                            String strPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));//路径
                            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));//时长
                            int size = (int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));//大小
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null)
                        cursor.close();


                    // The video frame replaces the grid, and the thumbnail and play icon are shown
                    // on top of it.
                    holder.myGridView.setVisibility(View.GONE);
                    holder.fragment_video.setVisibility(View.VISIBLE);

                    holder.videoImageView.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    // A fresh resizer is built for each video, with empty_photo as the placeholder
                    // while loading.
                    mImageResizer = new ImageResizer(context, 200);
                    mImageResizer.setLoadingImage(R.drawable.empty_photo);

                    // The holder's copy is what the video thumbnail's click listener passes to
                    // VideoPlayActivity.
                    videoPath = bean.getPics().get(i).getVideo();
                    holder.videoPath = videoPath;
                    // The loader is told not to pause, and then loads a thumbnail from the video
                    // address into the row's thumbnail view.
                    mImageResizer.setPauseWork(false);
                    mImageResizer.loadImage(bean.getPics().get(i).getVideo(), holder.videoImageView );

                } else {
                    // For news layout "2" each ordinary picture goes into the single side image
                    // beside the news title. Several pictures all target that same view, so the
                    // request for the last one is issued last.
                    if ("2".equals(bean.getShowflag())) {
                        holder.tv_news_content_title.setText(bean.getTitle());
                        holder.tv_product_content.setVisibility(View.GONE);
                        holder.myGridView.setVisibility(View.GONE);
                        holder.view_lines1.setVisibility(View.GONE);
                        holder.tv_product_name.setVisibility(View.GONE);
                        // The image width is a third of the window width minus margins. For
                        // example, with windowWidth 1080 and 3 pixels per dp: 1080 - 60 = 1020,
                        // then 1020 / 3 = 340 by integer division, then 340 - 30 = 310.
                        lp = holder.iv_news_content_title.getLayoutParams();
                        lp.width = App.getInstance().windowWidth- CommonUtils.dp2px(App.getInstance().getApplicationContext(),20);
                        lp.width =lp.width/3-CommonUtils.dp2px(App.getInstance().getApplicationContext(),10);
                        // The height is two thirds of the width, a 3:2 image. A width of 310 gives
                        // 206.67, which truncates to 206.
                        float ratio = 1.0f / 1.5f;
                        lp.height = (int)(lp.width * ratio);
                        holder.iv_news_content_title.setLayoutParams(lp);
                        // Stores the same holder as the view tag again. The scale type then crops
                        // the image to fill the fixed box.
                        convertView.setTag(holder);
                        holder.iv_news_content_title.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Picture entries hold paths relative to NetworkConstants.IMG_BASE_PATH,
                        // which is prepended before ImageLoader displays them.
                        ImageLoader.getInstance().displayImage(
                                NetworkConstants.IMG_BASE_PATH+bean.getPics().get(i).getPic(),
                                holder.iv_news_content_title);
                    } else {
                    holder.myGridView.setVisibility(View.VISIBLE);
                    // The column count uses the size of the whole picture list, video entries
                    // included. One entry gives one wide column, and two or more give three
                    // columns.
                    if (bean.getPics().size() == 1) {
                        holder.myGridView.setNumColumns(1);
                    } else {
                        holder.myGridView.setNumColumns(3);
                    }
                    // Each grid bind builds a new adapter over the post's pictures and resets the
                    // grid to its first item.
                    gAdapter = new CommunityGridViewAdapter(bean.getPics(), bean, context);
                    holder.myGridView.setAdapter(gAdapter);
                    holder.myGridView.setSelection(0);

                    // The holder and the row position are copied into finals so the item listener
                    // can recolor this row and record it without using its own shadowed position
                    // parameter.
                    final ViewHolder finalHolder = holder;
                    final int rowPosition = position;
                    holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Inside this listener, position is the tapped picture's index in
                                // the grid, because the parameter shadows the row position of
                                // getView. That index goes into the "position" extra further
                                // down, while oprate_position takes the row position.
                                if ("2".equals(bean.getSourceTopicType())) {
                                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                                    RecommendFragment.oprate_position = rowPosition;
                                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("community_type", 3);
                                    bundle.putSerializable("bean", bean);
                                    intent.putExtras(bundle);
                                    intent.putExtra("title", bean.getTitle());
                                    intent.putExtra("readflag", bean.getReadflag());
                                    intent.putExtra("topicSource", bean.getSourceTopicSource());
                                    context.startActivity(intent);
                                    finalHolder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));

                                } else if ("2".equals(bean.getTopicType())) {
                                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                                    RecommendFragment.oprate_position = rowPosition;
                                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("community_type", 3);
                                    bundle.putSerializable("bean", bean);
                                    intent.putExtras(bundle);
                                    intent.putExtra("title", bean.getTitle());
                                    intent.putExtra("topicSource", bean.getTopicSource());
                                    intent.putExtra("readflag", bean.getReadflag());
                                    context.startActivity(intent);
                                    finalHolder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));

                                } else if ("3".equals(bean.getTopicType())) {
                                    // TopicTypes "3" and "4" open PandoraDetailActivity1 with the
                                    // post id as packetId and make no readtopic call. Every branch
                                    // recolors the row's texts gray at once, matching the colors
                                    // used for readflag "1".
                                    RecommendFragment.oprate_position = rowPosition;
                                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                                    intent.putExtra("readflag", bean.getReadflag());
                                    context.startActivity(intent);
                                    finalHolder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                } else if ("4".equals(bean.getTopicType())) {
                                    RecommendFragment.oprate_position = rowPosition;
                                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                                    intent.putExtra("readflag", bean.getReadflag());
                                    context.startActivity(intent);
                                    finalHolder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                } else {
                                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                                    //开启社区活动
                                    Intent intent = new Intent(context, CommunityDetailPicViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bean", bean);
                                    // The fallback branch opens the picture viewer at the tapped
                                    // picture's index and does not record oprate_position.
                                    bundle.putInt("position", position);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                    finalHolder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                    finalHolder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                }
                            }
                        });
                    }
                }
            }
        }
        // A final copy of the holder for the listeners below, which recolor this row's texts after
        // a tap.
        final ViewHolder holder1 = holder;
        holder.tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's current text decides the direction. When it shows the expand string
                // the row is collapsed, so isdown becomes 1; any other text, including the
                // collapse string, sets 0.
                if (context.getResources().getString(R.string.community_h5_launch).equals(holder1.tv_show.getText())) {
                    list.get(position).setIsdown(1);
                } else {
                    list.get(position).setIsdown(0);
                }

                // The change is stored on the bean, not on the views. Calling notifyDataSetChanged
                // makes getView run again and apply the new line limit and toggle text from
                // isdown.
                notifyDataSetChanged();

            }
        });

        holder.tv_transmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Forwarding hands the whole bean to SharesTowActivity. No position is recorded
                // and no read is reported.
                intent = new Intent(context, SharesTowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        holder.tv_flower_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records this row, then opens SendCharactersActivity with the post id as topicId
                // and type "1".
                RecommendFragment.oprate_position= position;
                //鲜花按钮点击事件
                Intent intent = new Intent(context,SendCharactersActivity.class);
                intent.putExtra("topicId",bean.getId()+"");
                intent.putExtra("type","1");
                context.startActivity(intent);
            }
        });

        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records this row and asks HomeModule.praise to act on the post id with the value
                // "1". Any result is delivered to the constructor's handler, not updated here.
                RecommendFragment.oprate_position=position;
                //点赞按钮点击事件
                HomeModule.getInstance().praise(handler, bean.getId() + "", "1");
            }
        });



        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the content area opens a detail screen chosen in this order: source
                // topic type "2" goes to the news detail with the source's topicSource; topicType
                // "2" goes to the news detail with the post's topicSource; topicTypes "3" and "4"
                // go to PandoraDetailActivity1; anything else goes to PostDetailActivity. Every
                // branch records this row in oprate_position. All branches except "3" and "4"
                // report the read first.
                if ("2".equals(bean.getSourceTopicType())) {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getSourceTopicSource());
                    context.startActivity(intent);
                    // Graying the texts at once shows the row as read before any refresh of the
                    // list data.
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("2".equals(bean.getTopicType())) {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("topicSource", bean.getTopicSource());
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("3".equals(bean.getTopicType())) {
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("4".equals(bean.getTopicType())) {
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    // For ordinary posts the bean and community_type 3 travel in the bundle, and
                    // readflag as a separate extra. Both end up in the same intent extras.
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                }

            }
        });

        holder.tv_product_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content text repeats the content-area dispatch exactly. It is only reachable
                // while the text view is enabled, which type "110" rows turn off.
                if ("2".equals(bean.getSourceTopicType())) {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getSourceTopicSource());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("2".equals(bean.getTopicType())) {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getTopicSource());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("3".equals(bean.getTopicType())) {
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("4".equals(bean.getTopicType())) {
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        });


        holder.tv_product_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hidden product title keeps the same dispatch. In its "3" branch
                // oprate_position is written after startActivity rather than before, which makes
                // no difference because startActivity returns before the new screen runs.
                if ("2".equals(bean.getSourceTopicType())) {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getSourceTopicSource());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("2".equals(bean.getTopicType())) {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getTopicSource());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("3".equals(bean.getTopicType())) {
                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    RecommendFragment.oprate_position = position;
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else if ("4".equals(bean.getTopicType())) {
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PandoraDetailActivity1.class);
                    intent.putExtra("packetId", String.valueOf(bean.getId()));
                    intent.putExtra("readflag", bean.getReadflag());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        });


        holder.tv_share_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share comment dispatch has only two cases. A source topic type of "2" opens
                // the news detail with the source's topicSource. Every other share, even one with
                // topicType "3" or "4", opens PostDetailActivity.
                if ("2".equals(bean.getSourceTopicType())) {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("readflag", bean.getReadflag());
                    intent.putExtra("topicSource", bean.getSourceTopicSource());
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    HomeModule.getInstance().readtopic(handler, String.valueOf(bean.getId()), getSDHInfor());
                    RecommendFragment.oprate_position = position;
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("community_type", 3);
                    intent.putExtra("readflag", bean.getReadflag());
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    holder1.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                    holder1.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        });


        return convertView;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and redraws at once. Later isdown
     * changes from the expand toggle are made on the caller's beans.
     */
    public void setList(List<CommunityDetailsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * One holder per inflated row, stored as its tag, so each recycled view maps to exactly one
     * holder for its whole life.
     */
    private class ViewHolder {
        CircleImageView iv_img;
        ImageView iv_delete;
        ImageView iv_show;
        TextView tv_share_name;
        TextView tv_product_name;
        TextView tv_product_content;
        TextView tv_share_content;
        TextView tv_pNum;
        TextView tv_pName;
        TextView tv_transmit;
        LinearLayout ll_show;
        LinearLayout rl_content;
        LinearLayout ll_community_content;
        GridViewExtend myGridView;
        TextView tv_like;
        TextView tv_reply;
        TextView tv_flower_num;
        TextView tv_lable;
        TextView tv_show;
        TextView tv_credit;
        View line1;
        TextView tv_location;
        View view_lines2;
        View view_lines1;
        View view_lines3;
        FrameLayout fragment_video;

        VideoView videoView;
        RecyclingImageView videoImageView;
        ImageView videoIcon;

        /*信息*/
        TextView tv_news_nickname;
        TextView tv_news_content_title;
        ImageView iv_news_content_title;
        LinearLayout ll_news_showflag_two;
        RelativeLayout rl_title ;
        RelativeLayout rl_community_manager ;
        /**
         * Written on each video bind and read by the thumbnail's click listener when tapped, so a
         * tap plays the video last bound to this view.
         */
        String videoPath;
    }
    /**
     * 获取设备IMEI
     */
    private String getSDHInfor(){
        // Uses the context's telephony service, and its device id is the string passed to every
        // HomeModule.readtopic call in this adapter.
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        return szImei;
    }

}
