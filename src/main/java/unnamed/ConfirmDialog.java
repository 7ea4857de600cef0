/*
 * Plain two-button confirm dialog: BaseConfirmDialog with itself as the type argument and nothing
 * added.
 */
package unnamed;

import android.content.Context;

/**
 * Message dialog with a positive and a negative button (see BaseConfirmDialog).
 */
public class ConfirmDialog extends BaseConfirmDialog<ConfirmDialog> {

    public ConfirmDialog(Context context, boolean showTitle) {
        super(context, showTitle);
    }
}
