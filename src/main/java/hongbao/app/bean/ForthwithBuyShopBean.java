/*
 * Serializable holder of the isCod and isBind strings, two double totals, the int peachMaxNum and
 * a list of CartShopDetailsBean. Each field is exposed through a plain getter and setter.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class ForthwithBuyShopBean implements Serializable {
    private String isCod;
    /**
     * Doubles default to 0.0 and the int to 0 when not set, unlike the strings and the list, which
     * stay null.
     */
    private double order_sumPrice;
    private double product_sumPrice;
    private int peachMaxNum;
    private String isBind;
    private List<CartShopDetailsBean> storeList;

    public String getIsCod() {
        return isCod;
    }

    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    public double getOrder_sumPrice() {
        return order_sumPrice;
    }

    public void setOrder_sumPrice(double order_sumPrice) {
        this.order_sumPrice = order_sumPrice;
    }

    public double getProduct_sumPrice() {
        return product_sumPrice;
    }

    public void setProduct_sumPrice(double product_sumPrice) {
        this.product_sumPrice = product_sumPrice;
    }

    public int getPeachMaxNum() {
        return peachMaxNum;
    }

    public void setPeachMaxNum(int peachMaxNum) {
        this.peachMaxNum = peachMaxNum;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public List<CartShopDetailsBean> getStoreList() {
        return storeList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up through getStoreList.
     */
    public void setStoreList(List<CartShopDetailsBean> storeList) {
        this.storeList = storeList;
    }
}
