package com.nortetia.common.dialog.gongnengjianyi;

/** A feature suggestion: feature name, the problem and the proposed solution. */
public class FeedbackDataBean {
	private String feedbackName;
	private String feedbackQuestion;
	private String feedbackSolution;

	public void setFeedbackName(String feedbackName) {
		this.feedbackName = feedbackName;
	}

	public void setFeedbackQuestion(String feedbackQuestion) {
		this.feedbackQuestion = feedbackQuestion;
	}

	public void setFeedbackSolution(String feedbackSolution) {
		this.feedbackSolution = feedbackSolution;
	}
}
