/*
 * Edit text that shows a clear icon in the right compound-drawable slot while it has focus and
 * holds text, and empties itself when that icon is tapped. The view registers itself as its own
 * touch and focus listener and overrides both setters, so listeners passed in by callers are
 * stored and called from its own handlers instead of replacing them. Text changes reach it through
 * a TextChangeWatcher, and ClearListener is told after a tap clears the text.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyvaza.cytetia.R;

import unnamed.TextChangeWatcher;

public class ClearableEditText extends AppCompatEditText implements View.OnFocusChangeListener,
        View.OnTouchListener, TextChangeWatcher.OnTextChangeListener {

    /**
     * The right drawable from the layout, or the default delete icon. It is kept here while the
     * slot itself is emptied to hide it.
     */
    private Drawable clearIcon;
    private OnTouchListener userTouchListener;
    private OnFocusChangeListener userFocusListener;
    private ClearListener clearListener;

    public ClearableEditText(Context context) {
        super(context);
        initView();
    }

    public ClearableEditText(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableEditText(Context context,
                             AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 is the right slot in the left, top, right, bottom order.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_edit_delete);
        }
        // Bounds must be set because setCompoundDrawables draws each drawable at its own bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        // Hidden until the field has both focus and text.
        setClearIconVisible(false);
        // The super setters are used because this class's overrides only store the caller's
        // listeners.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextChangeWatcher(this, this));
    }

    private static void logDebug(String message) {
        Log.d("HideKeybordOutside", "ClearableEditText: " + message);
    }

    @Override
    public void onTextChanged(EditText editText, String text) {
        // Without focus, the icon stays hidden whatever the text is.
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(text));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        logDebug("onFocusChange " + v.getClass().getSimpleName() + "---" + hasFocus);
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        // The caller's focus listener runs after the icon has been updated.
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 拦截点击事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isConsumed = false;
        // A non-null right slot means the icon is showing. While it is hidden, every touch goes to
        // the caller's listener.
        if (getCompoundDrawables()[2] != null) {
            // The hit test uses only x. With width 400, right padding 16 and a 48 px icon, any x
            // above 336 counts as the icon, at any height.
            boolean isTouchClear = event.getX() > (getWidth() - getPaddingRight() - clearIcon
                    .getIntrinsicWidth());
            // Touched clear icon
            if (isTouchClear) {
                // Every action over the icon is consumed so the field does not handle the press,
                // but only ACTION_UP clears the text.
                isConsumed = true;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                }
            } else {
                if (userTouchListener != null) {
                    isConsumed = userTouchListener.onTouch(v, event);
                }
            }
        } else {
            if (userTouchListener != null) {
                isConsumed = userTouchListener.onTouch(v, event);
            }
        }
        // Returns false when the icon was not hit and no caller listener is set, which lets the
        // text field handle the touch normally.
        return isConsumed;
    }

    public void setListener(ClearListener listener) {
        clearListener = listener;
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The other three drawables are kept as they are.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        userFocusListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        userTouchListener = l;
    }

    public interface ClearListener {
        void onClear();
    }
}
