/*
 * A plain confirm/cancel dialog for the word-unlocking layout, sized to the screen width less 60
 * scaled units, with the caller attaching button listeners; strTitle is not read.
 */
package hongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;

public class WordUnLockingDialog extends Dialog {


    private TextView title;
    private final Button cancel;
    private final Button confirm;
	private static int theme = R.style.Dialog;

    public WordUnLockingDialog(Context context,String strTitle) {
        super(context, theme);
        this.setContentView(R.layout.dialog_word_unblocking);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // With windowWidth 720 and dip 2.0 the width is 720 - 120 = 600 pixels.
        p.width =(int) (App.windowWidth-60*App.dip);
        getWindow().setAttributes(p);


        cancel = (Button) findViewById(R.id.cancel);
        confirm = (Button) findViewById(R.id.confirm);
    }
    /**
     * Neither button closes the dialog by default; the listener set here decides.
     */
    public void setConfirm(final android.view.View.OnClickListener onClickListener) {
        confirm.setOnClickListener(onClickListener);
    }
    public void setCancel(final android.view.View.OnClickListener onClickListener) {
        cancel.setOnClickListener(onClickListener);
    }
    
}
