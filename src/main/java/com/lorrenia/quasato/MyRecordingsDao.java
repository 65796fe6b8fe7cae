package com.lorrenia.quasato;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_RECORDINGS": MyRecordings.
 */
public class MyRecordingsDao extends AbstractDao<MyRecordings, Long> {

    public static final String TABLENAME = "MY_RECORDINGS";

    /**
     * Properties of entity MyRecordings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SongId = new Property(2, String.class, "songId", false, "SONG_ID");
        public final static Property SongName = new Property(3, String.class, "songName", false, "SONG_NAME");
        public final static Property SingerName = new Property(4, String.class, "singerName", false, "SINGER_NAME");
        public final static Property RecordingType = new Property(5, Integer.class, "recordingType", false, "RECORDING_TYPE");
        public final static Property RecordingPath = new Property(6, String.class, "recordingPath", false, "RECORDING_PATH");
        public final static Property CoverPath = new Property(7, String.class, "coverPath", false, "COVER_PATH");
        public final static Property RecordingTime = new Property(8, Long.class, "recordingTime", false, "RECORDING_TIME");
        public final static Property RecordingDuration = new Property(9, Long.class, "recordingDuration", false, "RECORDING_DURATION");
        public final static Property IsSingComplete = new Property(10, Boolean.class, "isSingComplete", false, "IS_SING_COMPLETE");
        public final static Property RewardCoins = new Property(11, Integer.class, "rewardCoins", false, "REWARD_COINS");
        public final static Property RecordingId = new Property(12, String.class, "recordingId", false, "RECORDING_ID");
        public final static Property IsPublish = new Property(13, Boolean.class, "isPublish", false, "IS_PUBLISH");
        public final static Property WebUrl = new Property(14, String.class, "webUrl", false, "WEB_URL");
        public final static Property PublishDes = new Property(15, String.class, "publishDes", false, "PUBLISH_DES");
        public final static Property PublishType = new Property(16, String.class, "publishType", false, "PUBLISH_TYPE");
        public final static Property Resolution = new Property(17, String.class, "resolution", false, "RESOLUTION");
        public final static Property CameraType = new Property(18, Integer.class, "cameraType", false, "CAMERA_TYPE");
        public final static Property Tone = new Property(19, Integer.class, "tone", false, "TONE");
        public final static Property Beauty = new Property(20, Integer.class, "beauty", false, "BEAUTY");
        public final static Property VideoFilter = new Property(21, String.class, "videoFilter", false, "VIDEO_FILTER");
        public final static Property AutoTune = new Property(22, String.class, "autoTune", false, "AUTO_TUNE");
        public final static Property AudioEffect = new Property(23, String.class, "audioEffect", false, "AUDIO_EFFECT");
        public final static Property Extras = new Property(24, String.class, "extras", false, "EXTRAS");
        public final static Property IsSaveLocal = new Property(25, Boolean.class, "isSaveLocal", false, "IS_SAVE_LOCAL");
        public final static Property SongImgUrl = new Property(26, String.class, "songImgUrl", false, "SONG_IMG_URL");
        public final static Property RecordingFileSize = new Property(27, Long.class, "recordingFileSize", false, "RECORDING_FILE_SIZE");
        public final static Property LyricUrl = new Property(28, String.class, "lyricUrl", false, "LYRIC_URL");
        public final static Property HookStart = new Property(29, Long.class, "hookStart", false, "HOOK_START");
        public final static Property HookEnd = new Property(30, Long.class, "hookEnd", false, "HOOK_END");
        public final static Property CreateAt = new Property(31, Long.class, "createAt", false, "CREATE_AT");
        public final static Property IsClickedInDrafts = new Property(32, Boolean.class, "isClickedInDrafts", false, "IS_CLICKED_IN_DRAFTS");
        public final static Property Player = new Property(33, Integer.class, "player", false, "PLAYER");
        public final static Property StartRecordingId = new Property(34, String.class, "startRecordingId", false, "START_RECORDING_ID");
        public final static Property ChorusRuleId = new Property(35, Long.class, "chorusRuleId", false, "CHORUS_RULE_ID");
        public final static Property Score = new Property(36, String.class, "score", false, "SCORE");
        public final static Property Grade = new Property(37, String.class, "grade", false, "GRADE");
        public final static Property UserSentences = new Property(38, Integer.class, "userSentences", false, "USER_SENTENCES");
        public final static Property LyricSentences = new Property(39, Integer.class, "lyricSentences", false, "LYRIC_SENTENCES");
        public final static Property VoiceVolume = new Property(40, Integer.class, "voiceVolume", false, "VOICE_VOLUME");
        public final static Property MusicVolume = new Property(41, Integer.class, "musicVolume", false, "MUSIC_VOLUME");
        public final static Property DelayTime = new Property(42, Integer.class, "delayTime", false, "DELAY_TIME");
        public final static Property SaveDraftProgress = new Property(43, Integer.class, "saveDraftProgress", false, "SAVE_DRAFT_PROGRESS");
        public final static Property IsComposing = new Property(44, Boolean.class, "isComposing", false, "IS_COMPOSING");
        public final static Property ComposeParamsInJson = new Property(45, String.class, "composeParamsInJson", false, "COMPOSE_PARAMS_IN_JSON");
        public final static Property UploadInfoInJson = new Property(46, String.class, "uploadInfoInJson", false, "UPLOAD_INFO_IN_JSON");
        public final static Property SmId = new Property(47, String.class, "smId", false, "SM_ID");
    }

    public MyRecordingsDao(DaoConfig config) {
        super(config);
    }

    public MyRecordingsDao(DaoConfig config, QuasatoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_RECORDINGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" TEXT ," +
                "\"SONG_ID\" TEXT ," +
                "\"SONG_NAME\" TEXT ," +
                "\"SINGER_NAME\" TEXT ," +
                "\"RECORDING_TYPE\" INTEGER ," +
                "\"RECORDING_PATH\" TEXT ," +
                "\"COVER_PATH\" TEXT ," +
                "\"RECORDING_TIME\" INTEGER ," +
                "\"RECORDING_DURATION\" INTEGER ," +
                "\"IS_SING_COMPLETE\" INTEGER ," +
                "\"REWARD_COINS\" INTEGER ," +
                "\"RECORDING_ID\" TEXT ," +
                "\"IS_PUBLISH\" INTEGER ," +
                "\"WEB_URL\" TEXT ," +
                "\"PUBLISH_DES\" TEXT ," +
                "\"PUBLISH_TYPE\" TEXT ," +
                "\"RESOLUTION\" TEXT ," +
                "\"CAMERA_TYPE\" INTEGER ," +
                "\"TONE\" INTEGER ," +
                "\"BEAUTY\" INTEGER ," +
                "\"VIDEO_FILTER\" TEXT ," +
                "\"AUTO_TUNE\" TEXT ," +
                "\"AUDIO_EFFECT\" TEXT ," +
                "\"EXTRAS\" TEXT ," +
                "\"IS_SAVE_LOCAL\" INTEGER ," +
                "\"SONG_IMG_URL\" TEXT ," +
                "\"RECORDING_FILE_SIZE\" INTEGER ," +
                "\"LYRIC_URL\" TEXT ," +
                "\"HOOK_START\" INTEGER ," +
                "\"HOOK_END\" INTEGER ," +
                "\"CREATE_AT\" INTEGER ," +
                "\"IS_CLICKED_IN_DRAFTS\" INTEGER ," +
                "\"PLAYER\" INTEGER ," +
                "\"START_RECORDING_ID\" TEXT ," +
                "\"CHORUS_RULE_ID\" INTEGER ," +
                "\"SCORE\" TEXT ," +
                "\"GRADE\" TEXT ," +
                "\"USER_SENTENCES\" INTEGER NOT NULL ," +
                "\"LYRIC_SENTENCES\" INTEGER NOT NULL ," +
                "\"VOICE_VOLUME\" INTEGER NOT NULL ," +
                "\"MUSIC_VOLUME\" INTEGER NOT NULL ," +
                "\"DELAY_TIME\" INTEGER NOT NULL ," +
                "\"SAVE_DRAFT_PROGRESS\" INTEGER NOT NULL ," +
                "\"IS_COMPOSING\" INTEGER NOT NULL ," +
                "\"COMPOSE_PARAMS_IN_JSON\" TEXT ," +
                "\"UPLOAD_INFO_IN_JSON\" TEXT ," +
                "\"SM_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_RECORDINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyRecordings entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(3, songId);
        }

        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(4, songName);
        }

        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(5, singerName);
        }

        Integer recordingType = entity.getRecordingType();
        if (recordingType != null) {
            stmt.bindLong(6, recordingType);
        }

        String recordingPath = entity.getRecordingPath();
        if (recordingPath != null) {
            stmt.bindString(7, recordingPath);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(8, coverPath);
        }

        Long recordingTime = entity.getRecordingTime();
        if (recordingTime != null) {
            stmt.bindLong(9, recordingTime);
        }

        Long recordingDuration = entity.getRecordingDuration();
        if (recordingDuration != null) {
            stmt.bindLong(10, recordingDuration);
        }

        Boolean isSingComplete = entity.isSingComplete();
        if (isSingComplete != null) {
            stmt.bindLong(11, isSingComplete ? 1L : 0L);
        }

        Integer rewardCoins = entity.getRewardCoins();
        if (rewardCoins != null) {
            stmt.bindLong(12, rewardCoins);
        }

        String recordingId = entity.getRecordingId();
        if (recordingId != null) {
            stmt.bindString(13, recordingId);
        }

        Boolean isPublish = entity.isPublish();
        if (isPublish != null) {
            stmt.bindLong(14, isPublish ? 1L : 0L);
        }

        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(15, webUrl);
        }

        String publishDes = entity.getPublishDes();
        if (publishDes != null) {
            stmt.bindString(16, publishDes);
        }

        String publishType = entity.getPublishType();
        if (publishType != null) {
            stmt.bindString(17, publishType);
        }

        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(18, resolution);
        }

        Integer cameraType = entity.getCameraType();
        if (cameraType != null) {
            stmt.bindLong(19, cameraType);
        }

        Integer tone = entity.getTone();
        if (tone != null) {
            stmt.bindLong(20, tone);
        }

        Integer beauty = entity.getBeauty();
        if (beauty != null) {
            stmt.bindLong(21, beauty);
        }

        String videoFilter = entity.getVideoFilter();
        if (videoFilter != null) {
            stmt.bindString(22, videoFilter);
        }

        String autoTune = entity.getAutoTune();
        if (autoTune != null) {
            stmt.bindString(23, autoTune);
        }

        String audioEffect = entity.getAudioEffect();
        if (audioEffect != null) {
            stmt.bindString(24, audioEffect);
        }

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(25, extras);
        }

        Boolean isSaveLocal = entity.isSaveLocal();
        if (isSaveLocal != null) {
            stmt.bindLong(26, isSaveLocal ? 1L : 0L);
        }

        String songImgUrl = entity.getSongImgUrl();
        if (songImgUrl != null) {
            stmt.bindString(27, songImgUrl);
        }

        Long recordingFileSize = entity.getRecordingFileSize();
        if (recordingFileSize != null) {
            stmt.bindLong(28, recordingFileSize);
        }

        String lyricUrl = entity.getLyricUrl();
        if (lyricUrl != null) {
            stmt.bindString(29, lyricUrl);
        }

        Long hookStart = entity.getHookStart();
        if (hookStart != null) {
            stmt.bindLong(30, hookStart);
        }

        Long hookEnd = entity.getHookEnd();
        if (hookEnd != null) {
            stmt.bindLong(31, hookEnd);
        }

        Long createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(32, createAt);
        }

        Boolean isClickedInDrafts = entity.isClickedInDrafts();
        if (isClickedInDrafts != null) {
            stmt.bindLong(33, isClickedInDrafts ? 1L : 0L);
        }

        Integer player = entity.getPlayer();
        if (player != null) {
            stmt.bindLong(34, player);
        }

        String startRecordingId = entity.getStartRecordingId();
        if (startRecordingId != null) {
            stmt.bindString(35, startRecordingId);
        }

        Long chorusRuleId = entity.getChorusRuleId();
        if (chorusRuleId != null) {
            stmt.bindLong(36, chorusRuleId);
        }

        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(37, score);
        }

        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(38, grade);
        }
        stmt.bindLong(39, entity.getUserSentences());
        stmt.bindLong(40, entity.getLyricSentences());
        stmt.bindLong(41, entity.getVoiceVolume());
        stmt.bindLong(42, entity.getMusicVolume());
        stmt.bindLong(43, entity.getDelayTime());
        stmt.bindLong(44, entity.getSaveDraftProgress());
        stmt.bindLong(45, entity.isComposing() ? 1L : 0L);

        String composeParamsInJson = entity.getComposeParamsInJson();
        if (composeParamsInJson != null) {
            stmt.bindString(46, composeParamsInJson);
        }

        String uploadInfoInJson = entity.getUploadInfoInJson();
        if (uploadInfoInJson != null) {
            stmt.bindString(47, uploadInfoInJson);
        }

        String smId = entity.getSmId();
        if (smId != null) {
            stmt.bindString(48, smId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyRecordings entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(3, songId);
        }

        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(4, songName);
        }

        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(5, singerName);
        }

        Integer recordingType = entity.getRecordingType();
        if (recordingType != null) {
            stmt.bindLong(6, recordingType);
        }

        String recordingPath = entity.getRecordingPath();
        if (recordingPath != null) {
            stmt.bindString(7, recordingPath);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(8, coverPath);
        }

        Long recordingTime = entity.getRecordingTime();
        if (recordingTime != null) {
            stmt.bindLong(9, recordingTime);
        }

        Long recordingDuration = entity.getRecordingDuration();
        if (recordingDuration != null) {
            stmt.bindLong(10, recordingDuration);
        }

        Boolean isSingComplete = entity.isSingComplete();
        if (isSingComplete != null) {
            stmt.bindLong(11, isSingComplete ? 1L : 0L);
        }

        Integer rewardCoins = entity.getRewardCoins();
        if (rewardCoins != null) {
            stmt.bindLong(12, rewardCoins);
        }

        String recordingId = entity.getRecordingId();
        if (recordingId != null) {
            stmt.bindString(13, recordingId);
        }

        Boolean isPublish = entity.isPublish();
        if (isPublish != null) {
            stmt.bindLong(14, isPublish ? 1L : 0L);
        }

        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(15, webUrl);
        }

        String publishDes = entity.getPublishDes();
        if (publishDes != null) {
            stmt.bindString(16, publishDes);
        }

        String publishType = entity.getPublishType();
        if (publishType != null) {
            stmt.bindString(17, publishType);
        }

        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(18, resolution);
        }

        Integer cameraType = entity.getCameraType();
        if (cameraType != null) {
            stmt.bindLong(19, cameraType);
        }

        Integer tone = entity.getTone();
        if (tone != null) {
            stmt.bindLong(20, tone);
        }

        Integer beauty = entity.getBeauty();
        if (beauty != null) {
            stmt.bindLong(21, beauty);
        }

        String videoFilter = entity.getVideoFilter();
        if (videoFilter != null) {
            stmt.bindString(22, videoFilter);
        }

        String autoTune = entity.getAutoTune();
        if (autoTune != null) {
            stmt.bindString(23, autoTune);
        }

        String audioEffect = entity.getAudioEffect();
        if (audioEffect != null) {
            stmt.bindString(24, audioEffect);
        }

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(25, extras);
        }

        Boolean isSaveLocal = entity.isSaveLocal();
        if (isSaveLocal != null) {
            stmt.bindLong(26, isSaveLocal ? 1L : 0L);
        }

        String songImgUrl = entity.getSongImgUrl();
        if (songImgUrl != null) {
            stmt.bindString(27, songImgUrl);
        }

        Long recordingFileSize = entity.getRecordingFileSize();
        if (recordingFileSize != null) {
            stmt.bindLong(28, recordingFileSize);
        }

        String lyricUrl = entity.getLyricUrl();
        if (lyricUrl != null) {
            stmt.bindString(29, lyricUrl);
        }

        Long hookStart = entity.getHookStart();
        if (hookStart != null) {
            stmt.bindLong(30, hookStart);
        }

        Long hookEnd = entity.getHookEnd();
        if (hookEnd != null) {
            stmt.bindLong(31, hookEnd);
        }

        Long createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(32, createAt);
        }

        Boolean isClickedInDrafts = entity.isClickedInDrafts();
        if (isClickedInDrafts != null) {
            stmt.bindLong(33, isClickedInDrafts ? 1L : 0L);
        }

        Integer player = entity.getPlayer();
        if (player != null) {
            stmt.bindLong(34, player);
        }

        String startRecordingId = entity.getStartRecordingId();
        if (startRecordingId != null) {
            stmt.bindString(35, startRecordingId);
        }

        Long chorusRuleId = entity.getChorusRuleId();
        if (chorusRuleId != null) {
            stmt.bindLong(36, chorusRuleId);
        }

        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(37, score);
        }

        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(38, grade);
        }
        stmt.bindLong(39, entity.getUserSentences());
        stmt.bindLong(40, entity.getLyricSentences());
        stmt.bindLong(41, entity.getVoiceVolume());
        stmt.bindLong(42, entity.getMusicVolume());
        stmt.bindLong(43, entity.getDelayTime());
        stmt.bindLong(44, entity.getSaveDraftProgress());
        stmt.bindLong(45, entity.isComposing() ? 1L : 0L);

        String composeParamsInJson = entity.getComposeParamsInJson();
        if (composeParamsInJson != null) {
            stmt.bindString(46, composeParamsInJson);
        }

        String uploadInfoInJson = entity.getUploadInfoInJson();
        if (uploadInfoInJson != null) {
            stmt.bindString(47, uploadInfoInJson);
        }

        String smId = entity.getSmId();
        if (smId != null) {
            stmt.bindString(48, smId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyRecordings readEntity(Cursor cursor, int offset) {
        MyRecordings entity = new MyRecordings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0,
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0,
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20),
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0,
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27),
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29),
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30),
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31),
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0,
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33),
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34),
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35),
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36),
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37),
            cursor.getInt(offset + 38),
            cursor.getInt(offset + 39),
            cursor.getInt(offset + 40),
            cursor.getInt(offset + 41),
            cursor.getInt(offset + 42),
            cursor.getInt(offset + 43),
            cursor.getShort(offset + 44) != 0,
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45),
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46),
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyRecordings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSongId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSongName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSingerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordingType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRecordingPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecordingTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRecordingDuration(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRecordingId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWebUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPublishDes(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPublishType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setResolution(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCameraType(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTone(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setBeauty(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setVideoFilter(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAutoTune(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAudioEffect(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtras(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSongImgUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRecordingFileSize(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setLyricUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setHookStart(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setHookEnd(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setCreateAt(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setPlayer(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setStartRecordingId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setChorusRuleId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setScore(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setGrade(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setUserSentences(cursor.getInt(offset + 38));
        entity.setLyricSentences(cursor.getInt(offset + 39));
        entity.setVoiceVolume(cursor.getInt(offset + 40));
        entity.setMusicVolume(cursor.getInt(offset + 41));
        entity.setDelayTime(cursor.getInt(offset + 42));
        entity.setSaveDraftProgress(cursor.getInt(offset + 43));
        entity.setComposeParamsInJson(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setUploadInfoInJson(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setSmId(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
     }

    @Override
    protected final Long updateKeyAfterInsert(MyRecordings entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyRecordings entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyRecordings entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
