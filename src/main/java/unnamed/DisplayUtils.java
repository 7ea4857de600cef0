/*
 * Delegates to DensityUtils.dp2px, so its results match exactly.
 */
package unnamed;

import android.content.Context;

/**
 * Same conversion as DensityUtils.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
