/*
 * Holds one recording with its song, file paths, timing, publish state, capture settings, scores,
 * mix volumes and draft state, and maps the integer recordingType to audio and video checks and to
 * type names. QuasatoDaoSession registers it with MyRecordingsDao. The 48-argument constructor
 * sets every field except isSelected, lyricStartTime and isChecked, so those three start as false,
 * 0 and false on every instance. isAudio, isVideo and both name methods read the raw
 * recordingType, while getRecordingType returns 2 in place of null.
 */
package com.lorrenia.quasato;

public class MyRecordings {

    private Long id;
    private String userId;
    private String songId;
    private String songName;
    private String singerName;
    /**
     * The codes 2, 3, 5 and 7 count as audio, and 0, 1, 4, 6 and 8 count as video. Each code from
     * 0 to 8 therefore falls into exactly one group, while null and any other value fall into
     * neither.
     */
    private Integer recordingType;
    private String recordingPath;
    private String coverPath;
    private Long recordingTime;
    private Long recordingDuration;
    /**
     * Like isPublish, isSaveLocal and isClickedInDrafts, this is a Boolean wrapper, and its getter
     * returns it as is. Null reaches the caller, and unboxing it there throws
     * NullPointerException.
     */
    private Boolean isSingComplete;
    /**
     * Has a getter but no setter, so only the full constructor gives it a value.
     */
    private Integer rewardCoins;
    private String recordingId;
    private Boolean isPublish;
    private String webUrl;
    private String publishDes;
    /**
     * isPublic compares this field with the exact, case-sensitive string public, so null or any
     * other text counts as not public.
     */
    private String publishType;
    private String resolution;
    private Integer cameraType;
    private Integer tone;
    private Integer beauty;
    private String videoFilter;
    private String autoTune;
    private String audioEffect;
    private String extras;
    private Boolean isSaveLocal;
    private String songImgUrl;
    private Long recordingFileSize;
    private String lyricUrl;
    private Long hookStart;
    private Long hookEnd;
    private Long createAt;
    private Boolean isClickedInDrafts;
    private Integer player;
    private String startRecordingId;
    private Long chorusRuleId;
    private String score;
    private String grade;
    /**
     * These primitive ints default to 0 under the no-arg constructor, while the wrapper and String
     * fields above default to null.
     */
    private int userSentences;
    private int lyricSentences;
    private int voiceVolume;
    private int musicVolume;
    private int delayTime;
    private int saveDraftProgress;
    private boolean isComposing = false;  //是否是合成视频
    private String composeParamsInJson;  //合成视频的参数
    private String uploadInfoInJson;  //声音的上传信息  json
    /**
     * Set by the full constructor and by setSmId, but left out of toString.
     */
    private String smId;

    /**
     * Public and mutable, and set by neither constructor, so every instance starts false and only
     * direct assignment changes it.
     */
    public boolean isSelected = false;

    /**
     * lyricStartTime and isChecked are outside both constructors' arguments, so they start at 0
     * and false.
     */
    private int lyricStartTime;
    private boolean isChecked;


    /**
     * Leaves every wrapper and String null, every int 0 and every boolean false; even so,
     * getRecordingType reports 2.
     */
    public MyRecordings() {
    }

    /**
     * Assigns the arguments in declaration order. Many neighbouring arguments share a type, such
     * as the Strings publishDes, publishType and resolution or the ints userSentences through
     * saveDraftProgress, so swapped arguments compile silently.
     */
    public MyRecordings(Long id, String userId, String songId, String songName, String singerName,
                        Integer recordingType, String recordingPath, String coverPath, Long recordingTime, Long recordingDuration,
                        Boolean isSingComplete, Integer rewardCoins, String recordingId, Boolean isPublish, String webUrl,
                        String publishDes, String publishType, String resolution, Integer cameraType, Integer tone, Integer beauty,
                        String videoFilter, String autoTune, String audioEffect, String extras, Boolean isSaveLocal,
                        String songImgUrl, Long recordingFileSize, String lyricUrl, Long hookStart, Long hookEnd, Long createAt,
                        Boolean isClickedInDrafts, Integer player, String startRecordingId, Long chorusRuleId, String score,
                        String grade, int userSentences, int lyricSentences, int voiceVolume, int musicVolume, int delayTime,
                        int saveDraftProgress, boolean isComposing, String composeParamsInJson, String uploadInfoInJson, String smId) {
        this.id = id;
        this.userId = userId;
        this.songId = songId;
        this.songName = songName;
        this.singerName = singerName;
        this.recordingType = recordingType;
        this.recordingPath = recordingPath;
        this.coverPath = coverPath;
        this.recordingTime = recordingTime;
        this.recordingDuration = recordingDuration;
        this.isSingComplete = isSingComplete;
        this.rewardCoins = rewardCoins;
        this.recordingId = recordingId;
        this.isPublish = isPublish;
        this.webUrl = webUrl;
        this.publishDes = publishDes;
        this.publishType = publishType;
        this.resolution = resolution;
        this.cameraType = cameraType;
        this.tone = tone;
        this.beauty = beauty;
        this.videoFilter = videoFilter;
        this.autoTune = autoTune;
        this.audioEffect = audioEffect;
        this.extras = extras;
        this.isSaveLocal = isSaveLocal;
        this.songImgUrl = songImgUrl;
        this.recordingFileSize = recordingFileSize;
        this.lyricUrl = lyricUrl;
        this.hookStart = hookStart;
        this.hookEnd = hookEnd;
        this.createAt = createAt;
        this.isClickedInDrafts = isClickedInDrafts;
        this.player = player;
        this.startRecordingId = startRecordingId;
        this.chorusRuleId = chorusRuleId;
        this.score = score;
        this.grade = grade;
        this.userSentences = userSentences;
        this.lyricSentences = lyricSentences;
        this.voiceVolume = voiceVolume;
        this.musicVolume = musicVolume;
        this.delayTime = delayTime;
        this.saveDraftProgress = saveDraftProgress;
        this.isComposing = isComposing;
        this.composeParamsInJson = composeParamsInJson;
        this.uploadInfoInJson = uploadInfoInJson;
        this.smId = smId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    /**
     * Returns 2 when the field is null, but the other type methods still see the raw null. For
     * example, a fresh MyRecordings() gives getRecordingType() == 2 while isAudio() and isVideo()
     * are false and getRecordingTypeName() is an empty string.
     */
    public Integer getRecordingType() {
        return recordingType != null ? recordingType : 2;
    }

    public void setRecordingType(Integer recordingType) {
        this.recordingType = recordingType;
    }

    public String getRecordingPath() {
        return recordingPath;
    }

    public void setRecordingPath(String recordingPath) {
        this.recordingPath = recordingPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public Long getRecordingTime() {
        return recordingTime;
    }

    public void setRecordingTime(Long recordingTime) {
        this.recordingTime = recordingTime;
    }

    public Long getRecordingDuration() {
        return recordingDuration;
    }

    public void setRecordingDuration(Long recordingDuration) {
        this.recordingDuration = recordingDuration;
    }

    public Boolean isSingComplete() {
        return isSingComplete;
    }

    public void setSingComplete(Boolean singComplete) {
        isSingComplete = singComplete;
    }

    public Integer getRewardCoins() {
        return rewardCoins;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public Boolean isPublish() {
        return isPublish;
    }

    public void setPublish(Boolean publish) {
        isPublish = publish;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getPublishDes() {
        return publishDes;
    }

    public void setPublishDes(String publishDes) {
        this.publishDes = publishDes;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public Integer getCameraType() {
        return cameraType;
    }

    public void setCameraType(Integer cameraType) {
        this.cameraType = cameraType;
    }

    public Integer getTone() {
        return tone;
    }

    public void setTone(Integer tone) {
        this.tone = tone;
    }

    public Integer getBeauty() {
        return beauty;
    }

    public void setBeauty(Integer beauty) {
        this.beauty = beauty;
    }

    public String getVideoFilter() {
        return videoFilter;
    }

    public void setVideoFilter(String videoFilter) {
        this.videoFilter = videoFilter;
    }

    public String getAutoTune() {
        return autoTune;
    }

    public void setAutoTune(String autoTune) {
        this.autoTune = autoTune;
    }

    public String getAudioEffect() {
        return audioEffect;
    }

    public void setAudioEffect(String audioEffect) {
        this.audioEffect = audioEffect;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public Boolean isSaveLocal() {
        return isSaveLocal;
    }

    public void setSaveLocal(Boolean saveLocal) {
        isSaveLocal = saveLocal;
    }

    public String getSongImgUrl() {
        return songImgUrl;
    }

    public void setSongImgUrl(String songImgUrl) {
        this.songImgUrl = songImgUrl;
    }

    public Long getRecordingFileSize() {
        return recordingFileSize;
    }

    public void setRecordingFileSize(Long recordingFileSize) {
        this.recordingFileSize = recordingFileSize;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public Long getHookStart() {
        return hookStart;
    }

    public void setHookStart(Long hookStart) {
        this.hookStart = hookStart;
    }

    public Long getHookEnd() {
        return hookEnd;
    }

    public void setHookEnd(Long hookEnd) {
        this.hookEnd = hookEnd;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public Boolean isClickedInDrafts() {
        return isClickedInDrafts;
    }

    public void setClickedInDrafts(Boolean clickedInDrafts) {
        isClickedInDrafts = clickedInDrafts;
    }

    public Integer getPlayer() {
        return player;
    }

    public void setPlayer(Integer player) {
        this.player = player;
    }

    public String getStartRecordingId() {
        return startRecordingId;
    }

    public void setStartRecordingId(String startRecordingId) {
        this.startRecordingId = startRecordingId;
    }

    public Long getChorusRuleId() {
        return chorusRuleId;
    }

    public void setChorusRuleId(Long chorusRuleId) {
        this.chorusRuleId = chorusRuleId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Independent of the public isSelected field; setting one flag leaves the other unchanged.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The value is kept only so toString can print it, since no getter reads it back.
     */
    public void setLyricStartTime(int lyricStartTime) {
        this.lyricStartTime = lyricStartTime;
    }

    /**
     * The null check must come first. && skips the comparisons when recordingType is null, and
     * comparing a null Integer with 2 would unbox it and throw NullPointerException.
     */
    public boolean isAudio() {
        return recordingType != null && (recordingType == 2 ||
                recordingType == 3 ||
                recordingType == 5 ||
                recordingType == 7);
    }

    /**
     * Covers 0, 1, 4, 6 and 8, the codes isAudio leaves out. For example, 6 gives isVideo true and
     * isAudio false, while 9 gives false for both.
     */
    public boolean isVideo() {
        return recordingType != null && (recordingType == 0 ||
                recordingType == 1 ||
                recordingType == 4 ||
                recordingType == 6 ||
                recordingType == 8);
    }

    /**
     * Switching on a null Integer would throw, so null returns an empty string first. Each code
     * from 0 to 8 maps to a fixed lower-case name, and any other code gives an empty string; for
     * example, 5 gives audio_collab_join.
     */
    public String getRecordingTypeName() {
        if (recordingType == null) {
            return "";
        }
        switch (recordingType) {
            case 0:
                return "hook";
            case 1:
                return "video_native";
            case 2:
                return "audio";
            case 3:
                return "audio_collab_invite";
            case 4:
                return "video_collab_invite";
            case 5:
                return "audio_collab_join";
            case 6:
                return "video_collab_join";
            case 7:
                return "audio_freestyle";
            case 8:
                return "video_freestyle";
            default:
                return "";
        }
    }

    /**
     * Returns the same result as getRecordingTypeName for every code except 1, which returns
     * RecordingTypeConstants.VIDEO_NATIVE in place of a literal.
     */
    public String getRecordingTypeDisplayName() {
        if (recordingType == null) {
            return "";
        }
        switch (recordingType) {
            case 0:
                return "hook";
            case 1:
                return RecordingTypeConstants.VIDEO_NATIVE;
            case 2:
                return "audio";
            case 3:
                return "audio_collab_invite";
            case 4:
                return "video_collab_invite";
            case 5:
                return "audio_collab_join";
            case 6:
                return "video_collab_join";
            case 7:
                return "audio_freestyle";
            case 8:
                return "video_freestyle";
            default:
                return "";
        }
    }

    /**
     * The literal goes first, so a null publishType returns false instead of throwing.
     */
    public boolean isPublic() {
        return "public".equals(this.publishType);
    }

    public int getUserSentences() {
        return userSentences;
    }

    public void setUserSentences(int userSentences) {
        this.userSentences = userSentences;
    }

    public int getLyricSentences() {
        return lyricSentences;
    }

    public void setLyricSentences(int lyricSentences) {
        this.lyricSentences = lyricSentences;
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }

    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getSaveDraftProgress() {
        return saveDraftProgress;
    }

    public void setSaveDraftProgress(int saveDraftProgress) {
        this.saveDraftProgress = saveDraftProgress;
    }

    public boolean isComposing() {
        return isComposing;
    }

    public void setComposing(boolean composing) {
        isComposing = composing;
    }

    /**
     * Prints every field except smId and isSelected. String fields are wrapped in single quotes,
     * so a null String shows as 'null' inside the quotes, while a null wrapper shows as null.
     */
    @Override
    public String toString() {
        return "MyRecordings{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", recordingType=" + recordingType +
                ", recordingPath='" + recordingPath + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", recordingTime=" + recordingTime +
                ", recordingDuration=" + recordingDuration +
                ", isSingComplete=" + isSingComplete +
                ", rewardCoins=" + rewardCoins +
                ", recordingId='" + recordingId + '\'' +
                ", isPublish=" + isPublish +
                ", webUrl='" + webUrl + '\'' +
                ", publishDes='" + publishDes + '\'' +
                ", publishType='" + publishType + '\'' +
                ", resolution='" + resolution + '\'' +
                ", cameraType=" + cameraType +
                ", tone=" + tone +
                ", beauty=" + beauty +
                ", videoFilter='" + videoFilter + '\'' +
                ", autoTune='" + autoTune + '\'' +
                ", audioEffect='" + audioEffect + '\'' +
                ", extras='" + extras + '\'' +
                ", isSaveLocal=" + isSaveLocal +
                ", songImgUrl='" + songImgUrl + '\'' +
                ", recordingFileSize=" + recordingFileSize +
                ", lyricUrl='" + lyricUrl + '\'' +
                ", hookStart=" + hookStart +
                ", hookEnd=" + hookEnd +
                ", createAt=" + createAt +
                ", isClickedInDrafts=" + isClickedInDrafts +
                ", player=" + player +
                ", startRecordingId='" + startRecordingId + '\'' +
                ", chorusRuleId=" + chorusRuleId +
                ", score='" + score + '\'' +
                ", grade='" + grade + '\'' +
                ", userSentences=" + userSentences +
                ", lyricSentences=" + lyricSentences +
                ", voiceVolume=" + voiceVolume +
                ", musicVolume=" + musicVolume +
                ", delayTime=" + delayTime +
                ", saveDraftProgress=" + saveDraftProgress +
                ", isComposing=" + isComposing +
                ", composeParamsInJson='" + composeParamsInJson + '\'' +
                ", uploadInfoInJson='" + uploadInfoInJson + '\'' +
                ", lyricStartTime=" + lyricStartTime +
                ", isChecked=" + isChecked +
                '}';
    }


    /**
     * Reads the same isComposing field as isComposing(), so the two accessors always agree.
     */
    public boolean isComposingEnabled() {
        return isComposing;
    }

    /**
     * A JSON string kept as given; this class never parses it.
     */
    public String getComposeParamsInJson() {
        return composeParamsInJson;
    }

    public void setComposeParamsInJson(String mComposeParamsInJson) {
        this.composeParamsInJson = mComposeParamsInJson;
    }

    public String getUploadInfoInJson() {
        return uploadInfoInJson;
    }

    /**
     * Stored as given, with no JSON check.
     */
    public void setUploadInfoInJson(String mUploadInfoInJson) {
        this.uploadInfoInJson = mUploadInfoInJson;
    }

    public String getSmId() {
        return smId;
    }

    /**
     * toString leaves this value out, so it does not show in logged output.
     */
    public void setSmId(String mSmId) {
        this.smId = mSmId;
    }
}
