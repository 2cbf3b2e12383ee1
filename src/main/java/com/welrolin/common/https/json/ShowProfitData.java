/*
 * A share title and address, both plain Strings with no validation or default.
 */
package com.welrolin.common.https.json;

public class ShowProfitData {

	private String shareTitle;
	private String shareUrl;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
