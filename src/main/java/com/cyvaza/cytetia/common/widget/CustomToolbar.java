/*
 * Extends the support Toolbar with a separate title view, left and right menu strips built on
 * demand, and a thin line drawn along its bottom edge. The title view is looked up lazily by the
 * id toolbar_title, so the layout holding this toolbar must supply it before setTitle or
 * setTitleTextColor runs. Each add method inflates a text or icon item into the matching strip,
 * creating and attaching that strip on first use, and returns the item so callers can change or
 * hide it later. The bottom line uses one Paint, and its colour and visibility setters both
 * trigger a redraw.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;

public class CustomToolbar extends android.support.v7.widget.Toolbar {
	/**
	 * Default colour of the bottom line, copied into the Paint by initPaint and kept until
	 * setBottomLineColor replaces it.
	 */
	private static final int DEFAULT_BOTTOM_LINE_COLOR = Color.parseColor("#E7E7E7");

	private TextView titleView;
	private int bottomLineColor = DEFAULT_BOTTOM_LINE_COLOR;
	private LinearLayout leftMenuContainer;
	private LinearLayout rightMenuContainer;

	private boolean drawBottomLine = true;
	/**
	 * Created by every constructor through initPaint, so dispatchDraw and setBottomLineColor can
	 * use it without a null check.
	 */
	private Paint bottomLinePaint;

	public CustomToolbar(Context context) {
		super(context);
		initPaint();
	}

	public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint() {
		bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The stroke width also sets how far dispatchDraw lifts the line above the bottom edge.
		bottomLinePaint.setStrokeWidth(1);
		bottomLinePaint.setColor(bottomLineColor);
	}

	/**
	 * Caches the view after the first successful lookup; a null result is not cached, so the
	 * lookup repeats on the next call.
	 */
	private void findTitleView() {
		if (titleView == null) {
			titleView = ButterKnife.findById(this, R.id.toolbar_title);
		}
	}

	/**
	 * Creates the left strip only once, so all left items share one horizontal LinearLayout that
	 * fills the toolbar height and is placed by the Toolbar.LayoutParams gravity.
	 */
	private void ensureLeftMenuContainer() {
		if (leftMenuContainer == null) {
			leftMenuContainer = new LinearLayout(getContext());
			leftMenuContainer.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.LEFT;
			addView(leftMenuContainer, params);
		}
	}

	/**
	 * Same as the left strip but with RIGHT gravity; getRightMenuContainer returns null until a
	 * right item has been added.
	 */
	private void ensureRightMenuContainer() {
		if (rightMenuContainer == null) {
			rightMenuContainer = new LinearLayout(getContext());
			rightMenuContainer.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
			addView(rightMenuContainer, params);
		}
	}

	public View addLeftTextRes(@StringRes int textRes, OnClickListener callback) {
		return addLeftText(getResources().getString(textRes), callback);
	}

	/**
	 * Only this path recolours the text with title_menu_text_color and can change its size; a
	 * sizeRes of 0 or less keeps the layout's size, which is what addRightText passes.
	 */
	public View addRightTextWithSize(String text, int sizeRes, OnClickListener callback) {
		ensureRightMenuContainer();
		// Inflating with the strip as parent but attachToRoot false gives the item the strip's
		// layout params; it is attached explicitly below.
		View wrapper = LayoutInflater.from(getContext()).inflate(R.layout.title_menu_item_text, rightMenuContainer, false);
		TextView textView = (TextView) wrapper.findViewById(R.id.text);
		textView.setTextColor(textView.getResources().getColor(R.color.title_menu_text_color));
		textView.setText(text);
		if (sizeRes > 0) {
			// The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not
			// scaled a second time.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(sizeRes));
		}
		// The listener sits on the wrapper, so the whole item area reacts, not just the text.
		wrapper.setOnClickListener(callback);
		rightMenuContainer.addView(wrapper);
		return wrapper;
	}

	/**
	 * Unlike the right-side text item, keeps the colour and size set by the item layout.
	 */
	public View addLeftText(String text, OnClickListener callback) {
		ensureLeftMenuContainer();
		View wrapper = LayoutInflater.from(getContext()).inflate(R.layout.title_menu_item_text, leftMenuContainer, false);
		TextView textView = (TextView) wrapper.findViewById(R.id.text);
		textView.setText(text);
		wrapper.setOnClickListener(callback);
		leftMenuContainer.addView(wrapper);
		return wrapper;
	}

	public View addLeftIcon(@DrawableRes int iconRes, OnClickListener callback) {
		ensureLeftMenuContainer();
		View wrapper = LayoutInflater.from(getContext()).inflate(R.layout.title_menu_item_icon, leftMenuContainer, false);
		ImageView iconView = (ImageView) wrapper.findViewById(R.id.icon);
		iconView.setImageResource(iconRes);
		wrapper.setOnClickListener(callback);
		leftMenuContainer.addView(wrapper);
		return wrapper;
	}

	public View addRightText(String text, OnClickListener callback) {
		return addRightTextWithSize(text, 0, callback);
	}

	public View addRightTextRes(@StringRes int textRes, OnClickListener callback) {
		return addRightText(getResources().getString(textRes), callback);
	}

	public View addRightIcon(@DrawableRes int iconRes, OnClickListener callback) {
		ensureRightMenuContainer();
		View wrapper = LayoutInflater.from(getContext()).inflate(R.layout.title_menu_item_icon, rightMenuContainer, false);
		ImageView iconView = (ImageView) wrapper.findViewById(R.id.icon);
		iconView.setImageResource(iconRes);
		wrapper.setOnClickListener(callback);
		rightMenuContainer.addView(wrapper);
		return wrapper;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the line is painted over them.
		super.dispatchDraw(canvas);
		if (drawBottomLine) {
			// Example: with height 56 and stroke width 1 the line runs across the full width at y
			// = 55.
			float y =  getHeight() - bottomLinePaint.getStrokeWidth();
			canvas.drawLine(0, y, getWidth(), y, bottomLinePaint);
		}
	}

	/**
	 * Null until the first left item is added.
	 */
	public LinearLayout getLeftMenuContainer() {
		return leftMenuContainer;
	}

	public LinearLayout getRightMenuContainer() {
		return rightMenuContainer;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setBottomLineColor(int bottomLineColor) {
		this.bottomLineColor = bottomLineColor;
		bottomLinePaint.setColor(bottomLineColor);
		invalidate();
	}

	public void setDrawBottomLine(boolean drawBottomLine) {
		// Invalidates only when the flag actually changes.
		if (drawBottomLine != this.drawBottomLine) {
			this.drawBottomLine = drawBottomLine;
			invalidate();
		}
	}

	@Override
	public void setNavigationIcon(@DrawableRes int resId) {
		super.setNavigationIcon(resId);
	}

	@Override
	public void setTitle(@StringRes int resId) {
		// Resolves the text here so both overloads end up in the custom title view.
		setTitle(getResources().getText(resId));
	}

	@Override
	public void setTitle(CharSequence title) {
		findTitleView();
		// Keeps the base Toolbar's own title blank so the text shows only in the custom view.
		super.setTitle("");
		titleView.setText(title);
	}

	@Override
	public void setTitleTextColor(int color) {
		findTitleView();
		titleView.setTextColor(color);
	}
}
