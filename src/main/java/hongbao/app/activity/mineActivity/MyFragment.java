/*
 * Builds the "mine" tab: it shows the cached user profile, order badge counts, a hot-products grid
 * and links to order, address, collection and settings screens. initView wires views and listeners
 * and creates the privacy module. onStart loads the cached profile into userPrivacy. onResume then
 * needs that profile to request fresh user info, and it also requests order counts. Replies arrive
 * in successHandle, keyed by the request number given to ResultHandler. successHandle fills badges
 * through setRedNum, rewrites the profile labels, and writes grade, score and portrait back
 * through the module. A confirm dialog clears the app cache directory recursively.
 */
package hongbao.app.activity.mineActivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.groupActivity.AddPopWindowActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.houActivity.SharesActivity;
import hongbao.app.activity.mineActivity.myaddress.MyAddressActivity;
import hongbao.app.activity.mineActivity.mycollect.MyCollectActivity;
import hongbao.app.activity.mineActivity.mycollect.NewsCollectActivity;
import hongbao.app.activity.mineActivity.myorder.MyOrderActivity;
import hongbao.app.activity.mineActivity.myorder.OrderApplyReturnListActivity;
import hongbao.app.activity.mineActivity.myorder.WaitingGetGoodActivity;
import hongbao.app.activity.mineActivity.myorder.WaitingPayActivity;
import hongbao.app.activity.mineActivity.myorder.WaitingSayActivity;
import hongbao.app.activity.shopCart.activity.ShopCartNewActivity;
import hongbao.app.activity.webActivity.GroupPlayActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.adapter.VideoShopAdapter;
import hongbao.app.bean.GroupAndOrderNumBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.bean.NoOrderNumBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.GifView;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.ui.SystemBarTintManager;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.CircleImageView;
import hongbao.app.widget.GridViewExtend;
import hongbao.app.widget.autofitTextView.AutofitTextView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class MyFragment extends BaseFragment implements View.OnClickListener {
	private CircleImageView userAvatar;
	private TextView userName;
    private TextView tv_apply_score;
	TextView tv_riches_value, tv_grading, tv_contribute, tv_contribute_totay;
	UserPrivacyModule module;
	private UserPrivacy userPrivacy;
	private TextView tv_version;
	private String versionName;
	private int versionCode;
	private TextView CharacterValue;
	private AutofitTextView tv_mygroup, tv_wPay, tv_wDeliver, tv_finish, aftv_group_num_cart;
	TextView tv_credit;
	private ImageView iv_right, iv_shopping_cart;
	private RelativeLayout fragment_my_info;
	private GifView gif1;
	/**
	 * Request number whose reply fills the hot-products grid in successHandle.
	 */
	private static final int GET_VIDEO_SHOP_SUCCESS = 13;
	private LinearLayout ll_products_area;
	private GridViewExtend gridView_extend;
	private VideoShopAdapter videoShopAdapter;
	private List<HometownBean> hometownBeanList;
	private LayoutInflater layout_gridviewextend;
	private View inflate;

	/**
	 * Request tags for ResultHandler; successHandle matches the literals 0 and 1, which equal
	 * NUMBER and NONUM, so changing these values means changing those cases too.
	 */
	public static final int NUMBER = 0;
	public static final int NONUM = 1;
	public static final int PERSONAL = 3;

	/**
	 * Full avatar URL built in onStart from the cached portrait.
	 */
	String imgPic;
	private String lifted;// 上涨
	private String unlocking;// 解锁

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my;
	}

	@Override
	protected void initView(View rootView) {

		// Created here so that onStart (Load) and successHandle (UpdateGradeScore, UpdateimgUrl)
		// share one module instance.
		module = new UserPrivacyModule(new Handler());
		userAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
		fragment_my_info = (RelativeLayout) findViewById(R.id.fragment_my_info);
		fragment_my_info.setOnClickListener(this);
		userAvatar.setIsCircle(true);
		userAvatar.setRoundRect(5);
		userAvatar.setOnClickListener(this);
		userName = (TextView) findViewById(R.id.tv_name);
		tv_riches_value = (TextView) findViewById(R.id.tv_riches_value);
		tv_grading = (TextView) findViewById(R.id.tv_grading);
		tv_contribute = (TextView) findViewById(R.id.tv_contribute);
		tv_contribute_totay = (TextView) findViewById(R.id.tv_contribute_totay);// 邀请好友数
		tv_apply_score= (TextView) findViewById(R.id.tv_apply_score);// 新增活跃度

		findViewById(R.id.rl_order).setOnClickListener(this);
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_money).setOnClickListener(this);
		findViewById(R.id.rl_collect).setOnClickListener(this);
		findViewById(R.id.rl_collect_news).setOnClickListener(this);
		findViewById(R.id.rl_version).setOnClickListener(this);
		//+++++++++++++++++++++++++++我的订单界面
		findViewById(R.id.rb_mygroup).setOnClickListener(this);
		findViewById(R.id.rb_waiting_pay).setOnClickListener(this);
		findViewById(R.id.rb_waiting_deliver).setOnClickListener(this);
		findViewById(R.id.rb_return).setOnClickListener(this);
		findViewById(R.id.rl_peach).setOnClickListener(this);
		findViewById(R.id.ll_scroe).setOnClickListener(this);
		findViewById(R.id.ll_grade).setOnClickListener(this);
		findViewById(R.id.rl_play_games).setOnClickListener(this);
		findViewById(R.id.rl_request_friend).setOnClickListener(this);
		findViewById(R.id.rl_account).setOnClickListener(this);
		tv_version = (TextView) findViewById(R.id.tv_version);
		// If the package lookup throws, versionName stays null and the label reads "V null".
		String pkName = getActivity().getPackageName();
		try {
			versionName = getActivity().getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = getActivity().getPackageManager().getPackageInfo(pkName, 0).versionCode;

		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_version.setText("V " + versionName);

		CharacterValue = (TextView) findViewById(R.id.CharacterValue);
		tv_credit = (TextView) findViewById(R.id.tv_credit);
		tv_credit.setOnClickListener(this);
		CharacterValue.setOnClickListener(this);

		// This anonymous listener is the only click handler on rl_clear, so it opens the confirm
		// dialog directly.
		findViewById(R.id.rl_clear).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearCacheDialog();
			}
		});

		tv_mygroup = (AutofitTextView) findViewById(R.id.aftv_group_num);
		tv_wPay = (AutofitTextView) findViewById(R.id.aftv_pay_num);
		tv_wDeliver = (AutofitTextView) findViewById(R.id.aftv_wd_num);
		tv_finish = (AutofitTextView) findViewById(R.id.aftv_finish_num);
		aftv_group_num_cart = (AutofitTextView) findViewById(R.id.aftv_group_num_cart);
		iv_right = (ImageView) findViewById(R.id.iv_right);// 跳到添加接口

		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), AddPopWindowActivity.class));
			}
		});

		/** ---------------------------热卖区域------------------------------------------ */
		ll_products_area = (LinearLayout) findViewById(R.id.ll_products_area);
		// The grid layout is inflated without a parent; it is attached to ll_products_area only
		// when the hot-products reply arrives.
		layout_gridviewextend = (LayoutInflater) getActivity().getLayoutInflater();
		inflate = layout_gridviewextend.inflate(R.layout.layout_gridviewextend, null);
		gridView_extend = (GridViewExtend) inflate.findViewById(R.id.gridView_extend);
		videoShopAdapter = new VideoShopAdapter(getActivity());
		gridView_extend.setAdapter(videoShopAdapter);
		gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					/**
					 * 通过拿到每个商品的Id去跳转到商品详情页（动态控制）
					 */
					Intent mIntent1 = new Intent(getActivity(), RoarDetailsActivity.class);
					// position indexes hometownBeanList, which is set only by the hot-products
					// reply; before that the list is null and the exception is caught and printed.
					mIntent1.putExtra("id", hometownBeanList.get(position).getId());
					startActivity(mIntent1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
		iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ShopCartNewActivity.class));
			}
		});
		
	    tv_local_position = (TextView) findViewById(R.id.tv_local_position);
	    // District name comes from the App singleton at view creation and is not refreshed later.
	    tv_local_position.setText(App.getInstance().getmDistrict());
	}

	private TextView tv_local_position;

	/**
	 * Called from onResume to tint the status bar black.
	 */
	protected void setSystemBarColor(SystemBarTintManager tintManager) {
		tintManager.setStatusBarTintResource(R.color.black);
	}

	/**
	 * Sets or clears only the translucent-status bit: OR adds it, AND with its complement removes
	 * it, and all other window flags keep their values.
	 */
	@TargetApi(19)
	public void setTranslucentStatus(boolean on) {// 沉浸式状态栏
		Window win = getActivity().getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onStart() {
		// Relative portrait paths are prefixed with the image server; for example, "a.jpg" becomes
		// IMG_SERVE + "a.jpg", while a value containing "http:" is used as is.
		userPrivacy = module.Load();
		imgPic = userPrivacy.getPortrait();
		if (!userPrivacy.getPortrait().contains("http:")) {
			imgPic = NetworkConstants.IMG_SERVE + imgPic;
		}
		ImageLoader.getInstance().displayImage(imgPic, userAvatar, ImageLoaderUtils.createOptions(R.mipmap.ic_launcher));
		userName.setText(userPrivacy.getNickName());
		userPrivacy.getAccountId();
		tv_grading.setText(userPrivacy.getGrade());
		super.onStart();
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Matches the API 19 requirement declared on setTranslucentStatus.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
		tintManager.setStatusBarTintEnabled(true);

		setSystemBarColor(tintManager);
		// Both requests run on every resume; their replies are handled in successHandle as cases 1
		// (NONUM) and PERSONAL.
		getNumber();
		freshUserInfo();
	}

	private void freshUserInfo() {
		// Uses the id of the userPrivacy loaded in onStart, which the lifecycle runs before
		// onResume.
		HomeModule.getInstance().getuserinfo1(new ResultHandler(PERSONAL), userPrivacy.getId());

	}

	private void clearCacheDialog() {
		final DialogCommen dialog = new DialogCommen(getActivity());
		dialog.setMessage("确定清除本地缓存？");
		dialog.setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

			@Override
			public void okClick(DialogCommen dialog) {

				// The current time is passed as the cutoff, so every file modified before now is
				// eligible for deletion.
				clearCacheFolder(getActivity().getCacheDir(), System.currentTimeMillis());
				makeText("清除完成");
				dialog.dismiss();
			}

			@Override
			public void calcelClick(DialogCommen dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Recurses into each subdirectory first, so that the directory can be empty when its own
	 * delete is tried; a non-empty directory fails to delete and is not counted. Any exception
	 * ends the scan of that directory, and the count reached so far is returned.
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	@Override
	public void onClick(View v) {
		// Each id opens one screen; the avatar and the info block share a case, as do grade and
		// score.
		switch (v.getId()) {
		case R.id.CharacterValue://人品值
			startActivity(new Intent(getContext(), WebAcivity.class).putExtra("webUrl", 7)
					.putExtra("title", "人品值"));
			break;
		case R.id.iv_avatar:// 个人信息界面
		case R.id.fragment_my_info:
			startActivity(new Intent(getActivity(), UserInforActivity.class));
			break;
		case R.id.ll_grade:
		case R.id.ll_scroe:
				startActivity(new Intent(getActivity(), UserInforActivity.class));
			break;
		case R.id.rl_order:// 我的订单的列表
			startActivity(new Intent(getActivity(), MyOrderActivity.class));
			break;
		case R.id.rb_mygroup://待评论
			startActivity(new Intent(getActivity(), WaitingSayActivity.class));
			break;
		case R.id.rb_waiting_pay:// 待付款的列表
			startActivity(new Intent(getActivity(), WaitingPayActivity.class));
			break;
		case R.id.rb_waiting_deliver://待收货
			startActivity(new Intent(getActivity(), WaitingGetGoodActivity.class));
			break;
		case R.id.rb_return://退货页面
			startActivity(new Intent(getActivity(), OrderApplyReturnListActivity.class));
			break;
		case R.id.rl_address:
			startActivity(new Intent(getActivity(), MyAddressActivity.class));
			break;
		case R.id.rl_request_friend:// 邀请获取积分
			startActivity(new Intent(getContext(), SharesActivity.class));
			break;
		case R.id.rl_collect:// 跳到商品收藏界面(展示界面)
			startActivity(new Intent(getActivity(), MyCollectActivity.class));
			break;
		case R.id.rl_collect_news: // 跳到新闻收藏界面
			startActivity(new Intent(getActivity(), NewsCollectActivity.class));
			break;
		case R.id.rl_play_games:
			startActivity(new Intent(getActivity(), GroupPlayActivity.class));
			break;
		case R.id.rl_clear:// 清除缓存
			clearCacheDialog();
			break;
		case R.id.rl_version://关于小栈
			startActivity(new Intent(getActivity(), AboutUsActivity.class));
			break;
		}
	}
	
	// 红点消息通知的个数 aftv autofittextview
	public void setRedNum(AutofitTextView aftv, String orders) {
		int o = 0;
		try {
			o = Integer.parseInt(orders);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (aftv != null) {
			if (o <= 0) {
				aftv.setVisibility(View.GONE);
			} else {
				aftv.setVisibility(View.VISIBLE);
				if (o > 99) {
					aftv.setText("···");
				} else {
					aftv.setText(o + "");
				}
			}
		}
	}

	private void getNumber() {
		// Tagged NONUM, so the reply is handled by case 1 in successHandle.
		HomeModule.getInstance().getOrdernum(new ResultHandler(NONUM));
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		// Updates only the pay and deliver badges, from a GroupAndOrderNumBean.
		case 0:
			ProgressDialogUtil.dismiss(this);
			GroupAndOrderNumBean gbean = (GroupAndOrderNumBean) obj;
			setRedNum(tv_wPay, gbean.getPaymentsDue());
			setRedNum(tv_wDeliver, gbean.getCollectinggoods());
			break;
		case 1:
			ProgressDialogUtil.dismiss(this);
			// Fills all five badges: review, pay, deliver, refund and cart.
			NoOrderNumBean bean = (NoOrderNumBean) obj;
			setRedNum(tv_mygroup, bean.getEvaluateNum());
			setRedNum(tv_wPay, bean.getWaitPayOrderNum());
			setRedNum(tv_wDeliver, bean.getWaitInOrderNum());
			setRedNum(tv_finish, bean.getReFundNum());// 退货数量
			setRedNum(aftv_group_num_cart, bean.getCartNum());// 购物车
			break;
		case PERSONAL:
			ProgressDialogUtil.dismiss(this);
			try {

				// getString throws when a key is missing, so accountId and mobile act as presence
				// checks, and any missing field abandons the remaining label updates through the
				// catch.
				JSONObject json = new JSONObject(obj.toString());
				String headpic = json.getString("imgUrl");
				String nickName = json.getString("nickName");
				json.getString("accountId");
				json.getString("mobile");
				String grade = json.getString("grade");
				String score = json.getString("score");

				String credit = json.getString("credit");// 人品值
				String wealth = json.getString("wealth");// 家乡豆
				String todayScore = json.getString("todayScore");// 邀请好友数(贡献值)
				String applyscore = json.getString("applyscore");// 活跃度

				tv_credit.setText("人品值：" + credit);
				// Maps credit to a label and background: 100 gives the first, 80–99 the second,
				// 50–79 the third and 0–49 the fourth; for example, 85 selects "误入歧途". Values
				// above 100 or below 0 leave the label unchanged, and a non-numeric credit throws
				// and skips everything after this line.
				int intCredit = Integer.parseInt(credit);

				if (intCredit == 100) {
					CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg);
					CharacterValue.setText("一个好人");
				} else if ((intCredit >= 80) && (intCredit < 100)) {
					CharacterValue.setText("误入歧途");
					CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg1);
				} else if ((intCredit >= 50) && (intCredit < 80)) {
					CharacterValue.setText("走火入魔");
					CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg2);
				} else if ((intCredit >= 0) && (intCredit < 50)) {
					CharacterValue.setText("无药可救");
					CharacterValue.setBackgroundResource(R.drawable.my_infor_character_value_bg3);
				}

				module.UpdateGradeScore(grade, score);
				// Compares the raw server path with the cached portrait before any prefixing; the
				// avatar is saved and reloaded only when they differ.
				if (!userPrivacy.getPortrait().equals(headpic)) {
					module.UpdateimgUrl(headpic);// 更新头像
					if (!headpic.contains("http:")) {
						headpic = NetworkConstants.IMG_SERVE + headpic;
					}
					ImageLoader.getInstance().displayImage(headpic, userAvatar,
							ImageLoaderUtils.createOptions(R.drawable.mine_header_def_icon));
				}
				userName.setText(nickName);
				tv_contribute.setText(score);
				tv_contribute_totay.setText("邀请朋友数：" + todayScore);
				tv_apply_score.setText("新增活跃度：" + applyscore);
				tv_riches_value.setText("家乡豆：" + wealth);
				tv_grading.setText(grade);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case GET_VIDEO_SHOP_SUCCESS:
			ProgressDialogUtil.dismiss(this);
			@SuppressWarnings("rawtypes")
			List temp = (List) obj;
			// Kept in the field so that the grid item click can look up product ids by position.
			hometownBeanList = (List<HometownBean>) temp;
			videoShopAdapter.setList(hometownBeanList);
			ll_products_area.addView(inflate);
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		// Runs the base failure handling, then error reporting, then closes any progress dialog.
		super.faieldHandle(obj, netNum);
		VolleyError e = (VolleyError) obj;
		checkError(e);
		ProgressDialogUtil.dismiss(this);
	}

}
