/*
 * Groups a list of MessageJson entries and a list of NoticeJson entries with the
 * lastSystemMessageUpdateTime string. The fields are typed as List rather than ArrayList, so any
 * List implementation can be set. The time stays text that this class never parses.
 */
package com.welrolin.common.https.json;

import java.util.List;

public class MessagesJson {
	private List<MessageJson> messageList;
	private List<NoticeJson> noticeList;
	private String lastSystemMessageUpdateTime;

	public String getLastSystemMessageUpdateTime() {
		return lastSystemMessageUpdateTime;
	}

	public void setLastSystemMessageUpdateTime(
			String lastSystemMessageUpdateTime) {
		this.lastSystemMessageUpdateTime = lastSystemMessageUpdateTime;
	}

	public List<MessageJson> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<MessageJson> messageList) {
		this.messageList = messageList;
	}

	public List<NoticeJson> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<NoticeJson> noticeList) {
		this.noticeList = noticeList;
	}
}
