package com.lorrenia.quasato.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.ApiService;
import com.lorrenia.quasato.bean.RequestBean.RecordingInviteRequest;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.share.model.FriendBean;
import com.lorrenia.quasato.share.model.RecordingUpdateModel;
import com.lorrenia.quasato.share.model.ShareDataBean;
import com.lorrenia.quasato.share.model.ShareInfoModel;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.share.picture.PictureShareInfoModel;
import com.lorrenia.quasato.share.ui.ShareItemModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

/**
 * The share channels on offer, the server calls around a share, and the handing of a share to
 * the app of its channel.
 */
public final class ShareRepository {
    public static final ShareRepository instance = new ShareRepository();

    /**
     * How many friends are offered first for a share to a friend in the app.
     */
    private static final int RECENT_FRIENDS = 5;

    private ShareRepository() {
    }

    private static ApiService api() {
        return QuasaToApplication.getComponent().getApiClient().getApiService();
    }

    // ---- channels

    /**
     * Every channel: a friend in the app, WhatsApp, Facebook, Messenger, YouTube, the link, and
     * any other app.
     */
    public List<ShareItemModel> getBaseShareItems() {
        List<ShareItemModel> items = new ArrayList<>();
        items.add(new ShareItemModel(ShareType.TYPE_FRIEND.getTypeId(), ResourceUtils.getString(R.string.share_channel_friend), R.drawable.share_channel_friend));
        items.add(new ShareItemModel(ShareType.TYPE_WHATSAPP.getTypeId(), ResourceUtils.getString(R.string.share_channel_whatsapp), R.drawable.share_channel_whatsapp));
        items.add(new ShareItemModel(ShareType.TYPE_FACEBOOK.getTypeId(), ResourceUtils.getString(R.string.share_channel_facebook), R.drawable.share_channel_facebook));
        items.add(new ShareItemModel(ShareType.TYPE_MESSENGER.getTypeId(), ResourceUtils.getString(R.string.share_channel_messenger), R.drawable.share_channel_messenger));
        items.add(new ShareItemModel(ShareType.TYPE_YOUTUBE.getTypeId(), ResourceUtils.getString(R.string.share_channel_youtube), R.drawable.share_channel_youtube));
        items.add(new ShareItemModel(ShareType.TYPE_COPY_LINK.getTypeId(), ResourceUtils.getString(R.string.share_channel_copy_link), R.drawable.share_channel_copy_link));
        items.add(new ShareItemModel(ShareType.TYPE_MORE.getTypeId(), ResourceUtils.getString(R.string.share_channel_more), R.drawable.share_channel_more));
        return items;
    }

    public List<ShareItemModel> getShareItems() {
        return getBaseShareItems();
    }

    /**
     * A link can go anywhere but to YouTube, which takes only videos.
     */
    public List<ShareItemModel> getLinkShareItems(List<ShareItemModel> items) {
        return without(items, ShareType.TYPE_YOUTUBE);
    }

    public List<ShareItemModel> getDarkShareItems(List<ShareItemModel> items) {
        return getLinkShareItems(items);
    }

    /**
     * A private recording is shown to nobody else, so it goes to no channel; only videos go to
     * YouTube.
     */
    public List<ShareItemModel> getRecordingShareItems(boolean isVideo, boolean supportImage, boolean isPrivate, boolean isRecord, boolean isAudio) {
        if (isPrivate) {
            return new ArrayList<>();
        }
        List<ShareItemModel> items = getBaseShareItems();
        return isVideo ? items : without(items, ShareType.TYPE_YOUTUBE);
    }

    /**
     * A tweet goes to the same channels as a recording; a picture card is offered only for a
     * tweet that is neither text alone nor several images.
     */
    public List<ShareItemModel> getTweetShareItems(boolean isVideo, boolean isText, boolean isPrivate, boolean isRecord, boolean isAudio, boolean multiImages) {
        return getRecordingShareItems(isVideo, !isText && !multiImages, isPrivate, isRecord, isAudio);
    }

    public List<ShareItemModel> getPublicShareItems(boolean isSelf, List<ShareItemModel> items, ShareParams params) {
        return without(items, ShareType.TYPE_YOUTUBE);
    }

    /**
     * A private picture can only be sent to a friend, and only by its owner.
     */
    public List<ShareItemModel> getPrivateShareItems(boolean isSelf, List<ShareItemModel> items, ShareParams params) {
        List<ShareItemModel> result = new ArrayList<>();
        if (isSelf && items != null) {
            for (ShareItemModel item : items) {
                if (item.typeId == ShareType.TYPE_FRIEND.getTypeId()) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public List<ShareItemModel> getRoomShareItems(List<ShareItemModel> items, ShareParams params) {
        return without(items, ShareType.TYPE_YOUTUBE);
    }

    public List<ShareItemModel> getLiveShareItems(List<ShareItemModel> items, ShareParams params) {
        return without(items, ShareType.TYPE_YOUTUBE);
    }

    private static List<ShareItemModel> without(List<ShareItemModel> items, ShareType type) {
        List<ShareItemModel> result = new ArrayList<>();
        if (items != null) {
            for (ShareItemModel item : items) {
                if (item.typeId != type.getTypeId()) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    // ---- share info

    /**
     * What a recording's share says until the server told more: the app's name and its link.
     */
    public ShareInfoModel getDefaultShareInfo() {
        ShareInfoModel info = new ShareInfoModel();
        info.shareTitle = ResourceUtils.getString(R.string.app_name);
        info.shareDescription = ResourceUtils.getString(R.string.share_default_description);
        info.shareLink = AppConfig.getMobileBaseUrl();
        info.hashTag = "";
        return info;
    }

    public PictureShareInfoModel defaultPictureInfo() {
        PictureShareInfoModel info = new PictureShareInfoModel();
        info.title = ResourceUtils.getString(R.string.app_name);
        info.content = ResourceUtils.getString(R.string.share_default_description);
        info.link = AppConfig.getMobileBaseUrl();
        info.hashTag = "";
        return info;
    }

    public Observable<ShareInfoModel> requestShareInfo(String recordingId) {
        return api().getShareContentRx(recordingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShareDataBean> requestShareConfig() {
        return api().getShareData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PictureShareInfoModel> fetchPictureShareInfo(String imageId) {
        return api().getPicShareContent(imageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The friends to share to: the first few, then all of them.
     */
    public Observable<Pair<List<FriendBean>, List<FriendBean>>> observeShareStats() {
        return api().getAllFriends().subscribeOn(Schedulers.io())
                .map(all -> new Pair<List<FriendBean>, List<FriendBean>>(
                        new ArrayList<>(all.subList(0, Math.min(RECENT_FRIENDS, all.size()))), all))
                .observeOn(AndroidSchedulers.mainThread());
    }

    // ---- after a share

    /**
     * Tells the server a recording went to a channel; the answer says whether it changed.
     */
    public Observable<RecordingUpdateModel> fetchRecordingUpdate(String recordingId, int typeId) {
        return api().reportShareChannel(recordingId, typeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A picture or a post went to a channel; the report is sent and its answer not needed.
     */
    public void markTaskDone(String id, int typeId) {
        report(id, typeId);
    }

    public void markTaskStarted(String id, int typeId) {
        report(id, typeId);
    }

    private void report(String id, int typeId) {
        if (id == null) {
            return;
        }
        api().reportShareChannel(id, typeId).subscribeOn(Schedulers.io())
                .subscribe(model -> {
                }, error -> {
                });
    }

    public Observable<BaseResponse2> requestRecordingInvite(String recordingId, String type, String[] targets) {
        return requestInvite(new RecordingInviteRequest(recordingId, type, targets));
    }

    public Observable<BaseResponse2> requestInvite(RecordingInviteRequest request) {
        return api().recordingInvite(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // ---- handing on

    /**
     * Hands the share to the app of its channel: a friend in the app is picked from the friend
     * list and gets the share's chat card in their chat, the link is copied, "more" lets the user
     * pick an app, and the other channels go to their own app when it is installed (else to the
     * picker).
     */
    public void launchShare(boolean showPromotion, Activity activity, int typeId, ShareParams params) {
        if (activity == null || params == null) {
            return;
        }
        ShareType type = ShareType.of(typeId);
        Bundle extra = params.extra;
        if (type == ShareType.TYPE_FRIEND && extra != null
                && (extra.containsKey(ShareConstants.KEY_CHAT_RECORDING) || extra.containsKey(ShareConstants.KEY_CHAT_SHARE))) {
            activity.startActivity(new Intent(activity, InviteCollabActivity.class).putExtras(extra));
            return;
        }
        String text = params.getText();
        if (type == ShareType.TYPE_COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("link", params.link == null ? text : params.link));
                ToastHelper.showToast(R.string.share_link_copied);
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (params.title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, params.title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        String target = type == null ? null : type.getPackageName();
        if (target != null) {
            send.setPackage(target);
            try {
                activity.startActivity(send);
                return;
            } catch (ActivityNotFoundException e) {
                send.setPackage(null);
            }
        }
        activity.startActivity(Intent.createChooser(send, ResourceUtils.getString(R.string.share_channel_more)));
    }
}
