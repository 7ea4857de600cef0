/*
 * Binds ListEntity to GameTicketEntity, so a page deserializes with typed items.
 */
package com.cyvaza.cytetia.core.bo.game;

import com.cyvaza.cytetia.core.bo.ListEntity;

public class GameTicketList extends ListEntity<GameTicketEntity> {
}
