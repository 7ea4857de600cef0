/*
 * Stand-in for br.com.simplepass:loading-button-android's CircularProgressButton (not on Maven
 * Central): the layouts' follow buttons, shown as a plain Button.
 */
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CircularProgressButton extends AppCompatButton {

    /**
     * Only this inflation constructor exists here; the library button also has others, including
     * one that takes just a Context.
     */
    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
