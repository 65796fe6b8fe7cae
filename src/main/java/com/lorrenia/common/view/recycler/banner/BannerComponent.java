package com.lorrenia.common.view.recycler.banner;

/**
 * Holds the model of a banner row; the model factory keys it by id.
 */
public final class BannerComponent {

    private BannerComponent() {
    }

    public static class BannerModel {
        public String id;
    }
}
