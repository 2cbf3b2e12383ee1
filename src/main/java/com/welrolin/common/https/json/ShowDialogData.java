/*
 * Holds one int flag, showDialog, in a Serializable object; the primitive field is 0 when never
 * set.
 */
package com.welrolin.common.https.json;

import java.io.Serializable;

public class ShowDialogData implements Serializable {
	private int showDialog;

	public int getShowDialog() {
		return showDialog;
	}

	public void setShowDialog(int showDialog) {
		this.showDialog = showDialog;
	}

}
