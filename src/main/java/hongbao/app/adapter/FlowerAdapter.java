/*
 * A RecyclerView adapter that shows one row per string resource in home_name, currently three
 * fixed labels. Each row inflates fragment_home_item; HomeHolder looks up its image, name and root
 * views and returns the listener kept by the base adapter. Binding writes only the label text for
 * the row's position.
 */
package hongbao.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;

public class FlowerAdapter extends BaseRecyclerAdapter {
    public boolean isAuth = false;

    /**
     * Row order and row count both come from this array; getItemCount returns its length, so the
     * positions passed to onBindViewHolder always index into it.
     */
    public int[] home_name = {R.string.fl_friends , R.string.fl_flower , R.string.fl_talk };


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_item, null);
        // The view was inflated with a null parent, so it carries no layout params; this gives
        // each row full width and its own content height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        HomeHolder vh = new HomeHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HomeHolder holder = (HomeHolder) viewHolder;
        if (isAuth) {
        }
        holder.setPosition(position);
        holder.home_grid_item_name.setText(home_name[position]);
    }

    @Override
    public int getItemCount() {
        return home_name.length;
    }

    private class HomeHolder extends BaseHolder {
        private ImageView home_grid_item_image;
        private TextView home_grid_item_name;


        public HomeHolder(View view) {
            super(view);
            home_grid_item_image = (ImageView) view.findViewById(R.id.home_grid_item_image);
            home_grid_item_name = (TextView) view.findViewById(R.id.home_grid_item_name);
            // root_layout is not declared in HomeHolder, so it is the field inherited from
            // BaseHolder.
            root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
        }

        @Override
        public BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener() {
            return onRecyclerViewListener;
        }
    }

}
