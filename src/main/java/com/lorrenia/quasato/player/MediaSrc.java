package com.lorrenia.quasato.player;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * One entry of the play list: a recording with where it was played from and how long it took to load.
 * An ONLINE source plays the recording's media URL; a LOCAL one plays a file of this device.
 */
public class MediaSrc {

    public enum MediaSrcType {
        ONLINE,
        LOCAL
    }

    private final MediaSrcType type;
    private final Recordings recordings;
    private final String localPath;

    private String page;
    private String source;
    private String sourceExtra;
    private int index;
    private String playAction;

    private long openTime;
    private long prepareTime;
    private boolean loadSuccess;
    private boolean finished;

    public MediaSrc(Recordings recordings) {
        this(MediaSrcType.ONLINE, recordings, null);
    }

    public MediaSrc(MediaSrcType type, Recordings recordings, String localPath) {
        this.type = type;
        this.recordings = recordings;
        this.localPath = localPath;
    }

    public MediaSrcType getType() {
        return type;
    }

    public Recordings getRecordings() {
        return recordings;
    }

    public Recordings getRecordingInfo() {
        return recordings;
    }

    private RecordingBean recording() {
        return recordings == null ? null : recordings.recording;
    }

    private SongBean song() {
        return recordings == null ? null : recordings.song;
    }

    private UserModel user() {
        return recordings == null ? null : recordings.user;
    }

    /**
     * A source can be played when it names a recording and something to play.
     */
    public boolean isValid() {
        return getRecordingId() != null && getUri() != null;
    }

    public String getRecordingId() {
        RecordingBean r = recording();
        return r == null ? null : r.id;
    }

    public String getMediaId() {
        return getRecordingId();
    }

    public String getId() {
        return getRecordingId();
    }

    public String getFavoriteId() {
        return getRecordingId();
    }

    public boolean isSameRecording(String recordingId) {
        return recordingId != null && recordingId.equals(getRecordingId());
    }

    public String getMediaUrl() {
        RecordingBean r = recording();
        return r == null ? null : r.media_url;
    }

    /**
     * What the player opens: the local file for a LOCAL source, else the media URL.
     */
    public String getUrl() {
        if (type == MediaSrcType.LOCAL && !TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        return getMediaUrl();
    }

    public Uri getUri() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
    }

    public String getMediaType() {
        RecordingBean r = recording();
        return r == null ? null : r.media_type;
    }

    public boolean isVideo() {
        String mediaType = getMediaType();
        return mediaType != null && mediaType.toLowerCase().contains("video");
    }

    public boolean isCollabInvite() {
        RecordingBean r = recording();
        return r != null && r.isCollabInvite();
    }

    public String getRecordingDesc() {
        RecordingBean r = recording();
        return r == null ? null : r.getRecordingDesc();
    }

    public String getWebUrl() {
        RecordingBean r = recording();
        return r == null ? null : r.web_url;
    }

    public String getCoverUrl() {
        RecordingBean r = recording();
        if (r != null && !TextUtils.isEmpty(r.cover_image)) {
            return r.cover_image;
        }
        SongBean s = song();
        return s == null ? null : s.cover_image;
    }

    public String getShareImageUrl() {
        SongBean s = song();
        return s != null && !TextUtils.isEmpty(s.cover_image) ? s.cover_image : getCoverUrl();
    }

    public String getSongId() {
        SongBean s = song();
        return s == null ? null : s.id;
    }

    public String getSongName() {
        SongBean s = song();
        return s == null ? null : s.title;
    }

    public String getTitle() {
        return getSongName();
    }

    public String getArtistName() {
        SongBean s = song();
        return s == null ? null : s.artist;
    }

    public SongBean getSong() {
        return song();
    }

    public String getUserId() {
        UserModel u = user();
        return u == null ? null : u.userID;
    }

    public String getUserName() {
        UserModel u = user();
        return u == null ? null : u.stageName;
    }

    public String getStageName() {
        return getUserName();
    }

    public String getSingerName() {
        return getUserName();
    }

    public String getAuthor() {
        return getUserName();
    }

    public String getAvatar() {
        UserModel u = user();
        return u == null ? null : u.avatar;
    }

    public void setSourceInfo(String page, String source, String sourceExtra) {
        this.page = page;
        this.source = source;
        this.sourceExtra = sourceExtra;
    }

    public String getPage() {
        return page;
    }

    public String getSource() {
        return source;
    }

    public String getLogSource() {
        return source;
    }

    /**
     * The source sent with a view report: where it was played from, with its extra when there is one.
     */
    public String getViewSource() {
        if (TextUtils.isEmpty(sourceExtra)) {
            return source;
        }
        return source + "_" + sourceExtra;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPlayAction() {
        return playAction;
    }

    public void setPlayAction(String playAction) {
        this.playAction = playAction;
    }

    /**
     * Called when the player opens this source; starts the loading clock.
     */
    public void markOpened() {
        openTime = SystemClock.elapsedRealtime();
        prepareTime = 0;
        loadSuccess = false;
        finished = false;
    }

    /**
     * Called when the player is ready to play this source.
     */
    public void markPrepared() {
        if (!loadSuccess) {
            prepareTime = openTime == 0 ? 0 : SystemClock.elapsedRealtime() - openTime;
            loadSuccess = true;
        }
    }

    public void markFinished() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    /**
     * How long it loaded: the prepare time once loaded, else the time since it was opened.
     */
    public long getLoadingTime() {
        if (loadSuccess) {
            return prepareTime;
        }
        return openTime == 0 ? 0 : SystemClock.elapsedRealtime() - openTime;
    }

    @Override
    public String toString() {
        return "MediaSrc{" + type + ", " + getRecordingId() + ", " + getUrl() + "}";
    }
}
