/*
 * Lets the user pick friends and start a group chat with them. After the base setup, initData
 * requests the contact list with this activity as listener. onResponseSuccess turns each contact
 * into a FriendBean, assigns pinyin-based sort letters, sorts the list and hands it to
 * CreateGroupTalkAdapter, which tracks selections by list position. The right-hand button opens
 * EditTribeInfoActivity to create the group; when that returns RESULT_OK with a tribe id, the
 * selected friends are invited through the IM tribe service. The side letter bar scrolls the list
 * to a chosen section.
 */
package hongbao.app.uis.activitys.groupfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.tribe.IYWTribeService;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.tribe.EditTribeInfoActivity;
import hongbao.app.bean.FriendBean;
import hongbao.app.uis.activitys.SBaseActivity;
import hongbao.app.uis.adapter.CreateGroupTalkAdapter;
import hongbao.app.uis.utils.UiUtils;
import hongbao.app.uis.volleyimp.api.GroupFriendsAPI;
import hongbao.app.uis.volleyimp.mode.Contact;
import hongbao.app.util.CharacterParser;
import hongbao.app.util.Notification;
import hongbao.app.util.PinyinComparator;
import hongbao.app.util.SideBar;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CreateGroupTalkActivity extends SBaseActivity<Contact> implements SideBar.OnTouchingLetterChangedListener {
    private ListView listview;
    private CharacterParser characterParser;
    // 根据拼音来排列eListView里面的数据类
    private PinyinComparator pinyinComparator;
    /**
     * Holds the friends in sorted order. Adapter positions and the selection map keys index into
     * this same list, so it must not be reordered after the adapter is built.
     */
    List<FriendBean> friend_list;//所有的好友信息
    private CreateGroupTalkAdapter adapter;
    /**
     * Convenience launcher that starts this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, CreateGroupTalkActivity.class);
        activity.startActivity(starter);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through SBaseActivity.setContentView, which wraps the layout and then calls
        // initView and initData below.
        setContentView(R.layout.activity_create_group_talk);

    }
    @Override
    public void initView() {
        tv_title.setText("发起群聊");
        tv_right.setText("确定");
        listview = (ListView) findViewById(R.id.listview);
        SideBar mSideBar = (SideBar) findViewById(R.id.sidebar);
        TextView toast_dialog = (TextView) findViewById(R.id.toast_dialog);
        mSideBar.setTextView(toast_dialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateGroupTalkActivity.this, EditTribeInfoActivity.class);
                // These extras ask the edit screen to create a new chatting group. It is started
                // for a result so that onActivityResult receives the new tribe id.
                intent.putExtra("tribe_op", "tribe_create");
                intent.putExtra("tribe_type", YWTribeType.CHATTING_GROUP.toString());
                intent.putExtra("newGroupTalk", true);
                startActivityForResult(intent, 0);
            }
        });
    }
    @Override
    public void initData() {
        // Passes this activity as the response listener, so the reply reaches the base class's
        // onSuccess or onError first and then the handlers below.
        GroupFriendsAPI.getContact(this);

    }
    @Override
    public void onResponseSuccess(Contact response) {
        List<Contact.ResultCodeBean> resultCode = response.getResultCode();
        UiUtils.log(" onResponseSuccess " + resultCode.toString());
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        friend_list = new ArrayList<FriendBean>();
        for (int i = 0; i < resultCode.size(); i++) {
            Contact.ResultCodeBean codeBean = resultCode.get(i);
            FriendBean bean = new FriendBean();
            bean.id = codeBean.getAccountId();
            bean.name = codeBean.getNickName();
            bean.pic = codeBean.getPic();
            friend_list.add(bean);
        }
        // Sort letters must be set before sorting and before the adapter is built, since the
        // adapter places section headers by comparing neighbouring sort letters.
        fillData(friend_list);

        // 根据a-z进行排序
        Collections.sort(friend_list, pinyinComparator);

        // Passing the ListView lets the adapter register itself as the item click listener that
        // toggles selections.
        adapter = new CreateGroupTalkAdapter(listview, friend_list);
        listview.setAdapter(adapter);

    }

    @Override
    public void onResponseError(VolleyError error) {

    }
    /**
     * Sets each friend's abbreviation and sort letter from the pinyin of their name. Entries with
     * a null bean or a null name are skipped and keep whatever sort letter they had.
     */
    private void fillData(List<FriendBean> list) {
        for (FriendBean bean : list) {
            if (bean != null && bean.getName() != null) {
                String pinyin = characterParser.getSelling(bean.getName());
                String suoxie = CharacterParser.getFirstSpell(bean.getName());
                bean.setSuoxie(suoxie);
                // Only the first pinyin letter counts: a name whose pinyin starts with 'w' gets
                // 'W', while one starting with a digit or a symbol falls into the '#' group.
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    bean.setcSortLetter(sortString);
                } else {
                    bean.setcSortLetter("#");
                }
            }
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on. The request code is not checked, and a missing tribe_id
        // extra gives 0.
        if (resultCode == Activity.RESULT_OK) {
            long tribe_id = data.getLongExtra("tribe_id", 0);
            addPepole(tribe_id);

        }
    }
    /**
     * 添加群成员
     */
    private void addPepole(final long mTribeId) {
        // Reads the tribe's type first so the success callback can tell a chatting tribe, which is
        // opened directly, from other types, which only get an invitation toast.
        IYWTribeService mTribeService = LoginSampleHelper.getInstance().getIMKit().getTribeService();
        final YWTribeType tribeType = mTribeService.getTribe(mTribeId).getTribeType();
        List<String> list = getSelectedList();
        // With no friend selected, no invitation is sent and the screen stays open.
        if (list != null && list.size() > 0) {
            mTribeService.inviteMembers(new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    // The service reports its return code as the first result. Only 0 counts as
                    // success; any other value leaves the screen open with no message.
                    Integer retCode = (Integer) result[0];
                    if (retCode == 0) {//这表示成功
                        if (tribeType == YWTribeType.CHATTING_TRIBE) {
                            Notification.showToastMsg(CreateGroupTalkActivity.this, "添加群成员成功！");
                            startTalk(mTribeId);
                        } else {
                            Notification.showToastMsg(CreateGroupTalkActivity.this, "群邀请发送成功！");
                        }
                        // Finishes on every successful invite, after startTalk has launched the
                        // chat for a chatting tribe.
                        finish();
                    }
                }
                @Override
                public void onProgress(int i) {
                }
                @Override
                public void onError(int i, String s) {
                    Notification.showToastMsg(CreateGroupTalkActivity.this, "添加群成员失败");
                }
            }, mTribeId, list);
        }
    }
    /**
     * 直接发群消息
     */
    private void startTalk(long mTribeId) {
        final YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        // Asks the IM kit for the intent that opens this tribe's chat screen, then starts it.
        Intent intent = imKit.getTribeChattingActivityIntent(mTribeId);
        startActivity(intent);

    }
    /**
     * 获得当前选择发的人
     */
    private List<String> getSelectedList() {
        List<String> tribeMembers = new ArrayList<>();
        if (adapter == null) {
            return tribeMembers;
        }
        // Every key in the map is a selected position, because the adapter removes a key when its
        // row is deselected. Each key is mapped back through friend_list to that friend's account
        // id.
        Map<Integer, Boolean> map = adapter.getMap();
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            UiUtils.log("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            FriendBean friendBean = friend_list.get(entry.getKey());
            tribeMembers.add(friendBean.getId());
        }
        return tribeMembers;
    }
    /**
     * 右侧List选择字母的回调监听
     *
     * @param s 选择的字母
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = 0;
        // Before the contacts arrive the adapter is null, so position stays 0 and the list jumps
        // to the top.
        if (adapter != null) {
            position = adapter.getPositionForSection(s.charAt(0));
        }

        // A result of -1 means no friend has a sort letter matching the touched letter, so the
        // list is left where it is.
        if (position != -1) {
            listview.setSelection(position);
        }
    }

}
