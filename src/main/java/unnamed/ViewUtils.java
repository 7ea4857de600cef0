/*
 * Renders a view into a new ARGB_8888 bitmap of the given size. When either size passed is not
 * positive, the view is first measured unconstrained, and that size replaces both values and
 * becomes its layout.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewUtils {

    /**
     * Draws view into a new width x height bitmap. A view that has not been laid out yet (e.g. an
     * off-screen card) is measured and laid out at that size first.
     */
    public static Bitmap captureView(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        // A view that still measures zero in either dimension gives null, since createBitmap
        // rejects sizes that are not positive.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
