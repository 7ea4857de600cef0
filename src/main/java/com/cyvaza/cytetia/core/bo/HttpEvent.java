/*
 * Carries two integer flags telling whether account details and statistics need updating; both
 * start at 0 and change only through their setters.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class HttpEvent implements Serializable {
	/* 是否需要更新账户相关信息 */
	private int accountChange;
	/* 是否需要更新统计 */
	private int statChange;

	public int getAccountChange() {
		return accountChange;
	}

	public int getStatChange() {
		return statChange;
	}

	public void setAccountChange(int accountChange) {
		this.accountChange = accountChange;
	}

	public void setStatChange(int statChange) {
		this.statChange = statChange;
	}
}
