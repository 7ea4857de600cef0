package unnamed;

/**
 * Share outcome listeners.
 */
public class ShareListener {

    /**
     * A listener with empty onSuccess, onError and onCancel.
     */
    public static class Simple extends ShareManager.ShareListener {
    }
}
