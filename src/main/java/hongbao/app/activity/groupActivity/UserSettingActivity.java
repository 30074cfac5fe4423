/*
 * Shows a user's profile, either the signed-in user's own or another user's, and offers friend
 * actions on it. onCreate reads the user id from the intent and asks for that user's info. The
 * reply arrives in successHandle tagged USERINFO, which fills the views. It then decides, from the
 * signed-in account and the IM kit's cached contacts, whether the profile is the user's own, a
 * friend's or a stranger's, sets the buttons to match, and requests the community summary tagged
 * PERSONAL_COMMUNITY. Deleting and blacklisting first remove the contact through the IM contact
 * service, then call the server, whose result returns through the shared handler by message code.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.utility.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.mineActivity.CheckHeadPicViewActivity;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.OpenIMHomeModule;
import hongbao.app.mode.UserModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.ui.ChatDialog;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.ui.SelectPhotoDialog;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener,IYWContact {
    /**
     * Message code that the add-friend callback posts to the handler, so the "request sent" toast
     * is shown from the handler rather than from the callback.
     */
    private static final int ADDSUCCESS = 14;
    //退出登录
    public static final int LOGOUT = 0x1;
    //修改信息
    public static final int UPDATE = 0x2;
    public static final int SELECTCITY = 0x4;
    public static final int SEXCHECK = 0x3;
    public static final int USER = 0x5;
    public static final String CHAT = "chat";
    public static final String TARGET_ID = "targetId";
    public static final String TRIBE = "tribe";
    /**
     * Tags the community-summary request; successHandle switches on it. That request is only sent
     * after the USERINFO reply has been handled.
     */
    public static final int PERSONAL_COMMUNITY = 0x6;

    /**
     * 1:自己;2:陌生人;3:好友
     */
    private String type;
    private String targetId;


    private View tv_title_left;
    private RelativeLayout rl_avatar;
    private RelativeLayout fragment_my_community;
    private TextView nickName;
    private AvatarView ivAvatar;
    private TextView account;
    private SelectPhotoDialog dialog;
    private String nowNickName;
    private String headPic = "";
    /**
     * Tags the user-info request made in onCreate; successHandle switches on it to fill the
     * profile.
     */
    private static final int USERINFO = 0x7;
    private RelativeLayout iv_check_sex;
    private TextView iv_user_sex;
    private Button send_message,delete_friend,add_black_name,add_friend;
    private TextView iv_place;
    private RelativeLayout addresSelect;
    private String id;
    private TextView tv_friends_num;
    private TextView tv_fatie_num;
    private TextView tv_receiver_num;
    private TextView tv_personal_note_name;
    private TextView CharacterValue;
    private TextView tv_credit;
    /**
     * Server-side user id taken from the "id" field of the USERINFO reply and passed to the
     * community screen; null until that reply is handled.
     */
    private String uid;
    private UserPrivacy userPrivacy;
    private UserPrivacyModule module;

    LinearLayout ll_personal_community;
    private TextView tv_other_grade;
    /**
     * Full avatar URL built in the USERINFO branch; the avatar-view and community clicks read it,
     * so before the reply arrives they pass null.
     */
    private String imgUrl;
    /**
     * IM account of the shown user, taken from the USERINFO reply; the chat, add, delete and
     * blacklist actions and rightClick all target it.
     */
    private String accountId;
    private String userNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The targetId extra is stored here, while the lookup below uses the "id" extra instead.
        targetId = intent.getStringExtra(TARGET_ID);
        id = intent.getStringExtra("id");

        // Any type passed in the intent is overwritten once the USERINFO reply is classified.
        type=intent.getStringExtra("type");
        setContentView(R.layout.activity_user_setting);
        setTitleImg(0, "个人资料", 0);
        initView();

        // Starts the only request made at creation. Its reply, through ResultHandler(USERINFO),
        // drives everything else on the screen, including the community request.
        HomeModule.getInstance().getUserInfo(new ResultHandler(USERINFO), id);
    }

    @Override
    protected void rightClick() {
        // Opens the info-setting screen for the shown account, passing accountId both as TARGET_ID
        // and as "accountId". Both are null if the header button is used before the user info has
        // loaded.
        Intent intent = new Intent(this, InforSettingActivity.class);
        intent.putExtra(TARGET_ID, accountId);
        intent.putExtra("userNickName",userNickName);
        intent.putExtra("accountId", accountId);
        startActivity(intent);
    }

    private void initView() {
        fragment_my_community= (RelativeLayout) findViewById(R.id.fragment_my_community);
        rl_avatar= (RelativeLayout) findViewById(R.id.rl_avatar);
        fragment_my_community.setOnClickListener(this);
        iv_check_sex= (RelativeLayout) findViewById(R.id.iv_check_sex);
        iv_user_sex= (TextView) findViewById(R.id.iv_user_sex);
        iv_place= (TextView) findViewById(R.id.iv_place);
        ll_personal_community= (LinearLayout) findViewById(R.id.ll_personal_community);
        ivAvatar = (AvatarView) findViewById(R.id.iv_avatar);
        ivAvatar.setIsCircle(false);
        ivAvatar.setRoundRect(5);
        ivAvatar.setOnClickListener(this);
        nickName = (TextView) findViewById(R.id.et_nickname);
        account = (TextView) findViewById(R.id.tv_account);
        dialog = new SelectPhotoDialog(this);
        send_message= (Button) findViewById(R.id.send_message);
        delete_friend= (Button) findViewById(R.id.delete_friend);
        add_black_name= (Button) findViewById(R.id.add_black_name);
        add_friend= (Button) findViewById(R.id.add_friend);
        send_message.setOnClickListener(this);
        delete_friend.setOnClickListener(this);
        add_black_name.setOnClickListener(this);
        add_friend.setOnClickListener(this);

        tv_friends_num= (TextView) findViewById(R.id.com_activity_friends_num);
        tv_fatie_num= (TextView) findViewById(R.id.com_activity_fatie_num);
        tv_receiver_num= (TextView) findViewById(R.id.com_activity_receiver_flower_num);
        tv_personal_note_name= (TextView) findViewById(R.id.tv_personal_note_name);
        // The note name is kept in a preferences file and under a key, both named "nameName" plus
        // the user id, so each viewed user has a separate entry. An empty string shows when
        // nothing is stored.
        SharedPreferences sp = getSharedPreferences("nameName"+id, MODE_PRIVATE);
        tv_personal_note_name.setText(sp.getString("nameName"+id, ""));
        CharacterValue= (TextView) findViewById(R.id.CharacterValue);
        tv_credit= (TextView) findViewById(R.id.tv_CharacterValue);
        tv_credit.setOnClickListener(this);
        CharacterValue.setOnClickListener(this);
        tv_other_grade= (TextView) findViewById(R.id.tv_other_grade);


        initData();
    }

    @Override
    protected void onResume() {


        // Reads the note name again on every resume, so a value saved while another screen was on
        // top shows when this one returns.
        SharedPreferences sp = getSharedPreferences("nameName"+id, MODE_PRIVATE);
        tv_personal_note_name.setText(sp.getString("nameName"+id, ""));
        super.onResume();
    }

    private void initData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CharacterValue:
                // Opens the web page for the credit value, passing the page selector as the int 7
                // and the title shown there.
                startActivity(new Intent(this, WebAcivity.class).putExtra("webUrl",7).putExtra("title", "人品值"));
                break;
            case R.id.fragment_my_community:
                //圈子页面
                startActivity(new Intent(this, CommunityActivity.class)
                        .putExtra("nickName", userNickName)
                        .putExtra("img", imgUrl)
                        .putExtra("uid",uid)

                        .putExtra("communityType","2"));
                break;
            case R.id.iv_avatar:
                //查看头像
                startActivity(new Intent(this, CheckHeadPicViewActivity.class)
                        .putExtra("headpic",imgUrl));

                break;
            case R.id.send_message:
                //发送消息
                Intent intent = LoginSampleHelper.getInstance().getIMKit()
                        .getChattingActivityIntent(accountId,"YOUR_OPENIM_APP_KEY");
                startActivity(intent);
                finish();
                break;
            case R.id.add_friend:
                /**
                 *回调用于返回请求发送结果
                 */
                IWxCallback callback =new IWxCallback(){

                    @Override
                    public void onSuccess(Object... result) {
                        handler.sendEmptyMessage(ADDSUCCESS);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int cod,String info) {
                    }
                };
                /**
                 * 调用OpenIM_SDK的ContactService接口，发送好友请求
                 */
                LoginSampleHelper.getInstance().getIMKit().getContactService().
                addContact( accountId, LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(), "", LoginSampleHelper.getInstance().getIMKit().
                        getIMCore().getShowName(), callback);
                break;
            case R.id.add_black_name:
                //加到黑名单
                showAddBlackListDialog();
                break;
            case R.id.delete_friend:
                //删除好友
                showChatDialog();

                break;
            default:
                break;
        }
    }

    /**
     * Delete-friend confirmation. It reuses ChatDialog with its delete button and divider hidden,
     * so only the top button remains to confirm.
     */
    private void showChatDialog() {
        final ChatDialog dialog=new ChatDialog(this);
       final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
        dialog.setText(userNickName, "删除好友");
        dialog.delete.setVisibility(View.GONE);
        dialog.line.setVisibility(View.GONE);
        dialog.top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The contact is removed from the IM kit first; the server delete runs only if
                // that succeeds, and the dialog stays open on failure, with a toast.
                contactService.delContact( accountId, "YOUR_OPENIM_APP_KEY", new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        OpenIMHomeModule.getInstance().openIMDelectFirend(
                                handler,
                                new UserPrivacyModule(new Handler()).Load().getAccountId(),
                                accountId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String info) {
                        ToastHelper.showToastMsg(App.getContext(), "删除好友失败");
                    }
                });

            }
        });
        dialog.show();
    }
    /**
     * 添加到黑名单对话框
     *
     */
    private void showAddBlackListDialog() {
        final ChatDialog dialog=new ChatDialog(this);
        final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
        dialog.setText(userNickName, "拉黑名单");
        dialog.delete.setVisibility(View.GONE);
        dialog.line.setVisibility(View.GONE);
        dialog.top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                contactService.delContact( accountId, "YOUR_OPENIM_APP_KEY", new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        // The server reply arrives at the shared handler; its case 12 then removes
                        // the contact from the IM kit again before closing the screen.
                        OpenIMHomeModule.getInstance().addBlackList(
                                handler,
                                new UserPrivacyModule(new Handler()).Load().getAccountId(),
                                accountId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String info) {
                        ToastHelper.showToastMsg(App.getContext(), "拉黑名单失败");
                    }
                });

            }
        });
        dialog.show();
    }


    final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();

    /**
     * Created when the activity is constructed, so messages run on the thread that built the
     * activity. The server calls above report through it by message code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 8 toasts the delete success and closes the profile.
                case 8:
                    //调用删除好友
                    UserSettingActivity.this.makeText("删除成功");
                    finish();
                    return;

                // Code 12 toasts the blacklist success, then removes the contact from the IM kit.
                // The screen closes only if that removal succeeds; on failure it stays open with
                // an error toast.
                case 12:
                    //调用加到黑名单
                    UserSettingActivity.this.makeText("拉黑名单成功");

                    IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
                    contactService.delContact(accountId, "YOUR_OPENIM_APP_KEY", new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            ToastHelper.showToastMsg(App.getContext(), "删除好友成功");
                            finish();
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onError(int code, String info) {
                            ToastHelper.showToastMsg(App.getContext(), "删除好友失败");
                        }
                    });
                    return;
                // Codes 9 and 13 carry a VolleyError in msg.obj, which goes to checkError. Any
                // other code, or an obj of another type, would not fit this cast.
                case 9:
                case 13:
                    checkError((VolleyError) msg.obj);
                    return;
                case ADDSUCCESS:
                    App.sendToastMessage("添加好友请求已发送");
                    return;
            }
        }
    };
    @Override
    protected void successHandle(Object obj, int netNum) {
        // netNum is the tag given to ResultHandler, so each branch handles the reply of one
        // request.
        switch (netNum) {
            case PERSONAL_COMMUNITY:
                // Old thumbnails are removed before new ones are added, so a repeated reply does
                // not duplicate them.
                if (!TextUtils.isEmpty(obj.toString())) {
                    ll_personal_community.removeAllViews();
                    String pic_path = "";
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        // "pics" is read before the counters. If a later field is missing, the
                        // exception skips the remaining counters but the pictures already read are
                        // still shown.
                        pic_path = json.getString("pics");
                        tv_friends_num.setText(json.getString("friendCount"));
                        tv_fatie_num.setText(json.getString("topicCount"));
                        tv_receiver_num.setText(json.getString("receivedFlowersCount"));
                        tv_other_grade.setText("等级："+json.getString("level"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(pic_path)) {
                        // pics holds comma-separated relative paths; each becomes one thumbnail,
                        // loaded from IMG_BASE_PATH plus the path.
                        String[] pics = pic_path.split(",");
                        for (int i = 0; i < pics.length; i++) {
                            View view = LayoutInflater.from(this).inflate(
                                    R.layout.pics_item, null);
                            ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
                            // Four square tiles share the container width after a 40 dp allowance.
                            // For example, a 1080 px container at density 3 gives (1080 - 120) / 4
                            // = 240 px per side, with a 20 px left margin on each tile.
                            int width = (ll_personal_community.getWidth() - CommonUtils.dp2px(App.getInstance()
                                    .getApplicationContext(), 40)) / 4;
                            int height = width;
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                            lp.setMargins(20, 0, 0, 0);
                            imgview.setLayoutParams(lp);
                            imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + pics[i], imgview, ImageLoaderUtils.createOptions(R.drawable.community_default));
                            ll_personal_community.addView(view);
                        }
                    }
                }
                break;

            case USERINFO:
                //加载用户信息
                try{
                    // Any progress dialog is closed before parsing, so it also goes away when
                    // parsing fails.
                    ProgressDialogUtil.dismiss(this);
                    JSONObject object = (JSONObject) obj;

                    module = new UserPrivacyModule(new Handler());
                    userPrivacy = module.Load();
                    userPrivacy.getAccountId();


                    // Collects the IM ids of every cached contact, so friendship is judged from
                    // the local cache without a network call.
                    IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
                    List<IYWDBContact> contactsFromCache = contactService.getContactsFromCache();
                    List<String> friendlist = new ArrayList<>();
                    for (int i = 0; i <contactsFromCache.size() ; i++) {
                        friendlist.add(contactsFromCache.get(i).getUserId_2());
                    }
                    accountId = object.optString("accountId");
                    // Own account gives "1", an id in the cached contacts gives "3", anything else
                    // gives "2". The checks run in that order, so the own account is never treated
                    // as a friend.
                    if (userPrivacy.getAccountId().equals(accountId)) {
                        type = "1";
                    } else if (friendlist.contains(accountId)){
                        type = "3";
                    } else{
                        type = "2";
                    }
                    if ("1".equals(type)){      //自己
                        // For the own profile the add-friend button is not touched, so it keeps
                        // the visibility it already has; the same holds for add-friend and
                        // blacklist in the friend branch.
                        send_message.setVisibility(View.GONE);
                        delete_friend.setVisibility(View.GONE);
                        add_black_name.setVisibility(View.GONE);

                    } else if ("2".equals(type)){ //陌生人
                        send_message.setVisibility(View.GONE);
                        delete_friend.setVisibility(View.GONE);
                        add_black_name.setVisibility(View.VISIBLE);
                        add_friend.setVisibility(View.VISIBLE);
                        add_friend.setText("加为好友");
                        add_black_name.setText("拉黑名单");
                        add_friend.setBackgroundResource(R.drawable.btn_green_selector);
                        add_black_name.setBackgroundResource(R.drawable.btn_white_infor_selector);

                    } else if ("3".equals(type)){ //好友
                        delete_friend.setVisibility(View.VISIBLE);
                        delete_friend.setText("删除好友");
                    }


                    String accounts = accountId;
                    if (!TextUtils.isEmpty(accounts)) {
                        // Masks the account id by keeping the first three characters and
                        // everything from index 7. For example, 13812345678 becomes 138****5678. A
                        // non-empty id shorter than seven characters makes substring throw, and
                        // the catch below shows the format-error toast.
                        accounts = accounts.substring(0, 3) + "****" + accounts.substring(7);
                    }
                    account.setText("账号:" + accounts);
                    String city = object.optString("city");
                    uid = object.optString("id");
                    object.optString("cityId");
                    String country = object.optString("country");
                    object.optString("countryId");
                    String province = object.optString("province");
                    object.optString("provinceId");
                    iv_place.setText(province+" "+city+" "+country);
                    // getString, unlike optString, throws when "credit" is missing. That aborts
                    // the rest of the branch after the views above were already filled.
                    String credit = object.getString("credit");
                    // Grade is cleared here and refilled as "等级：level" when the community reply
                    // arrives.
                    tv_other_grade.setText("");
                    userNickName = object.optString("nickName");
                    nickName.setText(userNickName);
                    // Sex "1" shows 男, "2" shows 女, and anything else, including a missing field,
                    // shows an empty label.
                    if(object.optString("sex").equals("1")){
                        iv_user_sex.setText("男");
                    }else if(object.optString("sex").equals("2")){

                        iv_user_sex.setText("女");
                    }
                    else{
                        iv_user_sex.setText("");

                    }
                    tv_credit.setText("人品值" + " " + credit);
                    // A non-numeric credit throws here and goes to the format-error toast. Exactly
                    // 100 is the top band; then 80–99, 50–79 and 0–49 each have their own label
                    // and background. A value above 100 or below 0 leaves the label as it was.
                    int intCredit = Integer.parseInt(credit);
                    if (intCredit == 100) {
                        CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg);
                        CharacterValue.setText("一个好人");
                    }

                    else if (intCredit >= 80 && intCredit < 100) {
                        CharacterValue.setText("误入歧途");
                        CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg1);
                    } else if (intCredit >= 50 && intCredit < 80) {
                        CharacterValue.setText("走火入魔");
                        CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg2);

                    } else if (intCredit >= 0 && intCredit < 50) {
                        CharacterValue.setText("无药可救");
                        CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg3);
                    }




                    imgUrl = object.optString("imgUrl");
                    if (!object.optString("imgUrl").startsWith("http://")) {
                        imgUrl = NetworkConstants.IMG_SERVE + object.optString("imgUrl");
                    }
                    ImageLoader.getInstance().displayImage(imgUrl, ivAvatar, ImageLoaderUtils.createOptions(R.drawable.mine_header_def_small_icon));

                    // The community request goes out last, keyed by the reply's "id", so it is
                    // sent only if all the parsing above succeeded.
                    UserModule.getInstance().getPersonalCommunityPic(new ResultHandler(PERSONAL_COMMUNITY),
                            object.optString("id"));
                } catch(Exception e) {
                    e.printStackTrace();
                    makeText("数据格式错误");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // The progress dialog is closed before the base class handles the failure, for every
        // request tag.
        ProgressDialogUtil.dismiss(this);
        super.faieldHandle(obj, netNum);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {

        // Only successful results are handled. Code 1 crops the URI the photo dialog created
        // itself, and code 2 crops the URI carried by the returned intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    dialog.startActionCrop(dialog.getOrigUri());
                    break;
                case 2:

                    dialog.startActionCrop(imageReturnIntent.getData());
                    break;
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * These contact getters all return null, so the activity reports no id, app key, avatar path
     * or name through the contact interface.
     */
    @Override
    public String getUserId_2() {
        return null;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getAvatarPath() {
        return null;
    }

    @Override
    public String getShowName() {
        return null;
    }
}
