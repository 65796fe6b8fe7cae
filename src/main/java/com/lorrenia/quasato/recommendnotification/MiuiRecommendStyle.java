package com.lorrenia.quasato.recommendnotification;

import com.lorrenia.quasato.R;

/**
 * Recommendation notification colours for the miui notification theme.
 */
public final class MiuiRecommendStyle extends RecommendStyle {

    @Override
    public int getTitleColor() {
        return R.color.recommend_title_miui;
    }

    @Override
    public int getContentColor() {
        return R.color.recommend_content_miui;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.recommend_background_miui;
    }
}
