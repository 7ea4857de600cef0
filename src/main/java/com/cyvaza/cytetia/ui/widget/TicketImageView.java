/*
 * Draws its image clipped to the shape of the ic_tick_template drawable. onSizeChanged decodes
 * that template and scales it to the view's size as tickMask. Each onDraw renders the current
 * drawable onto a white, view-sized bitmap, copies it to an offscreen ARGB canvas, then draws
 * tickMask over it with DST_IN so only pixels under opaque mask areas survive, and draws the
 * result to the screen. onDraw depends on onSizeChanged having already set tickMask.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class TicketImageView extends CustomImageView {

    Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap tickMask;
    Bitmap offscreenBitmap;
    Canvas offscreenCanvas;
    /**
     * DST_IN keeps the existing pixels scaled by the mask's alpha: mask alpha 0 clears a pixel,
     * and alpha 255 keeps it unchanged.
     */
    Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    Drawable lastDrawable;

    public TicketImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap drawableToBitmap(Drawable drawable) {

        // Opaque drawables get RGB_565 because no alpha is needed; any other drawable gets
        // ARGB_8888. Either way the bitmap has the view's size, so the drawable is stretched to
        // fill it.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The white fill shows through transparent parts of the drawable, so those areas come out
        // white rather than see-through inside the mask.
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.invalidateSelf();
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            lastDrawable = drawable;
            // New offscreen buffers are allocated on every draw, sized to the current view.
            offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            offscreenCanvas = new Canvas(offscreenBitmap);
            Bitmap bitmap = drawableToBitmap(drawable);
            // Reset before the first draw because maskPaint still carries DST_IN from the previous
            // frame; without it the image would be masked against an empty buffer.
            maskPaint.setXfermode(null);
            offscreenCanvas.drawBitmap(bitmap, 0, 0, maskPaint);
            // Keep only the parts of the image covered by the ticket template
            maskPaint.setXfermode(maskXfermode);
            offscreenCanvas.drawBitmap(tickMask, 0, 0, maskPaint);
            // A null paint copies the composited result onto the view canvas unchanged.
            canvas.drawBitmap(offscreenBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap ticket = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tick_template);
        // With filtering off, the template is scaled without smoothing, then used as the mask on
        // every draw until the size changes again.
        tickMask = Bitmap.createScaledBitmap(ticket, w, h, false);
    }
}
