/*
 * Shows a user's community profile, taken from a CommunityDetailsBean in the launching Intent, and
 * offers chat, add-friend or delete-friend actions based on how that user relates to the logged-in
 * one. onCreate binds the views and runs initData, which sets the target account and uId, the
 * relationship type and a first, masked header. onResume then refetches profile details through
 * initHeaderInfo, so the ids set in initData are ready before that request is made. Network
 * results come back through successHandle, keyed by PERSONAL_COMMUNITY or PERSONAL_INFO, while IM
 * contact callbacks post to the handler field. The fields type, userAccountId, uId, nickName and
 * imgPic are shared by the click handlers and the later requests.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.utility.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.flowerdetail.FlowerDetailListActivity;
import hongbao.app.activity.mineActivity.CheckHeadPicViewActivity;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.OpenIMHomeModule;
import hongbao.app.mode.UserModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.ui.ChatDialog;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommunityPersonalDataActivity extends BaseActivity implements View.OnClickListener{
	CircleImageView iv_header;
	TextView tv_name,tv_account,tv_fatie_num,tv_receiver_num,tv_friends_num,tv_note_name;
	TextView tv_renpin,tv_area,tv_biaoqian,tv_other_grade;
	LinearLayout ll_personal_community;
	Button btn1,btn2;
	RelativeLayout fragment_my_community;
	
	/**
	 * Message code posted to handler when an add-contact request succeeds; 6 and 7 are the request
	 * codes that successHandle switches on.
	 */
	public static final int ADD_SUCCESS = 3;
	public static final int PERSONAL_COMMUNITY = 6;//我的社区
	public static final int PERSONAL_INFO = 7;		//个人资料

	private UserPrivacyModule module;
	private UserPrivacy userPrivacy;
	
	CommunityDetailsBean bean;
	String type = "";//与当前用户的关系类型
	String userType = "";
	String imgPic = "";
	String nickName = "";
	String account = "";
	String uId = "";
	String userAccountId = "";//其他人的账号ID
	String accountId;//个人的账号ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_personaldata);
		setTitleImg(0, "个人资料", 0);
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initHeaderInfo();
	}

	private void initView() {
		iv_header = (CircleImageView) findViewById(R.id.com_activity_img);
		// Draws the header image with corners rounded at radius 5.0 instead of as a circle.
		iv_header.setIsCircle(false);
		iv_header.setRoundRect(5.0f);
		iv_header.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.com_activity_name);
		tv_account = (TextView) findViewById(R.id.com_activity_account);
		tv_renpin = (TextView) findViewById(R.id.tv_CharacterValue);
		tv_renpin.setOnClickListener(this);
		tv_biaoqian = (TextView) findViewById(R.id.CharacterValue);
		tv_biaoqian.setOnClickListener(this);
		tv_friends_num = (TextView) findViewById(R.id.com_activity_friends_num);
		tv_fatie_num = (TextView) findViewById(R.id.com_activity_fatie_num);
		tv_receiver_num = (TextView) findViewById(R.id.com_activity_receiver_flower_num);
		tv_note_name = (TextView) findViewById(R.id.tv_personal_note_name);
		tv_area = (TextView) findViewById(R.id.tv_personal_area);
		ll_personal_community = (LinearLayout) findViewById(R.id.ll_personal_community);
		fragment_my_community = (RelativeLayout) findViewById(R.id.fragment_my_community);
		tv_other_grade = (TextView) findViewById(R.id.tv_other_grade);
		
		fragment_my_community.setOnClickListener(this);
		findViewById(R.id.rl_avatar).setOnClickListener(this);
        findViewById(R.id.ll_receiver_peach).setOnClickListener(this);
        
        btn1 = (Button) findViewById(R.id.btn_bottom1);
        btn2 = (Button) findViewById(R.id.btn_bottom2);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
	}
	private void initData() {
		
		module = new UserPrivacyModule(new Handler());
		userPrivacy = module.Load();
        
		// The "userType" extra picks which half of the bean describes the shown user: "1" reads
		// its own fields and "2" reads the source_ fields. Any other value leaves userAccountId
		// empty.
		bean = (CommunityDetailsBean)getIntent().getSerializableExtra("data");
		userType = getIntent().getExtras().getString("userType");
		SoutUtil.sout("----useType="+userType);
		if(bean != null){
			// Everything below runs only when a bean was passed. Without one the ids stay as empty
			// strings, and onResume still requests info with them.
			accountId = userPrivacy.getAccountId();
			//取好友列表
			List<IYWDBContact> contactsFromCache = LoginSampleHelper.getInstance().getIMKit().getContactService().getContactsFromCache();
			// Collects getUserId_2 of each cached IM contact, so the relation check below can test
			// the shown account with contains.
			List<String> friendlist = new ArrayList<String>();
			for (int i = 0; i < contactsFromCache.size(); i++) {
				friendlist.add(contactsFromCache.get(i).getUserId_2());
			}
			if("1".equals(userType)){
				userAccountId = bean.getAccountId();
			}else if("2".equals(userType)){
				userAccountId = bean.getSource_accountId();
			}
			/**
			 * 1-自己
			 * 2-陌生人
			 * 3-好友
			 */
			if(accountId.equals(userAccountId)){
				type = "1";
			}else if(friendlist.contains(userAccountId)){
				type = "3";
			}else{
				type = "2";
			}
			
			// Self hides both buttons, a stranger gets greet and add-friend, and a friend gets
			// only greet.
			if("1".equals(type)){
    			btn1.setVisibility(View.GONE);
    			btn2.setVisibility(View.GONE);
    		}else if("2".equals(type)){
    			btn1.setVisibility(View.VISIBLE);
    			btn2.setVisibility(View.VISIBLE);
    			btn1.setText("打个招呼");
    			btn2.setText("加为好友");
    			btn2.setBackgroundResource(R.drawable.btn_white_selector);
    		}else if("3".equals(type)){
    			btn1.setVisibility(View.VISIBLE);
    			btn2.setVisibility(View.GONE);
    			btn1.setText("打个招呼");
    		}
			
			if("1".equals(userType)){
				imgPic = bean.getHeadpic();
				nickName = bean.getNickname();
				account = bean.getAccountId();
				uId = ""+bean.getUid();
			}else if("2".equals(userType)){
				imgPic = bean.getSource_headpic();
				nickName = bean.getSource_nickname();
				account = bean.getSource_accountId();
				uId = ""+bean.getSource_uid();
			}
			ImageLoader.getInstance().displayImage(imgPic, iv_header, ImageLoaderUtils.createOptions(R.drawable.mine_header_def_small_icon));
			// Masks characters 3 to 6. For example, "abcdefghij" becomes "abc****hij" and a
			// seven-character "abcdefg" becomes "abc****". Empty or shorter ids are shown
			// unmasked.
			if(!TextUtils.isEmpty(account) && account.length() >= 7){
	        	account = account.substring(0, 3)+"****"+account.substring(7);
	        }
			
			tv_name.setText(nickName);
			tv_account.setText("账号: "+account);
			tv_note_name.setText(nickName);
			// The area and counters are cleared here and filled later by the two responses handled
			// in successHandle.
			tv_area.setText("");
			tv_friends_num.setText("");
			tv_fatie_num.setText("");
			tv_receiver_num.setText("");
			tv_other_grade.setText("");
			
			// Only the community summary is requested here; profile details are requested from
			// onResume.
			UserModule.getInstance().getPersonalCommunityPic(new ResultHandler(PERSONAL_COMMUNITY), uId);
		}
		
	}

	 @Override
	  public void onClick(View v) {
	      switch (v.getId()) {
	      case R.id.com_activity_img:
	    	  // Opens the avatar viewer with the same image URL that the header shows.
	    	  startActivity(new Intent(this, CheckHeadPicViewActivity.class).putExtra("headpic", imgPic));
	    	  break;
	  	case R.id.CharacterValue:
	  		startActivity(new Intent(this, WebAcivity.class).putExtra("webUrl", 7).putExtra("title","人品值"));
	  		break;
	  	case R.id.ll_receiver_peach://收到的桃花
	  		// Lists the flowers this user received, passing uId as topicId together with type "2".
	  		startActivity(new Intent(this,FlowerDetailListActivity.class).putExtra("type", "2").putExtra("topicId", uId));
	  		break;
	      case R.id.rl_avatar:
	    	 Intent intent = new Intent(CommunityPersonalDataActivity.this, InforSettingActivity.class);
	    	 intent.putExtra("targetId", userAccountId);
	         // The nickname always comes from bean.getNickname(), whatever userType is, while both
	         // ids use userAccountId.
	         intent.putExtra("userNickName", bean.getNickname());
	         intent.putExtra("accountId", userAccountId);
	         startActivity(intent);
	         break;
	  	case R.id.fragment_my_community:
		  	// The community screen gets "1" only for the user's own profile, so strangers and
		  	// friends both map to "2".
		  	String comunityType;
			if("1".equals(type)){
				comunityType = "1";
			}else{
				comunityType = "2";
			}
			startActivity(new Intent(this, CommunityActivity.class).putExtra("nickName", nickName).putExtra("img", imgPic).
					putExtra("uid", ""+uId).putExtra("communityType", comunityType));
			break;
  
  	case R.id.btn_bottom1:
  		 // Opens an IM chat with the shown account.
  		 Intent intentm = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(userAccountId, "OPENIM_APP_KEY");
  		 startActivity(intentm);
  		break;
  	case R.id.btn_bottom2:
  		if("1".equals(type)){
  			Intent intents = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(userAccountId, "OPENIM_APP_KEY");
  			startActivity(intents);
  		}else if("2".equals(type)){
  			// Only success is reported, through handler. Progress and errors are ignored, so a
  			// failed request shows nothing.
  			IWxCallback callback = new IWxCallback() {
				@Override public void onSuccess(Object... result) {handler.sendEmptyMessage(ADD_SUCCESS);}
				@Override public void onProgress(int progress) {}
				@Override public void onError(int cod, String info) {}
  			};
  			// Sends the friend request with an empty message, using the current IM app key and the
  			// current user's display name.
  			LoginSampleHelper.getInstance().getIMKit().getContactService()
  			.addContact(userAccountId, LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(),
		    "", LoginSampleHelper.getInstance().getIMKit().getIMCore().getShowName(), callback);
  		}else if("3".equals(type)){
  			showDeleteDialog();
  		}
  		break;
	}
	}
	 private void showDeleteDialog() {
		// Builds a confirmation dialog that shows only the top action; the delete button and its
		// divider line are hidden.
		final ChatDialog dialog = new ChatDialog(this);
    		final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
		dialog.setText(nickName,"删除好友");
		dialog.delete.setVisibility(View.GONE);
		dialog.line.setVisibility(View.GONE);
		dialog.top.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Removes the contact from IM first. Only on success is the deletion passed on
				// through openIMDelectFirend, with the current user's account id freshly loaded,
				// and the dialog closed. On error a toast appears and the dialog stays open.
				contactService.delContact(userAccountId, "OPENIM_APP_KEY", new IWxCallback() {			
					@Override
					public void onSuccess(Object... result) {
						OpenIMHomeModule.getInstance().openIMDelectFirend(handler, new UserPrivacyModule(new Handler()).Load().getAccountId(), userAccountId);
						dialog.dismiss();
					}			
					@Override
					public void onProgress(int progress) {}		
					@Override
					public void onError(int code, String info) {
						ToastHelper.showToastMsg(App.getContext(), "删除好友失败");
					}
				});
			}
		});
		dialog.show();
	}
	public void initHeaderInfo() {
		// Uses the userAccountId and uId set in initData, so it must run after that method.
		// onResume ensures this on first show and refreshes the details each time the screen
		// returns.
		HomeModule.getInstance().getUserInfo2(new ResultHandler(PERSONAL_INFO), userAccountId, uId);
	}
	/**
	 * Receives ADD_SUCCESS from the add-contact callback and is also passed to openIMDelectFirend.
	 * Code 8 confirms the deletion and closes the screen; code 9 hands the VolleyError in msg.obj
	 * to checkError.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_SUCCESS:
				App.sendToastMessage("添加好友请求已发送");
				break;
			case 8://删除好友
				makeText("删除成功");
				finish();
				break;
			case 9:
				checkError((VolleyError) msg.obj);
				break;
			}
		}
	};
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case PERSONAL_COMMUNITY://我的社区信息
			// Expects a JSON string, and the fields are read in order. A missing "pics" key throws
			// before any counter is set and leaves pic_path empty; a missing later key keeps
			// whichever counters were already written.
			if(!TextUtils.isEmpty(obj.toString())){
				String pic_path = "";
				try {
					JSONObject json = new JSONObject(obj.toString());
					pic_path = json.getString("pics");
					tv_friends_num.setText(json.getString("friendCount"));
					tv_fatie_num.setText(json.getString("topicCount"));
					tv_receiver_num.setText(json.getString("receivedFlowersCount"));
					tv_other_grade.setText("等级："+json.getString("level"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Clearing first keeps repeated responses from stacking duplicate thumbnails.
				ll_personal_community.removeAllViews();
				if(!TextUtils.isEmpty(pic_path)){
					// "pics" holds a comma-separated list of relative paths, and each path is
					// prefixed with IMG_BASE_PATH before loading.
					String[] pics = pic_path.split(",");
					for (int i = 0; i < pics.length; i++) {
						View view = LayoutInflater.from(CommunityPersonalDataActivity.this).inflate(R.layout.pics_item, null);
						ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
						// Fits four square tiles per row: the container's current width minus
						// 40dp, divided by 4. For example, a 1080px container at density 3 (40dp =
						// 120px) gives tiles of (1080-120)/4 = 240px, each with a 20px left
						// margin.
						int width = (ll_personal_community.getWidth() - CommonUtils.dp2px(App.getInstance() .getApplicationContext(), 40)) / 4;
						int height = width;
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
						lp.setMargins(20, 0, 0, 0);
						imgview.setLayoutParams(lp);
						imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH+pics[i], imgview, ImageLoaderUtils.createOptions(R.drawable.community_default));
						ll_personal_community.addView(view);
					}
				}
			
			}
		
			break;
		case PERSONAL_INFO:
			try {
				// Unlike the community branch, this response arrives as a JSONObject and is read
				// with optString, so missing keys become empty strings.
				JSONObject object = (JSONObject)obj;
				String city = object.optString("city");
				String country = object.optString("country");
				String province = object.optString("province");
				String renpin = object.optString("credit");
				String accounts = object.optString("accountId");
				if(!TextUtils.isEmpty(accounts)){
		        	// Uses the same mask as initData: the first three characters, four stars, then
		        	// everything from index 7 on.
		        	accounts = accounts.substring(0, 3)+"****"+accounts.substring(7);
		        }
				tv_area.setText(province+" "+city+" "+country);
				tv_name.setText(object.optString("nickName"));
				tv_account.setText("账号: "+ accounts);
				tv_renpin.setText("人品值 "+renpin);
				tv_note_name.setText(object.optString("nickName"));
				// Maps credit to a tag with its own label and background for 100, 80–99, 50–79 and
				// 0–49. Values above 100 or below 0 leave the tag unchanged. A non-numeric credit
				// throws into the catch after the text fields are already set.
				int repinValue = Integer.parseInt(renpin);
				if(repinValue==100){
					tv_biaoqian.setBackgroundResource(R.drawable.my_infor_character_value_bg);
					 tv_biaoqian.setText("一个好人");
				}else if(repinValue>=80&&repinValue<100){
					 tv_biaoqian.setText("误入歧途");
					 tv_biaoqian.setBackgroundResource(R.drawable.my_infor_character_value_bg1);
				}else if(repinValue>=50&&repinValue<80){
					 tv_biaoqian.setText("走火入魔");
					 tv_biaoqian.setBackgroundResource(R.drawable.my_infor_character_value_bg2);
				}else if(repinValue>=0&&repinValue<50){
					 tv_biaoqian.setText("无药可救");
					 tv_biaoqian.setBackgroundResource(R.drawable.my_infor_character_value_bg3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		// Dismisses any open progress dialog before the base class handles the failure.
		ProgressDialogUtil.dismiss(this);
		super.faieldHandle(obj, netNum);
	}

}
