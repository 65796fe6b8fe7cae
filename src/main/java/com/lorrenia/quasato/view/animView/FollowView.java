package com.lorrenia.quasato.view.animView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lorrenia.quasato.R;

/**
 * The follow button of a user row: reads "Follow" until the user is followed, then "Following".
 */
public class FollowView extends AppCompatTextView {

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setFollow(false);
    }

    public void setFollow(boolean follow) {
        setSelected(follow);
        setText(follow ? R.string.following_new : R.string.follow_new);
    }
}
