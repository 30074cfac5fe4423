/*
 * Read-only tracking record with state, courier name and id strings plus a list of timed entries.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class WuLiuBean implements Serializable {
	private String state;
	private String expressName;
	private String expressId;
	/**
	 * Keeps the order it was filled in; nothing here sorts by time.
	 */
	private List<WuLiuContent> data;

	public String getState() { return state; }
	public String getExpressName() { return expressName; }
	public String getExpressId() { return expressId; }
	public List<WuLiuContent> getData() { return data; }

	/**
	 * One entry: a time string and a text string.
	 */
	public static class WuLiuContent implements Serializable {
		private String time;
		private String context;

		public String getTime() { return time; }
		public String getContext() { return context; }
	}
}
