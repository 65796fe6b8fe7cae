package com.lorrenia.quasato.recommendnotification;

import com.lorrenia.quasato.R;

/**
 * Recommendation notification colours for the light notification theme.
 */
public final class LightRecommendStyle extends RecommendStyle {

    @Override
    public int getTitleColor() {
        return R.color.recommend_title_light;
    }

    @Override
    public int getContentColor() {
        return R.color.recommend_content_light;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.recommend_background_light;
    }
}
