package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * One setup task of an unlit room's level guide (its text comes from the layout). A done task is
 * shown selected and no longer takes clicks; an open one runs the task's action when tapped.
 */
public class GuideTaskItem extends AppCompatTextView {

    public GuideTaskItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTaskState(boolean done) {
        setSelected(done);
        setEnabled(!done);
    }

    public void setExecuteClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
