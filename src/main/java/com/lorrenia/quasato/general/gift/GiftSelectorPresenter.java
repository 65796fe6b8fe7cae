package com.lorrenia.quasato.general.gift;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.play.GiftPlayController;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.live.module.gift.view.listener.GiftClickListener;
import com.lorrenia.live.module.gift.view.listener.IGiftViewListener;
import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.HttpException;

/**
 * The gift panel of a room and the sending of its gifts: the panel (giftSelectorView) hands the
 * chosen gift here, which checks the sender's gold, sends it to the room's receiver through the
 * live gift requests and, once sent, lets the room play it. Gifts sent in a row are kept in
 * pendingGifts until the combo ends. The room says who receives and where from.
 */
public abstract class GiftSelectorPresenter implements IGiftViewListener, GiftClickListener {

    /** Told when the panel goes and when a gift could not be sent. */
    public interface ControlListener {
        void onDismiss();

        void onSendFailed(int giftId, int code, String msg);
    }

    /** The code a send is refused with when the sender's gold is short. */
    private static final int NOT_ENOUGH_GOLD = 10900;

    protected final Activity activity;
    protected GiftSelectorView giftSelectorView;
    protected GiftPlayController giftPlayController;
    protected List<GiftPlayModel> pendingGifts = new ArrayList<>();
    private ControlListener controlListener;
    /** A gift from the backpack is already owned: it is sent without paying gold. */
    private boolean sendingBackpack;

    public GiftSelectorPresenter(Activity activity, ControlListener controlListener) {
        this.activity = activity;
        this.controlListener = controlListener;
    }

    protected abstract long getToUserId();

    protected abstract String getWorkId();

    protected abstract BaseUserModel getToUser();

    protected abstract String getSongName();

    protected abstract int getSendType();

    protected abstract String getSource();

    protected abstract long getToSubUserId();

    protected abstract long getSingingId();

    protected abstract String getPkRoomId();

    protected abstract void logGiftSent(int giftId, int totalCount, int result, String reason);

    /** The users a gift goes to at once (comma-separated ids), or null for the one receiver. */
    protected String getBatchUids() {
        return null;
    }

    /** A gift this user sent was taken by the server: the room plays it. */
    protected abstract void onGiftPlayed(GiftPlayModel giftPlayModel);

    public void show() {
        if (giftSelectorView != null) {
            giftSelectorView.show();
        }
    }

    public void hide() {
        if (giftSelectorView != null) {
            giftSelectorView.hide();
        }
    }

    public boolean isShowing() {
        return giftSelectorView != null && giftSelectorView.isShowing();
    }

    public void release() {
        if (giftPlayController != null) {
            giftPlayController.release();
        }
        giftSelectorView = null;
        giftPlayController = null;
        controlListener = null;
        pendingGifts.clear();
    }

    public void onHidden() {
        if (controlListener != null) {
            controlListener.onDismiss();
        }
    }

    public void onGiftSelected(GiftInfoModel selectedGift) {
    }

    /** The combo of gifts sent in a row is over. */
    public void onComboEnd() {
        pendingGifts.clear();
    }

    /**
     * Sends quantity of the gift to the room's receiver. False when there is no gift or the gold
     * is short, and false too when the gift went out: the room takes it once the server does
     * (onGiftPlayed), and a true answer would have the room count it at once as well.
     */
    public boolean onGiftSend(View v, GiftInfoModel gift, int quantity) {
        if (gift == null || quantity <= 0) {
            return false;
        }
        String batch = getBatchUids();
        // a batch ("5,9") pays the gift for each of its receivers, as the server charges it
        long price = (long) gift.gold * quantity * (batch == null || batch.isEmpty() ? 1 : batch.split(",").length);
        if (LiveSdk.getGold() < price) {
            showRechargeDialog();
            onSendFailed(gift.gift_id, quantity, NOT_ENOUGH_GOLD, "not enough gold");
            return false;
        }
        long paid = sendingBackpack ? 0 : price;
        GiftPlayModel model = new GiftPlayModel();
        model.gift = gift;
        model.count = quantity;
        model.fromUser = UserManager.INSTANCE.getCurrentUser();
        model.toUserId = getToUserId();
        model.toUser = getToUser();
        model.workId = getWorkId();
        model.toSubUserId = getToSubUserId();
        model.singingId = getSingingId();
        model.batchId = UUID.randomUUID().toString();
        pendingGifts.add(model);
        LiveGiftRepository.INSTANCE.sendGift(model.toUserId, gift.gift_id, model.workId, quantity, model.batchId,
                null, getSendType(), getSource(), model.toSubUserId, model.singingId, getSendType(), gift.getIds(),
                getPkRoomId(), batch)
                .compose(CacheTransformers.ioToMain())
                .subscribe(response -> {
                    LiveSdk.setGold(LiveSdk.getGold() - paid);
                    if (giftSelectorView != null) {
                        giftSelectorView.refreshBalance();
                    }
                    logGiftSent(gift.gift_id, quantity, 0, "success");
                    onGiftPlayed(model);
                }, error -> {
                    pendingGifts.remove(model);
                    int code = error instanceof HttpException ? ((HttpException) error).code() : -1;
                    onSendFailed(gift.gift_id, quantity, code, String.valueOf(error.getMessage()));
                });
        return false;
    }

    private void onSendFailed(int giftId, int quantity, int code, String msg) {
        logGiftSent(giftId, quantity, code, msg);
        if (controlListener != null) {
            controlListener.onSendFailed(giftId, code, msg);
        }
    }

    /** The app's "not enough" dialog: its recharge button opens the gold page (origin 5, as the danmu's does). */
    private void showRechargeDialog() {
        AlertDialog dialog = DialogUtils.createDialog(activity, null, ResourceUtils.getString2(R.string.party_not_enough_coins),
                ResourceUtils.getString2(R.string.stgift_button_recharge), (d, which) -> {
                    AppRouter.jumpToDiamonds(activity, 5);
                    d.dismiss();
                }, ResourceUtils.getString2(R.string.cancle), (d, which) -> d.dismiss());
        if (dialog != null && ActivityUtils.isActivityAlive(activity)) {
            dialog.show();
        }
    }

    @Override
    public void onShowComplete() {
    }

    @Override
    public void onHideComplete() {
    }

    @Override
    public boolean onGiftSelectedToSend(View view, GiftInfoModel giftInfoModel, int amount) {
        return onGiftSend(view, giftInfoModel, amount);
    }

    @Override
    public void onBackPackToSend(GiftInfoModel giftInfoModel) {
        sendingBackpack = true;
        try {
            onGiftSend(null, giftInfoModel, 1);
        } finally {
            sendingBackpack = false;
        }
    }

    @Override
    public void onGiftReadyToSend() {
        onComboEnd();
    }

    @Override
    public void onHidenGiftView() {
        onHidden();
    }

    @Override
    public void onUserWealthClick() {
    }

    @Override
    public void onNobleClick() {
    }

    /** A gift playing in the room was tapped: the panel opens on it. */
    @Override
    public void onGiftClick(GiftPlayModel giftPlayModel) {
        show();
        if (giftPlayModel != null) {
            onGiftSelected(giftPlayModel.gift);
        }
    }
}
