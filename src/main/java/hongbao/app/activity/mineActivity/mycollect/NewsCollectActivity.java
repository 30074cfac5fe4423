/*
 * Shows the user's saved news items in a pull-to-refresh list, 20 rows per page from
 * HomeModule.getNewsCollect, with an edit mode for selecting rows and deleting them through
 * delNewsCollect. The isEdit flag, shared by the title bar handler and the item click listener,
 * decides whether a tap toggles a selection or opens a detail screen. In normal mode the item's
 * type fields choose among four detail activities: GIF, web news, plain news and video. Request
 * results arrive in successHandle and faieldHandle, split by the COLLECT or COLLECT_DEL tag. The
 * pageNumber set before each request decides whether the returned rows replace the list or extend
 * it.
 */
package hongbao.app.activity.mineActivity.mycollect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityGif;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityNews;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityThirdNews;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityVideo;
import hongbao.app.adapter.NewsCollectAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.SwipeRefreshLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻收藏
 */
public class NewsCollectActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayoutListView.OnLoadListener,
        SwipeRefreshLayout.OnRefreshListener {

    private TextView left, right;
    private PullToRefreshListView ptr;
    /**
     * Tags passed into each ResultHandler and matched against netNum in successHandle and
     * faieldHandle to tell a page load from a delete.
     */
    public static final int COLLECT = 0;
    public static final int COLLECT_DEL = 1;
    private boolean isEdit = false;
    private NewsCollectAdapter adapter;
    private ListView collect_manage_listView;
    /**
     * 1-based page counter: onRefresh resets it to 1 and onLoad raises it before requesting, so
     * the second pull-up after a refresh asks for page 3.
     */
    private int pageNumber = 1, pageSize = 20;
    private List<CommunityDetailsBean> hometownLists = new ArrayList<>();
    /**
     * Holds the page most recently returned; successHandle sets the right button's visibility from
     * its size rather than from the adapter total.
     */
    private List<CommunityDetailsBean> collects;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        setTitleNames(null, "我的收藏", null);
        // initContext runs first because the title bar setters use the left and right views it
        // looks up.
        initContext();
        setDefaultTitleBar();
        initData();

    }

    private void initData() {
        onRefresh();// 刷新调用接口
    }

    private void setDefaultTitleBar() {
        setLeftImg(0, left);
        setTitles("编辑", right);
        left.setText("");
    }

    private void setEditTitleBar() {
        setTitles("取消", left);
        setTitles("删除", right);
        left.setCompoundDrawables(null, null, null, null);
    }

    private void initContext() {
        left = (TextView) findViewById(R.id.tv_title_left);
        left.setOnClickListener(this);
        right = (TextView) findViewById(R.id.tv_title_right);
        right.setOnClickListener(this);
        // Hidden until a page load returns rows; successHandle shows or hides it.
        right.setVisibility(View.GONE);
        ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
        collect_manage_listView = ptr.getRefreshableView();
        adapter = new NewsCollectAdapter();
        collect_manage_listView.setAdapter(adapter);
        collect_manage_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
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
        adapter.setIsEdit(isEdit);
        collect_manage_listView.setAdapter(adapter);
        collect_manage_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Prints the tapped position to standard output for tracing.
                System.out.println("201608030849-----"+position);
                CommunityDetailsBean bean =null;
                // The lookup and cast sit in a try block: if they throw, the stack trace is
                // printed and bean stays null.
                try {
                    bean = (CommunityDetailsBean) adapter.dataList.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In edit mode a tap toggles the row in adapter.selectMap, keyed by position;
                // tapping a selected row again removes it. notifyDataSetChanged redraws the marks.
                if (isEdit) {
                    if (adapter.selectMap.containsKey(position)) {
                        adapter.selectMap.remove(position);
                    } else {
                        adapter.selectMap.put(position, adapter.dataList.get(position));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Items whose getSourceTopicType is "2" are routed by their source fields.
                    // Source type "1" opens the GIF screen, a non-empty html5 url opens the web
                    // screen, and anything else opens the news screen. For example, source type
                    // "3" with an empty url goes to PostDetailActivityNews.
                    if ("2".equals(bean.getSourceTopicType())) {
                        // Traces the source type chosen for routing.
                        System.out.println("201608021745-----"+bean.getSource_type());
                        if ("1".equals(bean.getSource_type())) {
                            Intent intent = new Intent(NewsCollectActivity.this, PostDetailActivityGif.class);
                            Bundle bundle = new Bundle();
                            // Every detail intent built here carries community_type 3 and the
                            // whole bean under "bean" in a bundle; the extras that follow differ
                            // by target screen.
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            intent.putExtra("readflag", bean.getReadflag());
                            startActivity(intent);
                        } else if (bean.getHtml5Url() != null && bean.getHtml5Url().length() > 0) {
                            Intent intent = new Intent(NewsCollectActivity.this, PostDetailActivityThirdNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            // The web screen gets an empty title, the fixed webUrl value 13 and
                            // the html5 url to load.
                            intent.putExtra("title", "");
                            intent.putExtra("webUrl", 13);
                            intent.putExtra("url", bean.getHtml5Url());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(NewsCollectActivity.this, PostDetailActivityNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("readflag", bean.getReadflag());
                            // In this branch topicSource comes from getSourceTopicSource, while
                            // the other branches pass getTopicSource.
                            intent.putExtra("topicSource", bean.getSourceTopicSource());
                            startActivity(intent);
                        }
                    }else {

                    // Items outside the source-topic branch open a screen only when getTopicType
                    // is "2"; any other topic type makes the tap do nothing.
                    if ("2".equals(bean.getTopicType())) {
                        // A showflag of "4" is tested before source_type, so a video item whose
                        // source type is "1" still opens the video screen.
                        if ("4".equals(bean.getShowflag())) {//视频
                            Intent intent = new Intent(NewsCollectActivity.this, PostDetailActivityVideo.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            intent.putExtra("readflag", bean.getReadflag());
                            startActivity(intent);

                        } else {
                            System.out.println("201608021745-----2:"+bean.getSource_type());
                            // Same three-way choice as the source-topic branch, except that the
                            // news screen receives getTopicSource.
                            if ("1".equals(bean.getSource_type())) {
                                Intent intent = new Intent(NewsCollectActivity.this, PostDetailActivityGif.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("community_type", 3);
                                bundle.putSerializable("bean", bean);
                                intent.putExtras(bundle);
                                intent.putExtra("title", bean.getTitle());
                                intent.putExtra("topicSource", bean.getTopicSource());
                                intent.putExtra("readflag", bean.getReadflag());
                                startActivity(intent);
                            } else if (bean.getHtml5Url() != null && bean.getHtml5Url().length() > 0) {
                                Intent intent = new Intent(NewsCollectActivity.this, PostDetailActivityThirdNews.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("community_type", 3);
                                bundle.putSerializable("bean", bean);
                                intent.putExtras(bundle);
                                intent.putExtra("title", "");
                                intent.putExtra("webUrl", 13);
                                intent.putExtra("url", bean.getHtml5Url());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(NewsCollectActivity.this, PostDetailActivityNews.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("community_type", 3);
                                bundle.putSerializable("bean", bean);
                                intent.putExtras(bundle);
                                intent.putExtra("title", bean.getTitle());
                                intent.putExtra("topicSource", bean.getTopicSource());
                                intent.putExtra("readflag", bean.getReadflag());
                                startActivity(intent);
                            }
                        }
                    }
                }

                }
            }

        });

    }

    /**
     * 删除dialog
     */
    private void deleteDialog() {
        // Confirming sends the selected ids; the rows are removed only when the COLLECT_DEL
        // success arrives.
        new DialogCommen(this).setMessage("您确定要删除此收藏?").setDialogClick("删除", "取消", new DialogCommen.DialogClick() {

            @Override
            public void okClick(DialogCommen dialogCommen) {
                // adapter.getSelectIds supplies the ids of the rows currently held in selectMap.
                HomeModule.getInstance().delNewsCollect(new ResultHandler(COLLECT_DEL), adapter.getSelectIds());
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialogCommen) {
                dialogCommen.dismiss();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // While editing, the left button leaves edit mode and clears the row marks;
                // otherwise it closes the screen.
                if (isEdit) {
                    setDefaultTitleBar();
                    isEdit = false;
                    adapter.setIsEdit(isEdit);
                    adapter.notifyDataSetChanged();
                } else {
                    finish();
                }
                break;
            case R.id.tv_title_right:
                if (isEdit) {
                    // Pressing delete with no row selected shows a toast instead of the confirm
                    // dialog.
                    if (adapter.selectMap.size() > 0) {
                        deleteDialog();
                    } else {
                        App.sendToastMessage("请选择我的收藏");
                    }
                } else {
                    // Entering edit mode relabels the buttons as cancel and delete and redraws the
                    // rows with selection marks.
                    isEdit = true;
                    setEditTitleBar();
                    adapter.setIsEdit(isEdit);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        if (netNum == COLLECT) {
            collects = (List<CommunityDetailsBean>) obj;
            // Page 1 replaces the adapter rows and later pages are appended, so the counter set by
            // onRefresh or onLoad decides how the result is merged.
            if (pageNumber == 1) {
                hometownLists.clear();
                hometownLists = collects;
                adapter.setDataList(hometownLists);
            } else {
                hometownLists.clear();
                hometownLists = collects;
                adapter.addDataList(hometownLists);
            }
            // Visibility follows the size of the page just loaded, not the adapter total, so an
            // empty later page hides the button while earlier rows stay on screen.
            if (collects.size() == 0) {
                right.setVisibility(View.GONE);
            } else {
                right.setVisibility(View.VISIBLE);
            }
            ptr.onRefreshComplete();
        } else if (netNum == COLLECT_DEL) {
            // A successful delete drops the selected rows from the adapter; if the list is then
            // empty, the title bar goes back to its default labels.
            adapter.delSelect();
            if (adapter.getCount() == 0) {
                setDefaultTitleBar();
            }
            ProgressDialogUtil.dismiss(this);
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        switch (netNum) {
            case COLLECT:
                // A failed load steps the counter back so the next pull-up retries the same page;
                // a failed first page leaves it at 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // Ends the pull animation on failure as well as on success, so the list does not
                // stay stuck refreshing.
                ptr.onRefreshComplete();
                break;
            case COLLECT_DEL:
                ProgressDialogUtil.dismiss(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        // Raised before the request, so from page 1 this fetches page 2.
        pageNumber++;
        HomeModule.getInstance().getNewsCollect(new ResultHandler(COLLECT), pageSize, pageNumber);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes successHandle replace the rows rather than append them.
        pageNumber = 1;
        HomeModule.getInstance().getNewsCollect(new ResultHandler(COLLECT), pageSize, pageNumber);
    }


}
