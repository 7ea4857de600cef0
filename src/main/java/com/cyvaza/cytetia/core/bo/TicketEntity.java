/*
 * Holds an amount and a piece count as two ints, both 0 until set, and is serializable so the pair
 * can be passed whole.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class TicketEntity implements Serializable {
	private int money;
	private int piece;

	public int getMoney() {
		return money;
	}

	public int getPiece() {
		return piece;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setPiece(int piece) {
		this.piece = piece;
	}
}
