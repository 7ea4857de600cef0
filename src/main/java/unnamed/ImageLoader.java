/*
 * A shared, stateless helper whose load returns a fresh Fresco controller builder for a URI with
 * animation autoplay on. Callers can add more options before building.
 */
package unnamed;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

/**
 * Builds Fresco drawee controllers for an image URI (gifs play on load).
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public PipelineDraweeControllerBuilder load(String uri) {
        return Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true);
    }
}
