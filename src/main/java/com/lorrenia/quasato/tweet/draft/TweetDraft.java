package com.lorrenia.quasato.tweet.draft;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.File;
import java.util.List;

/**
 * A post being written or sent, kept in the "tweet_draft" table until it is sent: whose it is,
 * when it was made, how far sending got (0 new, 1 sending, 2 failed, 3 sent) and what it says.
 */
public class TweetDraft extends BaseModel {
    private long id;
    private String uid;
    private long createTime;
    private int sendState;
    private DraftComposer draftComposer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return uid;
    }

    public void setUserId(String userId) {
        this.uid = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatedAt(long createdAt) {
        this.createTime = createdAt;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public DraftComposer getDraftComposer() {
        return draftComposer;
    }

    public void setDraftComposer(DraftComposer draftComposer) {
        this.draftComposer = draftComposer;
    }

    public DraftComposer getComposer() {
        return draftComposer;
    }

    public void setComposer(DraftComposer composer) {
        this.draftComposer = composer;
    }

    /**
     * What a post says: its kind ("text", "image", "video" or "repost"), its text, its pictures or
     * videos and a video's cover, the post it reposts and whether the repost also comments on it.
     */
    public static class DraftComposer {
        @SerializedName("type")
        private String type;
        @SerializedName("text")
        private String text;
        @SerializedName("images")
        private List<DraftImage> images;
        @SerializedName("videos")
        private List<DraftImage> videos;
        @SerializedName("cover_path")
        private String coverPath;
        @SerializedName("capture_video_id")
        private Long captureVideoId;
        @SerializedName("repost_id")
        private String repostId;
        @SerializedName("comment_flag")
        private int commentFlag;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<DraftImage> getImages() {
            return images;
        }

        public void setImages(List<DraftImage> images) {
            this.images = images;
        }

        public List<DraftImage> getVideos() {
            return videos;
        }

        public void setVideos(List<DraftImage> videos) {
            this.videos = videos;
        }

        /**
         * A video's cover picture on this device (the frame chosen for the capture); null for none.
         */
        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public Long getCaptureVideoId() {
            return captureVideoId;
        }

        public void setCaptureVideoId(Long captureVideoId) {
            this.captureVideoId = captureVideoId;
        }

        public String getRepostId() {
            return repostId;
        }

        public void setRepostId(String repostId) {
            this.repostId = repostId;
        }

        /**
         * 1 when a repost also goes to the reposted post's comments.
         */
        public int getCommentFlag() {
            return commentFlag;
        }

        public void setCommentFlag(int commentFlag) {
            this.commentFlag = commentFlag;
        }

        /**
         * After sending: the temporary files made for it (zips) are deleted.
         */
        public void release() {
            deleteTemp(images);
            deleteTemp(videos);
        }

        private static void deleteTemp(List<DraftImage> media) {
            if (media == null) {
                return;
            }
            for (DraftImage item : media) {
                if (item.zipPath != null) {
                    new File(item.zipPath).delete();
                    item.zipPath = null;
                }
            }
        }

        /**
         * A picture or video of a post: its size, media type, orientation, the file on this
         * device and, once made, the compressed copy that is uploaded and its URL.
         */
        public static class DraftImage {
            @SerializedName("width")
            public int width;
            @SerializedName("height")
            public int height;
            @SerializedName("mime_type")
            public String mimeType;
            @SerializedName("orientation")
            public int orientation;
            @SerializedName("path")
            public String path;
            @SerializedName("zip_path")
            public String zipPath;
            @SerializedName("url")
            public String url;

            public DraftImage(int width, int height, String mimeType, int orientation, String path) {
                this.width = width;
                this.height = height;
                this.mimeType = mimeType;
                this.orientation = orientation;
                this.path = path;
            }
        }
    }

    /**
     * Keeps a DraftComposer in its column as JSON.
     */
    public static class DraftComposerConverter extends TypeConverter<String, DraftComposer> {
        private static final Gson GSON = new Gson();

        @Override
        public String getDBValue(DraftComposer model) {
            return model == null ? null : GSON.toJson(model);
        }

        @Override
        public DraftComposer getModelValue(String data) {
            return data == null ? null : GSON.fromJson(data, DraftComposer.class);
        }
    }
}
