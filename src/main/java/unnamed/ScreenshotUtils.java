/*
 * Renders a view onto a fresh ARGB bitmap. A size of zero or less is raised to 1 so that
 * createBitmap always gets a valid size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a new bitmap of the given size.
 */
public class ScreenshotUtils {

    public static Bitmap capture(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
