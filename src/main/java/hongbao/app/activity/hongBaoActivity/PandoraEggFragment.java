/*
 * Renders a list of captioned pictures and a name and phone sign-up form, which the host activity
 * fills in after the fragment is created. The host calls setData to show a detail's coupon
 * pictures and text, or setGiftData to show a single gift picture. Both store the gift, the detail
 * and the pid. Pressing commit runs join, which validates the inputs and sends HomeModule.getJoin
 * with the detail's aid; the reply arrives in successHandle or faieldHandle. setData, setGiftData
 * and the click handlers use views and the host reference set up in initView, so initView must
 * already have run.
 */
package hongbao.app.activity.hongBaoActivity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.bean.CouponPic;
import hongbao.app.bean.GiftBean;
import hongbao.app.bean.PandoraDetailBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel inside CommunityPandoraDetailActivity showing coupon or gift pictures with a sign-up form. Closing,
 * success and failure all hand control back to the host by calling showEgg and hiding rv_get_gift.
 */
public class PandoraEggFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_egg_content;
    private LinearLayout ll_egg_pics;
    private EditText et_egg_name, et_egg_phone;
    private ImageView close_egg;
    /**
     * Set by setData or setGiftData. join reads its aid, so one of those two methods must run
     * before commit is pressed.
     */
    PandoraDetailBean detailBean;
    String pid;
    GiftBean giftBean;

    /**
     * Host activity, cast in initView; the click and reply handlers call back into it.
     */
    private CommunityPandoraDetailActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.pandora_egg_fragment;
    }

    @Override
    protected void initView(View rootView) {
        tv_egg_content = (TextView) rootView.findViewById(R.id.tv_egg_content);
        ll_egg_pics = (LinearLayout) rootView.findViewById(R.id.ll_egg_pics);
        close_egg = (ImageView) rootView.findViewById(R.id.close_egg);
        et_egg_phone = (EditText) rootView.findViewById(R.id.et_egg_phone);
        et_egg_name = (EditText) rootView.findViewById(R.id.et_egg_name);
        findViewById(R.id.bt_egg_commit).setOnClickListener(this);
        close_egg.setOnClickListener(this);
        // The host must be a CommunityPandoraDetailActivity, or this cast throws ClassCastException.
        activity = (CommunityPandoraDetailActivity) getActivity();
    }

    @Override
    protected void initData() {

    }

    /**
     * detailBean must be non-null, because its couponPics and content are read directly.
     */
    public void setData(GiftBean g, PandoraDetailBean detailBean, String pid) {
        giftBean = g;
        this.pid = pid;
        this.detailBean = detailBean;
        initPicsView(ll_egg_pics, detailBean.couponPics);
        tv_egg_content.setText(detailBean.content);
    }

    /**
     * Wraps the single gift picture in a one-element CouponPic list with an empty caption, so the
     * shared picture builder can render it. The content text view is left unchanged.
     */
    public void setGiftData(GiftBean g, PandoraDetailBean detailBean, String pid) {
        giftBean = g;
        this.pid = pid;
        this.detailBean = detailBean;
        List<CouponPic> picsUrl = new ArrayList<>();
        CouponPic pic = new CouponPic();
        pic.content = "";
        pic.pic = g.giftPic;
        picsUrl.add(pic);
        initPicsView(ll_egg_pics, picsUrl);
    }

    private void initPicsView(LinearLayout parent, List<CouponPic> picsUrl) {
        if (picsUrl != null && picsUrl.size() != 0) {
            // Target width in pixels, the screen width minus 20dp, used by every picture callback
            // below.
            int width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);
            parent.removeAllViews();
            for (int i = 0; i < picsUrl.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.pandora_detail_item, null);
                final ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
                TextView content = (TextView) view.findViewById(R.id.content);
                content.setText(picsUrl.get(i).content);
                content.setTextColor(Color.BLACK);
                // Paths without "http" are treated as relative and prefixed with IMG_SERVE. The
                // new value is written back into the CouponPic itself, so the caller's list is
                // changed too.
                if (!picsUrl.get(i).pic.contains("http")) {
                    picsUrl.get(i).pic = NetworkConstants.IMG_SERVE + picsUrl.get(i).pic;
                }
                // The 0, 0 arguments place no size cap on the decoded bitmap, which is decoded as
                // RGB_565.
                ImageRequest imageRequest = new ImageRequest(
                        picsUrl.get(i).pic,
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                // scale the image to the available width, keeping its aspect ratio
                                float bw = response.getWidth();
                                float bh = response.getHeight();
                                // Example: a 600x400 bitmap with a width of 1000 gives a scale of
                                // about 1.667 and a height of 666 px after the int cast, keeping
                                // the 3:2 ratio.
                                float scale = width / bw;
                                float vH = scale * bh;

                                ViewGroup.LayoutParams lp = imgview.getLayoutParams();
                                lp.width = width;
                                lp.height = (int) vH;
                                imgview.setLayoutParams(lp);
                                imgview.setScaleType(ImageView.ScaleType.FIT_XY);
                                imgview.setImageBitmap(response);
                            }
                        },
                        0,
                        0,
                        Bitmap.Config.RGB_565,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a load failure, a placeholder is centered instead of
                                // stretched.
                                imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                imgview.setImageResource(R.drawable.onloading_img);
                            }
                        });
                App.getInstance().getRequestQueue()
                        .add(imageRequest);

                // Views are added immediately, so the caption and picture order follows the list
                // even though the bitmaps load later.
                parent.addView(view);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the inflated picture views before the fragment is destroyed.
        ll_egg_pics.removeAllViews();
        App.getInstance().getRequestQueue().cancelAll(new Object());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_egg:
                activity.showEgg();
                activity.rv_get_gift.setVisibility(View.GONE);
                break;
            case R.id.bt_egg_commit:
                join();
                break;
        }
    }

    private void join() {
        // Validation order is phone present, name present, then phone exactly 11 characters. The
        // join request, tagged 0, is sent only when all three pass.
        String phone = et_egg_phone.getText().toString().trim();
        String name = et_egg_name.getText().toString().trim();

        if (phone == null || TextUtils.isEmpty(phone)) {
            makeText("请输入您的手机号");
        } else if (name == null || TextUtils.isEmpty(name)) {
            makeText("请输入您的姓名");
        } else {
            if (phone.length() != 11) {
                makeText("您的手机号格式不正确");
            } else HomeModule.getInstance().getJoin(new ResultHandler(0), detailBean.aid, phone, name);
        }
    }


    @Override
    protected void successHandle(Object obj, int netNum) {
        // Any successful reply, whatever its tag, shows the confirmation.
        makeText("报名成功");
        activity.showEgg();
        activity.rv_get_gift.setVisibility(View.GONE);
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        activity.showEgg();
        activity.rv_get_gift.setVisibility(View.GONE);
        // The host is restored before the base failure handling runs, so the panel closes before
        // that handling takes place.
        super.faieldHandle(obj, netNum);
    }
}
