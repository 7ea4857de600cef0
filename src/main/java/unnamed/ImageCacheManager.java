/*
 * A singleton facade whose three methods forward straight to ImageCache, so both classes share the
 * same files and the same in-flight set. A miss gives an empty path, and download does nothing for
 * an empty, cached or already pending URL.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The same file cache as ImageCache, under the names the invite-code screen uses.
 */
public class ImageCacheManager {
    private static ImageCacheManager instance;

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    private ImageCacheManager() {
    }

    /** Cached file path of url, "" when not cached. */
    public String getCachedPath(String url) {
        return ImageCache.getInstance().getPath(url);
    }

    public void download(String url) {
        ImageCache.getInstance().cacheImage(url);
    }

    public Bitmap loadBitmap(String path) {
        return ImageCache.getInstance().loadBitmap(path);
    }
}
