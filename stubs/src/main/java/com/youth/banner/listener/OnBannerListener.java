/*
 * Stand-in for com.youth.banner.listener.OnBannerListener of the youth Banner library 1.4 (not on
 * Maven Central): a click on the banner page at a 0-based real position.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
