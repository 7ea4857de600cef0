/*
 * Describes the detail of one item: a PK flag, two ids, a main image and video link, and a list of
 * images. The four-argument constructor fills the flag, links and list but leaves both ids at 0,
 * so setDmId and setRacId are needed afterwards when the ids matter.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBabyDetailBo implements Serializable {
	private boolean isPk;
	private int dmId;
	private int racId;
	private String imageUrl;
	private String videoUrl;
	private ArrayList<String> imageList;

	public UserBabyDetailBo() {
	}

	public UserBabyDetailBo(boolean isPk, String imageUrl, String videoUrl, ArrayList<String> imageList) {
		this.isPk = isPk;
		this.imageUrl = imageUrl;
		this.videoUrl = videoUrl;
		this.imageList = imageList;
	}

	public int getDmId() {
		return dmId;
	}

	public ArrayList<String> getImageList() {
		return imageList;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getRacId() {
		return racId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * The boolean accessors are named isPk and setPk, not getIsPk and setIsPk.
	 */
	public boolean isPk() {
		return isPk;
	}

	public void setDmId(int dmId) {
		this.dmId = dmId;
	}

	public void setImageList(ArrayList<String> imageList) {
		this.imageList = imageList;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPk(boolean pk) {
		isPk = pk;
	}

	public void setRacId(int racId) {
		this.racId = racId;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Prints every field, quoting the two url strings and listing imageList through ArrayList's
	 * own toString, or printing null when a field is unset.
	 */
	@Override
	public String toString() {
		return "UserBabyDetailBo{" +
				"isPk=" + isPk +
				", dmId=" + dmId +
				", racId=" + racId +
				", imageUrl='" + imageUrl + '\'' +
				", videoUrl='" + videoUrl + '\'' +
				", imageList=" + imageList +
				'}';
	}
}
