/*
 * Handles a party room's guardian data by loading the room's guardian record and by placing
 * guardian bids over the KTV API client. A load stores the result in the shared PartyRoomState and
 * then passes it to the listener. A successful bid replaces the guardian in that state with the
 * current user alone, carrying the returned star light, and takes the bid cost from the LiveSdk
 * gold balance. Every bid ends with an "angel_pay" click event that carries a result code. Only
 * load subscriptions go into the disposable set, so stop() cancels pending loads.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.GuardianContract;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.online.bean.StarLightBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GuardianPresenter implements GuardianContract.GuardianView {

    public static final Companion Companion = new Companion();

    /**
     * Built on the first getHttpClient() call and reused after that.
     */
    private final Lazy httpClient;
    /**
     * Only load subscriptions from showLoading() are added here; stop() clears them.
     */
    private final CompositeDisposable disposables;
    private final PartyRoomState partyDataManager;

    private final GuardianContract.GuardianListener view;
    private final String tag;

    public static final class Companion {

        private Companion() {
        }
    }

    /**
     * Supplier for the lazy field; it always returns the shared KtvApiClient.
     */
    private static final class GuardianClientProvider extends Lambda implements Function0 {
        public static final GuardianClientProvider INSTANCE = new GuardianClientProvider();

        @Override
        public Object invoke() {
            return getHttpClient();
        }

        public final HttpClient getHttpClient() {
            return HttpClient.KtvApiClient;
        }

        private GuardianClientProvider() {
            super(0);
        }
    }

    // Result of a guardian bid; logs the outcome once the request finishes.
    public static final class BidObserver extends ApiObserver<StarLightBean> {
        /**
         * Result code sent in the click event: 0 until set, 1 on success, 2–4 mapped from API
         * error codes, and 5 on a network error.
         */
        private int result;
        final RoomBean room;
        final GuardianPresenter presenter;
        final BiddingBean bean;

        @Override
        public void onSuccess(StarLightBean model) {
            float f;
            if (model != null) {
                f = model.starLight;
            } else {
                f = 0.0F;
            }

            presenter.updateGuardianStarLight(f);
            // The cost is taken off the locally held gold and the difference is cast to long; for
            // example gold 500 and cost 120 leave 380.
            LiveSdk.setGold((long) (LiveSdk.getGold() - bean.cost));
            result = 1;
        }

        @Override
        public void onFinish() {
            int status = 1;
            presenter.view.setRefreshing(isEmitted());
            Pair[] pairArr = new Pair[5];
            pairArr[0] = TuplesKt.to("room_id", room.id);
            pairArr[1] = TuplesKt.to("room_index", room.index);
            pairArr[2] = TuplesKt.to("result", result);
            pairArr[3] = TuplesKt.to("price", bean.cost);
            // Reads whatever guardian the shared state holds when the request finishes.
            GuardianBean guardian = presenter.partyDataManager.getGuardian();
            Boolean bool = null;
            if (guardian != null) {
                GuardianBean.UserBean[] userBeanArr = guardian.angels;
                if (userBeanArr != null) {
                    // Stops at the first valid angel; an empty array leaves the flag false.
                    boolean anyValid = false;
                    for (GuardianBean.UserBean userBean : userBeanArr) {
                        if (userBean.getValid()) {
                            anyValid = true;
                            break;
                        }
                    }
                    bool = anyValid;
                }
            }

            // Status is 1 only when isTrue accepts the flag; the flag stays null when there is no
            // guardian or no angel array.
            pairArr[4] = TuplesKt.to("status", !MiscExtKt.isTrue(bool) ? 0 : status);
            Map map = MapsKt.mutableMapOf(pairArr);
            EventLogger.getInstance().logClick("angel", "angel_pay", null, map);
        }

        @Override
        public void onFailure(int code, String message) {
            presenter.view.onCountUpdated(code);
            int i = 0;
            // An unlisted code keeps result at 0, the same value as "not set".
            switch (code) {
                case 600002:
                    i = 3;
                    break;
                case 600003:
                    i = 2;
                    break;
                case 600004:
                    i = 4;
                    break;
            }

            result = i;
            LogUtils2.logError(presenter.tag, "onApiError " + code + ", " + message);
        }

        @Override
        public void onNetworkError() {
            result = 5;
            LogUtils2.logError(presenter.tag, "onNetError");
        }

        BidObserver(RoomBean roomBean, GuardianPresenter guardianPresenter, BiddingBean biddingBean) {
            this.room = roomBean;
            this.presenter = guardianPresenter;
            this.bean = biddingBean;
        }
    }

    public GuardianPresenter(GuardianContract.GuardianListener view, PartyRoomState manager) {
        Lazy lazy;
        this.view = view;
        this.partyDataManager = manager;
        this.tag = "PartyGuardianPresenter";
        // Deferred so the client is only fetched when a request is first made.
        lazy = LazyKt.lazy(GuardianClientProvider.INSTANCE);
        this.httpClient = lazy;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void showLoading() {
        // When the state holds no room, nothing is requested and the refreshing flag is left as it
        // is.
        RoomBean currentRoom = getCurrentRoom();
        if (currentRoom != null) {
            CompositeDisposable compositeDisposable = this.disposables;
            ApiObserver<GuardianBean> subscribeWith = this.getHttpClient().getApi().getKtvRoomGuardian(currentRoom.id).compose(CacheTransformers.getIoToMainTransformer())
                    .subscribeWith(new ApiObserver<GuardianBean>() {
                @Override
                public void onSuccess(GuardianBean model) {
                    // The guardian is stored in the shared state before the listener sees it.
                    GuardianPresenter.this.partyDataManager.activateGuardian(model);
                    GuardianPresenter.this.view.onGuardianLoaded(model);
                }

                @Override
                public void onFinish() {
                    GuardianPresenter.this.view.setRefreshing(false);
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtils2.logError(GuardianPresenter.this.tag, "onApiError " + code + ", " + message);
                }

                @Override
                public void onNetworkError() {
                    LogUtils2.logError(GuardianPresenter.this.tag, "onNetError");
                }
            });
            // Adding the disposable lets stop() cancel a load that is still pending.
            compositeDisposable.add(subscribeWith.getDisposable());
        }
    }

    private final RoomBean getCurrentRoom() {
        return partyDataManager.getRoom();
    }

    @Override
    public void showGuardian(BiddingBean biddingBean) {
        RoomBean currentRoom = getCurrentRoom();
        if (currentRoom != null) {
            // The observer keeps this room and bid, so the logged room_id and price belong to the
            // room that was current when the bid was sent.
            getHttpClient().getApi().postKtvRoomBidding(currentRoom.id, biddingBean)
                    .compose(CacheTransformers.getIoToMainTransformer()).subscribe(new BidObserver(currentRoom, this, biddingBean));
        }
    }

    /**
     * Does nothing when no user is signed in; otherwise the guardian written has exactly one
     * angel, the current user, plus the given star light.
     */
    public final void updateGuardianStarLight(float starLight) {
        UserModel currentUser = UserManager.INSTANCE.getCurrentUser();
        if (currentUser != null) {
            UserModel it = currentUser;
            GuardianBean.UserBean angel = new GuardianBean.UserBean(it);
            GuardianBean guardian = new GuardianBean();
            guardian.setStarLight(starLight);
            guardian.angels = new GuardianBean.UserBean[]{angel};
            partyDataManager.updateGuardianSilently(guardian);
        }
    }

    private final HttpClient getHttpClient() {
        final Lazy lazy = this.httpClient;
        return (HttpClient) lazy.getValue();
    }
}
