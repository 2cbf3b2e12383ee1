/*
 * Holds a task sort id, a name, an image URL and an enable flag. The id and the flag are
 * primitives, so an unset object reads 0 and false rather than null.
 */
package com.welrolin.common.model;

public class TaskLabel {

	private int taskSortId;
	private String name;
	private String imageUrl;
	private boolean enable;

	public int getTaskSortId() {
		return taskSortId;
	}

	public void setTaskSortId(int taskSortId) {
		this.taskSortId = taskSortId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
