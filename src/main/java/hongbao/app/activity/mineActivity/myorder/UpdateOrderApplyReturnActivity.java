/*
 * Lets the user edit an existing refund or return request: it loads the saved request, shows it in
 * the form, and resubmits it with up to three photos. onCreate asks HomeModule for the saved
 * request, and setWuLiuContent turns its numeric codes back into labels. Photos come from
 * SelectPhotoActivity and are kept in both pictures and the grid adapter. On submit, each photo is
 * uploaded through MediaService. When the number of returned paths equals the number of photos,
 * the handler's PUBLISH step maps the labels back to codes and calls applyForRefund.
 * LocalImageHelper is a shared picker state that this screen clears whenever it leaves or
 * publishes.
 */
package hongbao.app.activity.mineActivity.myorder;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import hongbao.app.adapter.UpdateOrderApplyReturnPicAdapter;
import hongbao.app.bean.RefundBean;
import hongbao.app.bean.UpdateRefundBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pops.UpdateReturnOpratePop;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.BitmapUtil;
import hongbao.app.util.ImageResizer;
import hongbao.app.util.SoutUtil;
import hongbao.app.util.Util;
import hongbao.app.util.Utils;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.recyclerView.ABaseGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateOrderApplyReturnActivity extends BaseActivity implements View.OnClickListener{
	LinearLayout rl_parent;
	TextView tv_apply_type,tv_apply_reason,tv_title_left;
	EditText tv_money, et_input;
	/**
	 * Passed to MediaService.upload as the upload API name for every photo.
	 */
	public static final String IMG_API = "sdhimg";
	ImageView delete;
	/**
	 * The what codes read by handler; PUBLISH is sent once every upload has finished, or straight
	 * from the apply button when there are no photos.
	 */
	public static final  int SUCCESS = 1;
	public static final  int FAIELD  = 2;
	public static final  int PUBLISH = 3;
	public static final int DELECT_PIC = 5;


	/**
	 * Request code for SelectPhotoActivity, checked again in onActivityResult.
	 */
	private static final int SELECT_ONE_PHOTO = 4;
	/**
	 * Picker mode handed to SelectPhotoActivity and replaced by the "type" extra it returns, so
	 * the next opening starts in the mode last used.
	 */
	private String type = "1";
	List<RefundBean> list = new ArrayList<>();

	/**
	 * 图片列表
	 */
	public List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();

	private ABaseGridLayoutManager layoutManager;
	private UpdateOrderApplyReturnPicAdapter adapter;
	private ImageResizer mImageResizer;
	private RecyclerView recycler_view_grid;
	private TextView picRemain;
	AlbumViewPager viewpager;
	View editContainer;
	/**
	 * Server paths of uploaded photos, filled by the upload listener and joined into the
	 * applyForRefund request.
	 */
	List<String> upPic_list = new ArrayList<String>();
	private String refundId;
	private String orderDetailId;
	private String picRefund;
	private String picId;
	private String picRefundId;
	private String refundReason;
	private String refundType;
	private String remark;
	private String refundMoney;
	private String replacePath;
	/**
	 * Runs on the main thread, so upload callbacks reach the UI only through the messages sent
	 * here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            	case SUCCESS:
                	App.sendToastMessage("发布成功");
                	ProgressDialogUtil.dismiss(UpdateOrderApplyReturnActivity.this);
                	finish();
            		break;
                case FAIELD:
                	ProgressDialogUtil.dismiss(UpdateOrderApplyReturnActivity.this);
                	App.sendToastMessage("退款失败");
                	
                	break;
                case PUBLISH:
                	//清空所有选中状态
                	LocalImageHelper.getInstance().getCheckedItems().clear();
                	LocalImageHelper.getInstance().setCurrentSize(0);
                	// Sorted with Utils.sort() whenever there is more than one entry.
                	if (upPic_list.size() > 1) {
                    	Collections.sort(upPic_list, Utils.sort());
					}
                	
                	// The labels map to server codes in the order of the selector arrays in
                	// onClick, for example "我要退货" gives "1" and "未收到商品" gives "4". Text matching
                	// no label leaves the previous value in place.
                	if("我要退款(无需退货)".equals(tv_apply_type.getText().toString().trim())){
                		refundType = "0";
                	}else if("我要退货".equals(tv_apply_type.getText().toString().trim())){
                		refundType = "1";
                	}
                	if("收到的商品破损".equals(tv_apply_reason.getText().toString().trim())){
                		refundReason = "0";
                	}else if("少件/漏发".equals(tv_apply_reason.getText().toString().trim())){
                		refundReason = "1";
                	}else if("收到的商品与描述不符".equals(tv_apply_reason.getText().toString().trim())){
                		refundReason = "2";
                	}else if("商品质量问题".equals(tv_apply_reason.getText().toString().trim())){
                		refundReason = "3";
                	}else if("未收到商品".equals(tv_apply_reason.getText().toString().trim())){
                		refundReason = "4";
                	}else if("假冒品牌".equals(tv_apply_reason.getText().toString().trim())){
                		refundReason = "5";
                	}
                	
                	remark = et_input.getText().toString().trim();
                	// The amount is shown with a "元" suffix, which is stripped here, so "12.5元" is
                	// sent as "12.5".
                	refundMoney = tv_money.getText().toString().replace("元", "").trim();
                	// The request is tagged 1, the number successHandle's case 1 expects.
                	// listToString leaves a trailing comma, so two paths are sent as "a,b,".
                	HomeModule.getInstance().applyForRefund(new ResultHandler(1), orderDetailId, refundType, refundReason, refundMoney, remark,listToString(upPic_list, ','));
                    break;
                case DELECT_PIC:
                	
                    // Deletes the page currently shown in the viewpager; an index past the list,
                    // as on an empty pager, does nothing.
                    int index = viewpager.getCurrentItem();
                    if (index >= pictures.size()) {
                    	break;
                    }
                    pictures.remove(index);
                    
                    /**
                     * 如果在3张图时删除了，adapter里面是没有addNew图片的
                     */
                    if(pictures.size() == 2) {
                    	adapter.photoList.add(new LocalImageHelper.LocalFile());
                    }
                    // With the placeholder added when needed, removing by the same index keeps
                    // photoList one longer than pictures, ending in an empty add tile.
                    adapter.photoList.remove(index);
                    updatePhotoLayout();
                    mCountView.setText((viewpager.getCurrentItem() + 1) + "/" + pictures.size());
                    //删除后通知刷新
                    viewpager.getAdapter().notifyDataSetChanged();
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    break;
            }
        };
    };
	/**
	 * netNum is the number given to ResultHandler: 1 is the submitted update, which closes the
	 * screen, and 6 is the saved request loaded in onCreate.
	 */
	protected void successHandle(Object obj, int netNum) {
		ProgressDialogUtil.dismiss(UpdateOrderApplyReturnActivity.this);
		switch (netNum) {
		case 1:
			finish();
			Toast.makeText(UpdateOrderApplyReturnActivity.this, "退款申请修改成功", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			ProgressDialogUtil.dismiss(UpdateOrderApplyReturnActivity.this);
			UpdateRefundBean wuliuInfo = (UpdateRefundBean) obj;
			setWuLiuContent(wuliuInfo);
			break;
		}
		
	}

	/**
	 * 填充已有退款申请的内容
	 * 
	 */
	private void setWuLiuContent(UpdateRefundBean wuliuInfo) {
		// A null result leaves the form empty. Unknown codes leave that field's text unchanged.
		if (wuliuInfo != null) {
			if("0".equals(wuliuInfo.getRefundReason())){
				tv_apply_reason.setText("收到的商品破损");
			}else if("1".equals(wuliuInfo.getRefundReason())){
				tv_apply_reason.setText("少件/漏发");
			}else if("2".equals(wuliuInfo.getRefundReason())){
				tv_apply_reason.setText("收到的商品与描述不符");
			}else if("3".equals(wuliuInfo.getRefundReason())){
				tv_apply_reason.setText("商品质量问题");
			}else if("4".equals(wuliuInfo.getRefundReason())){
				tv_apply_reason.setText("未收到商品");
			}else if("5".equals(wuliuInfo.getRefundReason())){
				tv_apply_reason.setText("假冒品牌");
			}
			if("0".equals(wuliuInfo.getRefundType())){
				tv_apply_type.setText("我要退款(无需退货)");
			}else if("1".equals(wuliuInfo.getRefundType())){
				tv_apply_type.setText("我要退货");
			}
			// Shown with the "元" suffix, which PUBLISH strips again before sending.
			tv_money.setText(wuliuInfo.getRefundMoney()+"元");
			et_input.setText(wuliuInfo.getRemark());
			
		}
		
	}

	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ProgressDialogUtil.dismiss(UpdateOrderApplyReturnActivity.this);
		VolleyError error = (VolleyError) obj;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent getIntent = getIntent();
		// The "id" extra identifies the order item used in applyForRefund, and "orderId"
		// identifies the refund request to load.
		orderDetailId = getIntent.getStringExtra("id");
		refundId = getIntent.getStringExtra("orderId");
		setContentView(R.layout.myorder_apply_return_layout);
		// Sent before initView, so the views that setWuLiuContent fills are expected to exist by
		// the time the reply is handled.
		HomeModule.getInstance().getReFundDetail(new ResultHandler(6), refundId);
		setTitleImg(0, "申请退款", 0);
		initView();
	}
	private void initView() {
		rl_parent = (LinearLayout) findViewById(R.id.rl_parant);
		tv_apply_type = (TextView) findViewById(R.id.tv_return_type);
		tv_apply_reason = (TextView) findViewById(R.id.tv_return_reason);
		tv_money = (EditText) findViewById(R.id.tv_return_money);
		et_input = (EditText) findViewById(R.id.et_reason);
		
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_left.setOnClickListener(this);
		recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
		recycler_view_grid.setNestedScrollingEnabled(false);
		recycler_view_grid.setHasFixedSize(true);
		layoutManager = new ABaseGridLayoutManager(this, 3);
		
		mImageResizer = new ImageResizer(this,getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size));
		mImageResizer.setLoadingImage(R.drawable.empty_photo);
		picRemain = (TextView) findViewById(R.id.post_pic_remain);
		viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
		mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
		mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
		mHeaderBar = findViewById(R.id.album_item_header_bar);
		delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
		pagerContainer = (View) findViewById(R.id.pagerview);
		editContainer = (View) findViewById(R.id.post_edit_container);
		
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(this);
		mBackView.setOnClickListener(this);
		mCountView.setOnClickListener(this);
		recycler_view_grid.setLayoutManager(layoutManager);
		adapter = new UpdateOrderApplyReturnPicAdapter(this);
		recycler_view_grid.setAdapter(adapter);
		// The last tile opens the picker only while it is the empty add tile and the list has
		// fewer than four entries, that is, at most three real photos. Any other tile opens the
		// full-size viewer at its index.
		adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
			@Override
			public void onItemClick(int position) {
				if (position == adapter.photoList.size() - 1) {
					if (adapter.photoList.size() < 4
							&& TextUtils.isEmpty(adapter.photoList.get(
									position).getPath())) {
						Intent in = new Intent(UpdateOrderApplyReturnActivity.this,
								SelectPhotoActivity.class);
						// Asks the picker for up to three photos.
						in.putExtra("num", 3);
						in.putExtra("type", type);
						startActivityForResult(in, SELECT_ONE_PHOTO);
					} else {
						showViewPager(position);
					}
				} else {
					showViewPager(position);
				}

			}

			@Override
			public boolean onItemLongClick(int position) {
				return false;
			}
		});
		// Starts the grid with the single empty add tile.
		adapter.addPhoto();
		updatePhotoLayout();
		viewpager.setOnPageChangeListener(pageChangeListener);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// With three photos chosen, the add tile at index 3 is dropped so no fourth photo can be
		// added.
		if (pictures.size() == 3) {
			adapter.removePhoto(3);
			updatePhotoLayout();
		}
	}
	/**
	 * Sizes the grid to fit its rows, since nested scrolling is off and the grid cannot scroll
	 * itself.
	 */
	private void updatePhotoLayout() {
		adapter.notifyDataSetChanged();
		recycler_view_grid.setAdapter(adapter);
		// Three tiles per row: one tile gives one row, and four give two rows.
		int count = (adapter.photoList.size() - 1) / 3 + 1;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recycler_view_grid
				.getLayoutParams();
		int space = (int) (10 * App.dip);
		// Each row is a third of the screen width less 30dp, plus 10dp spacing, with one more 10dp
		// at the end. For example, with a 1080px width and a density of 3: (1080 − 90) / 3 + 30 =
		// 360 per row, so one row gives 390.
		int h = (int) ((float) ((App.windowWidth - (30 * App.dip)) / 3) + space)
				* count + space;
		layoutParams.height = h;
		recycler_view_grid.setLayoutParams(layoutParams);
	}

	/**
	 * 显示大视图编辑
	 * 
	 * @param index
	 *            索引
	 */
	private void showViewPager(int index) {
		pagerContainer.setVisibility(View.VISIBLE);
		editContainer.setVisibility(View.GONE);

		// A new adapter is built over pictures on every opening, so the pager reflects photos
		// added since it was last shown.
		viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));
		viewpager.setCurrentItem(index);
		mCountView.setText((index + 1) + "/" + pictures.size());

		// 动画
		AnimationSet animSet = new AnimationSet(true);
		// Zooms from 90% to full size around the container's centre while fading in from 10%
		// opacity, over 200 ms.
		ScaleAnimation anim = new ScaleAnimation(0.90f, 1.0f, 0.90f, 1.0f,
				pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		anim.setDuration(200);
		animSet.addAnimation(anim);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
		alphaAnim.setDuration(200);
		animSet.addAnimation(alphaAnim);

		pagerContainer.startAnimation(animSet);
	}

	/**
	 * 隐藏大视图编辑
	 */
	private void hideViewPager() {
		pagerContainer.setVisibility(View.GONE);
		editContainer.setVisibility(View.VISIBLE);

		// 动画
		AnimationSet animSet = new AnimationSet(true);
		// The reverse of showViewPager: the view shrinks to 90% and fades to transparent, over the
		// same 200 ms.
		ScaleAnimation anim = new ScaleAnimation(1.0f, 0.90f, 1.0f, 0.90f,
				pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		anim.setDuration(200);
		animSet.addAnimation(anim);
		AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(200);
		animSet.addAnimation(alphaAnim);

		pagerContainer.startAnimation(animSet);
	}

	/**
	 * ViewPager滑动监听
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			if (viewpager.getAdapter() != null) {
				String count = (arg0 + 1) + "/"
						+ viewpager.getAdapter().getCount();
				mCountView.setText(count);
			} else {
				mCountView.setText("0/0");
			}
		}
	};
	
	/*----------------------其它----------------------*/

	/**
	 * 返回键
	 */
	ImageView mBackView;

	View mHeaderBar;

	/**
	 * ActionBar大视图编辑时的外层viewPager容器
	 */
	View pagerContainer;

	/**
	 * ActionBar的计数器
	 */
	TextView mCountView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SELECT_ONE_PHOTO:
			// A cancelled picker returns no data, and nothing changes.
			if (data != null) {
				type = data.getExtras().getString("type");
				// isResultOk is a one-shot flag on the shared helper. It is reset at once so that
				// a later return does not add the same selection again.
				if (LocalImageHelper.getInstance().isResultOk()) {
					LocalImageHelper.getInstance().setResultOk(false);
					// 获取选中的图片
					List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance()
							.getCheckedItems();
					// Each picked photo is appended to both pictures and the adapter, keeping the
					// two lists aligned for the delete step in handler.
					for (int j = 0; j < files.size(); j++) {
						String path = files.get(j).getPath();
						String uri = files.get(j).getThumbnailUri();
						pictures.add(files.get(j));
						adapter.addPhoto(files.get(j));
						LocalImageHelper.getInstance().setCurrentSize(
								pictures.size());
					}

					files.clear();
					LocalImageHelper.getInstance().setCurrentSize(
							pictures.size());
					updatePhotoLayout();
					LocalImageHelper.getInstance().getCheckedItems().clear();
				}
			}
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b = false;
		// The back key is always consumed. Only the first key-down with no repeat clears the
		// picker state and closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				LocalImageHelper.getInstance().getCheckedItems().clear();
				LocalImageHelper.getInstance().setCurrentSize(0);
				finish();
			}
			b = true;
		} else {
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}

	/**
	 * Appends the separator after every element, including the last, so an empty list gives "".
	 */
	public String listToString(List list, char separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i)).append(separator);
		}
		return sb.toString();
	}
	private void upLoadPic() {
		// Clears the previous attempt's paths, so the count check in onUploadComplete starts from
		// zero.
		upPic_list.clear();
		if (pictures.size() == 0) {
			
		}else {
		for (int i = 0; i < pictures.size(); i++) {
			final String val = pictures.get(i).getPath();
			// Each name is "android-", a random string, the photo's index and ".jpg", so photos in
			// one submission get different names.
			final String file = "android"+"-" + Utils.getRandomString() + "-"
					+ i + ".jpg";
			// Each photo is compressed and uploaded in its own task on Util.SERVICE, off the main
			// thread.
			Util.SERVICE.submit(new Runnable() {
				
				@Override
				public void run() {
					try {
						// Photos whose bytes come back null are skipped without an upload, so
						// their completion never arrives.
						byte[] bitmapByte = BitmapUtil.getSmallBitmapBytes(val, 300, 300, 80);
						if (bitmapByte != null) {
							mediaService.upload(bitmapByte, file, IMG_API,
									App.getInstance().ProductsFolder(file),
									listener);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(FAIELD);
					} 
				}
			});
		

		}
		}
	}
	MediaService mediaService = AlibabaSDK.getService(MediaService.class);
	/**
	 * One listener serves every upload started by upLoadPic.
	 */
	UploadListener listener = new UploadListener(){
		
		public void onUploading(UploadTask uploadTask) {
            SoutUtil.sout("20160523---上传中---"+"已上传大小："+(uploadTask.getCurrent()/1024)+" "+"总文件大小："+(uploadTask.getTotal()/1024) );
        }
		
		public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
			SoutUtil.sout("---上传失败---" + failReason.getMessage().toString());
			// A failure only dismisses the progress dialog and shows a toast; paths already
			// uploaded stay in upPic_list.
			handler.sendEmptyMessage(FAIELD);
		}

		@Override
		public void onUploadComplete(UploadTask uploadTask) {
			SoutUtil.sout("---上传成功---URL:" + uploadTask.getResult().url);
			final String url = uploadTask.getResult().url;
			final String url_small;
			url_small = url.substring(url.indexOf("resource"));
			SoutUtil.sout("---上传地址===="+url_small);
			upPic_list.add(url_small);
			// Publishing waits until the number of paths equals the number of photos.
			if(upPic_list.size() == pictures.size()){
		        handler.sendEmptyMessage(PUBLISH);	
		        
			}
			
		}

		@Override
		public void onUploadCancelled(UploadTask uploadTask) {
			SoutUtil.sout("---上传取消---");
		}

		
		
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_left:
			// Clears the shared picker state before leaving, like the back key does.
			LocalImageHelper.getInstance().getCheckedItems().clear();
			LocalImageHelper.getInstance().setCurrentSize(0);
			finish();
			break;
		case R.id.header_bar_photo_back:
		case R.id.header_bar_photo_count:
			hideViewPager();
			break;
		case R.id.header_bar_photo_delete:
			handler.sendEmptyMessage(DELECT_PIC);

			break;
		case R.id.rl_return_type:
			String str0[] = {"我要退款(无需退货)","我要退货"};
			// Type "1" with the two refund kinds; setApplyReturnValue writes a value for type "1"
			// into the type field.
			UpdateReturnOpratePop pop = new UpdateReturnOpratePop(UpdateOrderApplyReturnActivity.this, rl_parent, "1",str0);
			pop.showAsDropDown();
			
			break;
		case R.id.rl_return_reason:
			String[] str1 = {"收到的商品破损","少件/漏发","收到的商品与描述不符","商品质量问题","未收到商品","假冒品牌"};
			// Type "2" with the six reasons, in the same order as their codes "0" to "5".
			UpdateReturnOpratePop pop1 = new UpdateReturnOpratePop(UpdateOrderApplyReturnActivity.this, rl_parent, "2",str1);
			pop1.showAsDropDown();
			
			break;
		case R.id.btn_apply:
			// With no pictures there is nothing to upload, so the request goes out once the form is
			// valid; PUBLISH reads the form's values.
			if (pictures.size() == 0) {
				if (validateParams()) {
					handler.sendEmptyMessage(PUBLISH);
				}
				return;
			}
			// With photos, submission goes through upload first. The waiting dialog is dismissed
			// by a FAIELD message or by successHandle.
			if (validateParams()) {
				ProgressDialogUtil.showWaiting(this,"正在载入数据...");
				upLoadPic();
			}
			break;

		}
	}

	/**
	 * Checks the type, the reason and the amount in that order, and shows a toast for the first
	 * one that is empty. The remark field is optional.
	 */
	private boolean validateParams() {
		boolean flag = false;
		if(TextUtils.isEmpty(tv_apply_type.getText().toString())){
			makeText("请选择退款类型");
		}else if(TextUtils.isEmpty(tv_apply_reason.getText().toString())){
			makeText("请选择退款原因");
		}else if(TextUtils.isEmpty(tv_money.getText().toString())){
			makeText("请填写退款金额");
		}else {
			flag = true;
		}
		return flag;
		
	}
	/**
	 * Writes a chosen label into the type field for "1" or the reason field for "2", the same
	 * codes passed to UpdateReturnOpratePop in onClick; any other code is ignored.
	 */
	public void setApplyReturnValue(String type,String str0) {
		if("1".equals(type)){
			tv_apply_type.setText(str0);
		}else if("2".equals(type)){
			tv_apply_reason.setText(str0);
		}
		
	}



	
}
