package com.lorrenia.quasato.share.ui;

import android.content.Context;

import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * The actions of a share panel on the item it shares (a recording, a picture or a post): favourite,
 * report, not interested, pin, edit, comments on or off, delete, public or private, save as images.
 */
public interface PlayDetailSharePresenter {

    /**
     * 0 and 2 a recording, 1 a picture, 3 a post.
     */
    void setShareType(Integer type);

    void setRecording(RecordingBean recording);

    void setSmId(String smId);

    void setPicture(PictureModel picture);

    void setTweet(TweetBean tweet);

    /**
     * Asks for what the panel needs once the item is known (the pin state of a post).
     */
    void initData(Context context);

    String getContainerType();

    void setFavorite(Context context, boolean isFavorite);

    void report(Context context);

    void notInterested(TweetTrendLogBean logBean);

    void stickToTop();

    void cancelStickToTop();

    void edit(Context context, String pageName);

    void openComment();

    void closeComment();

    void delete();

    void makePublic();

    void makePrivate();

    void shareImage();
}
