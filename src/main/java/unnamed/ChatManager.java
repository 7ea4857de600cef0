/*
 * Lazily created singleton whose release writes a debug log line and does nothing else; it keeps
 * no state, so calling release repeatedly has no effect beyond the log.
 */
package unnamed;

/**
 * Chat service stand-in: it holds no connection of its own (room comments travel over the game
 * socket), so release only logs.
 */
public class ChatManager {

    private static ChatManager instance;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    private ChatManager() {
    }

    /**
     * Safe to call at any time, also when nothing was started.
     */
    public void release() {
        Logger.debug("chat released");
    }
}
