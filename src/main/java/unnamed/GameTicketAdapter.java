/*
 * Adapter for a paged ticket list. It inherits the footer and load-more logic and binds each
 * GameTicketEntity row with GameTicketItemViewBinder.
 */
package unnamed;

import com.cyvaza.cytetia.core.bo.game.GameTicketEntity;
import com.cyvaza.cytetia.ui.activitys.game.adapters.GameTicketItemViewBinder;

/**
 * Paged list of the user's game tickets.
 */
public class GameTicketAdapter extends LoadMoreAdapter {

    public GameTicketAdapter() {
        register(GameTicketEntity.class, new GameTicketItemViewBinder());
    }
}
