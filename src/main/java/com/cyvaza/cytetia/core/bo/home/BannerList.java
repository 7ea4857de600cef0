/*
 * Binds ListEntity to BannerEntity, so a page deserializes with typed items.
 */
package com.cyvaza.cytetia.core.bo.home;

import com.cyvaza.cytetia.core.bo.ListEntity;

public class BannerList extends ListEntity<BannerEntity> {
}
