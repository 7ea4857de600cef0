/*
 * LinearLayout whose measured height is capped at a limit read from the maxLayoutHeight attribute,
 * with 300 pixels as the fallback. Children are measured normally first and only the final height
 * is clipped, so the width is left as measured.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvaza.cytetia.R;

import unnamed.Logger;

public class MaxHeightLinearLayout extends LinearLayout {

  /**
   * Raw pixels, not dp; every constructor overwrites it through readAttributes, whose fallback is
   * the same 300.
   */
  private int maxHeight = 300;

  public MaxHeightLinearLayout(Context context) {
    super(context);
    readAttributes(context, null, 0);
  }

  public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs, 0);
  }

  public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(context, attrs, defStyleAttr);
  }

  private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    // With attrs null, as from the one-argument constructor, no value is found and the 300
    // fallback applies.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);

    // getDimension already converts to pixels, and the cast truncates.
    maxHeight = (int)a.getDimension(R.styleable.MaxHeightLinearLayout_maxLayoutHeight, 300f);
    Logger.debug("mMaxHeight = " + maxHeight);

    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int measuredWidth = getMeasuredWidth();
    int measuredHeight = getMeasuredHeight();

    // Example: children totalling 420 px with the default limit give a measured height of 300,
    // while 200 stays 200.
    setMeasuredDimension(measuredWidth, measuredHeight > maxHeight ? maxHeight : measuredHeight);
  }
}
