/*
 * Read-only record of eight descriptive strings plus a list of nested name and URL pairs.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class HotMovieBean implements Serializable {
	private String title;
	private String cover;
	private String tag;
	private String act;
	private String year;
	private String area;
	private String dir;
	private String desc;
	/**
	 * Not initialized here, so null until populated from outside.
	 */
	private List<PlayLinks> playlinks;

	public String getTitle() { return title; }
	public String getCover() { return cover; }
	public String getTag() { return tag; }
	public String getAct() { return act; }
	public String getYear() { return year; }
	public String getArea() { return area; }
	public String getDir() { return dir; }
	public String getDesc() { return desc; }
	public List<PlayLinks> getPlaylinks() { return playlinks; }

	/**
	 * Pairs a display name with a URL; the list holds one of these per link.
	 */
	public static class PlayLinks implements Serializable {
		private String name;
		private String url;

		public String getName() { return name; }
		public String getUrl() { return url; }
	}
}
