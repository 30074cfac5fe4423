/*
 * Carries nine string values, each readable through a getter. The fields are private and there are
 * no setters or constructor arguments, so only deserialization or reflection can fill them.
 */
package hongbao.app.activity.findActivity;

import java.io.Serializable;

public class ConstellationListBean implements Serializable {
	private String title;
	private String value;
	private String week;
	private String date;
	private String info;
	private String fx;
	private String fj;
	private String minWd;
	private String maxWd;

	public String getTitle() { return title; }
	public String getValue() { return value; }
	public String getWeek() { return week; }
	public String getDate() { return date; }
	public String getInfo() { return info; }
	public String getFx() { return fx; }
	public String getFj() { return fj; }
	public String getMinWd() { return minWd; }
	public String getMaxWd() { return maxWd; }
}
