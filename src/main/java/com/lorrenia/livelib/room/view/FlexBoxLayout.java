/*
 * Lays out a list of text labels as chips that flow left to right, or right to left in Arabic
 * locale, and wrap onto new rows, with at most one chip selected. updateLabels rebuilds one
 * TextView per label and tags each with its position. A shared click listener toggles the
 * selection by restyling the children and reports the new index, or -1, to the ItemClickListener.
 * selectedIndex is shared by rebuilds, clicks and the getters. onMeasure estimates the row count
 * to size the height, and onLayout places each child using the same spacing values.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;

import java.util.ArrayList;
import java.util.List;

public class FlexBoxLayout extends ViewGroup {


    private String TAG = "FlexBoxLayout";
    /**
     * Horizontal gap between chips and vertical gap between rows, in pixels from the styled
     * attributes, each defaulting to 10 px.
     */
    private int leftAndRightSpace;
    private int rowSpace;
    private List<String> labels;
    private ItemClickListener itemClickListener;



    private List<String> selectedLabels = new ArrayList<>();
    private int selectedIndex = -1;

    public FlexBoxLayout(Context context) {
        this(context, null);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlexBoxLayout);
        leftAndRightSpace = ta.getDimensionPixelSize(R.styleable.FlexBoxLayout_leftAndRightSpace, 10);
        rowSpace = ta.getDimensionPixelSize(R.styleable.FlexBoxLayout_rowSpace, 10);
        ta.recycle();
    }

    /**
     * Rebuilds the chips while keeping the current selection index.
     */
    public void setLables(List<String> categorys) {
        updateLabels(categorys, selectedIndex);
    }

    public void setOnItemClickListener(ItemClickListener onItemSelectedListener) {
        this.itemClickListener = onItemSelectedListener;
    }

    /**
     * Rebuilds all chips from a copy of the given list and selects curIndex, or selects none when
     * curIndex is -1 or out of range. A null or empty list leaves no chips, though selectedIndex
     * still takes the value of curIndex.
     */
    public void updateLabels(List<String> categorys, int curIndex) {
        if (labels == null) {
            labels = new ArrayList<>();
        }

        removeAllViews();
        selectedIndex = curIndex;

        labels.clear();
        // Copying means later edits to the caller's list do not change the labels shown here; a
        // null list leaves labels null.
        labels = categorys == null ? null : new ArrayList<>(categorys);


        if (labels == null || labels.size() <= 0)
            return;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < labels.size(); i++) {
            String lable = labels.get(i);
            TextView tv = (TextView) inflater.inflate(R.layout.live_category_item_lable, null);
            tv.setText(lable);
            // The tag carries the label's position, and the click listener reads it back. The
            // listener relies on child i being label i, which holds because chips are added in
            // list order.
            tv.setTag(i);

            if (selectedIndex == i) {
                tv.setBackgroundResource(R.drawable.live_tags_icon_bg_select);
                tv.setTypeface(null, Typeface.BOLD);
            } else {
                tv.setBackgroundResource(R.drawable.live_tags_icon_bg);
                tv.setTypeface(null, Typeface.NORMAL);
            }

            tv.setOnClickListener(clickListener);
            addView(tv);
        }
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Tapping an unselected chip selects it and restyles every chip; tapping the
                // selected chip clears it and sets the index to -1.
                int index = (int) v.getTag();

                if (index != selectedIndex) {
                    selectedIndex = index;

                    for (int i = 0; i < labels.size(); i++) {
                        if (i == index) {
                            getChildAt(i).setBackgroundResource(R.drawable.live_tags_icon_bg_select);
                            ((TextView) getChildAt(i)).setTypeface(null, Typeface.BOLD);
                        } else {
                            getChildAt(i).setBackgroundResource(R.drawable.live_tags_icon_bg);
                            ((TextView) getChildAt(i)).setTypeface(null, Typeface.NORMAL);
                        }
                    }
                }else{
                    getChildAt(selectedIndex).setBackgroundResource(R.drawable.live_tags_icon_bg);
                    ((TextView) getChildAt(selectedIndex)).setTypeface(null, Typeface.NORMAL);
                    selectedIndex=-1;
                }

                // The listener receives the index after the change, so -1 means nothing is
                // selected. Any exception above is printed, and in that case the listener is not
                // told.
                if(itemClickListener!=null){
                    itemClickListener.onItemSelected(selectedIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public List<String> getSelectedLables() {
        return selectedLabels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure the width and height of each child
        int widthSize = 0;
        int heightSize = 0;

        // Children are measured first so that their measured widths can feed the row count below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightPixel = MeasureSpec.getSize(heightMeasureSpec);
        // The width always takes the size from the spec, whatever the spec's mode.
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // now measure self
        // if the heightModel is EXACTLY, just set the height size
        if (heightModel == MeasureSpec.EXACTLY) {
            heightSize = heightPixel;
        } else {
            int childCount = getChildCount();

            if (childCount <= 0) {
                heightSize = 0;
            } else {
                // calculate the lines with the remain width
                int lines = 1;

                int avaliableWidth = widthSize;
                for (int i = 0; i < childCount; i++) {
                    View childView = getChildAt(i);
                    int childWidth = childView.getMeasuredWidth();

                    // the child fits on this line: consume its width
                    if (avaliableWidth >= childWidth) {
                        avaliableWidth -= childWidth;
                    } else {
                        // or add a new line
                        lines++;
                        avaliableWidth = widthSize - childWidth;
                    }
                    // every view minus leftAndRightSpace after add it
                    avaliableWidth -= leftAndRightSpace;
                }

                // Every row is taken to be as tall as the first child; with height 40 and rowSpace
                // 10, two rows give 2 * 40 + 10 = 90.
                int childHeight = getChildAt(0).getMeasuredHeight();

                heightSize = lines * childHeight + (lines - 1) * rowSpace;

            }

        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        int line = 0;

        if (ResourceUtils.isArabicLocale()) {
            // right
            childLeft = getMeasuredWidth();
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);

                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();

                int childBottom = (rowSpace + childHeight) * line + childHeight;

                // Wraps when the remaining room is smaller than the chip plus spacing. With width
                // 300 and chips 100 wide, the right edges fall at 300 and then 190. After that
                // only 80 is left, so the third chip starts row 1 at the right edge.
                if (childLeft < childWidth + leftAndRightSpace) {
                    line++;

                    childLeft = getMeasuredWidth();

                    childBottom = (rowSpace + childHeight) * line + childHeight;
                }

                childView.layout(childLeft - childWidth, childBottom - childHeight, childLeft, childBottom);

                childLeft -= childWidth + leftAndRightSpace;
            }

        } else {
            // left
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);

                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // The cursor moves to the child's right edge before the test. A row wraps when
                // that edge passes the layout's width minus the spacing.
                childLeft += childWidth;
                // Row line ends at line times (rowSpace + height) plus one height, so row 1 with
                // height 40 and rowSpace 10 spans 50 to 90.
                int childBottom = (rowSpace + childHeight) * line + childHeight;
                // With width 300, spacing 10 and chips 100 wide, the right edges reach 100 and
                // then 210. The next one would reach 320, which passes 290, so the third chip
                // moves to row 1 at 0 to 100.
                if (childLeft > (r - l) - leftAndRightSpace) {
                    line++;

                    childLeft = childWidth;

                    childBottom = (rowSpace + childHeight) * line + childHeight;
                }

                childView.layout(childLeft - childWidth, childBottom - childHeight, childLeft, childBottom);

                childLeft += leftAndRightSpace;
            }

        }
    }


    /**
     * Returns the text of the selected chip, or an empty string when no valid selection exists.
     */
    public String getCategoryText() {
        if(labels != null && !labels.isEmpty() && selectedIndex >= 0 && selectedIndex < labels.size()){
            return labels.get(selectedIndex);
        }else {
            return "";
        }
    }
    public interface ItemClickListener{
        void onItemSelected(int selectIndex);
    }

    /**
     * Returns the current selection, or -1 when none; LiveCategoryView maps this index back into
     * its category list.
     */
    public int getIndex() {
        return selectedIndex;
    }
}
