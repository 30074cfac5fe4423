/*
 * Mutable record for one job posting and its company, with private fields read and written through
 * plain getters and setters that store values as given.
 */
package hongbao.app.bean;

/**
 * 职位详情 Bean
 */
public class CompanyJobDetailBean {
	/**
	 * Stays 0 until setId runs; every other field is a reference type with no initializer, so it
	 * is null until set.
	 */
	private int id;
	/** 公司 Logo */
	private String logoUrl;
	/** 公司名称 */
	private String compName;
	/** 公司地址 */
	private String compAddress;
	/** 公司简介 */
	private String compDesc;
	/** 公司介绍图片集 */
	private String[] picUrls;
	/** 职位名称 */
	private String jobName;
	/** 职位薪水 */
	private String jobSalary;
	/** 招聘区域 */
	private String releasedRegion;
	/** 职位描述 */
	private String jobDesc;
	/** 联系电话 */
	private String contactTel;
	/** 联系邮箱 */
	private String contactEmail;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCompAddress() {
		return compAddress;
	}

	public void setCompAddress(String compAddress) {
		this.compAddress = compAddress;
	}

	/**
	 * The contact email and phone are plain strings with no format check here.
	 */
	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCompDesc() {
		return compDesc;
	}

	public void setCompDesc(String compDesc) {
		this.compDesc = compDesc;
	}

	/**
	 * Returns the stored array itself, so writes to its elements change this bean.
	 */
	public String[] getPicUrls() {
		return picUrls;
	}

	/**
	 * Keeps a reference to the caller's array rather than a copy; a null array is accepted.
	 */
	public void setPicUrls(String[] picUrls) {
		this.picUrls = picUrls;
	}

	public String getJobSalary() {
		return jobSalary;
	}

	public void setJobSalary(String jobSalary) {
		this.jobSalary = jobSalary;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getJobDesc() {
		return jobDesc;
	}

	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getReleasedRegion() {
		return releasedRegion;
	}

	public void setReleasedRegion(String releasedRegion) {
		this.releasedRegion = releasedRegion;
	}

}
