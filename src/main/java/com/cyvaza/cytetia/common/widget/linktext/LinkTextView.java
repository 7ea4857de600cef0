/*
 * Shows text with http and https URLs made into tappable spans. setContent sets the text and runs
 * Linkify once per scheme with its own regex. It then replaces every resulting URLSpan with a
 * MyURLSpan over the same range, and installs a touch listener that passes events to
 * LinkTouchHandler.
 */
package com.cyvaza.cytetia.common.widget.linktext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.regex.Pattern;

import unnamed.LinkTouchHandler;

/**
 * 可链接点击的textview
 */

public class LinkTextView extends AppCompatTextView {

    /**
     * One LinkTouchHandler per view, created with the listener and reused for every touch.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        LinkTouchHandler touchHandler = new LinkTouchHandler();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return touchHandler.onTouch(v, event);
        }
    };

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        setText(content);
        SpannableString spannable = SpannableString.valueOf(getText());
        Pattern httpPattern = Pattern.compile("http://[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");//设置正则表达式
        Linkify.addLinks(spannable, httpPattern, "http://");
        Pattern httpsPattern = Pattern.compile("https://[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");//设置正则表达式
        Linkify.addLinks(spannable, httpsPattern, "https://");

        // Collected after both Linkify passes, so spans of either scheme are rewrapped.
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            try {
                spannable.removeSpan(urlSpan);
            } catch (Exception e) {
            }
            spannable.setSpan(myURLSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(spannable);

        // Links react only after setContent, since the touch listener is attached only here.
        setClickable(false);
        setOnTouchListener(touchListener);
    }

}
