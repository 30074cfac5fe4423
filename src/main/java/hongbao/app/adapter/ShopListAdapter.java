/*
 * Backs a shopping-cart ListView, where each row shows a product image, name, price and quantity,
 * with plus and minus buttons, a selection toggle and a delete button. Selection lives in
 * selectMap, keyed by row position, and holds the same entity objects as mList. Click handlers
 * cast the context to ShoppingCartTwoActivity to refresh its totals and select-all state, so the
 * adapter must be created with that activity. Deleting takes two steps: the delete button records
 * delposition and sends a delete request through the handler after confirmation, then freshList
 * drops the row and renumbers the selection.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.houActivity.ShoppingCartTwoActivity;
import hongbao.app.bean.CartGoodsOrderBean;
import hongbao.app.bean.GoodsOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.util.CommonUtils;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.SwipeListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopListAdapter extends android.widget.BaseAdapter {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 订单列表
     */
    private List<CartGoodsOrderBean.PrpductListEntity> mList;
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    private int width = 0;
    /**
     * Keys are positions at the time of selection, so every removal from mList must shift them, as
     * freshList does.
     */
    public HashMap<Integer, CartGoodsOrderBean.PrpductListEntity> selectMap = new HashMap<>();
    private Handler handler;
    /**
     * Written by the delete button and read later by freshList to know which row to remove.
     */
    public int delposition;

    private boolean isEdit;

    private SwipeListView swipeListView;

    public ShopListAdapter(Context c, List<CartGoodsOrderBean.PrpductListEntity> list) {
        mContext = c;
        mList = list;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();// -----创建配置过得DisplayImageOption对象

        App.getInstance();
        // Stores the window width less the pixel value that dp2px returns for 30.
        width = App.windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 30);
        inflater = LayoutInflater.from(c);
    }

    /**
     * Stores the given list by reference, without copying it, and keeps the handler that later
     * delete requests are sent through.
     */
    public void setDataList(List<CartGoodsOrderBean.PrpductListEntity> datalist, Handler handler) {
        this.handler = handler;
        mList = datalist;
        this.notifyDataSetChanged();
    }

    public void addDataList(List<CartGoodsOrderBean.PrpductListEntity> datalist, Handler handler) {
        // A null or empty batch returns early, leaving both the handler and the list unchanged.
        if (datalist == null || datalist.isEmpty()) {
            return;
        }
        this.handler = handler;
        mList.addAll(datalist);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, and getItem returns null in that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder viewHolder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The usual recycling pattern applies: views are looked up once per inflated row and then
        // fetched back from the tag.
        viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cart_list_item, null);
            viewHolder.back = (RelativeLayout) convertView.findViewById(R.id.back);
            viewHolder.iv_img = (CircleImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.iv_img.setIsCircle(false);
            viewHolder.iv_img.setRoundRect(5f);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.btn_add = (TextView) convertView.findViewById(R.id.button_in);
            viewHolder.btn_submit = (TextView) convertView.findViewById(R.id.button_out);
            viewHolder.old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.ll_select_area = (LinearLayout) convertView.findViewById(R.id.ll_select_area);
            viewHolder.select = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.btDelete = (Button) convertView.findViewById(R.id.bt_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image URL is the API_URL1 prefix joined with the product's pic path, and the
        // placeholder is shown while it loads.
        Glide.with(mContext).load(NetworkConstants.API_URL1 + mList.get(position).getPic()).placeholder(R.drawable.community_default_s).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_img);
        viewHolder.name.setText(mList.get(position).getName());
        viewHolder.price.setText(mList.get(position).getPrice());
        viewHolder.tv_count.setText(mList.get(position).getNum());
        // The row background, the name and the image all open the same details screen, passing the
        // product id and from=1.
        viewHolder.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RoarDetailsActivity.class);
                intent.putExtra("id", mList.get(position).getProductId());
                intent.putExtra("from", 1);
                mContext.startActivity(intent);
            }
        });

        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RoarDetailsActivity.class);
                intent.putExtra("id", mList.get(position).getProductId());
                intent.putExtra("from", 1);
                mContext.startActivity(intent);
            }
        });
        viewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RoarDetailsActivity.class);
                intent.putExtra("id", mList.get(position).getProductId());
                intent.putExtra("from", 1);
                mContext.startActivity(intent);
            }
        });

        viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is stored as a string, so it is parsed, incremented and written
                // back: for example "3" becomes "4". A non-numeric value throws
                // NumberFormatException.
                int count_num = Integer.parseInt(mList.get(position).getNum());
                mList.get(position).setNum((count_num + 1) + "");
                // The activity's bottom totals are refreshed only when this row is selected,
                // because only selected rows count toward them.
                if (selectMap.containsKey(position)) {
                    selectMap.get(position).setNum((count_num + 1) + "");
                    ((ShoppingCartTwoActivity) mContext).freshBottomData();
                }
                ShopListAdapter.this.notifyDataSetChanged();
            }
        });

        viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count_num = Integer.parseInt(mList.get(position).getNum());
                // One is the minimum quantity; at 1 a toast is shown and the value is left as it
                // is.
                if (count_num == 1) {
                    Toast.makeText(mContext, "数量不能小于1", Toast.LENGTH_SHORT).show();
                } else {
                    mList.get(position).setNum((count_num - 1) + "");
                    if (selectMap.containsKey(position)) {
                        selectMap.get(position).setNum((count_num - 1) + "");
                        ((ShoppingCartTwoActivity) mContext).freshBottomData();
                    }
                    ShopListAdapter.this.notifyDataSetChanged();
                }
            }
        });

        // The icon is reset on every bind because recycled views keep whatever state the previous
        // row left on them.
        if (selectMap.containsKey(position)) {
            viewHolder.select.setBackgroundResource(R.drawable.pay_select_true);
        } else {
            viewHolder.select.setBackgroundResource(R.drawable.pay_select_false);
        }
        viewHolder.ll_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMap.containsKey(position)) {
                    selectMap.remove(position);
                } else {
                    selectMap.put(position, mList.get(position));
                }
                ((ShoppingCartTwoActivity) mContext).freshBottomData();
                // After each toggle, select-all is synced by comparing sizes: with 3 rows and all
                // 3 selected it is set to true, and any deselection sets it to false.
                if (selectMap.size() == mList.size()) {
                    ((ShoppingCartTwoActivity) mContext).freshChooseAll(true);
                    ((ShoppingCartTwoActivity) mContext).isAll = true;
                } else {
                    ((ShoppingCartTwoActivity) mContext).freshChooseAll(false);
                    ((ShoppingCartTwoActivity) mContext).isAll = false;
                }
                ShopListAdapter.this.notifyDataSetChanged();
            }
        });

        viewHolder.btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed here; the position is only remembered for freshList, which
                // runs after the server confirms the deletion.
                delposition = position;
                deleteDialog(mList.get(position).getProductId());
            }
        });

        return convertView;
    }
    class ViewHolder {
        RelativeLayout back;
        CircleImageView iv_img;
        TextView name;
        TextView price;
        TextView btn_add;
        TextView btn_submit;
        TextView old_price;
        TextView tv_count;
        LinearLayout ll_select_area;
        ImageView select;
        Button btDelete;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void freshList() {
        // List.remove(int) removes the row by index, shifting all later rows down by one.
        mList.remove(delposition);
        HashMap<Integer, CartGoodsOrderBean.PrpductListEntity> shifted = new HashMap<>();
        // Renumbers the selection around the removed row: deleting position 1 from selections
        // {0,1,2} leaves {0,1}, where the old 2 becomes 1 and the old 1 is dropped.
        for (Map.Entry<Integer, CartGoodsOrderBean.PrpductListEntity> e : selectMap.entrySet()) {
            int key = e.getKey();
            if (key < delposition) {
                shifted.put(key, e.getValue());
            } else if (key > delposition) {
                shifted.put(key - 1, e.getValue());
            }
        }
        selectMap.clear();
        selectMap.putAll(shifted);
        ((ShoppingCartTwoActivity) mContext).freshBottomData();
        notifyDataSetChanged();
        // Closes any swiped-open rows, but only when a SwipeListView has been attached.
        if (swipeListView != null) {
            swipeListView.closeOpenedItems();
        }
    }

    /**
     * The selection is rebuilt from scratch, so true selects every current row and false leaves
     * none selected; the activity is not notified here.
     */
    public void chooseAll(boolean b) {

        selectMap.clear();
        if (b) {
            for (int i = 0; i < mList.size(); i++) {
                selectMap.put(i, mList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The view is not refreshed here, so the caller has to trigger a redraw.
     */
    public void clearSelect() {
        selectMap.clear();
    }

    public void delSelect() {
        // Each selected entity is removed by object equality through List.remove(Object), so the
        // position keys are never used. The map is cleared afterwards because its keys would no
        // longer match the rows.
        Iterator<Map.Entry<Integer, CartGoodsOrderBean.PrpductListEntity>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = (Map.Entry) iter.next();
            CartGoodsOrderBean.PrpductListEntity bean = (CartGoodsOrderBean.PrpductListEntity) e.getValue();
            mList.remove(bean);
        }
        clearSelect();
        notifyDataSetChanged();
    }

    /**
     * OK sends the delete request for this product id through the stored handler and Cancel only
     * dismisses the dialog; the list itself is left unchanged here.
     */
    private void deleteDialog(final String id) {
        new DialogCommen(mContext).setMessage("您确定要删除选购的商品吗?").setDialogClick("删除", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialogCommen) {
                HomeModule.getInstance().deleteCartItem(handler, id);
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }
}
