/*
 * Binds ListEntity to WawaEntity, so a page of dolls deserializes with typed items.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class WawaListEntity extends ListEntity<WawaEntity> implements Serializable {
}
