/*
 * Shows a number from 0 to 9999 as a row of digit images inside an inflated child layout. The
 * constructors inflate the layout into this view, and onFinishInflate finds the row container.
 * setNumber then clears that row and adds one ImageView per digit, most significant first, so it
 * depends on numberLayout having been set by onFinishInflate.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.cytetia.R;

public class PKGameRoundLayout extends LinearLayout {

    /**
     * Drawables indexed by digit value, so numberImages[d] is the image for digit d; valid indexes
     * run 0 to 9.
     */
    private static int[] numberImages = {R.drawable.ic_pk_round_number_0,
            R.drawable.ic_pk_round_number_1, R.drawable.ic_pk_round_number_2,
            R.drawable.ic_pk_round_number_3, R.drawable.ic_pk_round_number_4,
            R.drawable.ic_pk_round_number_5, R.drawable.ic_pk_round_number_6,
            R.drawable.ic_pk_round_number_7, R.drawable.ic_pk_round_number_8,
            R.drawable.ic_pk_round_number_9};
    private LinearLayout numberLayout;

    public PKGameRoundLayout(Context context) {
        this(context, null);
    }

    public PKGameRoundLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKGameRoundLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as parent, so the layout's views become children of this
        // LinearLayout.
        inflate(context, R.layout.pk_game_round_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PKGameRoundLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.pk_game_round_layout, this);
    }


    /**
     * Rounds to the nearest pixel: at density 2.75, 25 dp gives 68.75 + 0.5, truncated to 69.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Builds one digit image 30 dp tall, 20 dp wide for digit 1 and 25 dp wide for any other
     * digit; num must be 0 to 9 for the array lookup.
     */
    private ImageView createDigitView(int num) {
        ImageView digitView = new ImageView(getContext());
        int width;
        if (num == 1) {
            width = dpToPx(getContext(), 20);
        } else {
            width = dpToPx(getContext(), 25);
        }
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, dpToPx(getContext(), 30));
        digitView.setLayoutParams(params);
        digitView.setImageResource(numberImages[num]);
        return digitView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        numberLayout = (LinearLayout) findViewById(R.id.number_layout);
    }

    /**
     * Splits digits with division and remainder: 407 gives 407 / 100 = 4, 407 % 100 / 10 = 0 and
     * 407 % 10 = 7. A number of 10000 or more leaves the row empty.
     */
    public void setNumber(int number) {
        numberLayout.removeAllViews();
        if (number < 10) {
            numberLayout.addView(createDigitView(number));
        } else if (number < 100) {
            numberLayout.addView(createDigitView(number / 10));
            numberLayout.addView(createDigitView(number % 10));
        } else if (number < 1000) {
            numberLayout.addView(createDigitView(number / 100));
            numberLayout.addView(createDigitView(number % 100 / 10));
            numberLayout.addView(createDigitView(number % 10));
        } else if (number < 10000) {
            numberLayout.addView(createDigitView(number / 1000));
            numberLayout.addView(createDigitView(number % 1000 / 100));
            numberLayout.addView(createDigitView(number % 100 / 10));
            numberLayout.addView(createDigitView(number % 10));
        }
    }
}
