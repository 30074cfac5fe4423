/*
 * Asks the user to confirm removing one cart item, then removes it from the adapter's nested
 * shop/goods list. If the item was checked, it first posts '-' events so that listeners take its
 * price, count, product id, quantity, cart id and share flag back out of the checkout totals. It
 * then drops the item, recomputes the group flag and drops the group if it is now empty. Next it
 * posts the select-all state, refreshes the list and asks HomeModule to delete the item on the
 * server.
 */
package hongbao.app.activity.shopCart.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import de.greenrobot.event.EventBus;

import hongbao.app.activity.shopCart.activity.adapter.ExpandableListViewAdapter;
import hongbao.app.activity.shopCart.activity.bean.GoodsBean;
import hongbao.app.activity.shopCart.activity.bean.ShopBean;
import hongbao.app.activity.shopCart.activity.eventbusc.CBoxAllChoose;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForCartId;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForIsShares;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForProdectId;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForProdectSum;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForTotalMoney;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForZongShu;
import hongbao.app.mode.HomeModule;

public class DeleteDialog implements View.OnClickListener {
    private ExpandableListViewAdapter expandableListViewAdapter;
    /**
     * These indices point into the adapter's group list and into that group's product list. They
     * are fixed when the listener is built for a row and are read only once the user confirms.
     */
    private int groupPosition, childPosition;

    public DeleteDialog(ExpandableListViewAdapter expandableListViewAdapter, int groupPosition, int childPosition) {
        this.expandableListViewAdapter = expandableListViewAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

    }

    public void onClick(View view) {
        // The dialog is built from the adapter's context, so it shows over the screen that owns
        // the list. Only the positive button removes the item; cancelling leaves the data
        // untouched.
        new AlertDialog.Builder(expandableListViewAdapter.getmContext()).setTitle("提示")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("确定移除此商品？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeItem();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create().show();

    }

    private void removeItem() {
        ShopBean shopBean = expandableListViewAdapter.getmList().get(groupPosition);
        // The bean is held before removal so its id is still available for the server request at
        // the end of removeItem.
        GoodsBean goodsBean = expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(childPosition);
                //若删除商品之前已被勾选,则在商品删除后,向总结算价格中发送该商品原来的总价格的负值与该商品的勾选数.
        if (goodsBean.getChecked()) {
            EventBus.getDefault().post(new PayForTotalMoney("-", goodsBean.getGoodsTotalPrice()));
            // goodsspecies drops by one only for a checked item, matching the increment
            // GoodsBeanCheckBox makes when an item gets checked.
            int temp = shopBean.getGoodsspecies();
            temp--;
            shopBean.setGoodsspecies(temp);
            EventBus.getDefault().post(new PayForZongShu("-", 0));
            // The deleted item also leaves the selection lists that checkout and delete send.
            EventBus.getDefault().post(new PayForProdectId("-", goodsBean.getProductId()));
            EventBus.getDefault().post(new PayForProdectSum("-", String.valueOf(goodsBean.getNum())));
            EventBus.getDefault().post(new PayForCartId("-", goodsBean.getId()));
            EventBus.getDefault().post(new PayForIsShares("-", goodsBean.getIsShare()));

        }
        //在商品删除后,判断当前组所包含的子项为0,若为0则删除组.
        shopBean.getProductList().remove(childPosition);
        // This runs after the removal so the group flag reflects the remaining items. With no
        // items left, the loop is skipped and the flag becomes true, which has no effect because
        // the group is removed next.
        childrenAllIsChecked();
        //在删除子项后,若当前组下已经无子项,直接删除将组
        if (shopBean.getProductList().size() == 0) {
            expandableListViewAdapter.getmList().remove(groupPosition);
        }
        //发送isChecked事件,需要确定其他的商品条目是否已经被选择
        EventBus.getDefault().post(new CBoxAllChoose(expandableListViewAdapter.isGroupAllTrue()));
        //当商品全部删除之后，全选框不是选中状态
        if(expandableListViewAdapter.getmList().size()==0){
            EventBus.getDefault().post(new CBoxAllChoose(false));
        }
        //更新列表
        expandableListViewAdapter.notifyDataSetChanged();

        //请求网络，删除购物车单个商品
        HomeModule.getInstance().deleteCartItem(handler,goodsBean.getId());
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    public void childrenAllIsChecked() {
        int childrenCount = expandableListViewAdapter.getmList().get(groupPosition).getProductList().size();
        boolean allIsChecked = true;
        for (int i = 0; i < childrenCount; i++) {
            if (!expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(i).getChecked()) {
                allIsChecked = false;
                break;
            }
        }
        expandableListViewAdapter.getmList().get(groupPosition).setIsChecked(allIsChecked);
    }
}
