/*
 * Delegates to GameRecordVideoManager.getVideos and returns its untyped Observable unchanged.
 */
package unnamed;

import rx.Observable;

/**
 * The local recordings under the name the PK record list uses; the same query as
 * GameRecordVideoManager.getVideos().
 */
public class VideoRepository {

    public static Observable loadGameRecordVideos() {
        return GameRecordVideoManager.getVideos();
    }
}
