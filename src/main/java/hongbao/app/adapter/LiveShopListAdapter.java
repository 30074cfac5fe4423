/*
 * Binds a list of live shop entries to grid cells, each showing the title twice, the entry id, a
 * price with a yuan sign and the same picture in two image views. Callers replace the whole list
 * with setList or setDataList, or append a page with addDataList. Each of these calls
 * notifyDataSetChanged so the grid redraws, and the last two also store a Handler. getView reuses
 * cells through a view holder kept in each view's tag.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.IngshopBean;
import hongbao.app.bean.MyAddressBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveShopListAdapter extends android.widget.BaseAdapter {

    /**
     * Values of Message.what that handler1 switches on; any other value falls through the switch
     * and shows nothing.
     */
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;
    public static final int ADDRESS_SET = 4;
    private boolean isEdit;
    private Context context;
    private Handler handler;
    public int delposition;
    /**
     * Starts empty so getCount is 0 before any data arrives. setList and setDataList replace this
     * reference with the caller's list, which must not be null because getCount calls size on it
     * directly.
     */
    public List<IngshopBean.IngShopContent> dataList = new ArrayList<IngshopBean.IngShopContent>() ;
    public HashMap<Integer , MyAddressBean> selectMap = new HashMap<Integer, MyAddressBean>();
    private PullToRefreshGridView swipeListView;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * adapter, so messages are handled there and the toasts are shown from that thread.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case SUCCESS:
                    Toast.makeText(context, "设置默认地址成功",
                                   Toast.LENGTH_SHORT).show();
                    break;
                case FAIELD:
                    Toast.makeText(context, "设置默认地址成功",
                                   Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Only stores the context and grid; rows appear after setList, setDataList or addDataList
     * supplies data.
     */
    public LiveShopListAdapter(Context context,
                               PullToRefreshGridView swipeListView) {
        this.context = context;
        this.swipeListView = swipeListView;
    }


    /**
     * Keeps the caller's list object rather than a copy, so addDataList later appends into that
     * same list, and other changes to it show after the next notifyDataSetChanged.
     */
    public void setList(List<IngshopBean.IngShopContent> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Same as setList, but also remembers the handler passed in.
     */
    public void setDataList(List<IngshopBean.IngShopContent> dataList, Handler handler) {
        this.handler = handler;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(List<IngshopBean.IngShopContent> dataList, Handler handler) {
        // A null or empty page is a no-op: neither the handler nor the data changes, and no redraw
        // is requested.
        if (null != dataList && !dataList.isEmpty()) {
            this.handler = handler;
            // Appends to whichever list is current; for example, 10 held entries plus a page of 10
            // gives a getCount of 20.
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }


    public int getCount() {
        return dataList.size();
    }

    public IngshopBean.IngShopContent getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates chat_room_shop_item only when the grid offers no view to recycle; otherwise it
     * takes the holder from the tag. A recycled cell keeps whatever the previous entry put into
     * any child view that is not set again below.
     */
    public View getView(final int position, View view, final ViewGroup parent) {
        MyAddressHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.chat_room_shop_item, null);
            holder = new MyAddressHolder();

            holder.onlineNum = ((TextView) view.findViewById(R.id.tv_online_num));
            holder.nickName = ((TextView) view.findViewById(R.id.text_nickname));
            holder.live = (ImageView) view.findViewById(R.id.image_live);
            holder.tv_nickname=(TextView) view.findViewById(R.id.tv_nickname);
            holder.iv_head_pic=(CircleImageView) view.findViewById(R.id.iv_head_pic);
            // Gives the head picture rounded-rectangle corners instead of a circle; done once at
            // inflate time because a recycled view keeps the setting.
            holder.iv_head_pic.setIsCircle(false);
            holder.iv_head_pic.setRoundRect(5);
            holder.tv_price=(TextView) view.findViewById(R.id.tv_price);
            holder.tv_pre_price=(TextView) view.findViewById(R.id.tv_pre_price);
            view.setTag(holder);
        } else {
            holder = (MyAddressHolder) view.getTag();
        }


        // position indexes dataList directly, so it must lie in 0..getCount()-1.
        final IngshopBean.IngShopContent mCommModel = dataList.get(position);

        // The same pic value feeds two images, each with IMG_BASE_PATH before it.
        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + dataList.get(position).getPic(), holder.iv_head_pic,
                                               ImageLoaderUtils.createOptions(R.drawable.default_img));

        holder.tv_nickname.setText(dataList.get(position).getTitle());
        holder.nickName.setText(dataList.get(position).getTitle());
        holder.onlineNum.setText(dataList.get(position).getId());
        // The price is concatenated as is, with no formatting: a pref_price of 12.5 displays as
        // ￥12.5.
        holder.tv_price.setText("￥"+dataList.get(position).getPref_price());
        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + dataList.get(position).getPic(), holder.live,
                                               ImageLoaderUtils.createOptions(R.drawable.default_img));

        return view;
    }


    /**
     * Flag kept for callers; getView does not read it.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Child views are found once per inflated cell and reached through the view's tag on later
     * binds.
     */
    class MyAddressHolder {
        TextView onlineNum;
        TextView nickName;
        TextView tv_nickname;
        CircleImageView iv_head_pic;
        TextView tv_price;
        TextView tv_pre_price;
        ImageView live;
    }

}
