/*
 * Feed entry holding either a recording or a playlist, chosen by the container_type string; equals
 * compares only the payload that the type selects. The recommend-card flag and list are set
 * through their setters and take no part in equals.
 */
package com.lorrenia.quasato.bean;

import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.ArrayList;

public class FeedItemBean extends BaseResponseBean {
    private static final String TYPE_RECORDING = "recording";
    private static final String TYPE_PLAY_LIST = "playlist";
    public String container_type;
    public Recordings recording;
    public PlayListRecord playlist;
    private boolean isRecommendCard;
    private ArrayList<Object> mRecommendList;

    /**
     * Any type other than "recording", including null, takes the playlist branch, so such an item
     * equals another only when the other is a playlist whose non-null playlist equals this one's.
     * The recording branch likewise needs a non-null recording on the other item.
     */
    @Override
    public boolean equals(Object anthor) {
        boolean result = true;
        if (anthor == null || !(anthor instanceof FeedItemBean)) {
            result = false;
        } else {
            FeedItemBean item = (FeedItemBean) anthor;
            if (isRecording()){
                if (!(item.isRecording()) || item.recording == null || !item.recording.equals(recording)) {
                    result = false;
                }
            }else{
                if (!(item.isPlayList()) || item.playlist == null || !item.playlist.equals(playlist)) {
                    result = false;
                }
            }
        }
        return result;
    }

    public boolean isPlayList() {
        // Calling equals on the constant makes a null container_type return false instead of
        // throwing.
        return TYPE_PLAY_LIST.equals(container_type);
    }

    public boolean isRecording() {
        return TYPE_RECORDING.equals(container_type);
    }

    public boolean isRecommendCard() {
        return isRecommendCard;
    }

    public void setRecommendCard(boolean recommendCard) {
        isRecommendCard = recommendCard;
    }

    public ArrayList<Object> getRecommendList() {
        return mRecommendList;
    }

    public void setRecommendList(ArrayList<Object> mRecommendList) {
        this.mRecommendList = mRecommendList;
    }
}
