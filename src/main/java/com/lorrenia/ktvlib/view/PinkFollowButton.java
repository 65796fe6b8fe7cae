package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.ktvlib.R;

/**
 * The follow button of the party star lists: "FOLLOW" while the user is not followed (status 0),
 * "FOLLOWING" and selected once followed (status 1).
 */
public class PinkFollowButton extends BaseFollowButton {

    public PinkFollowButton(Context context) {
        super(context);
    }

    public PinkFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFollow(int status) {
        setSelected(status == 1);
        setText(status == 1 ? R.string.FOLLOWING : R.string.FOLLOW);
    }
}
