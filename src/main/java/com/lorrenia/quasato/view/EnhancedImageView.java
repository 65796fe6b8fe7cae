package com.lorrenia.quasato.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The cover image of recording rows.
 */
public class EnhancedImageView extends AppCompatImageView {

    public EnhancedImageView(Context context) {
        super(context);
    }

    public EnhancedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhancedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
