/*
 * Declares a single no-argument callback, transferMsg, for implementers.
 */
package hongbao.app.activity.shopCart.activity;

public interface IBtnCallListener {
    void transferMsg();
}
