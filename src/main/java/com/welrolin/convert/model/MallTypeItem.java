/*
 * Serializable pair of a type name and a selection flag, where the flag starts false. It declares
 * no serialVersionUID, so Java computes one from the class's shape.
 */
package com.welrolin.convert.model;

import java.io.Serializable;

public class MallTypeItem implements Serializable{
	
	private String typeItemName;
	private boolean isSelect;
	
	public String getTypeItemName() {
		return typeItemName;
	}
	public void setTypeItemName(String typeItemName) {
		this.typeItemName = typeItemName;
	}
	public boolean getIsSelect() {
		return isSelect;
	}
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	
	
	
}
