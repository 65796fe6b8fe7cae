package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request bodies of the app's API (ApiService).
 */
public final class RequestBean {

    private RequestBean() {
    }

    /**
     * The content languages the user picked.
     */
    public static class ContentLanguageRequest {
        @SerializedName("languages")
        public List<String> languages;
    }

    /**
     * Asks the user's friends to vote in a contest.
     */
    public static class ContestCanvassRequest {
    }

    /**
     * Creates the server record of a new recording: the song sung, its media type and, for a
     * join, the collab invite it joins.
     */
    public static class CreateRecordingRequest {
        @SerializedName("song_id")
        public String songId;
        @SerializedName("media_type")
        public String mediaType;
        @SerializedName("start_recording_id")
        public String startRecordingId;
    }

    /**
     * Marks content as disliked: an item by id and type, or a tweet with a grade.
     */
    public static class DislikeRequest {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("tweet_id")
        public String tweetId;
        @SerializedName("grade")
        public int grade;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTweetId(String tweetId) {
            this.tweetId = tweetId;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }
    }

    /**
     * Marks a notification as read.
     */
    public static class NotificationPatchRequest {
        @SerializedName("is_read")
        public boolean isRead;

        public NotificationPatchRequest(boolean isRead) {
            this.isRead = isRead;
        }
    }

    /**
     * Reports a recording.
     */
    public static class OldReportRequest {
    }

    /**
     * An action on a picture: like, favorite, visibility, comment settings, a comment.
     */
    public static class PictureActionRequest {
        @SerializedName("image_id")
        public String imageId;
        @SerializedName("is_like")
        public Boolean isLike;
        @SerializedName("is_favorite")
        public Boolean isFavorite;
        @SerializedName("is_public")
        public Boolean isPublic;
        @SerializedName("is_whatsapp")
        public Boolean isWhatsapp;
        @SerializedName("comment_status")
        public Integer commentStatus;
        @SerializedName("comment_id")
        public String commentId;
        @SerializedName("parent_id")
        public String parentId;
        @SerializedName("comment")
        public String comment;

        public void setImage_id(String imageId) {
            this.imageId = imageId;
        }

        public void set_like(Boolean isLike) {
            this.isLike = isLike;
        }

        public void set_favorite(Boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public void set_public(Boolean isPublic) {
            this.isPublic = isPublic;
        }

        public void set_whatsapp(Boolean isWhatsapp) {
            this.isWhatsapp = isWhatsapp;
        }

        public void setComment_status(Integer commentStatus) {
            this.commentStatus = commentStatus;
        }

        public void setComment_id(String commentId) {
            this.commentId = commentId;
        }

        public void setParent_id(String parentId) {
            this.parentId = parentId;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

    /**
     * A comment on a recording.
     */
    public static class PostCommentRequest {
        @SerializedName("content")
        public String content;

        public PostCommentRequest(String content) {
            this.content = content;
        }
    }

    /**
     * A store purchase to verify: the product, the order, its token and payload.
     */
    public static class PurchaseRequest {
        @SerializedName("product_id")
        public String productId;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("purchase_token")
        public String purchaseToken;
        @SerializedName("developer_payload")
        public String developerPayload;

        public PurchaseRequest(String productId, String orderId, String purchaseToken, String developerPayload) {
            this.productId = productId;
            this.orderId = orderId;
            this.purchaseToken = purchaseToken;
            this.developerPayload = developerPayload;
        }
    }

    /**
     * Buys a song.
     */
    public static class PurchaseSongRequest {
    }

    /**
     * Invites users to a recording.
     */
    public static class RecordingInviteRequest {
        @SerializedName("recording_id")
        public String recordingId;
        @SerializedName("type")
        public String type;
        @SerializedName("targets")
        public String[] targets;

        public RecordingInviteRequest(String recordingId, String type, String[] targets) {
            this.recordingId = recordingId;
            this.type = type;
            this.targets = targets;
        }
    }

    /**
     * Asks for the upload of a recording's thumbnail.
     */
    public static class RecordingThumbnailRequest {
    }

    /**
     * A reply to a comment.
     */
    public static class ReplyCommentRequest {
        @SerializedName("content")
        public String content;
        @SerializedName("comment_id")
        public String commentId;
        @SerializedName("reply_user_id")
        public String replyUserId;

        public ReplyCommentRequest(String content, String commentId, String replyUserId) {
            this.content = content;
            this.commentId = commentId;
            this.replyUserId = replyUserId;
        }
    }

    /**
     * Reports a live room.
     */
    public static class ReportLiveRequest {
    }

    /**
     * Reports a share of a recording.
     */
    public static class ShareRequest {
    }

    /**
     * An action on a tweet: like, pin, comments on/off, privacy, a comment, a share, favorite.
     */
    public static class TweetActionRequest {
        @SerializedName("tweet_id")
        public String tweetId;
        @SerializedName("like")
        public Boolean like;
        @SerializedName("top")
        public Boolean top;
        @SerializedName("open")
        public Boolean open;
        @SerializedName("comment_id")
        public String commentId;
        @SerializedName("comment_text")
        public String commentText;
        @SerializedName("reply_id")
        public String replyId;
        @SerializedName("reply_user_id")
        public String replyUserId;
        @SerializedName("private")
        public Integer privacy;
        @SerializedName("channel")
        public Integer channel;
        @SerializedName("favorite")
        public Boolean favorite;
        @SerializedName("grade")
        public Integer grade;

        public void setTweetId(String tweetId) {
            this.tweetId = tweetId;
        }

        public void setLike(Boolean like) {
            this.like = like;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setTop(Boolean top) {
            this.top = top;
        }

        public void setOpen(Boolean open) {
            this.open = open;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setCommentText(String commentText) {
            this.commentText = commentText;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public void setPrivate(Integer privacy) {
            this.privacy = privacy;
        }

        public void setChannel(Integer channel) {
            this.channel = channel;
        }

        public void setFavorite(Boolean favorite) {
            this.favorite = favorite;
        }
    }

    /**
     * Changes a recording's description.
     */
    public static class UpdateDescRequest {
    }

    /**
     * One view of a recording: how far it was played, how, and from where.
     */
    public static class ViewRecordRequest {
        @SerializedName("recording_id")
        public String recordingId;
        @SerializedName("position")
        public long position;
        @SerializedName("view_type")
        public String viewType;
        @SerializedName("source")
        public String source;

        public ViewRecordRequest(String recordingId, long position, String viewType, String source) {
            this.recordingId = recordingId;
            this.position = position;
            this.viewType = viewType;
            this.source = source;
        }
    }
}
