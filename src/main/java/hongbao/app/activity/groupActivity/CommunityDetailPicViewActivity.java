/*
 * Shows a swipeable full-screen gallery of community pictures and lets the user save the current
 * one to external storage. onCreate runs initView first, which reads the intent extras and wires
 * the header buttons and the pager listener. It then runs initData, which builds the pictures list
 * from whichever source extra is present and hands it to an AlbumViewPager adapter. The position
 * field is shared state: it starts from the extra, the page-change listener updates it, and the
 * save handler uses it to choose which picture to copy. onSingleTap hides the pager with a
 * shrink-and-fade animation.
 */
package hongbao.app.activity.groupActivity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import hongbao.app.Album.AlbumViewPager;
import hongbao.app.Album.LocalImageHelper;
import hongbao.app.Album.MatrixImageView;
import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.bean.CommunityIntroBean;
import hongbao.app.bean.HometownBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.FileUtil;
import hongbao.app.util.ImageUtils;
import hongbao.app.util.SoutUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区大图
 *
 */


public class CommunityDetailPicViewActivity extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {


    /**
     * Static reference to the most recently created instance, assigned at the start of initView.
     */
    public static CommunityDetailPicViewActivity instance;
    AlbumViewPager viewpager;
    ImageView mBackView;
    TextView mCountView;
    View mHeaderBar;
    View pagerContainer;

    ImageView delete;
    TextView save;
    /**
     * Pictures shown by the pager, in source order. Page index i shows pictures.get(i), so the
     * count text and the save handler both index into this list with position.
     */
    List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();

    /**
     * Only one source is used. initData checks bean first, then hometownBean, and otherwise falls
     * back to pic or introBean.
     */
    CommunityDetailsBean bean;
    HometownBean hometownBean;
    CommunityIntroBean introBean;

    //笑话图片
    private Serializable jokeBean;
    /**
     * When this is non-empty and neither bean nor hometownBean is set, this single URL becomes the
     * only picture, used without the base path prefix.
     */
    private String pic;
    /**
     * Starting page index from the "position" extra, or 0 when the extra is absent. The
     * page-change listener keeps it in step with the shown page.
     */
    int position;

    /**
     * initView must run before initData, because initData reads the beans, position and views that
     * initView sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_album_detail);
        App.getInstance().pushOneActivity(this);
        initView();
        initData();

    }


    private void initView() {
        instance = this;

        // Missing keys read as null, or as 0 for position. If the intent has no extras at all, the
        // exception is printed and every field keeps its default.
        try {
            bean = (CommunityDetailsBean) getIntent().getExtras().getSerializable("bean");
            hometownBean = (HometownBean) getIntent().getExtras().getSerializable("hometown");
            introBean = (CommunityIntroBean) getIntent().getExtras().getSerializable("intro");
            pic = getIntent().getExtras().getString("pic");
            jokeBean = getIntent().getExtras().getSerializable("jokeBean");


            position = getIntent().getExtras().getInt("position");
        } catch (Exception e) {
            e.printStackTrace();
        }


        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar = findViewById(R.id.album_item_header_bar);
        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        save = (TextView) findViewById(R.id.header_save);
        pagerContainer = findViewById(R.id.pagerview);

        // The shared album layout's delete button is hidden and its save button shown. Back, count
        // and save all route to onClick.
        delete.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
        mHeaderBar.setBackgroundResource(R.color.white);
        save.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);
        viewpager.setOnPageChangeListener(pageChangeListener);

    }


    private void initData() {


        // Each branch builds a full URL by prefixing NetworkConstants.IMG_BASE_PATH to the server
        // picture name, and uses it as both path and original URI. Any exception while building is
        // printed, and the pager is still shown with whatever pictures were added before it,
        // possibly none.
        try {
            if (bean != null) {
                for (int i = 0; i < bean.getPics().size(); i++) {
                    LocalImageHelper.LocalFile localfile = new LocalImageHelper.LocalFile();
                    localfile.setPath(NetworkConstants.IMG_BASE_PATH + bean.getPics().get(i).getPic());
                    localfile.setOriginalUri(NetworkConstants.IMG_BASE_PATH + bean.getPics().get(i).getPic());
                    SoutUtil.sout("=========原图地址===" + NetworkConstants.IMG_BASE_PATH + bean.getPics().get(i).getPic());
                    // Only this source sets a thumbnail, taken from small_pic without the base
                    // prefix.
                    localfile.setThumbnailUri(bean.getPics().get(i).getSmall_pic());

                    pictures.add(localfile);
                }
            } else if (hometownBean != null) {

                for (int i = 0; i < hometownBean.getItems().size(); i++) {
                    LocalImageHelper.LocalFile localfile = new LocalImageHelper.LocalFile();
                    localfile.setPath(NetworkConstants.IMG_BASE_PATH + hometownBean.getItems().get(i).getPic());
                    localfile.setOriginalUri(NetworkConstants.IMG_BASE_PATH + hometownBean.getItems().get(i).getPic());

                    SoutUtil.sout("=========原图地址===" + NetworkConstants.IMG_BASE_PATH + hometownBean.getItems().get(i).getPic());

                    pictures.add(localfile);
                }
            } else {
                // A null or empty pic selects the intro's picture list; otherwise the pic URL is
                // shown alone as a one-page gallery.
                if (pic == null || pic.length() <= 0) {

                    for (int i = 0; i < introBean.getPic().size(); i++) {
                        LocalImageHelper.LocalFile localfile = new LocalImageHelper.LocalFile();
                        localfile.setPath(NetworkConstants.IMG_BASE_PATH + introBean.getPic().get(i).getPic());
                        localfile.setOriginalUri(NetworkConstants.IMG_BASE_PATH + introBean.getPic().get(i).getPic());
                        SoutUtil.sout("=========原图地址===" + NetworkConstants.IMG_BASE_PATH + introBean.getPic().get(i).getPic());

                        pictures.add(localfile);
                    }
                } else {
                    System.out.println("201608131749---" + pic + "这里是笑话图片放大功能");
                    LocalImageHelper.LocalFile localfile = new LocalImageHelper.LocalFile();
                    localfile.setPath(pic);
                    localfile.setOriginalUri(pic);
                    SoutUtil.sout("=========原图地址===" + pic);

                    pictures.add(localfile);
                    System.out.println("201608131749---" + pictures + "这里是笑话图片放大功能...........");
                }
            }
        } catch (Exception e) {

            e.printStackTrace();


        }


        pagerContainer.setVisibility(View.VISIBLE);
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));
        // Opens on the requested page and sets the 1-based count directly. For example, position 2
        // with 5 pictures shows "3/5".
        viewpager.setCurrentItem(position);
        mCountView.setText((position + 1) + "/" + pictures.size());
        // Entry animation: over 200 ms the pager grows from 90% to full size around its centre
        // while fading from 10% to full opacity. The true argument makes both animations share one
        // interpolator.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f
                , pagerContainer.getWidth() / 2
                , pagerContainer.getHeight() / 2);
        scale.setDuration(200);
        set.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        pagerContainer.startAnimation(set);
    }

    @Override
    public void onClick(View v) {

        // Back and the count label both close the screen; save copies the current picture.
        switch (v.getId()) {
            case R.id.header_bar_photo_back:
                this.finish();
                break;
            case R.id.header_bar_photo_count:
                this.finish();
                break;
            case R.id.header_save:
                folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongbao/Community/save/";

                // The file name is the text after the last separator of the current picture's
                // path. For example, a path ending "/up/abc.jpg" gives "abc.jpg", stored as folder
                // + "abc.jpg". An existing file with that name is reported as already saved.
                imageName = pictures.get(position).getPath().substring((pictures.get(position).getPath()).lastIndexOf(File.separator) + 1);
                if (FileUtil.checkFileExist(folder + imageName)) {
                    App.sendToastMessage("该图片已保存");

                } else {
                    // The copy runs on a new thread so the click handler returns at once. The
                    // thread reads folder, imageName and position from the fields when it runs,
                    // and an IOException is only printed.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                ImageUtils.saveImageToSD(CommunityDetailPicViewActivity.this, folder + imageName, pictures.get(position).getPath(), imageName);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }.start();
                    App.sendToastMessage("保存成功！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * These are fields so the anonymous save thread can read them. Each save click overwrites
     * both.
     */
    String folder = "";
    String imageName = "";

    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // remember the shown page so that saving picks the current picture
                    CommunityDetailPicViewActivity.this.position = position;
                    // The count is 1-based against the adapter's total; for example, index 0 of 4
                    // shows "1/4". "0/0" covers a pager that has no adapter yet.
                    if (viewpager.getAdapter() != null) {
                        String text = (position + 1) + "/" + viewpager.getAdapter().getCount();
                        mCountView.setText(text);
                    } else {
                        mCountView.setText("0/0");
                    }
                }
            };

    @Override
    public void onSingleTap() {
        // Reverse of the entry animation: the pager is set GONE, then shrinks to 90% and fades to
        // transparent around its centre over 200 ms.
        pagerContainer.setVisibility(View.GONE);
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f
                , pagerContainer.getWidth() / 2
                , pagerContainer.getHeight() / 2);
        scale.setDuration(200);
        set.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        pagerContainer.startAnimation(set);
    }
}
