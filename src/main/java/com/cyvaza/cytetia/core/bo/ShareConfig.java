/*
 * Groups two share settings, one for message content and one for sharing oneself, as a
 * serializable pair whose parts stay null until set.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class ShareConfig implements Serializable {
	private ShareConfigMessage shareContent;
	private ShareConfigUser shareMyself;

	public ShareConfigMessage getShareContent() {
		return shareContent;
	}

	public ShareConfigUser getShareMyself() {
		return shareMyself;
	}

	public void setShareContent(ShareConfigMessage shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMyself(ShareConfigUser shareMyself) {
		this.shareMyself = shareMyself;
	}
}
