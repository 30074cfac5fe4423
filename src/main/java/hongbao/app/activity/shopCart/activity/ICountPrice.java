/*
 * Declares lookups over the cart by shop group index i and item index j. They return counts,
 * product ids, quantities, cart ids and share flags, and two price methods return nothing.
 */
package hongbao.app.activity.shopCart.activity;

public interface ICountPrice {
    //获取选中的商品条目的价格,数量
    int setChooseGoodsBeanNum(int i, int j);

    void setChooseGoodsBeanPrice(int i, int j);

    int setShopBeanNum();

    void setChooseShopBeanPrice(int i);

    String setChooseShopBeanProductId(int i);

    String setChooseGoodsBeanProductId(int i, int j);

    String setChooseShopBeanSum(int i);

    String setChooseGoodsBeanSum(int i, int j);

    String setChooseShopBeanCartId(int i);

    String setChooseGoodsBeanCartId(int i, int j);

    String setChooseShopBeanIsShares(int i);

    String setChooseGoodsBeanIsShares(int i, int j);

}
