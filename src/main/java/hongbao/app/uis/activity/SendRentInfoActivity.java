/*
 * Collects a rental listing (title, community name, price, description, contact, phone, identity
 * type and local photos) and either previews it in RentHouseDetailActivity or publishes it. Photos
 * appear in a three-column grid backed by CitySecondPicAdapter, whose photoList can end in an
 * empty-path entry that opens SelectPhotoActivity. The picker's choices come back through
 * LocalImageHelper's checked items. Tapping a filled cell opens a full-screen AlbumViewPager over
 * the form. Publishing compresses and uploads each photo on Util.SERVICE through MediaService, and
 * the upload listener feeds the handler, which sends the bean through HomeModule. pictures and
 * adapter.photoList are indexed alike, since deletion removes the same index from both.
 */
package hongbao.app.uis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

import hongbao.app.Album.AlbumViewPager;
import hongbao.app.Album.LocalImageHelper;
import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.SelectPhotoActivity;
import hongbao.app.adapter.BaseRecyclerAdapter;
import hongbao.app.adapter.CitySecondPicAdapter;
import hongbao.app.bean.RentHouseDetailBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.BitmapUtil;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.Util;
import hongbao.app.util.Utils;
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发布信息
 */

public class SendRentInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Handler code that starts the publish request once uploads are done; uploadRent also sends it
	 * as the literal 0 when there are no pictures.
	 */
	private static final int SEND_RENT_INFO = 0;
	private EditText title, x_name, price, desc, call_person, phone;
	private Button preview, send;
	/**
	 * Request code for SelectPhotoActivity, matched in onActivityResult.
	 */
	private static final int SELECT_ONE_PHOTO = 12;
	private RadioGroup group;
	AlbumViewPager viewpager;
	TextView mCountView;
	View pagerContainer, mHeaderBar, editContainer;
	/**
	 * Chosen local photos in selection order; the source for preview paths, uploads, the pager and
	 * the counter.
	 */
	private List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();
	ImageView mBackView, delete;
	/**
	 * Server paths from finished uploads, in completion order; sorted before being set on the
	 * bean.
	 */
	List<String> upPic_list = new ArrayList<String>();

	/**
	 * One bean is reused by preview and publish, so fields set for a preview stay set for a later
	 * publish.
	 */
	private RentHouseDetailBean bean = new RentHouseDetailBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_renthouse);
		setTitleContent(0, "发布信息", "");
		initView();

	}

	private void initView() {
		title = (EditText) findViewById(R.id.send_rent_title);
		x_name = (EditText) findViewById(R.id.rent_comm_name);
		price = (EditText) findViewById(R.id.rent_price);
		desc = (EditText) findViewById(R.id.rent_room_desc);
		call_person = (EditText) findViewById(R.id.rent_person);
		phone = (EditText) findViewById(R.id.rent_tel_num);
		preview = (Button) findViewById(R.id.rent_info_preview);
		send = (Button) findViewById(R.id.rent_info_send);
		group = (RadioGroup) findViewById(R.id.rent_type_group);
		viewpager = (AlbumViewPager) findViewById(R.id.room_rent_pager);
		mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
		mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
		mHeaderBar = findViewById(R.id.room_rent_header_bar);
		delete = (ImageView) findViewById(R.id.header_bar_photo_delete);


		pagerContainer = findViewById(R.id.viewRoomPicture);
		editContainer = findViewById(R.id.rent_edit_container);
		// Set before the listener exists, so a listing sent without touching the radio group
		// carries identity 1.
		bean.setIdentity(1);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup gp, int id) {
				if (id == R.id.rent_type_company) {
					bean.setIdentity(2);
				} else {
					bean.setIdentity(1);
				}
			}
		});
		preview.setOnClickListener(this);
		send.setOnClickListener(this);
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(this);
		mBackView.setOnClickListener(this);
		mCountView.setOnClickListener(this);

		viewpager.addOnPageChangeListener(pageChangeListener);
		
		recycler_view_grid=(RecyclerView) findViewById(R.id.recycler_view_grid);
		recycler_view_grid.setNestedScrollingEnabled(true);//设置RecyclerView是否嵌套
		recycler_view_grid.setHasFixedSize(true);
		
		// Three columns per row; updatePhotoLayout's height formula assumes the same three.
		layoutManager = new ABaseGridLayoutManager(this,3);
		recycler_view_grid.setLayoutManager(layoutManager);		
		adapter = new CitySecondPicAdapter(this);
		
		adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
			@Override
			public void onItemClick(int position) {
				// Only the last cell can be the add slot. With 3 photos plus the empty slot, size
				// is 4, so tapping position 3 opens the picker. A last cell with a path, or a list
				// of six entries, just shows the photo.
				if(position==adapter.photoList.size()-1){
					//如果是最后一个空位并且图片数量不超过5个，打开相册
					if(adapter.photoList.size()<6&&TextUtils.isEmpty(adapter.photoList.get(position).getPath())){
						Intent intent = new Intent(SendRentInfoActivity.this, SelectPhotoActivity.class);
						intent.putExtra("num", 5);
						intent.putExtra("type", type);
						startActivityForResult(intent, SELECT_ONE_PHOTO);
					}else{
						//只是浏览照片
						showViewPager(position);
					}
				}else{
					//浏览照片
					showViewPager(position);
				}
			}
			@Override
			public boolean onItemLongClick(int position) {
				return false;
			}
		});
		// Seeds the adapter before the first layout; onItemClick treats an empty-path last entry
		// as the add slot.
		adapter.addPhoto();	
		updatePhotoLayout();
		recycler_view_grid.setAdapter(adapter);		
		
		
	}
	@Override
	protected void onResume(){
		super.onResume();
		// With six pictures chosen, the trailing empty add slot is dropped and the grid is
		// resized.
		if(pictures.size()==6&&TextUtils.isEmpty(adapter.photoList.get(adapter.photoList.size()-1).getPath())){			
			adapter.removePhoto(adapter.photoList.size()-1);
			updatePhotoLayout();
		}
		
	}
	/**
	 * Space name passed to MediaService.upload for every picture.
	 */
	private static final String IMG_API = "sdhimg";// 图片上传服务 阿里图片服务

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears LocalImageHelper's shared selection and count so they don't carry into the next
		// time the picker is used.
		case R.id.tv_title_left:// finish
			LocalImageHelper.getInstance().getCheckedItems().clear();
			LocalImageHelper.getInstance().setCurrentSize(0);
			finish();
			break;
		case R.id.rent_info_preview:// preview
			// Preview sends local file paths as the pictures because nothing is uploaded yet;
			// publish later replaces them with server paths.
			if (validateParams()) {
				List<String> pic_list = new ArrayList<String>();
				for (int i = 0; i < pictures.size(); i++) {
					pic_list.add(pictures.get(i).getPath());
				}
				bean.setTitle(title.getText().toString());
				bean.setPrice(price.getText().toString());
				bean.setContent(desc.getText().toString());
				bean.setCommnuityName(x_name.getText().toString());
				bean.setPic(pic_list);
				bean.setContactName(call_person.getText().toString());
				bean.setMobile(phone.getText().toString());

				Intent intent = new Intent(SendRentInfoActivity.this,
						RentHouseDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", bean);
				bundle.putString("type", "PREVIEW");
				intent.putExtras(bundle);
				startActivity(intent);
			}

			break;
		case R.id.rent_info_send:// send
			if (validateParams()) {
				bean.setTitle(title.getText().toString());
				bean.setPrice(price.getText().toString());
				bean.setContent(desc.getText().toString());
				bean.setCommnuityName(x_name.getText().toString());
				bean.setContactName(call_person.getText().toString());
				bean.setMobile(phone.getText().toString());
				// pic is not set here; the handler sets it from upPic_list after all uploads
				// finish.
				uploadRent();
			}
			break;
		case R.id.header_bar_photo_back:
		case R.id.header_bar_photo_count:
			hideViewPager();
			break;
		case R.id.header_bar_photo_delete:
			// Removal runs in the handler's DELECT_PIC case and acts on the pager's current item.
			handler.sendEmptyMessage(DELECT_PIC);
			break;
		default:
			break;
		}
	}

	private CitySecondPicAdapter adapter;
	/** 相册列表 */
	private RecyclerView recycler_view_grid;
	/** 相册网格布局管理器 */
	private ABaseGridLayoutManager layoutManager;

	/**
	 * Passed to SelectPhotoActivity and replaced by the "type" extra of each result, so the picker
	 * gets back what it last returned.
	 */
	String type = "0";
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored, and the selection is only taken when LocalImageHelper
		// reports success.
		if (requestCode == SELECT_ONE_PHOTO && data!=null) {
			type = data.getExtras().getString("type");
			if (LocalImageHelper.getInstance().isResultOk()) {
				// Resetting the flag first keeps a later result from adding the same selection
				// again.
				LocalImageHelper.getInstance().setResultOk(false);
				List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
				for (int i = 0; i < files.size(); i++) {
					files.get(i).getPath();
					files.get(i).getThumbnailUri();
					// Each file goes into both pictures and the adapter so the two lists stay
					// index-aligned, and LocalImageHelper's size is kept equal to pictures.size().
					pictures.add(files.get(i));
					adapter.addPhoto(files.get(i));
					LocalImageHelper.getInstance().setCurrentSize(pictures.size());
				}
				files.clear();
				LocalImageHelper.getInstance().setCurrentSize(pictures.size());
				updatePhotoLayout();
				LocalImageHelper.getInstance().getCheckedItems().clear();				
			}
		}

	}

	/**
	 * Hides the form and pages through pictures from position. The counter is 1-based: position 2
	 * of 4 shows "3/4". It scales from 0.9 and fades in about the container centre over 200 ms.
	 */
	private void showViewPager(int position) {
		pagerContainer.setVisibility(View.VISIBLE);
		editContainer.setVisibility(View.GONE);
		viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));
		viewpager.setCurrentItem(position);
		mCountView.setText(String.valueOf(position + 1) + "/"
				+ pictures.size());
		AnimationSet aset = new AnimationSet(true);
		ScaleAnimation set = new ScaleAnimation(0.9f, 1, 0.9f, 1, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		set.setDuration(200);
		aset.addAnimation(set);
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1f);
		aa.setDuration(200);

		aset.addAnimation(aa);
		pagerContainer.startAnimation(aset);
	}

	/**
	 * Mirror of showViewPager: the form returns at once while the container scales to 0.9 and
	 * fades out over 200 ms.
	 */
	private void hideViewPager() {
		pagerContainer.setVisibility(View.GONE);
		editContainer.setVisibility(View.VISIBLE);
		AnimationSet aset = new AnimationSet(true);
		ScaleAnimation set = new ScaleAnimation(1, 0.9f, 1, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		set.setDuration(200);
		aset.addAnimation(set);
		AlphaAnimation aa = new AlphaAnimation(1f, 0f);
		aa.setDuration(200);

		aset.addAnimation(aa);
		pagerContainer.startAnimation(aset);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if (viewpager.getAdapter() != null) {
				String current = String.valueOf(position + 1) + "/"
						+ viewpager.getAdapter().getCount();
				mCountView.setText(current);
			} else {
				mCountView.setText("0/0");
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * Rebinds the adapter and sizes the grid to fit all rows, since it has a fixed height.
	 */
	private void updatePhotoLayout() {
		adapter.notifyDataSetChanged();
		recycler_view_grid.setAdapter(adapter);
		//根据图片数量，让布局变高
		int height =(adapter.photoList.size() - 1) / 3 + 1;
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) recycler_view_grid.getLayoutParams();
		int dividle=(int)(10*App.dip);
		// Each row is a cell of (windowWidth - 180dip)/3 plus a 10dip gap, with one more gap at
		// the end. With windowWidth 1080 and dip 3: (1080-540)/3 = 180, plus 30 is 210, times 2
		// rows is 420, plus 30 is 450 px.
		layoutParams.height=((int)(((App.windowWidth-180*App.dip)/3)+dividle))*height+dividle;
		recycler_view_grid.setLayoutParams(layoutParams);
	}

	public static final int DELECT_PIC = 5;
	/**
	 * Codes: 0 publishes, 1 and 2 are the success and failure replies (HomeModule receives this
	 * handler; onUploadFailed also sends 2), and 5 deletes the shown photo.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case SEND_RENT_INFO:
				// The selection is cleared before the request so leaving after publishing does not
				// keep it.
				LocalImageHelper.getInstance().getCheckedItems().clear();
				LocalImageHelper.getInstance().setCurrentSize(0);
				// 图片已经走完开始网络请求
				if (upPic_list.size() > 1)
					Collections.sort(upPic_list, Utils.sort());
				bean.setPic(upPic_list);
				HomeModule.getInstance().sendRentInfo(handler, bean);
				break;
			// 成功回调
			case 1:
				App.sendToastMessage("发布成功");
				ProgressDialogUtil.dismiss(SendRentInfoActivity.this);
				Intent intent = new Intent();
				// RESULT_OK tells the launching screen that a listing was published.
				SendRentInfoActivity.this.setResult(RESULT_OK, intent);
				finish();
				break;
			// 失败回调
			case 2:
				ProgressDialogUtil.dismiss(SendRentInfoActivity.this);
				App.sendToastMessage("发布失败，请重试!");
				break;
			case DELECT_PIC:
				// The pager's current item indexes both pictures and photoList, so this relies on
				// the two lists holding the same photos at the same positions.
				int index = viewpager.getCurrentItem();
				pictures.remove(index);
				adapter.photoList.remove(index);
				// Once the grid drops to four entries without an add slot, an empty LocalFile is
				// appended to act as the add slot again.
				if(adapter.photoList.size()==4&&!TextUtils.isEmpty(adapter.photoList.get(3).getPath())){
					adapter.photoList.add(new LocalImageHelper.LocalFile());
				}
				updatePhotoLayout();
				mCountView.setText(viewpager.getCurrentItem() + 1 + "/" + pictures.size());
				viewpager.getAdapter().notifyDataSetChanged();
				LocalImageHelper.getInstance().setCurrentSize(pictures.size());
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both down and up, but only the first down acts: it closes the pager
		// if open, otherwise clears the shared selection and calls back().
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if (pagerContainer.getVisibility() == View.VISIBLE) {
					hideViewPager();
				} else {
					LocalImageHelper.getInstance().getCheckedItems().clear();
					LocalImageHelper.getInstance().setCurrentSize(0);
					back();
				}
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 
	 * 参数验证
	 * 
	 */
	private boolean validateParams() {
		// Checks run in a fixed order (title, price, description, at least one photo, community
		// name, contact, phone, phone format). The first failure shows its toast and returns
		// false, so only one message appears per tap.
		boolean valid = true;
		if (TextUtils.isEmpty(title.getText().toString())) {
			makeText("请填写标题");
			valid = false;
			return valid;
		}

		if (TextUtils.isEmpty(price.getText().toString())) {
			makeText("请填写租金");
			valid = false;
			return valid;
		}

		if (TextUtils.isEmpty(desc.getText().toString())) {
			makeText("请填写房源描述");
			valid = false;
			return valid;
		}
		if (pictures.size() == 0) {
			makeText("请选择照片");
			valid = false;
			return valid;
		}
		if (TextUtils.isEmpty(x_name.getText().toString())) {
			makeText("请输入小区名称");
			valid = false;
			return valid;
		}
		if (TextUtils.isEmpty(call_person.getText().toString())) {
			makeText("请填写联系人");
			valid = false;
			return valid;
		}
		if (TextUtils.isEmpty(phone.getText().toString())) {
			makeText("请填写手机号");
			valid = false;
			return valid;
		}
		if (!isMobileNO(phone.getText().toString().trim())) {
			makeText("手机号码格式不正确");
			valid = false;
			return valid;
		}

		return valid;
	}

	// 手机号码格式验证
	public static boolean isMobileNO(String mobiles) {
		// The pattern needs the whole string to be 11 digits, starting with 1 and then 3, 5 or 8.
		// "13812345678" passes and "17012345678" fails.
		String telRegex = "[1][358]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
	/**
	 * Fetched once when the activity instance is built and shared by every upload task.
	 */
	MediaService mediaService = AlibabaSDK.getService(MediaService.class);
	private void uploadRent() {
		// Cleared first so results from an earlier attempt don't count toward this batch's total.
		upPic_list.clear();
		if (pictures.size() != 0) {
			for (int i = 0; i < pictures.size(); i++) {
				final String val = pictures.get(i).getPath();
				// The index suffix keeps names distinct within one batch even if the random part
				// repeats.
				final String picname = "android-" + Utils.getRandomString() + "-" + i + ".jpg";
				Util.SERVICE.submit(new Runnable() {
					public void run() {
						try {
							// 压缩后图片
							byte[] data = BitmapUtil.getSmallBitmapBytes(val, 300, 300, 80);
							if (data != null) {
								mediaService.upload(data, picname, IMG_API, App.getInstance().option(picname), listener);// 阿里云上传图片接口
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * One listener serves every upload, so completions from all tasks share upPic_list.
	 */
	UploadListener listener = new UploadListener() {
		@Override
		public void onUploading(UploadTask uploadTask) {
			SoutUtil.sout("---上传中---" + "已上传大小：" + uploadTask.getCurrent() / 1024 + " 总文件大小：" + uploadTask.getTotal() / 1024);
		}
		@Override
		public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
			SoutUtil.sout("---上传失败---" + failReason.getMessage().toString());
			handler.sendEmptyMessage(2);
		}
		@Override
		public void onUploadComplete(UploadTask uploadTask) {
			SoutUtil.sout("---上传成功---" + "URL:" + uploadTask.getResult().url);
			String getUrl = uploadTask.getResult().url;
			// Keeps the URL from "resource" onward, and only that path is sent with the listing.
			getUrl = getUrl.substring(getUrl.indexOf("resource"));
			SoutUtil.sout("---上传地址====" + getUrl);
			upPic_list.add(getUrl);
			// Publishes only when completed uploads equal the photo count: with 3 photos, the
			// third completion sends SEND_RENT_INFO.
			if (upPic_list.size() == pictures.size()) {
				handler.sendEmptyMessage(SEND_RENT_INFO);
			}
		}
		@Override
		public void onUploadCancelled(UploadTask uploadTask) {

			SoutUtil.sout("---上传取消---");
		}
	};
}
