/*
 * A ListEntity of RecentCaughtDollEntity items with no members of its own.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;

public class PkRecentCatchList extends ListEntity<RecentCaughtDollEntity> {
}
