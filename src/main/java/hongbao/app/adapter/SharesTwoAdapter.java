/*
 * Shows three share options in a RecyclerView, each row built from parallel arrays indexed by row
 * position: a label from home_name and a background image from one of two image arrays. The isAuth
 * flag is read at bind time, so changing it takes effect only on rows that are bound again. Row
 * clicks are routed through the base holder to the adapter's own listener field.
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

public class SharesTwoAdapter extends BaseRecyclerAdapter  {
    public boolean isAuth=false;
    /**
     * Entry i of each array belongs to row i, so all three arrays must stay in the same order.
     */
    public int[] home_name = new int[]{R.string.wx_friend_two, R.string.wx_friend_circle,
            R.string.sina_micro_blog,};
    public int[] home_res = new int[]{R.drawable.button_weixin,R.drawable.button_friend,
            R.drawable.button_sina,};
    public int[] home_res_no= new int[]{R.drawable.button_weixin,R.drawable.button_friend,
            R.drawable.button_sina,};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.fragment_home_item, null);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new HomeHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        HomeHolder hh = (HomeHolder) holder;
        // isAuth chooses between the two image arrays; both are indexed by the same position as
        // the label.
        if (isAuth){
           hh.home_grid_item_image.setBackgroundResource(home_res[position]);
        }
        else {
            hh.home_grid_item_image.setBackgroundResource(home_res_no[position]);

        }

        hh.setPosition(position);
        hh.home_grid_item_name.setText(home_name[position]);

    }

    @Override
    public int getItemCount() {
        // The row count comes from the label array only, so each image array needs at least as
        // many entries or binding throws ArrayIndexOutOfBoundsException.
        return home_name.length;
    }


    private class HomeHolder extends BaseHolder {

        private TextView home_grid_item_name;
        private ImageView home_grid_item_image;


        public HomeHolder(View itemView) {
            super(itemView);
            home_grid_item_image= (ImageView) itemView.findViewById(R.id.home_grid_item_image);
            home_grid_item_name = (TextView) itemView.findViewById(R.id.home_grid_item_name);
            root_layout = (RelativeLayout) itemView.findViewById(R.id.root_layout);

        }

        @Override
        public OnRecyclerViewListener getOnRecyclerViewListener() {
            // The listener is read from the adapter on every call, so a listener set after the
            // holders exist is still used.
            return SharesTwoAdapter.this.onRecyclerViewListener;
        }

    }

}
