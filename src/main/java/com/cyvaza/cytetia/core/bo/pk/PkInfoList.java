/*
 * A ListEntity of PkInfoEntity items; unlike PkBabyListEntify, its own declaration does not name
 * Serializable.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.ListEntity;

public class PkInfoList extends ListEntity<PkInfoEntity> {
}
