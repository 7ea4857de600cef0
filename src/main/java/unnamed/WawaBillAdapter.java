/*
 * Adapter for a paged list that binds each WawaBillEntity.ListBean item through a
 * WawaBillViewBinder registered at construction.
 */
package unnamed;

import com.cyvaza.cytetia.core.bo.WawaBillEntity;
import com.cyvaza.cytetia.ui.user.adapters.WawaBillViewBinder;

/**
 * Paged list of coin bills.
 */
public class WawaBillAdapter extends LoadMoreAdapter {

    public WawaBillAdapter() {
        register(WawaBillEntity.ListBean.class, new WawaBillViewBinder());
    }
}
