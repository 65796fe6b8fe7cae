/*
 * Re-sends owned Google Play subscriptions to the server for verification once billing is ready.
 * init() must run first: it builds the BillingProcessor with this object as handler. The
 * processor's onBillingInitialized() callback then starts retryPurchases() on a TaskExecutor
 * thread, unless a previous retry already succeeded and no refresh was forced. Each transaction
 * found goes to the purchase API, and the results update the shared retry-done flag in AppConfig
 * and reach the PurchaseListener. release() drops posted messages and frees the processor.
 */
package com.lorrenia.quasato.billing;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lorrenia.framework.App;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.api.HttpClient;
import com.lorrenia.quasato.bean.RequestBean.PurchaseRequest;
import com.lorrenia.quasato.bean.UserSubscriptionBean;
import com.lorrenia.quasato.common.SMAppUtils;
import com.lorrenia.quasato.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BillingManager implements BillingProcessor.IBillingHandler {

    private final String licenseKey;
    private PurchaseListener listener;
    /**
     * When true, the retry runs even if AppConfig already records it as done.
     */
    private boolean forceRefresh;
    /**
     * Whether a successful verification also refreshes the current user's info; set again on every
     * init().
     */
    private boolean needUserInfo = true;
    private BillingProcessor billingProcessor;
    private final Lazy<HttpClient> apiLazy;

    private final Handler mainHandler;

    {
        // Bound to the main looper, so the listener call from the empty-subscription branch runs
        // on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public BillingManager() {
        Context context = SMAppUtils.getContext();
        licenseKey = context.getResources().getString(R.string.googlepay_license_key);
        // The HttpClient is looked up through ApiProvider only when getApi() first needs it.
        apiLazy = LazyKt.lazy(ApiProvider.INSTANCE);
    }

    public final void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public final PurchaseListener getListener() {
        return listener;
    }

    public final void init(boolean forceRefresh, boolean needUserInfo) {
        this.forceRefresh = forceRefresh;
        this.needUserInfo = needUserInfo;

        {
            Application applicationInstance = App.INSTANCE;
            Context context = applicationInstance.getApplicationContext();
            String key = licenseKey;
            BillingProcessor.IBillingHandler handler = this;
            // Each init() builds a new processor; release() only frees the one referenced last.
            billingProcessor = new BillingProcessor(context, key, handler);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
        checkAndRetry();
    }

    private void checkAndRetry() {
        // Example: with the flag already true and forceRefresh false, nothing runs; a forced
        // init() retries regardless.
        if (!AppConfig.INSTANCE.isVipRetryDone() || forceRefresh) {
            // The listing and lookups in retryPurchases() run on the executor's thread, not on
            // this callback's.
            TaskExecutor.execute(() -> retryPurchases());
        }
    }

    // Sends every owned subscription to the server again for verification.
    private void retryPurchases() {
        List<String> productIds = null;
        BillingProcessor processor = billingProcessor;
        if (processor != null) {
            // Stays null if init() never ran, which falls through to the empty branch below.
            productIds = processor.listOwnedSubscriptions();
        }

        if (productIds != null && (!productIds.isEmpty())) {
            HashMap<String, Object> map = new HashMap<>();
            // Status 0 marks the start of a retry; the success callback logs the same event with
            // status 1.
            map.put("status", 0);
            EventLogger.getInstance().logVipSubscribe(StateManager.getInstance().getTopPageName(), "retry_vip_subscribe", StateManager.getInstance().getTopPageSource(), map);

            // Collects every result from getSubscriptionTransactionDetails() before sending any request. Null entries are skipped
            // below.
            List<TransactionDetails> detailsList = new ArrayList<>(productIds.size());
            for (String product : productIds) {
                BillingProcessor current = billingProcessor;
                detailsList.add(current != null ? current.getSubscriptionTransactionDetails(product) : null);
            }
            for (TransactionDetails details : detailsList) {
                if (details != null) {
                    verifyPurchase(details);
                }
            }
        } else {
            // Having no owned subscription counts as a finished retry, so later initializations
            // skip it unless forced.
            AppConfig.INSTANCE.setVipRetryDone(true);

            // The listener still receives an error message here, posted to the main thread.
            mainHandler.post(() -> {
                PurchaseListener listener = getListener();
                if (listener != null) {
                    String msg = ResourceUtils.getString(R.string.txt_join_vip_content_d);
                    listener.onPurchaseError(msg);
                }
            });
        }
    }

    private void verifyPurchase(TransactionDetails details) {
        // Request fields come straight from the transaction; its purchase data must be reachable or
        // this throws.
        PurchaseRequest request = new PurchaseRequest(details.productId, details.orderId, details.purchaseToken, details.purchaseInfo.purchaseData.developerPayload);
        // With several subscriptions, each gets its own request, and the retry-done flag ends as
        // set by whichever callback finishes last.
        getApi().purchase(request, new BaseApiCallback<UserSubscriptionBean>() {

            @Override
            public void onSuccess(UserSubscriptionBean purchaseBean) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("status", 1);
                EventLogger.getInstance().logVipSubscribe(StateManager.getInstance().getTopPageName(), "retry_vip_subscribe", StateManager.getInstance().getTopPageSource(), map);

                AppConfig.INSTANCE.setVipRetryDone(true);
                if (needUserInfo) {
                    // The refresh is started by subscribing; its result is not used here.
                    UserManager.INSTANCE.fetchCurrentUserInfo().subscribe(new EmptyObserver());
                }

                PurchaseListener listener = BillingManager.this.getListener();
                if (listener != null) {
                    listener.onPurchaseSuccess(purchaseBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Clears the done flag so the next onBillingInitialized() callback tries again.
                AppConfig.INSTANCE.setVipRetryDone(false);

                PurchaseListener listener = BillingManager.this.getListener();
                if (listener != null) {
                    listener.onPurchaseError(errorMsg);
                }
            }
        });
    }

    public final void release() {
        // Drops a pending error post so the listener is not called after release.
        mainHandler.removeCallbacksAndMessages(null);
        BillingProcessor processor = billingProcessor;
        if (processor != null) {
            processor.release();
        }
    }

    private final HttpClient getApi() {
        Lazy<HttpClient> lazy = apiLazy;
        return lazy.getValue();
    }

    /**
     * Receives the server's subscription on success, or an error text from the API or from the
     * no-subscription resource string.
     */
    public interface PurchaseListener {
        void onPurchaseSuccess(UserSubscriptionBean pBean);

        void onPurchaseError(String pError);
    }
}
