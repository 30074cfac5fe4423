/*
 * Plays a single video whose URI string arrives in the "VideoPath" extra, using a VideoView with
 * an attached MediaController. initView sets the listeners and the URI, and onStart then starts
 * playback. When playback completes, the screen closes, and the title-bar back button stops
 * playback and closes it too. onPrepared only dismisses the progress dialog.
 */
package hongbao.app.activity.groupActivity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.SoutUtil;
import hongbao.app.widget.MediaController;

/**
 * 提供视频播放功能界面
 */
public class VideoPlayActivity  extends BaseActivity implements View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, View.OnTouchListener{

    VideoView videoView;//视频播放器
    ImageView left;
    String videoPath="";
    private MediaController mediaController;
    int videoWidth;
    int videoHeight;
    /**
     * This field is not read or written by any method in this class.
     */
    int mPositionWhenPaused = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_activity);
        initView();
    }


    private void initView() {
         videoPath = getIntent().getStringExtra("VideoPath");
        SoutUtil.sout("===传递过的来的地址-----" + videoPath);
        left = (ImageView) findViewById(R.id.tv_title_left);
        left.setOnClickListener(this);
        videoView = (VideoView) findViewById(R.id.mVideoView);
        mediaController = new MediaController(this);
        //附加VideoView到MediaController
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnTouchListener(this);
        showVideoView();

    }


    /**
     *设置VideoView播放的路径
     */
    private void showVideoView() {
        // With an empty or missing path, no URI is set and the layout size is left unchanged.
        if(!TextUtils.isEmpty(videoPath)){
            videoView.setVideoURI(Uri.parse(videoPath));
            setVideoViewLayoutParams(1);
        }
    }

    @Override
    protected void onStart() {
        //开始播放
        super.onStart();
        // Playback starts here rather than in onCreate, so it also restarts each time the activity
        // becomes visible again.
        videoView.start();
        videoView.setFocusable(true);
    }

    public void setVideoViewLayoutParams(int paramsType){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width and half the screen height plus 50 px, centred. For example, a
        // 1080×1920 screen gives 1080×1010 px; paramsType is not used in the calculation.
        videoHeight = dm.heightPixels/2+50;
        videoWidth= dm.widthPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth,videoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false lets VideoView fall back to its own error handling instead of treating
        // the error as handled here.
        return false;  //返回False
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // Stops playback and hides the controller before finishing, so neither outlives
                // the activity.
                videoView.stopPlayback();
                mediaController.hide();
                videoView.pause();
                this.finish();
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ProgressDialogUtil.dismiss(VideoPlayActivity.this);
    }
}
