/*
 * Fills a grid with live-room cells from LiveRoomListBean entries, each showing the host avatar,
 * room title, host nickname, online count and a cover image. setList or setDataList replaces the
 * list and addDataList extends it, and each is followed by a redraw. For a bean with a non-empty
 * icon, Universal Image Loader loads the avatar and the cover, and a second loadImage call resizes
 * the cover once its bitmap arrives. A bean without an icon shows local drawables instead. Cells
 * are recycled, so the cover view's tag holds the URL that a pending load belongs to.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.LiveRoomListBean;
import hongbao.app.bean.MyAddressBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveListAdapter extends android.widget.BaseAdapter {
    /**
     * Message codes switched on in handler1: SUCCESS and FAIELD each show a toast, while
     * ADDRESS_SET has no case there and is ignored.
     */
    public static final int ADDRESS_SET = 4;
    public static final int FAIELD = 2;
    public static final int SUCCESS = 1;
    /**
     * This is the backing list, public and replaced wholesale by setList and setDataList. getCount
     * has no null check, so the list must never be set to null.
     */
    public List<LiveRoomListBean> dataList = new ArrayList<>();
    public List<Integer> nodataList = new ArrayList<Integer>();
    public HashMap<Integer, MyAddressBean> selectMap = new HashMap<Integer, MyAddressBean>();
    public int delposition;
    private Context context;
    private DisplayImageOptions options;
    private final DecimalFormat df;
    private GridViewExtend swipeListView;
    private boolean isEdit;
    public LiveListAdapter(Context context, GridViewExtend swipeListView) {
        this.context = context;
        this.swipeListView = swipeListView;
        df = new DecimalFormat("0.00");
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
        // The window width minus dp2px(30). With a 1080 window and dp2px giving 90, width is 990,
        // which later sizes the cover.
        width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);
    }

    //实现数据的刷新
    public void setList(List<LiveRoomListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setDataList(List<LiveRoomListBean> dataList, Handler handler) {
        // Stores the caller's list object itself, together with the handler.
        this.handler = handler;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(List<LiveRoomListBean> dataList, Handler handler) {
        // A null or empty batch is ignored entirely, including its handler, so the handler stored
        // earlier stays in place.
        if (dataList != null && !dataList.isEmpty()) {
            this.handler = handler;
            // Appends into the list last passed to setList or setDataList, which changes the
            // caller's list as well.
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public LiveRoomListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Created as a field, so it binds to the Looper of the thread that constructs the adapter;
     * toasts need that to be the UI thread. Any msg.what other than SUCCESS or FAIELD does
     * nothing.
     */
    private Handler handler1 = new Handler() {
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
    private Handler handler;
    private final int width;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final MyAddressHolder holder;
        if (view == null) {
            // Inflation and lookups happen once per new cell; recycled cells take their holder
            // back from the tag.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_room_grid_view_item, null);
            holder = new MyAddressHolder();
            holder.onlineNum = (TextView) view.findViewById(R.id.tv_online_num);
            holder.nickName = (TextView) view.findViewById(R.id.text_nickname);
            holder.live = (ImageView) view.findViewById(R.id.image_live);
            holder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            holder.tv_location = (TextView) view.findViewById(R.id.tv_location);
            holder.iv_head_pic = (CircleImageView) view.findViewById(R.id.iv_head_pic);
            holder.iv_head_pic.setIsCircle(true);
            view.setTag(holder);
        } else {
            holder = (MyAddressHolder) view.getTag();
        }

        LiveRoomListBean bean = dataList.get(position);
        // The texts are set for every room, so a recycled cell never keeps another room's.
        holder.tv_nickname.setText(dataList.get(position). getNickname());
        holder.nickName.setText(dataList.get(position).getTitle());
        // The count is concatenated with 人, so 12 reads as 12人.
        holder.onlineNum.setText(dataList.get(position).getLiveNUm()+"人");
        // A null or empty icon marks a cell that shows the local drawable from getIngurl instead
        // of loading network images.
        if (bean.getIcon() != null && bean.getIcon().length() != 0) {
            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH+dataList.get(position).getIcon(),holder.iv_head_pic, ImageLoaderUtils.createOptions(R.drawable.default_img));
            ImageLoader.getInstance().displayImage(dataList.get(position).getPic(), holder.live, ImageLoaderUtils.createOptions(R.drawable.default_video));
            //调用ImageLoader对象的loadImage()方法
            //load图片
            final ImageLoader imageLoader = ImageLoader.getInstance();
            final String pic = dataList.get(position).getPic();
            // The cover is tagged with this room's URL before the load starts, so the callback can
            // tell whether the cell still shows this room.
            holder.live.setTag(pic);
            // loadImage fetches the bitmap separately from displayImage above, using the options
            // built in the constructor, which cache in memory and on disk. Only this callback
            // resizes the cover.
            imageLoader.loadImage(pic, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // If the cell has been recycled for another room, or this room has no pic, the
                    // tag no longer matches and the late bitmap is dropped.
                    if (pic == null || !pic.equals(holder.live.getTag())) {
                        return;
                    }
                    float bw = bitmap.getWidth();
                    float bh = bitmap.getHeight();
                    float scale = width / bw;
                    float h = scale * bh;
                    ViewGroup.LayoutParams lp = holder.live.getLayoutParams();
                    lp.width = width;
                    // Integer math: a width of 990 gives 990/5 = 198, times 3 = 594, a 5:3 box.
                    // The bitmap's own ratio is not used, and CENTER_CROP trims what overflows.
                    lp.height = width/5*3;
                    holder.live.setLayoutParams(lp);
                    holder.live.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.live.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }else{
            System.out.println("201608121721----"+bean.getIngurl());
            // Clearing the tag makes any load still pending for an earlier room in this cell fail
            // the check in onLoadingComplete.
            holder.live.setTag(null);
            holder.iv_head_pic.setImageResource(R.drawable.default_img);
            // getIngurl is passed to setImageResource, so it carries a drawable resource id.
            holder.live.setImageResource(bean.getIngurl());
        }
        return view;
    }

    class MyAddressHolder {
        ImageView live;//直播图片
        CircleImageView iv_head_pic;//头像
        TextView onlineNum;//在线人数
        TextView tv_nickname;//昵称
        TextView nickName;//直播标题
        TextView tv_location;//所在位置
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
