/*
 * Draws progress as an arc: a track and a sweep-gradient arc, both starting at startAngle.
 * Progress is held in internal steps, with the max attribute scaled by twenty, and the arc grows
 * by angleStep per step. The drawn step, currentStep, moves one step toward the target either on
 * each redraw or, when animatedByThread is set, every 50 ms from a background HandlerThread
 * created by start. That thread and the UI thread share progress and currentStep, which are
 * volatile; stopThread, called by reset, start and detachment, ends the thread.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.cytetia.R;

/**
 * The type Progress ring.
 */
public class ProgressRing extends View {
    private Paint trackPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

    @ColorInt
    private final int trackColor;
    private int[] gradientColors;
    private SweepGradient sweepGradient;

    /**
     * Target in internal steps, 0 to max; read by the update thread.
     */
    private volatile int progress;
    private RectF arcBounds;
    private float strokeWidth;
    /**
     * Degrees per step, sweepAngle / max; with defaults 240 / 2000 = 0.12.
     */
    private float angleStep;

    private int startAngle;
    private int sweepAngle;
    private boolean animatedByThread;
    private boolean showTrack;
    /**
     * Step count for a full arc once the constructor scales it; the default 100 becomes 2000.
     */
    private int max;
    /**
     * Step currently drawn; written by the update thread or onDraw and read by onDraw.
     */
    private volatile int currentStep = 0;
    private int viewHeight;
    private int viewWidth;
    private boolean clockwise;
    private boolean increasing;
    private UpdateThread updateThread;

    private Resources resources;

    /**
     * Instantiates a new Progress ring.
     *
     * @param context the context
     */
    public ProgressRing(Context context) {
        this(context, null);
    }

    public ProgressRing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
        progress = a.getInt(R.styleable.ProgressRing_ringProgress, 0);
        strokeWidth = a.getDimension(R.styleable.ProgressRing_ringStrokeWidth, 8f);
        startAngle = a.getInt(R.styleable.ProgressRing_ringStartAngle, 150);
        sweepAngle = a.getInt(R.styleable.ProgressRing_ringSweepAngle, 240);
        max = a.getInt(R.styleable.ProgressRing_ringMax, 100);
        animatedByThread = a.getBoolean(R.styleable.ProgressRing_ringAnimatedByThread,
                true);
        showTrack = a.getBoolean(R.styleable.ProgressRing_ringShowTrack, true);
        clockwise = a.getBoolean(R.styleable.ProgressRing_ringClockwise, true);
        increasing = a.getBoolean(R.styleable.ProgressRing_ringIncreasing, true);
        trackColor = a.getColor(R.styleable.ProgressRing_ringTrackColor, Color.LTGRAY);
        a.recycle();

        // Scales the attribute by 1000 / 50, giving twenty steps per percent: 100 becomes 2000,
        // and angleStep follows from that.
        max = max * 1000 / 50;
        angleStep = 1f * sweepAngle / max;

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);

        resources = getContext().getResources();
        // The first colour repeats at the end, so the sweep gradient meets itself without a seam
        // where it wraps round.
        gradientColors = new int[]{resources.getColor(R.color.ring_progress_sys_color1),
                resources.getColor(R.color.ring_progress_sys_color2),
                resources.getColor(R.color.ring_progress_sys_color3),
                resources.getColor(R.color.ring_progress_sys_color4),
                resources.getColor(R.color.ring_progress_sys_color5),
                resources.getColor(R.color.ring_progress_sys_color1)};
    }

    private void drawTrack(Canvas canvas) {
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, trackPaint);
    }

    /**
     * The sweep is positive only when clockwise and increasing; any other combination draws
     * backwards from startAngle. At step 1000 with defaults, 0.12 * 1000 = 120 degrees.
     */
    private void drawProgress(Canvas canvas) {
        ensureShader(canvas);
        canvas.drawArc(arcBounds, startAngle,
                clockwise && increasing ? angleStep * currentStep : -angleStep * currentStep,
                false, progressPaint);
    }

    /**
     * Runs on the update thread: moves currentStep one step toward progress, asks for a redraw and
     * reposts itself after 50 ms. It stops reposting once the target is reached or the thread
     * field is cleared; with defaults, going from 0 to 2000 steps takes about 100 seconds.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Copies the field once, so the null check and the repost refer to the same thread
            // even if stopThread clears the field meanwhile.
            UpdateThread thread = updateThread;
            if (thread != null) {
                if (increasing) {
                    if (currentStep < progress) {
                        currentStep++;
                        postInvalidate();
                        thread.getHandler().postDelayed(this, 50);
                    }
                } else {
                    if (currentStep > progress) {
                        currentStep--;
                        postInvalidate();
                        thread.getHandler().postDelayed(this, 50);
                    }
                }
            }
        }
    };

    /**
     * Removes the pending step, lets the looper finish what is queued and quit, then clears the
     * field so the runnable stops rescheduling.
     */
    private void stopThread() {
        if (updateThread != null) {
            updateThread.getHandler().removeCallbacks(updateRunnable);
            updateThread.quitSafely();
            updateThread = null;
        }
    }

    /**
     * Builds the gradient once, centred on the canvas and rotated by -90 degrees, so the first
     * colour starts at the top instead of the right.
     */
    private void ensureShader(Canvas canvas) {
        if (sweepGradient == null) {
            sweepGradient = new SweepGradient(canvas.getWidth() / 2, canvas.getHeight() / 2, gradientColors, null);
            Matrix matrix = new Matrix();
            matrix.setRotate(-90f, canvas.getWidth() / 2, canvas.getHeight() / 2);
            sweepGradient.setLocalMatrix(matrix);
            progressPaint.setShader(sweepGradient);
        }
    }

    /**
     * Starts the progress animation on a background thread.
     */
    public void start() {
        // Stops any earlier thread first, so repeated calls do not leave a second loop running;
        // the first step comes after 50 ms.
        stopThread();
        updateThread = new UpdateThread();
        updateThread.getHandler().postDelayed(updateRunnable, 50);
    }

    /**
     * Reset.
     */
    public void reset() {
        // Restores the starting step, max for a decreasing ring and 0 otherwise, without
        // requesting a redraw.
        stopThread();
        if (!increasing) {
            currentStep = max;
        } else {
            currentStep = 0;
        }
    }

    /**
     * Gets current progress.
     *
     * @return the current progress
     */
    public int getCurrentProgress() {
        // Converts steps back to percent: step 740 of 2000 gives 740 * 100 / 2000 = 37.
        return currentStep * 100 / max;
    }

    /**
     * Gets max.
     *
     * @return the max
     */
    public int getMax() {
        // Returns the scaled step count, so 2000 for a max attribute of 100.
        return max;
    }

    /**
     * Gets progress.
     *
     * @return the progress
     */
    public int getProgress() {
        // Same conversion as getCurrentProgress, applied to the target.
        return progress * 100 / max;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the update thread so it stops posting redraws for a view that is no longer
        // attached.
        stopThread();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showTrack) {
            drawTrack(canvas);
        }

        drawProgress(canvas);

        // Frame-driven mode: each draw moves one step and schedules the next draw until the target
        // is reached.
        if (!animatedByThread) {
            if (increasing) {
                if (currentStep < progress) {
                    currentStep++;
                    postInvalidate();
                }
            } else {
                if (currentStep > progress) {
                    currentStep--;
                    postInvalidate();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Inset by half the stroke so the stroke stays inside the padding. Rebuilt on every
        // measure, so the ring follows the current size.
        float halfStrokeWidth = strokeWidth / 2f;
        arcBounds = new RectF(getPaddingLeft() + halfStrokeWidth,
                getPaddingTop() + halfStrokeWidth, viewWidth - halfStrokeWidth - getPaddingRight(),
                viewHeight - halfStrokeWidth - getPaddingBottom());
    }

    /**
     * Sets color.
     *
     * @param gradientColors the gradient colors
     */
    public void setColor(@ColorInt int[] gradientColors) {
        // New colours apply at once only if a gradient already exists; otherwise ensureShader uses
        // them on the next draw. This rebuild centres on the view size, whereas ensureShader uses
        // the canvas size.
        this.gradientColors = gradientColors;

        if (sweepGradient != null) {
            sweepGradient = null;
            sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2, this.gradientColors, null);
            Matrix matrix = new Matrix();
            matrix.setRotate(-90f, getWidth() / 2, getHeight() / 2);
            sweepGradient.setLocalMatrix(matrix);
            progressPaint.setShader(sweepGradient);
        }
    }

    /**
     * Sets current progress.
     *
     * @param currentProgress the current progress
     */
    public void setCurrentProgress(int currentProgress) {
        // Maps a percentage to steps: 37 gives 2000 * 37 / 100 = 740 with the default max. No
        // redraw is requested.
        this.currentStep = max * currentProgress / 100;
    }

    /**
     * Sets max.
     *
     * @param max the max
     */
    public void setMax(int max) {
        // Takes a raw step count, without the scaling by twenty the constructor applies, and
        // recomputes angleStep from it.
        this.max = max;
        angleStep = 1f * sweepAngle / max;
        if (!increasing) {
            currentStep = max;
        }
    }

    /**
     * Sets progress.
     *
     * @param progress the progress
     */
    public void setProgress(int progress) {
        // Converts percent to steps and caps at max: 150 gives 3000, stored as 2000.
        int steps = max * progress / 100;
        if (steps > max) {
            this.progress = max;
        } else {
            this.progress = steps;
        }
        // For a decreasing ring, a target above the drawn step restarts the count from max so the
        // arc can count down to it.
        if (!increasing) {
            if (currentStep < this.progress) {
                currentStep = max;
            }
        }
        invalidate();
    }

    /**
     * The type Update thread.
     */
    static class UpdateThread extends HandlerThread {
        /**
         * Bound to this thread's looper, so anything posted to it runs off the UI thread.
         */
        private Handler handler;

        /**
         * Instantiates a new Update thread.
         */
        public UpdateThread() {
            super("UpdateThreadHandler");
            // The thread is started before getLooper, which waits until the looper exists.
            start();
            handler = new Handler(getLooper());
        }

        /**
         * Gets handler.
         *
         * @return the handler
         */
        public Handler getHandler() {
            return handler;
        }
    }
}
