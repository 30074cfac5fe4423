package hongbao.app.pops;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.adapter.ProductSearchAdapter;
import hongbao.app.bean.TopicSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a full-screen list of TopicSearchBean results directly below the anchor view, rendered by
 * a ProductSearchAdapter. Tapping a row shows a toast and closes the popup, and no selection is
 * passed back to the caller. The optional PopListener is told whenever the popup closes, whatever
 * the cause. The constructor must receive the list before initViews runs, because the adapter is
 * bound there.
 */
public class ProductsPop {

    private PopupWindow popupWindow;
    private PopListener listener;

    private View v;
    private LayoutInflater inflater;
    private Context context;
    private ListView listView;
    /**
     * This empty default is replaced by the constructor argument before initViews runs, so the
     * adapter gets the caller's list.
     */
    private List<TopicSearchBean> search_list = new ArrayList<TopicSearchBean>();
    ProductSearchAdapter tAdapter;

    public ProductsPop(Context context, View v, List<TopicSearchBean> search_list) {

        this.v = v;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // This must be assigned before initViews, which hands search_list to the adapter. Moving
        // it after initViews would bind the empty default instead.
        this.search_list = search_list;


        View view = inflater.inflate(R.layout.topic_search_user_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != listener) {
                    listener.iDimiss(ProductsPop.this);
                }
            }
        });
    }

    public void setListener(PopListener listener) {
        this.listener = listener;
    }

    public interface PopListener {
        /**
         * 弹框消失时执行的回调。
         */
        void iDimiss(ProductsPop pop);
    }


    public void showAsDropDown() {
        // Unlike the sibling popups, this really anchors the window below v, with no x or y
        // offset.
        popupWindow.showAsDropDown(v, 0, 0);
        popupWindow.update();
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        tAdapter = new ProductSearchAdapter<TopicSearchBean>(context);
        listView.setAdapter(tAdapter);
        tAdapter.setList(search_list);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position and id are ignored, so every row shows the same toast and then
                // closes the popup.
                App.sendToastMessage("点击了");
                dismiss();
            }
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


}
