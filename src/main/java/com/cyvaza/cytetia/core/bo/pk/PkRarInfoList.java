/*
 * A ListEntity of PkRarInfoEntity items with no members of its own.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.ListEntity;

public class PkRarInfoList extends ListEntity<PkRarInfoEntity> {
}
