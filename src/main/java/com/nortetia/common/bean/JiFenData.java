package com.nortetia.common.bean;

/** Points reply: the points of one month (cmd 2) or the total (cmd 1). */
public class JiFenData {
	private int status;
	private int score;
	private int monthScore;

	public int getStatus() {
		return status;
	}

	public int getScore() {
		return score;
	}

	public int getMonthScore() {
		return monthScore;
	}
}
