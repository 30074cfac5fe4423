/*
 * Shows the details of one hot movie passed in by the launching intent and lets the user open any
 * of its play links in a web page. onCreate reads the bean. Then initContext looks up the views
 * and builds a six-column grid with its adapter. Only after that does initData fill the text, turn
 * the bean's play links into three parallel lists for the adapter and attach the grid. A tap on a
 * grid cell starts WebAcivity with that link's URL, and a tap on iv_bottom expands or collapses
 * the description.
 */
package hongbao.app.activity.findActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.adapter.BaseRecyclerAdapter;
import hongbao.app.bean.HotMovieBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.widget.GridViewExtend;

import java.util.ArrayList;
import java.util.List;

public class HotMovieDetailActivity extends BaseActivity implements
		BaseRecyclerAdapter.OnRecyclerViewListener {
	private ImageView iv_movie, iv_bottom;
	private TextView tv_movie_title, tv_title, tv_tag, tv_act, tv_year,
			tv_arear, tv_dir, tv_desc;
	/**
	 * name, url and moviePhoto grow together in initData, so index i of each describes play link
	 * i.
	 */
	private List<String> name = new ArrayList<String>();
	private List<String> url = new ArrayList<String>();
	private List<Integer> moviePhoto = new ArrayList<Integer>();
	private GridViewExtend gridview_goods_two;
	private LinearLayout ll_products_area;
	private View gridview_goods;
	private RecyclerView recycler_view_grid;
	private HotMovieBean bean;
	private MovieDetailAdapter adapter;
	private List<HotMovieBean.PlayLinks> playlinks;
	/**
	 * Request code given to ResultHandler and matched again in successHandle.
	 */
	public final static int GET_TV_LIST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry a HotMovieBean under "bean"; initData dereferences it without a
		// check.
		bean = (HotMovieBean) getIntent().getSerializableExtra("bean");
		setContentView(R.layout.activity_hot_movie_layout);
		setTitleImg(0, "热播电影", 0);
		// initData uses the views and adapter that initContext creates, so this order is required.
		initContext();
		initData();

	}

	private void initData() {
		ImageLoader.getInstance().displayImage(bean.getCover(), iv_movie);
		tv_title.setText(bean.getTitle());
		tv_movie_title.setText(bean.getTitle());
		tv_tag.setText(bean.getTag());
		tv_act.setText(bean.getAct());
		tv_year.setText(bean.getYear());
		tv_arear.setText(bean.getArea());
		tv_dir.setText(bean.getDir());
		tv_desc.setText(bean.getDesc());
		// getPlaylinks must not return null, because the loop calls size on it directly.
		playlinks = bean.getPlaylinks();
		for (int i = 0; i < playlinks.size(); i++) {
			name.add(playlinks.get(i).getName());
			url.add(playlinks.get(i).getUrl());
			moviePhoto.add(R.drawable.default_video); // the grid reads one icon per link
			System.out.println("201608050930-------" + playlinks.get(i).getName());
			System.out.println("201608050930-------2:" + playlinks.get(i).getUrl());
			if ("youku".equals(playlinks.get(i).getName())) {

			} else if ("levp".equals(playlinks.get(i).getName())) {

			} else if ("fengxing".equals(playlinks.get(i)
					.getName())) {

			} else if ("imgo".equals(playlinks.get(i).getName())) {

			} else if ("qq".equals(playlinks.get(i).getName())) {
				System.out.println("201608051051-----qq123456");
			} else if ("qiyi".equals(playlinks.get(i).getName())) {

			} else if ("pptv".equals(playlinks.get(i).getName())) {

			} else if ("sohu".equals(playlinks.get(i).getName())) {

			} else if ("baofeng".equals(playlinks.get(i).getName())) {

			} else if ("tudou".equals(playlinks.get(i).getName())) {

			} else if ("huashu".equals(playlinks.get(i).getName())) {

			} else if ("sohu".equals(playlinks.get(i).getName())) {

			} else {

			}
		}
		// The reply comes back to successHandle under GET_TV_LIST, where it only dismisses the
		// progress dialog and leaves the grid as it is.
		HomeModule.getInstance().movieList(new ResultHandler(GET_TV_LIST));
		// initData runs once, from onCreate; the three lists are never cleared, so another call
		// would list every link twice.
		adapter.setList(name, url, moviePhoto);
		// The inflated grid has no parent until this call, and a view can have only one parent, so
		// it is added exactly once.
		ll_products_area.addView(gridview_goods);
	}

	/**
	 * Description state for allText: 1 means limited to three lines, 2 means unlimited; it starts
	 * at 1, so the first tap expands.
	 */
	private int bottom = 1;

	private void initContext() {
		iv_movie = (ImageView) findViewById(R.id.iv_movie);
		tv_movie_title = (TextView) findViewById(R.id.tv_movie_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_tag = (TextView) findViewById(R.id.tv_tag);
		tv_act = (TextView) findViewById(R.id.tv_act);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_arear = (TextView) findViewById(R.id.tv_arear);
		tv_dir = (TextView) findViewById(R.id.tv_dir);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
		iv_bottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				allText();
			}
		});
		ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
		// Inflated without a parent so that ll_products_area supplies its layout params when
		// initData adds it.
		gridview_goods = LayoutInflater.from(HotMovieDetailActivity.this)
				.inflate(R.layout.layout_gridviewextend, null);
		gridview_goods_two = (GridViewExtend) gridview_goods
				.findViewById(R.id.gridView_extend);
		// Cells wrap after six columns, so eight play links fill one full row and two cells of a
		// second.
		gridview_goods_two.setNumColumns(6);
		adapter = new MovieDetailAdapter(this);
		gridview_goods_two.setAdapter(adapter);
		gridview_goods_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the bean's play links directly, which matches the grid because
				// the adapter's lists were built from them in the same order.
				startActivity((new Intent(HotMovieDetailActivity.this,
						WebAcivity.class)).putExtra("title", bean.getTitle())
						.putExtra("webUrl", 14)
						.putExtra("url", bean.getPlaylinks().get(position).getUrl()));
			}
		});

	}

	// Toggles the description between collapsed (3 lines) and fully expanded
	private void allText() {
		// Each tap flips the state: from 1 the text gets unlimited lines and the state becomes 2,
		// and from 2 it returns to three lines and 1. requestLayout makes the view measure itself
		// again for the new line limit.
		if (bottom == 2) {
			tv_desc.setMaxLines(3);
			tv_desc.requestLayout();
			bottom = 1;
		} else if (bottom == 1) {
			tv_desc.setMaxLines(Integer.MAX_VALUE);
			tv_desc.requestLayout();
			bottom = 2;
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
		case GET_TV_LIST:
			ProgressDialogUtil.dismiss(this);

			break;

		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);

	}

	@Override
	public void onItemClick(int position) {
		switch (position) {
		case 0:

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(int position) {
		return false;
	}

}
