/*
 * Holds invitation details with getters and setters only: share URL and title, activity time,
 * invitation code, invite limit and invited count, two Double values, an explanation and an
 * ArrayList of InviteListJson entries. Every field stays null until set.
 */
package com.welrolin.common.https.json;

import java.util.ArrayList;

public class InvitationInfoData {
	private String shareUrl;
	private String shareTitle;
	private String activityTime;
	private String invitationCode;
	/**
	 * The invite limit and invited count are kept as strings, so any arithmetic on them needs
	 * parsing first, and parsing fails on null or non-numeric text.
	 */
	private String inviteLimit;
	private String invitedNum;
	/**
	 * extraGain and extraRate are boxed Doubles and can be null; unboxing a null one throws
	 * NullPointerException.
	 */
	private Double extraGain;
	private Double extraRate;
	private String explanation;
	private ArrayList<InviteListJson> inviteList;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public String getInviteLimit() {
		return inviteLimit;
	}

	public void setInviteLimit(String inviteLimit) {
		this.inviteLimit = inviteLimit;
	}

	public String getInvitedNum() {
		return invitedNum;
	}

	public void setInvitedNum(String invitedNum) {
		this.invitedNum = invitedNum;
	}

	public Double getExtraGain() {
		return extraGain;
	}

	public void setExtraGain(Double extraGain) {
		this.extraGain = extraGain;
	}

	public Double getExtraRate() {
		return extraRate;
	}

	public void setExtraRate(Double extraRate) {
		this.extraRate = extraRate;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public ArrayList<InviteListJson> getInviteList() {
		return inviteList;
	}

	public void setInviteList(ArrayList<InviteListJson> inviteList) {
		this.inviteList = inviteList;
	}
}
