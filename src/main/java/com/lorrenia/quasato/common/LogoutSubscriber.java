/*
 * Performs client-side cleanup when a LogoutEvent arrives. It fires a server logout call without
 * waiting, stops playback, releases the live SDK, clears cached profile, third-party, user, media,
 * album, playlist and anonymous-id data, resets chat, posts a SessionClearedEvent and finally
 * opens the third-party deep link. The event's first three components supply the user, access
 * token and token secret. The singleton instance serves as an RxJava Consumer whose accept casts
 * each item to LogoutEvent.
 */
package com.lorrenia.quasato.common;

import android.app.Application;

import com.lorrenia.framework.App;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.cache.DiskCache;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;
import com.lorrenia.quasato.connect.handler.ConnectRepository;
import com.lorrenia.quasato.event.SessionClearedEvent;
import com.lorrenia.quasato.general.album.base.AlbumBaseHelper;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.playlist.recent.RecentPlaylistRepository;
import com.lorrenia.quasato.user.model.DeviceRequest;
import com.lorrenia.quasato.user.model.LogoutEvent;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.functions.Consumer;

final class LogoutSubscriber<T> implements Consumer {
    public static final LogoutSubscriber instance = new LogoutSubscriber();

    public final void handleLogout(LogoutEvent event) {
        // The user may be null; each userID use below is guarded and passes null instead.
        UserModel user = event.component1();
        String accessToken = event.component2();
        String tokenSecret = event.component3();
        ApplicationComponent component = QuasaToApplication.getApplicationComponent();
        // The request is subscribed asynchronously with errors ignored, so the local cleanup below
        // runs without waiting for the network result.
        RxExtKt.subscribeIgnoringErrors(component.getApiClient().getApiService().logout(accessToken, tokenSecret, user != null ? user.userID : null, new DeviceRequest(user != null ? user.userID : null, AppConfig.LanguagePrefs.getDeviceToken())).compose(CacheTransformers.getIoToMainTransformer()));
        PlayerManager.getInstance().stop();
        LiveSdk.release();
        DataCache dataCache = DataCache.getInstance();
        StringBuilder cacheKey = new StringBuilder();
        // The key is "meprofile:" plus the user ID; with a null user, StringBuilder appends
        // "null", giving "meprofile:null".
        dataCache.remove(cacheKey.append("meprofile:").append(user != null ? user.userID : null).toString());
        ConnectRepository.getInstance().clearThirdPartyData();
        AppDataUtils.get().clearUserData();
        AppDataUtils appDataUtils = AppDataUtils.get();
        appDataUtils.setCurrentMedia((SMMediaBean) null);
        AlbumBaseHelper.getInstance().clear();
        RecentPlaylistRepository.getInstance().clearPlaylists();
        DiskCache.getInstance().removeByKey(QuasaToApplication.getContext(), "anonymousId");
        ChatFeatures.reset();
        EventBus.getInstance().post(new SessionClearedEvent());
        PlayerManager playerManager = PlayerManager.getInstance();
        // Playback is checked again after all clearing steps and stopped if it is still playing.
        if (playerManager.isPlaying()) {
            PlayerManager.getInstance().stop();
        }

        DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
        Application application = App.INSTANCE;
        // Navigation comes last, after all session state is cleared, using the application
        // instance as the context.
        deepLinkHandler.openUrl(application, SmLinks.thirdPartyLink());
    }

    @Override
    public void accept(Object o) {
        this.handleLogout((LogoutEvent) o);
    }
}
