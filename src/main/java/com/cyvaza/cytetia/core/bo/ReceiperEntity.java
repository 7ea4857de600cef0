/*
 * Wraps an express entry with an integer state that the constructor sets to 0. There is no
 * no-argument constructor, so every instance is built around a given express entry, which may
 * still be null.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class ReceiperEntity implements Serializable {
	private ExpressEntity expressEntity;
	private int state;

	public ReceiperEntity(ExpressEntity expressEntity){
		this.expressEntity = expressEntity;
		state = 0;
	}

	public ExpressEntity getExpressEntity() {
		return expressEntity;
	}

	public int getState() {
		return state;
	}

	public void setExpressEntity(ExpressEntity expressEntity) {
		this.expressEntity = expressEntity;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Embeds expressEntity through its own toString, or prints null when none is set.
	 */
	@Override
	public String toString() {
		return "ReceiperEntity{" +
				"expressEntity=" + expressEntity +
				", state=" + state +
				'}';
	}
}
