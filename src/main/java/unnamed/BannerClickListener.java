/*
 * Lets implementers write the lower-case onBannerClick, which the library's OnBannerClick forwards
 * to.
 */
package unnamed;

import com.youth.banner.listener.OnBannerListener;

/**
 * Banner click with the 0-based position of the clicked image.
 */
public interface BannerClickListener extends OnBannerListener {

    void onBannerClick(int position);

    @Override
    default void OnBannerClick(int position) {
        onBannerClick(position);
    }
}
