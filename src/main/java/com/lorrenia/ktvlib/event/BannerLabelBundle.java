/*
 * Groups a banner entity, a label entity and a language bean into one object so the three can be
 * passed together. The fields are public and not final.
 */
package com.lorrenia.ktvlib.event;

import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;

public class BannerLabelBundle {
    public BannerEntity banners;
    public LabelEntity labels;
    public LabelKTVLanguageBean language;

    /**
     * Stores the three arguments as given, with no null checks.
     */
    public BannerLabelBundle(BannerEntity b, LabelEntity l, LabelKTVLanguageBean lang) {
        banners = b;
        labels = l;
        language = lang;
    }

}
