/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served by any registry): a horizontal strip of
 * title tabs that follows a ViewPager, draws an indicator under the selected tab and can show a
 * badge on a tab. Only the members that the app calls; styled by the tl_* attributes of
 * res/values/attrs_outside.xml.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int STYLE_NORMAL = 0;
    private static final int STYLE_TRIANGLE = 1;
    private static final int STYLE_BLOCK = 2;
    private static final int BOLD_SELECT = 1;
    private static final int BOLD_BOTH = 2;

    private final LinearLayout tabsContainer;
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<TextView> badgeViews = new ArrayList<>();
    private ViewPager viewPager;
    private List<String> fixedTitles;
    private int currentTab;
    private float currentOffset;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trianglePath = new Path();
    private final GradientDrawable blockDrawable = new GradientDrawable();
    private final Rect indicatorRect = new Rect();

    private int indicatorStyle;
    private int indicatorColor;
    private float indicatorHeight;
    private float indicatorWidth;
    private float indicatorCornerRadius;
    private float indicatorMarginLeft;
    private float indicatorMarginTop;
    private float indicatorMarginRight;
    private float indicatorMarginBottom;
    private int indicatorGravity;
    private boolean indicatorWidthEqualTitle;
    private int underlineColor;
    private float underlineHeight;
    private int underlineGravity;
    private int dividerColor;
    private float dividerWidth;
    private float dividerPadding;
    private float textSize;
    private int textSelectColor;
    private int textUnselectColor;
    private int textBold;
    private boolean textAllCaps;
    private boolean tabSpaceEqual;
    private float tabWidth;
    private float tabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        indicatorStyle = a.getInt(R.styleable.SlidingTabLayout_tl_indicator_style, STYLE_NORMAL);
        indicatorColor = a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color,
                indicatorStyle == STYLE_BLOCK ? Color.parseColor("#4B6A87") : Color.WHITE);
        indicatorHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height,
                dp(indicatorStyle == STYLE_TRIANGLE ? 4 : indicatorStyle == STYLE_BLOCK ? -1 : 2));
        indicatorWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width,
                dp(indicatorStyle == STYLE_TRIANGLE ? 10 : -1));
        indicatorCornerRadius = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_corner_radius,
                dp(indicatorStyle == STYLE_BLOCK ? -1 : 0));
        indicatorMarginLeft = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_left, 0);
        indicatorMarginTop = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_top,
                dp(indicatorStyle == STYLE_BLOCK ? 7 : 0));
        indicatorMarginRight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_right, 0);
        indicatorMarginBottom = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_bottom,
                dp(indicatorStyle == STYLE_BLOCK ? 7 : 0));
        indicatorGravity = a.getInt(R.styleable.SlidingTabLayout_tl_indicator_gravity, Gravity.BOTTOM);
        indicatorWidthEqualTitle = a.getBoolean(R.styleable.SlidingTabLayout_tl_indicator_width_equal_title, false);
        underlineColor = a.getColor(R.styleable.SlidingTabLayout_tl_underline_color, Color.WHITE);
        underlineHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_underline_height, 0);
        underlineGravity = a.getInt(R.styleable.SlidingTabLayout_tl_underline_gravity, Gravity.BOTTOM);
        dividerColor = a.getColor(R.styleable.SlidingTabLayout_tl_divider_color, Color.WHITE);
        dividerWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_divider_width, 0);
        dividerPadding = a.getDimension(R.styleable.SlidingTabLayout_tl_divider_padding, dp(12));
        textSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.WHITE);
        textUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#AAFFFFFF"));
        textBold = a.getInt(R.styleable.SlidingTabLayout_tl_textBold, 0);
        textAllCaps = a.getBoolean(R.styleable.SlidingTabLayout_tl_textAllCaps, false);
        tabSpaceEqual = a.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        tabWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_width, dp(-1));
        tabPadding = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding,
                tabSpaceEqual || tabWidth > 0 ? 0 : dp(20));
        a.recycle();
    }

    /** Follows the pager; the titles are its adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        fixedTitles = null;
        attach(vp);
    }

    /** Gives the pager an adapter over the fragments and follows it, with these titles. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be null");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be empty");
        }
        final List<Fragment> pages = fragments;
        final String[] pageTitles = titles;
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles[position];
            }
        });
        fixedTitles = new ArrayList<>(Arrays.asList(titles));
        attach(vp);
    }

    private void attach(ViewPager vp) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the titles (the adapter's, when none were given). */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        titleViews.clear();
        badgeViews.clear();
        List<CharSequence> titles = new ArrayList<>();
        if (fixedTitles != null) {
            titles.addAll(fixedTitles);
        } else if (viewPager != null && viewPager.getAdapter() != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence t = adapter.getPageTitle(i);
                titles.add(t == null ? "" : t);
            }
        }
        for (int i = 0; i < titles.size(); i++) {
            addTab(i, titles.get(i));
        }
        if (viewPager != null) {
            currentTab = viewPager.getCurrentItem();
        }
        if (currentTab >= titles.size()) {
            currentTab = Math.max(0, titles.size() - 1);
        }
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        tab.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView badge = new TextView(getContext());
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setVisibility(GONE);
        tab.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null && viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                } else {
                    setCurrentTab(position);
                }
            }
        });
        LinearLayout.LayoutParams lp = tabSpaceEqual
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (tabWidth > 0) {
            lp = new LinearLayout.LayoutParams((int) tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        tabsContainer.addView(tab, position, lp);
        titleViews.add(titleView);
        badgeViews.add(badge);
    }

    private void updateTabStyles() {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView tv = titleViews.get(i);
            boolean selected = i == currentTab;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(selected ? textSelectColor : textUnselectColor);
            tv.setAllCaps(textAllCaps);
            boolean bold = textBold == BOLD_BOTH || (textBold == BOLD_SELECT && selected);
            tv.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        this.currentTab = currentTab;
        currentOffset = 0;
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab, smoothScroll);
        }
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    public TextView getTitleView(int tab) {
        return titleViews.get(tab);
    }

    /** Shows a badge on a tab in the given colour: the number when above 0, else a dot. */
    public void showMsg(int position, int num, int color) {
        if (position < 0 || position >= badgeViews.size()) {
            return;
        }
        TextView badge = badgeViews.get(position);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(9));
        badge.setBackground(bg);
        if (num > 0) {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setMinWidth((int) dp(16));
            badge.setMinHeight((int) dp(16));
            badge.setPadding((int) dp(3), 0, (int) dp(3), 0);
        } else {
            badge.setText("");
            badge.setMinWidth((int) dp(8));
            badge.setMinHeight((int) dp(8));
            badge.setPadding(0, 0, 0, 0);
        }
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < badgeViews.size()) {
            badgeViews.get(position).setVisibility(GONE);
        }
    }

    private void scrollToCurrentTab() {
        if (currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        int offset = (int) (currentOffset * tab.getWidth());
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void computeIndicator() {
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentTab < tabsContainer.getChildCount() - 1 && currentOffset > 0) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        if (indicatorWidthEqualTitle && currentTab < titleViews.size()) {
            Paint p = new Paint();
            p.setTextSize(textSize);
            float titleWidth = p.measureText(titleViews.get(currentTab).getText().toString());
            float inset = (right - left - titleWidth) / 2;
            left += inset;
            right -= inset;
        }
        if (indicatorWidth >= 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        }
        indicatorRect.set((int) (left + indicatorMarginLeft), 0, (int) (right - indicatorMarginRight), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0 || currentTab < 0 || currentTab >= count) {
            return;
        }
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        if (dividerWidth > 0) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerWidth);
            for (int i = 0; i < count - 1; i++) {
                float x = paddingLeft + tabsContainer.getChildAt(i).getRight();
                canvas.drawLine(x, dividerPadding, x, height - dividerPadding, paint);
            }
        }
        if (underlineHeight > 0) {
            paint.setColor(underlineColor);
            float top = underlineGravity == Gravity.BOTTOM ? height - underlineHeight : 0;
            canvas.drawRect(paddingLeft, top, paddingLeft + tabsContainer.getWidth(), top + underlineHeight, paint);
        }
        computeIndicator();
        int left = paddingLeft + indicatorRect.left;
        int right = paddingLeft + indicatorRect.right;
        if (indicatorStyle == STYLE_TRIANGLE) {
            if (indicatorHeight > 0) {
                paint.setColor(indicatorColor);
                trianglePath.reset();
                trianglePath.moveTo(left, height);
                trianglePath.lineTo((left + right) / 2f, height - indicatorHeight);
                trianglePath.lineTo(right, height);
                trianglePath.close();
                canvas.drawPath(trianglePath, paint);
            }
        } else if (indicatorStyle == STYLE_BLOCK) {
            float blockHeight = indicatorHeight < 0 ? height - indicatorMarginTop - indicatorMarginBottom : indicatorHeight;
            if (blockHeight > 0) {
                float radius = indicatorCornerRadius < 0 || indicatorCornerRadius > blockHeight / 2
                        ? blockHeight / 2 : indicatorCornerRadius;
                blockDrawable.setColor(indicatorColor);
                blockDrawable.setCornerRadius(radius);
                blockDrawable.setBounds(left, (int) indicatorMarginTop, right, (int) (indicatorMarginTop + blockHeight));
                blockDrawable.draw(canvas);
            }
        } else if (indicatorHeight > 0) {
            blockDrawable.setColor(indicatorColor);
            blockDrawable.setCornerRadius(indicatorCornerRadius);
            int top = indicatorGravity == Gravity.BOTTOM
                    ? (int) (height - indicatorHeight - indicatorMarginBottom) : (int) indicatorMarginTop;
            blockDrawable.setBounds(left, top, right, (int) (top + indicatorHeight));
            blockDrawable.draw(canvas);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
