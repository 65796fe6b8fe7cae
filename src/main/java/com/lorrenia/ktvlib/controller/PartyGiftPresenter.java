/*
 * Binds the shared gift selector and gift animation views to a party room. The constructor wires
 * the selector panel and play controller to call back into this presenter, and bindPartyData
 * supplies the party presenter and room state that most overrides read. Receiver, room id, creator
 * id, singing id and song name are all pulled from those bound objects on demand. Sends are
 * reported to the party presenter in three cases: each selection with a count of 1, a summed total
 * when a combo ends, and each played gift animation; the last two also update starlight.
 */
package com.lorrenia.ktvlib.controller;

import android.app.Activity;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.play.GiftPlayController;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.live.module.gift.view.listener.GiftViewListener;
import com.lorrenia.live.module.gift.view.listener.IGiftViewSendToUser;
import com.lorrenia.quasato.general.gift.GiftSelectorPresenter;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class PartyGiftPresenter extends GiftSelectorPresenter implements GiftViewListener, IGiftViewSendToUser {


    private PartyPresenter partyPresenter;
    private PartyRoomState roomManager;
    /**
     * Passed as the source of the send log event; it stays empty until setSourceName is called.
     */
    private String sourceName = "";

    /**
     * Optional; onGiftSent(long) does nothing while it is null.
     */
    private PartyGiftCallback giftCallback = null;

    /**
     * Fills the inherited selector view and play controller fields. The selector is tagged with
     * the "KTV" source and given this presenter as both its gift listener and its send-to
     * provider, and the play controller reports gift clicks here too.
     */
    public PartyGiftPresenter(Activity activity, GiftSelectorView giftSelectorView, GiftRealtimePlayView realtimePlayView, GiftBigPlayView bigPlayView, ControlListener listener) {
        super(activity, listener);

        this.giftSelectorView = giftSelectorView;
        giftSelectorView.setSource("KTV");
        giftSelectorView.setUserDataCardVisible(true);
        giftSelectorView.setDownArrowVisible(false);
        giftSelectorView.setGiftSendToVisible(true);
        giftSelectorView.setIGiftViewListener(this);
        giftSelectorView.setIGiftViewSendToUser(this);

        giftPlayController = new GiftPlayController()
                .setRealtimePlayView(realtimePlayView)
                .setBigPlayView(bigPlayView);
        giftPlayController.setGiftClickListener(this);
    }

    @Override
    public void release() {
        super.release();
        // Once release has run, only getToUser, getReceiverModel and logGiftSent check for the
        // cleared presenter; the other overrides read it directly.
        partyPresenter = null;
    }

    public boolean dismissGiftView() {
        // Returns true only when it actually hid a showing panel, and never touches the view
        // before the live SDK is initialized.
        if (LiveSdk.isInitialized() && giftSelectorView.isShowing()) {
            giftSelectorView.hide();
            return true;
        }
        return false;
    }

    @Override
    public void onComboEnd() {
        if (pendingGifts != null
                && pendingGifts.size() > 0) {
            GiftPlayModel model = pendingGifts.get(0);
            // The combo total is the number of pending entries times the first entry's count; for
            // example, 4 entries of count 1 give 4. The first entry's gift also supplies the
            // starlight, so a gift of starlight 5 adds 20 for the watched user.
            int totalCount = pendingGifts.size() * model.count;


            UserInfo receiverUser = partyPresenter.getWatchUserInfo();
            UserModel userBean = UserManager.INSTANCE.getCurrentUser();

            // Nothing is reported when no user is logged in.
            if (userBean != null) {
                UserInfo fromUser = UserInfo.parseFromUserModel(userBean);

                partyPresenter.onGiftSent(fromUser, receiverUser, totalCount, model);
                partyPresenter.updateGiftStarlight(totalCount, model);
                partyPresenter.updateStarlight(model.gift.starlight * totalCount, receiverUser.uid, false);
            }

        }
        // The summary is built from the pending list before the base class handles the combo end.
        super.onComboEnd();
    }

    @Override
    public void onGiftSelected(GiftInfoModel gift) {
        // Each single selection is reported with a count of 1. Starlight is not updated here, only
        // on combo end and when a gift is played.
        super.onGiftSelected(gift);

        GiftPlayModel model = new GiftPlayModel();
        model.gift = gift;
        model.count = 1;
        model.fromUser = UserManager.INSTANCE.getCurrentUser();
        model.toUserId = getToUserId();
        model.workId = getWorkId();
        model.toSubUserId = getToSubUserId();
        model.singingId = getSingingId();


        UserInfo receiverUser = partyPresenter.getWatchUserInfo();
        UserModel userBean = UserManager.INSTANCE.getCurrentUser();

        if (userBean != null) {
            UserInfo fromUser = UserInfo.parseFromUserModel(userBean);
            partyPresenter.onGiftSent(fromUser, receiverUser, 1, model);
        }
    }

    public void playGift(GiftPlayModel model) {
        giftPlayController.playRealtimeGift(model);
    }

    @Override
    protected long getToUserId() {
        UserInfo receiverUser = partyPresenter.getWatchUserInfo();
        return receiverUser.uid;
    }

    @Override
    protected String getWorkId() {
        return String.valueOf(partyPresenter.getRoomId());
    }

    @Override
    protected BaseUserModel getToUser() {
        // Returns an empty model when no presenter is bound; otherwise it returns the result of
        // parsing the watched user.
        BaseUserModel user = new BaseUserModel();
        if (partyPresenter != null) {
            UserInfo userInfo = partyPresenter.getWatchUserInfo();
            user.userID = getToUserId() + "";
            user = userInfo.parseFromUserInfo(userInfo);
            return user;
        }
        return user;
    }

    @Override
    protected String getSource() {
        return "";
    }

    @Override
    protected int getSendType() {
        // Work type 2 is also hard-coded as work_type in logGiftSent; keep the two values equal.
        return 2;
    }

    @Override
    protected long getToSubUserId() {
        return partyPresenter.getCreatorId();
    }

    protected String getWorkTypeName() {
        PartyRoomState manager = partyPresenter.getManager();
        // Falls back to "ktv" when there is no room state, no singer or an inactive singer. An
        // active singer gives "ktv_collab" for a chorus and "ktv_solo" otherwise.
        return manager == null || manager.getSinger() == null || !Singer.isSingerActive(manager.getSinger()) ? "ktv" : manager.getSinger().isChorus() ? "ktv_collab" : "ktv_solo";
    }

    @Override
    protected long getSingingId() {
        return roomManager.getSingingId();
    }

    @Override
    protected void logGiftSent(int giftId, int totalCount, int result, String reason) {
        // The event is logged only while a presenter is bound, and any exception while building or
        // sending it is caught and logged, so logging never fails the send path.
        try {
            if (partyPresenter != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("result", result);
                map.put("reason", reason);
                map.put("gift_id", giftId);
                map.put("gift_count", totalCount);
                map.put("touid", partyPresenter.getWatchUserInfo().uid);
                map.put("userid", UserManager.INSTANCE.getCurrentUserId());
                map.put("balance", LiveSdk.getGold());
                map.put("to_sub_uid", partyPresenter.getCreatorId());
                map.put("work_type", 2);
                EventLogger.getInstance().sendLog("party_room", "send", "gift", sourceName, map);
            }
        } catch (Exception e) {
            LogUtils2.e("", e.getLocalizedMessage());
        }
    }

    @Override
    protected String getSongName() {
        // Null when there is no room state or no singer.
        PartyRoomState manager = partyPresenter.getManager();
        return manager == null || manager.getSinger() == null ? null : manager.getSinger().song_name;
    }

    @Override
    protected String getPkRoomId() {
        // A party room has no PK.
        return null;
    }

    /** The panel picked another receiver: gifts go to that user from now on. */
    @Override
    public void onSelectUser(long userId) {
        // With no presenter bound the selection is ignored; otherwise the id is passed to
        // onUserKicked.
        if (partyPresenter != null) {
            partyPresenter.onUserKicked(userId);
        }
    }

    @Override
    public boolean isBatchSend() {
        return false;
    }

    @Override
    public BaseUserModel getSendToUser() {
        return getReceiverModel();
    }

    /**
     * Must run before the panel is used, since most overrides here dereference these two objects.
     */
    public void bindPartyData(PartyPresenter partyPresenter, PartyRoomState roomManager) {
        this.partyPresenter = partyPresenter;
        this.roomManager = roomManager;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public BaseUserModel getReceiverModel() {
        // Null rather than an empty model when no presenter is bound or no user is watched.
        return partyPresenter != null && partyPresenter.getWatchUserInfo() != null ? UserInfo.parseFromUserInfo(partyPresenter.getWatchUserInfo()) : null;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public void onGiftSent(long userId) {
        if (giftCallback != null) {
            giftCallback.onGiftSent(userId);
        }
    }

    public void setGiftCallback(PartyGiftCallback mPartyGiftCallback) {
        this.giftCallback = mPartyGiftCallback;
    }

    @Override
    protected void onGiftPlayed(GiftPlayModel model) {
        // Plays the realtime animation first. For a logged-in user it then adds the gift's
        // starlight times model.count (starlight 3 with count 5 adds 15), and reports the send
        // with a count of 1 whatever model.count is.
        playGift(model);
        UserInfo receiverUser = partyPresenter.getWatchUserInfo();
        UserModel userBean = UserManager.INSTANCE.getCurrentUser();

        if (userBean != null) {
            int totalCount = model.count;
            partyPresenter.updateGiftStarlight(totalCount, model);
            partyPresenter.updateStarlight(model.gift.starlight * totalCount, receiverUser.uid, false);
            UserInfo fromUser = UserInfo.parseFromUserModel(userBean);
            partyPresenter.onGiftSent(fromUser, receiverUser, 1, model);
        }
    }

    /**
     * Receives the user id passed to onGiftSent(long).
     */
    public interface PartyGiftCallback {
        void onGiftSent(long userId);
    }
}
