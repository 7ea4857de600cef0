/*
 * Maps a touch on a TextView to a character offset through its Layout and runs the ClickableSpan
 * found there. It consumes both DOWN and UP over a span, so the click fires on UP.
 */
package unnamed;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch handler for a TextView with clickable spans: a tap on a span runs its onClick. Touches
 * outside any span are not consumed.
 */
public class LinkTouchHandler {

    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        if (!(text instanceof Spanned)) {
            return false;
        }
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        // Touch coordinates are relative to the view. Subtracting the total padding and adding the
        // scroll turns them into layout coordinates.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // A zero-length range at off returns the spans that cover that offset. A tap past the end
        // of a line maps to the nearest offset on that line, which may still hit a span ending
        // there.
        ClickableSpan[] links = ((Spanned) text).getSpans(off, off, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // DOWN is consumed without acting, so the later UP reaches this handler. Only UP clicks,
        // and only the first span runs when several overlap.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
