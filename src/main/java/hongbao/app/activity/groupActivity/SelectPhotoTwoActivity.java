/*
 * Same chooser as SelectPhotoActivity, inflated from select_photo_two_layout. It offers camera
 * capture, an album pick or a video pick, and reports back with a "type" extra of "1" for images
 * or "2" for video. Images reach the caller only through the LocalImageHelper singleton's checked
 * items and result flag. get_type remembers which action a click started, so onActivityResult
 * handles only results whose request code equals it. get_type and type survive recreation through
 * the saved instance state.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.Album.AlbumListActivity;
import hongbao.app.Album.LocalImageHelper;
import hongbao.app.R;
import hongbao.app.util.BitmapUtil;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.StringUtils;

import java.io.File;

public class SelectPhotoTwoActivity extends Activity implements View.OnClickListener {

    public static final int takePhoto = 2;

    public static final int pickPhoto = 3;

    public static final int LIST = 4;

    public static final int vedio = 5;

    /**
     * Camera request code; a captured file is processed only when get_type is also 1.
     */
    private static final int SELECT_PIC_BY_TACK_PHOTO = 1;

    /**
     * Album request code. Since get_type defaults to 0, an album launched automatically in "pick"
     * mode matches without any click.
     */
    private static final int SELECT_PIC_BY_PICK_PHOTO = 0;

    public static final int REQUEST_CODE_SELECT_VIDEO = 6;

    public static final String KEY_PHOTO_PATH_LIST = "key_photo_path_list";

    /**
     * Same key string as KEY_PHOTO_PATH, under which the video entity is returned.
     */
    public static final String KEY_VIDEO_ENTITY = "key_photo_path";

    private TextView select_from_take;

    private TextView select_from_pick;

    private TextView select_vedio;

    private TextView select_cancel;

    private String single;

    /**
     * Result "type" value: "1" for images, "2" for video. It begins as the intent's "type" extra
     * and each option overwrites it.
     */
    private String type;

    private int num = 1;

    private LinearLayout select_photo_layout;

    private String picPath;

    private Uri photoUri;

    /**
     * Action in progress: 0 album, 1 camera, 6 video; compared with the request code of each
     * incoming result.
     */
    private int get_type;

    public static final String KEY_PHOTO_PATH = "key_photo_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_photo_two_layout);
        // 设置背景
        getWindow().setBackgroundDrawableResource(R.color.progress);
        select_from_take = (TextView) findViewById(R.id.select_from_take);
        select_from_pick = (TextView) findViewById(R.id.select_from_pick);
        select_vedio = (TextView) findViewById(R.id.select_vedio);
        select_cancel = (TextView) findViewById(R.id.select_cancel);
        select_photo_layout = (LinearLayout) findViewById(R.id.select_photo_layout);
        select_from_take.setOnClickListener(this);
        select_cancel.setOnClickListener(this);
        select_from_pick.setOnClickListener(this);
        select_vedio.setOnClickListener(this);
        // A "pick" launch opens the album right away and hides the choices, so the user sees only
        // the album.
        single = getIntent().getStringExtra("single");
        if (single != null && "pick".equals(single)) {
            num = getIntent().getIntExtra("num", num);
            openPhotos(this, SELECT_PIC_BY_PICK_PHOTO);
            select_photo_layout.setVisibility(View.GONE);
        }
        // A "pick" launch reads this extra before openPhotos above, keeping 1 if it is absent.
        // If the extra is absent, num becomes 0.
        num = getIntent().getIntExtra("num", 0);
        // Only clicks reassign type, so a "pick" launch returns whatever the caller passed here.
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        // type and get_type are set before each launch because the result handler depends on both.
        switch (v.getId()) {
            case R.id.select_from_take:
                type = "1";
                get_type = SELECT_PIC_BY_TACK_PHOTO;
                takePhoto();
                break;
            case R.id.select_from_pick:
                type = "1";
                get_type = SELECT_PIC_BY_PICK_PHOTO;
                openPhotos(this, SELECT_PIC_BY_PICK_PHOTO);
                break;

            case R.id.select_vedio:
                type = "2";
                get_type = REQUEST_CODE_SELECT_VIDEO;
                Intent intent = new Intent(SelectPhotoTwoActivity.this, ImageGridActivity2.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                break;
            case R.id.select_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 打开本地相册
     */
    public void openPhotos(Activity context, int code) {
        Intent intent = new Intent(context, AlbumListActivity.class);
        intent.putExtra("num", num);
        startActivityForResult(intent, code);
    }

    private void takePhoto() {
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            // Logs the device model only; this local leaves the type field untouched.
            String type = android.os.Build.MODEL;
            SoutUtil.sout("----------------->" + type);
            // At most 9 images in total: 4 current plus 5 checked reaches 9 and shows the toast,
            // while 8 in total still opens the camera.
            if ((LocalImageHelper.getInstance().getCurrentSize()
                    + LocalImageHelper.getInstance().getCheckedItems().size()) >= 9) {
                Toast.makeText(this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
            } else {
                startTakePhoto();
            }
        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 调用相机拍照
     */
    private void startTakePhoto() {
        // The path obtained here is fetched again by getCameraImgPath when the capture returns.
        String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
        File captureFile = new File(cameraPath);
        if (StringUtils.isEmpty(cameraPath)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        } else {
            Intent getCameraImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the image to this file via EXTRA_OUTPUT, so the result is read
            // from disk rather than from the data intent.
            getCameraImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            startActivityForResult(getCameraImageIntent, SELECT_PIC_BY_TACK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the album, camera or video picker finishes this screen as well.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PIC_BY_PICK_PHOTO && get_type == SELECT_PIC_BY_PICK_PHOTO) {
                // Closes only if the album set the shared helper's success flag; otherwise the
                // chooser remains.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // 获取选择数据成功后关闭当前界面
                    Intent intent1 = new Intent();
                    intent1.putExtra("type", type);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
            } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && get_type == SELECT_PIC_BY_TACK_PHOTO) {
                String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
                if (StringUtils.isEmpty(cameraPath)) {
                    Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = new File(cameraPath);
                // The photo is accepted only when the camera produced the file.
                if (file.exists()) {
                    Uri localUri = Uri.fromFile(file);
                    // Both URIs use the captured file's URI; orientation is taken from the file by
                    // BitmapUtil.
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.setThumbnailUri(localUri.toString());
                    localFile.setOriginalUri(localUri.toString());
                    localFile.setPath(localUri.getPath());
                    localFile.setOrientation(BitmapUtil.getBitmapDegree(localFile));
                    // The caller finds the photo in the helper's checked items, not in the result
                    // intent.
                    LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                    LocalImageHelper.getInstance().setResultOk(true);
                    Intent intent2 = new Intent();
                    intent2.putExtra("type", type);
                    setResult(Activity.RESULT_OK, intent2);
                    // setResult has already run, so the one-second wait affects only when the
                    // screen closes.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 获取选择数据成功后关闭当前界面
                            finish();
                        }
                    }, 1000);
                } else {
                    Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_CODE_SELECT_VIDEO && get_type == REQUEST_CODE_SELECT_VIDEO) {
                /* 选取视频 返回 */
                if (data != null) {
                    Intent intent = new Intent();
                    // Passes the picked video's "entity" extra on; with null data no result is set
                    // and the screen stays.
                    intent.putExtra(KEY_PHOTO_PATH, data.getSerializableExtra("entity"));
                    intent.putExtra("type", type);
                    // Uses code 200 rather than RESULT_OK (-1), so callers distinguish video from
                    // images by result code.
                    setResult(200, intent);
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps get_type and type across a recreation that can happen while the camera or album is
        // in front.
        outState.putInt("get_type", get_type);
        outState.putString("type", type);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps the current values when a key is absent.
        get_type = savedInstanceState.getInt("get_type", get_type);
        type = savedInstanceState.getString("type", type);
    }

}
