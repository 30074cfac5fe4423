/*
 * Shows the cart as an expandable list grouped by shop, keeps the ticked selection in step with
 * adapter events, and starts checkout or deletion for the ticked goods. On resume the activity
 * registers with EventBus and binds its views in init, then initwidget asks JsonByVolley for the
 * cart, which comes back through getDat. While the user ticks goods, the onEventMainThread
 * handlers grow and shrink the comma-terminated static lists PRODUCTID, SUM, CARTID and ISSHARES,
 * along with a running count and money total. The pay and delete buttons turn these lists into
 * HomeModule requests whose replies reach successHandle by flag: 11 opens the order page and 18
 * reloads the cart.
 */
package hongbao.app.activity.shopCart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.ShopInterestedCommunityActivity;
import hongbao.app.activity.hongBaoActivity.SafePhoneActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderCartActivity;
import hongbao.app.activity.shopCart.activity.adapter.ExpandableListViewAdapter;
import hongbao.app.activity.shopCart.activity.bean.GoodsBean;
import hongbao.app.activity.shopCart.activity.bean.ShopBean;
import hongbao.app.activity.shopCart.activity.business.JsonByVolley;
import hongbao.app.activity.shopCart.activity.eventbusc.CBoxAllChoose;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForCartId;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForIsShares;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForProdectId;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForProdectSum;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForTotalMoney;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForZongShu;
import hongbao.app.activity.shopCart.activity.ipresenter.ICallback;
import hongbao.app.adapter.VideoShopAdapter;
import hongbao.app.bean.ForthwithBuyShopBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.MycartListView;

import java.util.List;

/**
 * Implements ICallback so JsonByVolley can hand the cart back through getDat, and serves as the
 * one click listener for its own buttons, dispatched by view id in onClick.
 */
public class ShopCartNewActivity extends BaseActivity implements ICallback, View.OnClickListener {

    private PullToRefreshScrollView ptr;
    private MycartListView epdablelistview;
    private TextView btn_pay, tv_edit, tv_end;
    private TextView tvtotal_money;
    private CheckBox cball_choose;
    private LinearLayout btn_back;
    /**
     * Cart as last delivered to getDat; the pay branch reads its goods' check flags and current
     * quantities from here.
     */
    private List<ShopBean> shopBeanList;
    private ExpandableListViewAdapter expandableListViewAdapter;
    private Button bt_pintuan;
    private GridViewExtend gridView_extend;
    private Button btn_delete;
    private View layout_gridviewextend;
    private VideoShopAdapter videoShopAdapter;
    private LinearLayout ll_products_area, ll_order_null;
    /**
     * Recommended goods shown in the grid: flag 10 replaces the first list, and flag 12 appends
     * the second list to it.
     */
    private List<HometownBean> hometownBeanList, hometownBeanList1;
    private LinearLayout ll_bottom;
    private View view_bottom;
    private ForthwithBuyShopBean forthwithBuyShopBean;
    private ScrollView ptrRefreshableView;
    /**
     * Copies of the static lists, refreshed after each change; of these, only cartShopIsShare
     * feeds the checkout request.
     */
    private String cartShopProductid = "";
    private String cartShopProductSum = "";
    private String cartShopCartId = "";
    private String cartShopIsShare = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart_new);
    }


    private String shopbeanProductid;
    private String shopBeanCartid;
    private String shopBeanSum;
    private String shopBeanIsShare;
    /**
     * Running money total of ticked goods, changed by PayForTotalMoney events and zeroed by getDat
     * and by the select-all box.
     */
    private double ZONGJINE = 0;
    private int ZONGSHU = 0;     //总订单数

    /**
     * Built again from the adapter whenever everything is selected; its loop bound is the value
     * returned by setShopBeanNum.
     */
    private ICountPriceImpl mICountPriceImpl;
    /**
     * These four lists are static, so their values outlive this activity instance; getDat clears
     * them when a list arrives.
     */
    public static String PRODUCTID = "";
    public static String SUM = "";
    public static String CARTID = "";
    public static String ISSHARES = "";

    /** Drops the first whole comma-terminated entry v from the selection list s ("2,5," less "2" is "5,"). */
    private static String cut(String s, String v) {
        // Prefixing s with a comma lets the first entry match as a whole word too, and wrapping v
        // in commas keeps "5" from matching inside "15,"; for example, s "2,5," and v "5" give
        // index 2, so the result is "2," plus the empty tail, which is "2,".
        int i = ("," + s).indexOf("," + v + ",");
        return i < 0 ? s : s.substring(0, i) + s.substring(i + v.length() + 1);
    }

    /**
     * "+" appends the cart id with a comma and "-" removes it through cut. "cartid" appends the
     * value exactly as sent, so that value must already be comma-terminated for cut to find its
     * parts later. Any other message leaves CARTID as it is but still copies it.
     */
    public void onEventMainThread(PayForCartId payForCartId) {
        if (payForCartId.getMsg().equals("cartid")) {
            CARTID += payForCartId.getTemp();
        } else if (payForCartId.getMsg().equals("-")) {
            CARTID = cut(CARTID, payForCartId.getTemp());
        } else if (payForCartId.getMsg().equals("+")) {
            CARTID += (payForCartId.getTemp() + ",");
        }
        cartShopCartId = CARTID;
    }

    /**
     * Quantities follow the same scheme, except that any message other than "groupsum" or "-"
     * appends the value with a comma.
     */
    public void onEventMainThread(PayForProdectSum payForProdectSum) {
        if (payForProdectSum.getMsg().equals("groupsum")) {
            SUM += payForProdectSum.getTemp();
        } else if (payForProdectSum.getMsg().equals("-")) {
            SUM = cut(SUM, payForProdectSum.getTemp());
        } else if (payForProdectSum.getMsg().equals("+")) {
            SUM += (payForProdectSum.getTemp() + ",");
        } else {
            SUM += (payForProdectSum.getTemp() + ",");
        }
        cartShopProductSum = SUM;
    }

    /**
     * Share flags follow the same scheme; the copy in cartShopIsShare, not ISSHARES, is what the
     * pay button sends to forthwithBuy.
     */
    public void onEventMainThread(PayForIsShares payForIsShares) {
        if (payForIsShares.getMsg().equals("isshare")) {
            ISSHARES += payForIsShares.getTemp();
        } else if (payForIsShares.getMsg().equals("-")) {
            ISSHARES = cut(ISSHARES, payForIsShares.getTemp());
        } else if (payForIsShares.getMsg().equals("+")) {
            ISSHARES += (payForIsShares.getTemp() + ",");
        } else {
            ISSHARES += (payForIsShares.getTemp() + ",");
        }
        cartShopIsShare = ISSHARES;
    }

    /**
     * Product ids follow the same scheme; PRODUCTID is also passed to the order page when checkout
     * succeeds.
     */
    public void onEventMainThread(PayForProdectId payForProdectId) {
        if (payForProdectId.getMsg().equals("groupid")) {
            PRODUCTID += payForProdectId.getTemp();
        } else if (payForProdectId.getMsg().equals("-")) {
            PRODUCTID = cut(PRODUCTID, payForProdectId.getTemp());

        } else if (payForProdectId.getMsg().equals("+")) {
            PRODUCTID += (payForProdectId.getTemp() + ",");
        } else {
            PRODUCTID += (payForProdectId.getTemp() + ",");
        }
        cartShopProductid = PRODUCTID;
    }

    /**
     * Keeps the ticked-goods count: "+" and "-" step it by one and "groupadd" adds the sent
     * amount. Any other message leaves the count unchanged and shows an error toast. The pay
     * button label always shows the result.
     */
    public void onEventMainThread(PayForZongShu payForZongShu) {

        if (payForZongShu.getMsg().equals("+")) {
            ZONGSHU += 1;
        } else if (payForZongShu.getMsg().equals("-")) {
            ZONGSHU -= 1;
        } else if (payForZongShu.getMsg().equals("groupadd")) {
            ZONGSHU += payForZongShu.getTemp();
        } else {
            Toast.makeText(this, "总数出错", Toast.LENGTH_SHORT).show();
        }
        btn_pay.setText("结算(" + ZONGSHU + ")");
    }

    /**
     * "-" subtracts and every other message adds. The label prints the absolute value with two
     * decimals, so a small negative residue left by repeated floating-point adds and subtracts
     * shows as 0.00 rather than -0.00.
     */
    public void onEventMainThread(PayForTotalMoney payForTotalMoney) {
        if (payForTotalMoney.getMsg().equals("+")) {
            ZONGJINE += payForTotalMoney.getTemp();
        } else if (payForTotalMoney.getMsg().equals("-")) {
            ZONGJINE = ZONGJINE - payForTotalMoney.getTemp();
        } else {

            ZONGJINE += payForTotalMoney.getTemp();
        }
        tvtotal_money.setText("总金额:" + String.format("%.2f", Math.abs(ZONGJINE)));
    }

    /**
     * 商家全选、全不选的监听
     *
     * @param cBoxAllChoose
     */
    public void onEventMainThread(CBoxAllChoose cBoxAllChoose) {
        // setChecked does not fire the box's OnClickListener, so mirroring the per-shop state here
        // never runs the select-all branch of onClick.
        cball_choose.setChecked(cBoxAllChoose.isB());
    }

    /**
     * Starts a cart reload whose result arrives in getDat, where the adapter made here is
     * replaced; it is called on every resume and again after a delete succeeds.
     */
    private void initwidget() {

        expandableListViewAdapter = new ExpandableListViewAdapter(this, shopBeanList);
        JsonByVolley jsonByVolley = new JsonByVolley(this);
        jsonByVolley.setCallback(this);
        jsonByVolley.getJSONByVolley();
        // Hides the group arrow; groups are expanded in getDat and kept open by the group click
        // listener.
        epdablelistview.setGroupIndicator(null);

        btn_pay.setOnClickListener(this);
        btn_back.setOnClickListener(this);


    }

    /**
     * 刷新事件
     */
    public void onRefresh() {
        // Ends the refresh indicator without reloading anything; onLoad does the same for the
        // pull-up gesture.
        ptr.onRefreshComplete();
    }

    /**
     * 加载事件
     */
    public void onLoad() {
        ptr.onRefreshComplete();
    }

    private void init() {
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);
        btn_delete = (Button) findViewById(R.id.btn_delete);

        btn_delete.setOnClickListener(this);

        ptr = (PullToRefreshScrollView) findViewById(R.id.ptr);
        ptr = (PullToRefreshScrollView) findViewById(R.id.ptr);
        ptrRefreshableView = ptr.getRefreshableView();
        ptrRefreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 上拉、下拉刷新
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        // Both gestures only end the indicator, through onRefresh and onLoad.
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onRefresh();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onLoad();
            }
        });
        ll_order_null = (LinearLayout) findViewById(R.id.ll_order_null);
        bt_pintuan = (Button) findViewById(R.id.bt_pintuan);
        bt_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intents = new Intent(ShopCartNewActivity.this, ShopInterestedCommunityActivity.class);
                startActivity(intents);

            }
        });
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        tvtotal_money = (TextView) findViewById(R.id.tvtotal_money);
        cball_choose = (CheckBox) findViewById(R.id.cball_choose);
        epdablelistview = (MycartListView) findViewById(R.id.expandablelistview);

        ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
        // Inflated without a parent; it is added to ll_products_area only when recommended goods
        // arrive, by flag 10 or by the handler.
        layout_gridviewextend = getLayoutInflater().inflate(R.layout.layout_gridviewextend, null);
        gridView_extend = (GridViewExtend) layout_gridviewextend.findViewById(R.id.gridView_extend);
        videoShopAdapter = new VideoShopAdapter(this);
        gridView_extend.setAdapter(videoShopAdapter);
        //点击推荐商品，进详情
        gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped recommendation by id and closes the cart; an exception, such as
                // the list not being loaded yet, is printed and the tap is ignored.
                try {
                    Intent intent = new Intent(ShopCartNewActivity.this, RoarDetailsActivity.class);
                    intent.putExtra("id", hometownBeanList.get(position).getId());

                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view_bottom = (View) findViewById(R.id.view_bottom);
        // A non-empty token shows the list, bottom bar and edit button; otherwise only the
        // empty-cart view is shown.
        if (App.getInstance().getToken().length() > 0) {
            epdablelistview.setVisibility(View.VISIBLE);
            ll_order_null.setVisibility(View.GONE);
            view_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
        } else {
            ll_order_null.setVisibility(View.VISIBLE);
            epdablelistview.setVisibility(View.GONE);
            view_bottom.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDat(List<ShopBean> mList) {
        // The select-all listener is attached only here, so clicking the box does nothing until
        // the first cart list has arrived.
        cball_choose.setOnClickListener(this);

        shopBeanList = mList;
        // A freshly loaded list arrives unchecked, so the selection lists and their totals start again.
        PRODUCTID = SUM = CARTID = ISSHARES = "";
        ZONGSHU = 0;
        ZONGJINE = 0;
        btn_pay.setText("结算(0)");
        tvtotal_money.setText("总金额:0.00");
        // An empty cart hides the bottom bar and edit button and shows the empty view instead.
        if (shopBeanList.size() == 0) {
            ll_order_null.setVisibility(View.VISIBLE);
            epdablelistview.setVisibility(View.GONE);
            view_bottom.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
        } else {
            epdablelistview.setVisibility(View.VISIBLE);
            ll_order_null.setVisibility(View.GONE);
            view_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
        }
        expandableListViewAdapter = new ExpandableListViewAdapter(this, shopBeanList);
        epdablelistview.setAdapter(expandableListViewAdapter);
        // The count is read once, before any group is expanded, so it equals the number of shops;
        // with 3 shops, groups 0 to 2 are expanded, and child rows added during the loop do not
        // extend it.
        for (int i = 0, count = epdablelistview.getCount(); i < count; i++) {
            epdablelistview.expandGroup(i);
        }
        //屏蔽分组点击事件
        epdablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Edit mode swaps the pay button for delete; tv_end swaps them back.
            case R.id.tv_edit:
                tv_end.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);

                break;
            case R.id.tv_end:
                btn_pay.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                tv_end.setVisibility(View.GONE);
                tv_edit.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.cball_choose:
                // Both totals restart from zero; allTrue then adds each shop's goods count, so
                // shops holding 2 and 3 goods give 5. Unticking leaves the labels at 0 and 0.00.
                ZONGJINE = 0;
                ZONGSHU = 0;
                if (cball_choose.isChecked()) {
                    allTrue();
                    mICountPriceImpl = new ICountPriceImpl(expandableListViewAdapter);
                    // One pass per shop through ICountPriceImpl; the labels then show whatever
                    // ZONGSHU and ZONGJINE hold after the loop.
                    for (int i = 0; i < mICountPriceImpl.setShopBeanNum(); i++) {
                        mICountPriceImpl.setChooseShopBeanPrice(i);
                        mICountPriceImpl.setChooseShopBeanProductId(i);
                        mICountPriceImpl.setChooseShopBeanSum(i);
                        mICountPriceImpl.setChooseShopBeanCartId(i);
                    }
                } else {
                    allFalse();
                }
                btn_pay.setText("结算(" + ZONGSHU + ")");
                tvtotal_money.setText("总金额:" + String.format("%.2f", ZONGJINE));
                expandableListViewAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_pay:
                if ("0".equals(App.getInstance().getIsBind())) {  //未绑定手机则跳转到绑定页面
                    finish();
                    startActivity(new Intent(ShopCartNewActivity.this, SafePhoneActivity.class));
                } else {
                    // Checkout needs at least one ticked item; otherwise a toast asks the user to
                    // choose goods.
                    if (ZONGSHU <= 0) {
                        ProgressDialogUtil.dismiss(this);
                        Toast.makeText(this, "亲，请选择好宝贝再结算哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (cball_choose.isChecked()) {
                            allTrue();
                            mICountPriceImpl = new ICountPriceImpl(expandableListViewAdapter);
                            // Starting from null makes Java's string concatenation begin each list
                            // with the text "null", which the substring(4, length - 1) calls below
                            // remove together with the final separator.
                            shopbeanProductid = shopBeanSum = shopBeanIsShare = null;
                            for (int i = 0; i < mICountPriceImpl.setShopBeanNum(); i++) {
                                shopbeanProductid += mICountPriceImpl.setChooseShopBeanProductId(i);
                                shopBeanSum += mICountPriceImpl.setChooseShopBeanSum(i);
                                shopBeanIsShare += mICountPriceImpl.setChooseShopBeanIsShares(i);
                            }

                            // For example, "null2,5," becomes "2,5", so these lists reach the
                            // request check below without a trailing comma and are sent as they
                            // are.
                            PRODUCTID = shopbeanProductid.substring(4, shopbeanProductid.length() - 1);
                            SUM = shopBeanSum.substring(4, shopBeanSum.length() - 1);
                            ISSHARES = shopBeanIsShare.substring(4, shopBeanIsShare.length() - 1);

                            cartShopProductid = PRODUCTID;
                            cartShopProductSum = SUM;
                            cartShopIsShare = ISSHARES;
                        } else {
                            // SUM holds each quantity as it was when ticked: send the ones shown now (+/- after a tick)
                            String sum = "";
                            // split drops the trailing empty entry, and for each id, in PRODUCTID
                            // order, every checked item with that id adds its current quantity.
                            // For example, PRODUCTID "2,5," with item 5 at quantity 3 and item 2
                            // at quantity 1 gives "1,3,". If nothing matches, SUM is kept.
                            for (String p : PRODUCTID.split(","))
                                for (ShopBean s : shopBeanList) for (GoodsBean g : s.getProductList())
                                    if (g.getChecked() && p.equals(g.getProductId())) sum += g.getNum() + ",";
                            if (sum.length() > 0) SUM = sum;
                            // Clears the check flags in the model before the request is sent.
                            allFalse();
                        }

                        System.out.println("201607141329------" + PRODUCTID);
                        System.out.println("201607141329------" + SUM);
                        // Event-built lists end in a comma, so one character is cut from each;
                        // "2,5," is sent as "2,5". This assumes SUM and cartShopIsShare end in a
                        // separator as well. The reply comes back to successHandle as flag 11.
                        if (PRODUCTID.endsWith(",")) {
                            HomeModule.getInstance().forthwithBuy(new ResultHandler(11), PRODUCTID.substring(0,PRODUCTID.length()-1), SUM.substring(0,SUM.length()-1), cartShopIsShare.substring(0,cartShopIsShare.length()-1));
                        } else {
                            HomeModule.getInstance().forthwithBuy(new ResultHandler(11), PRODUCTID, SUM, cartShopIsShare);
                        }
                    }
                }
                break;

            case R.id.btn_delete:
                // Deleting needs at least one ticked item; otherwise a toast asks the user to
                // choose goods.
                if (ZONGSHU <= 0) {
                    ProgressDialogUtil.dismiss(this);
                    Toast.makeText(this, "亲，请选择好宝贝再删除哦！", Toast.LENGTH_SHORT).show();
                } else {
                    if (cball_choose.isChecked()) {
                        allTrue();
                        mICountPriceImpl = new ICountPriceImpl(expandableListViewAdapter);
                        shopbeanProductid = shopBeanSum = shopBeanCartid = shopBeanIsShare = null;
                        for (int i = 0; i < mICountPriceImpl.setShopBeanNum(); i++) {
                            shopbeanProductid += mICountPriceImpl.setChooseShopBeanProductId(i);
                            shopBeanSum += mICountPriceImpl.setChooseShopBeanSum(i);
                            shopBeanCartid += mICountPriceImpl.setChooseShopBeanCartId(i);
                            shopBeanIsShare += mICountPriceImpl.setChooseShopBeanIsShares(i);
                        }

                        PRODUCTID = shopbeanProductid.substring(4, shopbeanProductid.length() - 1);
                        SUM = shopBeanSum.substring(4, shopBeanSum.length() - 1);
                        // The same null-prefix trimming as the pay branch, here applied to cart
                        // ids, which are what deleteCartItem receives.
                        CARTID = shopBeanCartid.substring(4, shopBeanCartid.length() - 1);
                        ISSHARES = shopBeanIsShare.substring(4, shopBeanIsShare.length() - 1);

                        cartShopProductid = PRODUCTID;
                        cartShopProductSum = SUM;
                        cartShopCartId = CARTID;
                        cartShopIsShare = ISSHARES;
                    } else {
                        allFalse();
                    }
                    // Removes the trailing comma left by events before sending; the reply arrives
                    // in successHandle as flag 18.
                    if (CARTID.endsWith(",")) {

                        HomeModule.getInstance().deleteCartItem(new ResultHandler(18), CARTID.substring(0,CARTID.length()-1));
                    } else {
                        HomeModule.getInstance().deleteCartItem(new ResultHandler(18), CARTID);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 全选
     */
    public void allTrue() {
        // Ticks every shop and item, and adds each shop's goods count to ZONGSHU without resetting
        // it; callers zero ZONGSHU first when they need a fresh count.
        for (int i = 0; i < expandableListViewAdapter.getmList().size(); i++) {
            expandableListViewAdapter.getmList().get(i).setIsChecked(true);
            expandableListViewAdapter.getmList().get(i).setGoodsspecies(expandableListViewAdapter.getmList().get(i).getProductList().size());
            ZONGSHU += expandableListViewAdapter.getmList().get(i).getProductList().size();
            for (int j = 0; j < expandableListViewAdapter.getmList().get(i).getProductList().size(); j++) {
                expandableListViewAdapter.getmList().get(i).getProductList().get(j).setIsChecked(true);
            }
        }
    }

    /**
     * 全不选
     */
    public void allFalse() {
        // Unticks every shop and item but leaves ZONGSHU, ZONGJINE and the static lists untouched.
        for (int i = 0; i < expandableListViewAdapter.getmList().size(); i++) {
            expandableListViewAdapter.getmList().get(i).setIsChecked(false);
            expandableListViewAdapter.getmList().get(i).setGoodsspecies(0);
            for (int j = 0; j < expandableListViewAdapter.getmList().get(i).getProductList().size(); j++) {
                expandableListViewAdapter.getmList().get(i).getProductList().get(j).setIsChecked(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means cart events are handled only while
        // this screen is in the foreground.
        EventBus.getDefault().register(this);
        ShopBean shopBean = new ShopBean();
        shopBean.setGroup_productid("");
        shopBean.setGroup_sum("");
        // The instance copies are cleared on each resume; the static lists are cleared later, when
        // getDat receives the reloaded cart.
        cartShopProductid = "";
        cartShopProductSum = "";
        init();
        initwidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does the same work as flag 10 in successHandle: it stores the recommended goods, shows them
     * and adds the grid to the page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hometownBeanList = (List<HometownBean>) msg.obj;
            videoShopAdapter.setList(hometownBeanList);
            ll_products_area.addView(layout_gridviewextend);
        }
    };

    @Override
    protected void successHandle(Object data, int flag) {
        // Every reply first ends any running refresh animation, then the flag chooses the
        // follow-up work.
        ptr.onRefreshComplete();
        switch (flag) {
            // After a delete, the cart is reloaded through initwidget, and getDat then resets the
            // selection and totals.
            case 18:
                ProgressDialogUtil.dismiss(this);
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                tv_end.setVisibility(View.GONE);
                initwidget();
                break;
            case 10:
                ProgressDialogUtil.dismiss(this);
                hometownBeanList = (List<HometownBean>) data;
                videoShopAdapter.setList(hometownBeanList);
                ll_products_area.addView(layout_gridviewextend);
                ptr.onRefreshComplete();
                break;
            // Appends to the list stored by flag 10, so that reply must arrive first.
            case 12:
                ProgressDialogUtil.dismiss(this);
                hometownBeanList1 = (List<HometownBean>) data;
                hometownBeanList.addAll(hometownBeanList1);
                videoShopAdapter.setList(hometownBeanList);
                ptr.onRefreshComplete();
                break;
            // Passes the server's checkout bean and the selected product ids to the order page,
            // then closes the cart.
            case 11:
                ProgressDialogUtil.dismiss(this);

                forthwithBuyShopBean = (ForthwithBuyShopBean) data;

                Intent intent = new Intent(this, PayOrderCartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", forthwithBuyShopBean);
                intent.putExtras(bundle);
                intent.putExtra("productId", PRODUCTID);

                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

}
