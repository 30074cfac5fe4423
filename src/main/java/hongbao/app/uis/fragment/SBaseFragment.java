/*
 * Wraps each subclass's content in a shared layout with a toolbar, a loading view and a content
 * frame. onCreateView builds this shell and asks createView for the content. initData runs once
 * the activity exists, and replaceFragment swaps children through the manager captured during view
 * creation.
 */
package hongbao.app.uis.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.uis.views.BaseLoading;

public abstract class SBaseFragment extends Fragment {

    public ImageView img_back;
    public View toolbar;
    public TextView tv_title;
    public ImageView img_add;
    public Activity mActivity ;

    private BaseLoading loading;
    private FragmentManager fragmentManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        fragmentManager =  getFragmentManager();
        View rootView = inflater.inflate(R.layout.layout_base, null);
        toolbar = rootView.findViewById(R.id.base_toolbar);
        img_back =  (ImageView) rootView.findViewById(R.id.img_actionbar_back);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);

        img_add = (ImageView) rootView.findViewById(R.id.iv_right);
        loading = (BaseLoading)rootView.findViewById(R.id.loading);
        // The toolbar and the loading view both start hidden; a subclass can show the toolbar
        // through the public field.
        loading.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout_base);
        // The content is added into the base frame here, so createView must return a view that has
        // no parent, or addView throws.
        View view = createView(inflater);
        frameLayout.addView(view);
        return rootView;
    }

    public abstract View createView(LayoutInflater inflater);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * This relies on the fragmentManager set in onCreateView, so call it only after the view
     * exists; commit schedules the replacement rather than running it at once.
     */
    public void replaceFragment(int view,Fragment fragment){
        fragmentManager.beginTransaction().replace(view,fragment).commit();
    }

    public void initData() {

    }
}
