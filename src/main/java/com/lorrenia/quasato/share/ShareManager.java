/*
 * Builds the share parameters that the share panel receives for recordings, the player, events,
 * invites, party rooms and live streams, and keeps the share configuration they fall back on.
 * Per-recording share text is looked up in the local cache first and fetched from the server only
 * when the cache completes without a value; a successful fetch is also written back to that cache.
 * The results land in static fields shared by every caller, so applyShareDefaults only sees data
 * from a load that has already finished. The global share configuration and the channel list are
 * cached the same way and refreshed on demand.
 */
package com.lorrenia.quasato.share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import kotlin.Pair;
import android.text.TextUtils;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.ShareInfoBean;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.share.model.FriendBean;
import com.lorrenia.quasato.share.model.ShareDataBean;
import com.lorrenia.quasato.share.model.ShareInfoModel;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.ui.ShareItemModel;
import com.lorrenia.quasato.user.UserManager;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * 分享入口的管理类，用于异步加载及缓存分享数据，同时为提供各种类型分享入口参数
 */
public final class ShareManager {

    /**
     * Eager singleton; the static fields below belong to the class, not this instance, so every
     * caller reads and writes the same cached share state.
     */
    public static final ShareManager instance = new ShareManager();

    // 分享内容配置信息的缓存
    private static ShareInfoModel defaultShareInfo = ShareRepository.instance.getDefaultShareInfo();
    /**
     * Starts as the repository default and is later replaced by a value from the cache or the
     * server; selectShareInfo puts the default back when the stored recordId does not match the
     * one being shared.
     */
    private static ShareInfoModel shareInfo = defaultShareInfo;

    // 分享渠道的缓存
    private static List<ShareItemModel> shareItems = ShareRepository.instance.getShareItems();

    // 分享配置缓存
    private static ShareDataBean shareConfig = null;

    /**
     * Private so that the single instance field is the only way in.
     */
    private ShareManager() {
    }

    /**
     * 加载录音分享信息，优先使用缓存信息，缓存中没有数据则触发远程加载
     *
     * @param recordId UGC录音id，包含在录音数据中
     */
    public void loadShareInfo(@NonNull String recordId) {

        // Mutable holder shared with the observer: onNext sets it and onComplete reads it, so the
        // observer can tell whether the cache emitted anything before deciding to go to the
        // network.
        Ref.BooleanRef loaded = new Ref.BooleanRef();
        loaded.element = false;

        // Cache key is the prefix plus the recording id. A cached value is stored via
        // saveShareInfo; completing without a value triggers requestShareInfo; a cache error does
        // nothing, leaving shareInfo unchanged.
        com.lorrenia.framework.utils.rxcache.CacheTransformers
                .<ShareInfoModel>getCache(ShareConstants.SHARE_INFO_CACHE_PREFIX + recordId, ShareInfoModel.class)
                .subscribe(new RecordingShareInfoObserver(recordId, loaded));
    }

    /**
     * 从服务器拉取录音分享的配置信息
     *
     * @param recordId UGC录音id
     */
    public void requestShareInfo(@NonNull String recordId) {
        // The callback tags the result with recordId, stores it in shareInfo and writes it to
        // DataCache, so the next loadShareInfo for the same id is served from the cache.
        ShareRepository.instance.requestShareInfo(recordId)
                .subscribe(new ShareInfoRequestCallback(recordId));
    }

    /**
     * 生成ugc录音的分享参数信息
     *
     * @param entity ugc录音信息
     * @return 用于调用分享面板的分享参数
     */
    public ShareParams createRecordingParams(@NonNull Recordings entity) {
        ShareParams shareParams = new ShareParams();
        // ==== 生成视频地址
        if (entity.isVideo()) {
            // The video URL is set only for video entries; audio recordings leave videoUrl unset,
            // and a missing recording gives null.
            shareParams.videoUrl = entity.recording == null ? null : entity.recording.shareMP4;
        }

        Bundle bundle = new Bundle();
        // Every field read from entity is null-guarded, so a Recordings with no recording, song or
        // user still produces params with null values rather than throwing.
        bundle.putString(ShareConstants.BundleKeys.RECORD_ID, entity.recording == null ? null : entity.recording.id);
        bundle.putString(ShareConstants.KEY_SONG_ID, entity.song == null ? null : entity.song.id);
        bundle.putString(ShareConstants.KEY_SONG_NAME, entity.getSongName());
        // Marks these params as another user's recording; the own-recording builders put true
        // here.
        bundle.putBoolean(ShareConstants.KEY_IS_MINE, false);

        ChatRecordingBean chatRecordingBean = new ChatRecordingBean();
        chatRecordingBean.userId = entity.getUserId();
        chatRecordingBean.avatar = entity.user == null ? null : entity.user.avatar;
        chatRecordingBean.stageName = entity.user == null ? null : entity.user.stageName;
        chatRecordingBean.isVerified = MiscExtKt.orFalse(entity.user == null ? null : entity.user.isBlueVerify());
        chatRecordingBean.verifiedInfoModel = entity.user == null ? null : entity.user.verifiedInfo;
        chatRecordingBean.coverUrl = entity.recording == null ? null : entity.recording.cover_image;
        chatRecordingBean.songName = entity.getSongName();
        chatRecordingBean.shareDesc = entity.recording == null ? null : entity.recording.getRecordingDesc();
        chatRecordingBean.recordingId = entity.recording == null ? null : entity.recording.id;
        // Recording type 2 means a collab invite and 1 everything else, including a missing
        // recording.
        chatRecordingBean.recordingType = entity.recording != null && entity.recording.isCollabInvite() ? 2 : 1;
        bundle.putParcelable(ShareConstants.KEY_CHAT_RECORDING, chatRecordingBean);

        shareParams.extra = bundle;
        // ShareParams is freshly built, so this normally runs; when either value is empty both are
        // replaced together, meaning a non-empty link alone would still be overwritten.
        if (TextUtils.isEmpty(shareParams.imageUrl) || TextUtils.isEmpty(shareParams.link)) {
            shareParams.imageUrl = entity.song == null ? null : entity.song.cover_image;
            shareParams.link = entity.recording == null ? null : entity.recording.web_url;
        }
        return shareParams;
    }

    /**
     * 生成播放器的分享参数信息
     *
     * @param entity 分享数据源
     * @return 分享参数
     */
    public ShareParams createPlayerParams(@NonNull MediaSrc entity) {
        //==== 生成分享参数
        ShareParams shareParams = new ShareParams();

        if (entity.isVideo()) {
            Recordings recordings = entity.getRecordings();
            // Two null guards: a video MediaSrc without Recordings, or with Recordings but no
            // recording, gives a null video URL.
            shareParams.videoUrl = recordings == null ? null : recordings.recording == null ? null : recordings.recording.shareMP4;
        }

        Bundle bundle = new Bundle();
        bundle.putString(ShareConstants.BundleKeys.RECORD_ID, entity.getRecordingId());
        bundle.putString(ShareConstants.KEY_SONG_ID, entity.getSongId());
        bundle.putString(ShareConstants.KEY_SONG_NAME, entity.getSongName());
        bundle.putBoolean(ShareConstants.KEY_IS_MINE, false);

        ChatRecordingBean chatRecordingBean = new ChatRecordingBean();
        chatRecordingBean.userId = entity.getUserId();
        chatRecordingBean.avatar = entity.getAvatar();
        chatRecordingBean.stageName = entity.getStageName();
        // Verification data exists only on the wrapped Recordings user; with no Recordings or no
        // user, isVerified becomes false and verifiedInfoModel null.
        chatRecordingBean.isVerified = MiscExtKt.orFalse(entity.getRecordings() == null ? null : entity.getRecordings().user == null ? null : entity.getRecordings().user.isBlueVerify());
        chatRecordingBean.verifiedInfoModel = entity.getRecordings() == null ? null : entity.getRecordings().user == null ? null : entity.getRecordings().user.verifiedInfo;
        chatRecordingBean.coverUrl = entity.getCoverUrl();
        chatRecordingBean.songName = entity.getSongName();
        chatRecordingBean.shareDesc = entity.getRecordingDesc();
        chatRecordingBean.recordingId = entity.getRecordingId();
        chatRecordingBean.recordingType = entity.isCollabInvite() ? 2 : 1;
        bundle.putParcelable(ShareConstants.KEY_CHAT_RECORDING, chatRecordingBean);

        shareParams.extra = bundle;
        if (TextUtils.isEmpty(shareParams.imageUrl) || TextUtils.isEmpty(shareParams.link)) {
            shareParams.imageUrl = entity.getShareImageUrl();
            shareParams.link = entity.getWebUrl();
        }

        return shareParams;
    }

    /**
     * 生成ugc录音的分享参数信息
     *
     * @param recordings ugc录音信息
     * @return 用于调用分享面板的分享参数
     */
    public ShareParams createRecordingsParams(@NonNull Recordings recordings) {
        ShareParams shareParams = new ShareParams();
        // ==== 生成视频地址
        if (recordings.isVideo()) {
            shareParams.videoUrl = recordings.recording == null ? null : recordings.recording.shareMP4;
        }

        Bundle bundle = new Bundle();
        // Unlike createRecordingParams, recording and user are dereferenced without null checks,
        // so callers must pass a Recordings with both present.
        bundle.putString(ShareConstants.BundleKeys.RECORD_ID, recordings.recording.getId());
        bundle.putString(ShareConstants.KEY_SONG_ID, recordings.recording.song_id);
        bundle.putString(ShareConstants.KEY_SONG_NAME, recordings.getSongName());
        // Own recording, so the owner flag is true.
        bundle.putBoolean(ShareConstants.KEY_IS_MINE, true);

        ChatRecordingBean chatRecordingBean = new ChatRecordingBean();
        chatRecordingBean.userId = recordings.user.userID;
        chatRecordingBean.avatar = recordings.user.avatar;
        chatRecordingBean.stageName = recordings.user.stageName;
        chatRecordingBean.isVerified = MiscExtKt.orFalse(recordings.user.isBlueVerify());
        chatRecordingBean.verifiedInfoModel = recordings.user.verifiedInfo;
        chatRecordingBean.coverUrl = recordings.recording.cover_image;
        chatRecordingBean.songName = recordings.getSongName();
        chatRecordingBean.shareDesc = recordings.recording.getRecordingDesc();
        chatRecordingBean.recordingId = recordings.recording.id;
        chatRecordingBean.recordingType = recordings.recording.isCollabInvite() ? 2 : 1;
        bundle.putParcelable(ShareConstants.KEY_CHAT_RECORDING, chatRecordingBean);

        shareParams.extra = bundle;
        if (TextUtils.isEmpty(shareParams.imageUrl) || TextUtils.isEmpty(shareParams.link)) {
            shareParams.imageUrl = recordings.recording.cover_image;
            shareParams.link = recordings.recording.web_url;
        }
        return shareParams;
    }

    /**
     * 生成ugc录音的分享参数信息
     *
     * @param recordings ugc录音信息
     * @return 用于调用分享面板的分享参数
     */
    public ShareParams createSessionParams(@NonNull MyRecordings recordings) {
        ShareParams shareParams = new ShareParams();
        // ==== 生成视频地址
        if (recordings.isVideo()) {
            // For a local session the video path is derived by ShareFileUtils from the song name
            // and recording id rather than read from a server field.
            shareParams.videoUrl = ShareFileUtils.getShareVideoPath(recordings.getSongName(), recordings.getRecordingId());
        }

        Bundle bundle = new Bundle();
        bundle.putString(ShareConstants.BundleKeys.RECORD_ID, recordings.getRecordingId());
        bundle.putString(ShareConstants.KEY_SONG_ID, recordings.getSongId());
        bundle.putString(ShareConstants.KEY_SONG_NAME, recordings.getSongName());
        bundle.putBoolean(ShareConstants.KEY_IS_MINE, true);

        // No ChatRecordingBean is attached here, so the bundle carries only ids, song name and the
        // owner flag.
        shareParams.extra = bundle;
        if (TextUtils.isEmpty(shareParams.imageUrl) || TextUtils.isEmpty(shareParams.link)) {
            shareParams.imageUrl = recordings.getSongImgUrl();
            shareParams.link = recordings.getWebUrl();
        }
        return shareParams;
    }

    /**
     * 构造活动页面分享数据
     *
     * @param event 活动页面分享配置
     * @return 活动页面分享参数
     */
    public ShareParams createEventParams(@NonNull ShareInfoBean event) {
        ShareParams shareParams = new ShareParams();
        // Event params are a direct field mapping; nothing is added to extra and no fallback is
        // applied.
        shareParams.title = event.sharedTitle;
        shareParams.imageUrl = event.sharedCover;
        shareParams.link = event.sharedUrl;
        shareParams.content = event.sharedDesc;
        shareParams.hashTag = event.slogan;
        return shareParams;
    }

    /**
     * 创建邀请好友的分享参数
     *
     * @return 邀请好友的分享参数
     */
    public ShareParams createInviteParams() {
        ShareParams shareParams = new ShareParams();
        // The title is a string resource filled with the current user's stage name; the link field
        // holds the app's display name from AppConfig.
        shareParams.title = ResourceUtils.getString(R.string.share_invite_friend_description, UserManager.INSTANCE.getCurrentStageName());
        shareParams.link = AppConfig.getInstance().getAppShowName();
        return shareParams;
    }

    /**
     * 生成房间分享参数
     *
     * @param showName    房间名称
     * @param roomId      房间的id
     * @param roomLongId  房间长id
     * @param coverUrl    封面
     * @param description 描述
     * @param userId      聊天邀请者的id
     * @param avatarUrl   聊天邀请者的头像地址
     * @param userName    聊天邀请者的姓名
     */
    public ShareParams createPartyRoomParams(String showName, String roomId, String roomLongId, String coverUrl, String description
            , String userId, String avatarUrl, String userName) {
        // Title template receives the room name and the long room id, in that order.
        String title = ResourceUtils.getString(R.string.party_room_share_title_new, new Object[]{showName, roomLongId});
        // The web link carries the current logged-in user's id, not the userId parameter, which is
        // used only for the chat message below.
        String link = AppConfig.getMobileBaseUrl() + "/ktv/share?room_id=" + roomId + "&user_id=" + UserManager.INSTANCE.getCurrentUserId() + "&app=" + ResourceUtils.getString(R.string.share_link_app_name);
        String imageUrl = coverUrl;
        String content = "";
        String hashTag = ResourceUtils.getString(R.string.party_room_share_content);
        String shareContent = "#party " + "#" + ResourceUtils.getString(R.string.app_name) + " #SingingParty #rooms #Sing #listen #chats";
        final String summary = null;
        // content is empty and summary null; hashTag and the fixed shareContent tags come from
        // resources and literals.
        ShareParams shareParams = new ShareParams(title, link, imageUrl, content, hashTag, shareContent, summary);

        Bundle bundle = new Bundle();
        // 创建私聊消息发分享的参数
        final VerifiedInfoModel in = null;
        String EMMessageType = "ktv";
        // Chat payload for private messages: the inviter's identity with verified false and no
        // verified info, the room id, name, description and cover, the join label, an in-app
        // party_room deep link keyed by roomId, and message type "ktv".
        ChatShareBean chatShareBean = new ChatShareBean(userId, avatarUrl
                , userName, false, in, roomId, showName
                , description, coverUrl, true, ResourceUtils.getString(R.string.join)
                , "sm://party_room?roomId=" + roomId, EMMessageType);
        bundle.putParcelable(ShareConstants.KEY_CHAT_SHARE, chatShareBean);
        shareParams.extra = bundle;
        return shareParams;
    }

    public ShareParams createLiveParams(LiveModel liveModel) {
        // Expects liveModel and its creator to be non-null; both are dereferenced directly.
        String title = ResourceUtils.getString(R.string.live_pushcontent, liveModel.creator.stageName);
        // The web link carries creator id and live id, plus platform fields: the versionname
        // parameter gets DeviceUtils.getChannel() and versioncode gets the version code.
        String link = AppConfig.getMobileBaseUrl() + "/live/share?uid=" + liveModel.creator.userID + "&liveid=" + liveModel.live_id + "&app=" + ResourceUtils.getString(R.string.share_link_app_name) + "&os=android&versionname=" + DeviceUtils.getChannel() + "&versioncode=" + DeviceUtils.getVersionCode();
        // Falls back to the creator's avatar when the live photo is null or empty.
        String imageUrl = TextUtils.isEmpty(liveModel.live_photo) ? liveModel.creator.avatar : liveModel.live_photo;
        String content = "";
        String hashTag = ResourceUtils.getString(R.string.app_name);
        String shareContent = "#" + hashTag + " #LiveMusic #rooms #Sing #listen #chats";

        final String summary = null;
        // An empty string is passed as the hashTag; the app name computed above appears only
        // inside shareContent.
        ShareParams shareParams = new ShareParams(title, link, imageUrl, content, "", shareContent, summary);

        Bundle bundle = new Bundle();
        // 创建私聊消息发分享的参数
        final String roomId = String.valueOf(liveModel.index);
        String EMMessageType = "live";
        final VerifiedInfoModel in = null;
        ChatShareBean chatShareBean = new ChatShareBean(liveModel.creator.userID, liveModel.creator.avatar
                , liveModel.creator.stageName, false, in, roomId, title
                , liveModel.name, imageUrl, true, ResourceUtils.getString(R.string.join)
                , "sm://playlive?liveId=" + liveModel.live_id + "&uid=" + liveModel.creator.userID, EMMessageType);

        bundle.putParcelable(ShareConstants.KEY_CHAT_SHARE, chatShareBean);
        shareParams.extra = bundle;
        return shareParams;
    }

    /**
     * 获取当前分享全局配置
     */
    public void refreshShareInfo() {
        // Asynchronous; shareConfig is only set when ShareConfigSubscriber.onSuccess runs, and
        // failures leave the previous value in place.
        ShareRepository.instance.requestShareConfig()
                .subscribe(new ShareConfigSubscriber());
    }

    /**
     * 重新读取分享渠道列表
     */
    public void refreshShareItems() {
        // Re-reads the channel list from the repository and replaces the cached list reference.
        shareItems = ShareRepository.instance.getShareItems();
    }

    /**
     * Passes the repository stream through unchanged; this class keeps no state from it.
     */
    public io.reactivex.Observable<Pair<List<FriendBean>, List<FriendBean>>> observeShareStats() {
        return ShareRepository.instance.observeShareStats();
    }

    /**
     * 缓存的录音id与提供的录音id不一致时回退到默认配置
     *
     * @param recordId 录音id
     * @return 录音分享信息的配置
     */
    private ShareInfoModel selectShareInfo(String recordId) {
        // Example: shareInfo was loaded for "a1" and the caller asks for "b2", so shareInfo is
        // reset to the default and stays the default until another load stores a matching value.
        // TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(shareInfo.recordId, recordId)) {
            shareInfo = defaultShareInfo;
        }
        return shareInfo;
    }

    /**
     * 根据录音的id加载录音的分享信息，如果缓存的录音id与提供的录音id一致则直接使用，否则就使用默认的录音信息
     *
     * @param recordId     录音的id
     * @param shareParams 缺省的分享信息参数
     */
    public void applyShareDefaults(@NonNull String recordId, @NonNull ShareParams shareParams) {
        // Only fields the caller left null or empty are filled, so values set by the create*Params
        // builders win over the configured text.
        ShareInfoModel shareInfoModel = selectShareInfo(recordId);

        if (TextUtils.isEmpty(shareParams.title)) {
            shareParams.title = shareInfoModel.shareTitle;
        }
        if (TextUtils.isEmpty(shareParams.link)) {
            shareParams.link = shareInfoModel.shareLink;
        }
        if (TextUtils.isEmpty(shareParams.content)) {
            shareParams.content = shareInfoModel.shareDescription;
        }
        if (TextUtils.isEmpty(shareParams.imageUrl)) {
            shareParams.imageUrl = shareInfoModel.shareImageUrl;
        }
        if (TextUtils.isEmpty(shareParams.hashTag)) {
            shareParams.hashTag = shareInfoModel.hashTag;
        }
    }

    /**
     * Only onSuccess has an effect; network errors and failures are ignored, so shareConfig stays
     * null until a request succeeds.
     */
    public static final class ShareConfigSubscriber extends ApiObserver<ShareDataBean> {
        @Override
        public void onNetworkError() {

        }

        @Override
        public void onSuccess(@NonNull ShareDataBean model) {
            shareConfig = model;
        }

        @Override
        public void onFailure(int code, @NonNull String message) {
        }

        @Override
        public void onFinish() {

        }
    }

    public ShareDataBean getShareConfig() {
        // Example: the first call finds null, starts a request and returns null right away; a
        // later call after onSuccess returns the stored value. Callers must handle null.
        if (shareConfig == null) {
            refreshShareInfo();
        }
        return shareConfig;
    }


    public List<ShareItemModel> getShareItems() {
        return shareItems;
    }

    /**
     * Resets the channel list and the default info, but not shareInfo, which can keep pointing at
     * the old default until selectShareInfo or a load replaces it.
     */
    public static void resetShareData() {
        shareItems = ShareRepository.instance.getShareItems();
        defaultShareInfo = ShareRepository.instance.getDefaultShareInfo();
    }

    /**
     * Static nested class, so it writes the outer class's static shareInfo directly and reaches
     * requestShareInfo through the singleton.
     */
    private static final class RecordingShareInfoObserver extends DisposingObserver<ShareInfoModel> {

        final String recordId;
        final Ref.BooleanRef loaded;

        RecordingShareInfoObserver(String recordId, Ref.BooleanRef loaded) {
            this.recordId = recordId;
            this.loaded = loaded;
        }

        @Override
        public void onNext(@NonNull ShareInfoModel value) {
            // A cache hit is stored the same way as a network result, tagged with the requested
            // recordId.
            saveShareInfo(value);
        }

        public void saveShareInfo(@NonNull ShareInfoModel value) {
            value.recordId = recordId;
            shareInfo = value;
            // Setting the flag stops onComplete from issuing a network request for data that is
            // already loaded.
            loaded.element = true;
        }

        /**
         * A cache error neither changes shareInfo nor falls back to the network.
         */
        @Override
        public void onError(@NonNull Throwable e) {

        }

        @Override
        public void onComplete() {
            // Only when the cache completed empty does this go to the server.
            if (!loaded.element) {
                instance.requestShareInfo(recordId);
            }
        }
    }

    /**
     * Handles the server fetch: success updates both memory and the disk cache, and any failure
     * reverts to the default info.
     */
    static final class ShareInfoRequestCallback extends ApiObserver<ShareInfoModel> {

        final String recordId;

        ShareInfoRequestCallback(final String recordId) {
            this.recordId = recordId;
        }

        @Override
        public void onNetworkError() {
            // Network errors share the failure path with code -1, so both reset shareInfo to the
            // default.
            onFailure(-1, "network error");
        }

        @Override
        public void onSuccess(@NonNull ShareInfoModel model) {
            // The response is tagged with the requested id so that selectShareInfo can match it
            // later.
            model.recordId = recordId;
            shareInfo = model;
            // The cache write is fire-and-forget; its errors are swallowed and do not affect
            // shareInfo, which is already set.
            RxExtKt.subscribeIgnoringErrors(DataCache.getInstance().put(ShareConstants.SHARE_INFO_CACHE_PREFIX + recordId, model));
        }

        @Override
        public void onFailure(int code, @NonNull String message) {
            // Any failure replaces previously loaded info for another recording as well, not only
            // the one requested.
            shareInfo = defaultShareInfo;
        }

        @Override
        public void onFinish() {
        }
    }

}
