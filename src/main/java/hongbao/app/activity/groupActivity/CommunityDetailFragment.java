/*
 * Shows a paged, pull-to-refresh list of community posts and news items for the user's area, and
 * opens the matching detail screen when a row is tapped. initData fetches page 1. Pulling down
 * runs onFresh and pulling up runs onLoad; each either requests a page directly or first looks up
 * a region id and requests the page from that reply. Every request carries a code that
 * successHandle and faieldHandle switch on, and list replies either replace or extend
 * community_list, which the adapter holds by reference. A row tap records its position in the
 * static oprate_position, and onResume uses it with read_num to update that row's read count.
 */
package hongbao.app.activity.groupActivity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityGif;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityNews;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityThirdNews;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityVideo;
import hongbao.app.activity.hongBaoActivity.PandoraDetailActivity1;
import hongbao.app.activity.hongBaoActivity.ShopPandoraDetailActivity;
import hongbao.app.adapter.CommunityGridViewAdapter;
import hongbao.app.bean.CommunityBean;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.pulltorefresh.PullToRefreshBase;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.ImageResizer;
import hongbao.app.util.PxToDp;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.StringUtils;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.GridViewExtend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子列表
 */
public class CommunityDetailFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Request codes. Each HomeModule call is given a ResultHandler built with one of these values,
     * and successHandle and faieldHandle switch on the same value to decide how to treat the
     * reply. GET_LIST replaces the list with a first page; ADD_MORE_LIST appends the next page to
     * it.
     */
    public static final int GET_LIST = 0;
    public static final int ADD_MORE_LIST = 1;
    /**
     * REFISIONID tags the region-id lookup made by onFresh, whose reply then requests page 1 for
     * that region. REFISIONIDTOP tags the lookup made by onLoad, whose reply requests the next
     * page, which onLoad has already counted up.
     */
    public static final int REFISIONID = 2; // 判断区域ID
    public static final int REFISIONIDTOP = 3; // 判断区域ID
    /**
     * The value 4 matches the ResultHandler(4) handed to the adapter in initView. A reply with
     * this code carries a new read count for the row at oprate_position.
     */
    public static final int UPDATEDATA = 4;//更新浏览数据
    private static final String TAG = "CommunityDetailFragment";

    /**
     * Public and static, so the value outlives this fragment instance and any class can read or
     * write it. Each row tap stores its list position here. onResume writes read_num into that row
     * and then resets this to -1 and read_num to 0, so the update is applied once; -1 means no row
     * is waiting.
     */
    public static int oprate_position = -1; //点击 listView Position
    public static int Flower_num = 0;
    public static int Comment_num = 0;
    public static int praise_num = 0;
    /**
     * Read count to write into the row at oprate_position when the fragment resumes. 0 means there
     * is nothing to apply, so a real count of 0 is never written back this way.
     */
    public static int read_num = 0;

    private static int pageCard = 1;
    private static String speake = "2";

    /**
     * Number of the last page requested. onLoad raises it before sending, faieldHandle lowers it
     * again when a next-page request fails, and a refresh or a new region id resets it to 1.
     * pageCount is the page size sent with every list request.
     */
    int pageNum = 1;
    int pageCount = 10;
    private PullToRefreshListView ptr;
    public CommunityDetailFragment instance;
    /**
     * Only its id is read here, as the communityId extra for the search screen.
     */
    CommunityBean bean = new CommunityBean();
    /**
     * This same list object is handed to adapter.setList, so appending to it in ADD_MORE_LIST
     * changes what the adapter shows. A GET_LIST reply replaces it with the new page's list.
     */
    List<CommunityDetailsBean> community_list = new ArrayList<CommunityDetailsBean>();
    private String TopicId = "";
    /**
     * Id of the last post on the most recent page, held as a string. It is reset to "0" when a new
     * region id arrives.
     */
    private String divider_topic_id = "";
    /**
     * Paging cursor sent with each page request: the sort number of the last item received. It is
     * "0" when paging starts from the top, and an empty page leaves it unchanged.
     */
    private String sortNumber = "";
    private String result;
    /**
     * The province and mcity fields are what the region-id replies send with their page requests.
     * onFresh and onLoad strip 市 and 地区 from mcity; inside those methods, province refers to a
     * local copy, not to this field.
     */
    private String province;
    private String mcity;
    private View rl_parent; // 父容器
    private TextView tv_title;
    private RadioButton rb_post_turn;
    private ImageView iv_right;

    private TextView et_search;
    private ListView listView;
    private ImageView iv_news_to_top;
    /**
     * Sort number of the first item on the most recent GET_LIST page.
     */
    private String newsFlagSortNumber;

    private RelativeLayout rl_search; // 搜索框的容器
    /**
     * Context captured in onAttach. initView uses it to build the adapter, so it depends on the
     * fragment being attached before its view is created, which is the normal fragment lifecycle
     * order.
     */
    private Context contextFragment;

    /**
     * Keeps the attaching context so the adapter built later in initView has one.
     */
    @Override
    public void onAttach(Context context) {
        this.contextFragment = context;

        super.onAttach(context);
    }

    /**
     * Layout inflated for this fragment; initView looks up every view below by id inside it.
     */
    @Override
    public int getLayoutId() {

        return R.layout.activity_community_detail;
    }

    /**
     * Binds the header views and wires up the search box and the add button. It then sets up the
     * pull-to-refresh list with its adapter. Pulling down calls onFresh and pulling up calls
     * onLoad. The back-to-top image also calls onFresh, and its GET_LIST reply scrolls the list to
     * the first row.
     */
    @Override
    protected void initView(View rootView) {

        rl_parent = findViewById(R.id.rl_parent);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        et_search = (TextView) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen as the ll_right case in onClick.
                startActivity(new Intent(getContext(), AddPopWindowActivity.class));
            }
        });

        //下拉刷新，上拉加载更多
        ptr = (PullToRefreshListView) findViewById(R.id.lv_listview);
        // The inner ListView inside the pull-to-refresh wrapper. The adapter, the divider setting,
        // the scroll listener and the scroll to the top all work on this inner view, not on the
        // wrapper.
        listView = ptr.getRefreshableView();
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH allows pulling at either end, so both onPullDownToRefresh and onPullUpToRefresh
        // below can be triggered.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);

        // The handler passed in carries code 4, which equals UPDATEDATA, and it replaces the
        // adapter's default Handler.
        adapter = new CommunityListAdapter(contextFragment, new ResultHandler(4));
        listView.setAdapter(adapter);

        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                onFresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                onLoad();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });
        iv_news_to_top = (ImageView) findViewById(R.id.iv_news_to_top);
        iv_news_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads page 1 rather than only scrolling. The view reaches the top when the
                // GET_LIST reply calls listView.setSelection(0).
                onFresh();

            }
        });


    }

    /**
     * First load. The title shows the current district, or is hidden when there is none. Page 1 is
     * then requested with cursor "0", an empty city and province, and region "0", with no region
     * lookup; later reloads go through onFresh.
     */
    @Override
    protected void initData() {


        if (App.getInstance().mDistrict != null && App.getInstance().mDistrict.length() > 0) {
            tv_title.setText(App.getInstance().mDistrict);
        } else {
            tv_title.setVisibility(View.GONE);

        }
        HomeModule.getInstance().getCommunityIndexList(new ResultHandler(GET_LIST), pageNum, pageCount, "0", "", "", App.getInstance().getNewDeciceId(), "0");

    }

    /**
     * 进行刷新操作
     */
    @Override
    public void onResume() {
        // Applies a read count recorded for the last tapped row. The row gets the new count and
        // readflag "1", which getView draws in gray. Both static values are then reset, so a
        // second resume does nothing. oprate_position indexes adapter.list as it is now; if the
        // list was replaced in the meantime, the count lands on whatever row holds that index.
        super.onResume();

        if (oprate_position != -1 && read_num != 0) {

            adapter.list.get(oprate_position).setReadnum(read_num);
            adapter.list.get(oprate_position).setReadflag("1");

            adapter.notifyDataSetChanged();
            oprate_position = -1;
            read_num = 0;

        }


    }

    /**
     * Handles the search box, which is registered with this listener in initView, and ll_right.
     * Only the search screen gets data: the communityId extra from bean.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.et_search:
                startActivity(new Intent(getContext(), TopicSearchListActivity.class)
                        .putExtra("communityId", bean.getId()));
                break;
            case R.id.ll_right:
                startActivity(new Intent(getContext(), AddPopWindowActivity.class));
                break;
        }
    }


    private CommunityListAdapter adapter;

    /**
     * Adapter over a list of CommunityDetailsBean. getView first resets every optional part of a
     * recycled row, then chooses which parts to show from topic type, showflag and pictures, fills
     * them in, and attaches click listeners. Those listeners open the matching detail screen and
     * record the row in oprate_position.
     */
    public class CommunityListAdapter extends BaseAdapter {

        private ImageResizer mImageResizer;
        /**
         * Filled by setList, and read by onResume and by the UPDATEDATA case. It is null until the
         * first setList, which getCount reports as zero rows.
         */
        public List<CommunityDetailsBean> list;
        public Handler handler = new Handler();
        public static final int SUCCESS = 1;
        public static final int FAIELD = 2;
        private Context context;

        CommunityGridViewAdapter gAdapter;
        private String newsVideoPath;
        private Uri uri;


        /**
         * context is used for colors and resources, for image and grid adapters, and for starting
         * activities from row taps. handler replaces the default Handler created in the field
         * initializer.
         */
        public CommunityListAdapter(Context context1, Handler handler) {

            this.context = context1;
            this.handler = handler;
        }

        /**
         * Stores the caller's list itself, not a copy, and redraws. Later changes the caller makes
         * to that list appear after the next notifyDataSetChanged.
         */
        public void setList(List<CommunityDetailsBean> list) {

            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // Reports zero rows before setList is called, so the ListView draws nothing until a
            // page arrives.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position rather than the bean; rows read their beans from list directly.
            return list == null ? 0 : position;
        }

        @Override
        public long getItemId(int position) {

            // Row ids are plain positions, so the same post can get a different id after a refresh
            // or append.
            return position;
        }


        /**
         * Layout params reused for the large news picture. Each use first reads the current view's
         * params and then resizes them.
         */
        private ViewGroup.LayoutParams lp;

        /**
         * Caches every view of communitylist_item. It is stored as the row's tag, so a recycled
         * row skips findViewById.
         */
        private class ViewHolder {
            GridViewExtend myGridView;
            LinearLayout ll_community_content;
            RelativeLayout ll_news_video;
            LinearLayout rl_content;
            ImageView news_vv_image, iv_full_screen, news_video_icon;
            VideoView news_vv_video;
            TextView tv_product_name, tv_product_content;
            LinearLayout ll_news_showflag_two;
            LinearLayout rl_community_two;
            ImageView iv_news_content_title, iv_news_gif_but;
            TextView tv_news_content_title, tv_news_readNum, tv_news_time, tv_news_nickname;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // The bean is final so the click listeners created below capture this row's own data,
            // not whatever the recycled view shows later.
            final CommunityDetailsBean bean = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.communitylist_item, null);
                holder.rl_content = convertView.findViewById(R.id.rl_content);
                holder.tv_product_name = convertView.findViewById(R.id.tv_product_name);
                holder.ll_community_content = convertView.findViewById(R.id.ll_community_content);
                holder.tv_product_content = convertView.findViewById(R.id.tv_product_content);
                holder.myGridView = convertView.findViewById(R.id.my_gridview);
                holder.news_vv_image = convertView.findViewById(R.id.news_vv_image);
                holder.ll_news_video = convertView.findViewById(R.id.ll_news_video);
                holder.news_vv_video = convertView.findViewById(R.id.news_vv_video);
                holder.news_video_icon = convertView.findViewById(R.id.news_video_icon);
                holder.iv_full_screen = convertView.findViewById(R.id.iv_full_screen);
                holder.rl_community_two = convertView.findViewById(R.id.rl_community_two);

                holder.iv_news_gif_but = convertView.findViewById(R.id.iv_news_gif_but);

                holder.tv_news_nickname = convertView.findViewById(R.id.tv_news_nickname);

                holder.tv_news_readNum = convertView.findViewById(R.id.tv_news_readNum);
                holder.tv_news_time = convertView.findViewById(R.id.tv_news_time);
                holder.ll_news_showflag_two = convertView.findViewById(R.id.ll_news_showflag_two);
                holder.tv_news_content_title = convertView.findViewById(R.id.tv_news_content_title);
                holder.iv_news_content_title = convertView.findViewById(R.id.iv_news_content_title);

                // The holder is attached as the tag here and read back in the else branch when the
                // view is reused.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {

                // A recycled row keeps the visibility, clickability and enabled state of the row
                // it last showed. Every optional part is therefore reset first to the plain post
                // layout: content, grid and the lower block visible; news metadata, big picture,
                // video and gif badge hidden. The branches below only change what their row needs.
                holder.rl_community_two.setVisibility(View.VISIBLE);

                holder.tv_product_name.setVisibility(View.GONE);
                holder.tv_product_content.setVisibility(View.VISIBLE);
                holder.myGridView.setVisibility(View.VISIBLE);

                holder.tv_product_name.setEnabled(true);
                holder.tv_product_name.setClickable(true);  //可以点击

                holder.tv_product_content.setEnabled(true);
                holder.tv_product_content.setClickable(true);  //可以点击
                holder.rl_content.setClickable(true);  //可以点击
                holder.rl_content.setEnabled(true);
                holder.ll_community_content.setVisibility(View.VISIBLE);

                holder.tv_news_nickname.setVisibility(View.GONE);

                holder.tv_news_readNum.setVisibility(View.GONE);
                holder.tv_news_time.setVisibility(View.GONE);
                //资讯标题id
                holder.tv_news_content_title.setVisibility(View.GONE);
                holder.iv_news_content_title.setVisibility(View.GONE);
                holder.ll_news_showflag_two.setVisibility(View.GONE);
                holder.ll_news_video.setVisibility(View.GONE);
                holder.iv_news_gif_but.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            bean.getReadflag();
            bean.getHeadpic();

            String beanTitle = bean.getTitle();

            // Rows already read are drawn gray and unread rows black. Any other readflag value,
            // including null, leaves whatever color the recycled view had. In each group the later
            // calls with parsed literals override the resource colors, so the literal colors are
            // the ones that stay.
            if ("1".equals(bean.getReadflag())) { //点击之后字体的颜色变化
                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tv_product_name.setTextColor(Color.parseColor("#888888"));
                holder.tv_product_content.setTextColor(Color.parseColor("#888888"));
                holder.tv_news_content_title.setTextColor(Color.parseColor("#888888"));
            } else if ("0".equals(bean.getReadflag())) {
                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_product_name.setTextColor(Color.parseColor("#000000"));
                holder.tv_product_content.setTextColor(Color.parseColor("#000000"));
                holder.tv_news_content_title.setTextColor(Color.parseColor("#000000"));

            }
            /**
             * 资讯title 不能点击
             */
            if ("2".equals(bean.getTopicType())) {
                holder.tv_product_content.setVisibility(View.GONE);
                holder.tv_product_content.setText(beanTitle);
                holder.tv_product_name.setClickable(false);
                holder.tv_product_name.setEnabled(false);  //不可点击

                // Showflags "1", "5" and "3" set exactly the same three metadata views, so they
                // differ only in the picture handling further down.
                if ("1".equals(bean.getShowflag())) {
                    //标题加图片------小图
                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());

                } else if ("5".equals(bean.getShowflag())) {

                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());

                } else if ("2".equals(bean.getShowflag())) {

                    // Source type "1" shows the gif badge over the big picture; any other value
                    // hides it. Hiding it matters because a recycled row may still show it.
                    if ("1".equals(bean.getSource_type())) {
                        holder.iv_news_gif_but.setVisibility(View.VISIBLE);
                        holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                        holder.tv_news_time.setVisibility(View.VISIBLE);
                        holder.tv_news_time.setText(bean.getCreate_time());

                    } else {
                        holder.iv_news_gif_but.setVisibility(View.GONE);
                    }
                    //标题加图片------大图
                    holder.ll_community_content.setVisibility(View.GONE);

                    // Big-picture rows hide the content block and the grid and show
                    // ll_news_showflag_two, with the title in tv_news_content_title.
                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());

                    holder.ll_news_showflag_two.setVisibility(View.VISIBLE);

                    holder.tv_news_content_title.setVisibility(View.VISIBLE);
                    holder.iv_news_content_title.setVisibility(View.VISIBLE);
                    holder.myGridView.setVisibility(View.GONE);
                    holder.tv_product_content.setVisibility(View.GONE);
                    holder.tv_product_name.setVisibility(View.GONE);
                } else if ("3".equals(bean.getShowflag())) {

                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());

                } else if ("4".equals(bean.getShowflag())) {
                    //标题加视频
                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.myGridView.setVisibility(View.GONE);

                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    // Video rows label the count 播放 and show the video block; the grid is hidden
                    // because the video replaces it.
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "播放");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());

                    holder.ll_news_video.setVisibility(View.VISIBLE);
                }
                // Clears any compound drawable a recycled row may carry on the time view. Every
                // branch of this chain does the same.
                holder.tv_news_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if ("3".equals(bean.getTopicType())) {

                holder.tv_product_content.setVisibility(View.GONE);
                holder.tv_product_content.setText(beanTitle);
                holder.tv_product_name.setClickable(false);
                holder.tv_product_name.setEnabled(false);  //不可点击


                if ("1".equals(bean.getShowflag())) {
                    //标题加图片------小图
                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());

                    holder.tv_news_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if ("2".equals(bean.getShowflag())) {
                    //标题加图片------大图
                    holder.ll_community_content.setVisibility(View.GONE);

                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());
                    holder.tv_news_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    holder.ll_news_showflag_two.setVisibility(View.VISIBLE);

                    holder.tv_news_content_title.setVisibility(View.VISIBLE);
                    holder.iv_news_content_title.setVisibility(View.VISIBLE);
                    holder.myGridView.setVisibility(View.GONE);
                    holder.tv_product_content.setVisibility(View.GONE);
                    holder.tv_product_name.setVisibility(View.GONE);

                } else if ("3".equals(bean.getShowflag())) {
                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());

                    holder.tv_news_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else if ("4".equals(bean.getTopicType())) {

                holder.tv_product_content.setVisibility(View.GONE);
                holder.tv_product_content.setText(beanTitle);
                holder.tv_product_name.setClickable(false);
                holder.tv_product_name.setEnabled(false);  //不可点击

                if ("1".equals(bean.getShowflag())) {
                    //标题加图片------小图
                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());
                } else if ("2".equals(bean.getShowflag())) {
                    //标题加图片------大图
                    holder.ll_community_content.setVisibility(View.GONE);

                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);

                    holder.tv_news_time.setText(bean.getCreate_time());
                    holder.ll_news_showflag_two.setVisibility(View.VISIBLE);
                    holder.tv_news_content_title.setVisibility(View.VISIBLE);
                    holder.iv_news_content_title.setVisibility(View.VISIBLE);
                    holder.myGridView.setVisibility(View.GONE);
                    holder.tv_product_content.setVisibility(View.GONE);
                    holder.tv_product_name.setVisibility(View.GONE);
                } else if ("3".equals(bean.getShowflag())) {
                    holder.tv_news_nickname.setVisibility(View.VISIBLE);
                    holder.tv_news_nickname.setText(bean.getTopicSource());
                    holder.tv_news_readNum.setVisibility(View.VISIBLE);
                    holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                    holder.tv_news_time.setVisibility(View.VISIBLE);
                    holder.tv_news_time.setText(bean.getCreate_time());
                }
                holder.tv_news_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if ("110".equals(bean.getType())) {

                // Rows whose type is "110" have their content drawn in red. Both the content text
                // and the row body are made not clickable and disabled.
                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.community_red)); //系统消息红色的颜色变化
                holder.tv_product_content.setClickable(false);
                holder.tv_product_content.setEnabled(false);  //不可点击
                holder.rl_content.setClickable(false);
                holder.rl_content.setEnabled(false);  //不可点击

                holder.tv_news_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                // Plain posts hide the whole lower news block. Their content and grid stay as the
                // reset left them.
                holder.rl_community_two.setVisibility(View.GONE);
                holder.tv_news_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Source type "110" turns the content red after the readflag colors were set, so it
            // overrides them.
            if ("110".equals(bean.getSource_type())) {
                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.community_red)); //系统消息红色的颜色变化
            }


            // The name view always ends up hidden. Its text is still filled in, and the listener
            // attached at the end routes taps the same way as the row body.
            holder.tv_product_name.setText(bean.getTitle());
            holder.tv_product_name.setVisibility(View.GONE);


            // The content view is hidden only when both content and title are empty. Showflag "2"
            // rows hide it as well, because their title appears in the big-picture block instead.
            if (TextUtils.isEmpty(bean.getContent()) && TextUtils.isEmpty(bean.getTitle())) {
                holder.tv_product_content.setVisibility(View.GONE);

            } else {
                if ("2".equals(bean.getShowflag())) {
                    holder.tv_product_content.setVisibility(View.GONE);
                    holder.tv_product_name.setVisibility(View.GONE);
                    holder.myGridView.setVisibility(View.GONE);
                } else {
                    holder.tv_product_content.setVisibility(View.VISIBLE);
                    // isdown 1 shows the full text, with 10000 lines acting as no limit. Any other
                    // value clips the content to three lines.
                    if (bean.getIsdown() == 1) {
                        holder.tv_product_content.setMaxLines(10000);
                    } else {
                        holder.tv_product_content.setMaxLines(3);
                    }
                    // Shared posts start with "@nickname: ". The whole text is set to 14sp, and
                    // the prefix gets #00000000, a color with zero alpha, so it takes up space but
                    // is not visible. For the nickname "ab", the prefix "@ab: " covers characters
                    // 0 up to 5.
                    if (bean.getIsshare() == 1) {
                        String source_nick = "@" + bean.getSource_nickname() + ": ";
                        // A share whose source is a news item (source topic type "2") shows the
                        // source title; other shares show their content.
                        if ("2".equals(bean.getSourceTopicType())) {

                            String content = source_nick + bean.getTitle();
                            SpannableString sb = new SpannableString(content);
                            sb.setSpan(new AbsoluteSizeSpan(PxToDp.sp2px(context, 14)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), 0, source_nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            holder.tv_product_content.setText(sb, TextView.BufferType.SPANNABLE);
                        } else {

                            String content = source_nick + bean.getContent();
                            SpannableString sb = new SpannableString(content);
                            sb.setSpan(new AbsoluteSizeSpan(PxToDp.sp2px(context, 14)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")), 0, source_nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            holder.tv_product_content.setText(sb, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        /**
                         * 商家置顶广告字体缩进
                         */
                        if ("1".equals(bean.getLabel())) {
                            // The indent is seven spaces placed before the content.
                            holder.tv_product_content.setText("       " + bean.getContent());
                        } else if ("2".equals(bean.getTopicType()) || "3".equals(bean.getTopicType()) || "4".equals(bean.getTopicType())) {
                            if ("2".equals(bean.getShowflag())) {
                                holder.tv_product_content.setVisibility(View.GONE);
                            }
                            holder.tv_product_content.setText(bean.getTitle());  //圈子里面话题的标题
                        } else {
                            holder.tv_product_content.setText(bean.getContent());
                        }

                    }
                }

            }

            // Shared posts get the input background color and own posts get white. Any other
            // isshare value keeps the recycled row's background.
            if (bean.getIsshare() == 1) {
                holder.ll_community_content.setBackgroundResource(R.color.input_bg_color);
            } else if (bean.getIsshare() == 0) {
                holder.ll_community_content.setBackgroundResource(R.color.white);
            }

            // Read count and time are filled in for every row, whether or not the branches above
            // made those views visible.
            holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
            holder.tv_news_time.setText(bean.getCreate_time());

            /**
             *  资讯插入广告展示类型区分
             */

            if (bean.getPics().size() == 0) {
                // With no pictures, a showflag "2" row still shows the big-picture title but hides
                // its image. Other rows hide the grid.
                if ("2".equals(bean.getShowflag())) {
                    holder.tv_news_content_title.setText(bean.getTitle());
                    holder.iv_news_content_title.setVisibility(View.GONE);
                } else {
                    holder.myGridView.setVisibility(View.GONE);
                }

            } else {
                // Each picture is handled in turn against the same row views. With several
                // pictures, later passes repeat the visibility changes and rebind images and
                // listeners, so the values of the last matching picture are the ones left.
                for (int i = 0; i < bean.getPics().size(); i++) {
                    if ("2".equals(bean.getPics().get(i).getType())) {
                        ContentResolver mContentResolver = context.getContentResolver();
                        Cursor cursor = mContentResolver.query(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                null, null, null, MediaStore.Video.Media.DISPLAY_NAME);
                        if (null != cursor) {
                            cursor.close();
                        }
                        // A picture whose type is "2" hides the grid for this row.
                        holder.myGridView.setVisibility(View.GONE);

                        mImageResizer = new ImageResizer(context, 280, 100);
                        mImageResizer.setLoadingImage(R.drawable.default_video);
                        mImageResizer.setPauseWork(false);

                    } else {

                        if ("2".equals(bean.getShowflag())) {
                            // Only a non-empty pic path fills the big picture. Otherwise the image
                            // is hidden and only the title shows.
                            if (bean.getPics().get(i).getPic() != null && bean.getPics().get(i).getPic().length() != 0) {

                                holder.iv_news_content_title.setVisibility(View.VISIBLE);
                                holder.tv_news_content_title.setText(bean.getTitle());

                                holder.tv_product_content.setVisibility(View.GONE);

                                holder.myGridView.setVisibility(View.GONE);
                                holder.tv_product_name.setVisibility(View.GONE);

                                lp = holder.iv_news_content_title.getLayoutParams();
                                // The image is about a third of the screen minus margins, with a
                                // 5:3 width-to-height ratio. Example: windowWidth 1080, with
                                // dp2px(20) giving 60 and dp2px(10) giving 30, yields
                                // (1080-60)/3-30 = 310 wide and 3*(310/5) = 186 high. Integer
                                // division drops any remainders.
                                lp.width = (App.windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20)) / 3 - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 10);
                                lp.height = 3 * (lp.width / 5);
                                holder.iv_news_content_title.setLayoutParams(lp);
                                convertView.setTag(holder);
                                holder.iv_news_content_title.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                // 相对路径补全图片服务器地址
                                if (bean.getHtml5Url() != null && bean.getHtml5Url().length() > 0) {
                                    if (!bean.getPics().get(i).getPic().startsWith("http://")) {
                                        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH +
                                                bean.getPics().get(i).getPic(), holder.iv_news_content_title);

                                    } else {
                                        ImageLoader.getInstance().displayImage(bean.getPics().get(i).getPic(), holder.iv_news_content_title);
                                    }
                                } else {
                                    // small_pic is used without a null check, so it has to be set
                                    // whenever html5Url is empty.
                                    if (!bean.getPics().get(i).getSmall_pic().startsWith("http://")) {
                                        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH +
                                                bean.getPics().get(i).getSmall_pic(), holder.iv_news_content_title);
                                    } else {
                                        ImageLoader.getInstance().displayImage(bean.getPics().get(i).getSmall_pic(), holder.iv_news_content_title);
                                    }
                                }

                            } else {
                                holder.iv_news_content_title.setVisibility(View.GONE);
                                holder.tv_news_content_title.setText(bean.getTitle());
                            }
                        } else if ("4".equals(bean.getShowflag())) {
                            // Video rows. The video view gets its URI from the picture's video
                            // field plus a MediaController. The preview image is loaded from
                            // IMG_BASE_PATH plus pic, with default_video as the placeholder.
                            // Playback is not started in this method.
                            holder.tv_news_content_title.setText(bean.getTitle());
                            holder.tv_news_nickname.setText(bean.getTopicSource());

                            holder.tv_news_readNum.setVisibility(View.VISIBLE);
                            // newsVideoPath is a single adapter field, so the full-screen button
                            // keeps its own copy of this row's path.
                            newsVideoPath = bean.getPics().get(i).getVideo();
                            final String rowVideoPath = newsVideoPath;
                            uri = Uri.parse(bean.getPics().get(i).getVideo());
                            holder.news_vv_video.setMediaController(new MediaController(context));
                            holder.news_vv_video.setVideoURI(uri);
                            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_BASE_PATH +
                                            bean.getPics().get(i).getPic(),
                                    holder.news_vv_image, ImageLoaderUtils.createOptions(R.drawable.default_video));

                            /**
                             * 跳转到视频播放页面
                             */
                            holder.news_video_icon.setOnClickListener(new View.OnClickListener() {
                                // Tapping the play icon reveals the full-screen button and records
                                // this row in oprate_position. It then opens the video detail
                                // screen with the bean, title, source and readflag, and grays the
                                // text at once so the row looks read before onResume updates its
                                // count.
                                @Override
                                public void onClick(View v) {

                                    holder.iv_full_screen.setVisibility(View.VISIBLE);
                                    oprate_position = position;
                                    Intent intent = new Intent(context, PostDetailActivityVideo.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("community_type", 3);
                                    bundle.putSerializable("bean", bean);
                                    intent.putExtras(bundle);
                                    intent.putExtra("title", bean.getTitle());
                                    intent.putExtra("topicSource", bean.getTopicSource());
                                    intent.putExtra("readflag", bean.getReadflag());
                                    context.startActivity(intent);

                                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));

                                }
                            });
                            holder.news_vv_image.setOnClickListener(new View.OnClickListener() {
                                // Same action as the play icon, for taps on the preview image.
                                @Override
                                public void onClick(View v) {
                                    holder.iv_full_screen.setVisibility(View.VISIBLE);
                                    oprate_position = position;
                                    Intent intent = new Intent(context, PostDetailActivityVideo.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("community_type", 3);
                                    bundle.putSerializable("bean", bean);
                                    intent.putExtras(bundle);
                                    intent.putExtra("title", bean.getTitle());
                                    intent.putExtra("topicSource", bean.getTopicSource());
                                    intent.putExtra("readflag", bean.getReadflag());
                                    context.startActivity(intent);

                                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                }
                            });

                            holder.iv_full_screen.setOnClickListener(new View.OnClickListener() {
                                // Passes the captured path under the key VideoPath. The button is
                                // visible only after the play icon or the preview has been tapped.
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, VideoPlayActivity.class);
                                    intent.putExtra("VideoPath", rowVideoPath);
                                    context.startActivity(intent);

                                }
                            });
                        } else if ("5".equals(bean.getShowflag())) {
                            //标题加图片 及内容
                            holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                            // Showflag "5" lists every picture in a single-column grid built from
                            // the whole picture list.
                            holder.tv_news_time.setText(bean.getCreate_time());

                            holder.myGridView.setVisibility(View.VISIBLE);
                            holder.myGridView.setNumColumns(1);
                            gAdapter = new CommunityGridViewAdapter(bean.getPics(), bean, context);
                            holder.myGridView.setAdapter(gAdapter);
                            holder.myGridView.setSelection(0);
                            holder.myGridView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                        } else {

                            // Other rows with a non-empty pic show the grid. One picture gets one
                            // column and two or more get three, so five pictures form rows of 3
                            // and 2. The adapter always receives the whole picture list, not only
                            // the current picture.
                            if (bean.getPics().get(i).getPic() != null && bean.getPics().get(i).getPic().length() != 0) {

                                holder.myGridView.setVisibility(View.VISIBLE);

                                if (bean.getPics().size() == 1) {
                                    holder.myGridView.setNumColumns(1);
                                } else {
                                    holder.myGridView.setNumColumns(3);
                                }
                                gAdapter = new CommunityGridViewAdapter(bean.getPics(), bean, context);
                                holder.myGridView.setAdapter(gAdapter);
                                holder.myGridView.setSelection(0);

                                holder.tv_news_readNum.setText(String.valueOf(bean.getReadnum()) + "阅读");
                                holder.tv_news_time.setText(bean.getCreate_time());

                                holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    // Tapping a grid picture routes much like the row body below,
                                    // with two differences. For source topic type "2", source type
                                    // "1" opens the gif screen first. Plain posts open the picture
                                    // viewer at the tapped index, positionItem.
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int positionItem, long id) {

                                        if ("2".equals(bean.getSourceTopicType())) {
                                            if ("1".equals(bean.getSource_type())) {
                                                oprate_position = position;
                                                Intent intent = new Intent(context, PostDetailActivityGif.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("community_type", 3);
                                                bundle.putSerializable("bean", bean);
                                                intent.putExtras(bundle);
                                                intent.putExtra("title", bean.getTitle());
                                                intent.putExtra("topicSource", bean.getTopicSource());
                                                intent.putExtra("readflag", bean.getReadflag());
                                                context.startActivity(intent);

                                                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                            } else if (bean.getHtml5Url().length() > 0) {
                                                oprate_position = position;
                                                Intent intent = new Intent(context, PostDetailActivityThirdNews.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("community_type", 3);
                                                bundle.putSerializable("bean", bean);
                                                intent.putExtras(bundle);
                                                intent.putExtra("title", "");
                                                intent.putExtra("webUrl", 13);
                                                // The web detail screen gets an empty title, webUrl
                                                // 13, and a url of API_URL3 plus
                                                // "public/topicDetail?id=" plus the id. For id 42
                                                // the url ends in "public/topicDetail?id=42".
                                                intent.putExtra("url", NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId());
                                                context.startActivity(intent);
                                            } else {
                                                oprate_position = position;
                                                Intent intent = new Intent(context, PostDetailActivityNews.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("community_type", 3);
                                                bundle.putSerializable("bean", bean);
                                                intent.putExtras(bundle);
                                                intent.putExtra("title", bean.getTitle());
                                                intent.putExtra("readflag", bean.getReadflag());
                                                // A news item reached through a share passes
                                                // getSourceTopicSource, the original item's source,
                                                // rather than the sharer's.
                                                intent.putExtra("topicSource", bean.getSourceTopicSource());
                                                context.startActivity(intent);

                                                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                            }
                                        } else if ("2".equals(bean.getTopicType())) {

                                            // For a news row the checks run in order: showflag "4"
                                            // opens video, source type "1" opens gif, a non-empty
                                            // html5Url opens the web detail, and anything else
                                            // opens the news detail.
                                            if ("4".equals(bean.getShowflag())) {
                                                oprate_position = position;
                                                Intent intent = new Intent(context, PostDetailActivityVideo.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("community_type", 3);
                                                bundle.putSerializable("bean", bean);
                                                intent.putExtras(bundle);
                                                intent.putExtra("title", bean.getTitle());
                                                intent.putExtra("topicSource", bean.getTopicSource());
                                                intent.putExtra("readflag", bean.getReadflag());
                                                context.startActivity(intent);

                                                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                            } else if ("1".equals(bean.getSource_type())) {
                                                oprate_position = position;
                                                Intent intent = new Intent(context, PostDetailActivityGif.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("community_type", 3);
                                                bundle.putSerializable("bean", bean);
                                                intent.putExtras(bundle);
                                                intent.putExtra("title", bean.getTitle());
                                                intent.putExtra("topicSource", bean.getTopicSource());
                                                intent.putExtra("readflag", bean.getReadflag());
                                                context.startActivity(intent);

                                                holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                                holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                                holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                            } else {
                                                System.out.println("201608062140----" + bean.getHtml5Url());
                                                if (bean.getHtml5Url().length() > 0) {
                                                    oprate_position = position;
                                                    Intent intent = new Intent(context, PostDetailActivityThirdNews.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("community_type", 3);
                                                    bundle.putSerializable("bean", bean);
                                                    intent.putExtras(bundle);
                                                    intent.putExtra("title", "");
                                                    intent.putExtra("webUrl", 13);
                                                    intent.putExtra("url", NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId());
                                                    context.startActivity(intent);
                                                } else {
                                                    oprate_position = position;
                                                    Intent intent = new Intent(context, PostDetailActivityNews.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("community_type", 3);
                                                    bundle.putSerializable("bean", bean);
                                                    intent.putExtras(bundle);
                                                    intent.putExtra("title", bean.getTitle());
                                                    intent.putExtra("topicSource", bean.getTopicSource());
                                                    intent.putExtra("readflag", bean.getReadflag());
                                                    context.startActivity(intent);

                                                    holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                                    holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                                    holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                                }
                                            }

                                        } else if ("3".equals(bean.getTopicType())) {
                                            oprate_position = position;
                                            Intent intent = new Intent(context, PandoraDetailActivity1.class);
                                            Bundle bundle = new Bundle();
                                            // The detail screen gets readnum plus one, so a row
                                            // showing 41 passes 42. The id is passed as a string
                                            // under packetId.
                                            bundle.putInt("readnum", bean.getReadnum() + 1);
                                            intent.putExtras(bundle);
                                            intent.putExtra("packetId", String.valueOf(bean.getId()));
                                            intent.putExtra("readflag", bean.getReadflag());
                                            context.startActivity(intent);

                                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                        } else if ("4".equals(bean.getTopicType())) {
                                            oprate_position = position;
                                            // Topic type "4" does the same as "3", but opens
                                            // ShopPandoraDetailActivity.
                                            Intent intent = new Intent(context, ShopPandoraDetailActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("readnum", bean.getReadnum() + 1);
                                            intent.putExtras(bundle);
                                            intent.putExtra("packetId", String.valueOf(bean.getId()));
                                            intent.putExtra("readflag", bean.getReadflag());
                                            context.startActivity(intent);

                                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                        } else {
                                            // Plain posts open the picture viewer at the tapped
                                            // picture instead of opening the post. They do not set
                                            // oprate_position, so no read count comes back for
                                            // them through onResume.
                                            Intent intent = new Intent(context, CommunityDetailPicViewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bean", bean);
                                            bundle.putInt("position", positionItem);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);


                                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                                        }

                                    }
                                });
                            } else {
                                // A picture with an empty path hides the grid; a later picture in
                                // the loop may show it again.
                                holder.myGridView.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }

            // Routes a tap on the row body, checking in this order. A shared news item (source
            // topic type "2") opens the web detail when html5Url is set, and the news detail
            // otherwise. Topic type "2" opens video for showflag "4", gif for source type "1", the
            // web detail when there is an html5Url, and otherwise news. Types "3" and "4" open
            // PandoraDetailActivity1 and ShopPandoraDetailActivity by id. Anything else opens
            // PostDetailActivity.
            holder.rl_content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if ("2".equals(bean.getSourceTopicType())) {
                        if (bean.getHtml5Url().length() > 0) {
                            // Every branch stores the row in oprate_position so onResume can
                            // update its read count. The web-detail branches do not gray the text,
                            // so such a row changes color only when it is drawn again.
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityThirdNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", "");
                            intent.putExtra("webUrl", 13);
                            intent.putExtra("url", NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId());
                            context.startActivity(intent);
                        } else {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("readflag", bean.getReadflag());
                            intent.putExtra("topicSource", bean.getSourceTopicSource());
                            context.startActivity(intent);

                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                        }
                    } else if ("2".equals(bean.getTopicType())) {
                        if ("4".equals(bean.getShowflag())) {

                            // In this branch oprate_position is set after the screen is started.
                            // Either order works, because the value is only read later, in
                            // onResume.
                            Intent intent = new Intent(context, PostDetailActivityVideo.class);

                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            intent.putExtra("readflag", bean.getReadflag());
                            context.startActivity(intent);
                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));

                            oprate_position = position;
                        } else if ("1".equals(bean.getSource_type())) {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityGif.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            intent.putExtra("readflag", bean.getReadflag());
                            context.startActivity(intent);
                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                        } else if (bean.getHtml5Url().length() > 0) {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityThirdNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", "");
                            intent.putExtra("webUrl", 13);
                            intent.putExtra("url", NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId());
                            context.startActivity(intent);
                        } else {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("readflag", bean.getReadflag());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            context.startActivity(intent);

                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                        }

                    } else if ("3".equals(bean.getTopicType())) {
                        oprate_position = position;
                        // Same extras as the grid's topic type "3" case: readnum plus one,
                        // packetId and readflag.
                        Intent intent = new Intent(context, PandoraDetailActivity1.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("readnum", bean.getReadnum() + 1);
                        intent.putExtras(bundle);
                        intent.putExtra("packetId", String.valueOf(bean.getId()));
                        intent.putExtra("readflag", bean.getReadflag());
                        context.startActivity(intent);

                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    } else if ("4".equals(bean.getTopicType())) {
                        oprate_position = position;
                        Intent intent = new Intent(context, ShopPandoraDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("readnum", bean.getReadnum() + 1);
                        intent.putExtras(bundle);
                        intent.putExtra("packetId", String.valueOf(bean.getId()));
                        intent.putExtra("readflag", bean.getReadflag());
                        context.startActivity(intent);

                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    } else {
                        oprate_position = position;
                        // Plain posts open PostDetailActivity with the bean. readflag is put on
                        // the intent before putExtras adds the bundle; the keys differ, so both
                        // end up in the same extras.
                        Intent intent = new Intent(context, PostDetailActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putInt("community_type", 3);
                        bundle.putSerializable("bean", bean);
                        intent.putExtra("readflag", bean.getReadflag());
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
            });
            // Same routing as the row body, for taps on the content text. Rows of type "110"
            // disabled this view above.
            holder.tv_product_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shared news again uses the source's getSourceTopicSource; the topic type "2"
                    // news branch below passes getTopicSource.
                    if ("2".equals(bean.getSourceTopicType())) {
                        if (bean.getHtml5Url().length() > 0) {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityThirdNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", "");
                            intent.putExtra("webUrl", 13);
                            intent.putExtra("url", NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId());
                            context.startActivity(intent);
                        } else {

                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("readflag", bean.getReadflag());
                            intent.putExtra("topicSource", bean.getSourceTopicSource());
                            context.startActivity(intent);

                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                        }
                    } else if ("2".equals(bean.getTopicType())) {
                        if ("4".equals(bean.getShowflag())) {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityVideo.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            intent.putExtra("readflag", bean.getReadflag());
                            context.startActivity(intent);
                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                        } else if ("1".equals(bean.getSource_type())) {

                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityGif.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            intent.putExtra("readflag", bean.getReadflag());
                            context.startActivity(intent);
                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));

                        } else if (bean.getHtml5Url().length() > 0) {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityThirdNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", "");
                            intent.putExtra("webUrl", 13);
                            intent.putExtra("url", NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId());
                            context.startActivity(intent);
                        } else {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("readflag", bean.getReadflag());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            context.startActivity(intent);

                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                        }
                    } else if ("3".equals(bean.getTopicType())) {
                        // Type "3" packet detail; the readnum passed already counts this open.
                        oprate_position = position;
                        Intent intent = new Intent(context, PandoraDetailActivity1.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("readnum", bean.getReadnum() + 1);
                        intent.putExtras(bundle);
                        intent.putExtra("packetId", String.valueOf(bean.getId()));
                        intent.putExtra("readflag", bean.getReadflag());
                        context.startActivity(intent);
                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    } else if ("4".equals(bean.getTopicType())) {
                        oprate_position = position;
                        Intent intent = new Intent(context, ShopPandoraDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("readnum", bean.getReadnum() + 1);
                        intent.putExtras(bundle);
                        intent.putExtra("packetId", String.valueOf(bean.getId()));
                        intent.putExtra("readflag", bean.getReadflag());
                        context.startActivity(intent);
                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    } else {
                        oprate_position = position;
                        Intent intent = new Intent(context, PostDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("community_type", 3);
                        bundle.putSerializable("bean", bean);
                        intent.putExtra("readflag", bean.getReadflag());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
            });
            // The same routing again, for the name view, which this method always leaves hidden.
            holder.tv_product_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("2".equals(bean.getSourceTopicType())) {
                        if (bean.getHtml5Url().length() > 0) {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityThirdNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", "");
                            intent.putExtra("webUrl", 13);
                            intent.putExtra("url", NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId());
                            context.startActivity(intent);
                        } else {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("readflag", bean.getReadflag());
                            intent.putExtra("topicSource", bean.getSourceTopicSource());
                            context.startActivity(intent);

                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                        }
                    } else if ("2".equals(bean.getTopicType())) {

                        // In this video branch the position is recorded after the screen starts,
                        // as in the row body's video case.
                        if ("4".equals(bean.getShowflag())) {
                            Intent intent = new Intent(context, PostDetailActivityVideo.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            intent.putExtra("readflag", bean.getReadflag());
                            context.startActivity(intent);
                            oprate_position = position;
                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                        } else if ("1".equals(bean.getSource_type())) {

                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityGif.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            intent.putExtra("readflag", bean.getReadflag());
                            context.startActivity(intent);

                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));

                        } else if (bean.getHtml5Url().length() > 0) {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityThirdNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", "");
                            intent.putExtra("webUrl", 13);
                            intent.putExtra("url", NetworkConstants.API_URL3 + "public/topicDetail?id=" + bean.getId());
                            context.startActivity(intent);
                        } else {
                            oprate_position = position;
                            Intent intent = new Intent(context, PostDetailActivityNews.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("community_type", 3);
                            bundle.putSerializable("bean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("readflag", bean.getReadflag());
                            intent.putExtra("topicSource", bean.getTopicSource());
                            context.startActivity(intent);

                            holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                            holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                        }


                    } else if ("3".equals(bean.getTopicType())) {
                        // Same as the other type "3" branches; oprate_position is set after the
                        // screen is started.
                        Intent intent = new Intent(context, PandoraDetailActivity1.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("readnum", bean.getReadnum() + 1);
                        intent.putExtras(bundle);
                        intent.putExtra("packetId", String.valueOf(bean.getId()));
                        intent.putExtra("readflag", bean.getReadflag());
                        context.startActivity(intent);

                        oprate_position = position;
                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    } else if ("4".equals(bean.getTopicType())) {
                        Intent intent = new Intent(context, ShopPandoraDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("readnum", bean.getReadnum() + 1);
                        intent.putExtras(bundle);
                        intent.putExtra("packetId", String.valueOf(bean.getId()));
                        intent.putExtra("readflag", bean.getReadflag());
                        context.startActivity(intent);

                        oprate_position = position;
                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    } else {
                        oprate_position = position;
                        Intent intent = new Intent(context, PostDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("community_type", 3);
                        bundle.putSerializable("bean", bean);
                        intent.putExtra("readflag", bean.getReadflag());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        holder.tv_product_content.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_product_name.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.tv_news_content_title.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
            });
            // The row view returned still carries its holder as the tag, so reusing it skips
            // inflation.
            return convertView;
        }

    }


    /**
     * 下拉刷新
     */
    private void onFresh() {

        // Builds the location for a refresh from App's current values. App.mcity must be non-null,
        // because contains is called on it before any check. mAdress is read only when the
        // district is empty.
        String province = App.getInstance().mProvince;
        String city = App.getInstance().mcity;
        String county = App.getInstance().mDistrict;
        String address = App.getInstance().mAdress;
        // For the city "杭州市" this leaves "杭州". A city ending in 地区 loses that suffix in the next
        // step.
        if (city.contains("市")) {
            city = city.replace("市", "");
        }
        if (city.contains("地区")) {
            city = city.replace("地区", "");
        }
        // Without a district, the county is cut from the address. It runs from just after the
        // first 市 up to and including the first 县, so "浙江省杭州市桐庐县…" gives "桐庐县". Without a 县
        // after the 市, the county is left empty.
        if (StringUtils.isEmpty(county)) {
            int begin = address.indexOf("市") + 1;
            int end = address.indexOf("县") + 1;
            county = end > begin ? address.substring(begin, end) : "";
        }

        // Normalizes the mcity field and the local province: each defaults to "" when null, mcity
        // loses 市 and 地区, and province loses 省. The local province is what the direct page request
        // below sends; region replies send the fields instead.
        try {
            if (mcity == null)
                mcity = "";
            if (province == null)
                province = "";
            if (mcity.contains("市")) {
                mcity = mcity.replace("市", "");
            }

            if (mcity.contains("地区")) {
                mcity = mcity.replace("地区", "");
            }
            if (province.contains("省")) {
                province = province.replace("省", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When both city and county are known, the region id is looked up first, and its reply
        // loads page 1. Otherwise page 1 is fetched directly (cursor "0") with region "0".
        if (!"".equals(city) && !"".equals(county) && city != null && county != null) {
            // The REFISIONID reply sends the mcity and province fields with its page request, not
            // the locals prepared here.
            HomeModule.getInstance().getAddressRegionId(new ResultHandler(REFISIONID), city, county);
        } else {
            // The assignments inside the arguments also reset the fields: pageNum becomes 1 and
            // sortNumber "0" before the request goes out, so the next onLoad continues from page
            // 2.
            HomeModule.getInstance().getCommunityIndexList(new ResultHandler(GET_LIST), pageNum = 1, pageCount, sortNumber = "0", city, province, App.getInstance().getNewDeciceId(), "0");
        }


    }

    /**
     * 加载下一页
     */
    private void onLoad() {

        // Requests the next page. The location is prepared as in onFresh. A stored region id is
        // reused directly. Without one, a region lookup is made when both city and county are
        // known; otherwise the page is requested with region "0".
        String province = App.getInstance().mProvince;
        String city = App.getInstance().mcity;
        String county = App.getInstance().mDistrict;
        String address = App.getInstance().mAdress;

        if (city.contains("市")) {
            city = city.replace("市", "");
        }
        if (city.contains("地区")) {
            city = city.replace("地区", "");
        }
        //如果区为空就截取地址
        if (StringUtils.isEmpty(county)) {
            // Same county fallback as onFresh: the text from just after the first 市 through the
            // first 县 of the address, or empty without a 县 after the 市.
            int begin = address.indexOf("市") + 1;
            int end = address.indexOf("县") + 1;
            county = end > begin ? address.substring(begin, end) : "";
        }
        try {
            if (mcity == null)
                mcity = "";
            if (province == null)
                province = "";
            if (mcity.contains("市")) {
                mcity = mcity.replace("市", "");
            }
            if (mcity.contains("地区")) {
                mcity = mcity.replace("地区", "");
            }
            if (province.contains("省")) {
                province = province.replace("省", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // App.regionId must be non-null here. ++pageNum raises the page before sending, and
        // faieldHandle lowers it again on failure. From pageNum 2, page 3 is requested; if that
        // fails pageNum returns to 2, and the next pull asks for page 3 again.
        if (App.getInstance().regionId.length() > 0 || !"".equals(App.getInstance().regionId)) {
            HomeModule.getInstance().getCommunityIndexList(new ResultHandler(ADD_MORE_LIST), ++pageNum,
                    pageCount, sortNumber, city, province, App.getInstance().getNewDeciceId(), App.getInstance().regionId);

        } else {
            if (!"".equals(city) && !"".equals(county) && city != null && county != null) {
                // The page is raised here rather than in the reply, because the REFISIONIDTOP case
                // sends pageNum as it stands. A failed lookup lowers it again.
                pageNum += 1;
                HomeModule.getInstance().getAddressRegionId(new ResultHandler(REFISIONIDTOP), city, county);
            } else {
                // Region "0" is sent when no region id is stored and the location is incomplete.
                HomeModule.getInstance().getCommunityIndexList(new ResultHandler(ADD_MORE_LIST), ++pageNum, pageCount, sortNumber, city, province, App.getInstance().getNewDeciceId(), "0");
            }


        }

    }


    /**
     * Handles replies by request code. List replies stop the pull-to-refresh spinner and dismiss
     * the progress dialog. Region replies store region_id in App, where later onLoad calls reuse
     * it.
     */
    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {

            case GET_LIST:
                ProgressDialogUtil.dismiss(this);
                ptr.onRefreshComplete();
                // Both casts refer to the same reply list; list1 is used only to read the cursor.
                List<CommunityDetailsBean> list1 = (List<CommunityDetailsBean>) obj;
                community_list = (List<CommunityDetailsBean>) obj;
                // The reply list becomes the adapter's list and the view jumps to the first row,
                // so a refresh always starts at the top.
                adapter.setList(community_list);
                listView.setSelection(0);
                // An empty page leaves the cursor as it was. Otherwise the last item's id and sort
                // number become the cursor for the next pull-up request.
                if (list1.size() > 0) {
                CommunityDetailsBean beanss1 = list1.get(list1.size() - 1);
                System.out.println("201608011952-------" + beanss1);
                // Example: a last item with id 87 sets divider_topic_id to "87", and its sort
                // number becomes the cursor sent by the next onLoad.
                divider_topic_id = "" + beanss1.getId();
                sortNumber = beanss1.getSortNumber();
                newsFlagSortNumber =  list1.get(0).getSortNumber();
                SoutUtil.sout("----最后一条帖子id=" + divider_topic_id);
                }

                break;
            case ADD_MORE_LIST:
                ProgressDialogUtil.dismiss(this);
                ptr.onRefreshComplete();
                List<CommunityDetailsBean> list2 = (List<CommunityDetailsBean>) obj;
                if (list2.size() > 0) {
                    // community_list is the adapter's own list object, so appending to it is what
                    // makes the new rows appear after notifyDataSetChanged.
                    community_list.addAll((Collection<? extends CommunityDetailsBean>) obj);
                }
                adapter.notifyDataSetChanged();
                // An empty page leaves pageNum raised and the cursor unchanged.
                if (list2.size() > 0) {
                    CommunityDetailsBean beansss = list2.get(list2.size() - 1);

                    divider_topic_id = "" + beansss.getId();
                    sortNumber = beansss.getSortNumber();
                    SoutUtil.sout("----最后一条帖子id=" + divider_topic_id);
                }

                break;


            case REFISIONID:
                ProgressDialogUtil.dismiss(this);
                JSONObject object = (JSONObject) obj;
                if (object != null) {
                    // optString gives "" when region_id is absent. That takes the empty branch,
                    // which only stops the spinner.
                    App.getInstance().regionId = object.optString("region_id");
                    if (!TextUtils.isEmpty(App.getInstance().regionId)) {

                        // A new region restarts paging: page 1, with divider_topic_id and the
                        // cursor both set to "0".
                        pageNum = 1;
                        divider_topic_id = "0";
                        sortNumber = "0";
                        // When the hosting activity's intent has speake set to "1", no list
                        // request is made and only the spinner stops. getActivity() must be
                        // non-null, so this reply has to arrive while the fragment is attached.
                        if (!"1".equals(getActivity().getIntent().getStringExtra("speake"))) {
                            HomeModule.getInstance().getCommunityIndexList(new ResultHandler(GET_LIST), pageNum, pageCount,
                                    sortNumber, mcity, province, App.getInstance().getNewDeciceId(), App.getInstance().regionId);
                        } else {
                            ptr.onRefreshComplete();
                        }
                    } else {
                        ptr.onRefreshComplete();
                    }
                }
                break;
            case REFISIONIDTOP:

                ProgressDialogUtil.dismiss(this);
                JSONObject object2 = (JSONObject) obj;
                if (object2 != null) {
                    App.getInstance().regionId = object2.optString("region_id");
                    if (!TextUtils.isEmpty(App.getInstance().regionId)) {
                        // Requests the page that onLoad already raised, with the cursor from the
                        // last page and the returned region. The same speake "1" check suppresses
                        // the request, and an empty region id sends nothing.
                        if (!"1".equals(getActivity().getIntent().getStringExtra("speake"))) {
                            HomeModule.getInstance().getCommunityIndexList(new ResultHandler(ADD_MORE_LIST), pageNum,
                                    pageCount, sortNumber, mcity, province, App.getInstance().getNewDeciceId(), App.getInstance().regionId);
                        }
                    }
                }

                break;
            case UPDATEDATA:

                //更新list集合里数据
                ProgressDialogUtil.dismiss(this);

                try {
                    // Expects a reply whose resultCode object holds readNum as a string; for
                    // example {"resultCode":{"readNum":"57"}} sets the row's count to 57. Only
                    // JSONException is caught, so a non-numeric readNum or an oprate_position
                    // outside the list throws out of this handler.
                    JSONObject jsonObjectNum = new JSONObject(obj.toString());
                    JSONObject jsonUpdate = jsonObjectNum.getJSONObject("resultCode");
                    String updateReadNum = jsonUpdate.getString("readNum");
                    adapter.list.get(oprate_position).setReadnum(Integer.parseInt(updateReadNum));
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // Reports the error and dismisses the dialog for every code. For the two next-page
        // requests it then undoes the page increment, so the same page is requested again. The
        // superclass handler runs last.
        checkError((VolleyError) obj);
        ProgressDialogUtil.dismiss(this);
        switch (netNum) {
            case GET_LIST:
                checkError((VolleyError) obj);
                // A failed first page leaves the current list and cursor untouched; only the
                // spinner stops.
                ptr.onRefreshComplete();
                ProgressDialogUtil.dismiss(this);
                break;
            case ADD_MORE_LIST:
                checkError((VolleyError) obj);
                // Undoes the ++pageNum from onLoad; for example 3 goes back to 2.
                pageNum--;
                ProgressDialogUtil.dismiss(this);
                ptr.onRefreshComplete();
                break;
            case REFISIONID:
                // A failed region lookup for a refresh changes no paging state.
                ptr.onRefreshComplete();
                break;
            case REFISIONIDTOP:
                // Undoes the pageNum += 1 made in onLoad before the region lookup.
                pageNum--;
                ptr.onRefreshComplete();
                break;

            default:
                break;

        }
        super.faieldHandle(obj, netNum);
    }
}
