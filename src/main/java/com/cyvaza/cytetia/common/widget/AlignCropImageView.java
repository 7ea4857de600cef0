/*
 * Image view that scales its drawable to cover the whole view, crops the overflow, and anchors the
 * image to the top, middle or bottom edge. onDraw renders the scaled drawable into a view-sized
 * bitmap held by a weak reference, and redraws from it until the drawable instance, the alignment
 * or the view size changes. The alignment comes from a styleable attribute, can be changed through
 * setAlign, and survives state save and restore inside a Bundle.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cyvaza.cytetia.R;

import java.lang.ref.WeakReference;

/**
 * Crops the drawable to fill the view, aligned to the top, center or bottom.
 */
public class AlignCropImageView extends AppCompatImageView {
    /**
     * Weak so the bitmap can be reclaimed under memory pressure. onDraw rebuilds it whenever get()
     * returns null.
     */
    private WeakReference<Bitmap> cachedBitmap;
    // 0: top, 1: center, 2: bottom
    private int align;
    /**
     * lastDrawable and lastAlign record what the cached bitmap was drawn from. lastAlign starts at
     * -1, outside the 0 to 2 range, so the first draw resets the cache.
     */
    private Drawable lastDrawable;
    private int lastAlign = -1;

    public AlignCropImageView(Context context) {
        this(context, null);
    }

    public AlignCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignCropImageView);
        // If the attribute is absent, the default 2 means bottom alignment.
        align = typedArray.getInt(R.styleable.AlignCropImageView_cropAlign, 2);
        typedArray.recycle();
    }

    public int getAlign() {
        return align;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Compares by reference, so only a different drawable instance rebuilds the cache here; a
        // bitmap of another size than the view is rebuilt below.
        if (lastDrawable != null && lastDrawable != drawable) {
            cachedBitmap = null;
            lastDrawable = drawable;
        } else if (lastDrawable == null) {
            lastDrawable = drawable;
        }
        if (align != lastAlign) {
            cachedBitmap = null;
            lastAlign = align;
        }

        Bitmap bitmap = cachedBitmap == null ? null : cachedBitmap.get();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables with no intrinsic size and a view not yet laid out fall back to
            // ImageView's normal drawing, and nothing is cached.
            if (width <= 0 || height <= 0 || getWidth() <= 0 || getHeight() <= 0) {
                super.onDraw(canvas);
                return;
            }

            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888); // Memory consuming
            // The larger ratio makes the drawable cover both dimensions. A 100x200 drawable in a
            // 300x300 view gives max(3.0, 1.5) = 3.0, so it is drawn at 300x600 and 300 px of
            // height overflows.
            float scale = Math.max(1.0f * getWidth() / width, 1.0f * getHeight() / height);
            Canvas tempCanvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, (int) (width * scale), (int) (height * scale));

            int saved = tempCanvas.save();
            // Horizontal overflow is always split evenly. In the example, dx is (300 - 300) * 0.5
            // = 0.
            float dx = ((float) (getWidth() - drawable.getBounds().width())) * 0.5f;
            float dy = 0;
            // Bottom alignment shifts up by the whole overflow (dy = 300 - 600 = -300 in the
            // example), center by half of it (-150), and top by none. Any other align value also
            // leaves dy at 0.
            if (align == 2) {
                dy = getHeight() - drawable.getBounds().height();
            } else if (align == 1) {
                dy = ((float) (getHeight() - drawable.getBounds().height())) * 0.5f;
            } else if (align == 0) {
                dy = 0;
            }
            // Offsets are rounded to whole pixels before the temporary canvas is translated.
            tempCanvas.translate(Math.round(dx), Math.round(dy));
            drawable.draw(tempCanvas);
            tempCanvas.restoreToCount(saved);
            cachedBitmap = new WeakReference<>(bitmap);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle written by onSaveInstanceState carries the alignment. Any other state goes
        // straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            align = bundle.getInt("instance_align");
            super.onRestoreInstanceState(bundle.getParcelable("instance_state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state together with the alignment under fixed keys that
        // onRestoreInstanceState reads back.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", super.onSaveInstanceState());
        bundle.putInt("instance_align", align);
        return bundle;
    }

    /**
     * invalidate triggers onDraw, which sees that align differs from lastAlign and redraws the
     * bitmap.
     */
    public void setAlign(int align) {
        this.align = align;
        invalidate();
    }
}
