/*
 * Shows each cart store as a row with its name, picture and a grid of its goods, and lets the user
 * tick whole stores while editing. Ticked stores are kept in selectMap, keyed by row position.
 * Each tick or untick tells the hosting ShoppingCartTwoActivity to refresh its bottom bar and its
 * choose-all state. chooseAll, freshList and delSelect change the list and the selection together
 * and then redraw. deleteDialog passes the Handler from setDataList or addDataList along with cart
 * deletions.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.houActivity.ShoppingCartTwoActivity;
import hongbao.app.bean.CartGoodsOrderBean;
import hongbao.app.bean.GoodsOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CartListTwoAdapter extends android.widget.BaseAdapter {

    private Context context;
    private SwipeListView swipeListView;
    /**
     * When true, each row shows its tick area; the change takes effect on the next bind.
     */
    private boolean isEdit;
    private ShopListAdapter shopListAdapter;
    private List<CartGoodsOrderBean.PrpductListEntity> productList;
    private CartGoodsOrderBean.PrpductListEntity prpductListEntity;
    private String productId;
    /**
     * Assigned by reference in setDataList, so addDataList grows the caller's own list.
     */
    public List<CartGoodsOrderBean> dataList = new ArrayList<>();
    /**
     * Ticked stores keyed by row position. freshList shifts the keys when a row is removed, so
     * they keep matching positions.
     */
    public HashMap<Integer, CartGoodsOrderBean> selectMap = new HashMap<>();

    private Handler handler;

    /**
     * Position that freshList removes; the caller sets it first.
     */
    public int delposition;

    public CartListTwoAdapter(Context context, SwipeListView swipeListView) {
        this.context = context;
        this.swipeListView = swipeListView;
    }

    public void setDataList(List<CartGoodsOrderBean> dataList, Handler handler) {
        this.handler = handler;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(List<CartGoodsOrderBean> dataList, Handler handler) {
        // Null or empty input returns early and keeps the previous handler.
        if (dataList == null || dataList.isEmpty()) return;
        this.handler = handler;
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public CartGoodsOrderBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyAddressHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_cart_list_item, null);
            holder = new MyAddressHolder();
            holder.ll_shop = (LinearLayout) convertView.findViewById(R.id.ll_shop);
            holder.ll_select_area_shop = (LinearLayout) convertView.findViewById(R.id.ll_select_area_shop);
            holder.iv_select_shop = (ImageView) convertView.findViewById(R.id.iv_select_shop);
            holder.img_icon_shop = (CircleImageView) convertView.findViewById(R.id.img_icon_shop);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.ll_shop_cart_list = (GridViewExtend) convertView.findViewById(R.id.ll_shop_cart_list);
            convertView.setTag(holder);
        } else {
            holder = (MyAddressHolder) convertView.getTag();
        }
        holder.tv_shop_name.setText(dataList.get(position).getStoreName());
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + dataList.get(position).getStorePic(), holder.img_icon_shop, ImageLoaderUtils.createRGBOptions(R.drawable.product_def_icon));
        if (dataList != null && holder.ll_shop_cart_list != null) {
            productList = dataList.get(position).getProductList();
            // Each bind builds a new ShopListAdapter over this store's goods.
            shopListAdapter = new ShopListAdapter(context, productList);
            // A ticked store has all its goods ticked.
            shopListAdapter.chooseAll(selectMap.containsKey(position));
            holder.ll_shop_cart_list.setAdapter(shopListAdapter);
            final List<CartGoodsOrderBean.PrpductListEntity> rowProducts = productList;
            // Each pass sets the same kind of listener, so the one from the last pass stays.
            // productId ends up holding the last product's id.
            for (int i = 0; i < productList.size(); i++) {
                productId = productList.get(i).getProductId();
                holder.ll_shop_cart_list.requestDisallowInterceptTouchEvent(false);
                holder.ll_shop_cart_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, RoarDetailsActivity.class);
                        intent.putExtra("id", rowProducts.get(position).getProductId());
                        intent.putExtra("from", 1);
                        context.startActivity(intent);
                    }
                });
            }
        }
        if (isEdit) {
            holder.ll_select_area_shop.setVisibility(View.VISIBLE);
        } else {
            holder.ll_select_area_shop.setVisibility(View.GONE);
        }


        if (selectMap.containsKey(position)) {
            holder.iv_select_shop.setBackgroundResource(R.drawable.pay_select_true);
        } else {
            holder.iv_select_shop.setBackgroundResource(R.drawable.pay_select_false);
        }
        // The casts below require context to be a ShoppingCartTwoActivity; any other context
        // throws ClassCastException on the first tap.
        holder.ll_select_area_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles this position in selectMap.
                if (selectMap.containsKey(position)) {
                    selectMap.remove(position);
                } else {
                    selectMap.put(position, dataList.get(position));
                }
                ((ShoppingCartTwoActivity) context).freshBottomData();

                // Keys are distinct positions, so matching sizes means every store is ticked.
                // Example: 3 stores and 3 keys turn choose-all on.
                if (selectMap.size() == dataList.size()) {
                    ((ShoppingCartTwoActivity) context).freshChooseAll(true);
                    ((ShoppingCartTwoActivity) context).isAll = true;
                } else {
                    ((ShoppingCartTwoActivity) context).freshChooseAll(false);
                    ((ShoppingCartTwoActivity) context).isAll = false;
                }
                // Redrawing makes the tick icon and each store's goods follow the new selection.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Asks for confirmation, and on confirm sends the id to HomeModule with this adapter's
     * handler; either button closes the dialog.
     */
    private void deleteDialog(final String id) {
        new DialogCommen(context).setMessage("您确定要删除选购的商品吗?").setDialogClick("删除", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialog) {
                HomeModule.getInstance().deleteCartItem(handler, id);
                dialog.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    class MyAddressHolder {    //  顶部商店

        CircleImageView img_icon_shop;
        LinearLayout ll_shop;// 商店点击事件
        TextView tv_shop_name;// 商店名称
        ImageView iv_select_shop;// 选择商店小图标
        GridViewExtend ll_shop_cart_list;// 具体商品列表
        LinearLayout ll_select_area_shop;

    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Removes the store at delposition and re-keys the selection: lower keys stay, the removed key
     * is dropped and higher keys move down one. Example: delposition 2 with keys {0, 2, 5} gives
     * {0, 4}. Any open swipe item is then closed.
     */
    public void freshList() {
        dataList.remove(delposition);
        HashMap<Integer, CartGoodsOrderBean> shifted = new HashMap<>();
        for (Map.Entry<Integer, CartGoodsOrderBean> entry : selectMap.entrySet()) {
            int key = entry.getKey();
            if (key < delposition) {
                shifted.put(key, entry.getValue());
            } else if (key > delposition) {
                shifted.put(key - 1, entry.getValue());
            }
        }
        selectMap.clear();
        selectMap.putAll(shifted);
        notifyDataSetChanged();
        swipeListView.closeOpenedItems();
    }

    /**
     * Example: with 4 stores and isAll true, the keys become 0 to 3; with isAll false, the map
     * stays empty.
     */
    public void chooseAll(boolean isAll) {
        selectMap.clear();
        if (isAll) {
            for (int i = 0; i < dataList.size(); i++) {
                selectMap.put(i, dataList.get(i));
            }
        }
        // Rebinding ticks or unticks each store's goods with its store.
        notifyDataSetChanged();
    }

    //获取选中Id
    public String getSelectIds() {
        String ids = "";
        Iterator<Map.Entry<Integer, CartGoodsOrderBean>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = (Map.Entry) iter.next();
            GoodsOrderBean bean = (GoodsOrderBean) e.getValue();
            ids += bean.getId() + ",";
        }
        // With nothing selected, ids is empty and is returned as is. Otherwise the trailing comma
        // is dropped.
        return ids.isEmpty() ? ids : ids.substring(0, ids.length() - 1);
    }

    /**
     * Empties the selection without redrawing.
     */
    public void clearSelect() {
        selectMap.clear();
    }

    /**
     * Removes each ticked store from dataList by equality, so positions shifting during the loop
     * do not matter. The selection is then emptied and the list redrawn.
     */
    public void delSelect() {
        Iterator<Map.Entry<Integer, CartGoodsOrderBean>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = (Map.Entry) iter.next();
            CartGoodsOrderBean bean = (CartGoodsOrderBean) e.getValue();
            dataList.remove(bean);
        }
        clearSelect();
        notifyDataSetChanged();
    }

}
