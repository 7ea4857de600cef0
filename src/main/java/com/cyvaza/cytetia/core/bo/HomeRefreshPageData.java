/*
 * Pairs one ad entry with a doll list for a home refresh; both are public final fields, set once
 * by the constructor.
 */
package com.cyvaza.cytetia.core.bo;

import com.cyvaza.cytetia.core.bo.ad.AdInfoEntity;

public class HomeRefreshPageData {
	public final AdInfoEntity adInfo;
	public final WawaListEntity wawaList;

	public HomeRefreshPageData(AdInfoEntity adInfo, WawaListEntity wawaList) {
		this.adInfo = adInfo;
		this.wawaList = wawaList;
	}
}
