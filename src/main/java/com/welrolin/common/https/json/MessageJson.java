/*
 * One message with id, title, content, creation time and two flags. It implements Parcelable so it
 * can be handed between components.
 */
package com.welrolin.common.https.json;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageJson implements Parcelable {

	private Long id;
	private String title;
	private String content;
	private Long createTime;
	/**
	 * Primitive, so it defaults to false. isReading below is a boxed Boolean and can be null, so
	 * an unset value stays distinct from false there.
	 */
	private boolean front;
	private Boolean isReading;

	public MessageJson() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public boolean getFront() {
		return front;
	}

	public void setFront(boolean front) {
		this.front = front;
	}

	public Boolean getIsReading() {
		return isReading;
	}

	public void setIsReading(Boolean isReading) {
		this.isReading = isReading;
	}

	/**
	 * The Long and Boolean fields go through readValue, which restores a written null. The
	 * primitive front travels as one byte: 1 for true, 0 for false.
	 */
	protected MessageJson(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.title = in.readString();
		this.content = in.readString();
		this.createTime = (Long) in.readValue(Long.class.getClassLoader());
		this.front = in.readByte() != 0;
		this.isReading = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each value with its type, so a null id writes a null marker; writeLong
		// would throw on unboxing a null id.
		dest.writeValue(id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeValue(createTime);
		dest.writeByte(front ? (byte) 1 : (byte) 0);
		dest.writeValue(isReading);
	}

	/**
	 * Parcelable factory that Android calls to rebuild messages, or arrays of them, from a Parcel.
	 */
	public static final Creator<MessageJson> CREATOR = new Creator<MessageJson>() {
		@Override
		public MessageJson createFromParcel(Parcel source) {
			return new MessageJson(source);
		}

		@Override
		public MessageJson[] newArray(int size) {
			return new MessageJson[size];
		}
	};
}
