package com.lorrenia.quasato.hashtag;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.TopicModel;

import java.util.Collections;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * The hottest hashtags, loaded again after each login (MainInitTask).
 */
public final class HashtagRepository {

    public static final HashtagRepository INSTANCE = new HashtagRepository();

    private volatile List<TopicModel> hottest = Collections.emptyList();

    private HashtagRepository() {
    }

    /**
     * Asks the server for the hottest hashtags and keeps them; a failure keeps the last ones.
     */
    public void refresh() {
        QuasaToApplication.getApplicationComponent().getApiService().getHottestTopic()
                .subscribeOn(Schedulers.io())
                .subscribe(topics -> {
                    if (topics != null) {
                        hottest = topics;
                    }
                }, error -> LogUtils2.e("hashtags: " + error));
    }
}
