/*
 * Builds event-log entries for comments on the recording detail page and on the image post detail
 * page. Every method is static, creates a fresh parameter map from the shared key constants and
 * passes it to EventLogger.getInstance() with the page name "playdetail:comments" or
 * "imagedetail:comments", an action and a source. The two show methods call logShow and the rest
 * call logClick. Only logPlayCommentShow looks up its source from the current player media; the
 * others take it from the caller or pass null.
 */
package com.lorrenia.quasato.comment;

import android.support.v4.util.ArrayMap;

import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装评论相关的log
 */

public final class CommentLogger {

    /**
     * Sole instance, since the constructor is private; the logging methods are static and need no
     * instance.
     */
    public static final CommentLogger instance = new CommentLogger();

    /**
     * Key names shared by the methods; resultKey always takes successValue or failedValue, chosen
     * from the caller's isSuccess flag.
     */
    private static String recordingIdKey = "recording_id";
    private static String imageIdKey = "image_id";
    private static String commentCountKey = "comment_count";
    private static String mediaTypeKey = "media_type";
    private static String commentIdKey = "comment_id";
    private static String authorKey = "author";
    private static final String reasonKey = "reason";
    private static String resultKey = "result";
    private static String successValue = "success";
    private static String failedValue = "failed";

    private CommentLogger() {
    }

    /**
     * 录播详情页的评论日志，来源取当前播放的媒体，没有时为 playdetail
     */
    public static final void logPlayCommentShow(String recordingId, int commentCount, String mediaType) {
        // Logs a view, not an action. logPlayAddComment logs an add_comment action instead.
        Map<String, Object> params = new HashMap<>();
        params.put(recordingIdKey, recordingId);
        params.put(commentCountKey, commentCount);
        params.put(mediaTypeKey, mediaType);
        // Falls back to "playdetail" not only when nothing is playing but also when the current
        // MediaSrc returns null from getLogSource.
        String source;
        MediaSrc currentMediaSrc = PlayerFacader.getCurrentMediaSrc();
        // The assignment inside the condition runs only when currentMediaSrc is not null, so
        // getLogSource is never called on a null reference.
        if (currentMediaSrc == null || (source = currentMediaSrc.getLogSource()) == null) {
            source = "playdetail";
        }
        com.lorrenia.framework.log.EventLogger.getInstance().logShow("playdetail:comments", "comment", source, params);
    }


    /**
     * 录播详情页发表评论
     */
    public static final void logPlayCommentPost(String source, boolean isSuccess, TweetTrendLogBean trendLog) {

        Map<String, Object> params = new HashMap<>();
        // For example, isSuccess false logs result=failed.
        params.put(resultKey, isSuccess ? successValue : failedValue);
        // toParams receives the same map, so anything it adds is logged beside the result; it gets
        // trendLog exactly as passed, including null.
        TweetTrendLogBean.CREATOR.toParams(params, trendLog);
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("playdetail:comments", "post", source, params);
    }

    /**
     * 帖子详情页发表评论
     */
    public static final void logImageCommentPost(String source, boolean isSuccess) {

        Map<String, Object> params = new HashMap<>();
        params.put(resultKey, isSuccess ? successValue : failedValue);
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("imagedetail:comments", "post", source, params);
    }

    /**
     * 录播详情页添加评论的动作（如 add_first_comment），来源由调用方给出
     */
    public static final void logPlayCommentAdded(String action, String recordingId, int commentCount, String source) {
        // Unlike logPlayCommentShow, both the action name and the source come from the caller, and
        // no media type is recorded.
        Map<String, Object> params = new HashMap<>();
        params.put(recordingIdKey, recordingId);
        params.put(commentCountKey, commentCount);
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("playdetail:comments", action, source, params);
    }

    /**
     * 帖子的评论日志
     */
    public static final void logImageCommentShow(String imageId, int commentCount, String mediaType, String source) {
        // Here the source comes from the caller, not from the player.
        Map<String, Object> params = new HashMap<>();
        // Uses imageIdKey in place of recordingIdKey but shares comment_count and media_type with
        // the recording show log.
        params.put(imageIdKey, imageId);
        params.put(commentCountKey, commentCount);
        params.put(mediaTypeKey, mediaType);
        com.lorrenia.framework.log.EventLogger.getInstance().logShow("imagedetail:comments", "comment", source, params);
    }

    /**
     * 录播详情页重发评论
     */
    public static final void logPlayCommentResend(String source, boolean isSuccess) {
        Map<String, Object> params = new HashMap<>();
        params.put(resultKey, isSuccess ? successValue : failedValue);
        // Records only the result, with no recording or comment id.
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("playdetail:comments", "resend", source, params);
    }


    /**
     * 帖子详情页重发评论
     */
    public static final void logImageCommentResend(String source, boolean isSuccess) {
        Map<String, Object> params = new HashMap<>();
        params.put(resultKey, isSuccess ? successValue : failedValue);
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("imagedetail:comments", "resend", source, params);
    }


    /**
     * 录播评论回复
     */
    public static final void logPlayCommentReply(String source, String recordingId, String commentId, String authorId) {

        // Null ids are logged as empty strings here and in logImageCommentReply, whereas the show
        // and add methods put null ids into the map unchanged.
        Map<String, Object> params = new ArrayMap<>();
        params.put(recordingIdKey, recordingId == null ? "" : recordingId);
        params.put(commentIdKey, commentId == null ? "" : commentId);
        params.put(authorKey, authorId == null ? "" : authorId);
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("playdetail:comments", "reply", source, params);
    }

    /**
     * 帖子评论回复
     */
    public static final void logImageCommentReply(String source, String pictureId, String commentId, String authorId) {
        Map<String, Object> params = new HashMap<>();
        params.put(imageIdKey, pictureId == null ? "" : pictureId);
        params.put(commentIdKey, commentId == null ? "" : commentId);
        params.put(authorKey, authorId == null ? "" : authorId);
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("imagedetail:comments", "reply", source, params);
    }

    /**
     * 录播评论操作的结果
     */
    public static final void logPlayCommentResult(String obj, boolean isSuccess) {
        Map<String, Object> params = new HashMap<>();
        params.put(resultKey, isSuccess ? successValue : failedValue);
        // The caller's obj becomes the action name, and the source is null.
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("playdetail:comments", obj, null, params);
    }

    /**
     * 帖子评论操作的结果
     */
    public static final void logImageCommentResult(String obj, boolean isSuccess) {
        Map<String, Object> params = new HashMap<>();
        params.put(resultKey, isSuccess ? successValue : failedValue);
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("imagedetail:comments", obj, null, params);
    }

    /**
     * 录播添加评论
     */
    public static final void logPlayAddComment(String source, String recordingId, int commentCount, String mediaType) {

        // Puts the same three keys as logPlayCommentShow, so both events carry recording_id,
        // comment_count and media_type.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put(recordingIdKey, recordingId);
        params.put(commentCountKey, commentCount);
        params.put(mediaTypeKey, mediaType);
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("playdetail:comments", "add_comment", source, params);
    }

    /**
     * 帖子添加评论
     */
    public static final void logImageAddComment(String source, String pictureId, int commentCount, String mediaType) {

        // Post counterpart of logPlayAddComment: image_id replaces recording_id under
        // "imagedetail:comments".
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put(imageIdKey, pictureId);
        params.put(commentCountKey, commentCount);
        params.put(mediaTypeKey, mediaType);
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("imagedetail:comments", "add_comment", source, params);
    }

    /**
     * 录播的删除评论
     */
    public static final void logPlayCommentDelete(boolean isSuccess) {
        Map<String, Object> params = new HashMap<>();
        params.put(resultKey, isSuccess ? successValue : failedValue);
        // Delete events carry only the result and a null source, with no comment or recording id.
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("playdetail:comments", "delete", null, params);
    }

    /**
     * 帖子的删除评论
     */
    public static final void logImageCommentDelete(boolean isSuccess) {
        Map<String, Object> params = new HashMap<>();
        params.put(resultKey, isSuccess ? successValue : failedValue);
        // Same shape as logPlayCommentDelete, logged under the image page name.
        com.lorrenia.framework.log.EventLogger.getInstance().logClick("imagedetail:comments", "delete", null, params);
    }
}
