/*
 * Wraps one list of TaskLabel objects; the getter returns the stored list itself, which is null
 * until set.
 */
package com.welrolin.common.model;

import java.util.ArrayList;

/**
 * 用来解析远程传输过来的任务Label对象
 */
public class TaskLabelPager {

	private ArrayList<TaskLabel> taskLabels;

	public ArrayList<TaskLabel> getTaskLabels() {
		return taskLabels;
	}

	public void setTaskLabels(ArrayList<TaskLabel> taskLabels) {
		this.taskLabels = taskLabels;
	}
}
