/*
 * A confirm/cancel dialog that shows the user's stored mobile number with its middle digits
 * masked. The number comes from a fresh UserPrivacyModule load in the constructor, and callers
 * attach button behaviour through setConfirm and setCancel.
 */
package hongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;

public class ShortMessageConfirmationDialog extends Dialog {


    private TextView title;
    private final Button cancel;
    private final Button confirm;
	private static int theme = R.style.Dialog;
	private final TextView talk_short_message_confirmation;

	public ShortMessageConfirmationDialog(Context context,String strTitle) {
        super(context, theme);
        this.setContentView(R.layout.dialog_short_message_confirmation);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width =(int) (App.windowWidth-60*App.dip);
        getWindow().setAttributes(p);

		// The Handler is created on the constructing thread and only passed to the module so it
		// can load the saved user.
		UserPrivacyModule modle = new UserPrivacyModule(new Handler());
		 UserPrivacy user = modle.Load();

		 talk_short_message_confirmation = (TextView) findViewById(R.id.talk_short_message_confirmation);
		// Keeps the first three characters and everything from index 7, replacing the four in
		// between; an 11-digit value 12345678901 shows as 123****8901. The stored mobile must be
		// non-null and at least seven characters long for both substrings.
		talk_short_message_confirmation.setText(user.getMobile().substring(0, 3)+"****"+user.getMobile().substring(7, user.getMobile().length()));

        cancel = (Button) findViewById(R.id.cancel);
        confirm = (Button) findViewById(R.id.confirm);
    }
    /**
     * Button clicks do nothing until a listener is set here; the dialog does not dismiss itself.
     */
    public void setConfirm(final android.view.View.OnClickListener onClickListener) {
        confirm.setOnClickListener(onClickListener);
    }
    public void setCancel(final android.view.View.OnClickListener onClickListener) {
        cancel.setOnClickListener(onClickListener);
    }
    
}
