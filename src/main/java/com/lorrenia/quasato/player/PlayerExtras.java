package com.lorrenia.quasato.player;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * How a play request came about: the page and source it was started from, the play mode and
 * what kind of list it plays.
 */
public class PlayerExtras {

    /**
     * What kind of list is played; a server play list (a song list) is tracked by its id.
     */
    public enum EventType {
        NORMAL,
        SERVER_PLAY_LIST
    }

    private String page;
    private String source;
    private String sourceExtra;
    private PlayerManager.PlayMode playMode = PlayerManager.PlayMode.SEQUENCE;
    private boolean autoNext = true;
    private String playFrom;
    private EventType eventType = EventType.NORMAL;
    private boolean autoPlay;
    private int openOperationArea;
    private TweetTrendLogBean dataSource;

    public static PlayerExtras fromLogRecord(LogRecordBean record) {
        PlayerExtras extras = new PlayerExtras();
        if (record != null) {
            extras.page = record.getPage();
            extras.source = record.getSource();
            extras.sourceExtra = String.valueOf(record.getPosition());
        }
        return extras;
    }

    public static PlayerExtras build(LogRecordBean record) {
        return fromLogRecord(record);
    }

    public static PlayerExtras from(LogRecordBean record) {
        return fromLogRecord(record);
    }

    public static PlayerExtras create(LogRecordBean record) {
        return fromLogRecord(record);
    }

    public static PlayerExtras of(LogRecordBean record) {
        return fromLogRecord(record);
    }

    public String getPage() {
        return page;
    }

    public String getSource() {
        return source;
    }

    public String getSourceExtra() {
        return sourceExtra;
    }

    public PlayerManager.PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayerManager.PlayMode playMode) {
        this.playMode = playMode;
    }

    public boolean getAutoNext() {
        return autoNext;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public String getPlayFrom() {
        return playFrom;
    }

    public void setPlayFrom(String playFrom) {
        this.playFrom = playFrom;
    }

    public EventType getEventType() {
        return eventType;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Which part of the play page opens with it (the page's operation area), as its caller says. */
    public int getOpenOperationArea() {
        return openOperationArea;
    }

    public void setOpenOperationArea(int openOperationArea) {
        this.openOperationArea = openOperationArea;
    }

    /** The post and page that the playback was started from, for the play page's logs. */
    public void setDataSource(TweetTrendLogBean dataSource) {
        this.dataSource = dataSource;
    }
}
