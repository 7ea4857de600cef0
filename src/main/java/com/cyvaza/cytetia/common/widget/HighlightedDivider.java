/*
 * View that fills its whole area with the accent colour when highlighted and with the divider
 * colour otherwise, repainting after each setHighlighted call.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.cytetia.R;

public class HighlightedDivider extends View {

  private boolean highlighted = false;
  /**
   * Field initialisers run after the View constructor, so getResources is available; both colours
   * are read once here.
   */
  private int dividerColor = getResources().getColor(R.color.divider);
  private int accentColor = getResources().getColor(R.color.colorAccent);

  public HighlightedDivider(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
     if (highlighted) {
       canvas.drawColor(accentColor);
     } else {
       canvas.drawColor(dividerColor);
     }
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
    invalidate();
  }
}
