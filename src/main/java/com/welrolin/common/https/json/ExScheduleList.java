/*
 * One schedule entry of five text fields that can also travel through a Parcel. The Parcel
 * constructor reads back exactly what writeToParcel writes, in the same order.
 */
package com.welrolin.common.https.json;

import android.os.Parcel;
import android.os.Parcelable;

public class ExScheduleList implements Parcelable {

	private String status;
	private String statusName;
	private String execResult;
	private String createDate;
	private String remark;

	public ExScheduleList() {
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getExecResult() {
		return execResult;
	}

	public void setExecResult(String execResult) {
		this.execResult = execResult;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Reads must follow writeToParcel's order. Every field is a String, so swapping two readString
	 * calls would silently swap those two fields instead of failing.
	 */
	protected ExScheduleList(Parcel in) {
		this.status = in.readString();
		this.statusName = in.readString();
		this.execResult = in.readString();
		this.createDate = in.readString();
		this.remark = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeString(statusName);
		dest.writeString(execResult);
		dest.writeString(createDate);
		dest.writeString(remark);
	}

	/**
	 * Parcelable requires this factory; Android uses it to rebuild one entry from a Parcel or to
	 * allocate an array of entries.
	 */
	public static final Creator<ExScheduleList> CREATOR = new Creator<ExScheduleList>() {
		@Override
		public ExScheduleList createFromParcel(Parcel source) {
			return new ExScheduleList(source);
		}

		@Override
		public ExScheduleList[] newArray(int size) {
			return new ExScheduleList[size];
		}
	};
}
