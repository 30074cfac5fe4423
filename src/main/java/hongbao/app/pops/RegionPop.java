/*
 * Shows a region picker whose WheelView is filled from the RegionBean list given to the
 * constructor, with cancel and confirm buttons. Confirm passes the wheel's current item, together
 * with this popup, to RegionPopListener.region. Confirm does not close the popup itself, but the
 * listener receives the pop and can call dismiss. Cancel, an outside touch or the back key close
 * it, and each close triggers iDimiss.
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
import hongbao.app.bean.RegionBean;
import hongbao.app.widget.WheelView;

import java.util.List;

/**
 * 地区选择弹框
 */
public class RegionPop {
    private RegionPopListener listener;
    private PopupWindow popupWindow;
    private View v;
    private LayoutInflater inflater;
    private List<RegionBean> list;

    public RegionPop(Context mContext, View v, List<RegionBean> list, int x, int y) {
        this.v = v;
        // The list is stored before initViews because the wheel reads it there.
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.region_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != listener) {
                    listener.iDimiss(RegionPop.this);
                }
            }
        });
    }

    public void setList(List<RegionBean> list){
       this.list = list;
    }

    public void setListener(RegionPopListener listener) {
        this.listener = listener;
    }

    /**
     * iDimiss fires on every close, while region fires only from confirm and only with a non-null
     * item.
     */
    public interface RegionPopListener {
        void iDimiss(RegionPop pop);

        void region(RegionPop pop, RegionBean seletedItem);
    }

    public void showAsDropDown() {
        popupWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    private void initViews(View view) {
        final WheelView wv = (WheelView) view.findViewById(R.id.wv_region);
        wv.setOffset(2);
        // The wheel receives the constructor list, and the selection starts at index 0, the first
        // region.
        wv.setItems(list);
        wv.setSeletion(0);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set or no item is selected, confirm does nothing at all.
                if (null != wv.getSeletedItem() && null != listener) {
                    listener.region(RegionPop.this, wv.getSeletedItem());
                }
            }
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
