package com.lorrenia.livelib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.livelib.R;

/**
 * The noble badge beside a user's level: shown only for a user with a noble label id, hidden
 * otherwise. The id is kept as the view's description.
 */
public class NobleLabelView extends AppCompatImageView {

    public NobleLabelView(Context context) {
        this(context, null);
    }

    public NobleLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NobleLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.GONE);
    }

    public void setLabelId(String labelId) {
        if (TextUtils.isEmpty(labelId)) {
            setImageDrawable(null);
            setContentDescription(null);
            setVisibility(View.GONE);
        } else {
            setImageResource(R.drawable.live_noble_label);
            setContentDescription(labelId);
            setVisibility(View.VISIBLE);
        }
    }
}
