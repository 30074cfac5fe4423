/*
 * Holds static cart state shared by the app: a list of row maps, an int value and a float total.
 */
package hongbao.app.activity.shopCart.activity;

import java.util.ArrayList;
import java.util.HashMap;

public class Data {
    public static int arrayList_cart_id = 0;
    //购物车列表
    public static ArrayList<HashMap<String, Object>> arrayList_cart = new ArrayList<HashMap<String, Object>>();
    public static float Allprice_cart = 0;
}
