/*
 * Starts the app's shares from one singleton: direct platform shares for recordings, pictures,
 * tweets and live streams, chat sends to chosen users, invite requests, and share dialogs or
 * popups built from channel lists. Item lists come from ShareRepository, and filled ShareParams
 * come from ShareManager, PictureShareManager or ShareCore. The UI is either a
 * PlayDetailShareDialog shown through a FragmentManager or a ShareDialogHelper popup on the top
 * activity. Each direct platform share goes through ShareRepository.launchShare and then registers
 * a ShareTask for the activity in ShareTaskRegistry. Methods ending in $default take a bit mask
 * that picks which arguments fall back to fixed values.
 */
package com.lorrenia.quasato.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.RequestBean.RecordingInviteRequest;
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareTask;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.share.ui.PlayDetailShareDialog;
import com.lorrenia.quasato.share.ui.ShareDialogHelper;
import com.lorrenia.quasato.share.ui.ShareItemModel;
import com.lorrenia.quasato.tweet.model.ImageRespBean;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public final class ShareLauncher {
    /**
     * Shared instance; the private constructor keeps it the only one, and methods reach each other
     * through it or through this.
     */
    public static final ShareLauncher instance = new ShareLauncher();

    private ShareLauncher() {
    }

    /**
     * Shows the standard, non-dark popup for a link, with a chat payload attached in the params.
     * Channels come from the link subset of ShareManager's items, trimmed as below, and no click
     * listener is passed, so the popup keeps its own handling.
     */
    public final void shareLinkToChat(String title, String content, String image, String url) {
        List<ShareItemModel> items;
        ShareRepository shareListProvider = ShareRepository.instance;
        List<ShareItemModel> linkShareItems = shareListProvider.getLinkShareItems(ShareManager.instance.getShareItems());
        // Without a link, the channels that share a link are left out.
        if (url == null || url.length() == 0) {
            items = new ArrayList<>();
            for (ShareItemModel item : linkShareItems) {
                // Items are matched by typeId. Example: with url null or empty, a list of
                // Facebook, WhatsApp and Copy link becomes just WhatsApp.
                if (item.typeId != ShareType.TYPE_FACEBOOK.getTypeId() && item.typeId != ShareType.TYPE_MESSENGER.getTypeId() && item.typeId != ShareType.TYPE_COPY_LINK.getTypeId()) {
                    items.add(item);
                }
            }
        } else {
            items = linkShareItems;
        }
        // YouTube is dropped whether or not there is a link. The result goes into a new list, so
        // the list returned by the repository is never modified here.
        List<ShareItemModel> shareItems = new ArrayList<>();
        for (ShareItemModel item : items) {
            if (item.typeId != ShareType.TYPE_YOUTUBE.getTypeId()) {
                shareItems.add(item);
            }
        }
        // The argument order differs from this method's: url goes second and content fifth, and
        // the other slots are null.
        ShareParams shareParams = new ShareParams(title, url, image, null, content, null, null);
        Bundle bundle = new Bundle();
        UserModel user;
        UserModel verifiedUser;
        UserModel infoUser;
        // Each read of the current user is null-checked on its own. With no signed-in user, avatar
        // and verified info are null and the verified flag falls back to false through orFalse.
        // The link fields reuse title, image and url, with the localized join string.
        ChatShareBean chatShareBean = new ChatShareBean(UserManager.INSTANCE.getCurrentUserId(), (user = UserManager.INSTANCE.getCurrentUser()) != null ? user.avatar : null, UserManager.INSTANCE.getCurrentStageName(), MiscExtKt.orFalse((verifiedUser = UserManager.INSTANCE.getCurrentUser()) != null ? Boolean.valueOf(verifiedUser.isVerified) : null), (infoUser = UserManager.INSTANCE.getCurrentUser()) != null ? infoUser.verifiedInfo : null, null, null, title, image, true, ResourceUtils.getString(R.string.join), url, "none");
        // The chat payload and the chat source marker reach the popup only through
        // shareParams.extra.
        bundle.putParcelable(ShareConstants.KEY_CHAT_SHARE, chatShareBean);
        bundle.putInt(ShareConstants.EXTRA_SHARE_SOURCE, ShareConstants.SHARE_SOURCE_CHAT);
        shareParams.extra = bundle;
        showSharePopup(shareParams, shareItems, null);
    }

    /**
     * Filters channels the same way as shareLinkToChat, but starts from the dark item set,
     * attaches no chat payload and shows the dark popup.
     */
    public final void shareLinkWithPopup(String title, String content, String image, String url) {
        List<ShareItemModel> items;
        ShareRepository shareListProvider = ShareRepository.instance;
        List<ShareItemModel> darkShareItems = shareListProvider.getDarkShareItems(ShareManager.instance.getShareItems());
        // Without a link, the channels that share a link are left out.
        if (url == null || url.length() == 0) {
            items = new ArrayList<>();
            for (ShareItemModel item : darkShareItems) {
                if (item.typeId != ShareType.TYPE_FACEBOOK.getTypeId() && item.typeId != ShareType.TYPE_MESSENGER.getTypeId() && item.typeId != ShareType.TYPE_COPY_LINK.getTypeId()) {
                    items.add(item);
                }
            }
        } else {
            items = darkShareItems;
        }
        List<ShareItemModel> shareItems = new ArrayList<>();
        for (ShareItemModel item : items) {
            if (item.typeId != ShareType.TYPE_YOUTUBE.getTypeId()) {
                shareItems.add(item);
            }
        }
        showDarkSharePopup(new ShareParams(title, url, image, null, content, null, null), shareItems, null);
    }

    /**
     * Does nothing when activity is null: no share starts and no task is registered. The launch
     * comes first, then a ShareTask whose first argument marks the content kind as used in this
     * class: 0 here for a generic share with no id, 1 for recordings, 2 for pictures, 3 for
     * tweets.
     */
    public final void shareWithPromotion(boolean shouldShowPromotion, Activity activity, int typeId, ShareParams shareParams) {
        if (activity != null) {
            ShareRepository.instance.launchShare(shouldShowPromotion, activity, typeId, shareParams);
            ShareTaskRegistry.instance.putTask(activity, new ShareTask(0, null, typeId));
        }
    }

    /**
     * applyShareDefaults runs before the launch, so the params are already filled for recordingId
     * when the platform share starts. Promotion is always off here.
     */
    public final void shareRecording(Activity activity, String recordingId, int typeId, ShareParams shareParams) {
        if (activity != null) {
            ShareManager.instance.applyShareDefaults(recordingId, shareParams);
            ShareRepository.instance.launchShare(false, activity, typeId, shareParams);
            ShareTaskRegistry.instance.putTask(activity, new ShareTask(1, recordingId, typeId));
        }
    }

    /**
     * Goes through shareWithPromotion, which itself registers a kind-0 task for the activity; the
     * kind-2 task carrying pictureId is registered after it.
     */
    public final void sharePicture(Activity activity, String pictureId, int typeId, ShareParams shareParams) {
        if (activity != null) {
            PictureShareManager.instance.applyShareInfo(pictureId, shareParams);
            shareWithPromotion(false, activity, typeId, shareParams);
            ShareTaskRegistry.instance.putTask(activity, new ShareTask(2, pictureId, typeId));
        }
    }

    /**
     * ShareCore fills the tweet defaults into the params before the launch; after the launch a
     * kind-3 task carrying tweetId is registered.
     */
    public final void shareTweet(Activity activity, String tweetId, int typeId, ShareParams shareParams) {
        if (activity != null) {
            ShareCore.applyTweetDefaults(tweetId, shareParams);
            ShareRepository.instance.launchShare(false, activity, typeId, shareParams);
            ShareTaskRegistry.instance.putTask(activity, new ShareTask(3, tweetId, typeId));
        }
    }

    /**
     * Records the targets with the account helper before building the request. The type maps to a
     * request value: RECORDING_TYPE_SINGLE gives the single value, RECORDING_TYPE_GROUP gives the
     * group value, and any other number also falls back to single. The returned Observable carries
     * the response to the caller.
     */
    public final io.reactivex.Observable<BaseResponse2> sendRecordingInvite(String recordId, int type, String[] targets) {
        UserAccount.helper.addTargets(targets);
        return ShareRepository.instance.requestRecordingInvite(recordId, type == ShareConstants.RECORDING_TYPE_SINGLE ? ShareConstants.RECORDING_VALUE_SINGLE : type == ShareConstants.RECORDING_TYPE_GROUP ? ShareConstants.RECORDING_VALUE_GROUP : ShareConstants.RECORDING_VALUE_SINGLE, targets);
    }

    /**
     * Static, unlike the other methods, so it can be called without the instance. It adds the
     * request's targets as friends through the account helper, then passes the whole request bean
     * to the repository.
     */
    public static final io.reactivex.Observable<BaseResponse2> sendInvite(RecordingInviteRequest inviteBean) {
        UserAccount.helper.addFriends(java.util.Arrays.asList(inviteBean.targets));
        return ShareRepository.instance.requestInvite(inviteBean);
    }

    /**
     * Records all targets once, then sends the recording to each user id in array order, one
     * ChatFeatures call per id; an empty array sends nothing.
     */
    public final void shareRecordingToUsers(ChatRecordingBean chatRecordingBean, String[] targetUserIds) {
        UserAccount.helper.addTargets(targetUserIds);
        for (String userId : targetUserIds) {
            ChatFeatures.sendRecordingToUser(chatRecordingBean, userId);
        }
    }

    /**
     * Follows the same pattern as shareRecordingToUsers, but each user gets the share payload
     * through sendShareToUser.
     */
    public final void shareChatToUsers(ChatShareBean chatShareBean, String[] targetUserIds) {
        UserAccount.helper.addTargets(targetUserIds);
        for (String userId : targetUserIds) {
            ChatFeatures.sendShareToUser(chatShareBean, userId);
        }
    }

    /**
     * Differs from shareChatToUsers only in the call made per user: forwardShareToUser instead of
     * sendShareToUser.
     */
    public final void sendChatToUsers(ChatShareBean chatShareBean, String[] targetUserIds) {
        UserAccount.helper.addTargets(targetUserIds);
        for (String userId : targetUserIds) {
            ChatFeatures.forwardShareToUser(chatShareBean, userId);
        }
    }

    /**
     * The record id in shareParams.extra picks the path. When extra is missing or the id is null
     * or empty, a generic WhatsApp share runs. Otherwise shareRecording runs and the click is
     * tracked under the enum name of the WhatsApp type. shareParams itself must be non-null,
     * because extra is read without a check.
     */
    public final void shareWhatsapp(Activity activity, ShareParams shareParams) {
        if (activity != null) {
            Bundle extra = shareParams.extra;
            String recordId = extra != null ? extra.getString(ShareConstants.BundleKeys.RECORD_ID) : null;
            CharSequence charSequence = recordId;
            if (charSequence == null || charSequence.length() == 0) {
                instance.shareWithPromotion(false, activity, ShareType.TYPE_WHATSAPP.getTypeId(), shareParams);
            } else {
                shareRecording(activity, recordId, ShareType.TYPE_WHATSAPP.getTypeId(), shareParams);
                ShareTracker.trackShareChannelClick(recordId, ShareType.TYPE_WHATSAPP.name());
            }
            // A kind-1 task is registered in both branches, after the inner call's own task, and
            // carries recordId even when it is null or empty.
            ShareTaskRegistry.instance.putTask(activity, new ShareTask(1, recordId, ShareType.TYPE_WHATSAPP.getTypeId()));
        }
    }

    /**
     * Picture counterpart of shareWhatsapp, keyed on the picture id in extra, with no click
     * tracking.
     */
    public final void shareWhatsappPicture(Activity activity, ShareParams shareParams) {
        if (activity != null) {
            Bundle extra = shareParams.extra;
            String pictureId = extra != null ? extra.getString(ShareConstants.BundleKeys.PICTURE_ID) : null;
            CharSequence charSequence = pictureId;
            if (charSequence == null || charSequence.length() == 0) {
                instance.shareWithPromotion(false, activity, ShareType.TYPE_WHATSAPP.getTypeId(), shareParams);
            } else {
                sharePicture(activity, pictureId, ShareType.TYPE_WHATSAPP.getTypeId(), shareParams);
            }
            // As in shareWhatsapp, a kind-2 task follows in both branches, with pictureId possibly
            // null.
            ShareTaskRegistry.instance.putTask(activity, new ShareTask(2, pictureId, ShareType.TYPE_WHATSAPP.getTypeId()));
        }
    }

    /**
     * Fills defaults from mask bits: 4 sets isPrivate to false, 16 sets isShowMore to true and 256
     * sets the listener to null; the last argument is ignored. Example: mask 20 is 4 plus 16, so
     * isPrivate becomes false, isShowMore becomes true and the passed listener is kept.
     */
    public static void showRecordingShareDialog$default(ShareLauncher shareLauncher, FragmentManager fragmentManager, boolean isSelf, boolean isPrivate, String currentPageName, boolean isShowMore, int typeId, ShareParams shareParams, RecordingBean recordingBean, PlayDetailShareDialog.ShareListener shareListener, int mask, Object unused) {
        shareLauncher.showRecordingShareDialog(fragmentManager, isSelf, (mask & 4) != 0 ? false : isPrivate, currentPageName, (mask & 16) != 0 ? true : isShowMore, typeId, shareParams, recordingBean, (mask & 256) != 0 ? null : shareListener);
    }

    /**
     * Shows nothing unless fragmentManager, shareParams.extra and the record id in it are all
     * present. Share info for the record id is loaded through ShareManager before the item list is
     * built.
     */
    public final void showRecordingShareDialog(FragmentManager fragmentManager, boolean isSelf, boolean isPrivate, String currentPageName, boolean isShowMore, int typeId, ShareParams shareParams, RecordingBean mRecordingBean, PlayDetailShareDialog.ShareListener shareDialogListener) {
        if (fragmentManager != null) {
            // True only for the page name tab_moments; the flag goes on to the more menu.
            boolean isMoments = TextUtils.equals(currentPageName, "tab_moments");
            Bundle extra = shareParams.extra;
            if (extra != null) {
                String recordId = extra.getString(ShareConstants.BundleKeys.RECORD_ID);
                if (recordId != null) {
                    ShareManager.instance.loadShareInfo(recordId);
                    // The media type picks the item set: the five listed video kinds set isVideo
                    // and the four audio kinds set isAudio. A null bean or any other type leaves
                    // both false.
                    boolean isVideo = TextUtils.equals(mRecordingBean != null ? mRecordingBean.media_type : null, "video_native") || TextUtils.equals(mRecordingBean != null ? mRecordingBean.media_type : null, "hook") || TextUtils.equals(mRecordingBean != null ? mRecordingBean.media_type : null, "video_collab_invite") || TextUtils.equals(mRecordingBean != null ? mRecordingBean.media_type : null, "video_collab_join") || TextUtils.equals(mRecordingBean != null ? mRecordingBean.media_type : null, "video_freestyle");
                    boolean isAudio = TextUtils.equals(mRecordingBean != null ? mRecordingBean.media_type : null, "audio") || TextUtils.equals(mRecordingBean != null ? mRecordingBean.media_type : null, "audio_collab_invite") || TextUtils.equals(mRecordingBean != null ? mRecordingBean.media_type : null, "audio_collab_join") || TextUtils.equals(mRecordingBean != null ? mRecordingBean.media_type : null, "audio_freestyle");
                    // The repository result is copied into a new ArrayList before it goes to the
                    // dialog.
                    ArrayList<ShareItemModel> shareList = new ArrayList<>(ShareRepository.instance.getRecordingShareItems(isVideo, false, isPrivate, true, isAudio));
                    PlayDetailShareDialog shareDialog = PlayDetailShareDialog.Companion.newInstance(false, isShowMore, currentPageName, shareList, shareParams, null);
                    // A listener from the caller takes priority; otherwise a new
                    // RecordingShareListener is set.
                    if (shareDialogListener != null) {
                        shareDialog.setListener(shareDialogListener);
                    } else {
                        shareDialog.setListener(new RecordingShareListener());
                    }
                    // The recording menu gets the caller's typeId, while the picture and tweet
                    // dialogs below pass the fixed values 1 and 3.
                    shareDialog.showRecordingMoreMenu(typeId, isSelf, mRecordingBean, Boolean.valueOf(isMoments));
                    // The dialog is shown under its class simple name as the tag.
                    ViewExtKt.showDialog(shareDialog, fragmentManager, PlayDetailShareDialog.class.getSimpleName());
                }
            }
        }
    }

    /**
     * Uses the same mask scheme as the recording variant, except that bit 128 is the one that sets
     * the listener to null here.
     */
    public static void showPictureShareDialog$default(ShareLauncher shareLauncher, FragmentManager fragmentManager, boolean isSelf, boolean isPrivate, String currentPageName, boolean isShowMore, ShareParams shareParams, PictureModel pictureModel, PlayDetailShareDialog.ShareListener shareListener, int mask, Object unused) {
        shareLauncher.showPictureShareDialog(fragmentManager, isSelf, (mask & 4) != 0 ? false : isPrivate, currentPageName, (mask & 16) != 0 ? true : isShowMore, shareParams, pictureModel, (mask & 128) != 0 ? null : shareListener);
    }

    /**
     * Unlike the recording dialog, nothing is read from extra and no share info is loaded first.
     * isPrivate alone chooses between private and public items, both derived from ShareManager's
     * items, isSelf and the params. PictureShareListener is the fallback when no listener is
     * given.
     */
    public final void showPictureShareDialog(FragmentManager fragmentManager, boolean isSelf, boolean isPrivate, String currentPageName, boolean isShowMore, ShareParams shareParams, PictureModel mPictureModel, PlayDetailShareDialog.ShareListener shareDialogListener) {
        if (fragmentManager != null) {
            List<ShareItemModel> shareList = isPrivate ? ShareRepository.instance.getPrivateShareItems(isSelf, ShareManager.instance.getShareItems(), shareParams) : ShareRepository.instance.getPublicShareItems(isSelf, ShareManager.instance.getShareItems(), shareParams);
            PlayDetailShareDialog shareDialog = PlayDetailShareDialog.Companion.newInstance(false, isShowMore, currentPageName, shareList, shareParams, null);
            if (shareDialogListener != null) {
                shareDialog.setListener(shareDialogListener);
            } else {
                shareDialog.setListener(new PictureShareListener());
            }
            shareDialog.showPictureMoreMenu(1, isSelf, mPictureModel);
            ViewExtKt.showDialog(shareDialog, fragmentManager, PlayDetailShareDialog.class.getSimpleName());
        }
    }

    /**
     * Only bit 16 is read; it sets the trend log source to null. isShowMore has no default here.
     */
    public static void showTweetShareDialog$default(ShareLauncher shareLauncher, FragmentManager fragmentManager, TweetBean tweetBean, String currentPageName, boolean isShowMore, TweetTrendLogBean tweetTrendLogBean, int mask, Object unused) {
        shareLauncher.showTweetShareDialog(fragmentManager, tweetBean, currentPageName, isShowMore, (mask & 16) != 0 ? null : tweetTrendLogBean);
    }

    /**
     * mTweetBean is read before the fragmentManager check, so it must be non-null even when no
     * dialog will be shown. Flags derived from the tweet and its repost choose the item list. No
     * listener is set on this dialog, and isSelf for the more menu comes from comparing the
     * tweet's user id with the current user id.
     */
    public final void showTweetShareDialog(FragmentManager fragmentManager, TweetBean mTweetBean, String currentPageName, boolean isShowMore, TweetTrendLogBean dataSource) {
        boolean multiImages;
        // Only image tweets can count as multi-image. Example: 3 images gives true; 1 image or a
        // null list gives false.
        if (TextUtils.equals(mTweetBean.getTweetType(), "image")) {
            List<ImageRespBean> images = mTweetBean.getImages();
            multiImages = (images != null ? images.size() : 0) > 1;
        } else {
            multiImages = false;
        }
        boolean isTabMoments = TextUtils.equals(currentPageName, "tab_moments");
        if (fragmentManager != null) {
            ShareParams createTweetParams = ShareCore.createTweetParams(mTweetBean);
            boolean isVideo;
            // isVideo is true when the tweet or its repost has type video. Otherwise it follows
            // the repost's recording isVideo, which is false when there is no repost or no
            // recording.
            if (!TextUtils.equals(mTweetBean.getTweetType(), "video")) {
                TweetBean repost = mTweetBean.getRepost();
                if (!TextUtils.equals(repost != null ? repost.getTweetType() : null, "video")) {
                    TweetBean videoRepost = mTweetBean.getRepost();
                    Recordings repostRecording;
                    Boolean repostIsVideo;
                    if (videoRepost != null && (repostRecording = videoRepost.getRecoding()) != null) {
                        repostIsVideo = repostRecording.isVideo();
                    } else {
                        repostIsVideo = null;
                    }
                    isVideo = MiscExtKt.orFalse(repostIsVideo);
                } else {
                    isVideo = true;
                }
            } else {
                isVideo = true;
            }
            TweetBean repost = mTweetBean.getRepost();
            // isRecord holds when either the tweet or its repost has type record; isText below
            // follows the same rule for text.
            boolean isRecord = TextUtils.equals(repost != null ? repost.getTweetType() : null, "record") || TextUtils.equals(mTweetBean.getTweetType(), "record");
            ShareRepository shareListProvider = ShareRepository.instance;
            boolean isText;
            if (!TextUtils.equals(mTweetBean.getTweetType(), "text")) {
                TweetBean textRepost = mTweetBean.getRepost();
                isText = TextUtils.equals(textRepost != null ? textRepost.getTweetType() : null, "text");
            } else {
                isText = true;
            }
            // isPrivate is the inverse of the tweet's public flag.
            boolean isPrivate = !mTweetBean.isPublic();
            Recordings recoding = mTweetBean.getRecoding();
            boolean isAudio;
            // isAudio checks the tweet's own recording first, then the repost's recording; a
            // missing recording counts as false.
            if (!MiscExtKt.orFalse(recoding != null ? Boolean.valueOf(recoding.isAudio()) : null)) {
                TweetBean audioRepost = mTweetBean.getRepost();
                Recordings repostRecording;
                Boolean repostIsAudio;
                if (audioRepost != null && (repostRecording = audioRepost.getRecoding()) != null) {
                    repostIsAudio = repostRecording.isAudio();
                } else {
                    repostIsAudio = null;
                }
                isAudio = MiscExtKt.orFalse(repostIsAudio);
            } else {
                isAudio = true;
            }
            // The dialog receives the tweet params built by ShareCore, not params from the caller,
            // and uses the trend log bean as its data source.
            ArrayList<ShareItemModel> shareList = new ArrayList<>(shareListProvider.getTweetShareItems(isVideo, isText, isPrivate, isRecord, isAudio, multiImages));
            PlayDetailShareDialog playDetailShareDialog = PlayDetailShareDialog.Companion.newInstance(false, isShowMore, currentPageName, shareList, createTweetParams, dataSource);
            playDetailShareDialog.showTweetMoreMenu(3, TextUtils.equals(mTweetBean.getUserId(), UserManager.INSTANCE.getCurrentUserId()), mTweetBean, Boolean.valueOf(isTabMoments));
            ViewExtKt.showDialog(playDetailShareDialog, fragmentManager, "detail");
        }
    }

    /**
     * Bit 4 sets the listener to null.
     */
    public static void showSharePopup$default(ShareLauncher shareLauncher, ShareParams shareParams, List list, ShareDialogHelper.ShareListener shareListener, int mask, Object unused) {
        shareLauncher.showSharePopup(shareParams, list, (mask & 4) != 0 ? null : shareListener);
    }

    /**
     * Attaches to the top activity when one exists, otherwise to the context from ToastHelper. The
     * popup is built in non-dark mode with VIP promotion off. A null listener leaves the helper's
     * own listener in place.
     */
    public final void showSharePopup(ShareParams shareParams, List<ShareItemModel> shareList, ShareDialogHelper.ShareListener shareItemClickListener) {
        StateManager stateManager = StateManager.getInstance();
        Activity topActivity = stateManager.getTopActivity();
        Context context;
        if (topActivity != null) {
            context = topActivity;
        } else {
            context = ToastHelper.getContext();
        }
        ShareDialogHelper sharePopWindow = new ShareDialogHelper(false, context, shareList, shareParams);
        sharePopWindow.setVipPromotion(false);
        if (shareItemClickListener != null) {
            sharePopWindow.setShareListener(shareItemClickListener);
        }
        sharePopWindow.show2();
    }

    /**
     * Identical to showSharePopup except that the helper is built with true as its first flag;
     * shareLinkWithPopup uses this variant.
     */
    public final void showDarkSharePopup(ShareParams shareParams, List<ShareItemModel> shareList, ShareDialogHelper.ShareListener shareItemClickListener) {
        StateManager stateManager = StateManager.getInstance();
        Activity topActivity = stateManager.getTopActivity();
        Context context;
        if (topActivity != null) {
            context = topActivity;
        } else {
            context = ToastHelper.getContext();
        }
        ShareDialogHelper sharePopWindow = new ShareDialogHelper(true, context, shareList, shareParams);
        sharePopWindow.setVipPromotion(false);
        if (shareItemClickListener != null) {
            sharePopWindow.setShareListener(shareItemClickListener);
        }
        sharePopWindow.show2();
    }

    /**
     * Builds party room params from the room fields and derives the item list from the base items
     * and those params. It then shows the standard popup with no listener.
     */
    public final void shareRoom(String roomName, String roomId, String roomLongId, String coverImage, String shareDesc, String ownerUid, String ownerProfile, String ownerName) {
        ShareParams partyRoomParams = ShareManager.instance.createPartyRoomParams(roomName, roomId, roomLongId, coverImage, shareDesc, ownerUid, ownerProfile, ownerName);
        showSharePopup(partyRoomParams, ShareRepository.instance.getRoomShareItems(ShareRepository.instance.getBaseShareItems(), partyRoomParams), null);
    }

    /**
     * A null liveModel shows nothing.
     */
    public final void shareLive(LiveModel liveModel) {
        if (liveModel != null) {
            ShareParams createLiveParams = ShareManager.instance.createLiveParams(liveModel);
            instance.showSharePopup(createLiveParams, ShareRepository.instance.getLiveShareItems(ShareRepository.instance.getBaseShareItems(), createLiveParams), null);
        }
    }

    // Returns true when the share could not be started here.
    public final boolean shareLiveToPlatform(Activity activity, int typeId, LiveModel liveModel) {
        // The params are built before the type is checked, even for types that then return true.
        ShareParams createLiveParams = ShareManager.instance.createLiveParams(liveModel);
        if (ShareType.TYPE_WHATSAPP.getTypeId() == typeId) {
            // WhatsApp must be installed, checked by a package name read from a string resource.
            // When it is missing, a share_fail toast naming WhatsApp is shown and no share starts.
            if (!DeviceUtils.isPackageInstalled(ResourceUtils.getString(R.string.share_type_whatsapp))) {
                ResourceUtils.showToast(ResourceUtils.getFormattedString(R.string.share_fail, ResourceUtils.getString(R.string.whatsapp)));
                return true;
            }
            instance.shareWithPromotion(false, activity, ShareType.TYPE_WHATSAPP.getTypeId(), createLiveParams);
            return false;
        } else if (ShareType.TYPE_FACEBOOK.getTypeId() != typeId) {
            return true;
        } else {
            instance.shareWithPromotion(false, activity, ShareType.TYPE_FACEBOOK.getTypeId(), createLiveParams);
            return false;
        }
    }
}
