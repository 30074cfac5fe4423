/*
 * Shows a two-pane screen: a left list of regions loaded through HomeModule, a right list of the
 * selected region's communities, a cart badge and shortcut buttons. initView wires the views and
 * adapters and then calls initData, which requests the region list. Each network reply comes back
 * through a ResultHandler tagged with a request code and lands in successHandle or faieldHandle,
 * which switch on that code. The region reply uses currentPosition to pick a region and starts a
 * second request for that region's communities, whose reply fills the right-hand adapter.
 * currentPosition and the two bean lists are shared with the click listeners, which read them to
 * build intents for the next screens.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.houActivity.PlatsFoodChinaListActivity;
import hongbao.app.activity.shopCart.activity.ShopCartNewActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.adapter.MallCommunityAdapter;
import hongbao.app.adapter.MallMoreCommunityAdapter;
import hongbao.app.adapter.RegionCommunityAdapter;
import hongbao.app.bean.CommunityBean;
import hongbao.app.bean.RegionCommunityBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.autofitTextView.AutofitTextView;

import java.util.List;

public class InterestedCommunityFragment extends BaseFragment
{
    /**
     * Communities of the selected region from the latest GET_COMMUNITY_DATA reply. It stays null
     * until the first such reply arrives, and the right-hand list's click listener indexes it by
     * row position.
     */
    private List<CommunityBean> otherCommunityBeanList;

    /**
     * Request codes given to ResultHandler so successHandle and faieldHandle can tell which reply
     * arrived; SHOP_CART_NUM (3) is declared further down in the same set.
     */
    private final static int ADD_ATTENTION = 1;

    private final static int GET_COMMUNITY_DATA = 2;

    private final static int GET_TOTAL_DATA = 0;

    private ListView lv_total_area, lv_interest;

    private RegionCommunityAdapter regionCommunityAdapter;

    private List<RegionCommunityBean> regionCommunityBeanList;

    /**
     * Index into regionCommunityBeanList of the selected region. It starts at 0 so the first
     * region is shown before any tap, and the left list's click listener updates it.
     */
    private int currentPosition = 0;

    private MallCommunityAdapter communityAdapter;

    private MallMoreCommunityAdapter moreCommunityAdapter;

    // 列表类型：1 使用 communityAdapter，2 使用 moreCommunityAdapter
    private String type = "2";

    /**
     * Runs for every successful request made with a ResultHandler. The object's runtime type
     * depends on the code, so each cast must match what the matching HomeModule call delivers. The
     * progress dialog is dismissed after the switch whatever the code.
     */
    @Override
    protected void successHandle(Object object, int resultcode) {
        switch (resultcode) {
            case GET_TOTAL_DATA:
                setRegionCommunityDefaylt((List<RegionCommunityBean>) object);
                break;
            case GET_COMMUNITY_DATA:
                setRegionCommunityOteher((List<CommunityBean>) object);
                break;
            case ADD_ATTENTION:
                // The subscribe reply is compared as text with "10000"; any other value shows no
                // message.
                if ("10000".equals((object.toString())))
                    App.sendToastMessage("订阅成功");
                break;
            // Dismisses the dialog, stores the count and redraws the badge, then falls into
            // default, which only breaks.
            case SHOP_CART_NUM:
                ProgressDialogUtil.dismiss(InterestedCommunityFragment.this);
                shopCartNum = (String) object;
                setRedNum(aftv_group_num_cart, shopCartNum);
            default:
                break;
        }
        ProgressDialogUtil.dismiss(InterestedCommunityFragment.this);

    }

    /**
     * Failure counterpart: the object is cast to VolleyError for checkError, and the dialog is
     * dismissed so it does not stay up after an error.
     */
    @Override
    protected void faieldHandle(Object object, int resultcode) {
        super.faieldHandle(object, resultcode);
        VolleyError error = (VolleyError) object;
        checkError(error);
        ProgressDialogUtil.dismiss(InterestedCommunityFragment.this);
    }

    private String shopCartNum;

    private AutofitTextView aftv_group_num_cart;

    public static final int SHOP_CART_NUM = 3;

    /**
     * Parses the count and hides the badge at zero or below. Example: "5" shows 5; "abc" or null
     * makes parseInt throw NumberFormatException, red_num stays 0 and the badge is hidden. A null
     * view is ignored.
     */
    public void setRedNum(AutofitTextView red, String redNum) {
        int red_num = 0;
        try {
            red_num = Integer.parseInt(redNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (red != null) {
            if (red_num <= 0) {
                red.setVisibility(View.GONE);
            } else {
                red.setVisibility(View.VISIBLE);
                // Counts above 99 are replaced by a fixed short text, so 100 and 250 both show the
                // same three characters.
                if (red_num > 99) {
                    red.setText("\u00b7\u00b7\u00b7");
                } else {
                    red.setText(red_num + "");
                }
            }
        }
    }

    private ImageView tv_title;

    private TextView tv_name;

    private ImageView tv_title_right, iv_shopping_cart;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interested_community;
    }

    /**
     * Adapters are created and attached before setAllListViewListener and initData, because the
     * region reply writes into regionCommunityAdapter and the community adapters. The badge view
     * is looked up last; setRedNum ignores a null view if a count arrives before that.
     */
    @Override
    protected void initView(View v) {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title_right = (ImageView) findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(getContext(), AddPopWindowActivity.class));

            }
        });

        rl_layout_today = (RelativeLayout) findViewById(R.id.rl_layout_today);
        rl_layout_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PlatsFoodChinaListActivity.class);
                // Ignores taps until the region list has arrived, since currentPosition has
                // nothing to index before then.
                if (regionCommunityBeanList == null) {
                    return;
                }
                intent.putExtra("region_id", regionCommunityBeanList.get(currentPosition).getRegion_id());
                intent.putExtra("region_name", "今日推荐");
                intent.putExtra("type", "1");
                getContext().startActivity(intent);
            }
        });
        lv_total_area = (ListView) findViewById(R.id.lv_total_area);

        lv_interest = (ListView) findViewById(R.id.lv_interest);
        regionCommunityAdapter = new RegionCommunityAdapter();
        lv_total_area.setAdapter(regionCommunityAdapter);

        lv_interest = (ListView) findViewById(R.id.lv_interest);

        // Both adapters get a handler tagged ADD_ATTENTION, so any reply they send through it is
        // handled by that case in successHandle.
        communityAdapter = new MallCommunityAdapter(new ResultHandler(ADD_ATTENTION));
        moreCommunityAdapter = new MallMoreCommunityAdapter(new ResultHandler(ADD_ATTENTION));

        // type is fixed at "2", so moreCommunityAdapter is the one attached; a value other than
        // "1" or "2" would leave the right list with no adapter.
        if ("1".equals(type)) {
            lv_interest.setAdapter(communityAdapter);
        } else if ("2".equals(type)) {
            lv_interest.setAdapter(moreCommunityAdapter);
        }

        setAllListViewListener();
        initData();
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //购物车
                startActivity(new Intent(getActivity(), ShopCartNewActivity.class));
            }
        });
        aftv_group_num_cart = (AutofitTextView) findViewById(R.id.aftv_group_num_cart);

    }

    /**
     * Starts the load chain: the region list reply arrives as GET_TOTAL_DATA and goes to
     * setRegionCommunityDefaylt.
     */
    @Override
    protected void initData() {
        HomeModule.getInstance().getRegionProvinceBeijing(
                new ResultHandler(GET_TOTAL_DATA));
    }

    /**
     * Refreshes the cart badge on every resume, but only when a login token exists; without one
     * the badge keeps its last state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(App.getInstance().getToken())) {
            HomeModule.getInstance().shopCartNum(
                    new ResultHandler(SHOP_CART_NUM));
        }
    }

    /**
     * Stores the region list, titles the header with the region at currentPosition plus a fixed
     * suffix, and fills the left list. An empty list makes get(currentPosition) throw
     * IndexOutOfBoundsException.
     */
    private void setRegionCommunityDefaylt(List<RegionCommunityBean> list) {
        regionCommunityAdapter.setSelectPosition(currentPosition);
        regionCommunityBeanList = list;
        tv_name.setText(regionCommunityBeanList.get(currentPosition)
                .getRegion_name() + "今日推荐");
        regionCommunityAdapter.setList(regionCommunityBeanList);
        if ("0".equals(regionCommunityBeanList.get(currentPosition))) {
            communityAdapter.setList(regionCommunityBeanList.get(currentPosition).getCityList(), getContext());
            moreCommunityAdapter.setList(regionCommunityBeanList.get(currentPosition).getCityList(), getContext());
        } else {

            // Requests the selected region's communities by its id; the reply is routed to
            // setRegionCommunityOteher.
            HomeModule.getInstance().getRegionCity(new ResultHandler(GET_COMMUNITY_DATA),
                    regionCommunityBeanList.get(currentPosition).getRegion_id());
        }
    }

    /**
     * Only moreCommunityAdapter is refreshed here, matching the default type "2"; communityAdapter
     * keeps whatever it held.
     */
    private void setRegionCommunityOteher(List<CommunityBean> list) {
        regionCommunityAdapter.setSelectPosition(currentPosition);
        otherCommunityBeanList = list;
        moreCommunityAdapter.setList(otherCommunityBeanList, getContext());
    }

    /**
     * The left list's listener starts the community request before it updates currentPosition, the
     * highlight and the header. The reply is asynchronous, so tapping row 2 at once shows region 2
     * as selected and titled while the right list still holds the previous region's communities
     * until the reply arrives.
     */
    private void setAllListViewListener() {
        lv_total_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                HomeModule.getInstance().getRegionCity(new ResultHandler(GET_COMMUNITY_DATA),
                        regionCommunityBeanList.get(position).getRegion_id());
                currentPosition = position;
                regionCommunityAdapter.setSelectPosition(position);
                tv_name.setText(regionCommunityBeanList.get(position)
                        .getRegion_name() + "今日推荐");
            }
        });
        // The right list only gets a click listener when type is "2".
        if ("2".equals(type)) {
            lv_interest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        int position, long arg3) {
                    if ("0".equals(regionCommunityBeanList.get(currentPosition))) {
                        CommunityDetail.oprate_position = -1;
                        CommunityBean communityBean = regionCommunityBeanList
                                .get(currentPosition).getCityList().get(position);
                        if ("0".equals(communityBean.getIfStore())) {
                            Intent intent = new Intent(getContext(), PlatsFoodChinaListActivity.class);
                            intent.putExtra("region_id", communityBean.getRegion_id());
                            intent.putExtra("region_name", communityBean.getName());
                            getContext().startActivity(intent);
                        } else if ("1".equals(communityBean.getIfStore())) {
                            startActivity(new Intent(getContext(), WebAcivity.class).putExtra("title", "合作招募").putExtra("webUrl", 11).putExtra("phone",
                                    regionCommunityBeanList.get(currentPosition).getPhone()));
                        }
                    } else {
                        // Resets CommunityDetail.oprate_position to -1 before leaving, then reads
                        // the tapped community from otherCommunityBeanList by row position, which
                        // relies on that list having the same order as moreCommunityAdapter's
                        // rows.
                        CommunityDetail.oprate_position = -1;
                        CommunityBean communityBean = otherCommunityBeanList
                                .get(position);
                        // getIfStore "0" opens the community's product list with its id and name;
                        // "1" opens WebAcivity with webUrl 11 and the selected region's phone; any
                        // other value does nothing.
                        if ("0".equals(communityBean.getIfStore())) {
                            Intent intent = new Intent(getContext(), PlatsFoodChinaListActivity.class);
                            intent.putExtra("region_id", communityBean.getRegion_id());
                            intent.putExtra("region_name", communityBean.getName());
                            getContext().startActivity(intent);
                        } else if ("1".equals(communityBean.getIfStore())) {
                            startActivity(new Intent(getContext(), WebAcivity.class).putExtra("title", "合作招募").putExtra("webUrl", 11).putExtra("phone",
                                    (regionCommunityBeanList.get(currentPosition)).getPhone()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Header row that opens the selected region's daily list; assigned and wired in initView.
     */
    private RelativeLayout rl_layout_today;
}
