/*
 * A TextView whose text size is driven by an AutofitHelper built at construction from the same
 * attributes and default style. The getters and setters for max and min size, precision and
 * sizeToFit pass straight through to the helper. The setLines, setMaxLines and setTextSize
 * overrides forward their new values so the helper fits the text against them. The view registers
 * itself as the helper's size-change listener.
 */
package com.cyvaza.cytetia.common.widget.autofittextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import me.grantland.widget.AutofitHelper;

public class AutofitTextView extends AppCompatTextView implements AutofitHelper.OnTextSizeChangeListener {

    /**
     * Stays null until initAutofit runs, after the superclass constructor has returned.
     */
    private AutofitHelper autofitHelper;

    public AutofitTextView(Context context) {
        super(context);
        this.initAutofit(context, null, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAutofit(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAutofit(context, attrs, defStyleAttr);
    }

    private void initAutofit(Context context, AttributeSet attrs, int defStyleAttr) {
        this.autofitHelper = AutofitHelper.create(this, attrs, defStyleAttr).addOnTextSizeChangeListener(this);
    }

    /**
     * Left empty, so size changes made by the helper trigger nothing extra here.
     */
    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {
    }

    public AutofitHelper getAutofitHelper() {
        return this.autofitHelper;
    }

    public float getMaxTextSize() {
        return this.autofitHelper.getMaxTextSize();
    }

    public float getMinTextSize() {
        return this.autofitHelper.getMinTextSize();
    }

    public float getPrecision() {
        return this.autofitHelper.getPrecision();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // If this runs from the superclass constructor, the helper is not yet assigned, so the
        // null check skips forwarding.
        if (this.autofitHelper != null) {
            this.autofitHelper.setMaxLines(lines);
        }

    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        if (this.autofitHelper != null) {
            this.autofitHelper.setMaxLines(maxlines);
        }

    }

    public void setMaxTextSize(float size) {
        this.autofitHelper.setMaxTextSize(size);
    }

    public void setMaxTextSize(int unit, float size) {
        this.autofitHelper.setMaxTextSize(unit, size);
    }

    /**
     * The int overload always uses sp, so setMinTextSize(10) means 10sp.
     */
    public void setMinTextSize(int minTextSize) {
        this.autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    public void setMinTextSize(int unit, float size) {
        this.autofitHelper.setMinTextSize(unit, size);
    }

    public void setPrecision(float precision) {
        this.autofitHelper.setPrecision(precision);
    }

    public void setSizeToFit() {
        this.setSizeToFit(true);
    }

    public void setSizeToFit(boolean sizeToFit) {
        this.autofitHelper.setEnabled(sizeToFit);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Forwarded after super so the helper sees the size the caller asked for, in the caller's
        // unit.
        if (this.autofitHelper != null) {
            this.autofitHelper.setTextSize(unit, size);
        }

    }
}
