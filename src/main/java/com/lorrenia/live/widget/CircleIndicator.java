/*
 * Draws one dot view per page of a ViewPager and keeps the dot for the current page highlighted.
 * setViewPager builds the dots from the adapter count and registers pageChangeListener. Its
 * onPageSelected restyles the previous and new dots and records the new child index in
 * lastPosition. dataObserver is handed out by getDataSetObserver for registration on the adapter
 * and rebuilds the dots when the page count changes. Sizes, margin, drawables, orientation and
 * gravity come from XML attributes, with 5dp and the default dot drawable filling in missing
 * values; in right-to-left layouts page i maps to child count - 1 - i.
 */
package com.lorrenia.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CircleIndicator lets ViewPager attach to it. And it will dynamically add the same
 * number of views, to represent the number of pages Viewpager contains.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class CircleIndicator extends LinearLayout {
    // The three sizes start at -1 as an unset marker, which initDefaults replaces with 5dp.
    private int itemMargin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;

    // normalDrawable styles the selected dot and unselectedDrawable styles all others, though both
    // start as the same shape.
    private int normalDrawable = R.drawable.shape_gift_picker_dot_normal;
    private int unselectedDrawable = R.drawable.shape_gift_picker_dot_normal;
    // Not defaulted in initDefaults. If ci_width_selected is not set, it stays -1 and the selected
    // dot takes indicatorWidth.
    private int selectedWidth = -1;

    private ViewPager viewPager;

    // Child index of the dot styled as selected, or -1 when none is. After the RTL mapping this is
    // a child index, not a page index.
    private int lastPosition = -1;

    /**
     * Circle Indicator default constructor
     */
    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Constructor for Circle Indicator
     *
     * @param context context
     * @param attrs   attrs
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Constructor for Circle Indicator
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Constructor for Circle Indicator
     *
     * @param context       context
     * @param attrs         attrs
     * @param defStyle      defStyle
     * @param defStyleRes   defStyleRes
     */
    @TargetApi(21)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    /**
     * Initialization work on CircleIndicator
     */
    private void init(Context context, AttributeSet attrs) {
        // Attributes are read first so that initDefaults fills only what XML left unset. In the
        // reverse order, readAttributes would reset unset sizes to -1 after the defaults had been
        // applied.
        readAttributes(context, attrs);
        initDefaults(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, nothing is read and the
        // LinearLayout keeps its own orientation and gravity.
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);

            indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
            itemMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);

            normalDrawable = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.shape_gift_picker_dot_normal);
            // An unset unselected drawable falls back to whatever normalDrawable resolved to, so
            // both states look alike unless both attributes are given.
            unselectedDrawable = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, normalDrawable);

            selectedWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width_selected, -1);

            int orientation = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1);
            // Any value other than VERTICAL, including the -1 default, yields HORIZONTAL.
            setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

            int gravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
            // A missing or negative gravity becomes Gravity.CENTER.
            gravity = gravity >= 0 ? gravity : Gravity.CENTER;
            setGravity(gravity);

            typedArray.recycle();
        }
    }

    private void initDefaults(Context context) {
        // A negative value means unset, since getDimensionPixelSize returned the -1 default; a
        // size of 0 from XML is kept.
        indicatorWidth = (indicatorWidth < 0) ? dpToPx(5) : indicatorWidth;
        indicatorHeight = (indicatorHeight < 0) ? dpToPx(5) : indicatorHeight;
        itemMargin = (itemMargin < 0) ? dpToPx(5) : itemMargin;
        // A resource id of 0 names no drawable, so it is replaced in the same way as the unset
        // sizes.
        normalDrawable = (normalDrawable == 0) ? R.drawable.shape_gift_picker_dot_normal : normalDrawable;
        unselectedDrawable = (unselectedDrawable == 0) ? normalDrawable : unselectedDrawable;
    }


    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Without an adapter the pager is stored, but no dots are built and no listener is added.
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            // lastPosition is cleared because refreshIndicators discards the old dot views it
            // pointed at.
            lastPosition = -1;
            refreshIndicators();

            // Removing before adding keeps a single registration when setViewPager is called again
            // with the same pager.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.addOnPageChangeListener(pageChangeListener);

            // Applies the selected width to the current dot, which refreshIndicators gave only the
            // selected drawable.
            pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    public DataSetObserver getDataSetObserver() {
        return dataObserver;
    }

    @SuppressWarnings("JavaDoc")
    @Deprecated
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener onPageChangeListener) {
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        // Remove-then-add keeps the given listener registered once on the pager.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With no adapter or no pages, the dots are left as they are and lastPosition is
            // unchanged.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }

            // The previous dot goes back to the unselected drawable and the plain indicatorWidth.
            if(lastPosition >= 0) {
                View currentIndicator = getChildAt(lastPosition);
                if(currentIndicator != null) {
                    currentIndicator.setBackgroundResource(unselectedDrawable);
                    LayoutParams params = (LinearLayout.LayoutParams) currentIndicator.getLayoutParams();
                    params.width = indicatorWidth;
                    currentIndicator.setLayoutParams(params);
                }
            }

            // Builds the list 0 to count-1 and reverses it, so position p becomes count - 1 - p;
            // with 4 pages, page 1 selects child 2.
            if(ResourceUtils.isRtlLayout()) {
                List<Integer> reversedPositions = new ArrayList<>();
                for (int index = 0; index < viewPager.getAdapter().getCount(); index++) {
                    reversedPositions.add(index);
                }

                Collections.reverse(reversedPositions);
                position = reversedPositions.get(position);
            }

            View selectedIndicator = getChildAt(position);
            if(selectedIndicator != null) {
                selectedIndicator.setBackgroundResource(normalDrawable);
                LayoutParams params = (LinearLayout.LayoutParams) selectedIndicator.getLayoutParams();
                // The selected dot gets its own width when one is set. All other dots use indicatorWidth.
                params.width = selectedWidth < 0 ? indicatorWidth : selectedWidth;
                selectedIndicator.setLayoutParams(params);
            }

            // Stores the child index, so the next call resets that same view without mapping
            // again.
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null) {
                return;
            }
            int newCount = viewPager.getAdapter().getCount();
            int currentCount = getChildCount();
            // Only a changed page count rebuilds the dots; content changes with the same count
            // keep the existing dots.
            if (newCount == currentCount) {// No change
                return;
            }
            lastPosition = -1;
            refreshIndicators();
            // Reselecting the current item restores the selected width, which was lost with the
            // rebuilt views.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    };


    private void refreshIndicators() {
        removeAllViews();
        // Old dots are removed before the count check, so an empty adapter leaves no dots at all.
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        if (ResourceUtils.isRtlLayout()) {
            // Uses the same RTL mapping as onPageSelected, so the child highlighted here matches
            // the one it selects afterwards.
            currentItem = count - 1 - currentItem;
        }
        int orientation = getOrientation();
        for (int i = 0; i < count; i++) {
            if (currentItem == i) {
                addIndicator(orientation, normalDrawable);
            } else {
                addIndicator(orientation, unselectedDrawable);
            }
        }
    }

    private void addIndicator(int orientation, int backgroundDrawableId) {
        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundDrawableId);
        // addView with a width and height creates LinearLayout params, which makes the cast below
        // valid.
        addView(indicator, indicatorWidth, indicatorHeight);
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Margins go on both sides along the layout axis, so neighbouring dots sit 2 * itemMargin
        // apart.
        if (orientation == HORIZONTAL) {
            lp.leftMargin = itemMargin;
            lp.rightMargin = itemMargin;
        } else {
            lp.topMargin = itemMargin;
            lp.bottomMargin = itemMargin;
        }
        indicator.setLayoutParams(lp);
    }

    public int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 +
        // 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
