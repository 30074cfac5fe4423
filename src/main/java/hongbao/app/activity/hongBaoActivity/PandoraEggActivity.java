/*
 * Displays an event's description and pictures from a CouponBean passed in the launching Intent,
 * together with a name, phone and gender sign-up form. onCreate binds the views, then initData
 * reads the "coupon" and "mid" extras and fills in the text and the picture list. Each picture is
 * loaded through the app-wide Volley request queue and resized to the screen width when it
 * arrives. The commit button runs join, which checks the inputs in a fixed order and reports the
 * first one that fails. successHandle shows a confirmation and goes back.
 */
package hongbao.app.activity.hongBaoActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.CouponBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.ImageRequest;

public class PandoraEggActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_egg_content;
    private LinearLayout ll_egg_pics;
    private EditText et_egg_name, et_egg_phone;
    private RadioGroup rg_gender;
    /**
     * Set from the "coupon" extra; it stays null if the extra is missing, and join then does
     * nothing.
     */
    private CouponBean couponBean;
    /**
     * Read from the "mid" extra; join requires it to be non-empty.
     */
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pandora_egg_layout);
        setTitleImg(0, "活动召集", 0);
        // initViews must run before initData, because setViewsContent writes into the views that
        // initViews looks up.
        initViews();
        initData();
    }


    private void initViews() {
        tv_egg_content  = (TextView) findViewById(R.id.tv_egg_content);
        ll_egg_pics     = (LinearLayout) findViewById(R.id.ll_egg_pics);
        et_egg_phone    = (EditText) findViewById(R.id.et_egg_phone);
        et_egg_name     = (EditText) findViewById(R.id.et_egg_name);
        rg_gender       = (RadioGroup) findViewById(R.id.rg_gender);
        findViewById(R.id.bt_egg_commit).setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            couponBean = (CouponBean) intent.getSerializableExtra("coupon");
            mid = intent.getStringExtra("mid");
            setViewsContent(couponBean);
        }
    }

    private void setViewsContent(CouponBean couponBean) {
        if (couponBean != null) {
            tv_egg_content.setText(couponBean.getContent());
            // Pictures arrive as one comma-separated string. Splitting an empty string yields a
            // single empty entry, so the first-entry check skips the picture list when there are
            // no pictures.
            String[] picUrl = couponBean.getPics().split(",");
            if (!TextUtils.isEmpty(picUrl[0])) {
                initPicsView(ll_egg_pics, picUrl );
            }
        }
    }

    private void initPicsView(LinearLayout parent, String[] picsUrl) {
        if (picsUrl != null && picsUrl.length != 0) {
            // Target width in pixels, the screen width minus a 20dp margin, shared by every
            // picture's callback.
            int width = App.getInstance().windowWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20);
            // Clears earlier pictures so that repeated calls do not stack duplicates.
            parent.removeAllViews();
            for (int i = 0; i < picsUrl.length; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.pandora_detail_pics_item, null);
                final ImageView imgview = (ImageView) view.findViewById(R.id.img_pics);
                // Each path is appended to API_URL1. The 0, 0 size arguments ask Volley for the
                // full-size bitmap, decoded as RGB_565.
                ImageRequest imageRequest = new ImageRequest(
                        NetworkConstants.API_URL1 + picsUrl[i],
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                // scale the image to the available width, keeping its aspect ratio
                                float bw = response.getWidth();
                                float bh = response.getHeight();
                                // Example: a 540x360 bitmap with a width of 1040 gives a scale of
                                // about 1.93 and a view height of about 693 px, so FIT_XY
                                // stretches the image without distortion.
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

                // Views are added immediately in list order, so the pictures keep their order even
                // though the bitmaps arrive later.
                parent.addView(view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the inflated picture views before the activity is destroyed.
        ll_egg_pics.removeAllViews();
        App.getInstance().getRequestQueue().cancelAll(new Object());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_egg_commit:
                join();
                break;
        }
    }

    private void join() {
        // The form is checked only when both the coupon and the mid extras were supplied.
        if (couponBean != null && mid != null && !TextUtils.isEmpty(mid)) {
            String phone = et_egg_phone.getText().toString().trim();
            String name = et_egg_name.getText().toString().trim();

            // Checks run in this order: phone present, name present, then phone length of exactly
            // 11 characters. Only the first check that fails is reported.
            if (phone == null || TextUtils.isEmpty(phone)) {
                makeText("请输入您的手机号");
            } else if (name == null || TextUtils.isEmpty(name)) {
                makeText("请输入您的姓名");
            } else {
                if (phone.length() != 11) {
                    makeText("您的手机号格式不正确");
                } else {
                    // Appends 先生 when the man button is checked and 女士 otherwise, including when
                    // no button is checked, since getCheckedRadioButtonId then returns -1.
                    String gender = name + (rg_gender.getCheckedRadioButtonId() == R.id.rb_man ? "先生" : "女士");
                }
            }
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Any successful reply, whatever its tag, shows a confirmation and leaves the screen
        // through back.
        makeText("报名成功");
        back();
    }
}
