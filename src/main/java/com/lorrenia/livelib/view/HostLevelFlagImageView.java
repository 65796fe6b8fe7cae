package com.lorrenia.livelib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.quasato.user.model.AnchorLevelModel;

/**
 * A broadcaster's level badge: the level's icon, shown only while the broadcaster has levels
 * switched on.
 */
public class HostLevelFlagImageView extends AppCompatImageView {

    public HostLevelFlagImageView(Context context) {
        super(context);
    }

    public HostLevelFlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HostLevelFlagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the level's icon, or hides the badge when there is no open level. */
    public void setLiveLevelInfo(AnchorLevelModel level) {
        if (level == null || !level.isOpenAnchorLevel) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        GlideImageLoader.loadImage(this, level.levelIconUrl);
    }
}
