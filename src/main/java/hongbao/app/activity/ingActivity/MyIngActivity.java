/*
 * Lets a host start and end a live room. Start needs a non-empty title and sends it with the
 * trimmed intro and the image URL from the locally loaded UserPrivacy; the room id read from the
 * start reply is kept in id and shown. End is only sent while id is non-empty and clears it on
 * success. Both requests share one success handler told apart by START and END, and the loading
 * dialog is closed on success and on failure.
 */
package hongbao.app.activity.ingActivity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.ui.ProgressDialogUtil;

/**
 * 我的直播（主播）：填标题和简介开播（liveroom/start），结束直播（liveroom/end）
 */
public class MyIngActivity extends BaseActivity implements View.OnClickListener {
    private static final int START = 1;
    private static final int END = 2;
    private EditText et_ing_title, et_ing_details;
    private TextView tv_ing_state;
    /**
     * Room id of the current broadcast; empty means not live, and that is what gates the end
     * request.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ing);
        setTitleImg(0, "我的直播", 0);
        et_ing_title = (EditText) findViewById(R.id.et_ing_title);
        et_ing_details = (EditText) findViewById(R.id.et_ing_details);
        tv_ing_state = (TextView) findViewById(R.id.tv_ing_state);
        Button bt_start_ing = (Button) findViewById(R.id.bt_start_ing);
        Button bt_end_ing = (Button) findViewById(R.id.bt_end_ing);
        et_ing_title.setHint("直播标题");
        et_ing_details.setHint("直播简介");
        bt_start_ing.setText("开始直播");
        bt_end_ing.setText("结束直播");
        tv_ing_state.setText("未开播");
        bt_start_ing.setOnClickListener(this);
        bt_end_ing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_start_ing) {
            String title = et_ing_title.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                makeText("请输入直播标题");
                return;
            }
            ProgressDialogUtil.showLoading(this);
            HomeModule.getInstance().myLiving(new ResultHandler(START), title, et_ing_details.getText().toString().trim(),
                    new UserPrivacyModule(new Handler()).Load().getImgUrl());
        } else if (TextUtils.isEmpty(id)) {
            makeText("还没有开始直播");
        } else {
            ProgressDialogUtil.showLoading(this);
            HomeModule.getInstance().endLive(new ResultHandler(END), id);
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        ProgressDialogUtil.dismiss(this);
        if (netNum == START) {
            // The room object is read from the reply's "resultCode" key; if it is absent, id stays
            // empty, so a later end request is still refused.
            JSONObject room = ((JSONObject) obj).optJSONObject("resultCode");
            id = room == null ? "" : room.optString("id");
            tv_ing_state.setText("直播中  房间号：" + id);
        } else {
            id = "";
            tv_ing_state.setText("直播已结束");
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        ProgressDialogUtil.dismiss(this);
        super.faieldHandle(obj, netNum);
    }
}
