/*
 * Supplies a fixed grid of six icon-and-label items to a RecyclerView. The three parallel arrays
 * are indexed by adapter position, and isAuth picks which drawable array feeds the icons at bind
 * time. Holders expose the adapter's onRecyclerViewListener from BaseRecyclerAdapter.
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

public class RoarAdapter extends BaseRecyclerAdapter{
	/**
	 * Selects home_res when true and home_res_no when false at bind time; changing it only affects
	 * rows bound afterwards.
	 */
	public boolean isAuth = false;

	/**
	 * The label array sets the item count; both drawable arrays must have at least as many entries
	 * or binding throws ArrayIndexOutOfBoundsException.
	 */
	public int[] home_name = {R.string.wx_friend, R.string.friend_circles,R.string.sina_micro_blog, R.string.qq_friend, R.string.qq_space,R.string.short_message};

	public int[] home_res={
			R.drawable.button_weixin,
			R.drawable.button_friend,
			R.drawable.button_sina,
			R.drawable.button_qq,
			R.drawable.button_zone,
			R.drawable.button_duanxin,
	};

	public int[] home_res_no={
			R.drawable.button_weixin,
			R.drawable.button_friend,
			R.drawable.button_sina,
			R.drawable.button_qq,
			R.drawable.button_zone,
			R.drawable.button_duanxin,
	};

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_home_item,null);
		// Items take the full width, with height wrapping their content.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		return new HomeHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		HomeHolder holder = (HomeHolder)viewHolder;

		if(isAuth) {
			holder.home_grid_item_image.setBackgroundResource(home_res[i]);
		}else
			holder.home_grid_item_image.setBackgroundResource(home_res_no[i]);

		holder.setPosition(i);
		holder.home_grid_item_name.setText(home_name[i]);
	}

	@Override
	public int getItemCount() {
		return home_name.length;
	}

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
		public OnRecyclerViewListener getOnRecyclerViewListener() {
			// Reads the adapter's field on each call, so it returns whatever listener the adapter
			// holds at that moment.
			return onRecyclerViewListener;
		}
	}
}
