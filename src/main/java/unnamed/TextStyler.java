/*
 * Builds a spannable from a value and an optional unit, tints only the value's characters and sets
 * the result on a TextView.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Shows "value unit" in a TextView with only the value coloured, e.g. "120 娃币".
 */
public class TextStyler {

    public static void setHighlightText(String value, String unit, int color, TextView textView) {
        // A null value becomes empty, so the span has length zero and only the unit shows.
        String safeValue = value == null ? "" : value;
        SpannableStringBuilder builder = new SpannableStringBuilder(safeValue);
        // The span runs from 0 to the value's length and is exclusive at both ends, so text
        // appended after it stays in the default colour; value "120" with unit "娃币" gives "120娃币"
        // with only the first three characters tinted.
        builder.setSpan(new ForegroundColorSpan(color), 0, safeValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (unit != null) {
            builder.append(unit);
        }
        textView.setText(builder);
    }

    public static void setColoredText(String value, String unit, int color, TextView textView) {
        setHighlightText(value, unit, color, textView);
    }
}
