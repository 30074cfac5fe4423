/*
 * Shows one video post that arrives as a serialized bean. It plays the post's first attached video
 * inline, lays out the post's text and pictures, and lists comments, likers and a grid of shop
 * items below. Each network call goes through HomeModule with a ResultHandler tagged by one of the
 * int constants, and the answer comes back into successHandle or faieldHandle, which switch on
 * that tag. The comment box serves both new comments and replies: touid and the input hint decide
 * which request the send button fires. Thirty seconds after creation a nonce is fetched, then an
 * AES-encrypted request is sent, and a non-zero returned peach value is shown on add_money.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.CommunityDetail;
import hongbao.app.activity.groupActivity.CommunityDetailFragment;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewActivity;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewNewsActivity;
import hongbao.app.activity.groupActivity.CommunityPersonalDataActivity;
import hongbao.app.activity.groupActivity.GroupCircleFriendFragment;
import hongbao.app.activity.groupActivity.GroupShareActivity;
import hongbao.app.activity.groupActivity.SendCharactersActivity;
import hongbao.app.activity.groupActivity.SharesVideoActivity;
import hongbao.app.activity.groupActivity.VideoPlayActivity;
import hongbao.app.activity.groupActivity.VideoPopWindowActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.adapter.NewsCommunityGridViewAdapter;
import hongbao.app.adapter.PostDetailNewsAdapter;
import hongbao.app.adapter.VideoShopAdapter;
import hongbao.app.bean.CommentBean;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.bean.PraiseUserBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.pops.NewsTurnPop;
import hongbao.app.pops.PersonalPostPop;
import hongbao.app.pops.PostPop;
import hongbao.app.pops.SendFlowerPop;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.DialogCommen.DialogClick;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.uis.activity.GroupCircleFriendActivity;
import hongbao.app.util.AES;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.KeywordUtil;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.StrToArray;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.volley.Response;
import hongbao.app.volley.Response.Listener;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.MediaController;
import hongbao.app.widget.WordWrapView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One onClick handles the toolbar buttons, the avatar and the credit label by switching on view
 * id. The public methods delete, report, addFriends, sdh, sendFlower, sendToSMS, share and
 * setCommentNum are not called from inside this class; they are entry points for other code that
 * holds this activity, for example through the static instance.
 */
public class PostDetailActivityVideo extends BaseActivity implements OnClickListener, hongbao.app.pops.TurnPop.Post {
	/**
	 * Main-thread handler passed to readtopic and posted to by the addFriends success callback
	 * with what = 1; every message, that one included, falls to the default branch and to
	 * Handler's own handling.
	 */
	private Handler handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			default:
				super.handleMessage(msg);
				break;
			}

		}
	};

	private PullToRefreshScrollView ptr;
	/**
	 * Reset to false in each onCreate and set to true only after a DELETE request succeeds, just
	 * before finish; being static, it can still be read after this activity is gone.
	 */
	public static boolean isDelete = false;

	private ScrollView sc;
	private ListView comments;// 评论列表
	private EditText et_input;
	private PostDetailNewsAdapter adapter;
	private TextView tv_exeEditor;

	private CommunityDetailsBean bean;
	private View rl_post;
	private CircleImageView header;

	private GridViewExtend gridView_extend;
	private VideoShopAdapter videoShopAdapter;
	private List<HometownBean> hometownBeanList;

	public TextView name, time, post_title, post_content, commentNum;

	private RadioButton post_like, tv_nickname;// 点赞

	/*
	 * 新闻相关变量定义 *****************************
	 */
	private RadioButton flowers, rb_comments;// 送花
	/**
	 * 1-based page of comments last requested. onLoad resets or advances it, successHandle uses
	 * the value 1 to choose between replacing and appending, and a failed list load steps it back.
	 */
	private int pageNumber = 1;
	private int pageSize = 10;
	private String mlink = "";
	private String mContent = "";
	private String mTitle = "家乡头条";
	private String sinaContent = "";
	/**
	 * Reply count shown both in commentNum and rb_comments; seeded from the bean in initContent,
	 * raised by one on a successful comment or reply, and lowered by setCommentNum.
	 */
	public int comment_total = 0;
	private int praise_total = 0;
	private int flower_total = 0;
	private List<CommunityDetailsBean.NewsContentListEntity> contentList;
	private List<CommunityDetailsBean.NewsContentPicListEntity> newsContentPicListEntities;
	NewsCommunityGridViewAdapter gAdapter;
	GridViewExtend myGridView;

	LinearLayout ll_praise_reply, ll_praise;
	TextView tv_location, tv_Praise_userName;
	WordWrapView wv_praise_username;

	private String type;

	public TextView tv_credit;
	/**
	 * Read with getInt, so it is 0 when the extra is absent; only the value 3 lets the avatar open
	 * the personal data screen.
	 */
	int community_type = 0;
	private String title;
	List<CommentBean> commen_list = new ArrayList<CommentBean>();
	List<PraiseUserBean> praiseUser_list = new ArrayList<PraiseUserBean>();
	private String topicSource;

	/**
	 * The intent must carry a serialized "bean" and an extras bundle, because getExtras() is
	 * dereferenced directly. initViews reads bean.getPics().get(0), so the bean needs at least one
	 * picture entry. The order matters: intent fields first, then initViews binds the views that
	 * initContent fills, and initShares reads the bean's link.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_detail_layout_video);
		setTitleImg(0, "", R.drawable.iv_enjoy);
		App.getInstance().pushOneActivity(this);
		// Publishes this activity through the static instance field so code elsewhere can reach
		// its public methods; it is overwritten by every new creation.
		instance = this;
		isDelete = false;
		context = this;
		this.bean = (CommunityDetailsBean) getIntent().getSerializableExtra("bean");
		this.type = getIntent().getExtras().getString("type");
		community_type = getIntent().getExtras().getInt("community_type");
		title = getIntent().getStringExtra("title");
		topicSource = getIntent().getStringExtra("topicSource");
		// 初始化
		initViews();
		// 初始化分享
		initShares();
		// 初始化帖子内容
		initContent();
		// Schedules the one-off nonce and peach request flow for thirty seconds from now.
		getPackageMoney();
	}

	/**
	 * The back button also pauses the inline video and hides its controller before the base class
	 * handles the tap.
	 */
	@Override
	protected void leftClick() {
		super.leftClick();
		mediaController.hide();
		news_vv_video.pause();
	}

	/**
	 * Pauses the inline video first so it does not keep playing behind the pop-up screen, then
	 * opens VideoPopWindowActivity with the same bean.
	 */
	@Override
	protected void rightClick() {
		super.rightClick();
		news_vv_video.pause();
		Intent intentTurn = new Intent(context, VideoPopWindowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		intentTurn.putExtras(bundle);
		context.startActivity(intentTurn);
	}

	private TextView tv_news_net;
	private LinearLayout ll_pics;

	/**
	 * Builds one row per content entry: the entry's text with keywords highlighted, followed by
	 * that entry's own pictures through initPicsView. Keywords are taken from the source keywords
	 * when the source topic type is "2" and from the post's own keywords otherwise. A null or
	 * empty list adds nothing.
	 */
	private void initPicsView2(LinearLayout parent, List<CommunityDetailsBean.NewsContentListEntity> picsUrl) {

		if (picsUrl == null || picsUrl.size() == 0)
			return;
		// 根据数据创建条目
		int i = App.windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);
		for (int j = 0; j < picsUrl.size(); j++) {
			View view = LayoutInflater.from(this).inflate(R.layout.community_news_detail_content_item_linearlayout, null);

			TextView content = (TextView) view.findViewById(R.id.content);
			LinearLayout ll_pics = (LinearLayout) view.findViewById(R.id.ll_pics);

			String[] strArray = null;
			if ("2".equals(bean.getSourceTopicType())) {
				strArray = StrToArray.convertStrToArray(bean.getSourceKeywords());
			} else {
				strArray = StrToArray.convertStrToArray(bean.getKeywords());
			}

			KeywordUtil.matcherSearchTitle(-10982507, picsUrl.get(j).getTopicContent(), strArray);

			content.setText(KeywordUtil.matcherSearchTitle(-10982507, picsUrl.get(j).getTopicContent(), strArray));

			picsUrl.get(j).getContentPicList();

			// Each row gets its own ll_pics from the inflated item, so an entry's pictures sit
			// directly under its text.
			initPicsView(ll_pics, picsUrl.get(j).getContentPicList());

			parent.addView(view);
		}

	}

	/**
	 * For each picture it inflates an item and queues a Volley ImageRequest for the full picture
	 * at API_URL1 with no size cap in RGB_565. When the bitmap arrives, the view is sized to the
	 * target width with the height kept in proportion. A failed load shows the loading placeholder
	 * centered instead. Tapping any picture opens the news picture viewer with the whole bean and
	 * no position.
	 */
	private void initPicsView(LinearLayout parent, final List<CommunityDetailsBean.NewsContentPicListEntity> picsUrl) {

		if (picsUrl == null || picsUrl.size() == 0)
			return;
		// 根据数据创建条目
		int width = App.windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);

		for (int i = 0; i < picsUrl.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.community_news_detail_content_item, null);

			ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
			String smallPic = picsUrl.get(i).getSmallPic();
			ImageRequest imageRequest = new ImageRequest(NetworkConstants.API_URL1 + picsUrl.get(i).getPic(), new Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap response) {
					// Worked case: with width 1040 and a 520 x 390 bitmap, scale is 2.0 and the
					// view becomes 1040 x 780, so FIT_XY stretches the image without distortion.
					float bw = response.getWidth();
					float bh = response.getHeight();
					float scale = width / bw;
					float vH = scale * bh;
					ViewGroup.LayoutParams lp = imgview.getLayoutParams();
					lp.width = width;
					lp.height = (int) vH;
					imgview.setLayoutParams(lp);
					imgview.setScaleType(ScaleType.FIT_XY);
					imgview.setImageBitmap(response);
				}
			}, 0, 0, Config.RGB_565, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					imgview.setScaleType(ScaleType.CENTER_INSIDE);
					imgview.setImageResource(R.drawable.onloading_img);
				}
			});
			// The request runs asynchronously on the app-wide queue; the item is added to the
			// parent at once and resized later when the bitmap arrives.
			App.getInstance().getRequestQueue().add(imageRequest);

			parent.addView(view);
			imgview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CommunityDetailPicViewNewsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}

	}

	/**
	 * Fires three requests first (mark the post as read, fetch the likers, fetch shop items for
	 * category "4"), whose answers arrive later in successHandle. It then fills the views
	 * synchronously from the bean. Building the picture rows is wrapped so that an
	 * OutOfMemoryError or any other exception only skips those rows and the remaining fields are
	 * still filled.
	 */
	private void initContent() {

		HomeModule.getInstance().readtopic(handle, String.valueOf(bean.getId()), App.getInstance().getNewDeciceId());
		HomeModule.getInstance().praiseUser(new ResultHandler(PRAISEUSER), String.valueOf(bean.getId()));
		HomeModule.getInstance().getVideoShop(new ResultHandler(GET_VIDEO_SHOP_SUCCESS), "4");
		{
			// 初始化内容
			try {
				this.initPicsView2(ll_pics, bean.getContentList());
			} catch (OutOfMemoryError e) {
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The heading comes from the intent's "title" extra, not from the bean.
			tv_product_name.setText(title);

			if (bean != null) {
				// For a shared video (source topic type "2") the play count and source come from
				// the source fields; the +1 counts the current viewing, e.g. readnum 41 shows 播放42
				// and stores 42 in CommunityDetailFragment.read_num.
				if ("2".equals(bean.getSourceTopicType())) {

					tv_exeEditor.setText("播放" + String.valueOf(bean.getReadnum() + 1));

					CommunityDetailFragment.read_num = bean.getReadnum() + 1;

					tv_news_net.setText(bean.getSourceTopicSource());

				}

				// For the post's own video type the same count is written; when both types are
				// "2", this block runs second, so tv_news_net ends up with the post's own topic
				// source.
				if ("2".equals(bean.getTopicType())) {
					tv_news_net.setText(bean.getTopicSource());
					CommunityDetailFragment.read_num = bean.getReadnum() + 1;
					tv_exeEditor.setText("播放" + String.valueOf(bean.getReadnum() + 1));
				}

				// 判断是客服
				if ("110".equals(bean.getType())) {
					name.setTextColor(getResources().getColor(R.color.community_red));
					post_content.setTextColor(getResources().getColor(R.color.community_red));
				} else {
					UserPrivacyModule privacyModule = new UserPrivacyModule(new Handler());
				}

				/*
				 * 头像 *******************************************************/
				String headPic = bean.getHeadpic();
				// An avatar path without "http:" is treated as server-relative and gets IMG_SERVE
				// prepended.
				if (!headPic.contains("http:"))
					headPic = NetworkConstants.IMG_SERVE + headPic;
				ImageLoader.getInstance().displayImage(headPic, header,
						ImageLoaderUtils.createOptions(R.drawable.mine_header_def_icon));
				/*
				 * 姓名 *******************************************************/
				name.setText(bean.getNickname());
				/*
				 * 时间***********************************************************/
				time.setText(bean.getCreate_time());
				/*
				 * 标题 *******************************************************/
				post_title.setText(bean.getTitle());
				/*
				 * 地址*********************************************************/
				if (!TextUtils.isEmpty(bean.getLocation())) {
					tv_location.setVisibility(View.GONE);
					tv_location.setText(bean.getLocation());
				} else {
					tv_location.setVisibility(View.GONE);
				}
				/*
				 * 内容 *******************************************************/
				if (!TextUtils.isEmpty(bean.getContent())) {
					post_content.setVisibility(View.GONE);

					 // After the loop post_content holds the text of the last content entry and
					 // newsContentPicListEntities that entry's pictures; contentList is also what
					 // the grid adapter below is built from.
					 contentList = bean.getContentList();
					 for(int i = 0; i < contentList.size(); i++){
						 newsContentPicListEntities = contentList.get(i).getContentPicList();
						 post_content.setText(contentList.get(i).getTopicContent());
					 }
				} else {
					post_content.setVisibility(View.GONE);
				}
				
				/*
				 * 图片 *******************************************************/
				if (bean.getPics().size() == 0) {
					myGridView.setVisibility(View.GONE);
				} else {
					myGridView.setVisibility(View.GONE);
					// One picture gets a single column, anything more gets three; a tap opens the
					// picture viewer with the bean and the tapped position.
					if (bean.getPics().size() == 1) {
						myGridView.setNumColumns(1);
					} else {
						myGridView.setNumColumns(3);
					}

					 gAdapter = new NewsCommunityGridViewAdapter(contentList, bean, context);
					 
					myGridView.setAdapter(gAdapter);
					myGridView.setSelection(0);
					myGridView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(context, CommunityDetailPicViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("bean", bean);
							bundle.putInt("position", position);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
				}

				/*
				 * 等级 *******************************************************/
				if ("1".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴小圣");
				} else if ("2".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴二圣");
				} else if ("3".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴三圣");
				} else if ("4".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴四圣");
				} else if ("5".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴五圣");
				} else if ("6".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴六圣");
				} else if ("7".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴七圣");
				} else if ("8".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴八圣");
				} else if ("9".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴九圣");
				} else if ("10".equals(bean.getLevel())) {
					tv_credit.setText("等级：猴大圣");
				} else {
					tv_credit.setVisibility(View.GONE);
				}
				/*
				 * 送花 *********************************************************/
				flowers.setText(bean.getFlowers_num() + "");
				flower_total = bean.getFlowers_num();
				/*
				 * 评论*********************************************************/
				if (bean.getPraise_num() == 0 && bean.getReplies_num() == 0) {
					ll_praise_reply.setVisibility(View.GONE);
				} else {
					ll_praise_reply.setVisibility(View.VISIBLE);
					if (bean.getPraise_num() == 0) {
						ll_praise.setVisibility(View.GONE);
					} else {
						ll_praise.setVisibility(View.VISIBLE);
					}

					if (bean.getReplies_num() == 0) {
						comments.setVisibility(View.GONE);
						commentNum.setVisibility(View.GONE);
					} else {
						comments.setVisibility(View.VISIBLE);
						commentNum.setVisibility(View.VISIBLE);
					}
				}
				/*
				 * 点赞*********************************************************/
				post_like.setText(bean.getPraise_num() + "");
				praise_total = bean.getPraise_num();
				commentNum.setText("评论:  " + bean.getReplies_num());

				this.comment_total = bean.getReplies_num();
				rb_comments.setText(comment_total + "");
				// Requests the first page of comments now that the counters are set.
				onLoad(true);

			}
		}

	}

	/**
	 * Lowers the reply count by one and shows it, hiding the count label at zero and the whole
	 * section when likes are also zero. It puts the input back into new-comment mode (touid "0"
	 * and the default hint) and copies the count into the static Comment_num of four other
	 * community screens.
	 */
	public void setCommentNum() {
		this.comment_total--;
		if (comment_total == 0) {
			commentNum.setVisibility(View.GONE);
		} else {
			commentNum.setVisibility(View.VISIBLE);
			commentNum.setText("评论  " + comment_total);
		}

		rb_comments.setText(comment_total + "");

		if (comment_total == 0 && bean.getPraise_num() == 0) {
			ll_praise_reply.setVisibility(View.GONE);
		}
		et_input.setText("");
		et_input.setHint("请输入评论内容");
		touid = "0";

		CommunityDetail.Comment_num = comment_total;
		CommunityActivity.Comment_num = comment_total;
		GroupCircleFriendActivity.Comment_num = comment_total;
		GroupCircleFriendFragment.Comment_num = comment_total;
	}

	/**
	 * Latest forward count as returned by GETFORWARDNUM; refreshed on every resume and on each
	 * forward tap.
	 */
	private String forwardNum;

	/**
	 * String.valueOf of the numeric id is never null or empty, so the forward count is requested
	 * on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (String.valueOf(bean.getId()) != null && !TextUtils.isEmpty(String.valueOf(bean.getId()))) {
			HomeModule.getInstance().getForwardNum(new ResultHandler(GETFORWARDNUM), String.valueOf(bean.getId()));
		}

	}

	private ImageView news_vv_image;
	private ImageView news_video_icon;
	private RelativeLayout rl_news_video;

	// 视频控件
	private VideoView news_vv_video;
	private String newsVideoPath;
	// 播放器
	private MediaController mediaController;
	private ImageView iv_full_screen;
	private RelativeLayout rl_post_detail_manager;


	/**
	 * Binds all views and starts the inline video. The first picture entry's video URL feeds both
	 * the inline player and the full-screen screen, and its pic is shown as the cover image. The
	 * VideoView is made non-focusable and disabled, while the attached MediaController provides
	 * the controls. start() is called right after setVideoURI; VideoView begins playing once the
	 * stream is prepared.
	 */
	private void initViews() {

		rl_news_video = (RelativeLayout) findViewById(R.id.rl_news_video);

		news_vv_video = (VideoView) findViewById(R.id.news_vv_video);

		news_vv_image = (ImageView) findViewById(R.id.news_vv_image);

		news_video_icon = (ImageView) findViewById(R.id.news_video_icon);

		iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
		newsVideoPath = bean.getPics().get(0).getVideo();
		uri = Uri.parse(bean.getPics().get(0).getVideo());
		mediaController = new MediaController(this);
		// VideoView与MediaController建立关联
		news_vv_video.setMediaController(mediaController);

		news_vv_video.setVideoURI(uri);
		news_vv_video.setFocusableInTouchMode(false);
		// 焦点： 默认为false
		news_vv_video.setFocusable(false);
		news_vv_video.setEnabled(false);

		// 初始化图片
		ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + bean.getPics().get(0).getPic(), news_vv_image,
				ImageLoaderUtils.createOptions(R.drawable.default_video));

		news_vv_video.start();
		// 播放视频获取焦点
		news_vv_video.requestFocus();

		// Full screen pauses the inline player and hands the same video path to VideoPlayActivity.
		iv_full_screen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				news_vv_video.pause();
				Intent intent = new Intent(context, VideoPlayActivity.class);
				intent.putExtra("VideoPath", newsVideoPath);
				context.startActivity(intent);
			}
		});

		add_money = (Button) findViewById(R.id.add_money);
		add_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the peach badge just hides it; ADDMONEY makes it visible again.
				add_money.setVisibility(View.GONE);

			}
		});

		rl_post = findViewById(R.id.rl_post);
		header = (CircleImageView) findViewById(R.id.img_icon);

		tv_product_name = (TextView) findViewById(R.id.tv_product_name);
		tv_news_net = (TextView) findViewById(R.id.tv_news_net);
		ll_pics = (LinearLayout) findViewById(R.id.ll_pics);

		tv_exeEditor = (TextView) findViewById(R.id.tv_exeEditor);
		header.setIsCircle(false);
		header.setOnClickListener(this);
		ll_praise_reply = (LinearLayout) findViewById(R.id.ll_praise_reply);
		ll_praise = (LinearLayout) findViewById(R.id.ll_praise);
		name = (TextView) findViewById(R.id.tv_name);
		time = (TextView) findViewById(R.id.tv_time);
		post_title = (TextView) findViewById(R.id.tv_post_title);
		post_content = (TextView) findViewById(R.id.tv_post_content);
		tv_nickname = (RadioButton) findViewById(R.id.tv_nickname);
		tv_credit = (TextView) findViewById(R.id.tv_credit);
		tv_credit.setOnClickListener(this);

		post_like = (RadioButton) findViewById(R.id.rb_post_like);// 点赞
		post_like.setOnClickListener(this);
		tv_Praise_userName = (TextView) findViewById(R.id.tv_userName);// 点赞
		wv_praise_username = (WordWrapView) findViewById(R.id.wwv_userName);
		flowers = (RadioButton) findViewById(R.id.rb_post_flowers);
		flowers.setOnClickListener(this);
		rb_comments = (RadioButton) findViewById(R.id.rb_post_comment);
		rb_comments.setOnClickListener(this);
		commentNum = (TextView) findViewById(R.id.tv_post_commentNum);

		myGridView = (GridViewExtend) findViewById(R.id.my_gridview);
		tv_location = (TextView) findViewById(R.id.tv_location);

		rb_post_turn = (TextView) findViewById(R.id.rb_post_turn);
		rb_post_turn.setOnClickListener(this);

		findViewById(R.id.rb_post_collect).setOnClickListener(this);

		findViewById(R.id.imgb_sendout).setOnClickListener(this);
		ptr = (PullToRefreshScrollView) findViewById(R.id.ptr);// 下拉刷新
		sc = ptr.getRefreshableView();

		comments = (ListView) findViewById(R.id.lv_comments);
		adapter = new PostDetailNewsAdapter(this);
		comments.setAdapter(adapter);

		et_input = (EditText) findViewById(R.id.et_input);

		rl_post_detail_manager = (RelativeLayout) findViewById(R.id.rl_post_detail_manager);

		ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);

		// The shop grid is inflated here but attached to ll_products_area only when shop data
		// arrives in GET_VIDEO_SHOP_SUCCESS.
		layout_gridviewextend = getLayoutInflater().inflate(R.layout.layout_gridviewextend, null);

		gridView_extend = (GridViewExtend) layout_gridviewextend.findViewById(R.id.gridView_extend);

		videoShopAdapter = new VideoShopAdapter(this);

		gridView_extend.setAdapter(videoShopAdapter);

		// Stops playback before opening the item's detail screen; any exception from the lookup in
		// hometownBeanList is printed and the tap ignored.
		gridView_extend.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mediaController.hide();
				news_vv_video.pause();
				try {
					Intent intent = new Intent(PostDetailActivityVideo.this, RoarDetailsActivity.class);
					intent.putExtra("id", hometownBeanList.get(position).getId());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * true loads the first page of comments, false the next one.
	 */
	private void onLoad(boolean flag) {
		// Nothing is requested without a bean. A false flag increments pageNumber before sending,
		// and faieldHandle decrements it on failure so a retry asks for the same page. Example:
		// after pages 1 and 2 loaded, a failed load of page 3 sets pageNumber back to 2.
		if (bean != null) {

			if (flag) {
				// 刷新评论
				SoutUtil.sout("---topicId===" + bean.getId());

				pageNumber = 1;

			} else {
				pageNumber++;

			}
			HomeModule.getInstance().commentList(new ResultHandler(COMMENT_LIST), "" + bean.getId(), pageSize, pageNumber);
		}
	}

	/**
	 * Asks for confirmation; only the OK button sends deleteTopic, whose success finishes this
	 * screen. Either button dismisses the dialog.
	 */
	public void delete() {
		new DialogCommen(this).setTitle("温馨提示").setMessage("您确定要删除帖子吗?")
				.setDialogClick("确定", "取消", new DialogClick() {
					@Override
					public void okClick(DialogCommen dialog) {
						if (bean != null) {
							HomeModule.getInstance().deleteTopic(new ResultHandler(DELETE), bean.getId() + "");
						}
						dialog.dismiss();
					}

					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * The type of obj depends on the tag: a List for the comment cases, a String for PRAISE,
	 * PRAISEUSER, GETNONCE and GETFORWARDNUM, a JSONObject for ADDMONEY and a list of HometownBean
	 * for shop items. The casts below rely on that pairing.
	 */
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		/** 评论 **/
		case COMMENT:
			ll_praise_reply.setVisibility(View.VISIBLE);
			comments.setVisibility(View.VISIBLE);
			commentNum.setVisibility(View.VISIBLE);
			pageNumber = 1;
			comment_total++;
			commentNum.setText("评论  " + comment_total);
			rb_comments.setText(comment_total + "");
			et_input.setText("");
			et_input.setHint("请输入评论内容");
			touid = "0";
			adapter.setList((List) obj);
			ProgressDialogUtil.dismiss(this);

			CommunityDetail.Comment_num = comment_total;
			CommunityActivity.Comment_num = comment_total;
			GroupCircleFriendActivity.Comment_num = comment_total;
			GroupCircleFriendFragment.Comment_num = comment_total;
			break;
		/** 评论列表 **/
		case COMMENT_LIST:
			// Page 1 replaces the adapter's list and reveals the section when it is non-empty;
			// later pages are appended.
			if (pageNumber == 1) {
				if (((List) obj).size() != 0) {
					ll_praise_reply.setVisibility(View.VISIBLE);
				}
				adapter.setList((List) obj);
			} else {
				adapter.addList((List) obj);
			}
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			break;
		/** 举报 **/
		case REPORT:
			makeText("举报成功");
			ProgressDialogUtil.dismiss(this);
			break;
		case PRAISE: {
			// The answer has the form "count;name1,name2". Example: "3;a,b,c" sets the like count
			// to 3, copies 3 into four other screens' praise_num, and rebuilds three name labels.
			// An empty count part hides the liker row instead.
			String[] result = obj.toString().split(";");

			String str = result[0];
			if (str != null && !TextUtils.isEmpty(str)) {
				ll_praise_reply.setVisibility(View.VISIBLE);
				ll_praise.setVisibility(View.VISIBLE);

				// 数量
				post_like.setText(str);
				CommunityDetail.praise_num = Integer.parseInt(str);
				CommunityActivity.praise_num = Integer.parseInt(str);
				GroupCircleFriendActivity.praise_num = Integer.parseInt(str);
				GroupCircleFriendFragment.praise_num = Integer.parseInt(str);
				// 用户
				if (result.length > 1 && !TextUtils.isEmpty(result[1])) {
					wv_praise_username.removeAllViews();// 移除所有文字
					String[] userName = result[1].split(",");

					for (int i = 0; i < userName.length; i++) {
						TextView tv_name = new TextView(this);
						tv_name.setTextSize(12);
						tv_name.setTextColor(getResources().getColor(R.color.community_blue));
						tv_name.setText(userName[i] + "  ");
						wv_praise_username.addView(tv_name);
					}
				}
				ProgressDialogUtil.dismiss(this);
			} else {
				ll_praise.setVisibility(View.GONE);
			}
			break;
		}
		case GET_VIDEO_SHOP_SUCCESS:
			// The list is kept so a grid tap can look up the item id by position.
			hometownBeanList = (List<HometownBean>) obj;
			videoShopAdapter.setList(hometownBeanList);
			ll_products_area.addView(layout_gridviewextend);

			break;
		case GET_VIDEO_SHOP_FAILE:

			break;

		/** 删除 **/
		case DELETE:
			makeText("删除成功");
			// Flags the deletion statically before finishing so the flag is set by the time this
			// screen closes.
			this.isDelete = true;
			ProgressDialogUtil.dismiss(this);
			finish();
			break;
		/** 回复评论 **/
		case REPLAY_COMMENT:
			// Same list and input refresh as COMMENT, but only the commentNum label shows the new
			// count.
			pageNumber = 1;
			comment_total++;
			commentNum.setText("评论  " + comment_total);
			et_input.setText("");
			et_input.setHint("请输入评论内容");
			touid = "0";
			adapter.setList((List) obj);
			ProgressDialogUtil.dismiss(this);
			break;
		case PRAISEUSER: {
			SoutUtil.sout("---点赞用户===" + obj.toString());
			// The answer is a comma-separated list of nicknames; each becomes a blue 12 sp label
			// with two trailing spaces in the wrap view. An empty answer leaves existing labels in
			// place.
			if (!TextUtils.isEmpty(obj.toString())) {
				wv_praise_username.removeAllViews();// 移除所有文字
				String[] userName = obj.toString().split(",");

				for (int i = 0; i < userName.length; i++) {
					TextView tv_name = new TextView(this);
					tv_name.setTextSize(12);
					tv_name.setTextColor(getResources().getColor(R.color.community_blue));
					tv_name.setText(userName[i] + "  ");
					wv_praise_username.addView(tv_name);
				}
			}
			break;
		}
		case ADDMONEY: // 加钱
		{
			// Reads "peach" from the answer and shows it as "+N" unless it is "0", then tries to
			// load get.wav; any failure in the sound step is printed and ignored.
			JSONObject json = (JSONObject) obj;
			if (json != null) {
				peach = json.optString("peach");
			}

			ProgressDialogUtil.dismiss(this);
			if (!"0".equals(peach)) {
				add_money.setVisibility(View.VISIBLE);
				add_money.setText("+" + peach);
			}
			try {
				playGiftMusic(mediaPlayer, "get.wav");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case GETNONCE: {
			// Second step of the timed flow: the nonce from getNonce goes into JsonRequestParams
			// along with the token, post id, type "1", source "android" and device id. Gson turns
			// it into JSON, AES.encrypt encrypts that with key, and the URL-encoded result is sent
			// to getSendpeach, whose answer is handled as ADDMONEY.
			String nonce = (String) obj;
			String key = "YOUR_AES_KEY";
			try {

				JsonRequestParams jsonRequestParams = new JsonRequestParams();

				jsonRequestParams.token = App.getInstance().getToken();
				jsonRequestParams.id = String.valueOf(bean.getId());
				jsonRequestParams.type = "1";
				jsonRequestParams.source = "android";
				jsonRequestParams.nonce = nonce;
				jsonRequestParams.deviceId = App.getInstance().getNewDeciceId();

				Gson gson = new Gson();
				String jsonRequestParamsString = gson.toJson(jsonRequestParams);

				String inputData = AES.encrypt(jsonRequestParamsString, key);

				HomeModule.getInstance().getSendpeach(new ResultHandler(ADDMONEY), URLEncoder.encode(inputData.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}

		case GETFORWARDNUM: {
			forwardNum = obj.toString();
		}
			break;

		case COLLECT:
			makeText("收藏成功");
			ProgressDialogUtil.dismiss(this);
			break;

		default:
			break;
		}
	}
	/**
	 * Returns TelephonyManager.getDeviceId(), which needs the READ_PHONE_STATE permission on
	 * Android.
	 */
	private String getSDHInfor() {
		// 读取设备 IMEI
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = TelephonyMgr.getDeviceId();
		return szImei;
	}

	private TextView tv_product_name;
	private Button add_money;

	/**
	 * Each known tag shows its own failure message and dismisses the progress dialog; every tag,
	 * listed or not, then reaches the base class handler.
	 */
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		case COMMENT:
			makeText("发送评论失败");
			ProgressDialogUtil.dismiss(this);
			break;
		case COMMENT_LIST:
			// Undoes the increment made by onLoad(false); the guard keeps the page from going
			// below zero.
			if (pageNumber > 0)
				pageNumber--;
			makeText("加载失败");
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			break;
		case REPORT:
			makeText("举报失败");
			ProgressDialogUtil.dismiss(this);
			break;
		case PRAISE:// 取消点赞
			ProgressDialogUtil.dismiss(this);
			break;
		case DELETE:
			makeText("删除失败");
			ProgressDialogUtil.dismiss(this);
			break;
		case REPLAY_COMMENT:
			makeText("回复评论失败");
			ProgressDialogUtil.dismiss(this);
			break;
		case COLLECT:
			makeText("您已收藏过了");
			ProgressDialogUtil.dismiss(this);
			break;
		default:
			break;
		}
		super.faieldHandle(obj, netNum);
	}

	/**
	 * Request tags: each ResultHandler is created with one of these, and the value picks the case
	 * in successHandle and faieldHandle, so values must stay distinct. TO_FLOWERS is instead the
	 * request code for startActivityForResult.
	 */
	private static final int COMMENT = 0;// 评论
	private static final int COMMENT_LIST = 1;// 评论列表
	private static final int REPORT = 2;// 举报
	private static final int PRAISE = 3;// 点赞
	private static final int DELETE = 4;// 删除
	private static final int REPLAY_COMMENT = 5;// 回复评论
	private static final int PRAISEUSER = 10;// 点赞用户
	private static final int TO_FLOWERS = 9;
	private static final int ADDMONEY = 11;
	private static final int GETNONCE = 12;
	private static final int GET_VIDEO_SHOP_SUCCESS = 13;
	private static final int GET_VIDEO_SHOP_FAILE = 14;
	private static final int GETFORWARDNUM = 15;
	public static final int COLLECT = 16;
	private Uri uri;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Refreshes the forward count, pauses playback and opens the video share screen with the
		// bean.
		case R.id.rb_post_turn:// 转发
			foreardNum(bean.getId() + "", "1");
			news_vv_video.pause();
			Intent intentTurn = new Intent(context, SharesVideoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", bean);
			intentTurn.putExtras(bundle);
			context.startActivity(intentTurn);
			break;

		case R.id.rb_post_like:// 点赞
			// Without a token the user is sent to login and the like is not sent.
			if (App.getInstance().getToken().isEmpty() || App.getInstance().getToken().length() == 0) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			praise(bean.getId() + "", "1");
			break;
		case R.id.rb_post_collect:// 收藏
			// Collecting also needs a token; success and "already collected" arrive as COLLECT.
			if (App.getInstance().getToken().isEmpty() || App.getInstance().getToken().length() == 0) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			HomeModule.getInstance().addNewsCollect(new ResultHandler(COLLECT), bean.getId() + "");
			break;
		case R.id.img_icon:// 跳转到个人主页
			// Only community_type 3 opens the profile, on every tap.
			if (community_type == 3) {
				Intent intent = new Intent(context, CommunityPersonalDataActivity.class);

				intent.putExtra("userType", "1");
				intent.putExtra("data", bean);
				startActivity(intent);
			}
			break;

		case R.id.img_send_flower:
			showFlowerPop();
			break;
		case R.id.tv_credit:
			startActivity(new Intent(this, WebAcivity.class).putExtra("webUrl", 7).putExtra("title", "人品值"));
			break;

		case R.id.tv_delete:// 我的删除帖子

			// type comes from the intent; "2" shows the personal-post pop-up, anything else the
			// general one, both anchored at rl_post.
			if ("2".equals(type)) {
				PersonalPostPop pp = new PersonalPostPop(this, rl_post, 0);
				pp.showAsDropDown();
			} else {
				PostPop pop = new PostPop(this, rl_post, 0);
				pop.showAsDropDown();
			}

			break;

		// Opens the flower screen for a result under TO_FLOWERS; onActivityResult then shows the
		// returned count.
		case R.id.rb_post_flowers:
			if (bean != null) {
				Intent intent = new Intent(this, SendCharactersActivity.class);
				intent.putExtra("topicId", bean.getId() + "");
				intent.putExtra("type", "1");
				this.startActivityForResult(intent, TO_FLOWERS);
			}

			break;
		case R.id.rb_post_comment:
			// Puts the input back into new-comment mode after a reply target was chosen.
			et_input.setHint("请输入评论内容");
			touid = "0";
			break;
		case R.id.imgb_sendout:
			// The mode is read from the hint: the default hint means a new comment, and any other
			// hint, such as "回复name:" set by toUserReplay, means a reply. Hint and touid must
			// therefore always be changed together.
			if (TextUtils.equals(et_input.getHint().toString().trim(), "请输入评论内容")) {
				sendComment();
			} else {
				this.sendComment2();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 校验评论输入
	 */
	private void sendComment() {
		// Blank input after trimming is rejected with a prompt; otherwise the comment is sent with
		// the current touid and answered under COMMENT.
		String text = et_input.getText().toString().trim();
		if (text == null || TextUtils.isEmpty(text)) {
			makeText("请您输入评论");
			return;
		}
		if (bean == null) {
			return;
		}
		HomeModule.getInstance().comment(new ResultHandler(COMMENT), "" + bean.getId(), text, touid);

	}

	/**
	 * Target user id for a reply; "0" means a plain comment. It is set by toUserReplay and reset
	 * after each successful send and when the comment button is tapped.
	 */
	private String touid = "0";

	/**
	 * 校验回复输入
	 */
	private void sendComment2() {
		// Same checks as sendComment, but the request is tagged REPLAY_COMMENT so success goes to
		// the reply branch.
		String text = et_input.getText().toString().trim();
		if (text == null || TextUtils.isEmpty(text)) {
			makeText("请您输入回复内容");
			return;
		}
		if (bean == null) {
			return;
		}
		HomeModule.getInstance().comment(new ResultHandler(REPLAY_COMMENT), "" + bean.getId(), text, touid);

	}

	private TextView rb_post_turn;

	/** 转发 ***/
	private void turn() {
		// Shows the forward pop-up anchored at rl_post.
		NewsTurnPop pop = new NewsTurnPop(this, rl_post);
		pop.showAsDropDown();
	}

	/**
	 * Re-encodes the bitmap as JPEG at quality 100, drops to quality 50 if that exceeds 1024 KB,
	 * and then decodes it again with an integer inSampleSize in RGB_565. The sample size comes
	 * from the longer side against the target. Example: 3000 x 1000 with target width 1040 gives
	 * be = 2; a square image matches neither branch and stays at 1. Android uses powers of two for
	 * inSampleSize, so a be of 3 acts as 2. Returns null if anything throws.
	 */
	public Bitmap comp(Bitmap image, int width, int height) {

		ByteArrayOutputStream baos = null;
		ByteArrayInputStream isBm = null;

		try {
			baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			if (baos.toByteArray().length / 1024 > 1024) { // 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
				baos.reset();// 重置baos即清空baos
				image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			}
			isBm = new ByteArrayInputStream(baos.toByteArray());

			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the first decode returns no bitmap and only fills
			// outWidth and outHeight; it consumes the stream, so a new stream is built before the
			// real decode.
			newOpts.inJustDecodeBounds = true;

			// 开始读入图片，此时options.inJustDecodeBounds 为true，只读取尺寸
			BitmapFactory.decodeStream(isBm, null, newOpts);
			newOpts.inJustDecodeBounds = false;
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;

			float hh = height;// 目标高度
			float ww = width;// 目标宽度
			// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
			int be = 1;// be=1表示不缩放
			if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
				be = (int) (newOpts.outWidth / ww);
			} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
				be = (int) (newOpts.outHeight / hh);
			}
			if (be <= 0)
				be = 1;
			newOpts.inSampleSize = be;// 设置缩放比例
			// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
			newOpts.inPreferredConfig = Config.RGB_565;// 降低图片从ARGB888到RGB565
			isBm = new ByteArrayInputStream(baos.toByteArray());
			return BitmapFactory.decodeStream(isBm, null, newOpts);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				isBm.close();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * For each picture entry: when the stored width and height are both 0, the image is fetched
	 * with Volley (capped at the target width and 600 px), sized on arrival and downscaled through
	 * comp. Otherwise the view is sized at once from the stored dimensions and loaded by
	 * ImageLoader from IMG_BASE_PATH. Example: target 1040 and a stored 800 x 600 give a 1040 x
	 * 780 view. Each image opens the picture viewer at its own index.
	 */
	private void initPicsView1(LinearLayout parent, List<CommunityDetailsBean.PicsEntity> picsUrl) {

		if (picsUrl == null || picsUrl.isEmpty())
			return;
		// 根据数据创建条目
		int width = App.windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);

		for (int i = 0; i < picsUrl.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.pandora_detail_pics_item, null);
			CommunityDetailsBean.PicsEntity picsBean = picsUrl.get(i);
			ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
			imgview.setOnClickListener(new ToPicsListener(i));
			imgview.setBackgroundColor(Color.parseColor("#f0f0f0"));
			float bw = picsBean.getWidth();
			float bh = picsBean.getHeight();
			if (bw == 0 && bh == 0) {
				ImageRequest imageRequest = new ImageRequest(NetworkConstants.API_URL1 + picsUrl.get(i).getPic(), new Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						float bw = response.getWidth();
						float bh = response.getHeight();
						float scale = width / bw;
						float vH = scale * bh;
						ViewGroup.LayoutParams lp = imgview.getLayoutParams();
						lp.width = width;
						lp.height = (int) vH;
						imgview.setLayoutParams(lp);
						imgview.setScaleType(ScaleType.FIT_XY);
						 Bitmap bitmap = comp(response,width,(int)
						 vH);
						 if(bitmap!=null){
						 imgview.setImageBitmap(bitmap);
						 }
					}
				}, width, 600, Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
				App.getInstance().getRequestQueue().add(imageRequest);
			} else {
				float scale = width / bw;
				float vH = scale * bh;
				ViewGroup.LayoutParams lp = imgview.getLayoutParams();
				lp.width = width;
				lp.height = (int) vH;
				imgview.setLayoutParams(lp);
				imgview.setScaleType(ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + picsUrl.get(i).getPic(), imgview,
						ImageLoaderUtils.createOptions());
			}
			parent.addView(view);

		}

	}

	/**
	 * Holds the index at creation, so each image opens the viewer at its own position rather than
	 * at the loop's final value.
	 */
	private class ToPicsListener implements OnClickListener {
		private int position;

		public ToPicsListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PostDetailActivityVideo.this, CommunityDetailPicViewNewsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", bean);
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	/**
	 * 添加好友
	 */
	public void addFriends() {
		// Builds the list of user ids from the IM contact cache; if the post author's account id
		// is already there, it only shows a toast. Otherwise it sends addContact with the app key,
		// an empty message and the current show name. Success posts what = 1 to handle, and an
		// error shows a failure toast.
		if (bean != null) {
			List<IYWDBContact> contactsFromCache = LoginSampleHelper.getInstance().getIMKit().getContactService()
					.getContactsFromCache();
			List<String> friendlist = new ArrayList<String>();
			for (int i = 0; i < contactsFromCache.size(); i++) {
				friendlist.add(contactsFromCache.get(i).getUserId_2());
			}
			if (friendlist.contains(bean.getAccountId())) {
				App.sendToastMessage("你们已经是好友！");
			} else {
				IWxCallback callback = new IWxCallback() {
					@Override
					public void onSuccess(Object... result) {
						Message msg = new Message();
						msg.what = 1;
						handle.sendMessage(msg);
					}

					@Override
					public void onProgress(int progress) {

					}

					@Override
					public void onError(int cod, String info) {
						makeText("添加老乡失败");
					}
				};
				LoginSampleHelper
						.getInstance()
						.getIMKit()
						.getContactService()
						.addContact(bean.getAccountId(),
								LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(),
								"",
								LoginSampleHelper.getInstance().getIMKit().getIMCore().getShowName(),
								callback);
			}
		}
	}

	/**
	 * 举报
	 */
	public void report() {
		// Does nothing without a bean; exceptions raised while building the dialog are printed and
		// swallowed.
		if (bean != null) {
			try {
				ShowReportDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void ShowReportDialog() {
		new DialogCommen(this).setMessage("您确定要举报吗?").setDialogClick("确定", "取消", new DialogClick() {

			@Override
			public void okClick(DialogCommen dialog) {
				// Confirmed reports send both the post id and its community id; the answer arrives
				// as REPORT.
				HomeModule.getInstance().report(new ResultHandler(REPORT), bean.getId() + "", bean.getCommunity_id() + "");
				dialog.dismiss();
			}

			@Override
			public void calcelClick(DialogCommen dialog) {
				dialog.dismiss();
			}

		}).show();
	}

	/**
	 * 分享到多人聊天
	 */
	public void sdh() {
		if (bean != null) {
			Intent intent = new Intent(this, GroupShareActivity.class);
			// For a re-shared post (isshare 1) the original source topic id is passed, so the
			// group share points at the original post.
			int topicId = bean.getId();
			if (bean.getIsshare() == 1)
				topicId = bean.getSource_topic_id();
			intent.putExtra("topicId", topicId);
			intent.putExtra("communityId", bean.getCommunity_id());
			startActivity(intent);
		}
	}

	/**
	 * 送花
	 */
	public void sendFlower() {
		// Same flow as tapping the flower button: the result comes back under TO_FLOWERS.
		if (bean != null) {
			Intent intent = new Intent(this, SendCharactersActivity.class);
			intent.putExtra("topicId", bean.getId() + "");
			intent.putExtra("type", "1");
			this.startActivityForResult(intent, TO_FLOWERS);
		}
	}

	private void showFlowerPop() {
		// Shows the flower pop-up anchored at rl_post.
		SendFlowerPop pop = new SendFlowerPop(this, rl_post);
		pop.showAsDropDown();
	}

	/** 社会化分享设置 ****************************************************/
	private void initShares() {
		String appID = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 添加QQ平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		if (bean != null) {
			mContent = "不在家，悉家事！\n" + "不远行，知天下！";
			mlink = bean.getOuturl();
			mTitle = "家乡头条";
			sinaContent = mContent + mlink;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Flower results are read from the "flowers" extra; a non-numeric value leaves
		// flower_total at 0 while the raw text is still shown.
		if (requestCode == TO_FLOWERS && resultCode == RESULT_OK && data != null) {
			String str = data.getStringExtra("flowers");
			int num = 0;
			try {
				num = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			flower_total = num;
			flowers.setText(str);
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the social SDK's SSO handler for that request code so a platform
		// login started by sharing can finish.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/** 发送短信分享 **/
	public void sendToSMS() {
		// SMS gets the text, title and link joined by newlines; only result code 200 shows a
		// success toast.
		SmsShareContent smsContent = new SmsShareContent();
		smsContent.setShareContent(mContent + "\n" + mTitle + "\n" + mlink);
		mController.setShareMedia(smsContent);
		mController.postShare(this, SHARE_MEDIA.SMS, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					makeText("分享成功");
				}
			}

		});
	}

	/**
	 * 分享操作
	 */
	public void share(BaseShareContent shareContent, SHARE_MEDIA media) {
		// Every share uses the same bundled image. Sina gets sinaContent with the link embedded,
		// and every other platform gets the plain slogan plus a separate target URL. Code 200
		// reports success and -101 reports missing authorization.
		UMImage localImage = new UMImage(this, R.drawable.monkey1);
		shareContent.setShareImage(localImage);
		if (media == SHARE_MEDIA.SINA)
			mContent = sinaContent;
		else
			mContent = "不在家，悉家事！\n" + "不远行，知天下！";
		shareContent.setShareContent(mContent);
		// 设置标题
		shareContent.setTitle(mTitle);
		// 设置分享url
		shareContent.setTargetUrl(mlink);
		mController.setShareMedia(shareContent);
		mController.postShare(this, media, new SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					makeText("分享成功");
				} else if (eCode == -101) {
					String eMsg = "没有授权";
					makeText(eMsg);
				}
			}

		});
	}

	/**
	 * Created by the field initializer, so it is ready before onCreate calls initShares and before
	 * onActivityResult uses it.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/** 点赞 **/
	private void praise(String id, String type) {
		// Blank ids are skipped; the answer arrives as PRAISE with the new count and liker names.
		if (id != null && !TextUtils.isEmpty(id)) {
			HomeModule.getInstance().praise(new ResultHandler(PRAISE), id, type);
		}

	}

	/** 回复用户 **/
	public void toUserReplay(View convertView, String touid, String nickName) {
		// Switches the input into reply mode: the hint names the user and touid holds their id,
		// which the send button then picks up.
		et_input.setHint("回复" + nickName + ":");
		this.touid = touid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Replacing the content view with an empty layout detaches the post views from the window
		// after the base class has torn down.
		this.setContentView(R.layout.null_view);
		System.gc();

	}

	private String peach;

	private View layout_gridviewextend;
	private LinearLayout ll_products_area;

	public void addMoney() throws Exception {
		// First step of the timed flow: loads the stored user to get the mobile number and asks
		// for a nonce tagged GETNONCE; whatever Load throws propagates to the caller.
		UserPrivacyModule modle = new UserPrivacyModule(new Handler());
		UserPrivacy user = modle.Load();
		HomeModule.getInstance().getNonce(new ResultHandler(GETNONCE), user.getMobile());
	}

	private void getPackageMoney() {
		// A main-thread handler runs addMoney once, 30000 ms after onCreate, and prints any
		// exception it throws.
		Handler handle = new Handler();
		handle.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					addMoney();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 30000);
	}

	Context context;

	private MediaPlayer mediaPlayer;

	public void playGiftMusic(MediaPlayer mediaPlayer, String files) {
		// Stops and resets the given player, then sets the named asset file as its data source
		// using the descriptor's offset and length; exceptions are printed.
		mediaPlayer.stop();
		try {
			mediaPlayer.reset();
			AssetManager am = App.getInstance().getAssets();
			AssetFileDescriptor fileDescriptor = am.openFd(files);
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void foreardNum(String id, String type) {
		// Blank ids are skipped; the count arrives in GETFORWARDNUM and is stored in forwardNum.
		if (id != null && !TextUtils.isEmpty(id)) {
			HomeModule.getInstance().getForwardNum(new ResultHandler(GETFORWARDNUM), id);
		}
	}

	/* 当前界面实例 */
	public static PostDetailActivityVideo instance = null;

	/**
	 * Gson serializes these fields by name, so the field names are the JSON keys inside the
	 * encrypted payload, and renaming one changes the request that is sent.
	 */
	static class JsonRequestParams {
		String token;
		String id;
		String type;
		String source;
		String nonce;
		String deviceId;
	}

}
