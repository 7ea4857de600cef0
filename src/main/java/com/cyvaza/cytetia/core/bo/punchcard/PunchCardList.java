/*
 * Binds ListEntity to PunchCardEntity, so a page deserializes with typed items.
 */
package com.cyvaza.cytetia.core.bo.punchcard;

import com.cyvaza.cytetia.core.bo.ListEntity;

public class PunchCardList extends ListEntity<PunchCardEntity> {
}
