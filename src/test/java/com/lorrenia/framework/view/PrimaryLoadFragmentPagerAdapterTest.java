package com.lorrenia.framework.view;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.lorrenia.framework.base.BaseFragment3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A page hears that it is the shown one only once it is attached (so it can load with its
 * context), first with isFirst true, and again, with false, when it is shown anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrimaryLoadFragmentPagerAdapterTest {

    public static class Page extends BaseFragment3 {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onPrimary(boolean isFirst) {
            heard.add(isFirst + (isAdded() ? " attached" : " detached"));
        }
    }

    @Test
    public void aPageHearsItIsShownOnceItIsAttached() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Page[] pages = {new Page(), new Page()};
        ViewPager pager = new ViewPager(activity);
        pager.setId(android.R.id.list);
        activity.setContentView(pager);
        pager.setAdapter(new PrimaryLoadFragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment createFragment(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.measure(0, 0);
        pager.layout(0, 0, 480, 800);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true attached]", pages[0].heard.toString());

        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        assertEquals("[true attached]", pages[1].heard.toString());
        assertEquals("[true attached, false attached]", pages[0].heard.toString());
    }
}
