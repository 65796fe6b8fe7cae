/*
 * Shows zero to four dots in a row by hiding the dots at the end, so the first count dots stay in
 * view. The four dot views must already be set by CountDownDotView_ViewBinding before setDotCount
 * is called.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorrenia.quasato.R;

/**
 * 倒数点
 */
public class CountDownDotView extends LinearLayout {

    private View[] dots;
    @BindView(R.id.dot01)
    View dot01;
    @BindView(R.id.dot02)
    View dot02;
    @BindView(R.id.dot03)
    View dot03;
    @BindView(R.id.dot04)
    View dot04;

    //设置显示的点的个数，范围为 0 到 4
    public void setDotCount(int count) {
        // A count outside zero to four is ignored, and the dots stay as they were.
        if (count < 0 || count > 4) return;
        if (dots == null) {
            dots = new View[]{dot01, dot02, dot03, dot04};
        }

        for (int i = 0; i < 4; i++) {
            dots[i].setVisibility(View.VISIBLE);//先全部设置为可见
        }

        // The dots are hidden from the end. For example, count 1 gives comparator 3, which hides
        // indices 3, 2 and 1 and leaves dot01 visible.
        int comparator = 4 - count;
        for (int i = 0; i < comparator; i++) {
            // INVISIBLE keeps each hidden dot's space, so the visible dots do not shift.
            dots[4 - i - 1].setVisibility(View.INVISIBLE);
        }

    }

    protected CountDownDotView() {
        super(null);
    }
}
