/*
 * Takes the text typed into the search box, sends it with SearchTopicByNick for page 1 of 20
 * results, and lists the matches. successHandle reads the reply as a list of CommunityDetailsBean
 * posts, collapses it to one TopicSearchBean per uid, and attaches a new adapter and click
 * listener on each result. The signed-in account loaded in initView is compared with a row's
 * account id to choose the communityType passed to CommunityActivity.
 */
package hongbao.app.activity.houActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.adapter.ProductSearchAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.bean.TopicSearchBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索列表
 */
public class ProductSearchListActivity extends BaseActivity
		implements
			View.OnClickListener{

	/** 控件 */
	private Context context;
	private ListView listView;
	private UserPrivacy userPrivacy;
	private UserPrivacyModule module;
	
	EditText et_search;
	TextView btn_search;
	
	/**搜索结果*/
	List<TopicSearchBean> search_list = new ArrayList<TopicSearchBean>();
	
	ProductSearchAdapter tAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_list);
		initView();
	}
	
	/** 搜索成功 */
	public static final int SEARCH_SUCCESS = 7;

	private void initView() {
		context = this;
		module = new UserPrivacyModule(new Handler());
		// Loaded once here; the row click handler reads its account id later.
		userPrivacy = module.Load();

		listView = ((hongbao.app.pulltorefresh.PullToRefreshListView) findViewById(R.id.listview)).getRefreshableView();
		
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setHint("商品名称");
		
		btn_search = (TextView) findViewById(R.id.search_btn_right);
		btn_search.setOnClickListener(this);
		
		findViewById(R.id.ll_title_left).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_left:
			finish();
			break;
		case R.id.search_btn_right:
			String input_search = et_search.getText().toString().trim();
			// Empty or whitespace-only input shows a toast and sends no request.
			if (TextUtils.isEmpty(input_search)) {
				App.sendToastMessage("请输入商品名称");
			} else {
				HomeModule.getInstance().SearchTopicByNick(new ResultHandler(SEARCH_SUCCESS), input_search, 1, 20);
			}
			break;
		default :
			break;
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		// Errors in the base handling are printed so the result list is still built.
		try {
			super.successHandle(obj, netNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (netNum) {
		case SEARCH_SUCCESS:
			ProgressDialogUtil.dismiss(this);
			// The nickname search answers with posts: a row for each of their authors.
			search_list = new ArrayList<TopicSearchBean>();
			java.util.Set<Integer> authors = new java.util.HashSet<Integer>();
			// HashSet.add returns false for a uid already seen, so the first post per author is
			// kept in arrival order; uids 5, 8, 5 give rows 5 and 8.
			for (CommunityDetailsBean post : (List<CommunityDetailsBean>) obj)
				if (authors.add(post.getUid())) search_list.add(new TopicSearchBean(post.getUid() + "", post.getAccountId(), post.getNickname(), post.getHeadpic()));

			tAdapter = new ProductSearchAdapter(context);
			listView.setAdapter(tAdapter);
			tAdapter.setList(search_list);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TopicSearchBean bean = search_list.get(position);
					String accountId = userPrivacy.getAccountId();
					String type = "";
					// "1" when the row is the signed-in account, "2" for anyone else.
					if (accountId.equals(bean.getAccountId())) {
						type = "1";
					} else {
						type = "2";
					}

					startActivity(new Intent(context, CommunityActivity.class)
							.putExtra("nickName", bean.getNickname())
							.putExtra("img", bean.getPic())
							.putExtra("uid", bean.getId() + "")
							.putExtra("communityType", type)
							.putExtra("fromSearch", "1")

					);
					// Closes the search screen so Back from the community page skips it.
					ProductSearchListActivity.this.finish();
				}
			});

			break;
		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj,netNum);
		ProgressDialogUtil.dismiss(this);
	}
}
