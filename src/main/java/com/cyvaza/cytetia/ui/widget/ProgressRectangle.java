/*
 * Draws a horizontal bar: an optional flat track and a gradient fill whose length is a percentage
 * of the padded width. Attributes set the stroke, colour, starting target and whether changes
 * animate. The drawable area is fixed at the first measure, the gradient is built from it on the
 * first draw, and onDraw moves the shown value one step per frame toward the target, requesting
 * another draw until the two meet.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.cytetia.R;

public class ProgressRectangle extends View {

    private Paint trackPaint;
    private Paint progressPaint;

    @ColorInt
    private int color;
    private int[] gradientColors;
    private LinearGradient gradient;

    private Rect bounds;

    private float strokeWidth;
    private boolean animated;
    private boolean showTrack;
    /**
     * Target percentage from attributes or setProgress; setProgress rejects only negatives, so no
     * upper cap applies.
     */
    private int progress;
    /**
     * Percentage actually drawn; starts at 0 and moves one step per frame toward progress when
     * animated.
     */
    private int currentProgress;

    public ProgressRectangle(Context context) {
        this(context, null);
    }

    public ProgressRectangle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRectangle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Paints are created before readAttributes, which configures them.
        trackPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        readAttributes(attrs, context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProgressRectangle(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        trackPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        readAttributes(attrs, context);
    }

    /**
     * The fill ends at bounds.left + bounds.width() * currentProgress / 100 in integer math. With
     * left 0, width 600 and 37 percent, that is 222. Both lines sit at y = strokeWidth.
     */
    private void drawProgress(Canvas canvas) {
        ensureGradient(canvas);
        if (progress > 0) {
            canvas.drawLine(bounds.left, strokeWidth, bounds.left + bounds.width() * currentProgress / 100,
                    strokeWidth, progressPaint);
        }
    }

    /**
     * Defaults are animated on, progress 100, stroke 40px, track shown, colour gray. The array is
     * recycled before the paints are set up.
     */
    private void readAttributes(@Nullable AttributeSet attrs, Context context) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRectangle);
        animated = a.getBoolean(R.styleable.ProgressRectangle_rectAnimated, true);
        progress = a.getInt(R.styleable.ProgressRectangle_rectProgress, 100);
        showTrack = a.getBoolean(R.styleable.ProgressRectangle_rectShowTrack, true);
        strokeWidth = a.getDimension(R.styleable.ProgressRectangle_rectStrokeWidth, 40f);
        color = a.getColor(R.styleable.ProgressRectangle_rectColor, Color.GRAY);
        a.recycle();

        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(color);

        Resources resources = getContext().getResources();

        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        // Five resource colours from color5 down to color1, spread evenly left to right because
        // ensureGradient passes no positions.
        gradientColors = new int[]{
                resources.getColor(R.color.ring_progress_sys_color5),
                resources.getColor(R.color.ring_progress_sys_color4),
                resources.getColor(R.color.ring_progress_sys_color3),
                resources.getColor(R.color.ring_progress_sys_color2),
                resources.getColor(R.color.ring_progress_sys_color1)};
    }

    /**
     * Builds the gradient once across the full bounds width rather than the filled length, so
     * colours stay fixed in place while the fill grows. It reads bounds set in onMeasure, and
     * later size changes do not rebuild it.
     */
    private void ensureGradient(Canvas canvas) {
        if (gradient == null) {
            gradient = new LinearGradient(bounds.left, 0, bounds.right, 0, gradientColors, null, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
        }
    }

    /**
     * Draws the full-width track first so the fill paints over it.
     */
    private void drawTrack(Canvas canvas) {
        canvas.drawLine(bounds.left, strokeWidth, bounds.right, strokeWidth, trackPaint);
    }

    /**
     * 获取进度条进度
     */
    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without animation the shown value jumps straight to the target.
        if (!animated) {
            currentProgress = progress;
        }

        if (showTrack) {
            drawTrack(canvas);
        }

        drawProgress(canvas);

        // Moves one percent per frame, so going from 0 to 37 takes 37 further draws. Each step
        // calls postInvalidate, and onDraw repeats until currentProgress equals progress.
        if (currentProgress < progress) {
            currentProgress++;
            postInvalidate();
        } else if (currentProgress > progress) {
            currentProgress--;
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Bounds come only from the first measured size minus padding; later measures keep them.
        if (bounds == null) {
            bounds = new Rect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    /**
     * 设置进度条进度
     */
    public void setProgress(int progress) {
        // Negative values are ignored. The new target is reached by onDraw, stepwise when
        // animated.
        if (progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }
}
