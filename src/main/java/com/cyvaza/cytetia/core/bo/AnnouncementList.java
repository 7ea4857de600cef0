/*
 * Binds the generic list base to announcement items so a typed, serializable announcement list
 * exists; it adds no members of its own.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class AnnouncementList extends ListEntity<AnnouncementEntity> implements Serializable{
}
