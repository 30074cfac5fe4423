/*
 * Presents the "+" menu as a whole activity. One row opens the new-friend screen and the other
 * starts group-chat creation, while a tap on the surrounding layout simply closes the menu.
 * onClick finishes after every click, so choosing an option both launches the next screen and
 * dismisses the menu.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.uis.activitys.groupfriends.CreateGroupTalkActivity;

/**
 * 标题栏"+"弹窗（添加好友、发起群聊），点空白处关闭
 */
public class AddPopWindowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The outer area; its id matches no case in onClick, so a tap there only finishes.
     */
    private LinearLayout ll_add_popweindow;//点击退出事件
    private RelativeLayout re_addfriends;//添加好友
    private RelativeLayout re_chatroom;//发起群聊

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popupwindow_add);
        ll_add_popweindow = (LinearLayout) findViewById(R.id.ll_add_popweindow);
        re_addfriends = (RelativeLayout) findViewById(R.id.re_addfriends);
        re_chatroom = (RelativeLayout) findViewById(R.id.re_chatroom);
        ((TextView) findViewById(R.id.tv_addfriends)).setText("添加好友");
        ((TextView) findViewById(R.id.tv_chatroom)).setText("发起群聊");
        // All three targets share one handler, which ends the screen after any of them is tapped.
        ll_add_popweindow.setOnClickListener(this);
        re_addfriends.setOnClickListener(this);
        re_chatroom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_addfriends:
                startActivity(new Intent(this, NewFriendActivity.class));
                break;
            case R.id.re_chatroom:
                // Creation of the group chat is left to CreateGroupTalkActivity's own start
                // method.
                CreateGroupTalkActivity.start(this);
                break;
        }
        // Runs after the switch for every click, so the menu closes whether or not a screen was
        // launched.
        finish();
    }
}
