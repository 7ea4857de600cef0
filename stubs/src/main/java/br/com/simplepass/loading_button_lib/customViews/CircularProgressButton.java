/*
 * Stand-in for br.com.simplepass:loading-button-android's CircularProgressButton (not on Maven
 * Central). A Button that, between startAnimation() and revertAnimation(), is disabled and shows
 * "..." instead of its text, then gets its text back.
 */
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CircularProgressButton extends AppCompatButton {

    private CharSequence savedText;
    private boolean animating;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        savedText = getText();
        setEnabled(false);
        setText("...");
    }

    public void revertAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        setEnabled(true);
        setText(savedText);
    }

    public boolean isAnimating() {
        return animating;
    }
}
