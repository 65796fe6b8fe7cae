/*
 * Holds a QuasaToApiClient that is set after construction: the constructor hands the holder to the
 * application component, and PlayerApiInjector writes apiClient.
 */
package com.lorrenia.quasato.player;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;

/**
 * Player的Api网络接口
 */
public final class PlayerApiHolder {
    private String emptyUrl = "http://media.example/production/empty";

    public PlayerApiHolder() {
        QuasaToApplication.getComponent().injectPrelinkHandler(this);
    }

    public QuasaToApiClient apiClient;
}
