/*
 * Binds ListEntity to SimplePkInfoEntity and adds no members.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.ListEntity;

public class SimplePkInfoList extends ListEntity<SimplePkInfoEntity> {
}
