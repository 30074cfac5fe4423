/*
 * Runs a topic search by nickname and shows the results as a paged list that can be refreshed and
 * extended by pulling. A search button click, a pull-down or a pull-up each send a request to
 * HomeModule with the same request code, SEARCH_SUCCESS. The answer comes back through
 * successHandle, which uses the shared pageNumber field to decide between replacing the list and
 * appending to it. Tapping a result opens one of four post detail screens, chosen from the post's
 * flags.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityGif;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityNews;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityThirdNews;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityVideo;
import hongbao.app.adapter.TopicSearchAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchListActivity extends BaseActivity implements View.OnClickListener {
	
	
	private ListView listView;
	private PullToRefreshListView ptr;
	
	EditText et_search;
	TextView btn_search;
	private Context context;
	private UserPrivacy userPrivacy;
	private UserPrivacyModule module;
	private LinearLayout ll_below;
	private String communityId;
	/**
	 * Request code passed to each ResultHandler; it returns as netNum in successHandle and
	 * faieldHandle and selects the result branch.
	 */
	public static final int SEARCH_SUCCESS = 7;
	TopicSearchAdapter tAdapter;
	private String input_search;
	/**
	 * Shared paging cursor, with 1 meaning the first page; successHandle reads it to tell a fresh
	 * search from a load-more.
	 */
	int pageNumber = 1;
	int pageSize = 20;
	List<CommunityDetailsBean> search_list = new ArrayList<CommunityDetailsBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		communityId = getIntent().getStringExtra("communityId");
		setContentView(R.layout.layout_search_list);
		initView();
	}

	private void initView() {
		ll_below = (LinearLayout) findViewById(R.id.ll_below);
		context = this;
		module = new UserPrivacyModule(new Handler());
		// Loaded once here; the click handler later takes the current account id from it.
		userPrivacy = module.Load();
		ptr = (PullToRefreshListView) findViewById(R.id.listview);
		listView = ptr.getRefreshableView();
		listView.setDivider(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// BOTH turns on pull-down, mapped to onRefresh, and pull-up, mapped to onLoadMore.
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				TopicSearchListActivity.this.onRefresh();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				TopicSearchListActivity.this.onLoadMore();

			}
		});
		
		et_search = (EditText) findViewById(R.id.et_search);
		btn_search = (TextView) findViewById(R.id.search_btn_right);
		btn_search.setOnClickListener(this);
		findViewById(R.id.ll_title_left).setOnClickListener(this);
	}

	private void onRefresh() {
		// The pull indicator is closed at once instead of after the response arrives, so it never
		// waits on the network.
		ptr.onRefreshComplete();
		pageNumber = 1;
		// Reads the edit text directly rather than input_search, so a refresh searches whatever is
		// typed now, with no empty check.
		HomeModule.getInstance().SearchTopicByNick(new ResultHandler( SEARCH_SUCCESS), et_search.getText().toString().trim(),pageNumber, pageSize);
		
	}

	private void onLoadMore() {
		ptr.onRefreshComplete();
		// Moved forward before the request is sent, so a pageNumber above 1 in successHandle means
		// the result is appended. For example, the second pull-up sends page 3.
		pageNumber++;
		HomeModule.getInstance().SearchTopicByNick(new ResultHandler( SEARCH_SUCCESS), et_search.getText().toString().trim(),pageNumber, pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_left:
			finish();
			break;
		case R.id.search_btn_right:
			input_search = et_search.getText().toString().trim();
			pageNumber = 1;
			// Only a non-empty trimmed query is sent; otherwise a toast is shown and nothing is
			// requested, although pageNumber has already been reset to 1.
			if (!TextUtils.isEmpty(input_search)) {
				HomeModule.getInstance().SearchTopicByNick(new ResultHandler( SEARCH_SUCCESS), et_search.getText().toString().trim(),pageNumber, pageSize);

			} else {
				App.sendToastMessage("请输入搜索昵称");
			}
			break;
		}
	}
	@Override
	protected void successHandle(Object obj, int netNum) {
		try{
			// A failure in the base handler is logged and swallowed, so the search result below is
			// still applied.
			super.successHandle(obj, netNum);
		}catch (Exception e) {
			e.printStackTrace();
		}
		switch (netNum) {
		case SEARCH_SUCCESS:
			ProgressDialogUtil.dismiss(TopicSearchListActivity.this);
			List<CommunityDetailsBean> result = (List<CommunityDetailsBean>) obj;
			if (pageNumber > 1) {
				// Copies the old list into a new ArrayList before appending, so the list object
				// kept earlier is not changed in place. For example, 20 items from page 1 plus 15
				// from page 2 give 35 items.
				search_list = new ArrayList<CommunityDetailsBean>(search_list);
				search_list.addAll(result);
			} else {
				search_list = result;
			}
			// An empty result list leaves the current adapter in place and only reveals ll_below.
			if(search_list.size()!=0){
				// A new adapter and a new click listener are set up on every non-empty response
				// rather than refreshing the existing adapter.
				tAdapter= new TopicSearchAdapter(context);
				listView.setAdapter(tAdapter);
				tAdapter.setList(search_list);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes search_list as it is at click time, which is the
						// list just handed to the adapter.
						final CommunityDetailsBean cdbean = search_list.get(position);
						String accountId = userPrivacy.getAccountId();
						if (accountId.equals(cdbean.getAccountId())) {

						}
						// The flags are tested in a fixed order: showflag "4" opens the video
						// screen, even if source_type is also "1". Otherwise source_type "1" opens
						// the Gif screen. Any remaining post opens the news screen or the
						// third-party screen, depending on html5Url.
						if ("4".equals(cdbean.getShowflag())) { // 4--视频
							// Every branch stores the tapped position in the static
							// CommunityDetail.oprate_position before starting the detail screen.
							CommunityDetail.oprate_position = position;
							Intent intent = new Intent(context, PostDetailActivityVideo.class);
							Bundle bundle = new Bundle();
							bundle.putInt("community_type", 3);
							bundle.putSerializable("bean", cdbean);
							intent.putExtras(bundle);
							intent.putExtra("title", cdbean.getTitle());
							intent.putExtra("topicSource", cdbean.getTopicSource());
							intent.putExtra("readflag", cdbean.getReadflag());
							context.startActivity(intent);
						} else if ("1".equals(cdbean.getSource_type())) {
							CommunityDetail.oprate_position = position;
							Intent intent = new Intent(context,PostDetailActivityGif.class);
							Bundle bundle = new Bundle();
							bundle.putInt("community_type", 3);
							bundle.putSerializable("bean", cdbean);
							intent.putExtras(bundle);
							intent.putExtra("title", cdbean.getTitle());
							intent.putExtra("topicSource", cdbean.getTopicSource());
							intent.putExtra("readflag", cdbean.getReadflag());
							context.startActivity(intent);
						} else {
							// A null or empty html5Url sends the post to the in-app news screen.
							// Any other value uses the third-party screen, which gets a URL built
							// from the post id.
							if (cdbean.getHtml5Url() == null
									|| (cdbean.getHtml5Url().length()) <= 0) {
								CommunityDetail.oprate_position = position;
								Intent intent = new Intent(context,PostDetailActivityNews.class);
								Bundle bundle = new Bundle();
								bundle.putInt("community_type", 3);
								bundle.putSerializable("bean", cdbean);
								intent.putExtras(bundle);
								intent.putExtra("title", cdbean.getTitle());
								intent.putExtra("topicSource", cdbean.getTopicSource());
								intent.putExtra("readflag", cdbean.getReadflag());
								context.startActivity(intent);
							} else {
								CommunityDetail.oprate_position = position;
								Intent intent = new Intent(context,
										PostDetailActivityThirdNews.class);
								Bundle bundle = new Bundle();
								bundle.putInt("community_type", 3);
								bundle.putSerializable("bean", cdbean);
								intent.putExtras(bundle);
								intent.putExtra("title", "");
								intent.putExtra("webUrl", 13);//13是第三方资讯
								// The detail URL joins API_URL3, the topicDetail path and the post
								// id.
								intent.putExtra("url",NetworkConstants.API_URL3
												+ "public/topicDetail?id="
												+ cdbean.getId());
								context.startActivity(intent);
							}
						}
					}
				});
			}else{
				ll_below.setVisibility(View.VISIBLE);
			}
		
		break;

		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		// Closes the progress dialog on failure too, matching the success path.
		ProgressDialogUtil.dismiss(TopicSearchListActivity.this);
	}
	
	
	
	

}
