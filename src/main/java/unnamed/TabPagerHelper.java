/*
 * Fills a ViewPager with fragment pages and binds a SmartTabLayout to it, drawing each tab from a
 * custom layout that shows the page's title.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import com.cyvaza.cytetia.R;

public class TabPagerHelper {

    public static void setupTabs(Context context, FragmentManager fm, SmartTabLayout tabLayout, ViewPager viewPager,
                                 String[] titles, Class<? extends Fragment>[] fragmentClass, Bundle[] params) {
        FragmentPagerItems tabItemCreator = new FragmentPagerItems(context);
        // titles sets the tab count; fragmentClass, and params when given, must have at least as
        // many entries, and a null params builds every page without arguments.
        for (int i = 0; i < titles.length; i++) {
            if (params == null) {
                tabItemCreator.add(PagerItemFactory.create(titles[i], fragmentClass[i]));
            } else {
                tabItemCreator.add(PagerItemFactory.create(titles[i], fragmentClass[i], params[i]));
            }
        }

        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int pageIndex, PagerAdapter pagerAdapter) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                View view = inflater.inflate(R.layout.tab_layout_item, viewGroup, false);
                TextView tx = (TextView) view.findViewById(R.id.text);
                // The provider reads the captured titles by page index, so tab labels follow the
                // array order used to build the pages.
                tx.setText(titles[pageIndex]);
                return view;
            }
        });
        FragmentPagerItemAdapter tabAdapter = new FragmentPagerItemAdapter(fm, tabItemCreator);
        viewPager.setAdapter(tabAdapter);
        // setViewPager builds the tabs from the pager's adapter, which is why the adapter and the
        // custom tab provider are set before it.
        tabLayout.setViewPager(viewPager);
    }
}
