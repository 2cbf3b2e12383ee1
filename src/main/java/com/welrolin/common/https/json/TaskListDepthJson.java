/*
 * Envelope whose data is a nested DataBean holding a count and a list of TaskDepthTaskJson items.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;
import java.util.List;

public class TaskListDepthJson extends BaseJson {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * Stored separately from items, and nothing here keeps it equal to items.size().
		 */
		private int itemsCount;
		private List<TaskDepthTaskJson> items;

		public int getItemsCount() {
			return itemsCount;
		}

		public void setItemsCount(int itemsCount) {
			this.itemsCount = itemsCount;
		}

		public List<TaskDepthTaskJson> getItems() {
			return items;
		}

		public void setItems(List<TaskDepthTaskJson> items) {
			this.items = items;
		}
	}
}
