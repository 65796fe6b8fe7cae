package com.lorrenia.quasato.recommendnotification;

import com.lorrenia.quasato.R;

/**
 * Recommendation notification colours for the dark notification theme.
 */
public final class DarkRecommendStyle extends RecommendStyle {

    @Override
    public int getTitleColor() {
        return R.color.recommend_title_dark;
    }

    @Override
    public int getContentColor() {
        return R.color.recommend_content_dark;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.recommend_background_dark;
    }
}
