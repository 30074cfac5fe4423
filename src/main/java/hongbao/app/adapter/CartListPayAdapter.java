/*
 * Binds each store in the checkout list to a row that shows the store's name, picture, freight,
 * item count, subtotal and a grid of its products. Each row also lets the user toggle a peach
 * deduction for that store and type a note for the seller. The store list comes from setDataList
 * or addDataList, which also hand over the Handler used for cart deletions. The deduction toggle
 * changes the order total kept on App and tracks which stores are affected in deductedStores. Each
 * note lives both on the store bean and in the "NOTE" preferences, so it survives rebinding.
 * selectMap is filled from outside and feeds getSelectIds and delSelect.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.bean.CartShopDetailsBean;
import hongbao.app.bean.GoodsOrderBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.AllSwipeListView;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CartListPayAdapter extends android.widget.BaseAdapter {


    private Context context;

    private AllSwipeListView swipeListView;

    /**
     * When true, getView shows each row's store selection area. It is set through setIsEdit and
     * takes effect on the next bind.
     */
    private boolean isEdit;

    private ShopListPayAdapter shopListAdapter;

    private List<CartShopDetailsBean.ProductListEntity> productList;
    private CartShopDetailsBean.ProductListEntity prpductListEntity;
    private String productId;
    /**
     * Public, and replaced outright by setDataList, which keeps the caller's list rather than a
     * copy, so later addDataList calls grow that same list.
     */
    public List<CartShopDetailsBean> dataList = new ArrayList<>();
    /**
     * Selected products keyed by an Integer. getView ticks a row when its position is a key, and
     * getSelectIds and delSelect read the values. Nothing in this adapter adds entries.
     */
    public HashMap<Integer, CartShopDetailsBean.ProductListEntity> selectMap = new HashMap<>();

    /**
     * Passed on to HomeModule.deleteCartItem by deleteDialog. It stays null until setDataList or a
     * non-empty addDataList has run.
     */
    private Handler handler;

    /**
     * Index of the store that freshList removes; the caller sets it before calling freshList.
     */
    public int delposition;

    /**
     * Recomputed on every getView from App's peach max number divided by 100, and read by both
     * switch listeners of every row.
     */
    private double deductionMoney;// 桃子抵扣

    /**
     * Stores whose deduction is currently taken off App's order total. Set membership limits each
     * store to one subtraction and one add-back per toggle. Membership relies on the bean's equals
     * and hashCode.
     */
    private HashSet<CartShopDetailsBean> deductedStores = new HashSet<>();

    /**
     * Holds the note of the row bound most recently; it is only assigned in getView.
     */
    private String note;


    public CartListPayAdapter(Context context, AllSwipeListView swipeListView) {
        this.context = context;
        this.swipeListView = swipeListView;
    }

    /**
     * Replaces both the list and the handler, then redraws. A null list makes getCount throw on
     * the next layout pass.
     */
    public void setDataList(List<CartShopDetailsBean> dataList, Handler handler) {
        this.handler = handler;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(List<CartShopDetailsBean> dataList, Handler handler) {
        // Null or empty input returns before the handler is touched, so the previous handler stays
        // in use.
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
    public CartShopDetailsBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when stores are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyAddressHolder holder = null;
        // A new row is inflated and its views are looked up once. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_shop_cart_list_item, null);
            holder = new MyAddressHolder();
            holder.ll_shop = (LinearLayout) convertView.findViewById(R.id.ll_shop);
            holder.ll_select_area_shop = (LinearLayout) convertView.findViewById(R.id.ll_select_area_shop);
            holder.iv_select_shop = (ImageView) convertView.findViewById(R.id.iv_select_shop);
            holder.img_icon_shop = (CircleImageView) convertView.findViewById(R.id.img_icon_shop);
            // Store icons are drawn as squares with rounded corners of radius 5 rather than as
            // circles.
            holder.img_icon_shop.setIsCircle(false);
            holder.img_icon_shop.setRoundRect(5);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.ll_shop_cart_list = (GridViewExtend) convertView.findViewById(R.id.ll_shop_cart_list);
            holder.et_buyers_message = (EditText) convertView.findViewById(R.id.et_buyers_message);
            holder.tv_postage = (TextView) convertView.findViewById(R.id.tv_postage);
            holder.tv_shop_num = (TextView) convertView.findViewById(R.id.tv_shop_num);
            holder.tv_shop_price = (TextView) convertView.findViewById(R.id.tv_shop_price);
            holder.rl_switch_peach = (RelativeLayout) convertView.findViewById(R.id.rl_switch_peach);
            holder.tv_peach_shop = (TextView) convertView.findViewById(R.id.tv_peach_shop);
            holder.iv_switch_open = (ImageView) convertView.findViewById(R.id.iv_switch_open);
            holder.iv_switch_close = (ImageView) convertView.findViewById(R.id.iv_switch_close);
            convertView.setTag(holder);
        } else {
            holder = (MyAddressHolder) convertView.getTag();
        }
        // Example: a max of 250 gives 250 / 100 = 2.50 at two decimals, rounded half-even, so
        // deductionMoney is 2.5. The field is shared by all rows and overwritten on each bind.
        BigDecimal ba = new BigDecimal(App.getInstance().getPeachMaxNum());
        BigDecimal bb = new BigDecimal(100);
        deductionMoney = ba.divide(bb, 2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        // The final copy lets the click listeners below reach this row's views. Every bind
        // installs a new pair of listeners in place of the old ones.
        final MyAddressHolder holder1 = holder;
        holder.iv_switch_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder1.iv_switch_open.setVisibility(View.GONE);
                holder1.iv_switch_close.setVisibility(View.VISIBLE);
                // remove returns true only when this store had been deducted, so the amount is
                // added back once; tapping again leaves the total alone.
                if (deductedStores.remove(dataList.get(position))) {
                    App.getInstance().setOrder_sumPrice(App.getInstance().getOrder_sumPrice() + deductionMoney);
                }
                holder1.tv_peach_shop.setText("是否货到付款");
                notifyDataSetChanged();
                // The store bean records the latest choice: "1" after this listener runs, "2"
                // after the close icon's listener runs.
                dataList.get(position).setType("1");
            }
        });
        holder.iv_switch_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder1.iv_switch_open.setVisibility(View.VISIBLE);
                holder1.iv_switch_close.setVisibility(View.GONE);
                App.getInstance().setPeachMaxNum(App.getInstance().getPeachMaxNum());
                // A tap on the close icon lowers the stored order total by deductionMoney once
                // per store, until the open icon adds it back.
                if (deductedStores.add(dataList.get(position))) {
                    App.getInstance().setOrder_sumPrice(App.getInstance().getOrder_sumPrice() - deductionMoney);
                }
                holder1.tv_peach_shop.setText("是否货到付款");
                notifyDataSetChanged();
                dataList.get(position).setType("2");
            }
        });
        // The note is restored from the "NOTE" preferences into the row's EditText before it is
        // read. On every bind it is written to the "NOTE" preferences and onto the bean.
        final SharedPreferences sp = context.getSharedPreferences("NOTE", Context.MODE_PRIVATE);
        // The EditText may be recycled from another row, so that row's watcher, kept in the tag,
        // is detached first. Otherwise the setText below would fire it and overwrite the other
        // store's note with this store's text.
        if (holder.et_buyers_message.getTag() instanceof TextWatcher) {
            holder.et_buyers_message.removeTextChangedListener((TextWatcher) holder.et_buyers_message.getTag());
        }
        holder.et_buyers_message.setText(sp.getString("note" + String.valueOf(dataList.get(position)), ""));
        note = holder.et_buyers_message.getText().toString().trim();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("note" + String.valueOf(dataList.get(position)), holder.et_buyers_message.getText().toString().trim());
        editor.commit();
        dataList.get(position).setNotes(holder.et_buyers_message.getText().toString().trim());
        final CartShopDetailsBean noteBean = dataList.get(position);
        TextWatcher noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is trimmed and written to the bean captured at bind time, under that
                // bean's preference key, so the note follows the store and not the recycled view.
                String text = s.toString().trim();
                noteBean.setNotes(text);
                sp.edit().putString("note" + String.valueOf(noteBean), text).apply();
            }
        };
        holder.et_buyers_message.addTextChangedListener(noteWatcher);
        // Kept in the tag so that the next bind of this view can detach it.
        holder.et_buyers_message.setTag(noteWatcher);
        holder.tv_shop_name.setText(dataList.get(position).getStoreName());
        // Zero freight shows a free-shipping label; any other value is shown after a yuan sign.
        if (dataList.get(position).getFreight() == 0) {
            holder.tv_postage.setText("免运费");
        } else {
            holder.tv_postage.setText("￥" + dataList.get(position).getFreight());
        }
        holder.tv_shop_num.setText("共" + dataList.get(position).getStoreNum() + "件商品     合计：");
        holder.tv_shop_price.setText("￥" + dataList.get(position).getStore_sumPrice());
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + dataList.get(position).getStorePic(), holder.img_icon_shop, ImageLoaderUtils.createRGBOptions(R.drawable.product_def_icon));
        // A fresh ShopListPayAdapter is built over the store's product list on every bind.
        if (dataList != null && holder.ll_shop_cart_list != null) {
            productList = dataList.get(position).getProductList();
            shopListAdapter = new ShopListPayAdapter(context, productList);
            holder.ll_shop_cart_list.setAdapter(shopListAdapter);
            final List<CartShopDetailsBean.ProductListEntity> rowProducts = productList;
            // Each pass sets the same kind of click listener, so the one from the last pass stays.
            // productId ends up holding the last product's id. An empty product list sets no
            // listener at all.
            for (int i = 0; i < productList.size(); i++) {
                productId = productList.get(i).getId();
                holder.ll_shop_cart_list.requestDisallowInterceptTouchEvent(false);
                holder.ll_shop_cart_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, RoarDetailsActivity.class);
                        intent.putExtra("id", rowProducts.get(position).getId());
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
        return convertView;
    }

    /**
     * Asks for confirmation. The confirm button sends the cart item id to HomeModule together with
     * this adapter's handler. Either button closes the dialog.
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

    /**
     * Caches a row's views in the row's tag, so findViewById runs only when a row is inflated.
     */
    class MyAddressHolder {    //  顶部商店

        CircleImageView img_icon_shop;
        LinearLayout ll_shop;// 商店点击事件
        TextView tv_shop_name;// 商店名称
        ImageView iv_select_shop;// 选择商店小图标
        GridViewExtend ll_shop_cart_list;// 具体商品列表
        EditText et_buyers_message;
        LinearLayout ll_select_area_shop;
        TextView tv_postage;
        TextView tv_shop_num;
        TextView tv_shop_price;
        RelativeLayout rl_switch_peach;
        TextView tv_peach_shop;
        ImageView iv_switch_open;
        ImageView iv_switch_close;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Removes the store at delposition and redraws; delposition must be within the list's bounds.
     */
    public void freshList() {
        dataList.remove(delposition);
        notifyDataSetChanged();
    }


    //获取选中Id
    public String getSelectIds() {
        // Builds the comma-separated ids in HashMap iteration order, which need not follow the key
        // order.
        String ids = "";
        Iterator<Map.Entry<Integer, CartShopDetailsBean.ProductListEntity>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = (Map.Entry) iter.next();
            CartShopDetailsBean.ProductListEntity bean = (CartShopDetailsBean.ProductListEntity) e.getValue();
            ids += bean.getId() + ",";
        }
        // With nothing selected, the empty string is returned. Otherwise the trailing comma is
        // dropped; for example, "3,7," becomes "3,7".
        if (ids.isEmpty()) {
            return ids;
        }
        return ids.substring(0, ids.length() - 1);
    }

    public void clearSelect() {
        // Empties the selection without redrawing, so callers redraw if the ticks must be cleared
        // on screen.
        selectMap.clear();
    }

    /**
     * Removes every selected product from the store lists, then empties the selection and redraws.
     * Stores left with no products stay in dataList.
     */
    public void delSelect() {
        Iterator<Map.Entry<Integer, CartShopDetailsBean.ProductListEntity>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = (Map.Entry) iter.next();
            CartShopDetailsBean.ProductListEntity bean = (CartShopDetailsBean.ProductListEntity) e.getValue();
            // The product is dropped from the store that holds it; remove(Object) matches by
            // equality, not by the key's position.
            for (CartShopDetailsBean store : dataList) {
                store.getProductList().remove(bean);
            }
        }
        clearSelect();
        notifyDataSetChanged();
    }

}
