/*
 * Shows a paged, pull-to-refresh list of red envelopes fetched from HomeModule, with an animated
 * preview banner that opens SharesActivity. onResume and pull-down reset pageNum to 1 and request
 * the first page, while pull-up increments pageNum and requests the next one. Every request is
 * tagged PANDORA_LIST, so successHandle replaces the adapter list on page 1 and appends on later
 * pages. faieldHandle steps pageNum back so that a failed page is requested again on the next
 * pull-up. pageNum is the shared state that ties together the request, the reply handler and the
 * failure rollback.
 */
package hongbao.app.activity.hongBaoActivity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.SharesActivity;
import hongbao.app.adapter.PandoraAdapter;
import hongbao.app.bean.RedEnvelope;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;

import java.util.ArrayList;

public class PandoraActivity extends BaseActivity {

    /**
     * Tag given to ResultHandler for list requests; successHandle and faieldHandle branch on it.
     */
    private static final int PANDORA_LIST = 0;
    private static final int PANDORA_COUNT = 1;

    private TextView tv_title_left;

    private PullToRefreshListView ptr;

    private ListView lv_pandora;

    private PandoraAdapter prAdapter;

    /**
     * Number of items asked for per page; page numbers start at 1.
     */
    private int pageSize = 10;
    /**
     * Page asked for by the latest request. successHandle reads it to choose between replacing and
     * appending, so it must be updated before each request is sent.
     */
    private int pageNum = 1;

    // 预览图片

    private ImageView iv_image1;
    private AnimationDrawable iv_image1Background;

    private RelativeLayout red_page_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_pandora);

        initView();
    }

    protected void initView() {

        setTitleNames("取消", getString(R.string.title_pandora), null);

        ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
        // The adapter goes on the ListView inside the pull-to-refresh wrapper, not on the wrapper
        // itself.
        lv_pandora = ptr.getRefreshableView();
        lv_pandora.setOverScrollMode(View.OVER_SCROLL_NEVER);
        prAdapter = new PandoraAdapter();
        lv_pandora.setAdapter(prAdapter);

        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });

        iv_image1 = (ImageView) findViewById(R.id.iv_img);
        //动画的预览
        iv_image1Background = (AnimationDrawable) iv_image1.getBackground();
        // The background must be an AnimationDrawable in the layout, or the cast above throws
        // ClassCastException; start() runs the preview frames.
        iv_image1Background.start();

        red_page_layout = (RelativeLayout) findViewById(R.id.red_page_layout);
        red_page_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PandoraActivity.this, SharesActivity.class));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to the first page on every return to the foreground, so the list is reloaded
        // rather than appended to.
        pageNum = 1;
        HomeModule.getInstance().getMyRedEnvelopeList(new ResultHandler(PANDORA_LIST), pageSize, pageNum);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void successHandle(Object obj, int netNum) {
        // Only list replies fill the adapter; replies with any other tag carry a String payload.
        if (netNum == PANDORA_LIST) {
            ArrayList<RedEnvelope> redEnvelopes = (ArrayList<RedEnvelope>) obj;
            // Example: after two pull-ups pageNum is 3, so the reply is appended; after a
            // pull-down it is 1, so the reply replaces the list.
            if (pageNum == 1) {
                prAdapter.setList(redEnvelopes);
            } else {
                prAdapter.addList(redEnvelopes);
            }
            ProgressDialogUtil.dismiss(PandoraActivity.this);
            // Ends the refresh spinner for both pull directions.
            ptr.onRefreshComplete();
        } else {
            String share_count = (String) obj;
        }

    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // Undoes the increment made in onLoad, so the next pull-up asks for the same page again.
        initPageNum();
        ProgressDialogUtil.dismiss(this);
        ptr.onRefreshComplete();

        VolleyError error = (VolleyError) obj;
        // Any code other than 30000 goes to checkError. Code 30000 only shows a message when the
        // request tag is PANDORA_LIST.
        if (error.getCode() != 30000) {
            checkError(error);
        } else {
            if (netNum == PANDORA_LIST && error
                    .getCode() == 30000) {
                makeText("没有更多了");
            }
        }
    }

    public void onLoad() {
        // Example: with pageNum at 2 this requests page 3 of 10 items; if that request fails,
        // initPageNum sets pageNum back to 2.
        pageNum++;
        HomeModule.getInstance().getMyRedEnvelopeList(new ResultHandler(PANDORA_LIST), pageSize, pageNum);
    }

    public void onRefresh() {
        pageNum = 1;
        HomeModule.getInstance().getMyRedEnvelopeList(new ResultHandler(PANDORA_LIST), pageSize, pageNum);
    }

    private void initPageNum() {
        // Keeps pageNum at its lower bound of 1 when a refresh of the first page fails.
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
