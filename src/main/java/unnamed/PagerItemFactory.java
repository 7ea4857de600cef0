/*
 * Static helpers that turn a tab title, a fragment class and optional arguments into a
 * FragmentPagerItem by delegating to FragmentPagerItem.of.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

/**
 * Builds one tab page for FragmentPagerItems. The fragment is instantiated by class, so it needs a
 * public no-arg constructor.
 */
public class PagerItemFactory {

    public static FragmentPagerItem create(CharSequence title, Class<? extends Fragment> fragmentClass) {
        return FragmentPagerItem.of(title, fragmentClass);
    }

    /**
     * A null args is replaced by an empty Bundle, so a non-null Bundle is always passed to
     * FragmentPagerItem.of.
     */
    public static FragmentPagerItem create(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
        return FragmentPagerItem.of(title, fragmentClass, args == null ? new Bundle() : args);
    }
}
