/*
 * Drives a first-purchase recharge offer for one activity. requestRecharge fetches the offer for a
 * module and work id and keeps the response data, channel flag and activity id in fields. When the
 * entry view agrees to show the offer, it subscribes once to the bus events and wires the entry's
 * click to showRechargeDialog, which builds a dialog from the same fields. Bus handlers, click
 * handlers and the dialog listener all read that shared state when they run, and reset clears most
 * of it. Every subscription goes into one lazily created composite, which onDestroy disposes after
 * resetting.
 */
package com.lorrenia.quasato.online.recharge;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorrenia.common.event.RechargeBannerEvent;
import com.lorrenia.common.event.RechargePurchaseEvent;
import com.lorrenia.common.event.ShowRechargeDialogEvent;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.online.bean.RechargeParticularData;
import com.lorrenia.quasato.online.bean.RechargeParticularResponse;
import com.lorrenia.quasato.online.dialog.RechargeParticularDialog;
import com.lorrenia.quasato.online.network.OnlineApi;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RechargeParticularController {
    /**
     * Copied from the latest accepted response and passed to every logger call. reset does not
     * clear it.
     */
    private String activityId;
    private FragmentActivity activity;
    private RechargeParticularData rechargeData;
    private RechargeParticularEnterView enterView;
    /**
     * True when the accepted response's channel equals 1. reset leaves it as it was.
     */
    private boolean isTargetChannel;
    private String moduleName;
    private RechargeParticularDialog rechargeDialog;
    /**
     * Boxed so reset can set it to null; the bus handlers then pass a null id string to the
     * logger, while a stored 42 becomes "42".
     */
    private Long workId;
    /**
     * Set on the first subscribeBusEvents call; nothing in this class sets it back to false.
     */
    private boolean busEventsSubscribed;
    /**
     * Holds every subscription this controller makes, so one dispose in onDestroy cancels the
     * request and both bus listeners.
     */
    private final Lazy<CompositeDisposable> mCompositeDisposable;

    /**
     * Kotlin delegated-property metadata; element 0 describes mCompositeDisposable, which
     * getCompositeDisposable reads.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RechargeParticularController.class), "mCompositeDisposable", "getMCompositeDisposable()Lio/reactivex/disposables/CompositeDisposable;"))};

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public final RechargeParticularEnterView getEnterView() {
        return this.enterView;
    }

    /**
     * enterView may be null; responses are then stored, but no entry is shown and no bus
     * subscription is made.
     */
    public RechargeParticularController(FragmentActivity acty, RechargeParticularEnterView enterView) {
        Intrinsics.checkParameterIsNotNull(acty, "acty");
        this.activity = acty;
        this.enterView = enterView;
        // The composite is created only when first added to or disposed.
        this.mCompositeDisposable = LazyKt.lazy(CompositeDisposableFactory.INSTANCE);
    }

    private final CompositeDisposable getCompositeDisposable() {
        Lazy<CompositeDisposable> lazy = this.mCompositeDisposable;
        KProperty property = delegatedProperties[0];
        return lazy.getValue();
    }

    /**
     * The handlers read the fields when the event arrives, not when they subscribe. Only the first
     * call adds the pair of subscriptions, so every event runs its handler once.
     */
    private final void subscribeBusEvents() {
        if (busEventsSubscribed) {
            return;
        }
        busEventsSubscribed = true;
        Disposable subscribe = EventBus.getInstance().observe(ShowRechargeDialogEvent.class).subscribe(new Consumer<ShowRechargeDialogEvent>() {
            @Override
            public void accept(ShowRechargeDialogEvent it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Long id = workId;
                // workId is null after reset, so the logger receives null instead of a number
                // string.
                RechargeLogger.instance.logFirstPurchaseShow(moduleName, id != null ? String.valueOf(id.longValue()) : null, activityId, isTargetChannel);
                // Opens nothing when rechargeData was cleared or never set, because
                // showRechargeDialog returns early.
                showRechargeDialog();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "RxBus.getDefault().toObs\u2026ticularDialog()\n        }");
        addDisposable(subscribe);
        // A purchase event is only logged; it does not change state or open the dialog.
        subscribe = EventBus.getInstance().observe(RechargePurchaseEvent.class).subscribe(new Consumer<RechargePurchaseEvent>() {
            @Override
            public void accept(RechargePurchaseEvent it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Long id = workId;
                RechargeLogger.instance.logFirstPurchaseClick(moduleName, id != null ? String.valueOf(id.longValue()) : null, activityId, isTargetChannel);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "RxBus.getDefault().toObs\u2026urchaseChannel)\n        }");
        addDisposable(subscribe);
    }

    /**
     * Does nothing when no dialog was built or it is no longer showing. The rechargeDialog
     * reference is kept; only reset clears it.
     */
    public final void dismissRechargeDialog() {
        if (this.rechargeDialog != null) {
            RechargeParticularDialog rechargeParticularDialog = this.rechargeDialog;
            if (rechargeParticularDialog == null) {
                return;
            }
            if (rechargeParticularDialog.isShowing()) {
                rechargeParticularDialog = this.rechargeDialog;
                if (rechargeParticularDialog != null) {
                    rechargeParticularDialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Anonymous users get no request, and the stored fields stay as they were. moduleName and
     * workId are stored before the request, so they are set even if the response is never
     * accepted.
     */
    public final void requestRecharge(final String module, final long workId) {
        Intrinsics.checkParameterIsNotNull(module, "module");
        if (!UserManager.INSTANCE.isAnonymous()) {
            this.moduleName = module;
            this.workId = Long.valueOf(workId);
            // The Disposable arrives through onSubscribe and joins the composite, so onDestroy
            // cancels a request still in flight. Errors and completion are ignored.
            OnlineApi.INSTANCE.fetchRechargeInfo(module, workId).subscribe(new Observer<RechargeParticularResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    if (d != null) {
                        addDisposable(d);
                    }
                }

                @Override
                public void onNext(RechargeParticularResponse response) {
                    if (response != null) {
                        RechargeParticularData it = response.getData();
                        if (it != null) {
                            Integer firstCharge = it.isFirstCharge();
                            // A null isFirstCharge counts as eligible; only an explicit 0 is
                            // skipped. In that case earlier data and the entry view are left as
                            // they were.
                            if (firstCharge == null || firstCharge.intValue() != 0) {
                                rechargeData = it;
                                // Example: channel 1 gives true; 0 or 2 gives false.
                                isTargetChannel = it.getChannel() == 1;
                                activityId = it.getActivityId();
                                RechargeParticularEnterView view = getEnterView();
                                if (view != null) {
                                    // showEntry decides visibility. If it returns true, the
                                    // controller subscribes, logs, posts the banner and sets the
                                    // click listener. If it returns false, the entry is hidden.
                                    if (view.showEntry(it)) {
                                        subscribeBusEvents();
                                        RechargeLogger.instance.logFirstPurchaseEntrance(module, String.valueOf(workId), activityId, isTargetChannel);
                                        String banner = it.getBanner();
                                        // A missing banner is sent as an empty string; only
                                        // onRechargeFinished posts a null banner.
                                        EventBus.getInstance().post(new RechargeBannerEvent(banner == null ? "" : banner));
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View clicked) {
                                                // The logger gets the module and workId captured
                                                // from this request, not the fields, so it logs them
                                                // even after reset. The dialog still depends on the
                                                // current fields.
                                                RechargeLogger.instance.logFirstPurchaseEntranceClick(module, String.valueOf(workId), activityId, isTargetChannel);
                                                showRechargeDialog();
                                            }
                                        });
                                    } else {
                                        view.hide(false);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    private final void addDisposable(Disposable disposable) {
        getCompositeDisposable().add(disposable);
    }

    /**
     * Builds a new dialog on each call from the stored data. It returns without showing anything
     * when rechargeData is null, which happens before any accepted response and after reset.
     * workId is set before rechargeData and cleared with it, so a stored 42 reaches the dialog as
     * "42".
     */
    private final void showRechargeDialog() {
        if (this.rechargeData != null) {
            RechargeParticularDialog.Companion companion = RechargeParticularDialog.Companion;
            this.rechargeDialog = companion.newInstance(this.rechargeData, this.moduleName, String.valueOf(this.workId));
        } else {
            return;
        }
        RechargeParticularDialog rechargeParticularDialog = this.rechargeDialog;
        if (rechargeParticularDialog != null) {
            rechargeParticularDialog.setRechargeDialogListener(new RechargeParticularDialog.RechargeDialogListener() {
                @Override
                public void onRechargeFinished() {
                    // reset hides the entry and clears the data first; the null banner event then
                    // tells listeners the offer ended.
                    RechargeParticularController.this.reset();
                    EventBus.getInstance().post(new RechargeBannerEvent(null));
                }
            });
        } else {
            return;
        }
        // The dialog is shown through the activity's support fragment manager under a fixed tag.
        rechargeParticularDialog.show(this.activity.getSupportFragmentManager(), "dialog_recharge_fragment_tag");
    }

    /**
     * Returns false when no dialog has been built; otherwise the dialog decides whether it
     * consumed the result.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        RechargeParticularDialog rechargeParticularDialog = this.rechargeDialog;
        return rechargeParticularDialog != null ? rechargeParticularDialog.handleActivityResult(requestCode, resultCode, data) : false;
    }

    /**
     * Resets first so the entry is hidden, then disposes every subscription. A disposed composite
     * stays disposed.
     */
    public final void onDestroy() {
        reset();
        disposeSubscriptions();
    }

    /**
     * Clears the offer data and the dialog reference without dismissing the dialog. activityId,
     * isTargetChannel and the bus subscriptions are kept.
     */
    public final void reset() {
        RechargeParticularEnterView rechargeParticularEnterView = this.enterView;
        if (rechargeParticularEnterView != null) {
            rechargeParticularEnterView.hide(false);
        }
        this.rechargeData = null;
        this.rechargeDialog = null;
        this.moduleName = null;
        this.workId = null;
    }

    private final void disposeSubscriptions() {
        // Checks isDisposed first, so a second onDestroy call does not dispose the composite
        // twice.
        if (!getCompositeDisposable().isDisposed()) {
            getCompositeDisposable().dispose();
        }
    }

    /**
     * False when no dialog has been built since the last reset.
     */
    public final boolean isDialogShowing() {
        RechargeParticularDialog rechargeParticularDialog = this.rechargeDialog;
        return rechargeParticularDialog != null ? rechargeParticularDialog.isShowing() : false;
    }
}
