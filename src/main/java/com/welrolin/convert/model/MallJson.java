/*
 * Response wrapper that adds a Mall payload, an update flag and an update time to BaseJson's
 * fields. hasUpdate reads false and updateTime reads 0 until they are set.
 */
package com.welrolin.convert.model;

import com.welrolin.common.model.BaseJson;

public class MallJson extends BaseJson {
	
	private Mall data;
	private boolean hasUpdate;
	private long updateTime;

	public Mall getData() {
		return data;
	}

	public void setData(Mall data) {
		this.data = data;
	}

	public boolean isHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
}
