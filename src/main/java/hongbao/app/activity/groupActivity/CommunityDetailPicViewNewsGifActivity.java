/*
 * Shows a full-screen, swipeable viewer for a community's remote pictures, which may be GIFs.
 * Pictures come from the first non-null of three serializable extras: a details bean, a hometown
 * bean or an intro bean. Each picture becomes a LocalFile whose path is the image base URL plus
 * its relative name. The shared position field starts at the "position" extra and follows every
 * page change. The count label and the save button both read that field, and saving copies the
 * current picture to a fixed external-storage folder on a background thread.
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

import hongbao.app.Album.AlbumViewPagerGif;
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
import java.util.ArrayList;
import java.util.List;

/**
 *   圈子图片查看,支持gif，和放大查看
 */
public class CommunityDetailPicViewNewsGifActivity extends BaseActivity
        implements View.OnClickListener, MatrixImageView.OnSingleTapListener {
    /**
     * Only one of these three sources feeds the pager; initData checks them in this order.
     */
    CommunityDetailsBean bean;
    HometownBean hometownBean;
    CommunityIntroBean introBean;
    AlbumViewPagerGif viewpager;
    List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();
    View mHeaderBar;
    TextView mCountView;
    ImageView mBackView;
    View pagerContainer;
    TextView save;
    ImageView delete;
    /**
     * Set in initView, so it always points at the most recently created viewer.
     */
    public static CommunityDetailPicViewNewsGifActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_album_detail_gif);
        App.getInstance().pushOneActivity(this);
        initView();
        initData();
    }

    /**
     * Index of the shown picture. getInt returns 0 when the "position" key is absent.
     */
    int position;

    private void initView() {
        instance = this;

        // The four reads share one try, so an exception stops the reads that follow. Those fields
        // keep their defaults (null beans, position 0).
        try {
            bean = (CommunityDetailsBean) this.getIntent().getExtras().getSerializable("bean");
            hometownBean = (HometownBean) this.getIntent().getExtras().getSerializable("hometown");
            introBean = (CommunityIntroBean) this.getIntent().getExtras().getSerializable("intro");
            position = this.getIntent().getExtras().getInt("position");
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewpager = (AlbumViewPagerGif) this.findViewById(R.id.albumviewpager);
        mBackView = (ImageView) this.findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) this.findViewById(R.id.header_bar_photo_count);
        mHeaderBar = this.findViewById(R.id.album_item_header_bar);
        delete = (ImageView) this.findViewById(R.id.header_bar_photo_delete);
        save = (TextView) this.findViewById(R.id.header_save);
        pagerContainer = this.findViewById(R.id.pagerview);

        // The header offers no delete here; saving is the only action besides closing.
        delete.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
        mHeaderBar.setBackgroundResource(R.color.white);

        save.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);
        // Without this listener, position would stay at the starting index, and save would copy
        // the wrong picture after a swipe.
        viewpager.setOnPageChangeListener(pageChangeListener);

    }

    private List<CommunityDetailsBean.NewsContentListEntity> contentList;
    /**
     * Reassigned for every section in initData, so afterwards it holds only the last section's
     * picture list.
     */
    private List<CommunityDetailsBean.NewsContentPicListEntity> newsContentPicListEntities;

    /**
     * The order matters: pictures must be filled before the adapter is created, and the adapter
     * must exist before setCurrentItem and the count label use position.
     */
    private void initData() {
        try {
            if (bean != null) {
                contentList = bean.getContentList();
                // Flattens sections into one list. For example, sections holding 3 and 2 pictures
                // give 5 pages, and page index 3 is the first picture of the second section.
                for (int i = 0; i < contentList.size(); i++) {
                    newsContentPicListEntities = contentList.get(i).getContentPicList();
                    for (int j = 0; j < newsContentPicListEntities.size(); j++) {
                        newsContentPicListEntities.get(j).getPic();

                        LocalImageHelper.LocalFile fileS = new LocalImageHelper.LocalFile();
                        // Path and original URI get the same full URL. The save code later takes
                        // the file name from this path.
                        fileS.setPath(NetworkConstants.IMG_BASE_PATH + newsContentPicListEntities.get(j).getPic());
                        fileS.setOriginalUri(NetworkConstants.IMG_BASE_PATH + newsContentPicListEntities.get(j).getPic());
                        SoutUtil.sout("=========原图地址===" + NetworkConstants.IMG_BASE_PATH + newsContentPicListEntities.get(j).getPic());

                        pictures.add(fileS);
                    }
                }

            } else if (hometownBean != null) {
                for (int i = 0; i < hometownBean.getItems().size(); i++) {
                    LocalImageHelper.LocalFile fileS = new LocalImageHelper.LocalFile();
                    fileS.setPath(NetworkConstants.IMG_BASE_PATH + hometownBean.getItems().get(i).getPic());
                    fileS.setOriginalUri(NetworkConstants.IMG_BASE_PATH + hometownBean.getItems().get(i).getPic());
                    SoutUtil.sout("=========原图地址===" + NetworkConstants.IMG_BASE_PATH + hometownBean.getItems().get(i).getPic());
                    pictures.add(fileS);
                }
            } else {
                for (int i = 0; i < introBean.getPic().size(); i++) {
                    LocalImageHelper.LocalFile fileS = new LocalImageHelper.LocalFile();
                    fileS.setPath(NetworkConstants.IMG_BASE_PATH + introBean.getPic().get(i).getPic());
                    fileS.setOriginalUri(NetworkConstants.IMG_BASE_PATH + introBean.getPic().get(i).getPic());
                    SoutUtil.sout("=========原图地址===" + NetworkConstants.IMG_BASE_PATH + introBean.getPic().get(i).getPic());
                    pictures.add(fileS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pagerContainer.setVisibility(View.VISIBLE);
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures, this));
        viewpager.setCurrentItem(position);
        // Shown 1-based. For example, position 2 with 5 pictures reads "3/5".
        mCountView.setText(position + 1 + "/" + pictures.size());

        // Entry effect lasting 200 ms: the pager grows from 90% to full size around its centre
        // while fading in from 10% to opaque.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1, 0.9f, 1, pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);
        scale.setDuration(200);
        set.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        pagerContainer.startAnimation(set);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_bar_photo_count:
            case R.id.header_bar_photo_back:
                this.finish();
                break;
            case R.id.header_save://保存
                // Saved copies always go to this one folder under external storage, whatever the
                // source bean.
                folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongbao/Community/save/";


                // The saved file name is the text after the last separator of the URL. For
                // example, ".../img/a1.gif" gives "a1.gif".
                imageName = pictures.get(position).getPath().substring(pictures.get(position).getPath().lastIndexOf(File.separator) + 1);

                // The duplicate check is by file name only. Two different URLs ending in the same
                // name count as already saved.
                if (FileUtil.checkFileExist(folder + imageName)) {
                    App.sendToastMessage("该图片已保存");
                } else {
                    // Download and write run off the UI thread. An IOException is only printed.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                ImageUtils.saveImageToSD(CommunityDetailPicViewNewsGifActivity.this, folder + imageName, pictures.get(position).getPath(), imageName);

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
     * Written in onClick and read later by the save thread.
     */
    String folder = "";
    String imageName = "";

    @Override
    public void onSingleTap() {
        pagerContainer.setVisibility(View.GONE);
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1, 0.9f, 1, 0.9f, pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);
        scale.setDuration(200);
        set.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        pagerContainer.startAnimation(set);
    }

    /**
     * Only page selection matters here; scroll progress and scroll state are ignored.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // keep the saved picture in step with the one shown
            position = i;
            // With no adapter set yet, the label falls back to "0/0" instead of a count.
            if (viewpager.getAdapter() != null) {
                String num = (i + 1) + "/" + viewpager.getAdapter().getCount();
                mCountView.setText(num);
            } else {
                mCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

}
