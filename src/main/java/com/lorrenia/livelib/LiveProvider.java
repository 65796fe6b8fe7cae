package com.lorrenia.livelib;

import android.app.Activity;
import android.net.Uri;

import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.fragment.LiveHallHomeFragment;
import com.lorrenia.livelib.hall.LiveHallActivity;
import com.lorrenia.livelib.level.BroadcasterLevelActivity;
import com.lorrenia.livelib.rank.LiveRankingActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.live.session.LiveSdkInitializer;
import com.lorrenia.zeldaplugin.provider.AbstractZeldaProvider;
import com.quavarex.url.Route;

/**
 * The live module as the app's plugin manager loads it ("livelib"): it registers the live
 * screens' routes, and answers the app's calls into the module by path.
 */
public class LiveProvider extends AbstractZeldaProvider {

    @Override
    public void onInitialize() {
    }

    @Override
    public void onRegister() {
        // Patterns are anchored at the start and allow a trailing slash.
        AppRouter.registerRoute(new Route("^/live/hall/?", LiveHallActivity.class), true);
        AppRouter.registerRoute(new Route("^/live_room/?", LiveRoomActivity.class), true);
        AppRouter.registerRoute(new Route("^/live/ranking/?", LiveRankingActivity.class), false);
        AppRouter.registerRoute(new Route("^/live/level/?", BroadcasterLevelActivity.class), true);
        // a host's room by the host's id (sm://playlive?uid=, the danmu banners), and the hall (sm://live, the end page's "see more")
        AppRouter.registerRoute(new Route("^/playlive/?", LiveRoomActivity.class), true);
        AppRouter.registerRoute(new Route("^/live/?$", LiveHallActivity.class), true);
    }

    /**
     * "/init" starts the live service's sign-in; "/getLiveFragment" answers the live hall page;
     * "/openAnchorLevelPage" and "/openAnchorLevelIntro" (params: Activity, user id) open the
     * broadcaster's level and its tasks. Other paths answer null.
     */
    @Override
    public Object handleUri(Uri uri, Object... params) {
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        switch (path) {
            case "/init":
                LiveSdkInitializer.instance.initLiveSdk();
                return null;
            case "/getlivefragment":
                return new LiveHallHomeFragment();
            case "/openanchorlevelpage":
                ActivityJumpUtil.openBroadcasterLevel((Activity) params[0], StringUtils.toLong(String.valueOf(params[1])));
                return null;
            case "/openanchorlevelintro":
                ActivityJumpUtil.openBroadcasterTask((Activity) params[0], StringUtils.toLong(String.valueOf(params[1])));
                return null;
            default:
                return null;
        }
    }
}
