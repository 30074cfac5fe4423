/*
 * Shows one community's header and a pull-to-refresh list of its intro entries. Subscribing is
 * also offered. The header comes from the "bean" extra, while the list is fetched through
 * HomeModule with the "communityId" extra. Each request carries a ResultHandler tagged with a
 * request code, and the result arrives in successHandle or faieldHandle, which switch on that
 * code. A successful subscribe triggers a reload of the intro list.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.FoodChinaListActivity;
import hongbao.app.adapter.CommunityIntroAdapter;
import hongbao.app.bean.CommunityBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.List;

public class CommunityIntroduceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to ResultHandler and matched again in successHandle and faieldHandle.
     */
    public static final int GET_INTRO = 0x1;
    public static final int ADD_ATTENTION = 0x2;
    private PullToRefreshListView ptr;
    private ListView listView;
    Context context;
    CommunityIntroAdapter iAdapter;
    private TextView tv_request;
    private TextView tv_enterIn;
    private CircleImageView iv_head;
    private TextView tv_community_name;
    private TextView tv_detail;
    private RelativeLayout rl_community_head;
    /**
     * Taken from its own string extra, separate from bean's id. The intro list uses this value,
     * while subscribing uses bean.getId().
     */
    String communityId = "";
    private String isattetion;
    private CommunityBean bean;
    private Button button_in_get;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which dereferences bean for the header, so the "bean" extra must
        // be present.
        bean = (CommunityBean) getIntent().getExtras().getSerializable("bean");
        isattetion = getIntent().getExtras().getString("isattention");
        setContentView(R.layout.layout_pulllist);
        //初始化共通头部和Change Button事件
        setTitleContent(0, "", "订阅");
        initView();
        initData();
    }

    @Override
    protected void rightClick() {
        // Sends the same subscribe request as button_in_get, so both routes end in the
        // ADD_ATTENTION branch of successHandle.
        HomeModule.getInstance().attentionCommunity(new ResultHandler(ADD_ATTENTION), bean.getId(), "1");
    }

    private void initView() {
        button_in_get = (Button)findViewById(R.id.button_in_get);
        button_in_get.setOnClickListener(this);
        rl_community_head = (RelativeLayout) findViewById(R.id.rl_community_head);
        rl_community_head.setOnClickListener(this);
        tv_request = (TextView) findViewById(R.id.tv_request);
        tv_request.setOnClickListener(this);
        tv_enterIn = (TextView) findViewById(R.id.tv_enterin);
        tv_enterIn.setOnClickListener(this);
        tv_community_name = (TextView) findViewById(R.id.tv_community_name);
        tv_community_name.setOnClickListener(this);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        // Turns circle clipping off with zero corner radius, so the community picture shows as a
        // plain square.
        iv_head.setIsCircle(false);
        iv_head.setRoundRect(0.0f);
        iv_head.setOnClickListener(this);
        communityId = getIntent().getStringExtra("communityId");
        context = this;
        ptr = (PullToRefreshListView) findViewById(R.id.lv_listview);
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both pull directions call onFresh, which reloads the whole intro list; there is no
        // paging.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        iAdapter = new CommunityIntroAdapter(context);
        listView.setAdapter(iAdapter);

        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onFresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onFresh();
            }
        });
        // Loads base URL plus the community picture, with the default community image as the
        // placeholder option.
        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH + bean.getPic(),
                iv_head, ImageLoaderUtils.createOptions(R.mipmap.community_default_s));
        // Joins parent and community names with a middle dot. For example, parent "Food" and name
        // "Noodles" show "Food·Noodles".
        tv_community_name.setText(bean.getParent_name() + "·" + bean.getName());
        // Subscriber count as of when the screen opened; the reload after subscribing refreshes
        // only the list.
        tv_detail.setText(bean.getAttention_num() + "人订阅");
    }

    private void initData() {
        onFresh();
    }

    private void onFresh() {
        HomeModule.getInstance().getCommunityIntro(new ResultHandler(GET_INTRO), communityId);
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        try {
            super.successHandle(obj, netNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ptr.onRefreshComplete();
        switch (netNum) {
            case GET_INTRO:
                ProgressDialogUtil.dismiss(this);
                // The result is cast as a raw List and replaces the adapter's contents.
                iAdapter.setList((List) obj);
                break;
            case ADD_ATTENTION:
                ProgressDialogUtil.dismiss(this);
                // Success is recognised only by the text "10000". Any other result ends silently,
                // without a toast or a reload.
                if ("10000".equals(obj.toString())) {
                    App.sendToastMessage("订阅成功");
                    initData();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        ptr.onRefreshComplete();
        switch (netNum) {
            case GET_INTRO:
                ProgressDialogUtil.dismiss(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enterin:
                // Opens the list screen with an empty "areaState" and passes no community id.
                Intent intents = new Intent(this, FoodChinaListActivity.class);
                intents.putExtra("areaState", "");
                startActivity(intents);
                break;
            case R.id.button_in_get:
                HomeModule.getInstance().attentionCommunity(new ResultHandler(ADD_ATTENTION), bean.getId(), "1");
                break;
            default:
                break;

        }
    }
}
