/*
 * Lets the user compose a post from text, up to nine pictures or one video, and an optional
 * location, then uploads the media and submits the post. Chosen pictures live in pictures and are
 * mirrored in the adapter's photoList, whose last entry opens the picker when its path is empty; a
 * full-screen pager over pictures lets the user view and delete them. Pressing send uploads either
 * the video or every compressed picture through MediaService, and each finished upload adds its
 * URL to upPic_list. Once all URLs are in, the handler's SEND_MESSAGES case sorts them and hands
 * them, with the text, location, community id and type, to HomeModule.upLoadTopic together with
 * the same handler, whose SUCCESS and FAIELD cases close the screen or re-enable sending.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;

import hongbao.app.Album.AlbumViewPager;
import hongbao.app.Album.LocalImageHelper;
import hongbao.app.Album.MatrixImageView;
import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.adapter.BaseRecyclerAdapter;
import hongbao.app.adapter.SendMessageAdapter;
import hongbao.app.bean.VideoEntity;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.ui.UpdateDialog;
import hongbao.app.util.BitmapUtil;
import hongbao.app.util.ImageResizer;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.Util;
import hongbao.app.util.Utils;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.RecyclingImageView;
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click listener for every tappable view, and as the pager's single-tap listener,
 * where a tap closes the viewer.
 */
public class SendMessageActivity extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {
    private SendMessageAdapter adapter;
    AlbumViewPager viewpager;
    ImageView mBackView;
    TextView mCountView;
    View mHeaderBar;
    Button btn_send;
    private RecyclerView recycler_view_grid;
    private ABaseGridLayoutManager layoutManager;
    /**
     * URLs returned by finished uploads; cleared before each send and on FAIELD, and compared with
     * pictures.size() to tell when every picture is in.
     */
    List<String> upPic_list = new ArrayList<>();
    private EditText add_advert_context;
    private String communitId;
    private String advert_context;
    private String advert_branch;
    /**
     * Upload namespace passed to every MediaService upload call, for both pictures and video.
     */
    public static final String IMG_API = "sdhimg";
    TextView tv_location;
    View pagerContainer;
    View editContainer;
    /**
     * Read from the launching intent; "2" switches the title, and any other value keeps the
     * default post title.
     */
    String publish_type = "";
    private Context mContext;
    ImageView delete;
    private LinearLayout ll_pic_area;
    private static final int SELECT_ONE_PHOTO = 12;
    private static final int LOCATION_PLACE = 13;
    public static final int TOHOME = 12;
    public static final int TOORDER_PAY = 26;
    /**
     * Handler message codes: SEND_MESSAGES submits the post, SUCCESS and FAIELD end a send,
     * DELECT_PIC removes the picture shown in the pager, and the literal 8 reports the location
     * lookup.
     */
    private static final int SEND_MESSAGES = 4;
    public static final int DELECT_PIC = 5;

    public static final int SUCCESS = 1;          //上传成功
    public static final int FAIELD = 2;          //上传失败
    private ImageResizer mImageResizer;
    String videoPath = "";
    private ImageView videoImageView;
    private ImageView videoIcon;
    private TextView title_count;
    private File file;
    String type;
    private LinearLayout root_layout;
    /**
     * Chosen pictures in display order, at most nine; the pager shows this list and its size
     * drives the grid, the counters and the upload count.
     */
    private List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();
    private TextView picRemain;
    private TextView right;
    /**
     * Points at the most recently created instance, set in onCreate.
     */
    public static SendMessageActivity instance = null;
    /**
     * Set true only by the SUCCESS case; nothing in this class resets it.
     */
    public static boolean isSended = false;
    /**
     * Counts send presses since the last reset; only the first starts an upload, so further taps
     * during an upload do nothing. FAIELD and onUploadFailed set it back to 0.
     */
    int isRightClick = 0;
    private UpdateDialog updateDialog;
    private TextView left;
    /**
     * Created while the activity object is built on the main thread, so every case here runs on
     * the UI thread even when posted from worker tasks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_MESSAGES:
                    if (upPic_list.size() > 0) {
                        // Parallel uploads finish in no fixed order, so without sorting the URLs
                        // could follow upload speed rather than picture order.
                        Collections.sort(upPic_list, Utils.sort());  //需要按照图片顺序 进行重新排序
                    }
                    // A label still holding its placeholder text means no place was chosen, so an
                    // empty address is sent.
                    String address = tv_location.getText().toString().trim();
                    if (address.contains("所在位置")) {
                        address = "";
                    }
                    // This handler is passed along with the post data; SUCCESS and FAIELD below
                    // are the cases that end a send.
                    HomeModule.getInstance().upLoadTopic(handler, communitId, advert_context, upPic_list, address, type);
                    break;
                // Arrives two seconds after the location button is pressed; if the app-wide city
                // has been filled by then, it shows city.district and stops the location client,
                // otherwise the lookup counts as failed.
                case 8:
                    ProgressDialogUtil.dismiss(SendMessageActivity.this);
                    if (!TextUtils.isEmpty(App.getInstance().mcity)) {
                        tv_location.setText(App.getInstance().mcity + "." + App.getInstance().mDistrict);
                        App.getInstance().mLocationClient.stopLocation();
                    } else {
                        App.sendToastMessage("定位失败");
                    }
                    break;
                case SUCCESS:
                    isSended = true;
                    App.sendToastMessage("发帖成功");
                    ProgressDialogUtil.dismiss(SendMessageActivity.this);
                    // Empties the shared picker selection and count so the next picker session
                    // starts fresh, then returns RESULT_OK to the caller and closes.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    LocalImageHelper.getInstance().setCurrentSize(0);
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();

                    break;
                case FAIELD:
                    ProgressDialogUtil.dismiss(SendMessageActivity.this);
                    // Resets the send guard, drops any collected URLs and restores the green
                    // button so the user can press send again.
                    isRightClick = 0;
                    upPic_list.clear();
                    btn_send.setBackgroundResource(R.drawable.rect_green);
                    // msg.obj must be a VolleyError here; UploadTopic posts one carrying its own
                    // message.
                    VolleyError dialog = (VolleyError) msg.obj;
                    App.sendToastMessage(dialog.getMessage());
                    break;
                case DELECT_PIC:
                    try {
                        int currPos = viewpager.getCurrentItem();
                        // Removes the picture the pager is showing from both lists at the same
                        // index.
                        pictures.remove(currPos);
                        // Going from nine pictures to eight restores the empty entry that onResume
                        // drops at nine, so the add cell comes back; it is appended before the
                        // removal, so currPos still points at the same picture.
                        if (pictures.size() == 8) {
                            adapter.photoList.add(new LocalImageHelper.LocalFile());
                        }
                        adapter.photoList.remove(currPos);
                        updatePhotoLayout();
                        picRemain.setText(pictures.size() + "/9");
                        // Counter reads current/total; for example, deleting the third of five
                        // pictures shows 3/4, and deleting the last one shows 0/0.
                        mCountView.setText((pictures.size() != 0 ? viewpager.getCurrentItem() + 1 : 0) + "/" + pictures.size());
                        viewpager.getAdapter().notifyDataSetChanged();
                        // Keeps the shared helper's count equal to pictures.size().
                        LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Looked up once when the activity object is built and used for every upload.
     */
    MediaService mediaService = AlibabaSDK.getService(MediaService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        instance = this;
        App.getInstance().pushOneActivity(this);
        // getExtras() must be non-null here, so callers have to supply the communityId and
        // publish_type extras.
        communitId = getIntent().getExtras().getString("communityId");
        publish_type = getIntent().getExtras().getString("publish_type");
        if ("2".equals(publish_type)) {
            setTitleNames("取消","人脉圈说说","");
        }else{
            setTitleNames("取消","发帖","");
        }
        initContext();
    }

    /**
     * Binds views and listeners and sets up the three-column photo grid; it depends on
     * setContentView having run first.
     */
    private void initContext() {
        mContext = this;
        left = (TextView) findViewById(R.id.tv_title_left);
        left.setOnClickListener(this);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        //图片展示
        mImageResizer = new ImageResizer(this, this.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size));
        mImageResizer.setLoadingImage(R.drawable.empty_photo);
        //已选图片张数显示
        picRemain = (TextView) findViewById(R.id.post_pic_remain);

        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);//找到AlbumViewPager组件.
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar = findViewById(R.id.album_item_header_bar);
        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        pagerContainer = findViewById(R.id.pagerview);
        editContainer = findViewById(R.id.post_edit_container);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);
        findViewById(R.id.rl_location).setOnClickListener(this);
        findViewById(R.id.btn_publish_rule).setOnClickListener(this);
        tv_location = (TextView) findViewById(R.id.tv_location);
        videoImageView = (RecyclingImageView) findViewById(R.id.video_image);

        videoImageView.setOnClickListener(this);

        videoIcon = (ImageView) findViewById(R.id.video_icon);

        title_count = (TextView) findViewById(R.id.tv_auto_num);

        add_advert_context = (EditText) findViewById(R.id.add_advert_context);
        ll_pic_area = (LinearLayout) findViewById(R.id.ll_pic_area);
        recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
        // Nested scrolling is off and updatePhotoLayout sets the grid's height explicitly, so
        // every row is laid out at full height.
        recycler_view_grid.setNestedScrollingEnabled(false);
        recycler_view_grid.setHasFixedSize(true);
        layoutManager = new ABaseGridLayoutManager(this, 3);
        recycler_view_grid.setLayoutManager(layoutManager);
        adapter = new SendMessageAdapter(this);
        recycler_view_grid.setAdapter(adapter);

        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // The last entry opens the picker only when it is the empty placeholder and there
                // are fewer than ten entries; a real picture in that spot, as happens at nine,
                // opens the pager instead.
                if (position == adapter.photoList.size() - 1) {
                    if (adapter.photoList.size() < 10 && TextUtils.isEmpty(adapter.photoList.get(position).getPath())) {
                        Intent intent = new Intent(SendMessageActivity.this, SelectPhotoTwoActivity.class);
                        // The picker gets a limit of nine and the current media type.
                        intent.putExtra("num", 9);
                        intent.putExtra("type", type);
                        startActivityForResult(intent, SELECT_ONE_PHOTO);
                    } else {
                        showViewPager(position);
                    }
                } else {
                    showViewPager(position);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        adapter.addPhoto();
        updatePhotoLayout();
        viewpager.setOnPageChangeListener(pageChangeListener);
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        // Touching the background hides the soft keyboard of the focused view; with no focused
        // view the touch is left unhandled.
        root_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus == null) {
                    return false;
                }
                return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });
    }

    /**
     * Opens the full-screen viewer at position over a fresh adapter built on pictures, so earlier
     * deletions show up, then grows it from 90% size and fades it in from 10% opacity over 200 ms
     * around its centre.
     */
    private void showViewPager(int position) {
        pagerContainer.setVisibility(View.VISIBLE);
        editContainer.setVisibility(View.GONE);
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));
        viewpager.setCurrentItem(position);
        mCountView.setText((position + 1) + "/" + pictures.size());

        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    /**
     * Mirrors showViewPager: swaps back to the editor and plays a 200 ms shrink to 90% and a fade
     * to transparent on the pager container.
     */
    private void hideViewPager() {
        pagerContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);

        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //根据图片张数定义网格大小
        if (pictures.size() == 9) {
            // At nine pictures the trailing empty entry at index 9 is dropped, so the grid offers
            // no add cell; this runs after onActivityResult when the user returns from the picker.
            adapter.removePhoto(9);
            updatePhotoLayout();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean boo;
        // Back is always consumed: the first key-down empties the shared picker selection and
        // finishes, while repeats and the key-up are swallowed without action.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                LocalImageHelper.getInstance().getCheckedItems().clear();
                LocalImageHelper.getInstance().setCurrentSize(0);
                finish();
            }
            boo = true;
        } else {
            boo = super.dispatchKeyEvent(event);
        }
        return boo;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_title_left://取消
                // Cancel empties the shared picker selection, as Back does, before closing.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                LocalImageHelper.getInstance().setCurrentSize(0);
                finish();
                break;
            case R.id.video_image://播放视频
                Intent intent = new Intent(SendMessageActivity.this, VideoPlayActivity.class);
                // videoPath stays empty until a video is picked.
                intent.putExtra("VideoPath", videoPath);
                startActivity(intent);
                break;
            case R.id.rl_location://定位
                // Starts the app-wide location client and schedules message 8 two seconds later to
                // read whatever it found; the thread does nothing but post that delayed message.
                App.getInstance().mLocationClient.startLocation();
                ProgressDialogUtil.showWaiting(this, "定位中...");
                Thread myThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 8;
                        handler.sendMessageDelayed(message, 2000);
                    }
                });
                myThread.start();
                break;
            case R.id.btn_send://发送
               // Cleared first so that URLs from an earlier attempt are not counted against
               // pictures.size().
               upPic_list.clear();
                advert_context = add_advert_context.getText().toString().trim();
                // Sending needs text, a picture or a video, and a network connection.
                if (advert_context.isEmpty() && pictures.size() == 0 && videoPath.length() == 0) {
                    App.sendToastMessage("请输入内容或者选择图片/视频");
                }else if (Utils.getNetState(this) == 0) {
                    App.sendToastMessage(getString(R.string.net_error_msg));
                } else {
                    isRightClick++;
                    SoutUtil.sout("---点击次数="+isRightClick);
                    // Only the first press since the last reset greys the button and starts
                    // uploading.
                    if(isRightClick == 1){
                        btn_send.setBackgroundResource(R.drawable.rect_gray);
                        upLoadMessage();
                    }


                }
                break;
            case R.id.btn_publish_rule://发布规则
                startActivity(new Intent(this, WebAcivity.class).putExtra("webUrl", 8).putExtra("title", "发布规则"));
                break;
            case R.id.header_bar_photo_back://关闭大图
            case R.id.header_bar_photo_count:
                hideViewPager();
                break;
            case R.id.header_bar_photo_delete://删除图片
                handler.sendEmptyMessage(DELECT_PIC);
                break;
        }
    }

    /**
     * Shows the waiting dialog, then uploads the video when videoPath is set and the pictures
     * otherwise.
     */
    private void upLoadMessage() {
        ProgressDialogUtil.showWaiting(this, "正在载入数据...");

        if (videoPath.length() > 0) { //视频上传
            // Passing false sends the video file up as is, without compression.
            uploadFile(videoPath,false); //上传视频

        } else { //图片上传
            UploadTopic();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled, and a null result intent is ignored.
        if (requestCode == SELECT_ONE_PHOTO && data != null) {
            // The type returned by the picker is kept, sent with the post and passed back to the
            // picker next time.
            type = data.getExtras().getString("type");
            // Result code 200 marks a video choice: it sets videoPath, shows the play icon, hides
            // the picture area and loads a thumbnail into videoImageView.
            if (resultCode == 200) {//选择的视频
                VideoEntity video = (VideoEntity) data.getSerializableExtra("key_photo_path");
                videoPath = video.filePath;
                videoIcon.setVisibility(View.VISIBLE);
                ll_pic_area.setVisibility(View.GONE);
                mImageResizer.setPauseWork(false);
                mImageResizer.loadImage(video.filePath, videoImageView);
            } else {//选择的图片
                // Pictures are taken only when the helper has flagged a confirmed selection; the
                // flag is cleared at once so a later result does not add the same items again.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    ll_pic_area.setVisibility(View.VISIBLE);
                    List<LocalImageHelper.LocalFile> LocalFile = LocalImageHelper.getInstance().getCheckedItems();
                    // Each checked item is appended to both pictures and the adapter so their
                    // indices stay aligned, and the counter reads n/9.
                    for (int i = 0; i < LocalFile.size(); i++) {
                        String path = LocalFile.get(i).getPath();//原图
                        String thumbnailUri = LocalFile.get(i).getThumbnailUri();//缩略图
                        pictures.add(LocalFile.get(i));
                        adapter.addPhoto(LocalFile.get(i));
                        picRemain.setText(pictures.size() + "/9");
                        LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    }
                    // The checked list is emptied after copying so the shared helper keeps no
                    // leftover selection.
                    LocalFile.clear();
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    updatePhotoLayout();
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                }

            }
        }
    }

    /**
     * 更新网格布局
     */
    private void updatePhotoLayout() {
        adapter.notifyDataSetChanged();
        // Re-attaching the adapter makes the grid rebind after its entry list has changed.
        recycler_view_grid.setAdapter(adapter);
        // Rows needed for three columns, rounding up: 4 entries give (4-1)/3+1 = 2 rows, and 0
        // entries still give 1.
        int line = (adapter.photoList.size() - 1) / 3 + 1;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recycler_view_grid.getLayoutParams();
        int padding = (int) (App.dip * 10);
        // Each row is a third of the screen width less 30 dp of margins, plus 10 dp of padding,
        // with one more padding added below; for example, width 1080 and dip 3 give padding 30 and
        // rows of 330+30 = 360, so two rows make 2*360+30 = 750.
        params.height = line * ((int) ((App.windowWidth - 30 * App.dip) / 3 + padding)) + padding;
        recycler_view_grid.setLayoutParams(params);
    }

    /**
     * 页面切换
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            if (viewpager.getAdapter() != null) {
                String text = (arg0 + 1) + "/" + viewpager.getAdapter().getCount();
                mCountView.setText(text);
            } else {
                mCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSingleTap() {
        hideViewPager();
    }

    /**
     * Shared by every picture and video upload.
     */
    UploadListener listener = new UploadListener() {
        @Override
        public void onUploading(UploadTask uploadTask) {
        }

        @Override
        public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
            // One failed upload resets the send guard and the button so the whole post can be sent
            // again; URLs already collected stay in the list until the next send clears them.
            ProgressDialogUtil.dismiss(SendMessageActivity.this);
            isRightClick = 0;
            btn_send.setBackgroundResource(R.drawable.rect_green);
            Toast.makeText(SendMessageActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onUploadComplete(final UploadTask uploadTask) {
            // Each finished upload adds its URL; the post is sent once the video or every picture is in.
            upPic_list.add(uploadTask.getResult().url);
            if (videoPath.length() > 0 || upPic_list.size() == pictures.size()) handler.sendEmptyMessage(SEND_MESSAGES);
        }

        @Override
        public void onUploadCancelled(UploadTask uploadTask) {
            SoutUtil.sout("---上传取消---");
        }
    };

    /**
     * 上传文件
     */
    public void uploadFile(final String path, final boolean isCompress) {
        // The name takes the form android-<random>-.mp4, with no index, since only one video is
        // sent.
        final String picname = "android-" + Utils.getRandomString() + "-" + ".mp4";
        final File file = new File(path);
        if (!isCompress) { //不压缩可以直接上传
            mediaService.upload(file, IMG_API, App.getInstance().optionVedio(picname), listener);
        } else {
            // With isCompress set, the file is shrunk to 200x200 at quality 80 on the shared
            // executor and uploaded as bytes; if the result is null, only a log entry is written.
            Util.SERVICE.submit(new Runnable() {
                @Override
                public void run() {
                    byte[] b = BitmapUtils.getSmallBitmapBytes(path, 200, 200, 80);
                    if (b != null) {
                        Log.e("---上传", "compress  olderSize:" + file.length() / 1024 + " kb    newSize:" + b.length / 1024 + "  kb");
                        mediaService.upload(b, picname, IMG_API, App.getInstance().optionVedio(picname), listener);
                    } else {
                        Log.e("---上传", "getSmallBitmapBytes  fail");
                    }
                }
            });
        }
    }

    /**
     * Uploads every picture in parallel on the shared executor; with no pictures, it submits the
     * text-only post at once with an empty URL list.
     */
    private void UploadTopic() {
        if (pictures.size() != 0) {
            for (int i = 0; i < pictures.size(); i++) {
                final String val = pictures.get(i).getPath();
                // The name carries the picture's index i, so the third picture becomes
                // android-<random>-2.jpg.
                final String picname = "android-" + Utils.getRandomString() + "-" + i + ".jpg";
                Util.SERVICE.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each picture is shrunk to 300x300 at quality 80 on a background
                            // task. A null result or an exception fails the post, as a failed
                            // upload does, so it can be sent again.
                            byte[] b = BitmapUtil.getSmallBitmapBytes(val, 300, 300, 80);
                            if (b != null) {
                                mediaService.upload(b, picname, IMG_API, App.getInstance().option(picname), listener);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posting FAIELD through the handler makes the reset run on the UI thread.
                        handler.obtainMessage(FAIELD, new VolleyError("上传失败")).sendToTarget();
                    }
                });
            }
        } else {
            handler.sendEmptyMessage(SEND_MESSAGES);
        }
    }
}
