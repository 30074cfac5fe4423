/*
 * Pop-up with two rows, one that opens NewFriendActivity and one that calls
 * CreateGroupTalkActivity.start. The window itself receives both row clicks and closes after
 * either.
 */
package hongbao.app.pops;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.NewFriendActivity;
import hongbao.app.uis.activitys.groupfriends.CreateGroupTalkActivity;

/**
 * 社区页标题栏"+"弹窗：添加好友、发起群聊
 */
public class CommunityAddPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity context;

    public CommunityAddPopWindow(Activity context) {
        this.context = context;
        // The layout is inflated with a null parent, so the size attributes of its root are not
        // applied, and the wrap-content size set below decides instead.
        View view = LayoutInflater.from(context).inflate(R.layout.community_add_popwindow, null);
        RelativeLayout re_addfriends = (RelativeLayout) view.findViewById(R.id.re_addfriends);
        RelativeLayout re_chatroom = (RelativeLayout) view.findViewById(R.id.re_chatroom);
        re_addfriends.setOnClickListener(this);
        re_chatroom.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_addfriends)).setText("添加好友");
        ((TextView) view.findViewById(R.id.tv_chatroom)).setText("发起群聊");
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the window
        // close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Focusable lets the window take key events, so the back key closes it.
        setFocusable(true);
    }

    /**
     * 在 parent 下方显示，已显示时关闭
     */
    public void showPopupWindow(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two rows start nothing, but the window is still dismissed below.
        switch (v.getId()) {
            case R.id.re_addfriends:
                context.startActivity(new Intent(context, NewFriendActivity.class));
                break;
            case R.id.re_chatroom:
                CreateGroupTalkActivity.start(context);
                break;
        }
        dismiss();
    }
}
