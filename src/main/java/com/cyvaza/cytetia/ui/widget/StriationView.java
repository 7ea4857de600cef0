/*
 * Paints a background filling the view with one vertical gradient, then six equal vertical stripes
 * in a second gradient over it. All geometry and paints are built in onSizeChanged, so onDraw only
 * replays stored rectangles and relies on a size change having happened first.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StriationView extends View {

    // 背景
    private Rect backgroundRect = new Rect();
    private Paint orangePaint;

    // 线条
    private List<Rect> stripes = new ArrayList<>();
    private Paint yellowPaint;

    public StriationView(Context context) {
        super(context);
    }

    public StriationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Truncates rather than rounds: 18 dp at density 2.75 gives 49.5, stored as 49.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画背景
        canvas.drawRect(backgroundRect, orangePaint);

        // 画线条
        for (Rect rect : stripes) {
            canvas.drawRect(rect, yellowPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 背景的渐变
        orangePaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both gradients span the current height from top to bottom, which is why they are
        // recreated on each size change.
        LinearGradient orangeGradient =  new LinearGradient(
                0, 0, 0, h,
                Color.parseColor("#FEBE5F"), Color.parseColor("#FFD487"), Shader.TileMode.CLAMP);
        orangePaint.setShader(orangeGradient);

        // 线条的渐变
        yellowPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
        LinearGradient yellowGradient =  new LinearGradient(
                0, 0, 0, h,
                Color.parseColor("#FBC86E"), Color.parseColor("#FFE2B1"), Shader.TileMode.CLAMP);
        yellowPaint.setShader(yellowGradient);

        // 背景
        backgroundRect.set(0, 0, w, h);

        // 线条
        stripes.clear();
        // 线条宽度
        int stripeWidth = dpToPx(18);
        // 首尾线条到左右边缘的距离
        int padding = dpToPx(42);
        // 中间间隙，等宽
        int space = (w - padding * 2 - stripeWidth * 6) / 5;
        // With w 1080 and density 3, space is (1080 - 252 - 324) / 5 = 100, from 100.8 truncated.
        // Stripe i starts at padding + i * (space + stripeWidth), so stripe 0 starts at 126 and
        // stripe 5 at 126 + 5 * 154 = 896, ending at 950.
        for (int i = 0; i < 6; i++) {
            int left = i * space + padding + stripeWidth * i;  // 加上i个宽度
            int right = left + stripeWidth;
            Rect rect = new Rect(left, 0, right, h);
            stripes.add(rect);
        }
    }
}
