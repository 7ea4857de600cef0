/*
 * Attaches an AutofitHelper to each child added to this FrameLayout. Every helper is configured
 * with the same sizeToFit, minTextSize and precision values, which init reads once from the
 * AutofitTextView attributes. addView adds the child first, then casts it to TextView, so children
 * are expected to be TextViews. Each helper is stored in a map keyed by its view.
 */
package com.cyvaza.cytetia.common.widget.autofittextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaza.cytetia.R;

import java.util.WeakHashMap;

import me.grantland.widget.AutofitHelper;

public class AutofitLayout extends FrameLayout {

    /**
     * Holds the helper created for each TextView child in addView; its keys are weak references.
     */
    private WeakHashMap<View, AutofitHelper> viewHelpers = new WeakHashMap<View, AutofitHelper>();
    private float minTextSize;
    private float precision;
    private boolean autofitEnabled;

    public AutofitLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * A value of -1 marks a setting as unset, and addView applies minTextSize and precision only
     * when they are positive. Without attrs, autofit stays enabled and both stay unset.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        float minTextSize = -1.0f;
        float precision = -1.0f;
        boolean autofitEnabled = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            autofitEnabled = a.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
            // Read as whole pixels, which is why addView passes it back with COMPLEX_UNIT_PX; for
            // example, 12sp at a scale of 2 px per sp becomes 24.
            minTextSize = a.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, -1);
            precision = a.getFloat(R.styleable.AutofitTextView_precision, -1.0F);
            a.recycle();
        }

        this.autofitEnabled = autofitEnabled;
        this.minTextSize = minTextSize;
        this.precision = precision;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A child that is not a TextView throws ClassCastException here, after super.addView has
        // already added it.
        TextView childTv = (TextView)child;
        AutofitHelper helper = AutofitHelper.create(childTv).setEnabled(this.autofitEnabled);
        if (this.precision > 0.0F) {
            helper.setPrecision(this.precision);
        }

        if (this.minTextSize > 0.0F) {
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, this.minTextSize);
        }

        this.viewHelpers.put(childTv, helper);
    }
}
