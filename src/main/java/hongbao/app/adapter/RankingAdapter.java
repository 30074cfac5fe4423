/*
 * Binds one leaderboard row per RankingBean into a RankingHolder. The avatar is loaded through the
 * shared ImageLoader, and the rank text is colored and zero-padded from the numeric ranking. The
 * layout and holder factory methods supply what the base adapter inflates, and onBindViewHolder
 * fills each recycled holder from getDataList().
 */
package hongbao.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.RankingBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.AvatarView;

public class RankingAdapter extends BaseAdapter<RankingBean> {
	

	@Override
	public int setItemLayout() {
		return R.layout.list_item_ranking;
	}

	@Override
	public BaseHolder setItemHolder(View v) {
		return new RankingHolder(v);
	}

	@Override
	public void onBindViewHolder(final BaseHolder viewHolder, final int position) {
		final RankingHolder holder = (RankingHolder) viewHolder;
		final RankingBean rankingBean = getDataList().get(position);
		// Avatars that already start with "http" are used as they are. Anything else is treated as
		// a server-relative path and prefixed with NetworkConstants.API_URL1, with headnormal as
		// the placeholder image.
		if(rankingBean.getAvatar().startsWith("http")){
			ImageLoader.getInstance().displayImage(rankingBean.getAvatar(), holder.avatar,ImageLoaderUtils.createOptions(R.drawable.headnormal));
		}else{
			ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1+rankingBean.getAvatar(), holder.avatar,ImageLoaderUtils.createOptions(R.drawable.headnormal));
		}
		holder.nickname.setText(rankingBean.getNickname());
		holder.open_rednum.setText(rankingBean.getOpenRedNum());
		// getRanking() must be a numeric string, because Integer.valueOf throws on anything else.
		// Ranks up to 3 get the ranking_red color and all others get ranking_nor.
		if(Integer.valueOf(rankingBean.getRanking()) <= 3){
			holder.ranking.setTextColor(App.getInstance().getResources().getColor(R.color.ranking_red));
		}else{
			holder.ranking.setTextColor(App.getInstance().getResources().getColor(R.color.ranking_nor));
		}
		// Single-digit ranks get a leading zero, so "7" shows as "第 07 名" while "12" shows as "第
		// 12 名".
		if (Integer.valueOf(rankingBean.getRanking())<10) {
			holder.ranking.setText("第 0"+rankingBean.getRanking()+" 名");
		} else {
			holder.ranking.setText("第 "+rankingBean.getRanking()+" 名");
		}

	}

	
	class RankingHolder extends BaseHolder {

		AvatarView avatar;// 头像
		TextView nickname;
		TextView open_rednum;
		TextView ranking;
		
		public RankingHolder(View itemView) {
			super(itemView);
			avatar = (AvatarView) itemView.findViewById(R.id.avatar);
			avatar.setRoundRect(5);
			avatar.setIsCircle(false);
			nickname = (TextView)itemView.findViewById(R.id.tv_nickname);
			open_rednum = (TextView)itemView.findViewById(R.id.tv_open_rednum);
			ranking = (TextView)itemView.findViewById(R.id.tv_ranking);
		}


		@Override
		public OnRecyclerViewListener getOnRecyclerViewListener() {
			return onRecyclerViewListener;
		}

	}

}
