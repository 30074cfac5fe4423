/*
 * Shows a grid of plain strings for a PullToRefreshGridView, writing each string into the nickname
 * text of a recycled chat_room_shop_item cell. Callers replace the data with setList or
 * setDataList, or append to it with addDataList, and each call refreshes the grid. The two
 * Handler-taking variants also keep the handler they are given. handler1 turns SUCCESS and FAIELD
 * messages into short toasts.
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

import hongbao.app.R;
import hongbao.app.bean.MyAddressBean;
import hongbao.app.pulltorefresh.PullToRefreshGridView;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IngNoNextAdapter extends android.widget.BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list so getCount is 0 before any data is set; setList and setDataList
     * replace it with the caller's list object.
     */
    public List<String> dataList = new ArrayList<String>();
    private PullToRefreshGridView swipeListView;
    private boolean isEdit;

    public IngNoNextAdapter(Context context,
            PullToRefreshGridView swipeListView) {
        this.context = context;
        this.swipeListView = swipeListView;
    }

    public void setList(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * !!! 重写 数据
     */
    public void setDataList(List<String> dataList, Handler handler) {
        this.handler = handler;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * !!!增加 数据
     */
    public void addDataList(List<String> dataList, Handler handler) {
        // Null or empty input returns early, leaving both the list and the stored handler as they
        // were.
        if (dataList == null || dataList.isEmpty())
            return;
        this.handler = handler;
        // Appends into whatever list is held, which after setList or setDataList is the caller's
        // own list.
        this.dataList.addAll(dataList);
        notifyDataSetChanged();// 刷新数据
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Public state kept for callers, keyed by position; getView does not read it.
     */
    public HashMap<Integer, MyAddressBean> selectMap = new HashMap<Integer, MyAddressBean>();
    public int delposition;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final MyAddressHolder addressHolder;

        if (view == null) {
            // Only a newly created cell has its views looked up and its head picture set to a
            // rounded rectangle of 5 instead of a circle; recycled cells keep that setting.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_room_shop_item, null);
            addressHolder = new MyAddressHolder();
            addressHolder.onlineNum = (TextView) view.findViewById(R.id.tv_online_num);
            addressHolder.nickName = (TextView) view.findViewById(R.id.text_nickname);
            addressHolder.live = (ImageView) view.findViewById(R.id.image_live);

            addressHolder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            addressHolder.iv_head_pic = (CircleImageView) view.findViewById(R.id.iv_head_pic);
            addressHolder.iv_head_pic.setIsCircle(false);
            addressHolder.iv_head_pic.setRoundRect(5);
            addressHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            addressHolder.tv_pre_price = (TextView) view.findViewById(R.id.tv_pre_price);
            view.setTag(addressHolder);
        } else {
            addressHolder = (MyAddressHolder) view.getTag();
        }

        // Only the nickname text is filled; the other cached views keep what the layout gives
        // them.
        addressHolder.tv_nickname.setText(dataList.get(position));

        return view;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean edit) {
        this.isEdit = edit;
    }

    class MyAddressHolder {
        TextView onlineNum, nickName;
        ImageView live;

        TextView tv_nickname;
        CircleImageView iv_head_pic; //头像
        TextView tv_price; //拼团价
        TextView tv_pre_price; //原价
    }

    /**
     * Replaced by setDataList, and by addDataList when it has items to add.
     */
    private Handler handler;
    /**
     * Message codes; ADDRESS_SET has no case in handler1, so it is ignored there.
     */
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;
    public static final int ADDRESS_SET = 4;

    /**
     * new Handler() binds to the Looper of the thread that constructs the adapter, so the toasts
     * run on that thread. Codes other than SUCCESS and FAIELD do nothing.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    Toast.makeText(context, "设置默认地址成功", Toast.LENGTH_SHORT).show();
                    break;
                case FAIELD:
                    Toast.makeText(context, "设置默认地址成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
