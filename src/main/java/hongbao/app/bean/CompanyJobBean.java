/*
 * Serializable read-only job listing: logo url, job name, salary, company name and address, all
 * strings with getters only.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class CompanyJobBean implements Serializable {
	private String logoUrl;
	private String jobName;
	private String jobSalary;
	private String compName;
	private String compAddress;

	public String getLogoUrl() { return logoUrl; }
	public String getJobName() { return jobName; }
	public String getJobSalary() { return jobSalary; }
	public String getCompName() { return compName; }
	public String getCompAddress() { return compAddress; }
}
