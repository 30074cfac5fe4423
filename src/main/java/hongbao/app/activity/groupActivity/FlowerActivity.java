/*
 * Acts as an action sheet for a community post: the viewer can befriend the author, send a flower,
 * report the post or cancel. initContext takes the post's bean from the intent and keeps its topic
 * id, community id and author account. Friend requests go through the IM contact service, and
 * reports go to HomeModule, and both report back through handler, which shows a toast and closes
 * the sheet on success. Sending a flower hands off to SendCharactersActivity and closes this
 * screen.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWDBContact;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.DialogCommen;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 热门赠道花
 */

public class FlowerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the latest created instance so other code can reach it statically; it is set in
     * onCreate and never cleared here.
     */
    public static FlowerActivity instance;
    public static final int FAIELD = 0x002;
    public static final int SUCCESS = 0x001;
    private String topicId, communityId, accountId;
    /**
     * Replaced in initContext by the "bean" extra, so the default instance is only a placeholder
     * until then.
     */
    CommunityDetailsBean bean = new CommunityDetailsBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower);
        // Registers this activity with the application's activity list.
        App.getInstance().pushOneActivity(this);
        instance = this;
        initContext();
    }

    private void initContext() {
        // The intent must carry a "bean" extra; the three ids below are copied from it as strings.
        bean = (CommunityDetailsBean) this.getIntent().getExtras().getSerializable("bean");
        topicId = bean.getId() + "";
        communityId = bean.getCommunity_id() + "";
        accountId = bean.getAccountId();

        findViewById(R.id.rb_friends).setOnClickListener(this);
        findViewById(R.id.rb_report).setOnClickListener(this);
        findViewById(R.id.rb_flower).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    private void ShowReportDialog() {
        new DialogCommen(this).setMessage("您确定要举报吗?").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

            @Override
            public void okClick(DialogCommen dialogCommen) {
                HomeModule.getInstance().ReportAttention(handler, topicId, communityId);
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rb_friends: // 加好友
                SoutUtil.sout("---accountId===" + accountId);
                // The IM contact cache decides "already friends", so a friend not yet cached gets
                // a new request.
                List<IYWDBContact> contacts = LoginSampleHelper.getInstance().getIMKit().getContactService().getContactsFromCache();
                List<String> friendlist = new ArrayList<>();
                for (int i = 0; i < contacts.size(); i++) {
                    friendlist.add(contacts.get(i).getUserId_2());
                }
                if (friendlist.contains(accountId)) {
                    App.sendToastMessage("你们已经是好友！");
                } else {
                    // Only success is acted on; errors and progress are ignored.
                    IWxCallback ca = new IWxCallback() {

                        @Override
                        public void onSuccess(Object... result) {
                            // Posts to handler so the toast and finish run on the thread that owns
                            // handler, which is the one that built this activity.
                            handler.sendEmptyMessage(ADD_SUCCESS);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onError(int cod, String info) {

                        }
                    };
                    // Requests the author as a contact, with the IM core's own app key and show
                    // name and an empty message.
                    LoginSampleHelper.getInstance().getIMKit().getContactService().addContact(accountId, LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(), "", LoginSampleHelper.getInstance().getIMKit().getIMCore().getShowName(), ca);
                }
                break;
            case R.id.rb_flower: // 赠送桃花
                // Flower mode "1" targets the post's topic id; this sheet closes once the next
                // screen starts.
                intent.setClass(FlowerActivity.this, SendCharactersActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("type", "1");
                startActivity(intent);
                finish();
                break;
            case R.id.rb_report: // 举报
                ShowReportDialog();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shares the value 3 with the profile screen's code and differs from SUCCESS and FAIELD, so
     * handler can tell the three apart.
     */
    public static final int ADD_SUCCESS = 3;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The report response arrives as a JSONObject; a missing "code" or "message" key
                // lands in the catch block.
                case SUCCESS:
                    JSONObject object = null;
                    try {
                        object = (JSONObject) msg.obj;
                        String code = object.getString("code");
                        object.getString("message");
                        // Only code "10000" toasts and closes the sheet; any other code does
                        // nothing.
                        if ("10000".equals(code)) {
                            App.sendToastMessage("举报成功");
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        makeText("数据格式错误");
                    }
                    break;
                // Report request failures are handed to the base class error handling.
                case FAIELD:
                    VolleyError add_err = (VolleyError) msg.obj;
                    checkError(add_err);
                    break;
                // Closes the sheet after the friend request succeeds.
                case ADD_SUCCESS:
                    App.sendToastMessage("添加老乡请求已发送");
                    finish();
                    break;

            }
        }

    };
}
