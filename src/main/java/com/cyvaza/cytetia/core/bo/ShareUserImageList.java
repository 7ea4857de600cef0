/*
 * Pairs a directory path with a list of share images. The list is stored and returned as the same
 * reference, so a change made through either side shows in both.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;
import java.util.List;

public class ShareUserImageList implements Serializable {
	private String dirPath;
	private List<ShareUserImage> list;

	public String getDirPath() {
		return dirPath;
	}

	public List<ShareUserImage> getList() {
		return list;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public void setList(List<ShareUserImage> list) {
		this.list = list;
	}
}
