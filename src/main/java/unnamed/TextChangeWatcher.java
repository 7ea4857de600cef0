/*
 * Forwards an EditText's edits to a listener: attached as a TextWatcher, it ignores the before and
 * during callbacks and, once each change is applied, passes the EditText it was built with and the
 * whole current text as a String.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Reports every text change of an EditText with its current text.
 */
public class TextChangeWatcher implements TextWatcher {

    public interface OnTextChangeListener {
        void onTextChanged(EditText editText, String text);
    }

    private final EditText mEditText;
    private final OnTextChangeListener mListener;

    public TextChangeWatcher(EditText editText, OnTextChangeListener listener) {
        mEditText = editText;
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null listener is allowed; the change is then dropped silently.
        if (mListener != null) {
            mListener.onTextChanged(mEditText, s.toString());
        }
    }
}
