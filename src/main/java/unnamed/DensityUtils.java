/*
 * The single density-based conversion that the other dp helpers delegate to.
 */
package unnamed;

import android.content.Context;

/**
 * dp to px conversion.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 3dp at density 1.5 gives 5 px.
        return (int) (dp * density + 0.5f);
    }
}
