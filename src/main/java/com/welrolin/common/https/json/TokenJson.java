/*
 * Holds a token string and two boxed flags; each flag is null until set, so unboxing an unset
 * getIsBindTel() or getIsFirstUse() throws NullPointerException.
 */
package com.welrolin.common.https.json;

public class TokenJson {
	private String	value;
	private Boolean	isBindTel;
	private Boolean isFirstUse;

	public Boolean getIsBindTel() {
		return isBindTel;
	}
	public void setIsBindTel(Boolean isBindTel) {
		this.isBindTel = isBindTel;
	}
	public String getValue() {
		return value;
	}
	
	public Boolean getIsFirstUse() {
		return isFirstUse;
	}
	public void setIsFirstUse(Boolean isFirstUse) {
		this.isFirstUse = isFirstUse;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
