/*
 * Wraps the system VideoView and drives an optional buffering view, shown when a path is set and
 * when the player reports buffering start, and hidden on prepare, buffering end, error and
 * release. It also records whether a pause came from the user, judged by whether the attached
 * NEMediaController was visible at the moment pause() ran; start() clears that record.
 */
package hongbao.app.activity.ingActivity;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * 直播/点播播放视图。播放用系统播放器（NEMediaPlayer 的替身不播放），缓冲时显示 setBufferPrompt 给的提示
 */
public class NEVideoView extends VideoView {
    private View mBufferPrompt;
    /**
     * Kept so pause() can ask whether the control bar is showing.
     */
    private NEMediaController mController;
    /** 用户在控制条上暂停 */
    private boolean mPaused;

    public NEVideoView(Context context) {
        this(context, null);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                showBuffer(false);
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showBuffer(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    showBuffer(false);
                }
                return false;
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false lets VideoView carry on with its default error handling after
                // the prompt is hidden.
                showBuffer(false);
                return false;
            }
        });
    }

    private void showBuffer(boolean show) {
        if (mBufferPrompt != null) {
            mBufferPrompt.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    // 缓冲策略（0 直播，1 点播）、媒体类型和解码方式由系统播放器自行决定
    public void setBufferStrategy(int strategy) {
    }

    public void setMediaController(NEMediaController controller) {
        mController = controller;
        super.setMediaController(controller);
    }

    public void setBufferPrompt(View bufferPrompt) {
        mBufferPrompt = bufferPrompt;
    }

    public void setMediaType(String mediaType) {
    }

    public void setHardwareDecoder(boolean hardware) {
    }

    // 切后台的暂停由所在 Activity 调 pause()/start()
    public void setPauseInBackground(boolean pause) {
    }

    @Override
    public void setVideoPath(String path) {
        // The prompt stays up from here until onPrepared fires, covering the initial connection.
        showBuffer(true);
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        // Any start, including one after a background pause, clears the user-pause flag.
        mPaused = false;
        super.start();
    }

    @Override
    public void pause() {
        // 控制条显示时的暂停来自用户；切后台的暂停回来后会继续播放
        if (mController != null && mController.isShowing()) {
            mPaused = true;
        }
        super.pause();
    }

    /**
     * True only after a pause made while the control bar was visible and before the next start, so
     * an activity returning from background can tell a user pause from its own.
     */
    public boolean isPaused() {
        return mPaused;
    }

    /**
     * Hides the prompt before stopping so it is not left visible after playback ends.
     */
    public void release_resource() {
        showBuffer(false);
        stopPlayback();
    }
}
