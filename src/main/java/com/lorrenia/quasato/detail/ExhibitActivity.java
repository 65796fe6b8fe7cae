/*
 * Shows the exhibit detail layout and closes itself when a PlayerStub event is posted on the app
 * event bus, which is observed on the main thread. The subscription is handed to addDisposable.
 * The source page falls back to roll_play when no previous page is known.
 */
package com.lorrenia.quasato.detail;

import android.os.Bundle;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.player.PlayerStub;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExhibitActivity extends BaseActivity2 {

    @Override
    public String getSourcePage() {
        // Returns the page the state manager recorded as previous, or roll_play when it returns
        // null; for example, a null previous name gives roll_play.
        String prevPageName = StateManager.getInstance().getPreviousPageName();
        return prevPageName != null ? prevPageName : "roll_play";
    }

    @Override
    public String getDefaultSource() {
        // A fixed value, the same fallback that getSourcePage uses.
        return "roll_play";
    }

    /**
     * Has no members; its public constructor ignores the marker argument and delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_exhibit);

        // Close this screen as soon as the player event arrives
        Disposable subscription = EventBus.getInstance().observe(PlayerStub.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlayerStub>() {
                    @Override
                    public void accept(PlayerStub it) {
                        onEvent(it);
                    }

                    // Any PlayerStub value closes the screen; the event's contents are never read.
                    public final void onEvent(PlayerStub it) {
                        finish();
                    }
                });
        // Passes the subscription to the base activity's addDisposable; nothing else in this class
        // keeps a reference to it.
        addDisposable(subscription);
    }
}
