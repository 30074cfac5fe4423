/*
 * Fetches a list of PhoneTVBean programs through HomeModule.getTVShow and shows them in a
 * pull-to-refresh list. The request uses the "rel" string extra from the launching Intent.
 * initContext builds the list and adapter before initData sends the request. successHandle hands
 * the result to the adapter when netNum is GET_TV_LIST.
 */
package hongbao.app.activity.findActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.PhoneTVBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgramListActivity extends BaseActivity {
    private  PullToRefreshListView ptr;
    private ListView collect_manage_listView;
    private ProgramListAdapter adapter;
    public static final int GET_TV_LIST = 1;

    private List<PhoneTVBean> hometownLists = new ArrayList<PhoneTVBean>();
    private List<PhoneTVBean> phoneTVBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_program_list);
        setTitleImg(0,"节目列表",0);

        // initContext must run first, because successHandle calls adapter.setDataList on the
        // adapter created there.
        initContext();
        initData();
    }

    private void initData() {

        // getStringExtra returns null when the Intent has no "rel" extra, and that null is passed
        // on as is.
        HomeModule.getInstance().getTVShow(new ResultHandler(GET_TV_LIST), getIntent().getStringExtra("rel"));
    }



    private void initContext() {
        ptr = (PullToRefreshListView)findViewById(R.id.pull_refresh);
        // The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
        collect_manage_listView = ptr.getRefreshableView();
         adapter = new ProgramListAdapter();
        collect_manage_listView.setAdapter(adapter);
        collect_manage_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


    }
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case GET_TV_LIST:
                ProgressDialogUtil.dismiss(this);
                phoneTVBeans = (List<PhoneTVBean>) obj;
                // Passes this activity along with the list.
                adapter.setDataList(this,phoneTVBeans);
                break;
            default:
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
    }


}
