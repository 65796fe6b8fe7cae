package com.quasato.lorrenia.capturelib.capture.db;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A video or picture captured and kept as a draft in the "capture_draft" table: when it was made,
 * its media type (1 video, 2 image), capture type, draft type (1 video, 2 image), how far its
 * compose got (1 waiting, 2 done, 3 failed) and its files (MediaData).
 */
public class CaptureDraft extends BaseModel {
    private long id;
    private long createTime;
    private int mediaType;
    private int captureType;
    private int draftType;
    private int composeStatus;
    private MediaData mediaData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getCaptureType() {
        return captureType;
    }

    public void setCaptureType(int captureType) {
        this.captureType = captureType;
    }

    public int getDraftType() {
        return draftType;
    }

    public void setDraftType(int draftType) {
        this.draftType = draftType;
    }

    /** The draft type. */
    public int getType() {
        return draftType;
    }

    public int getComposeStatus() {
        return composeStatus;
    }

    public void setComposeStatus(int composeStatus) {
        this.composeStatus = composeStatus;
    }

    public MediaData getMediaData() {
        return mediaData;
    }

    public void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    /** The draft's files: a picture's or a video's. */
    public static class MediaData {
        @SerializedName("image_info")
        private ImageInfo imageInfo;
        @SerializedName("video_info")
        private VideoInfo videoInfo;

        public ImageInfo getImageInfo() {
            return imageInfo;
        }

        public void setImageInfo(ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public static class ImageInfo {
            @SerializedName("files_dir")
            private String filesDir;
            @SerializedName("image_path")
            private String imagePath;
            @SerializedName("output_path")
            private String outputPath;

            public ImageInfo(String filesDir, String imagePath, String outputPath) {
                this.filesDir = filesDir;
                this.imagePath = imagePath;
                this.outputPath = outputPath;
            }

            public String getFilesDir() {
                return filesDir;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getOutputPath() {
                return outputPath;
            }
        }

        public static class VideoInfo {
            @SerializedName("files_dir")
            private String filesDir;
            @SerializedName("video_path")
            private String videoPath;
            @SerializedName("cover_path")
            private String coverPath;
            @SerializedName("audio_path")
            private String audioPath;
            @SerializedName("segment_hash")
            private String segmentHash;
            @SerializedName("bgm_path")
            private String bgmPath;
            @SerializedName("output_path")
            private String outputPath;

            public VideoInfo(String filesDir, String videoPath, String coverPath, String audioPath, String segmentHash) {
                this.filesDir = filesDir;
                this.videoPath = videoPath;
                this.coverPath = coverPath;
                this.audioPath = audioPath;
                this.segmentHash = segmentHash;
            }

            public String getFilesDir() {
                return filesDir;
            }

            public String getVideoPath() {
                return videoPath;
            }

            public String getCoverPath() {
                return coverPath;
            }

            public String getAudioPath() {
                return audioPath;
            }

            public String getSegmentHash() {
                return segmentHash;
            }

            public String getBgmPath() {
                return bgmPath;
            }

            public String getOutputPath() {
                return outputPath;
            }
        }
    }

    /** Stores MediaData as JSON text. */
    public static class MediaDataConverter extends TypeConverter<String, MediaData> {
        private static final Gson GSON = new Gson();

        @Override
        public String getDBValue(MediaData model) {
            return model == null ? null : GSON.toJson(model);
        }

        @Override
        public MediaData getModelValue(String data) {
            return data == null ? null : GSON.fromJson(data, MediaData.class);
        }
    }
}
