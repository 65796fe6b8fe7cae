/*
 * Supplies one pager page per LiveCategory and chooses the fragment class from the category ID.
 * Titles and fragments both go through toDisplayPosition, so in right-to-left layouts the order is
 * reversed and the pager's position 0 shows the last category. Because it extends
 * FragmentStatePagerAdapter, pages that move off screen can be destroyed and later recreated
 * through getItem from their saved state.
 */
package com.lorrenia.livelib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.model.LiveCategory;
import com.lorrenia.livelib.fragment.LiveHallCategoryFragment;
import com.lorrenia.livelib.fragment.LiveHallHotFragment;
import com.lorrenia.livelib.fragment.LiveHallNearFragment;

import java.util.List;

public class LiveCategoryPagerAdapter extends FragmentStatePagerAdapter {

    private List<LiveCategory> categories;

    private String source;

    public LiveCategoryPagerAdapter(FragmentManager fm, String source, List<LiveCategory> categoryList) {
        super(fm);
        this.source = source;
        this.categories = categoryList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(toDisplayPosition(position)).getName();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(getCategory(position).getId());
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * Example: with four categories in an RTL layout, position 0 maps to index 3 and position 3
     * maps to index 0.
     */
    private LiveCategory getCategory(int pos) {
        return categories.get(toDisplayPosition(pos));
    }

    private Fragment createFragment(int categoryID) {
        Fragment fragment;
        // ID 0 and ID 99 each get a dedicated fragment class, and every other ID falls through to
        // the generic category fragment; all three receive the same source and ID.
        switch (categoryID) {
            case   0:
                fragment = LiveHallHotFragment.Companion.newInstance(source,categoryID);
                break;
            case   99:
                fragment = LiveHallNearFragment.Companion.newInstance(source,categoryID);
                break;
            default:
                fragment = LiveHallCategoryFragment.factory.newInstance(source,categoryID);
                break;
        }
        return fragment;
    }

    // Pages are mirrored in right-to-left layouts.
    private int toDisplayPosition(int position) {
        int index = position;
        if (ResourceUtils.isRtlLayout()) {
            index = getLastIndex() - position;
        }
        return index;
    }

    /**
     * Returns 0 for an empty list, so the mirror formula does not compute from getCount() - 1 =
     * -1.
     */
    private int getLastIndex() {
        return getCount() > 0 ? getCount() -1 : 0;
    }
}
