package android.support.v4.view;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.ScrollBottomSheetBehavior;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Joins a ViewPager to the ScrollBottomSheetBehavior sheet around it. It lives in this package to
 * read which child view holds which page.
 */
public final class BottomSheetUtils {

    /**
     * When the pager shows another page, the sheet around it scrolls with that page's list.
     */
    public void setupViewPager(final ViewPager viewPager) {
        final View sheet = findSheet(viewPager);
        if (sheet == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        ScrollBottomSheetBehavior.from(sheet).invalidateScrollingChild();
                    }
                });
            }
        });
    }

    /**
     * The view of the page the pager shows, or null before its pages are made.
     */
    public static View currentPage(ViewPager viewPager) {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!params.isDecor && params.position == current) {
                return child;
            }
        }
        return null;
    }

    private static View findSheet(View view) {
        View current = view;
        while (current != null) {
            ViewGroup.LayoutParams params = current.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof ScrollBottomSheetBehavior) {
                return current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
