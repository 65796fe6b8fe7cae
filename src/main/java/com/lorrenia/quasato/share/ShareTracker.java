/*
 * Static helpers that send share analytics events through EventLogger, covering the share entry
 * points, the share popup and its channels, web sharing and picture sharing. Each method reads the
 * current page source from StateManager at call time, and most also use the top page name as the
 * page, while the popup events use the fixed page "sharepage". Extra fields go in a map built by
 * CollectionUtils.mapOf from alternating keys and values. resolveSourceName maps a media type to
 * the element name used by the panel show and click events.
 */
package com.lorrenia.quasato.share;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.quasato.audio2.MediaTypes;

/**
 * 录音分享至其它平台的相关埋点
 */
public class ShareTracker {
    //========================== 分享入口相关埋点 ==============================

    /**
     * 功能按钮点击埋点
     *
     * @param recordingId 录音id
     */
    public static void trackFunctionPanelClick(String recordingId) {
        // Logged as a "click" on "function_panel" under the current page, with only the recording
        // id as an extra field.
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName()
                , "click", "function_panel", StateManager.getInstance().getTopPageSource()
                , CollectionUtils.mapOf("recording_id", recordingId));
    }

    /**
     * 邀请好友分享入口的点击埋点
     *
     * @param recordingId 录音id
     * @param eventType 录音的media type
     */
    public static void trackInviteClick(String recordingId, String eventType, int selectCount, boolean success) {
        // The result is reported as "success" or "failed", whereas trackShareResult reports
        // "fail"; choose_number carries the selected count as an int.
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName(), "click"
                , "invite", StateManager.getInstance().getTopPageSource(), CollectionUtils.mapOf("recording_id", recordingId
                , "media_type", eventType, "choose_number", selectCount, "result", success ? "success" : "failed"));
    }

    /**
     * strongshare弹窗展示
     */
    public static void trackStrongShareShow() {
        // Uses the logShow and logClick shortcuts with the fixed "strongshare" and "recording"
        // names and no extra fields.
        EventLogger.getInstance().logShow("strongshare"
                , "recording", StateManager.getInstance().getTopPageSource(), null);
    }

    /**
     * strongshare弹窗点击
     */
    public static void trackStrongShareClick() {
        EventLogger.getInstance().logClick("strongshare"
                , "recording", StateManager.getInstance().getTopPageSource(), null);
    }

    /**
     * 关闭按钮的点击埋点
     *
     * @param isShareSuggest 作为result上报
     */
    public static void trackShareClose(boolean isShareSuggest) {
        // The boolean is sent as the string "true" or "false", not as a boolean value.
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName()
                , "click", "close"
                , StateManager.getInstance().getTopPageSource()
                , CollectionUtils.mapOf("result", isShareSuggest ? "true" : "false"));
    }

    /**
     * The checks run in this order and the first match wins, so a type that satisfies more than
     * one predicate gets the earlier name. Any type matching none of them gives null.
     */
    public static String resolveSourceName(String mediaType) {
        if (MediaTypes.isCollabInvite(mediaType)) {
            return "launch";
        } else if (MediaTypes.isCollabJoin(mediaType)) {
            return "join";
        } else if (MediaTypes.isAudioOrVideoNative(mediaType)) {
            return "solo";
        } else if (MediaTypes.isHookMedia(mediaType)) {
            return "hook";
        }

        // A null here becomes the element of trackShareShow and trackShareClick, which then log
        // with a null element.
        return null;
    }

    /**
     * 分享面板展示埋点
     *
     * @param recordingId 录音ID
     * @param mediaType   分享的type
     */
    public static void trackShareShow(String recordingId, String mediaType) {

        // The element is the source name derived from the media type, for example "solo" for a
        // native audio or video type, and the raw media type goes into the extra map as well.
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName(), "show",
                resolveSourceName(mediaType), StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("recording_id", recordingId, "media_type", mediaType));
    }

    /**
     * 分享到第三方渠道的点击埋点
     *
     * @param recordingId 录音id
     * @param channel 渠道名称
     * @param mediaType mediaType
     */
    public static void trackShareClick(String recordingId, String channel, String mediaType) {

        // Unlike trackShareShow, the media type is used only for the element name and is not added
        // to the extra map.
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName(),
                "click", resolveSourceName(mediaType),
                StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("recording_id", recordingId, "params_channel", channel));
    }

    /**
     * 发送分享结果埋点
     *
     * @param recordingId 录音id
     * @param songId 关联的歌曲id
     * @param success true -> 分享成功
     */
    public static void trackShareResult(String recordingId, String songId, boolean success) {
        // Every result, success or failure, is logged as a "click" on "share" under the current
        // page.
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName()
                , "click", "share", StateManager.getInstance().getTopPageSource()
                , CollectionUtils.mapOf("recording_id", recordingId, "song_id", songId
                , "result", success ? "success" : "fail"));
    }

    //========================== 分享弹窗、平台入口相关埋点 ==============================

    /**
     * 分享弹窗显示的展示埋点
     */
    public static void trackSharePageShow() {
        // Uses the fixed page "sharepage" and the "sharewindow" element so that show and hide can
        // be paired.
        EventLogger.getInstance().sendLog("sharepage", "show"
                , "sharewindow", StateManager.getInstance().getTopPageSource(), null);
    }

    /**
     * 分享弹窗隐藏
     *
     * @param shared 是否已分享
     */
    public static void trackSharePageHide(boolean shared) {

        // The shared flag goes into the map as a boolean, unlike trackShareClose, which sends a
        // string.
        EventLogger.getInstance().sendLog("sharepage", "hide"
                ,"sharewindow", StateManager.getInstance().getTopPageSource()
                , CollectionUtils.mapOf( "share", shared));
    }

    /**
     * 分享弹窗中的Whatsapp分享按钮埋点
     *
     * @param recordingId 录音id
     */
    public static void trackWhatsappShareClick(String recordingId) {
        // Same shape as trackFunctionPanelClick, but the element is "share_whatsapp_button".
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName(),
                "click", "share_whatsapp_button", StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("recording_id", recordingId));
    }

    /**
     * 分享弹窗中的平台分享按钮埋点
     *
     * @param recordingId 录音id
     * @param shareType 平台
     */
    public static void trackShareChannelClick(String recordingId, String shareType) {
        // Uses the fixed "sharepage" page rather than the top page name; the channel goes under
        // "params_channel".
        EventLogger.getInstance().sendLog("sharepage",
                "click", "share", StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("recording_id", recordingId, "params_channel", shareType));
    }

    /**
     * 分享弹窗中vip分享的平台按钮埋点
     *
     * @param shareType 平台
     */
    public static void trackVipShareClick(String shareType) {
        // The channel is the only extra field; no recording id is sent.
        EventLogger.getInstance().sendLog("sharepage", "click",
                "vip_share", StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("params_channel", shareType));
    }

    /**
     * 网页分享页中分享按钮的点击埋点
     *
     * @param eventGroup 分享渠道
     * @param recordingId 录音id
     */
    public static void trackWebShareClick(String eventGroup, String recordingId, int is_contested) {
        // Logged on page "sharepage_web"; is_contested is passed through as the int it was given.
        EventLogger.getInstance().sendLog("sharepage_web", "click",
                "share", StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("recording_id", recordingId, "params_channel", eventGroup, "is_contested", is_contested));
    }

    /**
     * The page is "share_to_friend" and the element "vip_share", the same element name
     * trackVipShareClick uses on "sharepage".
     */
    public static void trackFriendShareCount(int count){
        EventLogger.getInstance().sendLog("share_to_friend","click",
                "vip_share",StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("count",count));
    }

    /**
     * 图片功能分享埋点
     *
     * @param imageId 图片id
     */
    public static void trackPictureFunctionClick(String imageId) {
        // Same page, action and element as trackFunctionPanelClick; only the image_id key tells
        // picture events apart from recording ones.
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName(),
                "click", "function_panel", StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("image_id", imageId));

    }

    public static void trackPictureShareClick(String imageId) {
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName(),
                "click", "share_button", StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("image_id", imageId));

    }

    /**
     * Picture counterpart of trackShareChannelClick, adding a tag_id field beside the channel.
     */
    public static void trackPictureShareChannelClick(String imageId,String tagId,String shareType){
        EventLogger.getInstance().sendLog("sharepage",
                "click", "share", StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("image_id", imageId, "params_channel", shareType,"tag_id",tagId));
    }

    /**
     * Picture counterpart of trackWhatsappShareClick, sending image_id and tag_id in place of the
     * recording id.
     */
    public static void trackPictureWhatsappClick(String imageId,String tagId){
        EventLogger.getInstance().sendLog(StateManager.getInstance().getTopPageName(),
                "click", "share_whatsapp_button",  StateManager.getInstance().getTopPageSource(),
                CollectionUtils.mapOf("image_id", imageId,"tag_id",tagId));
    }
}
