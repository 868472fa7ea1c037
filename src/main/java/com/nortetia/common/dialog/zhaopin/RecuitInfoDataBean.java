/*
 * A job offer that travels inside RecuitDataBean through Client.Zhaopin and is converted to and
 * from JSON by Gson under its field names. The client fills it through the setters before
 * publishing, and list replies fill it the same way through Gson. The field names are the JSON
 * keys, so renaming one changes the wire format.
 */
package com.nortetia.common.dialog.zhaopin;

/**
 * A job offer: company, job class and job, head count, salary range, weeks active, place,
 * description, contact and publish time in ms.
 */
public class RecuitInfoDataBean {
	private String company;
	private int job_class;
	private int job;
	/**
	 * This is the number of people wanted.
	 */
	private int count;
	private int salary_s;
	private int salary_e;
	/**
	 * active holds the number of weeks the offer stays active.
	 */
	private int active;
	private String province;
	private String address;
	/**
	 * This holds the job description text and is not an Android Context.
	 */
	private String context;
	private String people;
	private String phone;
	private String email;
	/**
	 * There is no setter, so offers built on the client send 0 here. Only parsed replies carry the
	 * publish time.
	 */
	private long time;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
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

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public long getTime() {
		return time;
	}

}
