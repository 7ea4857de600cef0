/*
 * RecyclerView fixed to a horizontal linear layout that decides, per gesture, whether it or its
 * parent handles a drag. On touch down it notes which horizontal ends are already reached and
 * blocks parent interception; once the finger passes the touch slop it either keeps the gesture
 * (scrollState 1) or hands it to the parent (scrollState 2) when the drag is mostly vertical or
 * pushes further past a reached end. The state lasts for the whole gesture and is reset on up or
 * cancel, and onTouchEvent also declines events while it is 2.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import unnamed.Logger;

/**
 * 避免滑动冲突，如果在某个方向上已经到边界，就允许外层滚动
 */
public class HorizontalRecyclerView extends CustomRecyclerView {
	private float downX, downY;
	private float curX, curY;
	private int touchSlop;
	/**
	 * 0 means undecided, 1 this view scrolls, 2 the parent scrolls; it is set at most once per
	 * gesture during ACTION_MOVE.
	 */
	private int scrollState = 0;
	/**
	 * 0x01 means the left end is reached, 0x02 the right end, 0x3 both.
	 */
	private int blockedEdge = 0; // 如果带边界效果的时候，记录边界位置
	private boolean edgeBlocked = false;

	public HorizontalRecyclerView(Context context) {
		super(context);
		initLayoutManager(context, null);
	}

	public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initLayoutManager(context, attrs);
	}

	public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLayoutManager(context, attrs);
	}

	private void initLayoutManager(Context context, AttributeSet attrs) {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
	}

	private void logDebug(String format, Object... args) {
		Logger.debug(format, args);
	}

	private boolean isBeyondTouchSlop(float xOffset, float yOffset) {
		return Math.abs(xOffset) > touchSlop || Math.abs(yOffset) > touchSlop;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Recorded for every action so ACTION_UP can measure total travel from the down point.
		curX = event.getX();
		curY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();

				edgeBlocked = false;
				// A list too short to scroll reports both ends blocked, giving 0x3.
				boolean blockedLeft = !canScrollHorizontally(-1);
				boolean blockedRight = !canScrollHorizontally(1);
				if (blockedLeft || blockedRight) {
					edgeBlocked = true;
					if (blockedLeft && blockedRight) {
						blockedEdge = 0x3;
					} else if (blockedLeft) {
						blockedEdge = 0x01;
					} else if (blockedRight) {
						blockedEdge = 0x02;
					}
				}
				// Claims the gesture first so the parent cannot intercept before the direction is
				// known.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (scrollState == 1) {
					break;
				}
				if (scrollState == 2) {
					// Once the parent owns the gesture, later moves are not passed to the
					// RecyclerView.
					return false;
				}
				if (scrollState == 0) {
					float xOffset = (curX - downX);
					float yOffset = (curY - downY);
					if (isBeyondTouchSlop(xOffset, yOffset)) {
						logDebug("move edge=%d, dx=%d, dy=%d", blockedEdge, (int) xOffset, (int) yOffset);
						// Example: at the left end (0x01) a drag of dx = 40, dy = 10 goes to the
						// parent, while dx = -40 stays here because the list can still scroll that
						// way.
						if (Math.abs(xOffset) >= Math.abs(yOffset) && edgeBlocked) {
							if (blockedEdge == 0x01 && xOffset > 0) {
								logDebug("left");
								scrollState = 2;
								getParent().requestDisallowInterceptTouchEvent(false);
								return super.dispatchTouchEvent(event);
							} else if (blockedEdge == 0x02 && xOffset < 0) {
								logDebug("right");
								scrollState = 2;
								getParent().requestDisallowInterceptTouchEvent(false);
								return super.dispatchTouchEvent(event);
							} else if (blockedEdge == 0x3) {
								logDebug("all");
								scrollState = 2;
								getParent().requestDisallowInterceptTouchEvent(false);
								return super.dispatchTouchEvent(event);
							}
						} else {
							// vertical scroll
							if (Math.abs(xOffset) < Math.abs(yOffset)) {
								scrollState = 2;
								getParent().requestDisallowInterceptTouchEvent(false);
								return super.dispatchTouchEvent(event);
							}
						}

						// Any case that did not hand off lands here, so this view keeps the
						// gesture and keeps the parent from intercepting.
						scrollState = 1;
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				scrollState = 0;
				blockedEdge = 0;
				getParent().requestDisallowInterceptTouchEvent(false);
				// Within the slop the release is dispatched at once; beyond it the travel is
				// logged before the same dispatch below.
				if (!isBeyondTouchSlop(curX - downX, curY - downY)) {
					return super.dispatchTouchEvent(event);
				}
				logDebug("move...mTouchSlop=%d, downX=%d, downY=%d, curX=%d, curY=%d", touchSlop, (int) downX, (int) downY, (int) curX, (int) curY);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				scrollState = 0;
				blockedEdge = 0;
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Stops the RecyclerView scrolling while the parent owns the gesture.
		if (scrollState == 2) {
			return false;
		}
		return super.onTouchEvent(e);
	}
}
