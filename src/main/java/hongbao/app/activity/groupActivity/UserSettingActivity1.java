/*
 * Shows another user's profile and the relation-dependent actions on it: opening a chat, adding a
 * friend, blacklisting and deleting a friend. onCreate binds the views, then requests the profile
 * by the "id" extra. The USERINFO branch of successHandle fills in the fields and works out
 * whether the viewer is this user, a friend or a stranger. That branch also sets accountId, uid,
 * userNickName and imgUrl, which the click handlers read later, and then requests the personal
 * community pictures, which come back in the PERSONAL_COMMUNITY branch. IM contact callbacks and
 * the server-side friend deletion report back through the shared handler.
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

/**
 * 查看用户个人资料
 */
public class UserSettingActivity1 extends BaseActivity implements View.OnClickListener, IYWContact {
    /**
     * Message code that the add-friend callback posts to handler, so the toast is shown from the
     * handler rather than from inside the callback.
     */
    private static final int ADDSUCCESS = 0X0e;
    public static final String TARGET_ID = "targetId";
    public static final String TRIBE = "tribe";
    public static final String CHAT = "chat";
    /**
     * Comes from the TARGET_ID extra and is used only as the contact id when adding a friend.
     */
    private String targetId;
    /**
     * Comes from the "id" extra; it is the key for the profile request and for the name of the
     * preferences file that holds the remark name.
     */
    private String id;
    private String nowNickName;
    /**
     * Stays null until the USERINFO response arrives; editing, chat, blacklist and delete all use
     * it.
     */
    private String accountId;
    private String headPic = "";
    /**
     * Whatever the intent passes here is replaced in the USERINFO branch by "1" (self), "2"
     * (stranger) or "3" (friend).
     */
    private String type;
    public static final int LOGOUT = 0x01;
    public static final int UPDATE = 0x02;
    public static final int SEXCHECK = 0x03;
    public static final int SELECTCITY = 0x04;
    public static final int USER = 0x05;
    /**
     * Looked up once when the activity object is constructed; only the blacklist action uses this
     * field, while add and delete fetch the service again.
     */
    final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
    private RelativeLayout iv_check_sex;
    private RelativeLayout addresSelect;
    private TextView iv_user_sex, iv_place;

    private TextView nickName;
    private AvatarView ivAvatar;
    private TextView account;
    private Button send_message, delete_friend, add_black_name;
    private Button add_friend;
    private SelectPhotoDialog dialog;
    private RelativeLayout rl_avatar;
    private String imgUrl;
    private UserPrivacyModule module;
    private UserPrivacy userPrivacy;

    private RelativeLayout fragment_my_community;
    /**
     * Server-side user id from the profile response; it is passed to the community screen and to
     * the picture request.
     */
    private String uid;//id
    private String userNickName;
    private static final int USERINFO = 0x07;
    public static final int PERSONAL_COMMUNITY = 0x06;
    LinearLayout ll_personal_community;
    private TextView tv_friends_num;
    private TextView tv_fatie_num;
    private TextView tv_receiver_num;
    private TextView tv_personal_note_name;
    private TextView tv_other_grade;
    private TextView CharacterValue;
    private TextView tv_credit;

    private View tv_title_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        targetId = intent.getStringExtra(TARGET_ID);
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        // The extras are read before the layout is set because initView reads the remark
        // preferences named after id.
        setContentView(R.layout.activity_user_setting1);
        setTitleImg(0, "个人资料", 0);

        initView();
        // The request is sent only after initView, so every view already exists when the response
        // reaches successHandle.
        HomeModule.getInstance().getUserInfo(new ResultHandler(USERINFO), id);
    }

    @Override
    protected void rightClick() {
        //编辑资料
        Intent intent = new Intent(UserSettingActivity1.this, InforSettingActivity.class);
        // accountId is sent under both TARGET_ID and "accountId"; both are null if the profile has
        // not loaded yet.
        intent.putExtra(TARGET_ID, accountId);
        intent.putExtra("userNickName", userNickName);
        intent.putExtra("accountId", accountId);
        startActivity(intent);
    }

    private void initView() {

        fragment_my_community = (RelativeLayout) findViewById(R.id.fragment_my_community);
        rl_avatar = (RelativeLayout) findViewById(R.id.rl_avatar);
        fragment_my_community.setOnClickListener(this);
        iv_check_sex = (RelativeLayout) findViewById(R.id.iv_check_sex);
        iv_user_sex = (TextView) findViewById(R.id.iv_user_sex);
        iv_place = (TextView) findViewById(R.id.iv_place);
        ll_personal_community = (LinearLayout) findViewById(R.id.ll_personal_community);
        ivAvatar = (AvatarView) findViewById(R.id.iv_avatar);
        //点击图片大图预览
        ivAvatar.setIsCircle(false);
        ivAvatar.setRoundRect(5);
        ivAvatar.setOnClickListener(this);

        nickName = (TextView) findViewById(R.id.et_nickname);
        account = (TextView) findViewById(R.id.tv_account);
        dialog = new SelectPhotoDialog(UserSettingActivity1.this);
        send_message = (Button) findViewById(R.id.send_message);
        delete_friend = (Button) findViewById(R.id.delete_friend);
        add_black_name = (Button) findViewById(R.id.add_black_name);
        add_friend = (Button) findViewById(R.id.add_friend);

        send_message.setOnClickListener(this);
        delete_friend.setOnClickListener(this);
        add_black_name.setOnClickListener(this);
        add_friend.setOnClickListener(this);

        tv_friends_num = (TextView) findViewById(R.id.com_activity_friends_num);
        tv_fatie_num = (TextView) findViewById(R.id.com_activity_fatie_num);
        tv_receiver_num = (TextView) findViewById(R.id.com_activity_receiver_flower_num);
        tv_personal_note_name = (TextView) findViewById(R.id.tv_personal_note_name);
        // The remark name lives in a private preferences file and key, both named "nameName" plus
        // the profile id; for id "42" the file and key are both "nameName42", and the default is
        // an empty string.
        SharedPreferences sp = getSharedPreferences("nameName" + id, MODE_PRIVATE);
        tv_personal_note_name.setText(sp.getString("nameName" + id, ""));

        CharacterValue = (TextView) findViewById(R.id.CharacterValue);
        tv_credit = (TextView) findViewById(R.id.tv_CharacterValue);
        tv_credit.setOnClickListener(this);
        CharacterValue.setOnClickListener(this);

        tv_other_grade = (TextView) findViewById(R.id.tv_other_grade);

        initData();
    }

    @Override
    protected void onResume() {
        // The remark is read again on every resume, so a remark changed on another screen appears
        // when the user comes back.
        SharedPreferences sp = getSharedPreferences("nameName" + id, MODE_PRIVATE);
        tv_personal_note_name.setText(sp.getString("nameName" + id, ""));
        super.onResume();
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.CharacterValue:
                startActivity(new Intent(this, WebAcivity.class).putExtra("webUrl", 7).putExtra("title", "人品值"));
                break;
            case R.id.fragment_my_community:
                //个人社区
                startActivity(new Intent(UserSettingActivity1.this, CommunityActivity.class).putExtra("nickName", userNickName).putExtra("img", imgUrl).putExtra("uid", uid).putExtra("communityType", "2"));
                break;

            case R.id.iv_avatar:
                //头像预览
                startActivity(new Intent(UserSettingActivity1.this, CheckHeadPicViewActivity.class).putExtra("headpic", imgUrl));
                break;

            case R.id.send_message:

                // 打开聊天
                Intent intent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(accountId, "your_openim_appkey");
                startActivity(intent);
                finish();

                break;

            case R.id.add_friend:

                // Only success is reported. Errors and progress are ignored, so a failed request
                // shows nothing.
                IWxCallback cb = new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {


                        handler.sendEmptyMessage(ADDSUCCESS);
                    }

                    @Override
                    public void onProgress(int arg0) {

                    }

                    @Override
                    public void onError(int arg0, String s) {

                    }
                };
                // 执行回调添加
                LoginSampleHelper.getInstance().getIMKit().getContactService()
                        .addContact(targetId, LoginSampleHelper.getInstance()
                                        .getIMKit().getIMCore().getAppKey(),
                                "", LoginSampleHelper.getInstance().getIMKit()
                                        .getIMCore().getShowName(), cb);

                break;
            case R.id.add_black_name:

                // 执行回调添加
                contactService.addBlackContact(accountId,
                        LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(), new IWxCallback() {
                            @Override
                            public void onSuccess(Object... arg0) {
                                // The success result is cast to IYWContact, and its id and app key
                                // appear in the confirmation toast.
                                IYWContact contact = (IYWContact) arg0[0];
                                ToastHelper.showToastMsg(UserSettingActivity1.this, "加入黑名单成功, id = " + contact.getUserId_2() + ", appkey = " + contact.getAppKey());
                            }

                            @Override
                            public void onError(int arg0, String s) {
                                ToastHelper.showToastMsg(UserSettingActivity1.this, "加入黑名单失败，code = " + arg0 + ", info = " + s);
                            }

                            @Override
                            public void onProgress(int arg0) {

                            }
                        });


                break;
            case R.id.delete_friend:

                showChatDialog();
                break;

        }

    }

    /**
     * The confirmation dialog hides its delete option and divider, leaving the top button as the
     * only action. The IM contact is deleted first, and only on success is the server told, using
     * the viewer's own account id loaded from UserPrivacyModule. On error a toast is shown and the
     * dialog stays open.
     */
    private void showChatDialog() {
        final ChatDialog dialog = new ChatDialog(UserSettingActivity1.this);
        final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
        dialog.setText(userNickName, "删除好友");
        dialog.delete.setVisibility(View.GONE);
        dialog.line.setVisibility(View.GONE);
        dialog.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactService.delContact(accountId, "your_openim_appkey", new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        OpenIMHomeModule.getInstance().openIMDelectFirend(handler, new UserPrivacyModule(new Handler()).Load().getAccountId(), accountId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String error) {
                        ToastHelper.showToastMsg(App.getContext(), "删除好友失败");
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });

            }
        });
        dialog.show();
    }

    /**
     * Receives ADDSUCCESS from the add-friend callback and is also passed to openIMDelectFirend.
     * Code 0x08 shows the deletion toast and closes the screen; 0x09 passes a VolleyError to
     * checkError.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADDSUCCESS:
                    App.sendToastMessage("添加好友请求已发送");
                    break;
                case 0x09:
                    checkError((VolleyError) msg.obj);
                    break;
                case 0x08:
                    makeText("删除成功");
                    finish();
                    break;

            }

        }
    };

    @Override
    protected void successHandle(Object obj, int netNum) {
        // netNum is the code given to ResultHandler when the request was made: USERINFO for the
        // profile and PERSONAL_COMMUNITY for the pictures.
        switch (netNum) {

            case PERSONAL_COMMUNITY:

                if (!TextUtils.isEmpty(obj.toString())) {
                    // Existing thumbnails are removed first, so a repeated response does not add
                    // them twice.
                    ll_personal_community.removeAllViews();
                    String pic_path = "";
                    try {
                        // If any key is missing, parsing stops at that point. The counts set so
                        // far stay, and pic_path stays empty when "pics" fails, so no thumbnails
                        // are drawn.
                        JSONObject json = new JSONObject(obj.toString());
                        pic_path = json.getString("pics");
                        tv_friends_num.setText(json.getString("friendCount"));
                        tv_fatie_num.setText(json.getString("topicCount"));
                        tv_receiver_num.setText(json.getString("receivedFlowersCount"));
                        tv_other_grade.setText("等级：" + json.getString("level"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(pic_path)) {

                        // "pics" is a comma-separated list of relative paths; each one becomes a
                        // square thumbnail loaded from IMG_BASE_PATH plus the path.
                        String[] pics = pic_path.split(",");
                        for (int i = 0; i < pics.length; i++) {
                            View view = LayoutInflater.from(UserSettingActivity1.this).inflate(R.layout.pics_item, null);
                            ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
                            // Four thumbnails share the row width minus 40dp. For example, a 1080
                            // px row at 3x density gives (1080 - 120) / 4 = 240 px per side, plus
                            // a 20 px left margin.
                            int width = (ll_personal_community.getWidth() - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 40)) / 4;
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
                try {
                    // Any progress dialog is dismissed before parsing, so it also closes when the
                    // catch below runs.
                    ProgressDialogUtil.dismiss(UserSettingActivity1.this);
                    JSONObject object = (JSONObject) obj;
                    module = new UserPrivacyModule(new Handler());
                    this.userPrivacy = module.Load();
                    userPrivacy.getAccountId();
                    // The ids of the cached IM contacts decide friendship. A friend who is not yet
                    // in the cache is treated as a stranger.
                    List<IYWDBContact> contactsFromCache = LoginSampleHelper.getInstance().getIMKit().getContactService()
                            .getContactsFromCache();
                    List<String> friendlist = new ArrayList<>();
                    for (int i = 0; i < contactsFromCache.size(); i++) {
                        String userId_2 = contactsFromCache.get(i).getUserId_2();
                        friendlist.add(userId_2);
                    }
                    accountId = object.optString("accountId");
                    // Own account id equals accountId gives "1". Otherwise, if accountId is in the
                    // contact list the type is "3", else "2".
                    if (userPrivacy.getAccountId().equals(accountId)) {
                        //自己登录
                        type = "1";
                    } else {
                        //帐号关系
                        if (friendlist.contains(accountId)) {
                            //好友
                            type = "3";
                        } else {
                            type = "2";
                        }
                    }

                    // Only the buttons named in each branch are changed. For "1", add_friend keeps
                    // its layout visibility; for "3", add_friend and add_black_name do.
                    if ("1".equals(type)) {
                        // 1:自己查看
                        send_message.setVisibility(View.GONE);
                        delete_friend.setVisibility(View.GONE);
                        add_black_name.setVisibility(View.GONE);
                    } else if ("2".equals(type)) {
                        // 2:陌生人
                        send_message.setVisibility(View.GONE);
                        delete_friend.setVisibility(View.GONE);
                        add_black_name.setVisibility(View.VISIBLE);
                        add_friend.setVisibility(View.VISIBLE);
                        add_friend.setText("加为好友");
                        add_black_name.setText("拉黑名单");
                        add_black_name.setBackgroundResource(R.drawable.btn_white_infor_selector);
                    } else if ("3".equals(type)) {
                        // 3:朋友
                        send_message.setVisibility(View.VISIBLE);
                        delete_friend.setVisibility(View.VISIBLE);
                        send_message.setText("发送消息");
                        delete_friend.setText("删除好友");

                    }
                    String accounts = accountId;

                    if (!TextUtils.isEmpty(accounts)) {
                        // Keeps characters 0–2 and everything from index 7 on. For example,
                        // "abcdefghijk" becomes "abc****hijk". An id shorter than seven characters
                        // makes substring throw, and the catch shows the format-error toast.
                        accounts = accounts.substring(0, 3) + "****" + accounts.substring(7);
                    }
                    account.setText("账号:" + accounts);

                    String city = object.optString("city");
                    uid = object.optString("id");//uid
                    String cityId = object.optString("cityId");
                    String country = object.optString("country");
                    String countryId = object.optString("countryId");
                    String province = object.optString("province");
                    String provinceId = object.optString("provinceId");
                    iv_place.setText(province + " " + city + " " + country);
                    // Unlike the optString calls, getString throws when "credit" is missing, which
                    // ends the branch in the catch.
                    String credit = object.getString("credit");
                    // The level text is cleared here; the PERSONAL_COMMUNITY response requested
                    // below fills it in again.
                    tv_other_grade.setText("");
                    userNickName = object.optString("nickName");
                    nickName.setText(userNickName);
                    if (object.optString("sex").equals("1")) {
                        iv_user_sex.setText("男");
                    } else if (object.optString("sex").equals("2")) {
                        iv_user_sex.setText("女");
                    } else {
                        iv_user_sex.setText("");
                    }

                    tv_credit.setText("人品值 " + credit);

                    // A credit of exactly 100 shows the first label; 80–99, 50–79 and 1–49 each
                    // pick a label and background, so 85 shows "误入歧途". A credit of 0, below 0 or
                    // above 100 leaves the layout's default, and non-numeric text throws into the
                    // catch.
                    int intCredit = Integer.parseInt(credit);
                    if (intCredit == 100) {
                        CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg);
                        CharacterValue.setText("一个好人");
                    } else if (intCredit >= 80 && intCredit < 100) {
                        CharacterValue.setText("误入歧途");
                        CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg1);
                    } else if (intCredit >= 50 && intCredit < 80) {

                        CharacterValue.setText("走火入魔");
                        CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg2);
                    } else if (intCredit > 0 && intCredit < 50) {
                        CharacterValue.setText("无药可救");
                        CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg3);
                    }

                    imgUrl = object.optString("imgUrl");

                    if (!object.optString("imgUrl").startsWith("http://")) {
                        imgUrl = NetworkConstants.IMG_SERVE + object.optString("imgUrl");
                    }

                    ImageLoader.getInstance().displayImage(imgUrl, ivAvatar, ImageLoaderUtils.createOptions(R.drawable.mine_header_def_small_icon));

                    //获取用户信息 转到个人图片
                    UserModule.getInstance().getPersonalCommunityPic(new ResultHandler(PERSONAL_COMMUNITY), object.optString("id"));

                } catch (Exception e) {
                    e.printStackTrace();
                    makeText("数据格式错误");
                }
                break;

        }

    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // The progress dialog is dismissed before the base class handles the failure, so a failed
        // request does not leave a spinner on screen.
        ProgressDialogUtil.dismiss(UserSettingActivity1.this);
        super.faieldHandle(obj, netNum);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnIntent) {

        // Cancelled or failed results are ignored; 0x01 crops the photo URI that the dialog
        // stored, and 0x02 crops the URI returned by the picker.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 0x01:
                    dialog.startActionCrop(dialog.getOrigUri());// 拍照后裁剪
                    break;
                case 0x02:
                    dialog.startActionCrop(imageReturnIntent.getData());// 选图后裁剪
                    break;

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * These four IYWContact getters return null; the contact data shown on screen comes from the
     * profile response, not from them.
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
