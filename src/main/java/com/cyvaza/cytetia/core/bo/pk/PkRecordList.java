/*
 * Binds ListEntity to PkRecordEntity and adds no members.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.ListEntity;

public class PkRecordList extends ListEntity<PkRecordEntity> {


}
