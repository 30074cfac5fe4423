/*
 * A reusable confirm dialog, width-limited like the others, with an optional title and message and
 * two buttons whose taps go to a DialogClick callback. The setters return this so calls chain,
 * e.g. new DialogCommen(ctx).setTitle(t).setMessage(m).setDialogClick(ok, cancel, cb).show(). The
 * dialog never dismisses itself, so the callback has to.
 */
package hongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;

public class DialogCommen extends Dialog implements View.OnClickListener {

	private TextView title, message;
	private DialogClick dialogClick;
	private TextView positiveButton, negativeButton;
	private final View line;

	/**
	 * Sets both button labels and the callback; until this is called, taps on either button do
	 * nothing.
	 */
	public DialogCommen setDialogClick(String okText, String cancelText,
			DialogClick dialogClick) {
		positiveButton.setText(okText);
		negativeButton.setText(cancelText);
		this.dialogClick = dialogClick;
		return this;
	}

	public DialogCommen(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_commen);

		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (App.windowWidth - 60 * App.dip);
		getWindow().setAttributes(p);
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		negativeButton = (TextView) findViewById(R.id.negative_cancle);
		positiveButton = (TextView) findViewById(R.id.positive_ok);
		line = findViewById(R.id.line);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	/**
	 * Taking a String, this overloads Dialog.setTitle(CharSequence) rather than overriding it; a
	 * null or empty title leaves the title view as the layout defines it.
	 */
	public DialogCommen setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			this.title.setText(title);
			this.title.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public DialogCommen setMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			this.message.setText(message);
			// The divider line is made visible only together with a message.
			this.line.setVisibility(View.VISIBLE);
			this.message.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public interface DialogClick {
		public void okClick(DialogCommen dialog);

		public void calcelClick(DialogCommen dialog);
	}

	@Override
	public void onClick(View v) {
		if (dialogClick != null) {
			switch (v.getId()) {
			case R.id.negative_cancle:
				dialogClick.calcelClick(this);
				break;
			case R.id.positive_ok:
				dialogClick.okClick(this);
				break;
			default:
				break;
			}
		}

	}

}
