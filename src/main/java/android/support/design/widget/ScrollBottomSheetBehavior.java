package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.BottomSheetUtils;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * A bottom sheet whose content is a ViewPager of lists: the sheet scrolls with the list of the
 * page that is shown, not with the first list it finds. It lives in this package to reach the
 * sheet's scrolling child.
 */
public class ScrollBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public ScrollBottomSheetBehavior() {
    }

    public ScrollBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> ScrollBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ScrollBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ScrollBottomSheetBehavior");
        }
        return (ScrollBottomSheetBehavior<V>) behavior;
    }

    /**
     * Looks for the scrolling child again, as after the pager showed another page.
     */
    public void invalidateScrollingChild() {
        V sheet = viewRef == null ? null : viewRef.get();
        if (sheet != null) {
            nestedScrollingChildRef = new WeakReference<>(findScrollingChild(sheet));
        }
    }

    @Override
    View findScrollingChild(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewPager) {
            View page = BottomSheetUtils.currentPage((ViewPager) view);
            return page == null ? null : findScrollingChild(page);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = findScrollingChild(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
