/*
 * Shows the user's shopping cart as an expandable list of shops and their goods, with a grid of
 * recommended products underneath, and sends the chosen goods either to checkout or to deletion.
 * The cart arrives through the ICallback method getDat after a JsonByVolley request, which is
 * issued from initData, onResume, initwidget and again after a delete succeeds. Item-level
 * selection changes reach the fragment as EventBus events while it is resumed; they are folded
 * into static comma-separated id lists plus a running item count and money total. The pay and
 * delete buttons turn that state into HomeModule calls tagged 11 and 18, and successHandle routes
 * their results by that tag.
 */
package hongbao.app.activity.houActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.groupActivity.AddPopWindowActivity;
import hongbao.app.activity.groupActivity.ShopInterestedCommunityActivity;
import hongbao.app.activity.hongBaoActivity.SafePhoneActivity;
import hongbao.app.activity.hongBaoActivity.ShopPandoraDetailActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderCartActivity;
import hongbao.app.activity.shopCart.activity.ICountPriceImpl;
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
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.MycartListView;

import java.util.List;

public class ShoppingCartFragment extends BaseFragment implements ICallback, View.OnClickListener{
    /**
     * 购物车标识
     */
    public static String PRODUCTID = "";
    /**
     * These selection strings are static, so they outlive this fragment; getDat clears them when a
     * list arrives. A "+" event adds an entry followed by a comma, giving for example "101,202,".
     */
    public static String SUM = "";
    /**
     * Cart entry ids of the selected goods, in the same comma-terminated form; the delete button
     * sends this list, minus any trailing comma, to deleteCartItem.
     */
    public static String CARTID = "";
    public static String ISSHARES = "";

    /** Drops the first whole comma-terminated entry v from the selection list s ("2,5," less "2" is "5,"). */
    private static String cut(String s, String v) {
        int i = ("," + s).indexOf("," + v + ",");
        return i < 0 ? s : s.substring(0, i) + s.substring(i + v.length() + 1);
    }
    private PullToRefreshScrollView ptr;
    private  ScrollView ptrRefreshableView;
    private GridViewExtend gridView_extend;
    private VideoShopAdapter videoShopAdapter;
    private MycartListView epdablelistview;
    private CheckBox cball_choose;
    private LinearLayout btn_back;
    private LinearLayout ll_order_null;
    private Button bt_pintuan;
    private ImageView img_add;
    private TextView tv_edit;
    private LinearLayout ll_products_area;
    private Button btn_delete;
    private TextView tv_end;
    private View layout_gridviewextend;
    private List<HometownBean> hometownBeanList;
    private List<HometownBean> hometownBeanList1;
    private ForthwithBuyShopBean forthwithBuyShopBean;
    /**
     * Takes a list of HometownBean from msg.obj and shows it in the recommendation grid, doing the
     * same steps as result code 10 in successHandle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hometownBeanList = (List<HometownBean>) msg.obj;
            videoShopAdapter.setList(hometownBeanList);
            // The recommendation layout is only placed on screen here or in result 10; until then
            // it exists off-screen after initView inflates it.
            ll_products_area.addView(layout_gridviewextend);
        }
    };
    private LinearLayout ll_bottom;
    private ExpandableListViewAdapter expandableListViewAdapter;
    private   TextView btn_pay;
    private TextView tvtotal_money;
    /**
     * Running money total of the selected goods, built from PayForTotalMoney events and reset on
     * every cart load, resume and select-all click.
     */
    private double ZONGJINE=0.00;
    /**
     * Count of selected goods shown on the pay button; pay and delete both refuse to act while it
     * is zero or below.
     */
    private int ZONGSHU=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        VolleyError error=(VolleyError)obj;
        checkError(error);
        ProgressDialogUtil.dismiss(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_cart_new;
    }
    @Override
    protected void initView(View rootView) {
        // The add icon lives in rootView, while the remaining views are looked up with
        // findViewById, which works only once the fragment's view is in place.
        img_add= (ImageView) rootView.findViewById(R.id.iv_right);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), AddPopWindowActivity.class);
                startActivity(intent);
            }
        });
        tv_edit= (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        tv_end= (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);
        btn_delete= (Button) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
        ptr = (PullToRefreshScrollView) findViewById(R.id.ptr);
        ptrRefreshableView = ptr.getRefreshableView();
        ptrRefreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both pull directions are enabled, but onRefresh and onLoad only close the refresh
        // indicator, so pulling fetches nothing.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onRefresh();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onLoad();
            }
        });
        ll_order_null= (LinearLayout) findViewById(R.id.ll_order_null);
        bt_pintuan= (Button) findViewById(R.id.bt_pintuan);
        bt_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents =new Intent(getActivity(), ShopInterestedCommunityActivity.class);
                startActivity(intents);
            }
        });
        ll_bottom= (LinearLayout) findViewById(R.id.ll_bottom);
        btn_back=(LinearLayout) findViewById(R.id.btn_back);
        btn_pay=(TextView)findViewById(R.id.btn_pay);
        tvtotal_money=(TextView)findViewById(R.id.tvtotal_money);
        cball_choose=(CheckBox)findViewById(R.id.cball_choose);
        epdablelistview=(MycartListView) findViewById(R.id.expandablelistview);
        ll_products_area= (LinearLayout) findViewById(R.id.ll_products_area);
        // Inflated with no parent, so the grid can be built and wired now and attached to
        // ll_products_area later, when recommendation data comes in.
        layout_gridviewextend=getActivity().getLayoutInflater().inflate(R.layout.layout_gridviewextend, null);
        gridView_extend=(GridViewExtend) layout_gridviewextend.findViewById(R.id.gridView_extend);
        videoShopAdapter = new VideoShopAdapter(getActivity());
        gridView_extend.setAdapter(videoShopAdapter);
        gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),ShopPandoraDetailActivity.class);
                // Positions map into hometownBeanList, the same list handed to the grid adapter,
                // so the click opens details for the tapped recommendation.
                intent.putExtra("packetId",hometownBeanList.get(position).getId());
                intent.putExtra("adType",hometownBeanList.get(position).getAdType());
                startActivity(intent);
            }
        });
        view_bottom = findViewById(R.id.view_bottom);
    }
    @Override
    protected void initData() {
        // This adapter is never attached; the one attached to the list view is the new adapter
        // that getDat builds around the loaded list.
        expandableListViewAdapter=new    ExpandableListViewAdapter(getActivity(),shopBeanList);
        JsonByVolley jsonByVolley = new JsonByVolley(getActivity());
        jsonByVolley.setCallback(ShoppingCartFragment.this);
        // Starts the cart request; the answer comes back through getDat because this fragment is
        // set as the callback.
        jsonByVolley.getJSONByVolley();
        epdablelistview.setGroupIndicator(null);
        btn_pay.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }
    /**
     * Called on a downward pull; ends the refresh animation and loads nothing.
     */
    public void onRefresh() {
        ptr.onRefreshComplete();
    }

    public void onLoad() {
        ptr.onRefreshComplete();
    }

    /**
     * A "cartid" message appends its value exactly as given, "+" appends it with a trailing comma,
     * and "-" removes the entry via cut. Any other message leaves CARTID alone but still copies it
     * into cartShopCartId.
     */
    public void onEventMainThread(PayForCartId  event) {
        if (event.getMsg().equals("cartid")) {
            CARTID = CARTID + event.getTemp();
        } else if (event.getMsg().equals("-")) {
            CARTID = cut(CARTID, event.getTemp());

        } else if (event.getMsg().equals("+")) {
            CARTID = CARTID + event.getTemp()+",";
        }
        cartShopCartId=CARTID;
    }
    /**
     * Unlike cart ids, any message other than "groupsum" or "-" appends the value with a comma,
     * the same as "+".
     */
    public void onEventMainThread(PayForProdectSum event) {
        if (event.getMsg().equals("groupsum")) {
            SUM = SUM + event.getTemp();
        } else if (event.getMsg().equals("-")) {
            SUM = cut(SUM, event.getTemp());

        } else if (event.getMsg().equals("+")) {
            SUM = SUM + event.getTemp()+",";
        }else{
            SUM = SUM + event.getTemp()+",";
        }
        cartShopProductSum=SUM;
    }
    /**
     * Follows the same message scheme as the quantity list; cartShopIsShare, mirrored below, is
     * the share list the pay button sends.
     */
    public void onEventMainThread(PayForIsShares event) {
        if (event.getMsg().equals("isshare")) {
            ISSHARES = ISSHARES + event.getTemp();
        } else if (event.getMsg().equals("-")) {
            ISSHARES = cut(ISSHARES, event.getTemp());

        } else if (event.getMsg().equals("+")) {
            ISSHARES = ISSHARES + event.getTemp()+",";
        }else{
            ISSHARES = ISSHARES + event.getTemp()+",";
        }
        cartShopIsShare=ISSHARES;
    }

    /**
     * The product id list is what pay and delete check for a trailing comma and what result 11
     * passes on to the order screen.
     */
    public void onEventMainThread(PayForProdectId event) {
        if (event.getMsg().equals("groupid")) {
           PRODUCTID = PRODUCTID + event.getTemp();
        } else if (event.getMsg().equals("-")) {
            PRODUCTID = cut(PRODUCTID, event.getTemp());
        } else if (event.getMsg().equals("+")) {
            PRODUCTID = PRODUCTID + event.getTemp()+",";
        }else{
            PRODUCTID = PRODUCTID + event.getTemp()+",";
        }
        cartShopProductid=PRODUCTID;
    }

    /**
     * "+" and "-" move the count by one and "groupadd" by the event's value. An unknown message
     * shows an error toast, yet the button text is still redrawn with the unchanged count.
     */
    public void onEventMainThread(PayForZongShu event) {
        if (event.getMsg().equals("+")) {
            ZONGSHU++;
        } else if (event.getMsg().equals("-")) {
            ZONGSHU--;
        } else if(event.getMsg().equals("groupadd")){
            ZONGSHU+=event.getTemp();
        }else{
            Toast.makeText(getActivity(), "总数出错", Toast.LENGTH_SHORT).show();
        }
        btn_pay.setText("结算("+ZONGSHU+")");
    }

    /**
     * Every message other than "-" adds the value. The label uses the absolute value with two
     * decimals, so 12.5 shows as 12.50 and a total that has gone negative shows without its sign.
     */
    public void onEventMainThread(PayForTotalMoney event) {
        if (event.getMsg().equals("+")) {
            ZONGJINE+=event.getTemp();
        } else if (event.getMsg().equals("-")) {
            ZONGJINE-=event.getTemp();
        }else{
            ZONGJINE+=event.getTemp();
        }
        tvtotal_money.setText("总金额:"+String.format("%.2f",Math.abs(ZONGJINE)));
    }

    /**
     * Keeps the select-all box in step with selections made on single rows; setChecked does not
     * fire the box's click listener, so the totals are not recomputed here.
     */
    public void onEventMainThread(CBoxAllChoose event) {
        cball_choose.setChecked(event.isB());
    }

    /**
     * Repeats the cart request from initData; after a successful delete this refreshes the list
     * that is shown.
     */
    private void initwidget() {
        expandableListViewAdapter=new    ExpandableListViewAdapter(getActivity(),shopBeanList);
        JsonByVolley jsonByVolley = new JsonByVolley(getActivity());
        jsonByVolley.setCallback(ShoppingCartFragment.this);
        jsonByVolley.getJSONByVolley();
        epdablelistview.setGroupIndicator(null);
        btn_pay.setOnClickListener(this);
        btn_back.setOnClickListener(this);


    }
    @Override
    public void getDat(List<ShopBean> mList) {
        cball_choose.setOnClickListener(this);
        shopBeanList =mList;
        // A freshly loaded list arrives unchecked, so the selection lists and their totals start again.
        PRODUCTID = SUM = CARTID = ISSHARES = "";
        ZONGSHU = 0;
        ZONGJINE = 0;
        btn_pay.setText("结算(0)");
        tvtotal_money.setText("总金额:0.00");
        if(shopBeanList.size()==0){
            ll_order_null.setVisibility(View.VISIBLE);
            epdablelistview.setVisibility(View.GONE);
            view_bottom.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
        }else{
            epdablelistview.setVisibility(View.VISIBLE);
            ll_order_null.setVisibility(View.GONE);
            view_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
        }

        expandableListViewAdapter=new    ExpandableListViewAdapter(getActivity(),shopBeanList);
        epdablelistview.setAdapter(expandableListViewAdapter);
        // Read right after setAdapter, while every group is still collapsed, so this is the number
        // of shops and the loop below expands each of them.
        int getCount= epdablelistview.getCount();
        for (int i = 0; i < getCount; i++) {
            epdablelistview.expandGroup(i);
        }
        epdablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(android.widget.ExpandableListView parent, View view, int i, long l) {
                // Returning true consumes the group click, so shops cannot be collapsed and their
                // goods stay visible.
                return true;
            }
        });
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()){
            // Edit mode swaps the pay button for the delete button and the edit label for the
            // finish label; tv_end switches back.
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
            case R.id.cball_choose:
                // Select-all recomputes from zero: allTrue adds every product to ZONGSHU, then for
                // each group index below setShopBeanNum() the ICountPriceImpl methods for price,
                // product id, quantity and cart id are called. Clearing the box unchecks every row
                // and leaves both totals at zero.
                ZONGJINE=0.00;
                ZONGSHU=0;
                if(cball_choose.isChecked()){
                    allTrue();
                    mICountPriceImpl = new ICountPriceImpl(expandableListViewAdapter);
                    for(int i=0;i<mICountPriceImpl.setShopBeanNum();i++){
                        mICountPriceImpl.setChooseShopBeanPrice(i);
                        mICountPriceImpl.setChooseShopBeanProductId(i);
                        mICountPriceImpl.setChooseShopBeanSum(i);
                        mICountPriceImpl.setChooseShopBeanCartId(i);
                    }
                }else{
                    allFalse();
                }
                btn_pay.setText("结算("+ZONGSHU+")");
                tvtotal_money.setText("总金额:"+String.format("%.2f",ZONGJINE));
                expandableListViewAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_pay:
                // An account whose bind flag is "0" is sent to SafePhoneActivity instead of
                // paying.
                if("0".equals(App.getInstance().getIsBind())){
                    startActivity(new Intent(getActivity(),SafePhoneActivity.class));
                }else{
                    if(ZONGSHU<=0){
                        ProgressDialogUtil.dismiss(this);
                        Toast.makeText(getActivity(), "亲，请选择好宝贝再结算哦！", Toast.LENGTH_SHORT).show();
                    }else{
                        if(cball_choose.isChecked()){
                            allTrue();
                            mICountPriceImpl = new ICountPriceImpl(expandableListViewAdapter);
                            // Each list starts as null and grows by string concatenation, so the
                            // result looks like "null101,202,"; substring(4, length-1) then gives
                            // "101,202", and the mirrored cart fields are set from it.
                            shopbeanProductid = shopBeanSum = shopBeanIsShare = null;
                            for(int i=0;i<mICountPriceImpl.setShopBeanNum();i++){
                                shopbeanProductid+=mICountPriceImpl.setChooseShopBeanProductId(i);
                                shopBeanSum+= mICountPriceImpl.setChooseShopBeanSum(i);
                                shopBeanIsShare+=mICountPriceImpl.setChooseShopBeanIsShares(i);
                            }
                            // the collected strings begin with "null", which substring(4) drops
                            PRODUCTID=shopbeanProductid.substring(4,shopbeanProductid.length()-1);
                            SUM=shopBeanSum.substring(4,shopBeanSum.length()-1);
                            ISSHARES=shopBeanIsShare.substring(4,shopBeanIsShare.length()-1);
                            cartShopProductid=PRODUCTID;
                            cartShopProductSum=SUM;
                            cartShopIsShare=ISSHARES;
                        }else{
                            // SUM holds each quantity as it was when ticked: send the ones shown now (+/- after a tick)
                            SUM = "";
                            // Walks the selected ids in their PRODUCTID order and, for each, takes
                            // the quantity now shown on a checked product with that id, so SUM and
                            // PRODUCTID stay aligned pair by pair.
                            for (String p : PRODUCTID.split(","))
                                for (ShopBean s : shopBeanList) for (GoodsBean g : s.getProductList())
                                    if (g.getChecked() && p.equals(g.getProductId())) SUM += g.getNum() + ",";
                            allFalse();
                        }
                        System.out.println("201607141329------"+PRODUCTID);
                        System.out.println("201607141329------"+SUM);
                        // The list built from events ends in a comma, while the select-all path
                        // has already dropped it. Trimming the last character of SUM and
                        // cartShopIsShare as well assumes both lists end in a comma too, which the
                        // rebuilt SUM above does. Example: "101,202," becomes "101,202".
                        if(PRODUCTID.endsWith(",")){
                            // Result code 11 makes successHandle open the order screen with the
                            // returned bean.
                            HomeModule.getInstance().forthwithBuy(new  BaseFragment.ResultHandler(11), PRODUCTID.substring(0,PRODUCTID.length()-1),
                                    SUM.substring(0,SUM.length()-1),cartShopIsShare.substring(0,cartShopIsShare.length()-1));
                        }else{
                            HomeModule.getInstance().forthwithBuy(new  BaseFragment.ResultHandler(11),PRODUCTID,SUM, cartShopIsShare);
                        }
                    }
                }
                break;
            case R.id.btn_delete:
                    // Delete uses the same count check and the same null-prefix trimming as pay,
                    // but also gathers cart ids, because deleteCartItem works on cart entries
                    // rather than products.
                    if(ZONGSHU<=0){
                        ProgressDialogUtil.dismiss(this);
                        Toast.makeText(getActivity(), "亲，请选择好宝贝再删除哦！", Toast.LENGTH_SHORT).show();
                    }else{
                        if(cball_choose.isChecked()){
                            allTrue();
                            mICountPriceImpl = new ICountPriceImpl(expandableListViewAdapter);
                            shopbeanProductid = shopBeanSum = shopBeanCartid = shopBeanIsShare = null;
                            for(int i=0;i<mICountPriceImpl.setShopBeanNum();i++){
                                shopbeanProductid+=mICountPriceImpl.setChooseShopBeanProductId(i);
                                shopBeanSum+= mICountPriceImpl.setChooseShopBeanSum(i);
                                shopBeanCartid+=mICountPriceImpl.setChooseShopBeanCartId(i);
                                shopBeanIsShare+=mICountPriceImpl.setChooseShopBeanIsShares(i);
                            }
                            PRODUCTID=shopbeanProductid.substring(4,shopbeanProductid.length()-1);
                            SUM=shopBeanSum.substring(4,shopBeanSum.length()-1);
                            CARTID=shopBeanCartid.substring(4,shopBeanCartid.length()-1);
                            ISSHARES=shopBeanIsShare.substring(4,shopBeanIsShare.length()-1);
                            cartShopProductid=PRODUCTID;
                            cartShopProductSum=SUM;
                            cartShopCartId=CARTID;
                            cartShopIsShare=ISSHARES;
                        }else{
                            allFalse();
                        }
                        // As with pay, a comma-terminated list from events is trimmed before
                        // sending; result code 18 triggers the success branch that reloads the
                        // cart.
                        if(CARTID.endsWith(",")){
                            HomeModule.getInstance().deleteCartItem(new  BaseFragment.ResultHandler(18),CARTID.substring(0,CARTID.length()-1));
                        }else{
                            HomeModule.getInstance().deleteCartItem(new  BaseFragment.ResultHandler(18),CARTID);
                        }

                    }
                break;
            default:
                break;
        }
    }

    /**
     * Checks every shop and every product in the adapter's list and sets each shop's species count
     * to its product total. Each product also adds one to ZONGSHU, so shops holding 2 and 3 goods
     * raise it by 5; a caller that wants a fresh count must zero it first.
     */
    public void allTrue(){
        for(int i=0;i<expandableListViewAdapter.getmList().size();i++){
            expandableListViewAdapter.getmList().get(i).setIsChecked(true);
            expandableListViewAdapter.getmList().get(i).setGoodsspecies(expandableListViewAdapter.getmList().get(i).getProductList().size());
           ZONGSHU+= expandableListViewAdapter.getmList().get(i).getProductList().size();
            for(int j=0;j<expandableListViewAdapter.getmList().get(i).getProductList().size();j++){
                expandableListViewAdapter.getmList().get(i).getProductList().get(j).setIsChecked(true);
            }
        }
    }
    private String shopbeanProductid;
    private String shopBeanCartid;
    /**
     * Unchecks every shop and product and sets each species count to zero; the count, money total
     * and id lists are left as they are.
     */
    public void allFalse(){
        for(int i=0;i<expandableListViewAdapter.getmList().size();i++){
            expandableListViewAdapter.getmList().get(i).setIsChecked(false);
            expandableListViewAdapter.getmList().get(i).setGoodsspecies(0);
            for(int j=0;j<expandableListViewAdapter.getmList().get(i).getProductList().size();j++){
                expandableListViewAdapter.getmList().get(i).getProductList().get(j).setIsChecked(false);
            }
        }
    }
    private List<ShopBean> shopBeanList;
    private ICountPriceImpl mICountPriceImpl;
    private View view_bottom;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        expandableListViewAdapter=new    ExpandableListViewAdapter(getActivity(),shopBeanList);
        JsonByVolley jsonByVolley = new JsonByVolley(getActivity());
        jsonByVolley.setCallback(ShoppingCartFragment.this);
        jsonByVolley.getJSONByVolley();
        epdablelistview.setGroupIndicator(null);
        btn_pay.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // Scrolls the pull-to-refresh content to 20 pixels down on each resume.
        ptrRefreshableView.smoothScrollTo(0,20);

        ShopBean shopBean=new ShopBean();
        shopBean.setGroup_productid("");
        shopBean.setGroup_sum("");
        cartShopProductid="";
        cartShopProductSum="";
        initwidget();
        cball_choose.setChecked(false);
        ZONGJINE=0.00;
        tvtotal_money.setText("总金额:0.00");

    }
    @Override
    public void onPause() {
        super.onPause();
        // Once unregistered, any selection event posted while the fragment is paused never reaches
        // it, so the totals can lag until the next load resets them.
        EventBus.getDefault().unregister(this);
    }
    private String shopBeanIsShare;
    private String shopBeanSum;

    /**
     * Instance copies of the static lists; the event handlers and the select-all paths keep them
     * equal to the static fields, and the pay call reads its share list from cartShopIsShare.
     */
    private String cartShopProductid = "";
    private String cartShopProductSum = "";
    private String cartShopCartId = "";
    private String cartShopIsShare = "";

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Every success ends the pull-to-refresh indicator first, whatever the request was.
        ptr.onRefreshComplete();
        switch (netNum){
            // Checkout: the returned bean and the product ids that were sent are passed to
            // PayOrderCartActivity.
            case 11:
                ProgressDialogUtil.dismiss(this);
                forthwithBuyShopBean=(ForthwithBuyShopBean) obj;
                Intent intent = new Intent(getActivity(), PayOrderCartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",forthwithBuyShopBean);
                intent.putExtras(bundle);
                intent.putExtra("productId",PRODUCTID);
                startActivity(intent);
                break;
            case 10:
                ProgressDialogUtil.dismiss(this);
                // First page of recommendations: replaces the grid data and puts the grid's layout
                // into the products area.
                hometownBeanList= (List<HometownBean>) obj;
                videoShopAdapter.setList(hometownBeanList);
                ll_products_area.addView(layout_gridviewextend);
                ptr.onRefreshComplete();
                break;
            case 12:
                ProgressDialogUtil.dismiss(this);
                hometownBeanList1= (List<HometownBean>) obj;
                // A later page is added to the existing list, which must already have been filled
                // by result 10 or the handler.
                hometownBeanList.addAll(hometownBeanList1);
                videoShopAdapter.setList(hometownBeanList);
                ptr.onRefreshComplete();
                break;
            case 18:
                // After a delete, the finish label is hidden and the cart is requested again, and
                // getDat then clears the selection state.
                ProgressDialogUtil.dismiss(this);
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                tv_end.setVisibility(View.GONE);
                initwidget();
                break;

            default:
                break;
        }
    }
}
