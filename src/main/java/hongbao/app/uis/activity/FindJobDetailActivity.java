/*
 * Shows one job posting given by the int extra "companyId", and closes at once if that extra is
 * missing. On success it fills the text views and builds an image carousel: one cached ImageView
 * per picture URL, prefixed with IMG_BASE_PATH, plus one indicator dot per image in the dot group.
 * Page changes recolour the dots so only the current page's dot is red. The call button opens a
 * confirm dialog and then dials the contact number with ACTION_CALL.
 */
package hongbao.app.uis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.CompanyJobDetailBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.util.imagecache.ImageCacheManager;
import hongbao.app.widget.CircleImageView;

public class FindJobDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager c_picture;// 轮播图

    private int compId;
    private static final int GET_JOB_DETAIL = 0;
    private String[] imgArray;
    private ImageView[] mImageViews;
    private TextView position, salary, company, p_desc, c_desc, c_name, c_address, c_email,approve;
    private CircleImageView call_phone;
    private ViewGroup group;
    private ImageView[] tips;
    /**
     * This number is set only in successHandle. Before that it is null, so the dialog text ends in
     * "null" and okClick skips dialing.
     */
    private String call_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detai);
        setTitleContent(0, "详情", "");

        Intent intent = getIntent();
        // -1 is the default when the extra is absent, and loadData treats it as "no company".
        compId = intent.getIntExtra("companyId", -1);
        initView();
        loadData();
    }

    private void loadData() {
        if (compId != -1) {
            HomeModule.getInstance().getJobDetail(new ResultHandler(GET_JOB_DETAIL), compId);
        } else {
            finish();
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Only one request is made, tagged GET_JOB_DETAIL, so netNum is not checked.
        CompanyJobDetailBean bean = (CompanyJobDetailBean)obj;
        call_number = bean.getContactTel();
        position.setText(bean.getJobName());
        salary.setText(bean.getJobSalary());
        p_desc.setText(bean.getJobDesc());
        c_desc.setText(bean.getCompDesc());
        c_name.setText(bean.getCompName());
        c_email.setText(bean.getContactEmail());
        c_address.setText(bean.getCompAddress());
        // The carousel is built last, from the same bean's picture URLs.
        initViewPage(bean);
    }

    private void initView() {
        call_phone = (CircleImageView)findViewById(R.id.call_company_phone);
        call_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callCompany(call_number);
            }
        });
        position = (TextView)findViewById(R.id.job_position);
        salary = (TextView)findViewById(R.id.job_salary);
        company = (TextView)findViewById(R.id.job_company_name);
        approve = (TextView)findViewById(R.id.job_company_approve);
        p_desc = (TextView)findViewById(R.id.job_desc);
        c_desc = (TextView)findViewById(R.id.company_desc);
        c_name = (TextView)findViewById(R.id.company_name);
        c_address = (TextView)findViewById(R.id.company_address);
        c_email = (TextView)findViewById(R.id.company_email);
        group = (ViewGroup)findViewById(R.id.viewGroup);
        c_picture = (ViewPager)findViewById(R.id.viewPager);
        // The company-name line is hidden and the approval label is shown instead.
        company.setVisibility(View.GONE);
        approve.setVisibility(View.VISIBLE);
    }

    private void initViewPage(CompanyJobDetailBean bean) {
        imgArray = bean.getPicUrls();
        // The pager's page count comes from this array. A bean with zero URLs gives an empty pager
        // and no dots.
        mImageViews = new ImageView[imgArray.length];
        for (int i = 0; i < imgArray.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is loaded from the cache manager into the view, with community_default as
            // the placeholder.
            ImageCacheManager.CacheImage(NetworkConstants.IMG_BASE_PATH + imgArray[i], imageView,
                    R.mipmap.community_default);
            mImageViews[i] = imageView;
        }

        tips = new ImageView[imgArray.length];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            // The params passed to addView below replace these. So each dot is laid out as
            // wrap-content with 8-pixel side margins and a 15-pixel bottom margin.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            // The first dot starts red to match setCurrentItem(0) below.
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.red_yuan);
            } else {
                tips[i].setBackgroundResource(R.drawable.baise_yuan);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            layoutParams.bottomMargin = 15;
            group.addView(imageView, layoutParams);
        }
        c_picture.setAdapter(new MyAdapter());
        // The activity listens for page changes so onPageSelected can move the red dot.
        c_picture.addOnPageChangeListener(this);
        c_picture.setCurrentItem(0);
    }

    private void callCompany(final String call_number) {
        new DialogCommen(this).setMessage("是否拨打电话?\n" + call_number)
                .setDialogClick("确定", "取消", new DialogCommen.DialogClick() {

                    @Override
                    public void okClick(DialogCommen dialogCommen) {
                        // A null number dismisses the dialog without dialing.
                        if (call_number != null) {
                            // 用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + call_number));
                            startActivity(intent);
                        }
                        dialogCommen.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommen dialogCommen) {
                        dialogCommen.dismiss();
                    }
                }).show();
    }

    /**
     * Serves the prebuilt ImageViews as pages. instantiateItem adds the same instance that
     * destroyItem later removes. isViewFromObject can therefore compare by identity.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.length;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(mImageViews[position]);
            return mImageViews[position];
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For this adapter the position is always below the length, so index equals position. For
        // example, with 3 images, page 2 gives index 2.
        int index = position % mImageViews.length;
        setImageBackground(index);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    private void setImageBackground(int selectItems) {
        // Only the selected dot is red; all the others get the white background.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.red_yuan);
            } else {
                tips[i].setBackgroundResource(R.drawable.baise_yuan);
            }
        }
    }
}
