package com.lorrenia.quasato.general.view.hashtag;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose hashtag and mention tags (the TagSpans that {@link HashTagUtils} builds) can be
 * tapped: a tapped tag opens the tag's page or the user's profile. It shows no highlight of its own
 * around a pressed tag, since the tag draws its pressed state itself.
 */
public class HashTagView extends AppCompatTextView {

    public HashTagView(Context context) {
        this(context, null);
    }

    public HashTagView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HashTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(TagMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }
}
