/*
 * Base activity that wraps every subclass layout inside a shared frame holding a toolbar, a title,
 * a right-hand text button, a back button and a loading indicator. Subclasses call setContentView,
 * which puts their view into the frame and then runs initToolbar, initView and initData in that
 * order, so views are bound before data is requested. Because it implements ResponseListener, a
 * subclass can pass itself to a network call. onSuccess and onError stop and hide the loading
 * indicator before handing the result to the abstract handlers.
 */
package hongbao.app.uis.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.uis.views.BaseLoading;
import hongbao.app.uis.volleyimp.ResponseListener;
import hongbao.app.volley.VolleyError;

public abstract class SBaseActivity<T> extends FragmentActivity implements ResponseListener<T> {
    public View toolbar;
    public TextView tv_title, tv_right;
    private BaseLoading loading;
    private ImageView imag_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes to the superclass directly. The override below looks up frameLayout_base, which
        // does not exist until this base layout is set, so calling the override here would add
        // nothing.
        super.setContentView(R.layout.layout_base);

    }
    @Override
    public void setContentView(View view) {
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.frameLayout_base);
        // If frameLayout_base is missing, for example when a subclass sets content before calling
        // super.onCreate, the view is dropped and none of the init methods run.
        if (rootLayout != null) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
            initToolbar();

            initView();
            initData();

        }
    }
    @Override
    public void setContentView(int layoutResID) {
        this.setContentView(View.inflate(this, layoutResID, null));
    }
    public abstract void initView();

    public abstract void initData();

    /**
     * 更新列表数据
     * @param response response
     */
    public abstract void onResponseSuccess(T response);
    /**
     * 列表接口调用失败
     * @param error VolleyError.
     */
    public abstract void onResponseError(VolleyError error);
    private void initToolbar() {
        toolbar = findViewById(R.id.base_toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        loading = (BaseLoading) findViewById(R.id.loading);
        // The indicator starts spinning as soon as the toolbar is bound and keeps going until
        // onSuccess, onError or stopLoading hides it.
        loading.startAnim();
        imag_back = (ImageView) findViewById(R.id.img_actionbar_back);
        imag_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }
    @Override
    public void onSuccess(T response) {
        loading.stopAnim();
        loading.setVisibility(View.GONE);
        onResponseSuccess(response);
    }
    @Override
    public void onError(VolleyError error) {
        loading.stopAnim();
        loading.setVisibility(View.GONE);
        onResponseError(error);
    }
    public void stopLoading() {
        loading.stopAnim();
        loading.setVisibility(View.GONE);
    }
}
