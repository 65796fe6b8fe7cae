/*
 * Runs in-app recharge purchases for one activity on top of GooglePayManager. The constructor
 * creates the pay manager at once and registers order, purchase and recharge listeners. Those
 * listeners show or hide a loading dialog, show toasts on failure, call the PurchaseCallback on
 * success and offer a retry dialog. purchase sends a non-zero channel to its URL through
 * DeepLinkHandler. Channel 0 goes through Google Play: a SkuDetails lookup runs in an Observable,
 * and a purchase starts only if the lookup succeeds and the service is ready. onDestroy cancels
 * pending lookups, detaches two of the listeners and drops the activity.
 */
package com.lorrenia.quasato.online.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.anjlab.android.iab.v3.SkuDetails;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.purchase.R;
import com.lorrenia.quasato.purchase.dialog.PurchaseDialogHelper;
import com.lorrenia.quasato.purchase.pay.base.BasePayManager;
import com.lorrenia.quasato.purchase.pay.base.Product;
import com.lorrenia.quasato.purchase.pay.manager.GooglePayManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RechargePurchaseHelper {
    /**
     * Set to null by onDestroy; the progress dialog, deep link and retry dialog paths then skip
     * their work.
     */
    private Activity activity;
    /**
     * Called only from onRechargeSuccess, after the loading dialog is hidden.
     */
    private PurchaseCallback callback;
    /**
     * Created on demand by addDisposable and set back to null by clearDisposables once it is
     * disposed.
     */
    private CompositeDisposable disposables;
    /**
     * Set in onPurchaseStarted and cleared only on a purchase failure other than code 114 with a
     * message. While it is true, purchase goes to onPurchaseCancelled instead of buying.
     */
    private boolean isPurchasing;
    /**
     * Lazy, but the constructor's first getPayManager call creates it at once.
     */
    private final Lazy<GooglePayManager> mGooglePayManager;
    /**
     * Created the first time the progress dialog is shown or hidden.
     */
    private final Lazy<LoadingDialog> mProgressDialog;

    /**
     * Kotlin delegated-property metadata; index 0 is read by getPayManager and index 1 by
     * getProgressDialog.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RechargePurchaseHelper.class), "mGooglePayManager", "getMGooglePayManager()Lcom/lorrenia/quasato/purchase/pay/manager/GooglePayManager;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RechargePurchaseHelper.class), "mProgressDialog", "getMProgressDialog()Lcom/lorrenia/common/view/STProgress;"))};

    public static final Companion Companion = new Companion(null);

    /**
     * Implemented by the caller to learn that a recharge finished successfully.
     */
    public interface PurchaseCallback {
        void onPurchaseSucceeded();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final PurchaseCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(PurchaseCallback purchaseCallback) {
        this.callback = purchaseCallback;
    }

    /**
     * Registering listeners calls getPayManager, which builds GooglePayManager from the activity.
     * A null activity therefore throws a NullPointerException here.
     */
    public RechargePurchaseHelper(Activity activity) {
        this.activity = activity;
        this.mGooglePayManager = LazyKt.lazy(new Function0<GooglePayManager>() {
            @Override
            public GooglePayManager invoke() {
                Activity hostActivity = RechargePurchaseHelper.this.getActivity();
                if (hostActivity == null) {
                    Intrinsics.throwNpe();
                }
                return new GooglePayManager((Context) hostActivity);
            }
        });
        this.mProgressDialog = LazyKt.lazy(new Function0<LoadingDialog>() {
            @Override
            public LoadingDialog invoke() {
                return new LoadingDialog((Context) RechargePurchaseHelper.this.getActivity());
            }
        });
        // Order start shows the loading dialog; order creation or failure hides it.
        getPayManager().setOrderListener(new BasePayManager.OrderListener() {
            @Override
            public void onOrderCreated(long orderId) {
                RechargePurchaseHelper.this.hideProgressDialog();
            }

            @Override
            public void onOrderStart() {
                RechargePurchaseHelper.this.showProgressDialog();
            }

            @Override
            public void onOrderFailed(int code, String msg) {
                // The failure code is formatted into the message; code 7, for example, appears in
                // the toast text.
                ToastUtilsKt.showLongToast(ResourceUtils.getFormattedString(R.string.purchase_recharge_fail, Integer.valueOf(code)));
                RechargePurchaseHelper.this.hideProgressDialog();
            }
        });
        getPayManager().setPurchaseListener(new BasePayManager.PurchaseListener() {
            @Override
            public void onPurchaseStarted(Product product) {
                Intrinsics.checkParameterIsNotNull(product, "product");
                // Marks a purchase in flight; purchase calls stop at the isPurchasing check until
                // a failure clears the flag.
                RechargePurchaseHelper.this.isPurchasing = true;
                RechargePurchaseHelper.this.onPurchaseCancelled();
            }

            @Override
            public void onPurchaseFailed(int code, String msg) {
                // Code 114 with a message shows that message and keeps isPurchasing set. Any other
                // case clears the flag and shows the generic text; code 5, for example, is
                // formatted into it.
                if (code != 114 || msg == null) {
                    RechargePurchaseHelper.this.isPurchasing = false;
                    ToastUtilsKt.showLongToast(ResourceUtils.getFormattedString(R.string.purchase_recharge_fail, Integer.valueOf(code)));
                } else {
                    ToastUtilsKt.showLongToast(msg);
                }
            }
        });
        getPayManager().setRechargeListener(new BasePayManager.RechargeListener() {
            @Override
            public void onRechargeSuccess(Product product, long gold) {
                Intrinsics.checkParameterIsNotNull(product, "product");
                RechargePurchaseHelper.this.hideProgressDialog();
                PurchaseCallback callback = RechargePurchaseHelper.this.getCallback();
                if (callback != null) {
                    callback.onPurchaseSucceeded();
                }
            }

            @Override
            public void onRechargeStart(Product product) {
                Intrinsics.checkParameterIsNotNull(product, "product");
                RechargePurchaseHelper.this.showProgressDialog();
            }

            @Override
            public void onRechargeFailed(int code, String msg) {
                // The loading dialog is always hidden. The retry dialog is built only while the
                // activity is neither finishing nor destroyed: its retry button calls
                // retryRecharge, and its other listener does nothing.
                RechargePurchaseHelper.this.hideProgressDialog();
                if (!ActivityUtils.INSTANCE.isFinishingOrDestroyed(RechargePurchaseHelper.this.getActivity())) {
                    Activity hostActivity = RechargePurchaseHelper.this.getActivity();
                    if (hostActivity == null) {
                        Intrinsics.throwNpe();
                    }
                    AlertDialog dialog = PurchaseDialogHelper.INSTANCE.createRetryDialog((Context) hostActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            RechargePurchaseHelper.this.getPayManager().retryRecharge();
                        }
                    }, DismissClickListener.INSTANCE);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Cancels pending SKU lookups and detaches the order and purchase listeners. The recharge
     * listener stays attached, and later dialog and deep link calls find no activity.
     */
    public final void onDestroy() {
        clearDisposables();
        getPayManager().setOrderListener(null);
        getPayManager().setPurchaseListener(null);
        this.activity = null;
    }

    /**
     * Uses channel 0 and an empty URL, so this overload always goes through Google Play.
     */
    public final void purchase(String productId, String module, String workId, String activityId) {
        purchase(productId, module, workId, activityId, 0, "");
    }

    /**
     * Rejects a null channelUrl, even when channel 0 means the URL is never used.
     */
    public final void purchase(String productId, String module, String workId, String activityId, int channel, String channelUrl) {
        Intrinsics.checkParameterIsNotNull(channelUrl, "channelUrl");
        if (this.isPurchasing) {
            onPurchaseCancelled();
        } else {
            purchaseWithChannel(productId, module, workId, activityId, channel, channelUrl);
        }
    }

    private final void purchaseWithChannel(String productId, String module, String workId, String activityId, int channel, String channelUrl) {
        // Any non-zero channel opens channelUrl and never reaches Google Play; nothing happens if
        // the activity is already gone.
        if (channel != 0) {
            Activity activity = this.activity;
            if (activity != null) {
                DeepLinkHandler.INSTANCE.openUrl((Context) activity, channelUrl);
                return;
            }
            return;
        }
        purchaseGooglePlay(productId, module, workId, activityId);
    }

    private final void purchaseGooglePlay(final String productId, final String module, final String workId, final String activityId) {
        // Needs a product id, a module and Google Play services reporting 0, which is
        // ConnectionResult.SUCCESS; otherwise it shows a toast and makes no lookup.
        if (productId == null || module == null || GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.INSTANCE) != 0) {
            String string = ResourceUtils.getString(R.string.purchase_google_service_wrong);
            Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtils.getString(\u2026ase_google_service_wrong)");
            ToastUtilsKt.showLongToast(string);
            return;
        }
        Observable.create(new ObservableOnSubscribe<SkuDetails>() {
            @Override
            public final void subscribe(ObservableEmitter<SkuDetails> emitter) throws Exception {
                Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                SkuDetails skuDetails = null;
                try {
                    // The SKU lookup runs inside the Observable, so it happens only when the chain
                    // below subscribes.
                    skuDetails = RechargePurchaseHelper.this.getPayManager().getSkuDetails(productId);
                } catch (Exception e) {
                    // Only an interrupted lookup is swallowed; it is reported as missing details below.
                    if (!(e instanceof InterruptedException)) {
                        throw e;
                    }
                }
                // A null result, including one left by an interrupted lookup, becomes an error.
                // The isDisposed checks drop signals once onDestroy has cancelled the
                // subscription.
                if (skuDetails == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("get sku details null"));
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onNext(skuDetails);
                    emitter.onComplete();
                }
            }
        }).compose(CacheTransformers.getIoToMainTransformer()).subscribe(new Observer<SkuDetails>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                if (disposable != null) {
                    RechargePurchaseHelper.this.addDisposable(disposable);
                }
            }

            @Override
            public void onNext(SkuDetails skuDetails) {
                Intrinsics.checkParameterIsNotNull(skuDetails, "t");
                // The manager is activated before readiness is checked. A null readiness value
                // counts as false and shows the service-error toast instead of a purchase.
                RechargePurchaseHelper.this.getPayManager().setActive(true);
                if (MiscExtKt.orFalse(Boolean.valueOf(RechargePurchaseHelper.this.getPayManager().isServiceReady()))) {
                    // The module, work id and activity id travel with the product so the pay
                    // manager can report the purchase context.
                    RechargePurchaseHelper.this.getPayManager().purchase(new Product(productId), new BasePayManager.PurchaseInfo(module, workId, activityId));
                    return;
                }
                String string = ResourceUtils.getString(R.string.purchase_google_service_wrong);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtils.getString(\u2026ase_google_service_wrong)");
                ToastUtilsKt.showLongToast(string);
            }

            @Override
            public void onError(Throwable th) {
                // Missing SKU details, rethrown lookup exceptions and any other error all produce
                // the same service-error toast.
                String string = ResourceUtils.getString(R.string.purchase_google_service_wrong);
                Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtils.getString(\u2026ase_google_service_wrong)");
                ToastUtilsKt.showLongToast(string);
            }
        });
    }

    private final void showProgressDialog() {
        // runOnUiThread runs the action at once on the UI thread or posts it there. The loading
        // dialog is touched only on that thread, whichever thread the listener fires on.
        Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    RechargePurchaseHelper.this.getProgressDialog().showLoading();
                }
            });
        }
    }

    private final void hideProgressDialog() {
        // Same thread handling as showProgressDialog; nothing happens once activity is null.
        Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    RechargePurchaseHelper.this.getProgressDialog().hideLoading();
                }
            });
        }
    }

    /**
     * The pay manager decides whether the activity result belongs to its purchase flow.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return getPayManager().onActivityResult(requestCode, resultCode, data);
    }

    private final void onPurchaseCancelled() {
    }

    private final void addDisposable(Disposable disposable) {
        // Creates a new composite after clearDisposables has set the field to null, so later
        // lookups can still be tracked.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        if (disposable != null) {
            CompositeDisposable composite = this.disposables;
            if (composite != null) {
                composite.add(disposable);
            }
        }
    }

    /**
     * Disposes and drops the composite only if it is not already disposed; a null field means
     * there is nothing to cancel.
     */
    private final void clearDisposables() {
        if (this.disposables != null) {
            CompositeDisposable composite = this.disposables;
            if (composite == null) {
                Intrinsics.throwNpe();
            }
            if (!composite.isDisposed()) {
                composite = this.disposables;
                if (composite != null) {
                    composite.dispose();
                }
                this.disposables = null;
            }
        }
    }

    /**
     * Hands reset straight to the pay manager; the listeners and isPurchasing stay as they are.
     */
    public final void resetPayManager() {
        getPayManager().reset();
    }

    /**
     * Returns the single manager built by the lazy holder; its first call, in the constructor,
     * creates it.
     */
    private final GooglePayManager getPayManager() {
        Lazy<GooglePayManager> lazy = this.mGooglePayManager;
        KProperty property = delegatedProperties[0];
        return lazy.getValue();
    }

    /**
     * Builds the LoadingDialog from the activity on first use and returns the same instance
     * afterwards.
     */
    private final LoadingDialog getProgressDialog() {
        Lazy<LoadingDialog> lazy = this.mProgressDialog;
        KProperty property = delegatedProperties[1];
        return lazy.getValue();
    }
}
