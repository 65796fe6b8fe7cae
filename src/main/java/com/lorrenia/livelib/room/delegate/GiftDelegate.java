/*
 * Owns the live room's gift selector and gift playback for one room activity. setView finds two
 * ViewStubs and builds an inner GiftSelectorPresenter subclass around them. The selector stub is
 * inflated on the first show and the playback stub on the first send or play, so neither costs
 * anything until it is used. Room messages 7, 201, 202 and 204 and the public methods drive
 * showing, hiding and playing. The inner class reports sends and selections back into the room as
 * messages 13, 80 and 105, and it aims gifts at the live model's creator. onDestroy releases and
 * nulls the presenter, so every entry point checks for its absence.
 */
package com.lorrenia.livelib.room.delegate;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.play.GiftPlayController;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.quasato.general.gift.GiftSelectorPresenter;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.HashMap;
import java.util.Map;

public class GiftDelegate extends BaseLiveDelegate {
    private static final String TAG = GiftDelegate.class.getSimpleName();

    private GiftSelectorDelegate giftSelector;

    public GiftDelegate(BaseLiveRoomActivity host) {
        super(host);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // Both stubs are passed down unchanged; nothing is inflated here.
        ViewStub stubGift = (ViewStub) findView(R.id.gift_view_viewstub);
        ViewStub stubGiftPlay = (ViewStub) findView(R.id.layout_giftplay_viewstub);
        initGiftViews(stubGift, stubGiftPlay);
    }

    private void initGiftViews(ViewStub stubGiftSelector, ViewStub stubGiftPlay) {
        // Created in setView. onDestroy nulls it again, which is why every later use checks for
        // null.
        giftSelector = new GiftSelectorDelegate(host, stubGiftSelector, stubGiftPlay, new GiftSelectorPresenter.ControlListener() {
            @Override
            public void onDismiss() {
                // Dismissing the selector turns off the chat gift guide. The flag is static on
                // ChatDelegate, so it is shared rather than held per delegate.
                ChatDelegate.giftGuideEnabled = false;
            }

            // Send failures are reported under code 105001003, with the text built as code + "-" +
            // msg; for example, code 500 with msg "busy" gives "500-busy". An exception while
            // reporting is printed and dropped.
            @Override
            public void onSendFailed(int giftId, int code, String msg) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("giftId", giftId);
                    params.put("module", "live");
                    params.put("code", code);
                    params.put("message", msg);
                    String errMsg = code + "-" + msg;
                    AppRouter.reportError("105001003", errMsg, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (giftSelector != null) {
            giftSelector.release();
        }
        giftSelector = null;
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The selector is closed when the room pauses, and it is not reopened on resume.
        if (giftSelector != null) {
            giftSelector.hide();
        }
    }

    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
        switch (msg.what) {
            // Message 7 clears the controller's earlier gifts. It does nothing until a send or
            // play has created the controller.
            case 7:
                if (giftSelector != null) {
                    giftSelector.playRealtimeGift();
                }
                break;
            case 201:
                if (giftSelector != null) {
                    // Opening through message 201 tracks a page event with watch time and coin
                    // balance. showGiftSelector instead logs a "show" event and also hides the
                    // keyboard.
                    giftSelector.show();
                    Map<String, Object> params = new HashMap<>();
                    params.put("watch_time", getLiveModel().getLiveTime());
                    params.put("balance", LiveSdk.getGold());
                    trackPageEvent("live_room", "gift_detail", params);
                }
                break;
            case 202:
                if (giftSelector != null) {
                    giftSelector.hide();
                }
                break;
            case 204:
                // A gift without a sender is dropped rather than played.
                if (msg.obj != null && msg.obj instanceof GiftPlayModel) {
                    if (giftSelector != null) {
                        GiftPlayModel giftPlayModel = (GiftPlayModel) msg.obj;
                        if (giftPlayModel.fromUser != null) {
                            giftSelector.playGift(giftPlayModel);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Has the same effect as resumeGiftPlay: both make the playback views visible again.
     */
    public void startGiftPlay() {
        if (giftSelector != null) {
            giftSelector.resumeGifts();
        }
    }

    public void pauseGiftPlay() {
        if (giftSelector != null) {
            giftSelector.pauseGifts();
        }
    }

    public void resumeGiftPlay() {
        if (giftSelector != null) {
            giftSelector.resumeGifts();
        }
    }

    public void hideGiftSelector() {
        if (giftSelector != null) {
            giftSelector.hide();
        }
    }

    public void showGiftSelector() {
        if (giftSelector != null) {
            giftSelector.show();
            KeyboardUtils.hideKeyboard(host);
            logGiftDetailShown();
        }
    }

    public boolean isGiftSelectorShowing() {
        // False both before setView and after onDestroy.
        return giftSelector != null ? giftSelector.isShowing() : false;
    }

    private void logGiftDetailShown() {
        Map<String, Object> params = new HashMap<>();
        params.put("balance", LiveSdk.getGold());
        EventLogger.getInstance().sendLog("live_room", "show",
                "gift_detail", "", params);
    }

    /**
     * Returns without logging when there is no live model. Result 10900 replaces the reason with
     * "not_enough_coins". A totalCount above 1 marks the send as a combo, so 5 gives "combo" and 1
     * gives "normal". song_id is 0 when no song is current.
     */
    private void logGiftSent(int gift_id, int totalCount, int result, String reason) {
        if (getLiveModel() == null) {
            return;
        }
        if (result == 10900) {
            reason = "not_enough_coins";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("status", totalCount > 1 ? "combo" : "normal");
        params.put("gift_id", gift_id);
        params.put("code", result);
        params.put("result", reason);
        params.put("song_id", RoomSongManager.INSTANCE.getCurrentSong() != null?RoomSongManager.INSTANCE.getCurrentSong().id:0);
        params.put("follow_state", getLiveModel().isFollow ? "followed" : "unfollow");
        params.put("work_type", 1);
        if (getLiveModel() != null) {
            params.put("live_id", String.valueOf(getLiveModel().live_id));
        }
        EventLogger.getInstance().sendLog("live_room", "send",
                "gift", "", params);
    }

    /**
     * Uses the video call's source name when the host is a LiveRoomActivity with a
     * videoCallController; otherwise returns "live".
     */
    private String getLiveSource() {
        if (host != null && host instanceof LiveRoomActivity) {
            VideoCallController lrvcd = ((LiveRoomActivity) host).videoCallController;
            if (lrvcd != null) {
                return ((LiveRoomActivity) host).videoCallController.getCallSourceName();
            }
        }
        return "live";
    }

    /**
     * Presenter fitted to this room. It inflates its own views from the two stubs on first need,
     * and it fills every target field from the live model's creator.
     */
    private class GiftSelectorDelegate extends GiftSelectorPresenter {
        private ViewStub giftSelectorStub;
        private ViewStub giftPlayStub;
        /**
         * Set after the first inflation. A ViewStub can be inflated only once, so later show calls
         * must go straight to super.show.
         */
        private boolean gifSelectorInflated = false;

        public GiftSelectorDelegate(Activity context, ViewStub mGiftViewStub, ViewStub giftPlayStub, ControlListener controlListener) {
            super(context, controlListener);
            this.giftSelectorStub = mGiftViewStub;
            this.giftPlayStub = giftPlayStub;
        }

        @Override
        public void onHidden() {
            super.onHidden();
            GiftDelegate.this.sendEmptyMessage(202);
        }

        @Override
        public boolean onGiftSend(View v, GiftInfoModel giftInfoModel, int defaultQuantity) {
            // Builds the playback views before the presenter handles the send, so the controller
            // already exists for anything the send plays.
            ensurePlayerCreated();

            boolean ret = super.onGiftSend(v, giftInfoModel, defaultQuantity);
            // On an accepted send, the local user's gift goes out as message 13 and the sender's
            // UserInfo as message 80. A rejected send posts nothing.
            if (ret) {
                GiftPlayModel giftPlayModel = new GiftPlayModel();
                giftPlayModel.gift = giftInfoModel;
                giftPlayModel.count = defaultQuantity;
                giftPlayModel.fromUser = UserManager.INSTANCE.getCurrentUser();
                GiftDelegate.this.sendMessageWithObj(13, giftPlayModel);
                UserInfo userInfo = UserInfo.parseFromUserModel(UserManager.INSTANCE.getCurrentUser());
                if (userInfo != null) {
                    GiftDelegate.this.sendMessageWithObj(80, userInfo);
                }
            }
            return ret;
        }

        @Override
        public void onComboEnd() {
            // There is nothing to report without a host or pending gifts.
            if (GiftDelegate.this.host == null || pendingGifts == null || pendingGifts.isEmpty()) {
                return;
            }
            GiftPlayModel giftPlayModel = pendingGifts.get(0);
            // The combo total assumes every pending gift has the first one's count: 4 pending
            // gifts of count 3 give 12. It is read before super.onComboEnd runs.
            int totalCount = pendingGifts.size() * giftPlayModel.count;
            // Posts 105, with the total as arg1, only when the gift's target is the room creator.
            if (giftPlayModel.toUserId == getToUserId()) {
                GiftDelegate.this.sendMessageFull(105, totalCount, 0, giftPlayModel);
            }
            super.onComboEnd();
        }

        @Override
        public void onGiftSelected(GiftInfoModel selectedGift) {
            // The base selection logic runs even after the host is gone; only the room
            // notification is skipped.
            super.onGiftSelected(selectedGift);
            if (GiftDelegate.this.host == null) {
                return;
            }
            GiftPlayModel giftPlayModel = new GiftPlayModel();
            giftPlayModel.gift = selectedGift;
            // A selection is announced as a single unit, with arg1 set to 1, and with the target
            // fields filled from this room.
            giftPlayModel.count = 1;
            giftPlayModel.fromUser = UserManager.INSTANCE.getCurrentUser();
            giftPlayModel.toUserId = getToUserId();
            giftPlayModel.workId = getWorkId();
            giftPlayModel.toSubUserId = getToSubUserId();
            giftPlayModel.singingId = getSingingId();
            if (giftPlayModel.toUserId == getToUserId()) {
                GiftDelegate.this .sendMessageFull(105, 1, 0, giftPlayModel);
            }
        }

        @Override
        protected void onGiftPlayed(GiftPlayModel giftPlayModel) {
            // Every played gift is shown locally. Only gifts to the creator are also posted as
            // 105, 13 and 80.
            playGift(giftPlayModel);
            if (giftPlayModel.toUserId == getToUserId()) {
                GiftDelegate.this.sendMessageFull(105, 1, 0, giftPlayModel);
                GiftDelegate.this.sendMessageWithObj(13, giftPlayModel);
                UserInfo userInfo = UserInfo.parseFromUserModel(UserManager.INSTANCE.getCurrentUser());
                if (userInfo != null) {
                    GiftDelegate.this.sendMessageWithObj(80, userInfo);
                }
            }
        }

        /**
         * Returns the creator uid as a long, or 0 when there is no live model or creator.
         * getToSubUserId returns the same value.
         */
        @Override
        protected long getToUserId() {
            return (getLiveModel() != null && getLiveModel().creator != null) ?
                    StringUtils.toLong(getLiveModel().creator.getUid()) : 0;
        }

        @Override
        protected String getWorkId() {
            return getLiveModel() != null ? String.valueOf(getLiveModel().live_id)
                    : "";
        }

        @Override
        protected BaseUserModel getToUser() {
            // Looks the creator up in the user cache by that same id.
            UserInfo userInfo = UserInfoCache.getInstance().getUser(getToUserId());
            return UserInfo.parseFromUserInfo(userInfo);
        }

        @Override
        protected String getSongName() {
            return "";
        }

        @Override
        protected int getSendType() {
            return 1;
        }

        @Override
        protected String getSource() {
            return getLiveSource();
        }

        @Override
        protected long getToSubUserId() {
            return (getLiveModel() != null && getLiveModel().creator != null) ?
                    StringUtils.toLong(getLiveModel().creator.getUid()) : 0;
        }

        @Override
        protected long getSingingId() {
            return 0;
        }

        @Override
        protected String getPkRoomId() {
            return LivePKRoleManager.Companion.getInstance().getPkIdIfStarted();
        }

        @Override
        protected void logGiftSent(int gift_id, int totalCount, int result, String reason) {
            GiftDelegate.this.logGiftSent(gift_id, totalCount, result, reason);
        }

        /**
         * On the first call, inflates the selector stub and wires the view to this presenter
         * before showing. If the stub is null, nothing is shown.
         */
        @Override
        public void show() {
            if (gifSelectorInflated) {
                super.show();
            } else {
                if (giftSelectorStub == null) {
                    return;
                }
                giftSelectorView = (GiftSelectorView) giftSelectorStub.inflate().findViewById(R.id.gift_view);
                giftSelectorView.setSource("LIVE");
                giftSelectorView.setIGiftViewListener(this);
                super.show();
                // Set only after super.show, so the inflation branch runs on the first call only.
                gifSelectorInflated = true;
            }
        }

        /**
         * A non-null controller marks the playback stub as already inflated, so the stub is
         * inflated at most once.
         */
        private void ensurePlayerCreated() {
            if (giftPlayController == null) {
                View giftPlayView = giftPlayStub.inflate();
                GiftRealtimePlayView realtimePlayView = giftPlayView.findViewById(R.id.live_gift_realtime_play_view);
                GiftBigPlayView bigPlayView = giftPlayView.findViewById(R.id.live_gift_big_play_view);

                giftPlayController = new GiftPlayController()
                        .setRealtimePlayView(realtimePlayView)
                        .setBigPlayView(bigPlayView);
                giftPlayController.setGiftClickListener(this);
            }
        }

        /**
         * Clears previously played gifts; does nothing before the controller exists.
         */
        public void playRealtimeGift() {
            if (giftPlayController != null) {
                giftPlayController.clearHistoryGifts();
            }
        }

        public void playGift(GiftPlayModel giftPlayModel) {
            ensurePlayerCreated();
            if (giftPlayController != null) {
                giftPlayController.playGift(giftPlayModel);
            }
        }

        /**
         * Pausing, resuming and stopping all do nothing until a send or play has created the
         * controller.
         */
        public void pauseGifts() {
            if (giftPlayController != null) {
                giftPlayController.pauseAnimations();
            }
        }

        public void resumeGifts() {
            if (giftPlayController != null) {
                giftPlayController.showViews();
            }
        }

        public void stopGifts() {
            if (giftPlayController != null) {
                giftPlayController.stopAnimations();
            }
        }
    }
}
