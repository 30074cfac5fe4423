/*
 * Collects a refund request for one order item and submits it once the evidence photos have been
 * uploaded. onCreate reads the item id and the paid amount, and initView builds a three-column
 * photo grid. Tapping a grid cell either opens SelectPhotoActivity or shows a full-screen
 * AlbumViewPager preview. The apply button validates the type, reason, remark, amount and photos,
 * then upLoadPic compresses and uploads every picture on a background executor. Each finished
 * upload adds its trimmed URL to upPic_list, and when that list matches pictures the handler's
 * PUBLISH case sends applyForRefund; its success, request number 1, closes the screen. Photo
 * selection is shared through the LocalImageHelper singleton, which is reset on back, on the
 * title-bar back view and before the request is sent.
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
import hongbao.app.adapter.CitySecondPicAdapter;
import hongbao.app.mode.HomeModule;
import hongbao.app.pops.ReturnOpratePop;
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

/**
 * 订单申请退款
 */
public class OrderApplyReturnActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Anchor view that both ReturnOpratePop drop-downs are shown against; it is looked up under
     * the id rl_parant.
     */
    LinearLayout rl_parent;
    TextView tv_title_left;
    TextView tv_apply_type, tv_apply_reason;
    /**
     * Editable amount field, prefilled with realPay in initView and read back as refundMoney when
     * the apply button is pressed.
     */
    EditText tv_money;
    EditText et_input;
    /**
     * Order detail id from the "id" extra, sent unchanged as the first argument of applyForRefund.
     */
    private String orderDetailId;
    //退款类型 0:无需退货退款 1：退货退款
    private String refundType = "";
    //退款原因 0：收到的商品破损 1：少件/漏发 2：收到的商品与描述不符 3：商品质量问题 4：未收到商品 5：假冒品牌
    private String refundReason = "";
    /**
     * Both are filled from the input fields only inside the btn_apply branch, just before
     * validation.
     */
    private String refundMoney = "";
    private String remark = "";
    /**
     * Upper bound for the refund amount; it is 0.0 when the "realPay" extra is missing, so any
     * positive amount is then rejected.
     */
    private double realPay;

    /**
     * The network result for request number 1 is the refund submission sent from the PUBLISH case;
     * it closes the screen, and the toast is still shown after finish.
     */
    @Override
    protected void successHandle(Object result, int netNum) {
        ProgressDialogUtil.dismiss(this);
        switch (netNum) {
            case 1:
                finish();
                Toast.makeText(this, "退款申请提交成功", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Only the waiting dialog is dismissed here; the base class handles the rest of the failure.
     */
    @Override
    protected void faieldHandle(Object msg, int netNum) {
        super.faieldHandle(msg, netNum);
        ProgressDialogUtil.dismiss(this);
        VolleyError mError = (VolleyError) msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderDetailId = intent.getStringExtra("id");
        realPay = intent.getDoubleExtra("realPay", 0.00);
        setContentView(R.layout.myorder_apply_return_layout);
        setTitleImg(0, "申请退款", 0);
        initView();
    }


    private void initView() {
        rl_parent = (LinearLayout) findViewById(R.id.rl_parant);
        tv_apply_type = (TextView) findViewById(R.id.tv_return_type);
        tv_apply_reason = (TextView) findViewById(R.id.tv_return_reason);
        tv_money = (EditText) findViewById(R.id.tv_return_money);
        et_input = ((EditText) findViewById(R.id.et_reason));
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setOnClickListener(this);

        recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
        // The grid sits inside a scrolling layout and gets its height from updatePhotoLayout, so
        // it does not scroll on its own.
        recycler_view_grid.setNestedScrollingEnabled(false);
        recycler_view_grid.setHasFixedSize(true);
        //gridview的布局管理器
        layoutManager = new ABaseGridLayoutManager(this, 3);
        mImageResizer = new ImageResizer(this, getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size));
        mImageResizer.setLoadingImage(R.drawable.empty_photo);
        picRemain = (TextView) findViewById(R.id.post_pic_remain);
        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar = findViewById(R.id.album_item_header_bar);
        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        pagerContainer = findViewById(R.id.pagerview);
        editContainer = findViewById(R.id.post_edit_container);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);
        recycler_view_grid.setLayoutManager(layoutManager);
        adapter = new CitySecondPicAdapter(this);
        recycler_view_grid.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Only the last cell can open the picker, and only while the adapter holds fewer
                // than 4 entries and that cell has no path, i.e. it is an empty add slot; any
                // other tap previews the picture at that position.
                if (position == adapter.photoList.size() - 1) {
                    if (adapter.photoList.size() < 4 && TextUtils.isEmpty(adapter.photoList.get(position).getPath())) {
                        Intent intent = new Intent(OrderApplyReturnActivity.this, SelectPhotoActivity.class);
                        // The picker is told the limit of 3 photos, and type is echoed back
                        // through onActivityResult.
                        intent.putExtra("num", 3);
                        intent.putExtra("type", type);
                        startActivityForResult(intent, SELECT_ONE_PHOTO);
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
        adapter.addPhoto();
        updatePhotoLayout();
        viewpager.setOnPageChangeListener(pageChangeListener);
        // The amount defaults to the full paid amount, e.g. 25.5 shows as "25.5".
        tv_money.setText(String.valueOf(realPay));
    }

    private ABaseGridLayoutManager layoutManager;

    /**
     * Message codes for handler; SUCCESS (1) is declared further down.
     */
    public static final int FAIELD = 2;
    public static final int PUBLISH = 3;
    public static final int DELECT_PIC = 5;
    private TextView picRemain;
    private CitySecondPicAdapter adapter;
    private RecyclerView recycler_view_grid;
    private ImageResizer mImageResizer;
    ImageView delete;
    View pagerContainer;
    View editContainer;
    /**
     * Value handed to SelectPhotoActivity and replaced by whatever that activity returns under
     * "type".
     */
    private String type = "1";

    @Override
    protected void onResume() {
        super.onResume();
        // With three pictures chosen, adapter.removePhoto(3) is called and the grid is resized.
        if (pictures.size() == 3) {
            adapter.removePhoto(3);
            updatePhotoLayout();
        }
    }

    private void updatePhotoLayout() {
        adapter.notifyDataSetChanged();
        // Re-setting the adapter forces the grid to rebind every cell after the list changed.
        recycler_view_grid.setAdapter(adapter);
        // Rows are the ceiling of the adapter entries over 3, e.g. 4 entries give 3/3+1 = 2 rows
        // and 3 entries give 1 row.
        int rows = (adapter.photoList.size() - 1) / 3 + 1;
        // The cast requires the grid's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) recycler_view_grid.getLayoutParams();
        final int dividle = (int) (10 * App.dip);
        // Each cell is a third of the screen width minus 30dp of gaps, plus a 10dp divider, with
        // one more divider at the end; at 1080px and dip 3 with two rows: ((1080-90)/3+30)*2+30 =
        // 750px.
        layout.height = (int) (((App.windowWidth - 30 * App.dip) / 3 + dividle)) * rows + dividle;
        recycler_view_grid.setLayoutParams(layout);
    }


    /**
     * Chosen photos in order; index i is page i in the preview, the item removed by DELECT_PIC and
     * upload number i.
     */
    public List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();

    private void showViewPager(int position) {
        pagerContainer.setVisibility(View.VISIBLE);
        editContainer.setVisibility(View.GONE);
        // A fresh pager adapter is built on every open so it reflects the current pictures list.
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));
        viewpager.setCurrentItem(position);
        mCountView.setText((position + 1) + "/" + pictures.size());
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 90% to full size around the container's centre while fading in, both over
        // 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    private void hideViewPager() {
        // Visibility is switched before the 200 ms shrink-and-fade animation starts.
        pagerContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    public static final int SUCCESS = 1;
    /**
     * Namespace argument passed to every mediaService.upload call.
     */
    public static final String IMG_API = "sdhimg";
    AlbumViewPager viewpager;
    ImageView mBackView;
    TextView mCountView;
    View mHeaderBar;
    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private static final int SELECT_ONE_PHOTO = 4;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The counter is 1-based, e.g. the third of four pages shows "3/4".
            if (viewpager.getAdapter() != null) {
                String text = (position + 1) + "/" + viewpager.getAdapter().getCount();
                mCountView.setText(text);
            } else {
                mCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_ONE_PHOTO) {
            if (data != null) {
                // The picker's "type" is kept and sent back on the next picker launch.
                type = data.getExtras().getString("type");

                // The picker flags a completed selection on the shared helper; the flag is reset
                // first so the same selection is not added twice.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    //已经选择完成
                    //获取选中的图片
                    List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                    for (int i = 0; i < files.size(); i++) {
                        files.get(i).getPath();
                        files.get(i).getThumbnailUri();
                        pictures.add(files.get(i));
                        // Each file goes both into pictures and into the grid adapter, keeping the
                        // two lists in step.
                        adapter.addPhoto(files.get(i));
                        LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    }
                    files.clear();
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());//设置当前选中的图片数量
                    updatePhotoLayout();
                    // Clearing the shared checked list lets the next picker session start empty.
                    LocalImageHelper.getInstance().getCheckedItems().clear();//清空选择
                }
            }
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //按下的如果是BACK，同时没有重复
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down of a back press clears the shared selection and closes the
            // screen.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                LocalImageHelper.getInstance().getCheckedItems().clear();//清空选择
                LocalImageHelper.getInstance().setCurrentSize(0);
                finish();
            }
            // Every back event is consumed, so the default back handling never runs.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    //把list里面的值以separator分开
    public String listToString(List list, char separator) {
        // A separator follows every element, including the last: ["a","b"] with ',' gives "a,b,".
        // An empty list gives "".
        String string = "";
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i)).append(separator);
            }
            string = sb.toString();
        }

        return string;

    }

    private void upLoadPic() {
        if (pictures.size() != 0) {
            for (int i = 0; i < pictures.size(); i++) {
                final String val = pictures.get(i).getPath();
                // Names are unique per upload, e.g. "android-<random>-0.jpg" for the first
                // picture.
                final String picname = "android-" + Utils.getRandomString() + "-" + i + ".jpg";
                Util.SERVICE.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The image is shrunk to a 300x300 target at quality 80 before upload;
                            // a null result means that picture is not uploaded.
                            byte[] data = BitmapUtil.getSmallBitmapBytes(val, 300, 300, 80);
                            if (data != null) {
                                // The upload result comes back through listener, which counts
                                // completions against pictures.
                                mediaService.upload(data, picname, IMG_API, App.getInstance().ProductsFolder(picname), listener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }
    }

    /**
     * Relative URLs of finished uploads, in completion order; cleared before each submission.
     */
    List<String> upPic_list = new ArrayList<String>();


    /**
     * The handler is created on the UI thread with the activity, so its cases can touch views and
     * dialogs even when the upload listener posts from another thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    App.sendToastMessage("发布成功");
                    ProgressDialogUtil.dismiss(OrderApplyReturnActivity.this);
                    finish();
                    break;
                case FAIELD:
                    ProgressDialogUtil.dismiss(OrderApplyReturnActivity.this);
                    App.sendToastMessage("退款失败");
                    break;
                case PUBLISH:
                    LocalImageHelper.getInstance().getCheckedItems().clear();//清空选择
                    LocalImageHelper.getInstance().setCurrentSize(0);   //清空预览图
                    // Uploads finish in any order, so the URLs are sorted with Utils.sort() before
                    // being joined with commas.
                    if (upPic_list.size() > 1) {
                        Collections.sort(upPic_list, Utils.sort());
                    }
                    // The result handler's number 1 is what successHandle and faieldHandle receive
                    // as netNum.
                    HomeModule.getInstance().applyForRefund(new ResultHandler(1),
                            orderDetailId, refundType, refundReason, refundMoney, remark, listToString(upPic_list, ','));
                    break;
                case DELECT_PIC:
                    int index = viewpager.getCurrentItem();
                    // The current pager item can lie past the end of pictures; in that case
                    // nothing is removed.
                    if (index >= pictures.size()) {
                        break;
                    }
                    pictures.remove(index);
                    // The empty entry is appended before the removal, so removing at index still
                    // hits the deleted photo and the add slot stays last.
                    if (pictures.size() == 2) { // 如果减为2张 手动加一张空
                        adapter.photoList.add(new LocalImageHelper.LocalFile());
                    }
                    adapter.photoList.remove(index);

                    updatePhotoLayout();

                    // The counter keeps the pager's current item, e.g. deleting at page 2 of 3
                    // shows "2/2".
                    mCountView.setText((viewpager.getCurrentItem() + 1) + "/" + pictures.size());
                    viewpager.getAdapter().notifyDataSetChanged();
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    break;


            }
        }
    };

    /**
     * Media upload service obtained from the SDK when the activity is constructed.
     */
    MediaService mediaService = AlibabaSDK.getService(MediaService.class);
    UploadListener listener = new UploadListener() {
        @Override
        public void onUploading(UploadTask uploadTask) {
            SoutUtil.sout("20160523---上传中---已上传大小：" + uploadTask.getCurrent() / 1024 + " 总文件大小：" + uploadTask.getTotal() / 1024);
        }

        @Override
        public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
            SoutUtil.sout("---上传失败---" + failReason.getMessage().toString());
            // A single failed upload dismisses the dialog and shows the failure toast.
            handler.sendEmptyMessage(FAIELD);
        }

        @Override
        public void onUploadComplete(UploadTask uploadTask) {
            SoutUtil.sout("---上传成功---URL:" + uploadTask.getResult().url);
            String getUrl = uploadTask.getResult().url;
            // The stored URL keeps only the part from "resource" onward, so the returned URL must
            // contain that word.
            getUrl = getUrl.substring(getUrl.indexOf("resource"));
            SoutUtil.sout("---上传地址====" + getUrl);
            upPic_list.add(getUrl);
            // 全部图片上传完成后提交退款申请
            if (upPic_list.size() == pictures.size()) {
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
            // Leaving through the title bar resets the shared selection the same way as the back
            // key.
            case R.id.tv_title_left:
                LocalImageHelper.getInstance().getCheckedItems().clear();//清空选择
                LocalImageHelper.getInstance().setCurrentSize(0);
                finish();
                break;
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                hideViewPager();
                break;
            case R.id.header_bar_photo_delete:
                // Deletion goes through the handler's DELECT_PIC case, which removes the picture
                // the pager is showing.
                handler.sendEmptyMessage(DELECT_PIC);
                break;
            case R.id.rl_return_type: // type  1 表示退款类型  2 表示退款原因
                String[] list = {"我要退款(无需退货)", "我要退货"};
                // The code "1" makes setApplyReturnValue write the chosen label into the type
                // field.
                ReturnOpratePop oPop = new ReturnOpratePop(this, rl_parent, "1", list);
                oPop.showAsDropDown();
                break;
            case R.id.rl_return_reason:
                String[] list2 = {"收到的商品破损", "少件/漏发", "收到的商品与描述不符", "商品质量问题", "未收到商品", "假冒品牌"};
                // The code "2" routes the chosen label to the reason field.
                ReturnOpratePop oPop2 = new ReturnOpratePop(this, rl_parent, "2", list2);
                oPop2.showAsDropDown();

                break;
            case R.id.btn_apply:
                // The displayed labels are mapped to codes 0/1 for type and 0–5 for reason,
                // matching the field comments; unmatched text leaves the previous code in place.
                if ("我要退款(无需退货)".equals(tv_apply_type.getText().toString().trim())) {
                    refundType = "0";
                } else if ("我要退货".equals(tv_apply_type.getText().toString().trim())) {
                    refundType = "1";
                }

                if ("收到的商品破损".equals(tv_apply_reason.getText().toString().trim())) {
                    refundReason = "0";
                } else if ("少件/漏发".equals(tv_apply_reason.getText().toString().trim())) {
                    refundReason = "1";
                } else if ("收到的商品与描述不符".equals(tv_apply_reason.getText().toString().trim())) {
                    refundReason = "2";
                } else if ("商品质量问题".equals(tv_apply_reason.getText().toString().trim())) {
                    refundReason = "3";
                } else if ("未收到商品".equals(tv_apply_reason.getText().toString().trim())) {
                    refundReason = "4";
                } else if ("假冒品牌".equals(tv_apply_reason.getText().toString().trim())) {
                    refundReason = "5";
                }
                remark = et_input.getText().toString().trim();
                refundMoney = tv_money.getText().toString().trim();


                // Checks run in order: type, reason, remark, amount, then at least one photo; the
                // first failure shows a toast and stops.
                if ("".equals(refundType)) {
                    makeText("请选择退款类型");
                    return;
                }
                if ("".equals(refundReason)) {
                    makeText("请选择退款原因");
                    return;
                }
                if ("".equals(remark)) {
                    makeText("请填写退款详情");
                    return;
                }
                if (TextUtils.isEmpty(refundMoney)) {
                    makeText("请填写退款金额");
                    return;
                }
                // refundMoney must parse as a double; other text is rejected here.
                // The amount may equal realPay but not exceed it.
                double money;
                try {
                    money = Double.valueOf(refundMoney);
                } catch (NumberFormatException e) {
                    makeText("请填写退款金额");
                    return;
                }
                if (money > realPay) {
                    makeText("您的申请退款金额最多可以是" + String.valueOf(realPay));
                    return;
                }
                // At least one photo is required, because the request is sent only from the upload
                // completion path.
                if (pictures.size() == 0) {
                    makeText("请上传相关图片");
                    return;
                }

                //提交上传图片

                ProgressDialogUtil.showWaiting(this, "正在载入数据...");

                // The URL list is emptied first so completions from an earlier attempt do not
                // count toward this one.
                upPic_list.clear();
                upLoadPic();


                break;
        }
    }

    private boolean validateParams() {
        if (pictures.size() == 0) {
            makeText("请上传说明图片");
        } else {
            if (TextUtils.isEmpty(tv_apply_type.getText().toString())) {
                makeText("请选择退款类型");
                return false;
            }
            if (TextUtils.isEmpty(tv_apply_reason.getText().toString())) {
                makeText("请选择退款原因");
                return false;
            }
            if (TextUtils.isEmpty(tv_money.getText().toString())) {
                if (Double.valueOf(tv_money.getText().toString().trim()) > realPay) {
                    makeText("您的申请退款金额最多可以是" + String.valueOf(realPay));
                }
                makeText("请填写退款金额");
                return false;
            }
        }

        return true;
    }

    /**
     * Called with the same codes passed to ReturnOpratePop: "1" fills the type label, "2" the
     * reason label, and any other code is ignored.
     */
    public void setApplyReturnValue(String type, String str) {
        if ("1".equals(type)) {
            tv_apply_type.setText(str);

        } else if ("2".equals(type)) {
            tv_apply_reason.setText(str);
        }

    }
}
