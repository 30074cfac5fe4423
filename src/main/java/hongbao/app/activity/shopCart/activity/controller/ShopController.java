package hongbao.app.activity.shopCart.activity.controller;

/**
 * 购物车的控制器
 */
public class ShopController {
}
