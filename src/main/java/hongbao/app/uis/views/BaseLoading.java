/*
 * Loading indicator that inflates a layout holding one image and drives that image's background
 * frame animation.
 */
package hongbao.app.uis.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hongbao.app.R;

public class BaseLoading  extends LinearLayout{

    private AnimationDrawable anim;

    public BaseLoading(Context context) {
        super(context);
        initView(context);
    }

    public BaseLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    private void initView(Context context){
        View loadView = View.inflate(context, R.layout.base_loading, null);
        addView(loadView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        ImageView loading_monkey = (ImageView) findViewById(R.id.loading_monkey);
        // The image's background must be an AnimationDrawable, or this cast fails when the view is
        // built.
        anim = (AnimationDrawable) loading_monkey.getBackground();
    }

    public void startAnim(){
        // Skips start when the animation is already running, so repeated calls don't restart it
        // from its first frame.
        if(!anim.isRunning()){
            anim.start();
        }
    }

    public void stopAnim(){
        anim.stop();
    }
}
