/*
 * Subclass of BaseConfirmDialog that passes itself as the type argument and adds one ready-made
 * prompt: showMoneyNotEnough builds, wires and shows an untitled two-button dialog in a single
 * chain and hands back the shown dialog.
 */
package unnamed;

import android.content.Context;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;

/**
 * Message dialog with a positive and a negative button (see BaseConfirmDialog).
 */
public class CommonDialog extends BaseConfirmDialog<CommonDialog> {

    /**
     * showTitle is only forwarded; the money prompt passes false.
     */
    public CommonDialog(Context context, boolean showTitle) {
        super(context, showTitle);
    }

    /**
     * Shows the "money not enough" dialog: 分享赠币 opens InviteRewardActivity, 去充值 RechargeActivity.
     */
    public static CommonDialog showMoneyNotEnough(final Context context) {
        // One context serves the message string, the dialog and both screen starts.
        return new CommonDialog(context, false)
                .setMessage(context.getString(R.string.money_not_enough))
                .setNegativeListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        // Each listener returns true after starting its screen.
                        InviteRewardActivity.start(context);
                        return true;
                    }
                })
                .setPositiveListener(new ClickListener() {
                    @Override
                    public boolean onClick() {
                        RechargeActivity.start(context);
                        return true;
                    }
                })
                .setNegativeText("分享赠币")
                .setPositiveText(R.string.goto_rechare)
                .show();
    }
}
