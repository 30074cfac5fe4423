/*
 * Shows a delete-or-cancel dialog centered over the anchor view's window, reusing the post_pop
 * layout. The type given at construction picks which host receives the delete. Type 0 calls delete
 * on a TurnPop.Post, and type 1 calls delete2 on a CommunityActivity. The context must match the
 * type, or the cast throws when delete is tapped.
 */
package hongbao.app.pops;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.activity.mineActivity.CommunityActivity;

public class PersonalPostPop implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    /**
     * The values 0 and 1 select the delete target in onClick. Any other value makes the delete
     * button only close the dialog.
     */
    private int type = 0;
    private View v;

    public PersonalPostPop(Context context, View v, int type) {
        this.type = type;
        this.v = v;
        inflater = LayoutInflater.from(context);
        this.context = context;
        View view = inflater.inflate(R.layout.post_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    public void showAsDropDown() {
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    private void initViews(View view) {
        view.findViewById(R.id.tv_del).setOnClickListener(this);
        view.findViewById(R.id.select_cancel).setOnClickListener(this);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_cancel:
                dismiss();
                break;
            case R.id.tv_del:
                // For example, new PersonalPostPop(activity, anchor, 1) sends a delete tap to
                // CommunityActivity.delete2 and then dismisses.
                if (type == 0) {
                    ((TurnPop.Post) context).delete();
                } else if (type == 1) {
                    ((CommunityActivity) context).delete2();
                }

                // Dismiss runs after the delete branch for every type, so the dialog closes even
                // when the type matched neither branch.
                dismiss();
                break;
            default:
                break;
        }
    }
}
