/*
 * Fills a fixed RecyclerView grid with three share targets, each bound by position to an icon and
 * a string label from parallel arrays. isAuth chooses which icon array is used, and clicks reach
 * the listener held by BaseRecyclerAdapter through each holder.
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

public class MallShareAdapter extends BaseRecyclerAdapter {
	
	/**
	 * Read on every bind, so a change only shows on rows bound afterwards.
	 */
	public boolean isAuth = false;
	
	/**
	 * Parallel arrays indexed by position; getItemCount uses home_name's length, so the icon
	 * arrays must be at least that long.
	 */
	public int[] home_name = {R.string.friend_circles, R.string.sina_micro_blog, R.string.qq_space};
	public int[] home_res = {R.drawable.button_friend, R.drawable.button_sina, R.drawable.button_zone};
	public int[] home_res_no = {R.drawable.button_friend, R.drawable.button_sina, R.drawable.button_zone};
	
	private class HomeHolder extends BaseHolder{

		private ImageView home_grid_item_image;
		private TextView home_grid_item_name;
		
		public HomeHolder(View view) {
			super(view);
			home_grid_item_image = (ImageView) view.findViewById(R.id.home_grid_item_image);
			home_grid_item_name = (TextView) view.findViewById(R.id.home_grid_item_name);
			root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
		}

		@Override
		public BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener() {
			// Reads the adapter field on each call, so a listener set after the holder was made
			// still applies.
			return MallShareAdapter.this.onRecyclerViewListener;
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_home_item, null);
		// Inflating with a null parent leaves the view without layout params, so full-width params
		// are set here.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		return new HomeHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		HomeHolder homeHolder = (HomeHolder) viewHolder;
		if(isAuth)
			homeHolder.home_grid_item_image.setBackgroundResource(home_res[i]);
		else
			homeHolder.home_grid_item_image.setBackgroundResource(home_res_no[i]);
		homeHolder.setPosition(i);
		homeHolder.home_grid_item_name.setText(home_name[i]);
	}

	@Override
	public int getItemCount() {
		return home_name.length;
	}

}
