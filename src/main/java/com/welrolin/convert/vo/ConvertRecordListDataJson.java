/*
 * The payload of a record list: the Order list and an update time.
 */
package com.welrolin.convert.vo;

import com.welrolin.convert.model.Order;
import java.util.ArrayList;

public class ConvertRecordListDataJson {

	/**
	 * updateTime is a boxed Long, so it is null when never set.
	 */
	private Long updateTime;
	private ArrayList<Order> list;

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public ArrayList<Order> getList() {
		return list;
	}

	public void setList(ArrayList<Order> list) {
		this.list = list;
	}
}
