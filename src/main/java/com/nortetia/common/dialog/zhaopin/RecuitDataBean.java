/*
 * The one request body of Client.Zhaopin. cmd selects the action listed there, and the other
 * fields are read only as that action needs them. Gson writes every field by name: unset ints go
 * out as 0, and unset strings or beans are left out, since Gson skips null fields by default.
 * Fields with only a setter, such as cmd, the page bounds, the work-year range and identifying,
 * are filled by the client and never read back.
 */
package com.nortetia.common.dialog.zhaopin;

/**
 * Request of the recruitment board: command, page (offset and count), filters, phone and SMS
 * code, and the job or application to publish.
 */
public class RecuitDataBean {
	private int cmd;
	/**
	 * pageStart is the offset of the first row, and pageEnd is the number of rows.
	 */
	private int pageStart;
	private int pageEnd;
	private String province;
	private int job_class;
	private int job;
	private int salary_s;
	private int salary_e;
	/**
	 * These set the range of years of work used to filter applications.
	 */
	private int workNum_s;
	private int workNum_e;
	private String phone;
	/**
	 * This carries the SMS code that was texted to phone through cmd 10006.
	 */
	private String identifying;
	/**
	 * These hold the job or the application to publish. Either can stay null when the cmd does not
	 * publish anything.
	 */
	private RecuitInfoDataBean recuitInfoDataBean;
	private ApplyInfoDataBean applyInfoDataBean;

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}

	public void setPageEnd(int pageEnd) {
		this.pageEnd = pageEnd;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public int getJob_class() {
		return job_class;
	}

	public void setJob_class(int job_class) {
		this.job_class = job_class;
	}

	public int getJob() {
		return job;
	}

	public void setJob(int job) {
		this.job = job;
	}

	public int getSalary_s() {
		return salary_s;
	}

	public void setSalary_s(int salary_s) {
		this.salary_s = salary_s;
	}

	public int getSalary_e() {
		return salary_e;
	}

	public void setSalary_e(int salary_e) {
		this.salary_e = salary_e;
	}

	public void setWorkNum_s(int workNum_s) {
		this.workNum_s = workNum_s;
	}

	public void setWorkNum_e(int workNum_e) {
		this.workNum_e = workNum_e;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setIdentifying(String identifying) {
		this.identifying = identifying;
	}

	public RecuitInfoDataBean getRecuitInfoDataBean() {
		return recuitInfoDataBean;
	}

	public void setRecuitInfoDataBean(RecuitInfoDataBean recuitInfoDataBean) {
		this.recuitInfoDataBean = recuitInfoDataBean;
	}

	public ApplyInfoDataBean getApplyInfoDataBean() {
		return applyInfoDataBean;
	}

	public void setApplyInfoDataBean(ApplyInfoDataBean applyInfoDataBean) {
		this.applyInfoDataBean = applyInfoDataBean;
	}
}
