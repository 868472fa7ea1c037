/*
 * A read-only profile that Gson fills by field name, so each field name must stay equal to its
 * JSON key. These are the same keys Client.getPerosnalCenter sends when it saves a profile.
 */
package com.nortetia.common.bean;

/** The profile of the personal centre; dates are "yyyy-MM-dd", gender "男" or "女". */
public class PersonalCenterBean {
	/**
	 * There are no setters, so only Gson's reflection writes these fields. Each one stays null
	 * until a reply supplies its key.
	 */
	private String name, gender, birth, workingTime, lengthService, projectName, company, specialty,
			job, certificate;

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getBirth() {
		return birth;
	}

	public String getWorkingTime() {
		return workingTime;
	}

	public String getLengthService() {
		return lengthService;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getCompany() {
		return company;
	}

	public String getSpecialty() {
		return specialty;
	}

	public String getJob() {
		return job;
	}

	public String getCertificate() {
		return certificate;
	}
}
