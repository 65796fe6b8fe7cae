/*
 * Converts one LibraryBean section into the entity type its section needs. Most converters put the
 * bean's list reference into a new entity, so the entity and the bean share one list. The song and
 * record converters also copy the callback. The live/KTV converter instead builds each item again
 * as a LibraryKTVBean or LibraryLiveBean, based on the item's value, and drops items whose value
 * is null or not listed. LibraryListMapper chooses which converter to call from the bean's
 * container type.
 */
package com.lorrenia.quasato.sing.library;

import com.lorrenia.quasato.bean.LibraryKTVBean;
import com.lorrenia.quasato.bean.LibraryLiveBean;
import com.lorrenia.quasato.general.bean.LiveKtvBean;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.entity.LiveKTVLabelEntity;
import com.lorrenia.quasato.sing.bean.LibraryBean;
import com.lorrenia.quasato.sing.entity.RecordEntity;
import com.lorrenia.quasato.sing.entity.SongEntity;
import com.lorrenia.quasato.sing.entity.TabEntity;
import com.lorrenia.quasato.sing.postab.PostTabEntity;

import java.util.ArrayList;

public final class LibraryEntityMapperKt {

   public static final LiveKTVLabelEntity toLiveKtvEntity(LibraryBean receiver) {
        LiveKTVLabelEntity entity = new LiveKTVLabelEntity();
        // The list always starts empty, so the returned entity has a non-null list even when
        // live_ktv is null or has no usable item.
        entity.list = new ArrayList<>();
        if (receiver.live_ktv != null) {
            for (LiveKtvBean bean : receiver.live_ktv) {
                String value = bean.getValue();
                LiveKtvBean subBean = null;
                if (value != null) {
                    // A switch on a null String would throw, which is why value is checked first.
                    // For example, "ktv_svga" gives a LibraryKTVBean and "no_live" gives a
                    // LibraryLiveBean. Any other value leaves subBean null, so that item is
                    // skipped.
                    switch (value) {
                        case "parties":
                        case "ktv_svga":
                            subBean = new LibraryKTVBean();
                            break;
                        case "live":
                        case "top_lives":
                        case "svga":
                        case "no_live":
                            subBean = new LibraryLiveBean();
                            break;
                    }
                }
                // The six fields are copied only when a subtype was chosen, and the item is added
                // only after all of them are set.
                if (subBean != null) {
                    subBean.setValue(bean.getValue());
                }
                if (subBean != null) {
                    subBean.setText(bean.getText());
                }
                if (subBean != null) {
                    subBean.setIcon(bean.getIcon());
                }
                if (subBean != null) {
                    subBean.setUrl(bean.getUrl());
                }
                if (subBean != null) {
                    subBean.setContent(bean.getContent());
                }
                if (subBean != null) {
                    subBean.setSentences(bean.getSentences());
                }
                if (subBean != null) {
                    entity.list.add(subBean);
                }
            }
        }
        return entity;
    }

    public static final BannerEntity toBannerEntity(LibraryBean receiver) {
        BannerEntity entity = new BannerEntity();
        // The entity holds the same banners list object as the bean, which may be null.
        entity.list = receiver.banners;
        return entity;
    }

    public static final LabelEntity toLabelEntity(LibraryBean receiver) {
        LabelEntity entity = new LabelEntity();
        entity.list = receiver.labels;
        return entity;
    }

    public static final TabEntity toTabEntity(LibraryBean receiver) {
        TabEntity entity = new TabEntity();
        entity.list = receiver.tabs;
        return entity;
    }

    public static final SongEntity toSongEntity(LibraryBean receiver) {
        SongEntity entity = new SongEntity();
        // Song and record entities carry the bean's callback next to their list, unlike the other
        // converters.
        entity.callback = receiver.callback;
        entity.list = receiver.songs;
        return entity;
    }

    public static final RecordEntity toRecordEntity(LibraryBean receiver) {
        RecordEntity entity = new RecordEntity();
        entity.callback = receiver.callback;
        entity.list = receiver.records;
        return entity;
    }

    public static final PostTabEntity toPostTabEntity(LibraryBean receiver) {
        PostTabEntity entity = new PostTabEntity();
        entity.list = receiver.postTabs;
        return entity;

    }
}
