/*
 * Handles a click on one goods item's checkbox. The click flips the item in the adapter's list and
 * moves the group's goodsspecies count up or down by one. It recomputes whether every item in the
 * group is checked and stores that on the group. It then posts '+' or '-' events carrying the
 * item's total price, product id, quantity, cart id and share flag, so listeners keep the checkout
 * totals in step. Finally it posts the select-all state and refreshes the list.
 */
package hongbao.app.activity.shopCart.activity;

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

public class GoodsBeanCheckBox implements View.OnClickListener {
    private int groupPosition, childPosition;
    private ExpandableListViewAdapter expandableListViewAdapter;

    public GoodsBeanCheckBox(ExpandableListViewAdapter expandableListViewAdapter, int groupPosition, int childPosition) {
        this.expandableListViewAdapter = expandableListViewAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        //首先，点击时更新数据集中的商品条目的isChecked值
        GoodsBean goodsBean = expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(childPosition);
        // Toggling first means every later branch sees the new state. For example, an unchecked
        // item becomes checked and takes the add path.
        goodsBean.toggle();

        //确定按钮选中的状态，将此状态值通过EventBus(事件总线)的方式发送出去
        if (goodsBean.getChecked()) {
            // goodsspecies counts the checked items in the group. Checking the third of three
            // items in a group that sits at 2 raises it to 3.
            int temp = expandableListViewAdapter.getmList().get(groupPosition).getGoodsspecies();
            temp++;
            expandableListViewAdapter.getmList().get(groupPosition).setGoodsspecies(temp);
            EventBus.getDefault().post(new PayForZongShu("+", 0));
        } else {
            int temp = expandableListViewAdapter.getmList().get(groupPosition).getGoodsspecies();
            temp--;
            EventBus.getDefault().post(new PayForZongShu("-", 0));
            expandableListViewAdapter.getmList().get(groupPosition).setGoodsspecies(temp);
        }

        //判断组中的商品是否被全选
        int childrenCount = expandableListViewAdapter.getmList().get(groupPosition).getProductList().size();
        // The flag starts true and turns false at the first unchecked item, so the group is marked
        // only when every item is checked, and any gap clears it.
        boolean allIsChecked = true;
        //若全选中，则allIsChecked为true
        for (int i = 0; i < childrenCount; i++) {
            if (!expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(i).getChecked()) {
                allIsChecked = false;
                break;
            }
        }


        //在商品条目被点击时,更新组的勾选状态,若全选,则将组的勾选状态点亮
        expandableListViewAdapter.getmList().get(groupPosition).setIsChecked(allIsChecked);//勾选或者不勾选

        //根据勾选的状态值，判断单价和数量需要更新的加减
        if (expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(childPosition).getChecked()) {
            // The same five values go out with either '+' or '-', so unchecking takes back exactly
            // what checking added, using the item's current total price and quantity.
            EventBus.getDefault().post(new PayForTotalMoney("+", goodsBean.getGoodsTotalPrice()));
            EventBus.getDefault().post(new PayForProdectId("+", goodsBean.getProductId()));
            EventBus.getDefault().post(new PayForProdectSum("+", String.valueOf(goodsBean.getNum())));
            EventBus.getDefault().post(new PayForCartId("+", goodsBean.getId()));
            EventBus.getDefault().post(new PayForIsShares("+", goodsBean.getIsShare()));

        } else {
            EventBus.getDefault().post(new PayForTotalMoney("-", goodsBean.getGoodsTotalPrice()));
            EventBus.getDefault().post(new PayForProdectId("-", goodsBean.getProductId()));
            EventBus.getDefault().post(new PayForProdectSum("-", String.valueOf(goodsBean.getNum())));
            EventBus.getDefault().post(new PayForCartId("-", goodsBean.getId()));
            EventBus.getDefault().post(new PayForIsShares("-", goodsBean.getIsShare()));
        }
        // This is posted after the group flag is set, so the select-all state is computed from the
        // result of this click.
        EventBus.getDefault().post(new CBoxAllChoose(expandableListViewAdapter.isGroupAllTrue()));
        //更新列表
        expandableListViewAdapter.notifyDataSetChanged();
    }
}
