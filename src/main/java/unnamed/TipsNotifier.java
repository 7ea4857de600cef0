/*
 * Shows a list of tips as a chain of dialogs, one at a time: show copies the list into a private
 * queue, and showNext takes the head, builds its dialog and, when that dialog is dismissed, calls
 * itself again with the rest. A tip with a url gets a button that opens it through
 * PrincipleDialogHelper; any other tip gets a single acknowledge button. The chain stops when the
 * queue runs out or the activity is finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.TipsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the server's tips one dialog after the other. A tip with a url gets a "查看" button that
 * opens it.
 */
public class TipsNotifier {

    public static void show(Activity activity, ListEntity<TipsEntity> tips) {
        if (tips == null || ListUtils.isEmpty(tips.getList())) {
            return;
        }
        // The copy is the queue that showNext consumes with remove(0), so the caller's list is
        // never changed.
        showNext(activity, new ArrayList<>(tips.getList()));
    }

    private static void showNext(final Activity activity, final List<TipsEntity> queue) {
        // Checked before every dialog, so a tip still queued when the activity closes is never
        // shown on a dead window.
        if (queue.isEmpty() || activity.isFinishing()) {
            return;
        }
        // Taking the head before building the dialog means the dismiss listener below already sees
        // only the remaining tips.
        final TipsEntity tip = queue.remove(0);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(TextUtils.isEmpty(tip.getTitle()) ? "提示" : tip.getTitle())
                .content(tip.getText() == null ? "" : tip.getText())
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Every dismissal, whatever button or back press caused it, moves on to
                        // the next tip, which is what makes the dialogs appear in order.
                        showNext(activity, queue);
                    }
                });
        if (TextUtils.isEmpty(tip.getUrl())) {
            builder.positiveText("我知道了");
        } else {
            builder.positiveText("查看").negativeText("关闭")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Opens the tip's url; the next tip follows only through the dismiss
                            // listener, not from here.
                            PrincipleDialogHelper.openUrl(activity, tip.getUrl());
                        }
                    });
        }
        builder.show();
    }
}
