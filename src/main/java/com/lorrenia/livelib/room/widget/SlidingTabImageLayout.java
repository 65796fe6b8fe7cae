/*
 * Horizontally scrolling tab strip in which each tab shows an image loaded from a URL, kept in
 * step with a ViewPager. setImageLists or setViewPager rebuilds the tabs; a tab click moves the
 * pager, and the pager's scroll callback stores currentTab and positionOffset, which
 * scrollToCurrentTab uses to centre the current tab and onDraw uses, through updateIndicatorRect,
 * to place the indicator. Dividers, an underline and an indicator in one of three styles are drawn
 * on top, styled from the SlidingTabLayout attribute set. The selected tab is marked by a
 * background on its image. Tab clicks call viewPager directly, so setViewPager must run before the
 * user can tap a tab.
 */
package com.lorrenia.livelib.room.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.tablayout.R;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.glidesdk.GlideImageLoader;

import java.util.ArrayList;

public class SlidingTabImageLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Set only by setViewPager; the tab click handler uses it with no null check.
     */
    private ViewPager viewPager;

    /**
     * One tab per entry; null or empty gives zero tabs.
     */
    private ArrayList<String> imageUrls;

    private LinearLayout tabContainer;

    /**
     * Number of tabs built by the last updateTabs; the draw, scroll and selection loops index
     * tabContainer's children up to this count.
     */
    private int tabCount;

    /**
     * 用于绘制显示器
     */
    private Rect indicatorRect = new Rect();
    /**
     * 用于实现滚动居中
     */
    private Rect tabRect = new Rect();

    private GradientDrawable indicatorDrawable = new GradientDrawable();

    private Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path trianglePath = new Path();

    /**
     * 1 draws a triangle, 2 a rounded block spanning the height between the margins, and any other
     * value a rectangle placed by indicatorGravity; the style also picks several attribute
     * defaults in initAttributes.
     */
    private int indicatorStyle = 0;

    /**
     * Page index and fraction toward the next page as last reported by onPageScrolled, or restored
     * from saved state; together they place the indicator between two tabs.
     */
    private int currentTab;
    private float positionOffset;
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

    private boolean smoothScroll;

    private OnTabSelectListener tabSelectListener;

    /**
     * Last position passed to scrollTo, so a repeat of the same target is skipped.
     */
    private int lastScrollX;

    private int fixedHeightValue;

    /**
     * Inset of the indicator from each tab edge when style 0 and indicatorWidthEqualTitle apply;
     * kept between calls and blended toward the next tab's inset.
     */
    private float textInset;

    private Context context;

    public SlidingTabImageLayout(Context context) {
        this(context, null);
    }

    public SlidingTabImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SlidingTabImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);//设置滚动视图是否可以伸缩其内容以填充视口
        setWillNotDraw(false);//重写onDraw方法,需要调用这个方法清除flag
        setClipChildren(false);//子view超出当前控件范围时也会绘制
        setClipToPadding(false);//允许子view绘制到padding区域

        this.context = context;

        tabContainer = new LinearLayout(context);
        addView(tabContainer);

        initAttributes(context,attrs);

        // Reads the raw layout_height string: "-1" and "-2" are the values of MATCH_PARENT and
        // WRAP_CONTENT, so only an explicit size is resolved to pixels.
        String height = attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res/android","layout_height");
        if(height != null && !height.equals("-1") && !height.equals("-2")){
            int[] systemAttrs = {android.R.attr.layout_height};
            TypedArray a = context.obtainStyledAttributes(attrs,systemAttrs);
            fixedHeightValue = a.getDimensionPixelSize(0,ViewGroup.LayoutParams.WRAP_CONTENT);
            a.recycle();
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);

        indicatorStyle = a.getInt(R.styleable.SlidingTabLayout_tl_indicator_style, 0);
        indicatorColor = a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor(indicatorStyle==2?"#4B6A87":"#ffffff"));
        // Defaults: 4dp for style 1, 2dp for style 0, and a negative value for style 2, which
        // onDraw replaces with the view height minus the top and bottom margins.
        indicatorHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height,
                dp2px(indicatorStyle == 1 ? 4 :
                        (indicatorStyle == 2 ? -1 : 2)));

        // A negative width, the default for every style but 1, makes the indicator follow the tab
        // edges; style 1 defaults to a fixed 10dp centred on the tab.
        indicatorWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width,
                dp2px(indicatorStyle == 1 ? 10 : -1));
        // Style 2 defaults to a negative radius, which onDraw clamps to half the indicator height.
        indicatorCornerRadius = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_corner_radius,
                dp2px(indicatorStyle == 2 ? -1 : 0));
        indicatorMarginLeft = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_left, dp2px(0));
        indicatorMarginTop = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_top, dp2px(indicatorStyle == 2 ? 7 : 0));
        indicatorMarginRight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_right, dp2px(0));
        indicatorMarginBottom = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_bottom, dp2px(indicatorStyle == 2 ? 7 : 0));
        // 80 is Gravity.BOTTOM; onDraw treats any other value as top.
        indicatorGravity = a.getInt(R.styleable.SlidingTabLayout_tl_indicator_gravity, 80);
        indicatorWidthEqualTitle = a.getBoolean(R.styleable.SlidingTabLayout_tl_indicator_width_equal_title, false);

        underlineColor = a.getColor(R.styleable.SlidingTabLayout_tl_underline_color, Color.parseColor("#ffffff"));
        underlineHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_underline_height, dp2px(0));
        underlineGravity = a.getInt(R.styleable.SlidingTabLayout_tl_underline_gravity, 80);

        dividerColor = a.getColor(R.styleable.SlidingTabLayout_tl_divider_color, Color.parseColor("#ffffff"));
        dividerWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_divider_width, dp2px(0));
        dividerPadding = a.getDimension(R.styleable.SlidingTabLayout_tl_divider_padding, dp2px(12));

        textSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, sp2px(14));
        textSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#ffffff"));
        textUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#AAffffff"));
        textBold = a.getInt(R.styleable.SlidingTabLayout_tl_textBold, 0);
        textAllCaps = a.getBoolean(R.styleable.SlidingTabLayout_tl_textAllCaps, false);

        tabSpaceEqual = a.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        tabWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_width, dp2px(-1));
        // Defaults to 0 when tabs share space equally or have a fixed positive width, otherwise
        // 20dp; it is stored and returned by getTabPadding.
        tabPadding = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, (tabSpaceEqual||tabWidth>0)?dp2px(0):dp2px(20));

        a.recycle();
    }

    /**
     * 关联ViewPager
     * @param vp ViewPager
     */

    public void setViewPager(ViewPager vp){
        // A pager with no adapter is rejected with IllegalStateException just like a null one.
        if(vp==null||vp.getAdapter()==null)
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");

        this.viewPager = vp;

        // Removing before adding keeps this view registered once when setViewPager is called again
        // with the same pager.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);

        // Tabs are built from imageUrls, not from the adapter, so the tab count is
        // imageUrls.size().
        updateTabs();

    }

    public void setImageLists(ArrayList<String> imageUrls){
        this.imageUrls = imageUrls;

        updateTabs();
    }

    public void updateTabs(){
        if (getContext() == null){
            return;
        }
        // Every call drops all tabs and rebuilds them, reloading every image.
        tabContainer.removeAllViews();;
        tabCount = 0;

        // With no URLs, tabCount stays 0 and scrollToCurrentTab, onDraw and updateTabSelection do
        // nothing.
        if(imageUrls==null||imageUrls.isEmpty())
            return;

        tabCount = imageUrls.size();
        for(int i=0; i<tabCount;i++){
            View tabView = View.inflate(context, com.lorrenia.livelib.R.layout.sliding_image_tab_layout,null);

            ImageView image = (ImageView) tabView.findViewById(com.lorrenia.livelib.R.id.image_tab);

            // Uses the application context and shows the icon_level_unknown drawable both as
            // placeholder and on error, at a requested size of 100 by 100.
            GlideImageLoader.with(getContext().getApplicationContext()).load(imageUrls.get(i))
                    .override(100,100)
                    .placeholder(com.lorrenia.livelib.R.drawable.icon_level_unknown)
                    .error(com.lorrenia.livelib.R.drawable.icon_level_unknown)
                    .dontAnimate()
                    .into(image);

            addTab(i, tabView);
        }

        // Highlights the first tab whatever page the pager is on.
        updateTabSelection(0);
    }

    private void addTab(final int position, View tabView){
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read from the container at click time; the outer position
                // parameter, shadowed here, is only used to insert the tab.
                int position = tabContainer.indexOfChild(v);
                if(position != -1) {
                    if(viewPager.getCurrentItem() != position) {
                        // smoothScroll true calls setCurrentItem with false, switching without
                        // animation; false uses the animated default.
                        if(smoothScroll){
                            viewPager.setCurrentItem(position, false);
                        }else{
                            viewPager.setCurrentItem(position);
                        }

                        // onTabSelect fires for a different page, onTabReselect for a tap on the
                        // page already shown; a view no longer in the container gets -1 and fires
                        // nothing.
                        if(tabSelectListener != null)
                            tabSelectListener.onTabSelect(position);

                    }else {
                        if(tabSelectListener != null)
                            tabSelectListener.onTabReselect(position);
                    }
                }
            }
        });

        /**每一个Tab的布局参数*/
        LinearLayout.LayoutParams lp_tab = tabSpaceEqual?new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f):new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Equal spacing gives each tab weight 1 and zero width; a positive tabWidth replaces
        // either choice with that fixed width.
        if(tabWidth>0){
            lp_tab = new LinearLayout.LayoutParams((int) tabWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        tabContainer.addView(tabView,position,lp_tab);

    }


    /**--------------PageListener------------------------------------------------------------------------------*/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        this.positionOffset = positionOffset;

        // The strip is scrolled and redrawn on every scroll callback so the indicator follows the
        // drag.
        scrollToCurrentTab();

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight background changes only here, once a page is selected, not while
        // scrolling.
        updateTabSelection(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 在 {@link #onPageScrolled(int, float, int)} 和状态恢复时调用，滑动过程中会被持续调用，
     * 将当前Tab滚动到居中位置
     */
    private void scrollToCurrentTab(){
        if(tabCount<=0)
            return;

        // Example: current tab left 600, width 120 and offset 0.5 give an offset of 60 and a
        // target of 660.
        int offset = (int) (positionOffset*tabContainer.getChildAt(currentTab).getWidth());
        int newScrollX = tabContainer.getChildAt(currentTab).getLeft()+offset;

        // The first tab with no offset stays at scroll 0. Otherwise the interpolated tab is
        // centred: continuing the example with view width 720 and no padding, 660 - 360 = 300,
        // plus half of a 120-wide tabRect gives 360.
        if(currentTab > 0 || offset > 0){
            newScrollX -= getWidth()/2 - getPaddingLeft();
            updateIndicatorRect();
            newScrollX += (tabRect.right - tabRect.left) / 2;
        }

        if(newScrollX != lastScrollX){
            lastScrollX = newScrollX;

            scrollTo(newScrollX, 0);
        }
    }

    private void updateTabSelection(int position){
        LogUtils2.logDebug("","LiveLevelBean updateTabSelection position->"+position);
        for(int i=0;i<tabCount; i++){
            View tabView = tabContainer.getChildAt(i);
            // Only the tab at position gets the highlight background; resource 0 clears it on the
            // rest, and a position outside 0 to tabCount - 1 clears all of them.
            final boolean isSelect = i==position;

            ImageView image = (ImageView) tabView.findViewById(com.lorrenia.livelib.R.id.image_tab);

            if (image != null) {
                image
                        .setBackgroundResource(isSelect ? com.lorrenia.livelib.R.drawable.live_broadcaster_level_upgrade_tabbg_item : 0);
            }
        }
    }

    /**
     * 对当前 {@link #indicatorRect} 进行修改
     */
    private void updateIndicatorRect(){
        View currentTabView = tabContainer.getChildAt(currentTab);
        float left = currentTabView.getLeft();
        float right = currentTabView.getRight();

        /** 计算指示器相对Tab两侧的内缩距离 */
        if(indicatorStyle==0 && indicatorWidthEqualTitle){
            ImageView view = (ImageView) currentTabView.findViewById(com.lorrenia.livelib.R.id.image_tab);
            // The inset is half the gap between the tab's laid-out width and its measured width.
            float textWidth = currentTabView.getMeasuredWidth();
            textInset = (right - left - textWidth) / 2;
        }

        // Example of the interpolation: tab from 0 to 100, next tab from 100 to 250 and offset 0.4
        // give left 40 and right 160.
        if(currentTab<(tabCount-1)){  /** 若不是最后Tab */
            View nextTabView = tabContainer.getChildAt(currentTab+1);
            float nextTabLeft = nextTabView.getLeft();
            float nextTabRight = nextTabView.getRight();

            /** 按滑动偏移量向下一个Tab的左右位置插值 */
            left = left + positionOffset*(nextTabLeft-left);
            right = right + positionOffset*(nextTabRight-right);

            if(indicatorStyle == 0 && indicatorWidthEqualTitle ){
                /*--同理*/
                ImageView nextTextView = (ImageView) nextTabView.findViewById(com.lorrenia.livelib.R.id.image_tab);
                float nextTextWidth = nextTabView.getMeasuredWidth();
                float nextTextInset = (nextTabRight - nextTabLeft - nextTextWidth) / 2;
                textInset = textInset + positionOffset*(nextTextInset-textInset);
            }
        }

        indicatorRect.left = (int) left;
        indicatorRect.right = (int) right;
        if(indicatorStyle==0 && indicatorWidthEqualTitle ){
            indicatorRect.left = (int) (left + textInset - 1);
            indicatorRect.right = (int) (right - textInset - 1);
        }

        // The interpolated tab edges without inset; scrollToCurrentTab uses this width for
        // centring.
        tabRect.left = (int) left;
        tabRect.right = (int) right;

        // The indicator is centred on the current tab and moves by positionOffset times half of
        // each of the two tab widths. Example: tab left 0 and width 100 with indicatorWidth 20
        // gives left 40; next width 140 and offset 0.5 add 60, giving left 100 and right 120.
        if(!(indicatorWidth<0)){
            /* indicatorWidth大于0时会忽略 {indicatorWidthEqualTitle}*/
            float indicatorLeft = currentTabView.getLeft() + (currentTabView.getWidth() - indicatorWidth)/2;
            if(currentTab<tabCount-1){
                View nextTab = tabContainer.getChildAt(currentTab+1);
                indicatorLeft = indicatorLeft + positionOffset*(currentTabView.getWidth()/2+nextTab.getWidth()/2);
            }

            indicatorRect.left = (int) indicatorLeft;
            indicatorRect.right = (int) (indicatorRect.left + indicatorWidth);

        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn in the layout editor or with no tabs.
        if(isInEditMode()||tabCount<=0)
            return;

        int height = getHeight();
        int paddingLeft = getPaddingLeft();

        /**   DIVIDER  */
        if(dividerWidth>0){
            dividerPaint.setStrokeWidth(dividerWidth);
            dividerPaint.setColor(dividerColor);

            // One line after every tab but the last, at the tab's right edge plus left padding,
            // inset from top and bottom by dividerPadding.
            for(int i=0;i<tabCount-1;i++){
                View tab = tabContainer.getChildAt(i);
                canvas.drawLine(paddingLeft+tab.getRight(),dividerPadding,paddingLeft+tab.getRight(),height-dividerPadding,dividerPaint);
            }
        }

        /**   UNDERLINE  */
        if(underlineHeight > 0){
            underlinePaint.setColor(underlineColor);
            // Spans the whole tab container at the bottom edge for 80, at the top for any other
            // gravity.
            if(underlineGravity == 80){
                canvas.drawRect(paddingLeft,height-underlineHeight,paddingLeft+tabContainer.getWidth(),height,underlinePaint);
            }else {
                canvas.drawRect(paddingLeft,0,paddingLeft+tabContainer.getWidth(),underlineHeight,underlinePaint);
            }
        }

        /**   INDICATOR  */

        updateIndicatorRect();

        if(indicatorStyle==1){
            if(indicatorHeight>0){
                trianglePaint.setColor(indicatorColor);
                trianglePath.reset();

                // Base along the bottom edge from the indicator's left to its right, apex centred
                // indicatorHeight above the bottom.
                trianglePath.moveTo(indicatorRect.left+paddingLeft,height);
                trianglePath.lineTo(paddingLeft+indicatorRect.left/2+indicatorRect.right/2,height-indicatorHeight);
                trianglePath.lineTo(paddingLeft+indicatorRect.right,height);
                trianglePath.close();
                canvas.drawPath(trianglePath,trianglePaint);
            }
        }else if(indicatorStyle==2){
            // A negative height is resolved on the first draw and written back to the field, so a
            // later change in view height does not update it.
            if(indicatorHeight<0){
                indicatorHeight = height - indicatorMarginTop - indicatorMarginBottom;
            }
            if(indicatorHeight>0){
                // Clamped to half the height, so height 30 allows at most 15; the clamped value
                // also stays in the field.
                if(indicatorCornerRadius <0||indicatorCornerRadius>indicatorHeight/2){
                    indicatorCornerRadius = indicatorHeight/2;
                }
                indicatorDrawable.setColor(indicatorColor);
                indicatorDrawable.setBounds((int)indicatorMarginLeft+paddingLeft+indicatorRect.left,
                        (int)indicatorMarginTop,
                        (int)(indicatorRect.right+paddingLeft-indicatorMarginRight),
                        (int)(indicatorMarginTop + indicatorHeight));
                indicatorDrawable.setCornerRadius(indicatorCornerRadius);
                indicatorDrawable.draw(canvas);
            }

        }else {
            if(indicatorHeight>0){
                indicatorDrawable.setColor(indicatorColor);
                // Bottom placement for 80 sits above indicatorMarginBottom; anything else is
                // placed from indicatorMarginTop down.
                if(indicatorGravity==80){
                    indicatorDrawable.setBounds((int) indicatorMarginLeft +paddingLeft + indicatorRect.left,
                            height-(int) indicatorHeight-(int) indicatorMarginBottom,
                            indicatorRect.right+paddingLeft-(int) indicatorMarginRight,
                            height-(int) indicatorMarginBottom);
                }else{
                    indicatorDrawable.setBounds((int)indicatorMarginLeft + paddingLeft +indicatorRect.left,
                            (int)indicatorMarginTop,
                            indicatorRect.right+paddingLeft-(int)indicatorMarginRight,
                            (int)indicatorHeight+(int)indicatorMarginTop);
                }
                indicatorDrawable.setCornerRadius(indicatorCornerRadius);
                indicatorDrawable.draw(canvas);
            }
        }

    }

    public float getTabPadding() {
        return tabPadding;
    }

    public float getDividerPadding() {
        return dividerPadding;
    }

    public float getTextsize() {
        return textSize;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * 保存/恢复当前选中的Tab
     */

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent's state in a Bundle with currentTab; onRestoreInstanceState expects
        // this same shape.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState",super.onSaveInstanceState());
        bundle.putInt("mCurrentTab",currentTab);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle){
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab", 0);
            state = bundle.getParcelable("instanceState");
            // Tab 0 needs no restore, and with no tabs built yet the index is only stored for the
            // next scroll callback.
            if(currentTab!=0 && tabContainer.getChildCount()>0){
                updateTabSelection(currentTab);
                scrollToCurrentTab();
            }
        }
        // The parent receives its own saved state from inside the Bundle, not the Bundle itself.
        super.onRestoreInstanceState(state);
    }

    protected int dp2px(float dp){
        // Uses the context field, which the constructor sets before initAttributes calls this.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2dp at density 2.75 gives 6. Negative values round to a
        // negative result at any density, so the "unset" checks still hold.
        return Math.round(dp*scale);
    }
    protected int sp2px(float sp){
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 and truncates, rounding positive values: 14sp at scaledDensity 2.75 gives 38.5
        // + 0.5, which truncates to 39.
        return (int) (sp*scale+0.5f);
    }

}
