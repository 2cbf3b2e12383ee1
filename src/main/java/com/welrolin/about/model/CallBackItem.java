/*
 * Holds one question, its answer, the user and an id, plus an int type, through plain getters and
 * setters that do no checks. question, answer, user and type share their names with columns of
 * callback_table.
 */
package com.welrolin.about.model;

public class CallBackItem {

	private String fbId;
	private String question;
	private String answer;
	private String user;
	/**
	 * An int, so it is 0 until set, which is also the default of the type column in
	 * callback_table.
	 */
	private int type;

	public String getFbId() {
		return fbId;
	}

	public void setFbId(String fbId) {
		this.fbId = fbId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
