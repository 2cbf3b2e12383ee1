/*
 * Holds one task's fields, filled through setters or by a JSON mapper, and lets the task travel
 * between Android components as a Parcelable. writeToParcel flattens every field into a Parcel,
 * and the protected Parcel constructor rebuilds them. The two must handle the same fields, in the
 * same order and with the same types. CREATOR is the entry point Android uses to call that
 * constructor and to make typed arrays.
 */
package com.welrolin.homepage.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * One CPA (install-and-try) task as the cpa/tasks replies list it; status is RELEASING, IN_PROCESS,
 * AUDITED or COMPLETE.
 */
public class CPATaskViewIn implements Parcelable {

	private long taskId;
	private long adId;
	private String name;
	private String icon;
	private String packageName;
	private String apkUrl;
	private long apkSize;
	/**
	 * Kept in a long because a CRC-32 value is unsigned 32-bit, and its upper half would not fit
	 * the positive range of an int.
	 */
	private long crc32;
	private double price;
	private int remain;
	private long startTime;
	private String status;
	private String taskSteps;
	private int existTaskStep;
	/**
	 * This list is parcelled as a typed list, so CPAAdInfoStep must itself be Parcelable and
	 * expose its own CREATOR.
	 */
	private ArrayList<CPAAdInfoStep> cpaAdInfoStepList;
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;

	/**
	 * Leaves every field at its default (0, 0.0 or null) for setters or a JSON mapper to fill.
	 */
	public CPATaskViewIn() {
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getAdId() {
		return adId;
	}

	public void setAdId(long adId) {
		this.adId = adId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public long getApkSize() {
		return apkSize;
	}

	public void setApkSize(long apkSize) {
		this.apkSize = apkSize;
	}

	public long getCrc32() {
		return crc32;
	}

	public void setCrc32(long crc32) {
		this.crc32 = crc32;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getRemain() {
		return remain;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTaskSteps() {
		return taskSteps;
	}

	public void setTaskSteps(String taskSteps) {
		this.taskSteps = taskSteps;
	}

	public int getExistTaskStep() {
		return existTaskStep;
	}

	public void setExistTaskStep(int existTaskStep) {
		this.existTaskStep = existTaskStep;
	}

	public ArrayList<CPAAdInfoStep> getCpaAdInfoStepList() {
		return cpaAdInfoStepList;
	}

	public void setCpaAdInfoStepList(ArrayList<CPAAdInfoStep> cpaAdInfoStepList) {
		this.cpaAdInfoStepList = cpaAdInfoStepList;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}

	public String getPic4() {
		return pic4;
	}

	public void setPic4(String pic4) {
		this.pic4 = pic4;
	}

	/**
	 * Reads back in exactly the order writeToParcel writes. Adding, removing or reordering a field
	 * in only one of the two methods makes every later value come from the wrong bytes.
	 */
	protected CPATaskViewIn(Parcel in) {
		this.taskId = in.readLong();
		this.adId = in.readLong();
		this.name = in.readString();
		this.icon = in.readString();
		this.packageName = in.readString();
		this.apkUrl = in.readString();
		this.apkSize = in.readLong();
		this.crc32 = in.readLong();
		this.price = in.readDouble();
		this.remain = in.readInt();
		this.startTime = in.readLong();
		this.status = in.readString();
		this.taskSteps = in.readString();
		this.existTaskStep = in.readInt();
		// A list written as null by writeTypedList comes back as null here, not as an empty list.
		this.cpaAdInfoStepList = in.createTypedArrayList(CPAAdInfoStep.CREATOR);
		this.pic1 = in.readString();
		this.pic2 = in.readString();
		this.pic3 = in.readString();
		this.pic4 = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(taskId);
		dest.writeLong(adId);
		dest.writeString(name);
		dest.writeString(icon);
		dest.writeString(packageName);
		dest.writeString(apkUrl);
		dest.writeLong(apkSize);
		dest.writeLong(crc32);
		dest.writeDouble(price);
		dest.writeInt(remain);
		dest.writeLong(startTime);
		dest.writeString(status);
		dest.writeString(taskSteps);
		dest.writeInt(existTaskStep);
		// The step list sits between existTaskStep and pic1 in the stream. The constructor reads
		// it at the same position.
		dest.writeTypedList(cpaAdInfoStepList);
		dest.writeString(pic1);
		dest.writeString(pic2);
		dest.writeString(pic3);
		dest.writeString(pic4);
	}

	/**
	 * Android looks this up by reflection when it unparcels the class. It must stay public,
	 * static, final and named exactly CREATOR.
	 */
	public static final Creator<CPATaskViewIn> CREATOR = new Creator<CPATaskViewIn>() {
		@Override
		public CPATaskViewIn createFromParcel(Parcel source) {
			return new CPATaskViewIn(source);
		}

		@Override
		public CPATaskViewIn[] newArray(int size) {
			// Returns an array of the given size with every slot null.
			return new CPATaskViewIn[size];
		}
	};
}
