/*
 * Groups one nested Group record, a list of record entries and two URL strings, all read-only from
 * outside. The nested Group holds nine strings covering title, picture, counts, price, state and
 * times, with no parsing or validation of any of them. Serializable lets the whole tree travel as
 * one object.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class GroupSucBean implements Serializable {
	private Group group;
	/**
	 * Never initialized here, so it stays null unless filled from outside; check before iterating.
	 */
	private List<GroupRecordBean> groupRecordList;
	private String url;
	private String playUrl;

	public Group getGroup() { return group; }
	public List<GroupRecordBean> getGroupRecordList() { return groupRecordList; }
	public String getUrl() { return url; }
	public String getPlayUrl() { return playUrl; }

	public static class Group implements Serializable {
		private String title;
		private String pic;
		private String group_num;
		private String group_price;
		private String num;
		private String state;
		private String starttime;
		private String endtime;
		private String hour;

		public String getTitle() { return title; }
		public String getPic() { return pic; }
		public String getGroup_num() { return group_num; }
		public String getGroup_price() { return group_price; }
		public String getNum() { return num; }
		public String getState() { return state; }
		public String getStarttime() { return starttime; }
		public String getEndtime() { return endtime; }
		public String getHour() { return hour; }
	}
}
