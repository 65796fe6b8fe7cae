package com.quasato.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.general.recorder.model.LyricInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A song's files for singing it (GET songs/{song_id}/addition): the accompaniment (instrumental),
 * the guide vocal, the lyrics and the other tracks are served at URLs and downloaded into
 * {@link StoragePaths#getDownloadDir}, each under its URL's last segment unless another name is
 * set. After processing, the decoded and resampled copies of the instrumental and the guide are
 * kept here as well. The song id is not in the answer: callers set it.
 */
public class GetUserSongResponse {

    private static final Gson GSON = new Gson();

    private String songId;
    @SerializedName("title")
    private String title;
    @SerializedName("artist")
    private String artist;
    @SerializedName("cover_image")
    private String coverImage;
    @SerializedName("lyric_url")
    private String lyricUrl;
    @SerializedName("lyrics_name")
    private String lyricsName;
    @SerializedName("instrumental")
    private String instrumental;
    @SerializedName("instrumental_name")
    private String instrumentalName;
    @SerializedName("instrumental_hook")
    private String instrumentalHook;
    @SerializedName("original")
    private String original;
    @SerializedName("original_hook")
    private String originalHook;
    @SerializedName("pitch")
    private String pitch;
    @SerializedName("video")
    private String video;
    @SerializedName("guide")
    private Guide guide;
    @SerializedName("audio_bit_rate")
    private int audioBitRate;
    @SerializedName("key_changes")
    private ArrayList<SMKeyChange> keyChanges;
    @SerializedName("chorus_rule_id")
    public long chorusRuleId;
    @SerializedName("player_list")
    public List<Integer> playerList;
    @SerializedName("line_players")
    public List<Integer> linePlayers;

    private String decodedInstrumentalPath;
    private String dstResampledInstrumentalPath;
    private String decodedGuidePath;
    private String dstResampledGuidePath;

    public static GetUserSongResponse fromJson(String json) {
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, GetUserSongResponse.class);
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    /** The last path segment of a URL, without its query; "" for none. */
    static String fileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String localPath(Context context, String name) {
        return TextUtils.isEmpty(name) ? null : new File(StoragePaths.getDownloadDir(context), name).getPath();
    }

    private static void delete(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getArtist() {
        return artist;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public String getInstrumentalUrl() {
        return instrumental;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }

    public ArrayList<SMKeyChange> getKeyChanges() {
        return keyChanges;
    }

    public Guide getGuide() {
        return guide;
    }

    // ---- instrumental (accompaniment) ----

    public String getInstrumentalFileName() {
        return instrumentalName != null ? instrumentalName : fileName(instrumental);
    }

    public String getInstrumentalName() {
        return getInstrumentalFileName();
    }

    /** Points the instrumental at another file of the download folder (a decrypted copy). */
    public void setInstrumentalFileName(Context context, String name) {
        this.instrumentalName = name;
    }

    public void updateInstrumentalName(Context context, String name) {
        setInstrumentalFileName(context, name);
    }

    public String getInstrumentalPath(Context context) {
        return localPath(context, getInstrumentalFileName());
    }

    public String getAccompanyPath(Context context) {
        return getInstrumentalPath(context);
    }

    /** Deletes the downloaded instrumental; the song has none until another name is set. */
    public void clearInstrumental(Context context) {
        delete(getInstrumentalPath(context));
        instrumentalName = "";
    }

    public void clearTempFiles(Context context) {
        clearInstrumental(context);
    }

    public String getDecodedInstrumentalPath() {
        return decodedInstrumentalPath;
    }

    public void setDecodedInstrumentalPath(String path) {
        this.decodedInstrumentalPath = path;
    }

    public String getDstResampledInstrumentalPath() {
        return dstResampledInstrumentalPath;
    }

    public void setDstResampledInstrumentalPath(String path) {
        this.dstResampledInstrumentalPath = path;
    }

    public String getResampledInstrumentalPath() {
        return dstResampledInstrumentalPath;
    }

    public String getAccompanyParam() {
        return decodedInstrumentalPath;
    }

    public String getAccompanyOption() {
        return dstResampledInstrumentalPath;
    }

    // ---- guide (vocal) ----

    public String getGuideFileName() {
        return guide != null ? guide.getPath() : "";
    }

    public String getGuideName() {
        return getGuideFileName();
    }

    public String getGuidePath(Context context) {
        return localPath(context, getGuideFileName());
    }

    public String getVocalPath(Context context) {
        return getGuidePath(context);
    }

    public String getChorusAccompanyPath(Context context) {
        return getGuidePath(context);
    }

    /** Drops the guide: the song is sung without one. */
    public void clearGuide() {
        guide = null;
    }

    public void markAsProcessed() {
        clearGuide();
    }

    /** Deletes the downloaded guide file and drops the guide. */
    public void clearVocal(Context context) {
        delete(getGuidePath(context));
        clearGuide();
    }

    public void deleteGuideFile(Context context) {
        clearVocal(context);
    }

    public String getDecodedGuidePath() {
        return decodedGuidePath;
    }

    public void setDecodedGuidePath(String path) {
        this.decodedGuidePath = path;
    }

    public String getDstResampledGuidePath() {
        return dstResampledGuidePath;
    }

    public void setDstResampledGuidePath(String path) {
        this.dstResampledGuidePath = path;
    }

    public String getDecodedVocalPath() {
        return decodedGuidePath;
    }

    public String getResampledVocalPath() {
        return dstResampledGuidePath;
    }

    public String getChorusParam() {
        return decodedGuidePath;
    }

    public String getChorusOption() {
        return dstResampledGuidePath;
    }

    // ---- lyrics ----

    public String getLyricsFileName() {
        return lyricsName != null ? lyricsName : fileName(lyricUrl);
    }

    public String getLyricsPath() {
        return getLyricsFileName();
    }

    public String getLyricsPath(Context context) {
        return localPath(context, getLyricsFileName());
    }

    public String getLyricPath(Context context) {
        return getLyricsPath(context);
    }

    /** The downloaded lyrics file's size in bytes as text; "" when it is missing or empty. */
    public String getLyricsSizeInfo(Context context) {
        String path = getLyricsPath(context);
        long size = path != null ? new File(path).length() : 0;
        return size > 0 ? String.valueOf(size) : "";
    }

    public String getLyricsSize(Context context) {
        return getLyricsSizeInfo(context);
    }

    /** Deletes the downloaded lyrics; the song has none afterwards. */
    public void clearLyrics(Context context) {
        delete(getLyricsPath(context));
        lyricsName = "";
    }

    /** The timed lyrics read from the downloaded file; null when it cannot be read. */
    public LyricInfo getLyricInfo(Context context) {
        com.lorrenia.quasato.general.recorder.lyric.LyricInfo parsed =
                com.lorrenia.quasato.general.recorder.lyric.LyricInfo.parse(getLyricsPath(context));
        if (parsed == null) {
            return null;
        }
        LyricInfo info = new LyricInfo();
        info.songName = parsed.songName;
        info.artistName = parsed.artistName;
        info.lyricData = parsed.lyricData;
        info.lines = parsed.lines;
        return info;
    }

    /** As {@link #getLyricInfo(Context)}; the flag is the caller's singing state and reads the same file. */
    public LyricInfo getLyricInfo(boolean singing, Context context) {
        return getLyricInfo(context);
    }

    public LyricInfo getSongInfo(Context context) {
        return getLyricInfo(context);
    }

    // ---- other tracks ----

    public String getInstrumentalHookPath(Context context) {
        return localPath(context, fileName(instrumentalHook));
    }

    public String getOriginalPath(Context context) {
        return localPath(context, fileName(original));
    }

    public String getOriginalHookPath(Context context) {
        return localPath(context, fileName(originalHook));
    }

    public String getPitchPath(Context context) {
        return localPath(context, fileName(pitch));
    }

    public String getCoverPath(Context context) {
        return localPath(context, fileName(coverImage));
    }

    public String getVideoPath(Context context) {
        return localPath(context, fileName(video));
    }
}
