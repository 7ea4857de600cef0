/*
 * Holds a listener base class that renames the error callback.
 */
package unnamed;

/**
 * Share outcome callbacks.
 */
public class ShareCallbacks {

    /**
     * A listener whose errors arrive as onFailure.
     */
    public static class Adapter extends ShareManager.ShareListener {
        @Override
        public final void onError(String msg) {
            onFailure(msg);
        }

        public void onFailure(String reason) {
        }
    }
}
