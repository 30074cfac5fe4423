/*
 * Shows a picker with take-photo, pick-from-album, pick-video and cancel options, each mapped to
 * an empty Handler message code: 2 for the camera, 3 for the album, 5 for video. Cancel finishes
 * the activity. When the starting intent carries "single" equal to "pick", initView posts message
 * 3 at once, the same as tapping the album option.
 */
package hongbao.app.activity.ingActivity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;

public class IngNoNextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Animation style resource kept in a static field.
     */
    private static int theme = R.style.mypopwindow_anim_style;
    private TextView select_from_take;// 从照相机获取照片
    private TextView select_from_pick;// 从相册好获取照片
    private TextView select_vedio; //从相册获取视频
    private TextView select_cancel;// 取消
    private Activity mActivity;
    private Handler handler;
    private Uri photoUri;// 拍照后照片的Uri
    private String picPath;// 照片的路径
    private LinearLayout select_photo_layout;
    private String single;

    /**
     * Each option posts only a message code and carries no data, so the receiving side must map 2,
     * 3 and 5 to camera, album and video.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_from_take:// 拍照
                handler.sendEmptyMessage(2);
                break;
            case R.id.select_from_pick:// 从相册获取
                handler.sendEmptyMessage(3);
                break;
            case R.id.select_vedio:// 从相册获取视频
                handler.sendEmptyMessage(5);
            case R.id.select_cancel:// 取消
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity holds this activity so initView can read the starting intent through it.
        mActivity = this;
        setContentView(R.layout.no_next_layout);

        // initView looks views up by id, so it has to run after setContentView.
        initView();
    }

    public void initView() {

        select_from_take = (TextView) findViewById(R.id.select_from_take);
        select_from_pick = (TextView) findViewById(R.id.select_from_pick);
        select_vedio = (TextView) findViewById(R.id.select_vedio);
        select_cancel = (TextView) findViewById(R.id.select_cancel);
        select_photo_layout = (LinearLayout) findViewById(R.id.select_photo_layout);

        select_from_take.setOnClickListener(this);// 拍照
        select_cancel.setOnClickListener(this);// 取消
        select_from_pick.setOnClickListener(this);// 从相册获取

        select_vedio.setOnClickListener(this);//视频

        // A null extra or any value other than "pick" does nothing; "pick" posts the same code 3
        // as the album option.
        single = mActivity.getIntent().getStringExtra("single");
        if (single != null) {
            if ("pick".equals(single)) {
                handler.sendEmptyMessage(3);
            }
        }

    }
}
