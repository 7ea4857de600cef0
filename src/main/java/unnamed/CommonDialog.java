package unnamed;

import android.content.Context;

/**
 * Message dialog with a positive and a negative button (see BaseConfirmDialog).
 */
public class CommonDialog extends BaseConfirmDialog<CommonDialog> {

    public CommonDialog(Context context, boolean showTitle) {
        super(context, showTitle);
    }
}
