/*
 * Shows the TV channels of group "2" in a pull-to-refresh list; a tap opens ProgramListActivity
 * with the tapped channel's rel. The adapter and click handler are set up in initView, the channel
 * request is sent in initData, and the reply reaches the adapter in successHandle.
 */
package hongbao.app.activity.findActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.bean.PhoneTVBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemTwoFragment extends BaseFragment {

	private ListView collect_manage_listView;
	private PullToRefreshListView ptr;
	private PhoneTVAdapter adapter;
	private List<PhoneTVBean> phoneTVBeans;
	private List<PhoneTVBean> hometownLists = new ArrayList<>();
	/**
	 * Request code for the channel call, matched in successHandle.
	 */
	public final static int GET_TV_LIST = 1;

	@Override
	public int getLayoutId(){
		return R.layout.fragment_item;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	protected void initView(View rootView) {
		TextView view1 = (TextView) rootView.findViewById(R.id.textview);
		ptr = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh);
		collect_manage_listView = ptr.getRefreshableView();
		adapter = new PhoneTVAdapter();
		collect_manage_listView.setAdapter(adapter);
		collect_manage_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Row 0 is phoneTVBeans index 0. A tap before data arrives finds the list null.
				startActivity((new Intent(getActivity(), ProgramListActivity.class))
						.putExtra("rel", phoneTVBeans.get(position).getRel()));
			}
		});

	}

	@Override
	protected void initData() {
		// "2" selects the channel group; ItemFragment sends "1" to the same call.
		HomeModule.getInstance().getTVChannel(new ResultHandler(GET_TV_LIST), "2");

	}
	@Override
	protected void successHandle(Object obj, int netNum) {
		try {
			// If the base handler throws, the stack trace is printed and handling goes on.
			super.successHandle(obj, netNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (netNum) {
			case GET_TV_LIST:
				ProgressDialogUtil.dismiss(this);
				// obj must be a List; the element type is not checked by this cast, only later
				// when an element is read as PhoneTVBean.
				phoneTVBeans = (List<PhoneTVBean>) obj;
				hometownLists = phoneTVBeans;
				// The adapter gets the same list object that the click handler reads, so rows and
				// positions stay aligned.
				adapter.setDataList(hometownLists);
				break;
		}

	}

}
