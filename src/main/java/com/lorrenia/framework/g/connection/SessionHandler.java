/*
 * Base for the per-client session pieces. start() stores the shared manager, gateway info and tag,
 * subscribes to TagEvent and ResultEvent on the bus, forwarding only events whose tag equals this
 * client's, and then calls onStart(). stop() disposes those subscriptions before onStop() and
 * clears clientManager afterwards, so onStop() can still use it. start() must come before stop(),
 * which reads disposables.
 */
package com.lorrenia.framework.g.connection;

import android.text.TextUtils;

import com.lorrenia.framework.gateway.ClientManager;
import com.lorrenia.framework.gateway.GatewayInfo;
import com.lorrenia.framework.gateway.event.ResultEvent;
import com.lorrenia.framework.gateway.event.TagEvent;
import com.lorrenia.framework.utils.rxcache.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

abstract class SessionHandler {
    protected ClientManager clientManager;
    GatewayInfo gatewayInfo;
    String clientTag;

    private CompositeDisposable disposables;

    public final void start(ClientManager clientManager, GatewayInfo gatewayInfo, String tag) {
        this.clientManager = clientManager;
        this.gatewayInfo = gatewayInfo;
        this.clientTag = tag;
        disposables = new CompositeDisposable();
        addDisposable(EventBus.getInstance().observe(TagEvent.class).subscribe(event -> {
            // TextUtils.equals also treats two null tags as equal, so an untagged event reaches an
            // untagged handler.
            if (TextUtils.equals(event.tag, clientTag)) {
                onLoginEvent(event);
            }
        }));
        addDisposable(EventBus.getInstance().observe(ResultEvent.class).subscribe(event -> {
            if (TextUtils.equals(event.tag, clientTag)) {
                onLoginEvent(event);
            }
        }));
        onStart();
    }

    public final void stop() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        onStop();
        clientManager = null;
    }

    void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    abstract void onStart();

    abstract void onStop();

    abstract void onLoginEvent(TagEvent event);

    abstract void onLoginEvent(ResultEvent event);

}
