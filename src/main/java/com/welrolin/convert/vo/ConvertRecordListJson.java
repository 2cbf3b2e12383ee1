/*
 * Adds the record-list payload, ConvertRecordListDataJson, as data to what BaseJson holds.
 */
package com.welrolin.convert.vo;

import com.welrolin.common.model.BaseJson;

public class ConvertRecordListJson extends BaseJson {

	private ConvertRecordListDataJson data;

	public ConvertRecordListDataJson getData() {
		return data;
	}

	public void setData(ConvertRecordListDataJson data) {
		this.data = data;
	}
}
