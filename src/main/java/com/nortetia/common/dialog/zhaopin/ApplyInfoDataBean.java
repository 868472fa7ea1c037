/*
 * A job application that travels as part of RecuitDataBean through Client.Zhaopin and is converted
 * to and from JSON by Gson. Each field name is its JSON key, so renaming a field changes what the
 * server receives and which reply values get read back. The client fills the bean through its
 * setters before publishing, and Gson fills it from the reply when applications are listed.
 */
package com.nortetia.common.dialog.zhaopin;

/**
 * A job application: job class and job, salary range, place, experience, years of work, contact
 * and publish time in ms.
 */
public class ApplyInfoDataBean {
	private int job_class;
	private int job;
	/**
	 * These two fields hold the salary range, with the lower bound in salary_s and the upper bound
	 * in salary_e. Both stay 0 unless set.
	 */
	private int salary_s;
	private int salary_e;
	private String province;
	private String address;
	private String experience;
	/**
	 * This is the years of work as a whole number.
	 */
	private int workNum;
	private String people;
	private String qq;
	private String phone;
	private String email;
	/**
	 * There is no setter, so a bean built on the client sends 0 here. Only parsed replies carry
	 * the real publish time.
	 */
	private long time;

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

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public int getWorkNum() {
		return workNum;
	}

	public void setWorkNum(int workNum) {
		this.workNum = workNum;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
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
