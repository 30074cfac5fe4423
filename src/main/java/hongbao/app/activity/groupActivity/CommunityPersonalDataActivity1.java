/*
 * Shows a community member's profile and lets the viewer message or unfriend them. initData reads
 * the bean and userType from the intent, takes the target account from the bean's own or its
 * source_ fields, and checks it against the logged-in account and the cached IM contacts to class
 * the profile as own, stranger or friend, which sets the bottom buttons. successHandle fills the
 * page from two requests: pictures and counts once per creation, user info on every resume.
 * Unfriending removes the IM contact first, then asks the server, whose reply arrives on handler.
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

/**社区个人资料1
 */

public class CommunityPersonalDataActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in initData; onClick reads it to choose the community mode, and it decides which
     * bottom buttons show.
     */
    String type = "";// 1自己 2别人 3好友
    String userType = "";
    String imgPic = "";//头像
    String nickName = "";//昵称
    String account = "";//账号
    String accountId;
    String uId = "";
    /**
     * Target account for the IM chat, contact deletion, avatar screen and user-info request; stays
     * empty if userType is neither "1" nor "2".
     */
    String userAccountId = "";//别人的指定accountId
    /**
     * Request codes passed to ResultHandler; successHandle switches on them to tell the two
     * responses apart.
     */
    public static final int PERSONAL_COMMUNITY = 6;
    public static final int PERSONAL_INFO = 7;
    public static final int ADD_SUCCESS = 3;//添加好友请求已发送
    RelativeLayout fragment_my_community;
    CommunityDetailsBean bean;
    CircleImageView iv_header;
    Button btn1;
    Button btn2;
    TextView tv_name, tv_account, tv_renpin, tv_biaoqian;
    TextView tv_friends_num, tv_fatie_num, tv_receiver_num, tv_note_name, tv_area, tv_other_grade;
    LinearLayout ll_personal_community;
    /**
     * Loaded once in initData; its account id is the logged-in user that the target is compared
     * with.
     */
    private UserPrivacyModule module;
    private UserPrivacy userPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_personaldata1);
        setTitleImg(0, "个人资料", 0);

        // Views must be bound before initData, which writes text and visibility into them.
        initView();

        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first show, so userAccountId and uId are already filled; it runs
        // again on every return to refresh the header.
        initHeaderInfo();
    }

    private void initView() {
        iv_header = (CircleImageView) findViewById(R.id.com_activity_img);
        // A 5-unit rounded rectangle instead of a circle for the avatar.
        iv_header.setIsCircle(false);
        iv_header.setRoundRect(5);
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
        tv_other_grade = (TextView) findViewById(R.id.tv_other_grade);
        ll_personal_community = (LinearLayout) findViewById(R.id.ll_personal_community);
        fragment_my_community = (RelativeLayout) findViewById(R.id.fragment_my_community);
        fragment_my_community.setOnClickListener(this);
        findViewById(R.id.rl_avatar).setOnClickListener(this);
        findViewById(R.id.ll_receiver_peach).setOnClickListener(this);
        btn1 = (Button) findViewById(R.id.btn_bottom1);
        btn2 = (Button) findViewById(R.id.btn_bottom2);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    private void initData() {
        // The privacy module is used only to load the stored login record.
        module = new UserPrivacyModule(new Handler());
        userPrivacy = module.Load();
        // Every profile field below comes from this extra; if it is missing, nothing is filled and
        // no request is sent besides the one in onResume.
        bean = (CommunityDetailsBean) getIntent().getSerializableExtra("data");
        // "1" means the bean's own author fields describe the person shown, "2" means its source_
        // fields do.
        userType = getIntent().getExtras().getString("userType");
        SoutUtil.sout("----useType=" + userType);
        if (bean != null) {

            // The viewer's own account, used to detect that the profile is theirs.
            accountId = userPrivacy.getAccountId();
            //获取好友
            List<IYWDBContact> contacts = LoginSampleHelper.getInstance().getIMKit().getContactService().getContactsFromCache();
            List<String> friendlist = new ArrayList<>();
            // Collects the user ids from the IM contact cache so friendship can be checked with a
            // plain list lookup.
            for (int i = 0; i < contacts.size(); i++) {
                friendlist.add(contacts.get(i).getUserId_2());
            }

            if ("1".equals(userType)) {
                userAccountId = bean.getAccountId();
            } else if ("2".equals(userType)) {
                userAccountId = bean.getSource_accountId();
            }
            // Own profile wins over friendship: a match here sets type "1" without consulting the
            // contact list.
            if (accountId.equals(userAccountId)) {
                type = "1";
            } else {
                if (friendlist.contains(userAccountId)) {
                    type = "3";
                } else {
                    type = "2";
                }
            }

            // Stranger profiles only set btn1; btn2 keeps whatever visibility the layout gives it.
            if ("1".equals(type)) { // 自己
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
            } else if ("2".equals(type)) { // 别人
                btn1.setVisibility(View.VISIBLE);
                btn1.setText("发送消息");
            } else if ("3".equals(type)) { // 好友
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                btn1.setText("发送消息");
                btn2.setText("删除好友");
            }

            // Same userType switch as above, now choosing the name, avatar, account and uid to
            // display.
            if ("1".equals(userType)) {
                imgPic = bean.getHeadpic();
                nickName = bean.getNickname();
                account = bean.getAccountId();
                uId = bean.getUid() + "";
            } else if ("2".equals(userType)) {
                imgPic = bean.getSource_headpic();
                nickName = bean.getSource_nickname();
                account = bean.getSource_accountId();
                uId = bean.getSource_uid() + "";
            }
            if (imgPic == null || !imgPic.contains("http://")) {
                imgPic = NetworkConstants.IMG_SERVE + imgPic;
            }
            ImageLoader.getInstance().displayImage(imgPic, iv_header, ImageLoaderUtils
                    .createOptions(R.drawable.mine_header_def_small_icon));
            // Masks the middle of the account: the first three characters, four asterisks, then
            // everything from index 7, so "12345678901" becomes "123****8901".
            if (!TextUtils.isEmpty(account)) {
                account = account.substring(0, 3) + "****" + account.substring(7);
            }
            // Area and counters are cleared here and filled later by the PERSONAL_COMMUNITY and
            // PERSONAL_INFO responses.
            tv_name.setText(nickName);
            tv_account.setText("账号: " + account);
            tv_note_name.setText(nickName);
            tv_area.setText("");
            tv_friends_num.setText("");
            tv_fatie_num.setText("");
            tv_receiver_num.setText("");
            //社区图片
            UserModule.getInstance().getPersonalCommunityPic(new ResultHandler(PERSONAL_COMMUNITY), uId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.com_activity_img:
                // Passes the already-prefixed avatar URL for full-size viewing.
                startActivity(new Intent(this, CheckHeadPicViewActivity.class).putExtra("headpic", imgPic));
                break;
            case R.id.CharacterValue:
                startActivity(new Intent(this, WebAcivity.class).putExtra("webUrl", 7).putExtra("title", "人品值"));
                break;
            case R.id.ll_receiver_peach: // 收到的桃花
                // Flower list in mode "2" keyed by the person's uid rather than a topic id.
                startActivity(new Intent(this, FlowerDetailListActivity.class).putExtra("type", "2").putExtra("topicId", uId));
                break;
            case R.id.rl_avatar:
                // The nickname extra is taken from the bean's own field, while both id extras
                // carry userAccountId.
                Intent intent = new Intent(this, InforSettingActivity.class);
                intent.putExtra("targetId", userAccountId);
                intent.putExtra("userNickName", bean.getNickname());
                intent.putExtra("accountId", userAccountId);
                startActivity(intent); // 头像
                break;
            case R.id.fragment_my_community: //我的社区
                String comunityType;
                // Only the viewer's own profile opens the community in mode "1". Friends and
                // strangers both get "2". The extras come from the source_ fields when userType
                // is "2", otherwise from the bean's own fields.
                if ("1".equals(type)) {
                    comunityType = "1";
                } else {
                    comunityType = "2";
                }
                startActivity(new Intent(this, CommunityActivity.class)
                        .putExtra("nickName", "2".equals(userType) ? bean.getSource_nickname() : bean.getNickname())
                        .putExtra("img", "2".equals(userType) ? bean.getSource_headpic() : bean.getHeadpic())
                        .putExtra("uid", "2".equals(userType) ? bean.getSource_uid() + "" : bean.getUid() + "")
                        .putExtra("communityType", comunityType));
                break;
            case R.id.btn_bottom1: // 发送消息
                // 聊天页面
                Intent intentm = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(userAccountId, "YOUR_OPENIM_APP_KEY");
                startActivity(intentm);
                break;
            case R.id.btn_bottom2: // 删除好友
                // Only reachable on friend profiles, where btn2 is shown as the delete button.
                showChatDialog();
                break;
        }
    }

    /**
     * The dialog title uses nickName, which initData picked from the right field set for userType.
     */
    private void showChatDialog() { // 删除好友提示框
        final ChatDialog dialog = new ChatDialog(this);
        final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
        dialog.setText(nickName, "删除好友");
        // Hides the dialog's delete view and separator so only the top action remains.
        dialog.delete.setVisibility(View.GONE);
        dialog.line.setVisibility(View.GONE);
        dialog.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server-side removal starts only after the IM contact is deleted.
                final IWxCallback ca = new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        // The logged-in account is reloaded from storage for this call; the server
                        // reply comes back to handler.
                        OpenIMHomeModule.getInstance().openIMDelectFirend(handler, new UserPrivacyModule(new Handler()).Load().getAccountId(), userAccountId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String info) {
                        // On failure the dialog stays open, so the user can tap again.
                        ToastHelper.showToastMsg(App.getContext(), "删除好友失败");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                };
                // Deletes the target from the IM contact list; the outcome arrives in ca.
                contactService.delContact(userAccountId, "YOUR_OPENIM_APP_KEY", ca);
            }
        });

        dialog.show();
    }

    /**
     * Same flow as showChatDialog, but the title uses bean.getNickname() whatever userType is.
     */
    private void showDeleteDialog() { // 删除好友提示框
        final ChatDialog dialog = new ChatDialog(this);
        final IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
        dialog.setText(bean.getNickname(), "删除好友");
        dialog.delete.setVisibility(View.GONE);
        dialog.line.setVisibility(View.GONE);
        dialog.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IWxCallback ca = new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        OpenIMHomeModule.getInstance().openIMDelectFirend(handler, new UserPrivacyModule(new Handler()).Load().getAccountId(), userAccountId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String info) {
                        ToastHelper.showToastMsg(App.getContext(), "删除好友失败");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                };
                contactService.delContact(userAccountId, "YOUR_OPENIM_APP_KEY", ca);
            }
        });

        dialog.show();
    }

    /**
     * Receives the friend-deletion result; a successful deletion closes the profile.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_SUCCESS:
                    App.sendToastMessage("添加好友请求已发送");
                    break;
                // Closing the page after deletion prevents the stale friend buttons from staying
                // usable.
                case 8: // 删除好友
                    makeText("删除成功");
                    finish();
                    break;
                case 9: // 删除好友失败
                    checkError((VolleyError) msg.obj);
                    break;

            }
        }
    };

    /**
     * Sends userAccountId together with uId; the reply arrives as PERSONAL_INFO in successHandle.
     */
    public void initHeaderInfo() {
        HomeModule.getInstance().getUserInfo2(new ResultHandler(PERSONAL_INFO), userAccountId, uId);
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Stays empty if the JSON fails to parse, so no picture thumbnails are added.
        String pic_path = "";
        switch (netNum) {
            case PERSONAL_COMMUNITY:
                // This response is a JSON string; each getString throws on a missing key, and
                // fields set before the failing key keep their new values.
                if (!TextUtils.isEmpty(obj.toString())) {
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        pic_path = json.getString("pics");
                        tv_friends_num.setText(json.getString("friendCount"));
                        tv_fatie_num.setText(json.getString("topicCount"));
                        tv_receiver_num.setText(json.getString("receivedFlowersCount"));

                        tv_other_grade.setText("等级：" + json.getString("level")); // 等级
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clears earlier thumbnails so a repeated response does not append duplicates.
                    ll_personal_community.removeAllViews();
                    if (!TextUtils.isEmpty(pic_path)) {
                        // "pics" holds comma-separated relative paths; each one gets its own
                        // thumbnail prefixed with IMG_BASE_PATH.
                        String[] pics = pic_path.split(",");
                        for (int i = 0; i < pics.length; i++) {
                            View view = LayoutInflater.from(this).inflate(R.layout.pics_item, null);
                            ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
                            // Four squares share the container width minus 40dp: a 1080px
                            // container with 40dp equal to 120px gives (1080 - 120) / 4 = 240px
                            // per side.
                            int width = (ll_personal_community.getWidth() - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 40)) / 4;
                            int height = width;
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                            // 20px left gap between thumbnails; the four-way split already leaves
                            // room for it.
                            lp.setMargins(20, 0, 0, 0);
                            imgview.setLayoutParams(lp);
                            imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + pics[i], imgview,
                                    ImageLoaderUtils.createOptions(R.drawable.community_default));
                            ll_personal_community.addView(view);
                        }
                    }
                }
                break;

            // This response arrives as a JSONObject, not a string, so it is cast directly.
            case PERSONAL_INFO:
                try {
                    JSONObject object = (JSONObject) obj;


                    // optString returns an empty string for missing keys, so absent location parts
                    // just leave extra spaces in the area text.
                    String city = object.optString("city");
                    String country = object.optString("country");
                    String province = object.optString("province");
                    String renpin = object.optString("credit"); // 人品值
                    String accounts = object.optString("accountId"); // 账号
                    // Same masking as in initData; this response overwrites the account and name
                    // shown earlier.
                    if(!TextUtils.isEmpty(accounts)){
                        accounts = accounts.substring(0,3) + "****" + accounts.substring(7);
                    }
                    tv_area.setText(province + " " + city + " " + country);
                    tv_name.setText(object.optString("nickName"));
                    tv_account.setText("账号: " + accounts);

                    tv_renpin.setText("人品值 " + renpin);
                    tv_note_name.setText(object.optString("nickName"));
                    // A non-numeric or empty credit throws here, is caught below, and leaves the
                    // tag label unchanged.
                    int repinValue = Integer.parseInt(renpin);
                    // Tiers: exactly 100, 80 to 99, 50 to 79, 1 to 49; for example credit "85"
                    // shows "误入歧途" with bg1. A value of 0 or below, or above 100, matches no tier
                    // and the label keeps its earlier text.
                    if (repinValue == 100) {
                        tv_biaoqian.setBackgroundResource(R.drawable.my_infor_character_value_bg);
                        tv_biaoqian.setText("一个好人");
                    } else if (repinValue >= 80 && repinValue < 100) {
                        tv_biaoqian.setText("误入歧途");
                        tv_biaoqian.setBackgroundResource(R.drawable.my_infor_character_value_bg1);
                    } else if (repinValue >= 50 && repinValue < 80) {
                        tv_biaoqian.setText("走火入魔");
                        tv_biaoqian.setBackgroundResource(R.drawable.my_infor_character_value_bg2);
                    } else if (repinValue > 0 && repinValue < 50) {
                        tv_biaoqian.setText("无药可救");
                        tv_biaoqian.setBackgroundResource(R.drawable.my_infor_character_value_bg3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Closes any progress dialog before the base class handles the error.
     */
    @Override
    protected void faieldHandle(Object obj, int netNum) {
        ProgressDialogUtil.dismiss(this);
        super.faieldHandle(obj, netNum);
    }

}
