/*
 * Shows the user's saved red-envelope collections in a pull-to-refresh list, 20 rows per page from
 * HomeModule.getMyCollect, and lets the user switch into an edit mode to select and delete rows.
 * The title bar buttons and the list click listener share the isEdit flag, which decides whether a
 * tap toggles a selection or opens the detail screen. Network results come back through
 * successHandle and faieldHandle, split by the COLLECT or COLLECT_DEL tag given to each
 * ResultHandler. Because pageNumber is set before each request, the handlers can tell a first page
 * from a later one.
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
import hongbao.app.activity.hongBaoActivity.CommunityPandoraDetailActivity;
import hongbao.app.adapter.MyCollectAdapter;
import hongbao.app.bean.MyCollectBean;
import hongbao.app.bean.RedEnvelope;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.SwipeRefreshLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 *红包-我的
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayoutListView.OnLoadListener,
		SwipeRefreshLayout.OnRefreshListener {

	private TextView left, right;
	private PullToRefreshListView ptr;
	/**
	 * Tags for the two requests this screen makes: each is passed into a ResultHandler and
	 * compared against netNum in successHandle and faieldHandle.
	 */
	public static final int COLLECT = 0;
	public static final int COLLECT_DEL = 1;
	private boolean isEdit = false;
	private MyCollectAdapter adapter;
	private ListView collect_manage_listView;
	/**
	 * pageNumber is 1-based: onRefresh resets it to 1 and onLoad raises it before requesting, so
	 * with pageSize 20 the third page asks for rows 41 to 60.
	 */
	private int pageNumber = 1, pageSize = 20;
	private List<MyCollectBean> hometownLists = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		setTitleNames(null, "我的收藏", null);
		// initContext must run before setDefaultTitleBar, because the title bar methods write to
		// left and right, which are looked up there.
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
		// The right button stays hidden until a load returns rows; successHandle shows or hides it
		// by whether the list holds any rows after the load.
		right.setVisibility(View.GONE);
		ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
		collect_manage_listView = ptr.getRefreshableView();
		adapter = new MyCollectAdapter();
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
				// In edit mode a tap toggles the row in adapter.selectMap, keyed by position:
				// tapping row 2 twice adds it and then removes it, and notifyDataSetChanged
				// redraws the selection marks.
				if (isEdit) {
					if (adapter.selectMap.containsKey(position)) {
						adapter.selectMap.remove(position);
					} else {
						adapter.selectMap.put(position, adapter.dataList.get(position));
					}
					adapter.notifyDataSetChanged();
				} else {

					MyCollectBean bean = adapter.getItem(position);
					// Outside edit mode the tapped bean's fields are copied into a RedEnvelope,
					// which is sent as the "red" extra along with its advertising id as "aid".
					RedEnvelope red = new RedEnvelope(bean.getPacketId(), bean.getUid(), bean.getTitle(), bean.getAddTime(), bean.getUrl(),
							bean.getMobile(),bean.getAddress(),bean.getLatitude(),bean.getLongitude(),bean.getAdvertisingId(),bean.getMusicUrl());
					Intent intent = new Intent(MyCollectActivity.this, CommunityPandoraDetailActivity.class);
					intent.putExtra("red", red);
					intent.putExtra("aid", red.getAdvertisingId());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 删除dialog
	 */
	private void deleteDialog() {
		new DialogCommen(this).setMessage("您确定要删除此收藏?").setDialogClick("删除", "取消", new DialogCommen.DialogClick() {

			@Override
			public void okClick(DialogCommen dialogCommen) {
				// Sends the ids of the selected rows; the list itself changes only when the
				// COLLECT_DEL result reaches successHandle.
				HomeModule.getInstance().delMyCollect(new ResultHandler(COLLECT_DEL), adapter.getSelectIds());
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
			// While editing, the left button cancels edit mode and restores the default title and
			// plain rows; otherwise it closes the screen.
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
				// Pressing delete with nothing selected shows a toast instead of the confirm
				// dialog.
				if (adapter.selectMap.size() > 0) {
					deleteDialog();
				} else {
					App.sendToastMessage("请选择我的收藏");
				}
			} else {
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
			ArrayList<MyCollectBean> collects = (ArrayList<MyCollectBean>) obj;
			// Page 1 replaces the adapter's rows and later pages are appended, so the pageNumber
			// set by onRefresh or onLoad decides how a result is merged.
			if (pageNumber == 1) {
				hometownLists.clear();
				hometownLists = collects;
				adapter.setDataList(hometownLists);
			} else {
				hometownLists.clear();
				hometownLists = collects;
				adapter.addDataList(hometownLists);
			}
			// Visibility follows the adapter's total count, so an empty later page leaves the
			// button visible while earlier rows remain.
			if (adapter.getCount() == 0) {
				right.setVisibility(View.GONE);
			} else {
				right.setVisibility(View.VISIBLE);
			}
			ptr.onRefreshComplete();
		} else if (netNum == COLLECT_DEL) {
			// On a successful delete the adapter drops the selected rows; if none remain, the
			// title bar labels go back to their defaults.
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
			// A failed page load steps pageNumber back so the next pull-up asks for the same page
			// again; a failed page 1 stays at 1.
			if (pageNumber > 1) {
				pageNumber--;
			}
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
		// Raised before the request: from page 1 this fetches page 2.
		pageNumber++;
		HomeModule.getInstance().getMyCollect(new ResultHandler(COLLECT), pageSize, pageNumber);
	}

	@Override
	public void onRefresh() {
		pageNumber = 1;
		HomeModule.getInstance().getMyCollect(new ResultHandler(COLLECT), pageSize, pageNumber);
	}


}
