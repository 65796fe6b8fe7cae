/*
 * Startup StateLoader with id 2 that moves its work onto TaskExecutor. When the inherited ready
 * flag is set, it schedules a network test, refreshes share and publish-notification state, starts
 * the upload queue, ties player release to logout, starts billing and the locker. It then reports
 * success whether or not that work ran.
 */
package com.lorrenia.quasato.common.startup;

import android.os.Handler;
import android.os.Looper;

import com.lorrenia.framework.App;
import com.lorrenia.framework.state.StateLoader;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.billing.BillingManager;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.publish.notification.PublishNotificationHelper;
import com.lorrenia.quasato.publish.upload.UploadQueueManager;
import com.lorrenia.quasato.purchase.pay.google.GooglePayManager;
import com.lorrenia.quasato.share.ShareManager;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.util.network.NetworkTestHelper;

public class DelayedInitTask extends StateLoader {

    @Override
    protected void load() {
        TaskExecutor.execute(this::runDeferredTasks);
    }

    @com.quavarex.aopmagic.annotation.AopMethod
    private void runDeferredTasks() {
        if (ready) {
            testNetworkConnectivity();

            ShareManager.instance.refreshShareInfo();

            PublishNotificationHelper.INSTANCE.refresh();
            UploadQueueManager.INSTANCE.start();
            subscribeLogout();
            initPurchaseAndStats();
            QuasaToApplication.getApplicationComponent().getLocker().start();
        }
        notifySuccess();
    }

    @Override
    public int getLoaderId() {
        return 2;
    }

    /**
     * 2 * 60 * 1000 = 120,000 ms, so the network test starts two minutes after scheduling.
     */
    private static final int NETWORK_TEST_DELAY = 2 * 60 * 1000;

    private void testNetworkConnectivity() {
        LogUtils2.logInfo("start do conn test");
        // The delay is posted on the main looper, so the Runnable runs on the main thread whatever
        // thread schedules it.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils2.logInfo("do conn test");
                new NetworkTestHelper().start();
            }

        }, NETWORK_TEST_DELAY);
    }

    private void subscribeLogout() {

        // Every logout event releases the player; the returned subscription is not stored, so
        // nothing here disposes it.
        UserManager.INSTANCE.observeLogoutEvent().subscribe(logoutEvent -> {
            PlayerManager.getInstance().release();
        });
    }

    private void initPurchaseAndStats() {
        new BillingManager().init(false, true);

        GooglePayManager googlePayManager = new GooglePayManager(App.INSTANCE.getApplicationContext());
        googlePayManager.connect();
    }

}
