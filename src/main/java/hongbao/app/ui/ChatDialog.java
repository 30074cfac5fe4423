/*
 * Shows a width-limited chat dialog whose name, top, delete and line views are public, so callers
 * fill them and attach their own actions; only the cancel view is wired here, to dismiss.
 */
package hongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;

public class ChatDialog extends Dialog {

	public TextView name, delete, cancel, top;
	public View line;

	public ChatDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.chat_dialog);

		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Uses the same sizing as the other dialogs: for windowWidth 720 and dip 2, the width is
		// 720 - 120 = 600 px.
		p.width = (int) (App.windowWidth - 60 * App.dip);
		getWindow().setAttributes(p);
		name = (TextView) findViewById(R.id.name);
		line = findViewById(R.id.line);
		delete = (TextView) findViewById(R.id.delete);
		top = (TextView) findViewById(R.id.top);
		cancel = (TextView) findViewById(R.id.negative_cancle);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();
			}
		});

	}

	public void setText(String name, String top) {
		this.name.setText(name);
		this.top.setText(top);

	}

}
