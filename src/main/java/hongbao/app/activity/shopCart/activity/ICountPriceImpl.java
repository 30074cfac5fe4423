/*
 * Answers ICountPrice queries by reading the adapter's nested cart list, with i selecting a shop
 * group and j an item inside it. Despite the set prefix, most methods return the stored value
 * unchanged. The two price methods instead post a '+' PayForTotalMoney event onto the default
 * EventBus.
 */
package hongbao.app.activity.shopCart.activity;

import de.greenrobot.event.EventBus;

import hongbao.app.activity.shopCart.activity.adapter.ExpandableListViewAdapter;
import hongbao.app.activity.shopCart.activity.bean.GoodsBean;
import hongbao.app.activity.shopCart.activity.bean.ShopBean;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForTotalMoney;

/**
 * 传入适配器，直接获取单个data的值
 */
public class ICountPriceImpl implements ICountPrice {

    private ExpandableListViewAdapter expandableListViewAdapter;

    public ICountPriceImpl(ExpandableListViewAdapter expandableListViewAdapter) {
        this.expandableListViewAdapter = expandableListViewAdapter;
    }


    @Override
    public int setChooseGoodsBeanNum(int i, int j) {
        // Returns the item's stored quantity whether or not the item is checked.
        return expandableListViewAdapter.getmList().get(i).getProductList().get(j).getNum();
    }

    @Override
    public void setChooseGoodsBeanPrice(int i, int j) {
        // The item's total price is added to the running sum through an event instead of being
        // returned, so each call counts that price once more.
        EventBus.getDefault().post(new PayForTotalMoney("+", expandableListViewAdapter.getmList().get(i).getProductList().get(j).getGoodsTotalPrice()));
    }

    @Override
    public int setShopBeanNum() {
        // Returns the number of shop groups, taken from the adapter's group count.
        return expandableListViewAdapter.getGroupCount();
    }

    @Override
    public void setChooseShopBeanPrice(int i) {
        // Adds the group's stored group price rather than a sum computed here from its items.
        EventBus.getDefault().post(new PayForTotalMoney("+", expandableListViewAdapter.getmList().get(i).getGroup_price()));
    }

    @Override
    public String setChooseShopBeanProductId(int i) {
        return expandableListViewAdapter.getmList().get(i).getGroup_productid();
    }

    @Override
    public String setChooseGoodsBeanProductId(int i, int j) {
        return expandableListViewAdapter.getmList().get(i).getProductList().get(j).getProductId();
    }

    @Override
    public String setChooseShopBeanSum(int i) {
        return expandableListViewAdapter.getmList().get(i).getGroup_sum();
    }

    @Override
    public String setChooseGoodsBeanSum(int i, int j) {
        // The quantity becomes a String by concatenation with an empty string.
        return expandableListViewAdapter.getmList().get(i).getProductList().get(j).getNum() + "";
    }

    @Override
    public String setChooseShopBeanCartId(int i) {
        return expandableListViewAdapter.getmList().get(i).getGroup_cartid();
    }

    @Override
    public String setChooseGoodsBeanCartId(int i, int j) {
        return expandableListViewAdapter.getmList().get(i).getProductList().get(j).getId() + "";
    }

    @Override
    public String setChooseShopBeanIsShares(int i) {
        return expandableListViewAdapter.getmList().get(i).getGroup_isShares();
    }

    @Override
    public String setChooseGoodsBeanIsShares(int i, int j) {
        return expandableListViewAdapter.getmList().get(i).getProductList().get(j).getIsShare();
    }


}
