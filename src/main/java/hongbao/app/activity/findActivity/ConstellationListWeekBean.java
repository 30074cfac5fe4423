/*
 * Serializable holder of string fields for one sign's weekly reading: name, date, week, index
 * values and result codes, with no accessors declared.
 */
package hongbao.app.activity.findActivity;

import java.io.Serializable;

public class ConstellationListWeekBean implements Serializable {

	/**
	 * 恋爱指数
	 */
	private String love;
	/**
	 * 健康指数
	 */
	private String health;

	
	/**
	* 名称
	 */
	private String name;
	/**
	* 日期
	 */
	private String date;
	
	/**
	* 周
	 */
	private String weekth;
	
	/**
	* 工作指数
	 */
	private String work;
	
	/**
	* money指数
	 */
	private String money;
	
	private String job;
	
	private String error_code;
	
	private String resultcode;
}
