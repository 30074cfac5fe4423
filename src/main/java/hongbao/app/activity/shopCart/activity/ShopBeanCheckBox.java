/*
 * Handles a click on a shop group's checkbox by flipping the group flag and forcing every item in
 * the group to match it. Before the items are overwritten, getGoodsSpecies posts '-' events for
 * each item that was already checked and lowers goodsspecies, so nothing is counted twice. When
 * the group ends up checked, the full item count and the group-level price, product ids,
 * quantities, cart ids and share flags are posted. When it ends up unchecked, zero and empty
 * strings are posted. Finally it posts the select-all state and refreshes the list.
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

public class ShopBeanCheckBox implements View.OnClickListener {
    private ExpandableListViewAdapter expandableListViewAdapter;
    private int groupPosition;

    public ShopBeanCheckBox(ExpandableListViewAdapter expandableListViewAdapter, int groupPosition) {
        this.expandableListViewAdapter = expandableListViewAdapter;
        this.groupPosition = groupPosition;
    }


    @Override
    public void onClick(View view) {
        //首先将组的选中状态取反
        expandableListViewAdapter.getmList().get(groupPosition).toggle();
        //将组中的条目设置成跟组一样的状态
        checkChildBox();
        //当商品条目的isChecked发生变化时,需要判断是不是需要对全选框进行设置

        EventBus.getDefault().post(new CBoxAllChoose(expandableListViewAdapter.isGroupAllTrue()));
        //更新列表
        expandableListViewAdapter.notifyDataSetChanged();
    }

    /**
     * 将组中的所有条目set成跟组一样的状态
     */
    public void checkChildBox() {
        //先获取组中全部的条目个数，
        int childrenCount = expandableListViewAdapter.getmList().get(groupPosition).getProductList().size();
        //用groupIsChecked来记录组是否被选中
        boolean groupIsChecked = expandableListViewAdapter.getmList().get(groupPosition).getChecked();
        //先将组中已勾选的商品从合计中减去
        getGoodsSpecies();
        //遍历
        for (int i = 0; i < childrenCount; i++) {
            expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(i).setIsChecked(groupIsChecked);
        }
        //根据在这个组中有多少条商品被选中了来改变组中的数量
        int temp1 = expandableListViewAdapter.getmList().get(groupPosition).getProductList().size();
        // Example: a three-item group with one checked item starts at goodsspecies 1.
        // getGoodsSpecies brings it to 0 and posts one set of '-' events, then this branch adds 3
        // and posts groupadd 3 and the group's price.
        if (groupIsChecked) {
            int temp = expandableListViewAdapter.getmList().get(groupPosition).getGoodsspecies();
            temp += temp1;
            expandableListViewAdapter.getmList().get(groupPosition).setGoodsspecies(temp);
            // groupadd carries the whole group's item count in one event instead of one '+' per
            // item.
            EventBus.getDefault().post(new PayForZongShu("groupadd", temp1));
            //请求网络接口时，传过整个组的一些参数
            EventBus.getDefault().post(new PayForTotalMoney("+", expandableListViewAdapter.getmList().get(groupPosition).getGroup_price()));
            EventBus.getDefault().post(new PayForProdectId("groupid", expandableListViewAdapter.getmList().get(groupPosition).getGroup_productid()));
            EventBus.getDefault().post(new PayForProdectSum("groupsum", expandableListViewAdapter.getmList().get(groupPosition).getGroup_sum()));
            EventBus.getDefault().post(new PayForCartId("cartid", expandableListViewAdapter.getmList().get(groupPosition).getGroup_cartid()));
            EventBus.getDefault().post(new PayForIsShares("isshare", expandableListViewAdapter.getmList().get(groupPosition).getGroup_isShares()));
        } else {
            // Unchecking needs no subtraction here, since getGoodsSpecies has already removed
            // every item that was checked. The group-level events carry 0 and empty strings
            // instead of values.
            EventBus.getDefault().post(new PayForZongShu("groupadd", 0));
            //在没选中的情况下，向提交的网络发送一些空值
            EventBus.getDefault().post(new PayForProdectId("groupid", ""));
            EventBus.getDefault().post(new PayForProdectSum("groupsum", ""));
            EventBus.getDefault().post(new PayForCartId("cartid", ""));
            EventBus.getDefault().post(new PayForIsShares("isshare", ""));

        }

    }

    /**
     * 将组中已勾选的商品从种类数和价钱合计中减去
     */
    public void getGoodsSpecies() {
        // goodsspecies drops once per checked item, and each such item's price, product id,
        // quantity, share flag and cart id are posted with '-'. An empty group, or one with
        // nothing checked, posts nothing.
        int childrenCount = expandableListViewAdapter.getmList().get(groupPosition).getProductList().size();
        for (int i = 0; i < childrenCount; i++) {
            //判断此商品是否被勾选了。若是已经勾选了,就需要将此商品从合计中减去
            if (expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(i).getChecked()) {
                int temp = expandableListViewAdapter.getmList().get(groupPosition).getGoodsspecies();
                temp--;
                expandableListViewAdapter.getmList().get(groupPosition).setGoodsspecies(temp);
                EventBus.getDefault().post(new PayForTotalMoney("-", expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(i).getGoodsTotalPrice()));
                EventBus.getDefault().post(new PayForZongShu("-", 1));
                //在已经勾选的情况，向提交的网络请求传参数
                EventBus.getDefault().post(new PayForProdectId("-", expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(i).getProductId()));
                EventBus.getDefault().post(new PayForProdectSum("-", String.valueOf(expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(i).getNum())));
                EventBus.getDefault().post(new PayForIsShares("-", expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(i).getIsShare()));
                EventBus.getDefault().post(new PayForCartId("-", expandableListViewAdapter.getmList().get(groupPosition).getProductList().get(i).getId()));
            }
        }
    }
}
