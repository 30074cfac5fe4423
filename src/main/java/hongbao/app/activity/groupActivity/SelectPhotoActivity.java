/*
 * Lets the caller get media in one of three ways: a camera capture, a pick from the local album,
 * or a picked video. The screen closes once one of them returns a usable result. Picked and
 * captured images do not travel in the result intent; they are left in the LocalImageHelper
 * singleton (its checked items and result-ok flag), and the result carries only a "type" extra,
 * "1" for images or "2" for video. Each click stores the chosen action in get_type before
 * launching, and onActivityResult acts only when the request code and get_type agree. get_type and
 * type are saved and restored with the instance state, so a result that arrives after recreation
 * still matches.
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

public class SelectPhotoActivity extends Activity implements View.OnClickListener {

    public static final int takePhoto = 2;

    public static final int pickPhoto = 3;

    public static final int LIST = 4;

    public static final int vedio = 5;

    /**
     * Request code for the camera, also stored in get_type; onActivityResult reads the captured
     * file only when both are 1.
     */
    private static final int SELECT_PIC_BY_TACK_PHOTO = 1;

    /**
     * Request code for the album. Because it is 0, the default value of get_type, an album result
     * from the automatic "pick" launch in onCreate matches even though no button was clicked.
     */
    private static final int SELECT_PIC_BY_PICK_PHOTO = 0;

    public static final int REQUEST_CODE_SELECT_VIDEO = 6;

    public static final String KEY_PHOTO_PATH_LIST = "key_photo_path_list";

    /**
     * Holds the same string as KEY_PHOTO_PATH, so the video entity stored under KEY_PHOTO_PATH can
     * be read with either constant.
     */
    public static final String KEY_VIDEO_ENTITY = "key_photo_path";

    private TextView select_from_take;

    private TextView select_from_pick;

    private TextView select_vedio;

    private TextView select_cancel;

    private String single;

    /**
     * "1" for images or "2" for video; it starts from the launching intent's "type" extra, each
     * click overwrites it, and every result intent echoes it back.
     */
    private String type;

    private int num = 1;

    private LinearLayout select_photo_layout;

    private String picPath;

    private Uri photoUri;

    /**
     * Which action was started: 0 for the album, 1 for the camera or 6 for video. onActivityResult
     * ignores results whose request code differs from it.
     */
    private int get_type;

    public static final String KEY_PHOTO_PATH = "key_photo_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_photo_layout);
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
        // With single set to "pick" the chooser is skipped: the album opens at once and the option
        // layout is hidden.
        single = getIntent().getStringExtra("single");
        if (single != null && "pick".equals(single)) {
            num = getIntent().getIntExtra("num", num);
            openPhotos(this, SELECT_PIC_BY_PICK_PHOTO);
            select_photo_layout.setVisibility(View.GONE);
        }
        // In "pick" mode the album gets this extra, or the initial num of 1 when it is missing.
        // Here a missing extra gives 0.
        num = getIntent().getIntExtra("num", 0);
        // When no option is clicked, as in the "pick" launch, this value is what the result's
        // "type" carries, because only the click cases assign the field.
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        // Each option sets type and get_type before starting its activity, since onActivityResult
        // reads both when the result arrives.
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
                Intent intent = new Intent(SelectPhotoActivity.this, ImageGridActivity2.class);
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
            // Only the device model is logged; this local hides the type field and leaves it
            // unchanged.
            String type = android.os.Build.MODEL;
            SoutUtil.sout("----------------->" + type);
            // Captured and already checked images together are capped at 9. For example, 6 current
            // plus 3 checked gives 9, which shows the limit toast instead of opening the camera.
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
        // The helper supplies the target path and the same path is read back through
        // getCameraImgPath in onActivityResult, so the camera's returned intent is not needed.
        String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
        File captureFile = new File(cameraPath);
        if (StringUtils.isEmpty(cameraPath)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        } else {
            Intent getCameraImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to captureFile, which is why the
            // result handler checks the file on disk rather than the data intent.
            getCameraImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            startActivityForResult(getCameraImageIntent, SELECT_PIC_BY_TACK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the album or camera, also closes
        // this chooser.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PIC_BY_PICK_PHOTO && get_type == SELECT_PIC_BY_PICK_PHOTO) {
                // The album records success in the shared helper; if the flag is not set, the
                // chooser stays open.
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
                if (file.exists()) {
                    Uri localUri = Uri.fromFile(file);
                    // Thumbnail and original both point at the same file URI, and BitmapUtil reads
                    // the orientation from that file.
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.setThumbnailUri(localUri.toString());
                    localFile.setOriginalUri(localUri.toString());
                    localFile.setPath(localUri.getPath());
                    localFile.setOrientation(BitmapUtil.getBitmapDegree(localFile));
                    // Adding the file to the checked items and setting the flag is how the caller
                    // receives the photo.
                    LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                    LocalImageHelper.getInstance().setResultOk(true);
                    Intent intent2 = new Intent();
                    intent2.putExtra("type", type);
                    setResult(Activity.RESULT_OK, intent2);
                    // The result is already set, so the one-second delay changes only when the
                    // screen closes, not what the caller receives.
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
                    // Copies the picker's "entity" extra; a null data intent leaves this screen
                    // open with no result set.
                    intent.putExtra(KEY_PHOTO_PATH, data.getSerializableExtra("entity"));
                    intent.putExtra("type", type);
                    // Result code 200, not RESULT_OK (-1), lets the caller tell a video result
                    // from an image result.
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
        // Camera and album run as separate activities, so this one may be recreated before their
        // result arrives; keeping get_type and type lets that result still match.
        outState.putInt("get_type", get_type);
        outState.putString("type", type);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        get_type = savedInstanceState.getInt("get_type", get_type);
        type = savedInstanceState.getString("type", type);
    }

}
