/*
 * Integer banner height from width: 1080 gives 2160 / 5 = 432, truncated.
 */
package unnamed;

/**
 * Banners are 2/5 as high as they are wide.
 */
public class BannerSizeUtils {

    public static int getHeightForWidth(int width) {
        return width * 2 / 5;
    }
}
