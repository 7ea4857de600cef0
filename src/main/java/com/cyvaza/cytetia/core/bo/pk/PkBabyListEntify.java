/*
 * A ListEntity of PkBabyEntity items, also marked Serializable, adding no members of its own.
 */
package com.cyvaza.cytetia.core.bo.pk;

import com.cyvaza.cytetia.core.bo.ListEntity;

import java.io.Serializable;

public class PkBabyListEntify extends ListEntity<PkBabyEntity> implements Serializable {
}
