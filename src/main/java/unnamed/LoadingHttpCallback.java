/*
 * A decorator that shows the shared loading dialog when it is created and hides it before passing
 * either outcome to the wrapped callback.
 */
package unnamed;

import android.content.Context;

/**
 * Shows the loading dialog while a request made for a screen runs, then hands the result on.
 */
class LoadingHttpCallback<T> implements HttpCallback<T> {
    private final HttpCallback<T> callback;
    /**
     * True only if this instance opened the dialog, so hide closes it at most once.
     */
    private boolean showing;

    /**
     * context null: no dialog.
     */
    LoadingHttpCallback(Context context, HttpCallback<T> callback) {
        this.callback = callback;
        if (context != null) {
            LoadingDialog.show(context);
            showing = true;
        }
    }

    private void hide() {
        if (showing) {
            showing = false;
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onResult(int code, String msg, T data) {
        hide();
        callback.onResult(code, msg, data);
    }

    @Override
    public void onFailure(Throwable error) {
        hide();
        callback.onFailure(error);
    }
}
