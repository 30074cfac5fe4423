/*
 * Builds a two-page tab screen: a ViewPager shows FoodChinaFragment and PlayGamesFragment through
 * a FragmentPagerAdapter backed by mFragmentLists, with a RadioGroup of two tab buttons and a
 * cursor image under them. Tab checks and page changes keep each other in step: checking a button
 * jumps the pager without animation, and selecting a page checks the matching button. Both paths
 * call setCurrentPressIcon, which swaps the button's bottom drawable from btm_white to btm_green.
 * The cursor width comes from the screen width in setCursor, and onPageScrolled slides the cursor
 * by changing its left margin.
 */
package hongbao.app.activity.houActivity;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.groupActivity.PlayGamesFragment;
import hongbao.app.util.CommonUtils;
import hongbao.app.widget.autofitTextView.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class RoarsFragment extends BaseFragment {

    //Fragment的数据集合
    private List<Fragment> mFragmentLists = new ArrayList<Fragment>();
    //业务Fragment
    FoodChinaFragment foodchinaFragment;
    PlayGamesFragment playGamesFragment;


    ViewPager mViewPager;//viewpager

    RadioGroup mRadioGroup;//imagebuttom RadioGroup
    RadioButton btn_foodchina;
    RadioButton btn_foodhome;

    FragmentManager fm;

    private LinearLayout linearLayout1;
    private RelativeLayout rl_parent;
    private ImageView imageView;// 动画图片
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private AutofitTextView unread;

    private Resources resources;
    /**
     * Holds textView1's width as read in onStop, then applied to the cursor.
     */
    private int textViewW = 0;
    private ToggleButton toggle_button;

    private int mUnReadCount;//未读消息

    @Override
    public int getLayoutId() {
        return R.layout.fragment_roars;
    }

    @Override
    protected void initView(View rootView) {
        resources = getResources();
        // The child manager ties the paged fragments to this fragment's lifecycle instead of the
        // host activity's.
        fm = getChildFragmentManager();
        imageView = (ImageView) rootView.findViewById(R.id.cursor);

        // Must follow the imageView lookup above, because setCursor reads the cursor's width and
        // layout params.
        setCursor();
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        linearLayout1 = (LinearLayout) rootView.findViewById(R.id.linearLayout1);

        textView1 = (TextView) rootView.findViewById(R.id.text1);
        textView2 = (TextView) rootView.findViewById(R.id.text2);
        unread = (AutofitTextView) rootView.findViewById(R.id.unread);

        textView1.setOnClickListener(new MyOnClickListener(0));
        textView2.setOnClickListener(new MyOnClickListener(1));

        InitImageView();

        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.mRadioGroup);
        btn_foodchina = (RadioButton) rootView.findViewById(R.id.btn_hometown);
        btn_foodhome = (RadioButton) rootView.findViewById(R.id.btn_happy_games);

        btn_foodchina.setText(getResources().getString(R.string.sdh_foodchina));
        btn_foodhome.setText(getResources().getString(R.string.sdh_foodhome));

        mViewPager = (ViewPager) rootView.findViewById(R.id.home_viewpager);
        // The adapter reads mFragmentLists only when asked, so filling the list in initFragment
        // afterwards is enough, as long as it happens before setAdapter.
        MyFragmentPageAdapter myAdapter = new MyFragmentPageAdapter(fm);

        initFragment();
        initTopIcon();
        // Highlights the first tab to match the pager's default item 0; setCurrentPressIcon counts
        // tabs from 1, not 0.
        setCurrentPressIcon(1);
        mViewPager.setAdapter(myAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Registered after the initial setChecked calls, so those calls don't reach this listener
        // and don't move the pager.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Setting the item fires onPageSelected, which checks the same id again;
                // RadioGroup.check returns early for the already-checked id, so the two listeners
                // don't loop.
                switch (checkedId) {
                    case R.id.btn_hometown:
                        mViewPager.setCurrentItem(0, false);
                        setCurrentPressIcon(1);
                        break;
                    case R.id.btn_happy_games:
                        mViewPager.setCurrentItem(1, false);
                        setCurrentPressIcon(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化Fragment对象
     */

    private void initFragment() {
        // Clearing first keeps the list at exactly two pages if initView runs again.
        mFragmentLists.clear();
        foodchinaFragment = new FoodChinaFragment();
        playGamesFragment = new PlayGamesFragment();
        mFragmentLists.add(foodchinaFragment);
        mFragmentLists.add(playGamesFragment);
    }

    /**
     * 初始化顶部导航icon
     */
    private void initTopIcon() {
        // Resets both tabs to unchecked with white bottom bars; setCurrentPressIcon relies on this
        // before it marks one tab.
        btn_foodchina.setChecked(false);
        btn_foodhome.setChecked(false);
        btn_foodchina.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_white));
        btn_foodhome.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_white));
    }

    /**
     * 偏移当前页的图标 高亮
     */
    private void setCurrentPressIcon(int position) {
        // 1 selects the first tab and 2 the second; any other value changes nothing, not even the
        // reset.
        switch (position) {
            case 1:
                //重置图标状态
                initTopIcon();

                //当前显示图标
                btn_foodchina.setChecked(true);
                btn_foodchina.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_green));
                break;
            case 2:
                //重置图标状态
                initTopIcon();

                //当前显示图标
                btn_foodhome.setChecked(true);
                btn_foodhome.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.btm_green));
                break;
            default:
                break;
        }
    }


    /**
     * 业务Fragment的Adapter
     */
    private class MyFragmentPageAdapter extends FragmentPagerAdapter {

        public MyFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager passes a position in [0, getCount()), which indexes the list directly.
            return mFragmentLists.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentLists.size();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // getWidth is 0 while the view has not been laid out, in which case the cursor is given
        // width 0.
        textViewW = textView1.getWidth();

        this.setImageViewWidth(textViewW);
    }

    /**
     * 设置ImageView的宽度
     *
     * @param width ImageView的宽
     */
    private void setImageViewWidth(int width) {
        // Params are replaced only when the width changes, which avoids a needless layout pass;
        // the cast assumes the cursor sits in a LinearLayout.
        if (width != imageView.getWidth()) {
            LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) imageView
                    .getLayoutParams();
            laParams.width = width;
            imageView.setLayoutParams(laParams);
        }
    }

    /**
     * 初始化游标图片
     */
    private void InitImageView() {
        // Translating an identity matrix by (0, 0) leaves the image at its origin.
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);

        imageView.setImageMatrix(matrix);
    }

    private int textWidth = 0;

    /**
     * 初始化动画游标
     */
    private void setCursor() {

        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        final int width = outMetrics.widthPixels;
        // 每个textView的宽度为(屏幕宽度-40dp)的1/4
        this.textWidth = (width - CommonUtils.dp2px(getActivity(), 40)) / 4;
        // 游标的宽度为此textView的宽度
        this.setImageViewWidth(this.textWidth);
    }

    private int currIndex = 0;// 当前页卡编号

    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {

            index = i;
        }

        public void onClick(View v) {
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The cursor moves one textWidth per page: position 0 at offset 0.5 with textWidth 240
            // gives leftMargin 120, and position 1 at offset 0 gives 240.
            int redMoveX = (int) ((position + positionOffset) * textWidth);
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)imageView.getLayoutParams();
            params.leftMargin=redMoveX;

            imageView.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            /**
             * 图标偏移
             */
            switch (position) {
                // Page 0 maps to btn_hometown and tab 1, and page 1 maps to btn_happy_games and
                // tab 2.
                case 0:
                    mRadioGroup.check(R.id.btn_hometown);
                    setCurrentPressIcon(1);
                    break;
                case 1:
                    mRadioGroup.check(R.id.btn_happy_games);
                    setCurrentPressIcon(2);
                    break;
                default:
                    break;
            }
        }
    }


}
