/*
 * Callback that hands a caller a list of ShopBean items once they are ready.
 */
package hongbao.app.activity.shopCart.activity.ipresenter;

import hongbao.app.activity.shopCart.activity.bean.ShopBean;

import java.util.List;

//接口回调
public interface ICallback {
    void getDat(List<ShopBean> listData);
}
