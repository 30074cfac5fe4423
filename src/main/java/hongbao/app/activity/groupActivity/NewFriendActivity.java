/*
 * Works as a hub screen of three rows, each opening another screen: rl_hou opens SharesActivity,
 * rl_new_friend opens ContactSystemMessageActivity, and rl_hou_friend opens MyPartnerActivity. The
 * activity itself is the one click listener for all three rows, and onClick dispatches on the view
 * id. initView has to run after setContentView so that findViewById can find the rows.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.contact.ContactSystemMessageActivity;
import hongbao.app.activity.houActivity.SharesActivity;

public class NewFriendActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout newFriend;
    private RelativeLayout hou;
    private RelativeLayout houFriend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        setTitleImg(R.drawable.back_black, this.getString(R.string.new_friend), 0);
        initView();
    }

    private void initView() {
        newFriend = (RelativeLayout) findViewById(R.id.rl_new_friend);
        hou = (RelativeLayout) findViewById(R.id.rl_hou);
        houFriend = (RelativeLayout) findViewById(R.id.rl_hou_friend);
        newFriend.setOnClickListener(this);
        houFriend.setOnClickListener(this);
        hou.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts a new activity without finishing this one, so Back returns here; ids
        // matched by no case do nothing.
        switch (v.getId()) {
            case R.id.rl_hou:
                startActivity(new Intent(this, SharesActivity.class));
                break;
            case R.id.rl_new_friend:
                startActivity(new Intent(this, ContactSystemMessageActivity.class));
                break;
            case R.id.rl_hou_friend:
                startActivity(new Intent(this,MyPartnerActivity.class));
                break;
        }
    }
}
