/*
 * Extends the stock MediaController so callers learn when the bar actually appears or disappears.
 * show and hide read isShowing before delegating, so listeners fire only on a real transition:
 * calling show while the bar is already visible does not fire onShown again, and hide on an
 * already hidden bar does not fire onHidden.
 */
package hongbao.app.activity.ingActivity;

import android.content.Context;
import android.widget.MediaController;

/**
 * NEVideoView 的播放控制条（播放/暂停、进度），显示和隐藏时回调
 */
public class NEMediaController extends MediaController {

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;

    public NEMediaController(Context context) {
        super(context);
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    @Override
    public void show(int timeout) {
        boolean wasShowing = isShowing();
        super.show(timeout);
        if (!wasShowing && mShownListener != null) {
            mShownListener.onShown();
        }
    }

    @Override
    public void hide() {
        boolean wasShowing = isShowing();
        super.hide();
        if (wasShowing && mHiddenListener != null) {
            mHiddenListener.onHidden();
        }
    }
}
