/*
 * Lists live rooms in a pull-to-refresh grid above a block of recommended products, and opens the
 * room the user taps. On creation it wires the views, asks whether the user may broadcast (only
 * when a token is present), and requests the first page of rooms and the product list; onResume
 * requests page one again. Each HomeModule request carries a ResultHandler with an integer code,
 * and successHandle switches on that code: 1 for room pages, 2 for one room's details, 3 for
 * broadcast access, SHOP_CART_NUM for the cart badge and GET_VIDEO_SHOP_SUCCESS for products.
 * pageNum is shared by the refresh and load methods and the reply handler, which uses it to choose
 * between clearing and appending.
 */
package hongbao.app.activity.ingActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.AddPopWindowActivity;
import hongbao.app.activity.shopCart.activity.ShopCartNewActivity;
import hongbao.app.adapter.IngNoticeAdapter;
import hongbao.app.adapter.LiveListAdapter;
import hongbao.app.bean.LiveRoomListBean;
import hongbao.app.bean.LiveRoomViewBean;
import hongbao.app.ing.entertainment.activity.AudienceActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshScrollView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.autofitTextView.AutofitTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for room-list pages; successHandle matches it through the literal case 1.
     */
    private static int GETVIEWLIST = 1;
    private GridViewExtend chat_room_grid_view;
    private List<Map<String, Object>> data_list;
    /**
     * Parallel to iconName: getData loops over icon.length and indexes iconName with the same i,
     * so iconName needs at least as many entries.
     */
    private int icon[] = {R.drawable.default_img, R.drawable.default_img, R.drawable.default_img, R.drawable.default_img,
            R.drawable.default_img, R.drawable.default_img, R.drawable.default_img, R.drawable.default_img};
    private String iconName[] = {"王子谢霆锋", "花果山大师兄", "高老庄二师兄", "草原董小姐", "游戏王子", "水仙", "睡神", "天籁之音"};
    private SimpleAdapter sim_adapter;
    private PullToRefreshScrollView ptr;
    private ScrollView ptrRefreshableView;
    private LiveListAdapter liveListAdapter;
    private ImageView img_add, iv_my_like_ing, iv_ing_end, iv_shopping_cart;
    private ImageView iv_back;
    private GridViewExtend gridView_extend;
    private View layout_gridviewextend;
    private LinearLayout ll_ing_end, ll_products_area;
    private List<LiveRoomListBean> hometownBeanList;
    private IngNoticeAdapter videoShopAdapter;
    private String activity_id;
    private AutofitTextView aftv_group_num_cart;
    private String id, isBroadcast, chatroomId, idLiveDel, shopCartNum;
    /**
     * Holds every room page received since the last page-one reply; after each reply the field
     * list is pointed at it, so grid clicks index the accumulated rooms.
     */
    private List<LiveRoomListBean> liveRoomListBean = new ArrayList<>();
    /**
     * Passed as the media_type and decode_type extras when a room opens in NEVideoPlayerActivity
     * without a token.
     */
    private String mediaType = "livestream";
    private String decodeType = "software";
    private List<LiveRoomListBean> list;
    private static final int GET_VIDEO_SHOP_SUCCESS = 13;
    /**
     * Page requested next or most recently; pageCount is the page size sent with every list
     * request.
     */
    int pageNum = 1;
    int pageCount = 10;
    public static final int SHOP_CART_NUM = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_rooms);
        initView();
        initData();
    }

    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleNames("", "直播厅", "");
        if (!TextUtils.isEmpty(App.getInstance().getToken())) {
            // The reply comes back under code 3 as "0" or "1" and decides whether the my-live
            // button is shown.
            HomeModule.getInstance().liveroomAccess(new ResultHandler(3));
        }

        iv_my_like_ing = (ImageView) findViewById(R.id.iv_my_like_ing);

        ptr = (PullToRefreshScrollView) findViewById(R.id.ptr);
        ptrRefreshableView = ptr.getRefreshableView();
        ptrRefreshableView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        // BOTH lets the list be pulled in either direction: a pull down calls onRefresh and a pull
        // up calls onLoad.
        ptr.setMode(PullToRefreshScrollView.Mode.BOTH);
        ptr.setOnRefreshListener(new PullToRefreshScrollView.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                onLoad();
            }
        });
        iv_my_like_ing.setOnClickListener(this);

        chat_room_grid_view = (GridViewExtend) findViewById(R.id.chat_room_grid_view);
        data_list = new ArrayList<Map<String, Object>>();
        // Fills data_list before sim_adapter wraps it; the grid itself is given liveListAdapter
        // below, which successHandle fills from network pages.
        getData();
        String[] from = {"image", "text"};
        sim_adapter = new SimpleAdapter(this, data_list, R.layout.chat_room_grid_view_item, from,
                new int[]{R.id.image, R.id.text});
        liveListAdapter = new LiveListAdapter(this, chat_room_grid_view);
        chat_room_grid_view.setAdapter(liveListAdapter);

        chat_room_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a token, the stream opens directly in the player. With a token, it goes
                // through joinRoom, which needs a chat room id. position indexes the rooms
                // received so far.
                if (App.getInstance().getToken().isEmpty()) {
                    Intent intent = new Intent(ChatRoomsActivity.this, NEVideoPlayerActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("media_type", mediaType);
                    intent.putExtra("decode_type", decodeType);
                    intent.putExtra("videoPath", list.get(position).getRtmpPullUrl());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("pic", list.get(position).getPic());
                    startActivity(intent);
                } else {
                    // joinRoom shows a toast instead of opening the room when the chat room id is
                    // empty.
                    joinRoom(list.get(position).getChatroomId(), list.get(position).getRtmpPullUrl(),
                            list.get(position).getId(), list.get(position).getActivity_id(), list.get(position).getTitle(), list.get(position).getPic());
                }
            }
        });
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatRoomsActivity.this, ShopCartNewActivity.class));
            }
        });
        img_add = (ImageView) findViewById(R.id.iv_right);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatRoomsActivity.this, AddPopWindowActivity.class));
            }
        });
        iv_ing_end = (ImageView) findViewById(R.id.iv_ing_end);
        ll_ing_end = (LinearLayout) findViewById(R.id.ll_ing_end);


        //推荐商品(显示适配器)
        ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
        // Inflated without a parent; it is attached to ll_products_area only when the product
        // reply arrives in successHandle.
        layout_gridviewextend = getLayoutInflater().inflate(R.layout.layout_gridviewextend, null);
        gridView_extend = (GridViewExtend) layout_gridviewextend.findViewById(R.id.gridView_extend);
        // A single column, so recommended products appear one per row.
        gridView_extend.setNumColumns(1);
        videoShopAdapter = new IngNoticeAdapter(this);
        gridView_extend.setAdapter(videoShopAdapter);

        aftv_group_num_cart = (AutofitTextView) findViewById(R.id.aftv_group_num_cart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground, the room list is reloaded from page
        // one.
        onRefresh();
    }

    public void onRefresh() {
        // onRefresh starts again from page one, and onLoad requests the next page.
        pageNum = 1;
        HomeModule.getInstance().myLivingList(new ResultHandler(GETVIEWLIST), pageNum, pageCount);
    }

    public void onLoad() {
        // pageNum is advanced before sending, so when the reply arrives the handler sees the
        // number of the page being loaded and appends it.
        pageNum++;
        HomeModule.getInstance().myLivingList(new ResultHandler(GETVIEWLIST), pageNum, pageCount);
    }

    public void initData() {
        // Uses the field's starting value of 1, so the first reply clears liveRoomListBean before
        // adding.
        HomeModule.getInstance().myLivingList(new ResultHandler(GETVIEWLIST), pageNum, pageCount);
        HomeModule.getInstance().tvPlanList(new ResultHandler(GET_VIDEO_SHOP_SUCCESS));
    }

    /**
     * Appends eight image/text maps whose keys match the from array given to sim_adapter; each
     * call adds eight more to the same list.
     */
    public List<Map<String, Object>> getData() {
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_like_ing:
                startActivity(new Intent(ChatRoomsActivity.this, MyIngActivity.class));
                break;
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case 1:
                ProgressDialogUtil.dismiss(this);
                // liveRoomListBean holds every page since the last refresh, and the adapter
                // shows it.
                list = (List<LiveRoomListBean>) obj;
                // Example with pageCount 10: after two pages the accumulated list holds 20 rooms,
                // and a refresh reply of 10 leaves 10.
                if (pageNum == 1) {
                    liveRoomListBean.clear();
                }
                liveRoomListBean.addAll(list);
                list = liveRoomListBean;
                liveListAdapter.setList(list);
                // The loop keeps only the last room's values, so id and activity_id end up as
                // those of the final room in the accumulated list; case 2 passes this activity_id
                // to joinRoom.
                for (int i = 0; i < list.size(); i++) {
                    id = list.get(i).getId();
                    activity_id = list.get(i).getActivity_id();
                }
                // An empty list shows the ended-live image and block in place of the rooms.
                if (list.size() > 0) {
                    iv_ing_end.setVisibility(View.GONE);
                    ll_ing_end.setVisibility(View.GONE);
                } else {
                    iv_ing_end.setVisibility(View.VISIBLE);
                    ll_ing_end.setVisibility(View.VISIBLE);
                }
                // Stops the pull indicator for both refresh and load, since both use this code.
                ptr.onRefreshComplete();
                break;
            case 2:
                ProgressDialogUtil.dismiss(this);
                LiveRoomViewBean liveRoomViewBean = (LiveRoomViewBean) obj;
                // Also stores the room id in App.idLiveDel before joining with this room's own
                // stream URL, title and picture.
                chatroomId = liveRoomViewBean.getChatroomId();
                idLiveDel = liveRoomViewBean.getId();
                App.getInstance().idLiveDel = idLiveDel;
                joinRoom(chatroomId, liveRoomViewBean.getRtmpPullUrl(), liveRoomViewBean.getId(),
                        activity_id, liveRoomViewBean.getTitle(), liveRoomViewBean.getPic());
                break;
            case 3:
                ProgressDialogUtil.dismiss(this);
                isBroadcast = (String) obj;
                // Any value other than "0" or "1" leaves the button's visibility unchanged.
                if ("0".equals(isBroadcast)) {
                    iv_my_like_ing.setVisibility(View.GONE);
                } else if ("1".equals(isBroadcast)) {
                    iv_my_like_ing.setVisibility(View.VISIBLE);
                }
                break;
            case SHOP_CART_NUM:
                ProgressDialogUtil.dismiss(this);
                shopCartNum = (String) obj;
                setRedNum(aftv_group_num_cart, shopCartNum);
                break;
            case GET_VIDEO_SHOP_SUCCESS:
                ProgressDialogUtil.dismiss(this);
                System.out.println("201608241757-----" + obj);
                // The product reply is read as a list of LiveRoomListBean and handed to the
                // single-column adapter.
                hometownBeanList = (List<LiveRoomListBean>) obj;
                videoShopAdapter.setList(hometownBeanList);
                // Attaches the product block that initView inflated without a parent.
                ll_products_area.addView(layout_gridviewextend);
                break;
        }
    }

    /*设置购物车上标记数量*/
    public void setRedNum(AutofitTextView textView, String numStr) {
        // Stays 0 when numStr is null or not an integer, because parseInt throws
        // NumberFormatException and it is caught; the badge is then hidden.
        int num = 0;
        try {
            num = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (textView != null) {
            // Examples: "0" or "-3" hide the badge, "5" shows "5", and "120" shows "···" because
            // it exceeds 99.
            if (num <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                if (num > 99) {
                    textView.setText("···");
                } else {
                    textView.setText("" + num);
                }
            }
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // Every failed request, whatever its code, dismisses the progress dialog and passes the
        // error to checkError.
        ProgressDialogUtil.dismiss(this);
        // The cast assumes failures always arrive as a VolleyError; any other type would throw
        // ClassCastException here.
        VolleyError error = (VolleyError) obj;
        checkError(error);
    }


    private void joinRoom(String chatroomId, String url, String id, String activityId, String title, String pic) {
        // TextUtils.isEmpty is true for both null and "", so either value only shows the toast and
        // opens nothing.
        if (TextUtils.isEmpty(chatroomId)) {
            Toast.makeText(this, "房间号不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            AudienceActivity.start(this, chatroomId, url, id,
                    activityId, title, pic);
        }

    }
}
