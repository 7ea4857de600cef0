/*
 * Both methods delegate to DensityUtils.dp2px, so either name gives identical results.
 */
package unnamed;

import android.content.Context;

/**
 * Same conversion as DensityUtils, under the names some callers use.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
