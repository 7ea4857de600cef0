/*
 * Bundles a banner list with a PK info list as one home page result; both references are fixed by
 * the constructor in public final fields and stay null if null was passed.
 */
package com.cyvaza.cytetia.core.bo;

import com.cyvaza.cytetia.core.bo.home.BannerList;
import com.cyvaza.cytetia.core.bo.pk.PkInfoList;

public class HomeMultiGamePageData {
	public final BannerList bannerList;
	public final PkInfoList pkInfoList;

	public HomeMultiGamePageData(BannerList bannerList, PkInfoList pkInfoList) {
		this.bannerList = bannerList;
		this.pkInfoList = pkInfoList;
	}
}
