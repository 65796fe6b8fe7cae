/*
 * Stand-in for FlexboxLayout (the served version 3.0.0 is built on AndroidX and its layout manager does not fit the support library RecyclerView of this app): a ViewGroup that lays its children out in rows, going on to a new row when one is full\n * (attributes flexWrap, justifyContent, alignItems of res/values/attrs_outside.xml).
 */
package com.google.android.flexbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayout extends ViewGroup {
    private int flexWrap = FlexWrap.NOWRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems = AlignItems.FLEX_START;

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlexboxLayout, defStyleAttr, 0);
        flexWrap = a.getInt(R.styleable.FlexboxLayout_flexWrap, FlexWrap.NOWRAP);
        justifyContent = a.getInt(R.styleable.FlexboxLayout_justifyContent, JustifyContent.FLEX_START);
        alignItems = a.getInt(R.styleable.FlexboxLayout_alignItems, AlignItems.FLEX_START);
        a.recycle();
    }

    private List<View> visibleChildren() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                views.add(getChildAt(i));
            }
        }
        return views;
    }

    private static int outerWidth(View v) {
        MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
        return v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int outerHeight(View v) {
        MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
        return v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        List<View> views = visibleChildren();
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            available = Integer.MAX_VALUE / 2;
        }
        int[] widths = new int[views.size()];
        for (int i = 0; i < views.size(); i++) {
            measureChildWithMargins(views.get(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
            widths[i] = outerWidth(views.get(i));
        }
        int contentWidth = 0;
        int contentHeight = 0;
        for (int[] line : FlexLines.breakLines(widths, available, flexWrap != FlexWrap.NOWRAP)) {
            int lineWidth = 0;
            int lineHeight = 0;
            for (int index : line) {
                lineWidth += widths[index];
                lineHeight = Math.max(lineHeight, outerHeight(views.get(index)));
            }
            contentWidth = Math.max(contentWidth, lineWidth);
            contentHeight += lineHeight;
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<View> views = visibleChildren();
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int[] widths = new int[views.size()];
        for (int i = 0; i < views.size(); i++) {
            widths[i] = outerWidth(views.get(i));
        }
        int top = getPaddingTop();
        for (int[] line : FlexLines.breakLines(widths, available, flexWrap != FlexWrap.NOWRAP)) {
            int[] lineWidths = new int[line.length];
            int lineHeight = 0;
            for (int i = 0; i < line.length; i++) {
                lineWidths[i] = widths[line[i]];
                lineHeight = Math.max(lineHeight, outerHeight(views.get(line[i])));
            }
            int[] lefts = FlexLines.placeLine(lineWidths, getPaddingLeft(), available, justifyContent);
            for (int i = 0; i < line.length; i++) {
                View v = views.get(line[i]);
                MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
                int childTop = FlexLines.alignTop(top, lineHeight, outerHeight(v), alignItems) + lp.topMargin;
                int childLeft = lefts[i] + lp.leftMargin;
                v.layout(childLeft, childTop, childLeft + v.getMeasuredWidth(), childTop + v.getMeasuredHeight());
            }
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
