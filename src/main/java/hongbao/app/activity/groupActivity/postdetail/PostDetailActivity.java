/*
 * Shows one community post, passed in the launching intent as a serialized CommunityDetailsBean,
 * with its author, text, pictures or video, counters and a paginated comment list. It also lets
 * the user like, comment, reply, report, delete, forward, share and send flowers. Each network
 * call goes through HomeModule with a ResultHandler tagged by one of the request ids below.
 * Results come back through successHandle or faieldHandle, which switch on that id. Changed
 * comment and like counts are copied into static fields of other community screens. A task posted
 * 30 seconds after creation starts a nonce request, and its result feeds an encrypted reward
 * request.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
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
import hongbao.app.activity.groupActivity.CommunityDetailPicViewActivity;
import hongbao.app.activity.groupActivity.GroupCircleFriendFragment;
import hongbao.app.activity.groupActivity.GroupShareActivity;
import hongbao.app.activity.groupActivity.SendCharactersActivity;
import hongbao.app.activity.groupActivity.VideoPlayActivity;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.adapter.CommunityGridViewAdapter;
import hongbao.app.adapter.CommunityPicAdapter;
import hongbao.app.adapter.PostDetailAdapter;
import hongbao.app.bean.CommentBean;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.bean.PraiseUserBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.pops.PersonalPostPop;
import hongbao.app.pops.PostPop;
import hongbao.app.pops.SendFlowerPop;
import hongbao.app.pops.TurnPop;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.uis.activity.GroupCircleFriendActivity;
import hongbao.app.util.AES;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.ImageResizer;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.RecyclingImageView;
import hongbao.app.widget.WordWrapView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements TurnPop.Post because this activity passes itself to TurnPop in rightClick and turn,
 * and is also the click listener for most buttons bound in initViews.
 */
public class PostDetailActivity extends BaseActivity implements View.OnClickListener, hongbao.app.pops.TurnPop.Post {
	// Request ids for network results
	private static final int COMMENT = 0;
	/**
	 * successHandle matches the first six ids by their literal values 0 to 5, so changing these
	 * numbers breaks dispatch unless those case labels change too.
	 */
	private static final int COMMENT_LIST = 1;
	private static final int REPORT = 2;
	private static final int PRAISE = 3;
	private static final int DELETE = 4;
	private static final int REPLAY_COMMENT = 5;
	public static final int PERSONAL_COMMUNITY = 6;
	/**
	 * Request code for SendCharactersActivity; onActivityResult checks it to read the new flower
	 * count.
	 */
	private static final int TO_FLOWERS = 9;
	private static final int PRAISEUSER = 10;
	private static final int ADDMONEY = 11;
	/**
	 * GETNONCE and ADDMONEY form a chain: the nonce result in successHandle builds the request
	 * whose reply arrives as ADDMONEY.
	 */
	private static final int GETNONCE = 12;
	private static final int GETFORWARDNUM = 13;

	WordWrapView wv_praise_username;
	private ListView comments;
	private PullToRefreshScrollView ptr;
	private PostDetailAdapter adapter;
	private EditText et_input;
	private RadioButton tv_nickname;
	private RelativeLayout rl_post_detail_manager;
	private CircleImageView header;
	public TextView name;

	private CommunityDetailsBean bean;
	private RadioButton flowers;
	private TextView rb_post_turn;
	/**
	 * Set in onCreate, so it always points to the most recently created detail screen.
	 */
	public static PostDetailActivity instance;
	private View rl_post;
	LinearLayout ll_praise_reply;
	LinearLayout ll_praise;
	public TextView post_title;
	public TextView post_content;
	public TextView time;
	public TextView tv_credit;
	public TextView commentNum;
	TextView tv_Praise_userName;
	CommunityGridViewAdapter gAdapter;
	GridViewExtend myGridView;
	TextView tv_location;
	private Button add_money;
	private String forwardNum;
	private RadioButton post_like;
	private RadioButton rb_comments;
	
	private String type;
	private  String peach;
	/**
	 * Reset to false in onCreate and set to true only when a delete succeeds, just before
	 * finish().
	 */
	public static boolean isDelete=false;
	private ImageResizer mImageResizer;
	Context context;
	private FrameLayout fragment_video;
	private RecyclingImageView videoImageView;
	private ImageView videoIcon;
	private String videoPath;
	private MediaPlayer mediaPlayer;
	/**
	 * Page of comments last requested: onLoad(true) resets it to 1, onLoad(false) adds one, and a
	 * failed list load subtracts one so the same page is retried.
	 */
	private int pageNumber = 1;// 帖子评论分页
	private int pageSize = 10;
	private String mlink = "";
	private String mContent = "";
	private String mTitle = "家乡头条";
	private String sinaContent = "";
	/**
	 * Running comment count, seeded from the bean; it is raised by the comment and reply results
	 * and lowered by setCommentNum.
	 */
	public  int comment_total = 0;
	private int praise_total = 0;
	private int flower_total = 0;
	/**
	 * Target user of the next comment; "0" means a top-level comment, and toUserReplay replaces it
	 * with the user being answered.
	 */
	private String touid = "0";
	int community_type=0;
	private CommunityPicAdapter picAdapter;
	List<CommentBean> commen_list = new ArrayList<CommentBean>();
	List<PraiseUserBean> praiseUser_list = new ArrayList<PraiseUserBean>();
	/**
	 * Single share controller shared by initShares, share, sendToSMS and onActivityResult, which
	 * routes SSO login results back to it.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Receives the readtopic result and the what=1 message from addFriends; handleMessage only
	 * forwards to the base Handler.
	 */
	private Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initContent because initContent writes into the views it
		// binds; initShares reads bean to build the share link.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_detail_layout);
		setTitleImg(0, "详情", R.drawable.iv_enjoy);
		App.getInstance().pushOneActivity(this);
		instance = this;
		isDelete=false;
		context=this;
		bean = (CommunityDetailsBean) getIntent().getSerializableExtra("bean");
		// The launching intent must carry extras with "type" and "community_type", since
		// getExtras() is dereferenced directly.
		type=getIntent().getExtras().getString("type");
		community_type=getIntent().getExtras().getInt("community_type");
		initViews();
		initShares();
		initContent();
		getPackageMoney();
	}
	@Override
	protected void rightClick() {
		super.rightClick();
		TurnPop pop = new TurnPop(this, rl_post);
		pop.showAsDropDown();

	}

	/**
	 * Fires the read-count and liker-list requests, then fills every header view from the bean and
	 * loads the first comment page.
	 */
	private void initContent() {
		// Reports a view of this topic together with the device id; the reply goes to the no-op
		// handle.
		HomeModule.getInstance().readtopic(handle,String.valueOf(bean.getId()) ,App.getInstance().getNewDeciceId());
		HomeModule.getInstance().praiseUser(new ResultHandler(PRAISEUSER), String.valueOf(bean.getId()));
		if (bean != null) {
			// Posts of type "110" show the author name and content in red.
			if ("110".equals(bean.getType())) {
				name.setTextColor(getResources().getColor(R.color.community_red));
				post_content.setTextColor(getResources().getColor(R.color.community_red));
			} else {
				new UserPrivacyModule(new Handler());
			}
			String url = bean.getHeadpic();
			// Head picture paths that contain "http:" are used as they are; any other path is
			// prefixed with IMG_SERVE, so "a/b.jpg" becomes IMG_SERVE + "a/b.jpg".
			if(!url.contains("http:")){
				 url = NetworkConstants.IMG_SERVE + bean.getHeadpic();
			}
			ImageLoader.getInstance().displayImage(url, header, ImageLoaderUtils.createOptions(R.drawable.mine_header_def_icon));
		
			name.setText(bean.getNickname());
			time.setText(bean.getCreate_time());
			post_title.setText(bean.getTitle());
			if(!TextUtils.isEmpty(bean.getLocation())){
				tv_location.setVisibility(View.VISIBLE);
				tv_location.setText(bean.getLocation());
			}else{
				tv_location.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(bean.getContent())){
				post_content.setVisibility(View.VISIBLE);
				post_content.setText(bean.getContent());
			}else{
				post_content.setVisibility(View.GONE);
			}
				
			if (bean.getPics().size()==0) {
				myGridView.setVisibility(View.GONE);
			}else{
				// Each entry updates the same views, so the last entry decides the final state:
				// for [image, video] the grid is shown and then hidden in favour of the video
				// frame.
				for (int i = 0; i < bean.getPics().size(); i++) {
					// Type "2" marks a video entry: its video URL becomes videoPath for the tap
					// handler, and a thumbnail is loaded into the video view through ImageResizer.
					if("2".equals(bean.getPics().get(i).getType())){
						myGridView.setVisibility(View.GONE);
						fragment_video.setVisibility(View.VISIBLE);
						videoImageView.setVisibility(View.VISIBLE);
						videoIcon.setVisibility(View.VISIBLE);
						mImageResizer = new ImageResizer(context, 200);
						mImageResizer.setLoadingImage(R.drawable.empty_photo);
						videoPath = bean.getPics().get(i).getVideo();
						mImageResizer.setPauseWork(false);
						mImageResizer.loadImage(bean.getPics().get(i).getVideo(), videoImageView);
						
					}else{
						myGridView.setVisibility(View.VISIBLE);
						// A single picture gets one full-width column; two or more use three
						// columns.
						if (bean.getPics().size() == 1) {
							myGridView.setNumColumns(1);
						} else {
							myGridView.setNumColumns(3);
						}
						gAdapter = new CommunityGridViewAdapter(bean.getPics(),
								bean, context);
						myGridView.setAdapter(gAdapter);
						myGridView.setSelection(0);
						// Tapping a thumbnail opens the picture viewer with the whole bean plus
						// the tapped index, so the viewer can page through all pictures.
						myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {
								Intent intent = new Intent(context,
										CommunityDetailPicViewActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("bean", bean);
								bundle.putInt("position", position);
								intent.putExtras(bundle);
								context.startActivity(intent);
							}
						});
					}
				}
			}

			// Levels "1" to "10" map to a fixed label; any other value, including null, hides the
			// level view.
			if("1".equals(bean.getLevel())){
				tv_credit.setText("等级：猴小圣");
			}else if("2".equals(bean.getLevel())){
				tv_credit.setText("等级：猴二圣");
			}else if("3".equals(bean.getLevel())){
				tv_credit.setText("等级：猴三圣");
			}else if("4".equals(bean.getLevel())){
				tv_credit.setText("等级：猴四圣");
			}else if("5".equals(bean.getLevel())){
				tv_credit.setText("等级：猴五圣");
			}else if("6".equals(bean.getLevel())){
				tv_credit.setText("等级：猴六圣");
			}else if("7".equals(bean.getLevel())){
				tv_credit.setText("等级：猴七圣");
			}else if("8".equals(bean.getLevel())){
				tv_credit.setText("等级：猴八圣");
			}else if("9".equals(bean.getLevel())){
				tv_credit.setText("等级：猴九圣");
			}else if("10".equals(bean.getLevel())){
				tv_credit.setText("等级：猴大圣");
			}else{
				tv_credit.setVisibility(View.GONE);
			}
			flowers.setText(bean.getFlowers_num()+"");
			flower_total = bean.getFlowers_num();
			// The like/reply section is hidden only when both counts are zero; otherwise the like
			// row and the comment list are each shown or hidden by their own count.
			if(bean.getPraise_num()==0 && bean.getReplies_num()==0){
				ll_praise_reply.setVisibility(View.GONE);
			}else{
				ll_praise_reply.setVisibility(View.VISIBLE);
				if(bean.getPraise_num()==0){
					ll_praise.setVisibility(View.GONE);
				}else{
					ll_praise.setVisibility(View.VISIBLE);
				}
				if(bean.getReplies_num()==0){
					comments.setVisibility(View.GONE);
					commentNum.setVisibility(View.GONE);
				}else{
					comments.setVisibility(View.VISIBLE);
					commentNum.setVisibility(View.VISIBLE);
				}
			}
			post_like.setText(bean.getPraise_num()+"");
			rb_post_turn.setText(bean.getForward_num()+"");
			praise_total = bean.getPraise_num();
			commentNum.setText("评论:  " + bean.getReplies_num());
			comment_total = bean.getReplies_num();
			rb_comments.setText(comment_total + "");
			// true starts pagination at page 1, so the adapter list is replaced rather than
			// appended.
			onLoad(true);
		}

	}

	/**
	 * Lowers the comment count by one, for example 3 becomes 2 and the label reads "评论  2"; at 0
	 * the label is hidden. The input is put back into top-level mode and the new total is copied
	 * to the four other screens' static fields.
	 */
	public void setCommentNum() {
		comment_total = comment_total - 1;
		if(comment_total==0){
			commentNum.setVisibility(View.GONE);
		}else{
			commentNum.setVisibility(View.VISIBLE);
			commentNum.setText("评论  " + comment_total);
		}
		rb_comments.setText(comment_total + "");		
		// Uses the like count still held in the bean, not a count updated by a later like, when
		// deciding whether to hide the whole section.
		if(comment_total==0 && bean.getPraise_num() == 0){
			ll_praise_reply.setVisibility(View.GONE);
		}
		et_input.setText("");
		et_input.setHint("请输入评论内容");
		touid = "0";
		CommunityDetail.Comment_num=comment_total;
		CommunityActivity.Comment_num=comment_total;
		GroupCircleFriendActivity.Comment_num=comment_total;
		GroupCircleFriendFragment.Comment_num=comment_total;
	}

	private void initViews() {
		add_money=  (Button) findViewById(R.id.add_money);
		// Tapping the reward badge shown after ADDMONEY only hides it.
		add_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add_money.setVisibility(View.GONE);
			}
		});
		rl_post = findViewById(R.id.rl_post);
		header = (CircleImageView) findViewById(R.id.img_icon);
		// Turns off circular cropping, so the avatar is drawn as a plain image.
		header.setIsCircle(false);
		header.setOnClickListener(this);
		ll_praise_reply=(LinearLayout) findViewById(R.id.ll_praise_reply);
		ll_praise=(LinearLayout) findViewById(R.id.ll_praise);
		name = (TextView) findViewById(R.id.tv_name);
		time = (TextView) findViewById(R.id.tv_time);
		post_title = (TextView) findViewById(R.id.tv_post_title);
		post_content = (TextView) findViewById(R.id.tv_post_content);
		tv_nickname = (RadioButton) findViewById(R.id.tv_nickname);
		tv_credit = (TextView) findViewById(R.id.tv_credit);
		tv_credit.setOnClickListener(this);
		post_like = (RadioButton) findViewById(R.id.rb_post_like);
		post_like.setOnClickListener(this);
		tv_Praise_userName = (TextView) findViewById(R.id.tv_userName);
		wv_praise_username = (WordWrapView) findViewById(R.id.wwv_userName);
		flowers = (RadioButton) findViewById(R.id.rb_post_flowers);
		flowers.setOnClickListener(this);
		rb_comments = (RadioButton) findViewById(R.id.rb_post_comment);
		rb_comments.setOnClickListener(this);
		commentNum = (TextView) findViewById(R.id.tv_post_commentNum);
		myGridView = (GridViewExtend) findViewById(R.id.my_gridview);
		tv_location=(TextView) findViewById(R.id.tv_location);

		rb_post_turn = (TextView) findViewById(R.id.rb_post_turn);
		rb_post_turn.setOnClickListener(this);
		findViewById(R.id.imgb_sendout).setOnClickListener(this);

		ptr = (PullToRefreshScrollView) findViewById(R.id.ptr);
		comments = (ListView) findViewById(R.id.lv_comments);
		adapter = new PostDetailAdapter(this);
		comments.setAdapter(adapter);
		et_input = (EditText) findViewById(R.id.et_input);
		rl_post_detail_manager = (RelativeLayout) findViewById(R.id.rl_post_detail_manager);
		fragment_video=(FrameLayout) findViewById(R.id.fragment_video);
		videoImageView=(RecyclingImageView) findViewById(R.id.video_image);
		// videoPath is set only when initContent finds a type "2" entry; the frame holding this
		// view is made visible only in that case.
		videoImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,VideoPlayActivity.class);
				intent.putExtra("VideoPath", videoPath);
				context.startActivity(intent);
			}
		});
		videoIcon=(ImageView) findViewById(R.id.video_icon);
	}

	

	/**
	 * Requests pageSize (10) comments for pageNumber; successHandle case 1 replaces the list for
	 * page 1 and appends for later pages.
	 */
	private void onLoad(boolean boo) {
		if (bean != null) {
			if (boo) {
				SoutUtil.sout("---topicId===" + bean.getId() + "");
				pageNumber = 1;
			} else {
				pageNumber++;
			}
			HomeModule.getInstance().commentList(new ResultHandler(COMMENT_LIST), "" + bean.getId(), pageSize, pageNumber);
		}
	}

	public void delete() {
		// Asks for confirmation first; only the OK button sends the DELETE request, whose success
		// case finishes this screen.
		new DialogCommen(this)
				.setTitle("温馨提示")
				.setMessage("您确定要删除帖子吗?")
				.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
					@Override
					public void okClick(DialogCommen dialog) {
						if (bean != null) {
							HomeModule.getInstance().deleteTopic(new ResultHandler(DELETE), ""
									+ bean.getId() );
						}
						dialog.dismiss();
					}
					@Override
					public void calcelClick(DialogCommen dialog) {
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	protected void successHandle(Object obj, int netNum) {

		// netNum is the id given to the ResultHandler when the request was made, and obj is the
		// parsed result for that request.
		switch (netNum) {
			case 0:// 发表评论 (一级评论)
			// A new top-level comment returns a fresh first page, so pagination restarts at 1 and
			// the list is replaced rather than appended.
			ll_praise_reply.setVisibility(View.VISIBLE);
			comments.setVisibility(View.VISIBLE);
			commentNum.setVisibility(View.VISIBLE);
			pageNumber = 1;
			comment_total=comment_total+1;
			commentNum.setText("评论  " + comment_total);
			rb_comments.setText(comment_total + "");	
			et_input.setText("");
			et_input.setHint("请输入评论内容");
			touid = "0";
			adapter.setList((List<CommentBean>) obj);
			ProgressDialogUtil.dismiss(this);
			// Copies the total to the static counters of the list screens, which can show the
			// updated number.
			CommunityDetail.Comment_num=comment_total;
			CommunityActivity.Comment_num=comment_total;
			GroupCircleFriendActivity.Comment_num=comment_total;
			GroupCircleFriendFragment.Comment_num=comment_total;

			break;
		case 1:// 评论列表
			if (pageNumber == 1) {
				// The section is forced visible when the first page has comments; an empty first
				// page leaves its visibility as it was.
				if(((List<CommentBean>) obj).size()!=0){
					ll_praise_reply.setVisibility(View.VISIBLE);
				}
				adapter.setList((List<CommentBean>) obj);
			} else {
				adapter.addList((List<CommentBean>) obj);// 添加数据

			}
			ProgressDialogUtil.dismiss(this);
			// Ends the pull-to-refresh animation for both first-page and later-page loads.
			ptr.onRefreshComplete();
			break;
		case 2:// 发布举报
			makeText("举报成功");
			ProgressDialogUtil.dismiss(this);
			break;
		case 3: {// 点赞
			// The result has the form "count;names", for example "5;u1,u2", which sets the like
			// count to 5 and adds two name labels.
			String[] result = obj.toString().split(";");
			String praiseNum = result[0];
			// An empty count part hides the like row.
			if(praiseNum==null || TextUtils.isEmpty(praiseNum)){
				ll_praise.setVisibility(View.GONE);
			}else{
				ll_praise_reply.setVisibility(View.VISIBLE);
				ll_praise.setVisibility(View.VISIBLE);
				post_like.setText(praiseNum);
				CommunityDetail.praise_num=Integer.parseInt(praiseNum);
				CommunityActivity.praise_num=Integer.parseInt(praiseNum);
				GroupCircleFriendActivity.praise_num=Integer.parseInt(praiseNum);
				GroupCircleFriendFragment.praise_num=Integer.parseInt(praiseNum);
				// The names part is optional; when it is present the previous name labels are
				// removed before the new ones are added.
				if (result.length > 1 && !TextUtils.isEmpty(result[1])) {
					wv_praise_username.removeAllViews();
					String[] userName =result[1].split(",");
					for (int i = 0; i < userName.length; i++) {
						TextView tv_name = new TextView(this);
						tv_name.setTextSize(12);
						tv_name.setTextColor(getResources().getColor(R.color.community_blue));
						tv_name.setText(userName[i] + "  ");
						wv_praise_username.addView(tv_name);
					}
				}
				ProgressDialogUtil.dismiss(this);
			}

			break;
		}
		case 4:// 删除帖子成功
			makeText("删除成功");
			// Sets the static flag before finish() so a screen that checks it can see that the
			// post is gone.
			isDelete=true;
			ProgressDialogUtil.dismiss(this);
			finish();
			break;
		case 5://回复评论 （二级评论）
			// A reply also returns the first page, which replaces the list; the total goes up by
			// one and the input returns to top-level mode.
			pageNumber = 1;
			comment_total=comment_total+1;
			commentNum.setText("评论  " +comment_total);			
			et_input.setText("");
			et_input.setHint("请输入评论内容");
			touid = "0";
			adapter.setList((List<CommentBean>) obj);
			ProgressDialogUtil.dismiss(this);
			break;
			case PRAISEUSER:
			SoutUtil.sout("---点赞用户===" + obj.toString());
			// The result is a comma-separated list of liker names; each becomes its own small blue
			// label in the wrapping view, replacing earlier labels.
			if (!TextUtils.isEmpty(obj.toString())) {
				wv_praise_username.removeAllViews();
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
		case GETNONCE:
			String nonce=(String)obj;
			try {
				// The request body is this holder serialized by Gson, AES-encrypted and
				// URL-encoded; the server nonce is part of the encrypted payload.
				JsonRequestParams jsonRequestParams = new JsonRequestParams();
				jsonRequestParams.token=App.getInstance().getToken();
				jsonRequestParams.id = String.valueOf(bean.getId());
				jsonRequestParams.type="1";
				jsonRequestParams.source = "android";
				jsonRequestParams.nonce=nonce;
				jsonRequestParams.deviceId = App.getInstance().getNewDeciceId();
				Gson gson = new Gson();
				String jsonRequestParams_String = gson.toJson(jsonRequestParams);
				String APP_PWD = "YOUR_AES_KEY";
				String inputData = AES.encrypt(jsonRequestParams_String, APP_PWD);

				// The one-argument URLEncoder.encode uses the platform default charset. Any
				// exception while building the request is printed and ends the chain.
				HomeModule.getInstance().getSendpeach(new ResultHandler(ADDMONEY), URLEncoder.encode(inputData.toString()));
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case ADDMONEY:
			JSONObject json = (JSONObject) obj;
			if (json != null) {
				// The reward amount comes from the "peach" key of the JSON reply.
				peach = json.optString("peach");
			}
			ProgressDialogUtil.dismiss(this);
			// A non-"0" amount shows a "+N" badge, for example peach "3" shows "+3".
			if (!"0".equals(peach)){
				add_money.setVisibility(View.VISIBLE);
				add_money.setText("+"+peach);
			}
			try {
				playGiftMusic(mediaPlayer, "get.wav");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case GETFORWARDNUM:
			// The forward count reply is shown as it is on the forward button.
			forwardNum=obj.toString();
			rb_post_turn.setText(forwardNum);
			break;
		}

	}

	/**
	 * Gson writes each field under its own name as a JSON key, so renaming a field changes the
	 * payload the server receives.
	 */
	static class JsonRequestParams {
		String token;

		String id ;

		String type ;

		String source;

		String nonce;

		String deviceId;

	}




	private String getSDHInfor() {
		// TelephonyManager.getDeviceId returns the IMEI and requires the READ_PHONE_STATE
		// permission.
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String szImei = TelephonyMgr.getDeviceId();
		return szImei;
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		switch (netNum) {
		case COMMENT:
			makeText("发送评论失败");
			ProgressDialogUtil.dismiss(this);
			break;
		case COMMENT_LIST:
			// Undoes the increment from onLoad(false): if page 3 fails, pageNumber drops to 2, so
			// the next load-more asks for page 3 again.
			if (pageNumber > 0) {
				pageNumber--;
			}
			makeText("加载失败");
			ProgressDialogUtil.dismiss(this);
			ptr.onRefreshComplete();
			break;
		case REPORT:
			makeText("举报失败");
			ProgressDialogUtil.dismiss(this);
			break;
		case PRAISE:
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
		}
		super.faieldHandle(obj, netNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_post_turn:
			// Refreshes the forward count and opens the forward/share popup.
			foreardNum(bean.getId()+"","1");
			turn();
			break;
		case R.id.rb_post_like:
			praise(bean.getId()+"","1");
			break;
		case R.id.img_icon:
			// The author's page opens only when this screen was launched with community_type 3.
			// The stored account id is compared with the author's to choose 1 (own posts) or 2
			// (someone else's).
			if(community_type==3){
				UserPrivacyModule module=new UserPrivacyModule(new Handler());
				String accountId=	module.Load().getAccountId();
				if(accountId.equals(bean.getAccountId())){
					community_type=1;
				}else{
					community_type=2;
				}
				Intent intents = new Intent(this, CommunityActivity.class);
				intents.putExtra("uid", bean.getUid()+"");
				intents.putExtra("img", bean.getHeadpic());
				intents.putExtra("nickName", bean.getNickname());
				intents.putExtra("accountId", bean.getAccountId());
				intents.putExtra("communityType", community_type+"");
				startActivity(intents);
			}
			break;
		case R.id.tv_credit:
			startActivity(new Intent(this, WebAcivity.class).putExtra("webUrl", 7).putExtra("title", "人品值"));
			break;
		case R.id.img_send_flower:
			showFlowerPop();
			break;
		case R.id.tv_delete:
			// Type "2" uses the personal popup; any other type uses the general post popup.
			if ("2".equals(type)) {
				PersonalPostPop pp = new PersonalPostPop(this, rl_post, 0);
				pp.showAsDropDown();
			} else {
				PostPop pop = new PostPop(this, rl_post, 0);
				pop.showAsDropDown();
			}
			break;
		case R.id.rb_post_flowers:
			if (bean != null) {
				Intent intent = new Intent(this, SendCharactersActivity.class);
				intent.putExtra("topicId", "" + bean.getId());
				intent.putExtra("type", "1");
				startActivityForResult(intent, TO_FLOWERS);
			}
			break;
		case R.id.rb_post_comment:
			// Resetting the hint matters because the send button picks between a comment and a
			// reply by comparing the hint text.
			et_input.setHint("请输入评论内容");
			touid = "0";
			break;
		case R.id.imgb_sendout:
		{
			// toUserReplay changes the hint to a "reply to" label, so any hint other than the
			// default prompt sends a reply through sendComment2.
			if(TextUtils.equals(et_input.getHint().toString().trim(),"请输入评论内容")){
				sendComment();
			}else{
				sendComment2();
			}
			break;
		}
		default:
			break;
		}
	}
	

	/**
	 * Trims the input and rejects an empty text with a prompt; otherwise it posts a COMMENT
	 * request carrying touid.
	 */
	private void sendComment() {
		String text = et_input.getText().toString().trim();
		if (text == null || TextUtils.isEmpty(text)) {
			makeText("请您输入评论");
		} else if (bean != null) {
			HomeModule.getInstance().comment(new ResultHandler(COMMENT), "" + bean.getId(), text, touid);
		}
	}

	/**
	 * Same as sendComment but tagged REPLAY_COMMENT, so the result goes to case 5 and a failure
	 * shows the reply-specific message.
	 */
	private void sendComment2() {
		String text = et_input.getText().toString().trim();
		if (text == null || TextUtils.isEmpty(text)) {
			makeText("请您输入回复内容");
		} else if (bean != null) {
			HomeModule.getInstance().comment(new ResultHandler(REPLAY_COMMENT), "" + bean.getId(), text, touid);
		}
	}

	private void turn() {
		TurnPop pop = new TurnPop(this, rl_post);
		pop.showAsDropDown();
	}


	/**
	 * 按尺寸压缩图片
	 *
	 * @param image
	 * @param pixelW
	 *            希望的宽度
	 * @param pixelH
	 *            希望的高度
	 */
	public Bitmap comp(Bitmap image, int pixelW, int pixelH) {
		// Re-encodes the bitmap as JPEG, reads its size with a bounds-only decode, picks an
		// integer sample size and decodes a smaller RGB_565 copy. It returns null if any step
		// throws.
		Bitmap bitmap = null;
		ByteArrayOutputStream baos = null;
		ByteArrayInputStream isBm = null;
		try {
			baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// The length divided by 1024 gives kilobytes; output above 1024 KB at quality 100 is
			// encoded again at quality 50.
			if (baos.toByteArray().length / 1024 > 1024) {
				baos.reset();
				image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			}
			isBm = new ByteArrayInputStream(baos.toByteArray());
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
			// allocating pixels.
			newOpts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(isBm, null, newOpts);
			newOpts.inJustDecodeBounds = false;
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;
			float hh = pixelH;
			float ww = pixelW;
			int be = 1;
			// The scale follows the longer side: a 2000x1000 image with pixelW 500 gives be = 4. A
			// square image, where w equals h, keeps be = 1.
			if (w > h && w > ww) {
				be = (int) (newOpts.outWidth / ww);
			} else if (w < h && h > hh) {
				be = (int) (newOpts.outHeight / hh);
			}
			// Integer division can give 0 when the image is smaller than the target, and a sample
			// size below 1 is not meaningful, so it is raised to 1.
			if (be <= 0)
				be = 1;
			newOpts.inSampleSize = be;// 设置缩放比例
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory at the
			// cost of alpha.
			newOpts.inPreferredConfig = Bitmap.Config.RGB_565;// 降低图片从ARGB888到RGB565
			// The bounds decode consumed the first stream, so a new stream over the same bytes is
			// needed for the real decode.
			isBm = new ByteArrayInputStream(baos.toByteArray());
			bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
			return bitmap;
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
	 * Adds one inflated item per picture to parent. Each image is scaled to the screen width minus
	 * 20dp, and its height is kept in proportion to the picture's aspect ratio.
	 */
	private void initPicsView1(final LinearLayout parent,
							   List<CommunityDetailsBean.PicsEntity> picsUrl) {
		if (picsUrl == null || picsUrl.isEmpty())
			return;
		final int width = App.windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);

		for (int i = 0; i < picsUrl.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.pandora_detail_pics_item, null);
			CommunityDetailsBean.PicsEntity picsBean = picsUrl.get(i);

			final ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
			imgview.setOnClickListener(new ToPicsListener(i));
			imgview.setBackgroundColor(Color.parseColor("#f0f0f0"));

			float bw = picsBean.getWidth();
			float bh = picsBean.getHeight();
			// Zero width and height mean the size is unknown, so the bitmap is fetched first and
			// the view is sized from the bitmap itself.
			if (bw == 0 && bh == 0) {
				ImageRequest imageRequest = new ImageRequest(NetworkConstants.API_URL1 + picsUrl.get(i).getPic(), new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						float bw = response.getWidth();
						float bh = response.getHeight();
						// For example width 1060 and a 800x600 bitmap give scale 1.325 and a view
						// height of 795.
						float scale = width / bw;
						float vH = scale * bh;
						ViewGroup.LayoutParams lp = imgview.getLayoutParams();
						lp.width = width;
						lp.height = (int) vH;
						imgview.setLayoutParams(lp);
						imgview.setScaleType(ImageView.ScaleType.FIT_XY);
						Bitmap bitmap = comp(response, width, (int) vH);
						if (bitmap != null)
							imgview.setImageBitmap(bitmap);
					}
				}, width, 600, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

				App.getInstance().getRequestQueue().add(imageRequest);

			} else {
				// Known sizes let the view get its final height before the image loads, using the
				// same width/bw scaling as the fetched case.
				float scale = width / bw;
				float vH = scale * bh;
				ViewGroup.LayoutParams lp = imgview.getLayoutParams();
				lp.width = width;
				lp.height = (int) vH;
				imgview.setLayoutParams(lp);
				imgview.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + picsUrl.get(i).getPic(), imgview, ImageLoaderUtils.createOptions());
			}
			parent.addView(view);
		}
	}

	/**
	 * Holds the picture index so each item opens the viewer at its own position.
	 */
	private class ToPicsListener implements View.OnClickListener {

		private int position;

		public ToPicsListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PostDetailActivity.this,
					CommunityDetailPicViewActivity.class);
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
		// Collects the user ids of cached IM contacts; if the author's account id is among them,
		// it only shows a toast. Otherwise it sends a contact request using the IM app key and the
		// current user's display name. Success posts what=1 to handle, and an error shows a
		// failure message.
		if (bean != null) {
			List<IYWDBContact> contactsFromCache = LoginSampleHelper.getInstance().getIMKit().getContactService().getContactsFromCache();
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
					public void onError(int code, String info) {
						makeText("添加老乡失败");
					}
				};
				LoginSampleHelper.getInstance().getIMKit().getContactService().addContact(bean.getAccountId(), LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(), "", LoginSampleHelper.getInstance().getIMKit().getIMCore().getShowName(), callback);
			}
		}

	}

	public void report() {
		// Shows the report confirmation; any exception while building the dialog is printed rather
		// than thrown.
		if (bean != null) {
			try {
				ShowReportDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void ShowReportDialog() {
		new DialogCommen(this).setMessage("您确定要举报吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
			@Override
			public void okClick(DialogCommen dialog) {
				// A report carries both the topic id and its community id.
				HomeModule.getInstance().report(new ResultHandler(REPORT), "" + bean.getId(),""+bean.getCommunity_id());
				dialog.dismiss();
			}

			@Override
			public void calcelClick(DialogCommen dialog) {
				dialog.dismiss();
			}
		}).show();

	}

	public void sdh() {
		// For a reshared post (isshare 1) the original topic id is sent, for example
		// source_topic_id 42 instead of the repost's own id, so sharing targets the original post.
		if (bean != null) {
			Intent intent = new Intent(this, GroupShareActivity.class);
			int topicId;
			if(bean.getIsshare() == 1){
               topicId = bean.getSource_topic_id();
			}else{
               topicId = bean.getId();
             }
			intent.putExtra("topicId",topicId);
			intent.putExtra("communityId", bean.getCommunity_id());
			startActivity(intent);
		}
	}

	public void sendFlower() {
		// Same flow as the flowers button: the chosen count comes back through onActivityResult
		// under TO_FLOWERS.
		if (bean != null) {
			Intent intent = new Intent(this, SendCharactersActivity.class);
			intent.putExtra("topicId", "" + bean.getId());
			intent.putExtra("type", "1");
			startActivityForResult(intent, TO_FLOWERS);
		}
	}

	private void showFlowerPop() {
		// The flower popup is anchored on the post layout like the other popups.
		SendFlowerPop pop = new SendFlowerPop(this, rl_post);
		pop.showAsDropDown();
	}

	private void initShares() {
		// 微信
		String appID = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 设置QQ和QQ空间的appId和appkey
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";

		// 添加QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();

		// 添加qq空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();

		// 新浪
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		// The link is the post's outurl. sinaContent appends the link to the text, and share()
		// uses it only for Sina.
		if (bean != null) {
			mContent = "不在家，悉家事！\n不远行，知天下！";
			mlink = bean.getOuturl();
			mTitle = "家乡头条";
			sinaContent = mContent + mlink;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flower count comes back as a string. If it does not parse, flower_total becomes 0
		// while the button still shows the returned text.
		if (requestCode == TO_FLOWERS && resultCode == RESULT_OK &&data!=null) {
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
		// Passes the result to the SSO handler registered for this request code, so third-party
		// logins started by sharing can complete.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void sendToSMS() {
		// SMS gets the text, the title and the link on separate lines; only a 200 code shows the
		// success toast.
		SmsShareContent smsContent = new SmsShareContent();
		smsContent.setShareContent(mContent + "\n" + mTitle + "\n" + mlink);
		mController.setShareMedia(smsContent);
		mController.postShare(this, SHARE_MEDIA.SMS,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							makeText("分享成功");
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(String.valueOf(bean.getId()) != null && !TextUtils.isEmpty(String.valueOf(bean.getId()))){
			// Refreshes the forward count each time the screen becomes visible again, for example
			// after returning from the share screen.
			HomeModule.getInstance().getForwardNum(new ResultHandler(GETFORWARDNUM), String.valueOf(bean.getId()));
		}
	}

	/**
	 * 分享到第三方
	 *
	 * @param shareContent
	 *            分享给第三方平台的内容
	 * @param media
	 *            分享到那个平台
	 */
	public void share(BaseShareContent shareContent, SHARE_MEDIA media) {

		// Attaches the bundled image, picks the text for the chosen platform, and sets the title
		// and link before posting. Code 200 shows success and -101 shows a not-authorized message.
		UMImage localImage = new UMImage(this, R.drawable.monkey1);
		shareContent.setShareImage(localImage);

		// mContent is overwritten on every call, so the plain text is restored after a Sina share.
		if (media == SHARE_MEDIA.SINA) {
			mContent = sinaContent;
		} else {
			mContent = "不在家，悉家事！\n不远行，知天下！";
		}
		shareContent.setShareContent(mContent);
		shareContent.setTitle(mTitle);
		// 设置链接
		shareContent.setTargetUrl(mlink);
		mController.setShareMedia(shareContent);

		// 分享

		mController.postShare(this, media, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
								   SocializeEntity entity) {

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
	 * 点赞
	 *
	 */
	private void praise(String topic_id,String type) {
		if (topic_id != null && !TextUtils.isEmpty(topic_id)) {
			// Skips the request for an empty topic id; the reply, "count;names", is parsed in
			// successHandle case 3.
			HomeModule.getInstance().praise(new ResultHandler(PRAISE), topic_id,type);
		}

	}

	/**
	 * 获取转发次数
	 */
	private void foreardNum(String topic_id,String type) {
		if (topic_id != null && !TextUtils.isEmpty(topic_id)) {
			// The reply updates the forward button through the GETFORWARDNUM case.
			HomeModule.getInstance().getForwardNum(new ResultHandler(GETFORWARDNUM), topic_id);
		}

	}



	public void toUserReplay(View convertView, String touid, String nickName) {
		// Changing the hint switches the send button to reply mode, and touid names the user being
		// answered.
		et_input.setHint("回复" + nickName + ":");
		this.touid = touid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// After the base teardown the layout is swapped for null_view, detaching the detail view
		// tree from the window before a garbage collection is requested.
		setContentView(R.layout.null_view);
		System.gc();
	}

	public void addMoney() throws Exception {
		// Reads the stored user and requests a nonce for their mobile number; the reply continues
		// in successHandle under GETNONCE.
		UserPrivacyModule modle=new UserPrivacyModule(new Handler());
		UserPrivacy user=modle.Load();
		HomeModule.getInstance().getNonce(new ResultHandler(GETNONCE), user.getMobile());
	}

	private void getPackageMoney() {
		// The Handler is created on the UI thread, so addMoney runs there 30000 ms after onCreate;
		// a thrown exception is printed.
		Handler handler = new Handler();
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					addMoney();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		handler.postDelayed(run, 30000);//延迟半分钟
	}
	public void playGiftMusic(MediaPlayer mediaPlayer, String files) {
		// Stops and resets the given player, then points it at the named asset's byte range inside
		// the APK using openFd's start offset and length. openFd works only for assets stored
		// uncompressed, and a failure is printed.
		mediaPlayer.stop();
		try {
			mediaPlayer.reset();
			AssetManager am = App.getInstance().getAssets();
			AssetFileDescriptor fileDescriptor = am.openFd(files);
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
