/*
 * Maps main tab ids 0 to 4 to newly created fragments and keeps each one in a SparseArray keyed by
 * tab id, where getFragment finds it later. normalizeTab keeps known ids and replaces any other id
 * with a default chosen at construction from AppConfig. Tab 1 depends on the home tab style and
 * becomes either a DiscoverFragment or an EntertainmentFragment. getFragment returns null for a
 * tab until createFragment has run for it.
 */
package com.lorrenia.quasato.adapter;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.lorrenia.config.AppConfig;
import com.lorrenia.quasato.discover.DiscoverFragment;
import com.lorrenia.quasato.fragment.EntertainmentFragment;
import com.lorrenia.quasato.message.fragment.MessageFragmentFactory;
import com.lorrenia.quasato.profile.MeFragment;
import com.lorrenia.quasato.sing.SingFragment;
import com.lorrenia.quasato.trend.main.TrendMainFragment;

/**
 * Creates the main tab fragments and keeps them by tab.
 */

public class MainTabFragmentFactory {
    /**
     * The fallback id returned by normalizeTab: 2 when AppConfig.INSTANCE.isSargam() is true,
     * otherwise 0.
     */
    private int tabType;
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public MainTabFragmentFactory() {
        if (AppConfig.INSTANCE.isSargam()) {
            tabType = 2;
        } else {
            tabType = 0;
        }
    }

    /**
     * @param type tab id
     * @return the tab id if it is known, else the default tab
     */
    public int normalizeTab(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;

        }
        // Any id outside 0..4 becomes tabType; for example, -1 or 7 becomes 0 when isSargam() is
        // false.
        return tabType;
    }

    public Fragment createFragment(int tab, String sourceTag) {
        Fragment fragment = null;
        // Each call builds a fresh fragment. An unknown tab yields null, and nothing is stored for
        // it.
        switch (tab) {
            case 0:
                fragment = new TrendMainFragment();
                break;
            case 1:
                fragment = createDefaultFragment();
                break;
            case 2:
                fragment = SingFragment.newInstance();
                break;
            case 3:
                fragment = MessageFragmentFactory.newInstance(sourceTag);
                break;
            case 4:
                fragment = new MeFragment();
                break;
        }
        if (fragment != null) {
            // SparseArray.append replaces an existing value for the same key, so only the latest
            // fragment per tab is kept.
            fragments.append(tab, fragment);
        }
        return fragment;
    }

    private Fragment createDefaultFragment() {
        Fragment fragment;
        // This reads the framework AppConfig, not the one imported for isSargam. Style 11 gives a
        // DiscoverFragment with true as its first argument; any other style gives an
        // EntertainmentFragment.
        if (com.lorrenia.framework.config.AppConfig.languagePrefs.getHomeTabStyle() == 11) {
            fragment = DiscoverFragment.newInstance(true, false);
        } else {
            fragment = new EntertainmentFragment();
        }
        return fragment;
    }

    /**
     * Returns null for a tab that createFragment has not built.
     */
    public Fragment getFragment(int tab) {
        return fragments.get(tab);
    }
}
