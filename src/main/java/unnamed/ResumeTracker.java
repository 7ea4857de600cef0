/*
 * Logs one debug line per call to track() and has no other effect.
 */
package unnamed;

/**
 * Stand-in for the analytics SDK's resume tracking: it only logs.
 */
public class ResumeTracker {

    public static void track() {
        Logger.debug("ResumeTracker.track");
    }
}
