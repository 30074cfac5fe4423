/*
 * Binds job postings to rows of the findjob_item layout, each showing a logo, the job name, an
 * address-company line and the salary. setList replaces the list and addList extends it, and each
 * is followed by a redraw. getView reads items by position and keeps a ViewHolder in the row tag,
 * so a recycled row skips its lookups.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.CompanyJobBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter<T> extends android.widget.BaseAdapter {
	/**
	 * This list is public and shared with callers, because setList stores their list object
	 * itself. After setList(null), getCount reports zero, but addList would fail.
	 */
	public List<T> list = new ArrayList<T>();
	private Context context;

	public JobListAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<T> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void addList(List<T> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The type parameter is not checked here. Every item is cast to CompanyJobBean, so a list
		// of any other type throws ClassCastException when a row is drawn.
		CompanyJobBean bean = (CompanyJobBean) getItem(position);
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.findjob_item, null);
			vh = new ViewHolder();

			vh.job_icon = (CircleImageView) convertView.findViewById(R.id.job_item_img);
			vh.job_icon.setIsCircle(false);
			vh.job_name = (TextView) convertView.findViewById(R.id.job_position);
			vh.company_name = (TextView) convertView
					.findViewById(R.id.job_company_name);
			vh.salary = (TextView) convertView.findViewById(R.id.job_salary);
			vh.root_layout = (LinearLayout) convertView
					.findViewById(R.id.find_job_item);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		String picPath = bean.getLogoUrl();
		if (!picPath.startsWith("http://")) {
			picPath = NetworkConstants.IMG_SERVE + picPath;
		}
		ImageLoader.getInstance().displayImage(picPath, vh.job_icon,
				ImageLoaderUtils.createRGBOptions(R.drawable.default_img));

		vh.job_name.setText(bean.getJobName());
		// Address and company name are joined by a hyphen: address A with company B shows as A-B.
		vh.company_name.setText(bean.getCompAddress() + "-"
				+ bean.getCompName());
		vh.salary.setText(bean.getJobSalary());
		return convertView;
	}

	private class ViewHolder {
		LinearLayout root_layout;
		public CircleImageView job_icon;
		public TextView job_name;
		public TextView company_name;
		public TextView salary;
	}
}
