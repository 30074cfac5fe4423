/*
 * Shows a paged grid of live rooms and opens the selected room, fetching each piece of data
 * through HomeModule with a ResultHandler whose number picks the matching case in successHandle.
 * Pull-to-refresh drives paging: onRefresh and onLoad set pageNum, and the list response either
 * replaces or extends liveRoomListBean, which the grid adapter shows. A tapped room opens the
 * plain player for users without a token, or goes through joinRoom to the audience screen for
 * logged-in users. Other responses set the visibility of the my-live icon (3), the cart badge (4)
 * and a shop grid added to the products area (13).
 */
package hongbao.app.activity.ingActivity;

import android.content.Intent;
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
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.groupActivity.AddPopWindowActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.shopCart.activity.ShopCartNewActivity;
import hongbao.app.adapter.LiveListAdapter;
import hongbao.app.adapter.VideoShopAdapter;
import hongbao.app.bean.HometownBean;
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

/**
 * 直播首页（主页面）
 */

public class ChatRoomsFragment extends BaseFragment implements View.OnClickListener {
    private PullToRefreshScrollView ptr;
    private ScrollView ptrRefreshableView;
    /**
     * Page to request next, starting at 1; onRefresh resets it to 1, onLoad increments it, and
     * successHandle clears the accumulated rooms only when it is 1.
     */
    int pageNum = 1;
    /**
     * Rooms requested per page, sent with every list request.
     */
    int pageCount = 10;
    private GridViewExtend chat_room_grid_view;
    private AutofitTextView aftv_group_num_cart;
    private List<Map<String, Object>> data_list;
    private SimpleAdapter sim_adapter;
    private LiveListAdapter liveListAdapter;
    /**
     * After a list response this points at liveRoomListBean, so grid click positions index every
     * room loaded since the last refresh.
     */
    private List<LiveRoomListBean> list;
    private GridViewExtend gridView_extend;
    private ImageView iv_shopping_cart;
    private List<LiveRoomListBean> liveRoomListBean = new ArrayList<>();

    private String id;
    private String activity_id;
    private ImageView img_add;
    private String chatroomId;
    private ImageView iv_my_like_ing;
    private String isBroadcast;
    private ImageView iv_ing_end;
    private LinearLayout ll_ing_end;
    private String idLiveDel;
    /**
     * Request number for the live room list; it matches case 1 in successHandle.
     */
    private static int GETVIEWLIST = 1;
    private LinearLayout ll_products_area;
    private List<HometownBean> hometownBeanList;
    private VideoShopAdapter videoShopAdapter;
    private View layout_gridviewextend;
    private String shopCartNum;
    /**
     * Request number for the cart count; it matches case 4 in successHandle.
     */
    public static final int SHOP_CART_NUM = 4 ;
    /**
     * Matches case 13 in successHandle, which fills the shop grid.
     */
    private static final int GET_VIDEO_SHOP_SUCCESS = 13;

    @Override
    public int getLayoutId() {
        return R.layout.chat_rooms;
    }

    /**
     * Parallel to iconName by index; getData pairs icon[i] with iconName[i], so both arrays need
     * the same length, eight here.
     */
    private int[] icon = {R.drawable.default_img, R.drawable.default_img, R.drawable.default_img, R.drawable.default_img, R.drawable.default_img, R.drawable.default_img, R.drawable.default_img, R.drawable.default_img};
    private String[] iconName = {"王子谢霆锋", "花果山大师兄", "高老庄二师兄", "草原董小姐", "游戏王子", "水仙", "睡神", "天籁之音"};
    /**
     * decodeType and mediaType are only sent as extras to the player opened for users without a
     * token.
     */
    private String decodeType = "software";
    private String mediaType = "livestream";

    @Override
    protected void initView(View rootView) {
        // The broadcaster check runs only for a logged-in user; its answer arrives as case 3.
        if (!TextUtils.isEmpty(App.getInstance().getToken())) {
            HomeModule.getInstance().liveroomAccess(new ResultHandler(3));
        }
        setTitleNames("", "直播厅", "");
        iv_my_like_ing = (ImageView) findViewById(R.id.iv_my_like_ing);
        ptr = (PullToRefreshScrollView) findViewById(R.id.ptr);
        ptrRefreshableView = ptr.getRefreshableView();
        ptrRefreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH enables both gestures: pull down resets to page 1, and pull up requests the next
        // page.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ChatRoomsFragment.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ChatRoomsFragment.this.onLoad();
            }

        });
        iv_my_like_ing.setOnClickListener(this);
        chat_room_grid_view = (GridViewExtend) findViewById(R.id.chat_room_grid_view);
        // data_list has to exist before getData appends to it.
        data_list = new ArrayList<Map<String, Object>>();
        getData();
        // 新建适配器
        String[] from = {"image", "text"};
        int[] to = {R.id.image, R.id.text};
        // SimpleAdapter copies each map's "image" and "text" values into R.id.image and R.id.text
        // of every item view.
        sim_adapter = new SimpleAdapter(getContext(), data_list, R.layout.chat_room_grid_view_item, from, to);
        // 配置适配器
        liveListAdapter = new LiveListAdapter(getContext(), chat_room_grid_view);
        chat_room_grid_view.setAdapter(liveListAdapter);
        chat_room_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty token opens the plain player with the room and its pull URL but no chat
                // room. A logged-in user joins the chat room. position indexes list, the latest response
                // the adapter shows.
                if (App.getInstance().getToken().isEmpty()) {
                    Intent intent = new Intent(getActivity(), NEVideoPlayerActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("media_type", mediaType);
                    intent.putExtra("decode_type", decodeType);
                    intent.putExtra("videoPath", list.get(position).getRtmpPullUrl());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("pic", list.get(position).getPic());
                    startActivity(intent);
                } else {
                    joinRoom(list.get(position).getChatroomId(), list.get(position).getRtmpPullUrl(), list.get(position).getId(), list.get(position).getActivity_id(), list.get(position).getTitle(), list.get(position).getPic());
                }
            }
        });

        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShopCartNewActivity.class));
            }
        });
        img_add = (ImageView) rootView.findViewById(R.id.iv_right);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddPopWindowActivity.class));
            }
        });
        iv_ing_end = (ImageView) rootView.findViewById(R.id.iv_ing_end);
        ll_ing_end = (LinearLayout) rootView.findViewById(R.id.ll_ing_end);

        ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
        // Inflated with no parent; successHandle attaches it to ll_products_area only when the
        // shop list arrives.
        layout_gridviewextend = this.getActivity().getLayoutInflater().inflate(R.layout.layout_gridviewextend, null);
        gridView_extend = (GridViewExtend) layout_gridviewextend.findViewById(R.id.gridView_extend);
        videoShopAdapter = new VideoShopAdapter(getActivity());
        gridView_extend.setAdapter(videoShopAdapter);
        gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any exception here, such as hometownBeanList still being null before case 13 has
                // run, is printed and no screen opens.
                try {
                    Intent intent = new Intent(getActivity(), RoarDetailsActivity.class);
                    intent.putExtra("id", hometownBeanList.get(i).getId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        aftv_group_num_cart = (AutofitTextView) findViewById(R.id.aftv_group_num_cart);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requested on every resume, so the badge updates after returning from the cart;
        // without a token the badge keeps its last state.
        if (!TextUtils.isEmpty(App.getInstance().getToken())) {
            HomeModule.getInstance().shopCartNum(new ResultHandler(SHOP_CART_NUM));
        }
    }

    //加载数据
    @Override
    protected void initData() {
        // First load requests page 1 with pageCount rooms; the answer arrives as case 1.
        HomeModule.getInstance().myLivingList(new ResultHandler(GETVIEWLIST), pageNum, pageCount);
    }

    /**
     * Each call appends another eight maps to data_list without clearing it, so a second call
     * would double the entries.
     */
    public List<Map<String, Object>> getData() {
        //cion和iconName的长度是相同的，这里任选其一都可以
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
                startActivity(new Intent(getContext(), MyIngActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Pull-down restarts at page 1, so the response in successHandle replaces the loaded rooms
     * rather than extending them.
     */
    public void onRefresh() {
        pageNum = 1;
        HomeModule.getInstance().myLivingList(new ResultHandler(GETVIEWLIST), pageNum, pageCount);

    }

    /**
     * pageNum is raised before the request, so the response sees a value above 1 and is appended;
     * after pages 1 and 2 of ten rooms each, the grid holds 20.
     */
    public void onLoad() {
        pageNum++;
        HomeModule.getInstance().myLivingList(new ResultHandler(GETVIEWLIST), pageNum, pageCount);

    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case 1:// 获取视频列表观看数据
                ProgressDialogUtil.dismiss(this);
                // liveRoomListBean holds every page since the last refresh, and the adapter
                // shows it.
                list = (List<LiveRoomListBean>) obj;
                // Compares against pageNum at the time the response arrives, so a page-1 response
                // clears the earlier rooms first.
                if (pageNum == 1) {
                    liveRoomListBean.clear();
                }
                liveRoomListBean.addAll(list);
                list = liveRoomListBean;
                liveListAdapter.setList(list);
                // The loop keeps overwriting id and activity_id, so afterwards they hold the last
                // room's values; case 2 passes that activity_id to joinRoom.
                for (int i = 0; i < list.size(); i++) {
                    id = list.get(i).getId();
                    activity_id = list.get(i).getActivity_id();
                }
                // An empty result shows the end views; any room hides them.
                if (list.size() > 0) {
                    iv_ing_end.setVisibility(View.GONE);
                    ll_ing_end.setVisibility(View.GONE);
                } else {
                    iv_ing_end.setVisibility(View.VISIBLE);
                    ll_ing_end.setVisibility(View.VISIBLE);
                }
                // Stops the pull indicator on both the refresh and the load-more path.
                ptr.onRefreshComplete();
                break;
            case 2://获取视频参数
                ProgressDialogUtil.dismiss(this);
                LiveRoomViewBean liveRoomViewBean = (LiveRoomViewBean) obj;
                chatroomId = liveRoomViewBean.getChatroomId();

                // The room id is also stored on the App instance, where other screens can read it.
                idLiveDel = liveRoomViewBean.getId();
                App.getInstance().idLiveDel = idLiveDel;
                joinRoom(chatroomId, liveRoomViewBean.getRtmpPullUrl(), liveRoomViewBean.getId(), activity_id, liveRoomViewBean.getTitle(), liveRoomViewBean.getPic());
                break;
            case 3:
                //检查主播
                ProgressDialogUtil.dismiss(this);
                isBroadcast = (String) obj;
                // "0" hides the my-live icon and "1" shows it; any other value leaves it
                // unchanged.
                if ("0".equals(isBroadcast)) {
                    iv_my_like_ing.setVisibility(View.GONE);
                } else if ("1".equals(isBroadcast)) {
                    iv_my_like_ing.setVisibility(View.VISIBLE);
                }
                break;
            case 4://购物车数量
                ProgressDialogUtil.dismiss(this);
                shopCartNum = (String) obj;
                setRedNum(aftv_group_num_cart,shopCartNum);
                break;
            case 13:
                /*视频看店*/
                ProgressDialogUtil.dismiss(this);
                hometownBeanList = (List<HometownBean>) obj;
                videoShopAdapter.setList(hometownBeanList);
                // Attaches the inflated shop grid below the products area once the list is set.
                ll_products_area.addView(layout_gridviewextend);
                break;
            default:
                break;
        }
    }

    //数字角标
    public void setRedNum(AutofitTextView aftv_group_num_cart, String spareMun) {
        // A null or non-numeric count makes parseInt throw, leaving num at 0, so the badge is
        // hidden; "5" shows 5, "120" shows "···", "0" hides it.
        int num = 0;
        try {
            num = Integer.parseInt(spareMun);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (aftv_group_num_cart != null) {
            if (num <= 0) {
                aftv_group_num_cart.setVisibility(View.GONE);
            } else {
                aftv_group_num_cart.setVisibility(View.VISIBLE);

                if (num > 99) {
                    aftv_group_num_cart.setText("···");
                } else {
                    aftv_group_num_cart.setText(num + "");
                }
            }
        }
    }


    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // The failure path for every request number dismisses the progress dialog and stops the
        // pull indicator before checkError reports the error.
        ProgressDialogUtil.dismiss(this);
        ptr.onRefreshComplete();
        VolleyError error = (VolleyError) obj;
        checkError(error);
    }

    private void joinRoom(String chatroomId1, String url1, String id1, String activity_id1, String
            title1, String pic) {
        // A null or empty chat room id shows a toast and returns without starting the audience
        // screen.
        if (TextUtils.isEmpty(chatroomId1)) {
            Toast.makeText(getContext(), "房间号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        AudienceActivity.start(getContext(), chatroomId1, url1, id1, activity_id1, title1, pic);

    }
}
