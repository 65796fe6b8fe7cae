package com.lorrenia.quasato.common.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.HttpClientFactory;
import com.lorrenia.framework.router2.ModuleProvider;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.PlaylistSongsActivity;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.activity.WebViewActivity;
import com.lorrenia.quasato.activity.RouteJumpActivity;
import com.lorrenia.quasato.activity.childrenprotect.CheckAgeActivity;
import com.lorrenia.quasato.api.ErrorReporter;
import com.lorrenia.quasato.chat.ChatJoinCollaborationActivity;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.RequestSigner;
import com.lorrenia.quasato.common.log.EventLogStore;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.publish.edit.UpdateRecordInfoActivity;
import com.lorrenia.quasato.test.TestActivity1;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.util.AppForegroundManager;
import com.lorrenia.quasato.util.ExperimentConfig;
import com.lorrenia.quasato.web.WebPage;
import com.lorrenia.quasato.web.WebPageFragment;
import com.quavarex.url.Route;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * The "app" module of the router: what the libraries ask of the app by path (app://app/...), and
 * the app's link table. Modules register their screens with /registerRoute (a path pattern and an
 * activity, and whether it needs a login); /openRoute opens the screen whose pattern matches a
 * link's "/host/path", with the link's parameters as string extras. A path this module does not
 * know gives null.
 */
public class StartupRouterModule implements ModuleProvider {

    /**
     * Extra set on every screen opened from a link.
     */
    public static final String EXTRA_FROM_LINK = "is_deep_link";

    private static final String PREFS_GOLD = "gold";

    private final List<RouteEntry> routes = new ArrayList<>();

    static final class RouteEntry {
        final Pattern pattern;
        final Class<?> target;
        final boolean needLogin;
        /** The extra that the pattern's first group (a part of the link's path) goes into, or null. */
        final String pathExtra;

        RouteEntry(String pattern, Class<?> target, boolean needLogin, String pathExtra) {
            this.pattern = Pattern.compile(pattern);
            this.target = target;
            this.needLogin = needLogin;
            this.pathExtra = pathExtra;
        }
    }

    @Override
    public String getName() {
        return "app";
    }

    /**
     * The app's own screens behind links.
     */
    @Override
    public void init() {
        addRoute("^/home/?", MainActivity.class, false);
        addRoute("^/library/?", MainActivity.class, false);
        addRoute("^/splash/?", SplashActivity.class, false);
        addRoute("^/webview/?", WebViewActivity.class, false);
        addRoute("^/settings/?", SettingsActivity.class, false);
        addRoute("^/develop/?", TestActivity1.class, false);
        addRoute("^/profileinfo/?", com.lorrenia.quasato.profile.ProfileActivity.class, false);
        addRoute("^/playlistsong/?", PlaylistSongsActivity.class, false);
        addRoute("^/playlist/?$", com.lorrenia.quasato.activity.PlaylistActivity.class, false); // the library's genres
        addRoute("^/artist/?$", com.lorrenia.quasato.activity.SingArtistActivity.class, false); // the library's singers
        addRoute("^/mysongs/?", com.lorrenia.quasato.sing.MySongActivity.class, true);
        addRoute("^/joincollab/?", ChatJoinCollaborationActivity.class, true);
        addRoute("^/topic/?", TopicDetailActivity.class, false);
        addRoute("^/hothash/?", com.lorrenia.quasato.discover.HotHashActivity.class, false); // the discover page's hot hashtags
        addRoute("^/findfriend/?", com.lorrenia.quasato.connect.activity.FindFriendActivity.class, true);
        addRoute("^/chat/?$", com.lorrenia.chatlib.conversation.ChatActivity.class, true);
        addRoute("^/thirdparty/?", com.lorrenia.quasato.user.login.LoginPageActivity.class, false); // SmLinks: third-party login
        // SmLinks' recording page (recordingId, sm_id, add_comment, from_notification: DetailPresenter's extras)
        addRoute("^/playrecording/?$", com.lorrenia.quasato.detail.ContentActivity.class, false);
        addRoute("^/playrecordingold/?", com.lorrenia.quasato.playdetail.PlayDetailActivity.class, false); // the player page (action)
        addRoute("^/singersong/?", com.lorrenia.quasato.activity.SingerSongListActivity.class, false); // name, singerId, from
        addRoute("^/profilemedal/?", com.lorrenia.quasato.profile.medaledit.activity.ProfileMedalActivity.class, false); // user_id
        // SmLinks' follow lists of a user (sm://followers/{id}, sm://followees/{id}): the id is their request_user_id
        addRoute("^/followers/([^/]+)", com.lorrenia.quasato.profile.FollowerListActivity.class, false, "request_user_id");
        addRoute("^/followees/([^/]+)", com.lorrenia.quasato.profile.FolloweeListActivity.class, false, "request_user_id");
    }

    synchronized void addRoute(String pattern, Class<?> target, boolean needLogin) {
        addRoute(pattern, target, needLogin, null);
    }

    synchronized void addRoute(String pattern, Class<?> target, boolean needLogin, String pathExtra) {
        routes.add(new RouteEntry(pattern, target, needLogin, pathExtra));
    }

    @Override
    public Object route(Uri uri, Object... params) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        switch (path) {
            case "/registerRoute": {
                Route route = (Route) params[0];
                addRoute(route.getPath(), route.getTarget(), (Boolean) params[1]);
                return null;
            }
            case "/openRoute":
                return openRoute((Context) params[0], (String) params[1], (Integer) params[2], castMap(params[3]));
            case "/network/userAgent":
                return RequestSigner.getUserAgent();
            case "/network/authorization":
                return RequestSigner.buildAuthorizationHeader((Request) params[0]);
            case "/config/enableApiLogging":
                return ExperimentConfig.isApiLogEnabled();
            case "/getDeviceLocale":
                return AppDataUtils.getInstance().getLocale();
            case "/setLanguageResetApp": // (Context, Locale): the app's resources take the language and its screens start again
                com.lorrenia.framework.utils.DeviceUtils.updateLocale((Locale) params[1], ((Context) params[0]).getApplicationContext());
                startActivity(((Context) params[0]).getApplicationContext(),
                        new Intent((Context) params[0], MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                return null;
            case "/getWebPageFragment":
                return WebPageFragment.newInstance((String) params[0]);
            case "/web/webpage":
            case "/web/webactivity":
            case "/launchWeb":
                WebPage.launch((Context) params[0], (String) params[1]);
                return null;
            case "/web/termsofservice":
                WebPage.launch((Context) params[0], HttpClientFactory.getBaseUrl() + "/terms_of_service");
                return null;
            case "/web/privacypolicy":
                WebPage.launch((Context) params[0], HttpClientFactory.getBaseUrl() + "/privacy_policy");
                return null;
            case "/log/recordLog":
                EventLogStore.INSTANCE.record((String) params[0], (String) params[1], (String) params[2],
                        (String) params[3], castMap(params[4]));
                return null;
            case "/log/uploadLog":
                EventLogStore.INSTANCE.upload();
                return null;
            case "/log/updateMaxRecordCount":
                EventLogStore.INSTANCE.setMaxRecordCount((Integer) params[0]);
                return null;
            case "/jumpToMain":
            case "/recorder/jump2MainActivityIfNecessary":
                ActivityJumpUtil.openMain((Context) params[0]);
                return null;
            case "/checkLogin":
                return checkLogin((Activity) params[0], (Boolean) params[1], (Boolean) params[2]);
            case "/checkFull": // (Activity, jump to clear cache, finish): false when the disk is too full
                return com.lorrenia.quasato.recordingcache.DiskFullChecker.checkDiskSpace((Activity) params[0],
                        (Boolean) params[1], (Boolean) params[2]);
            case "/recorder/jump2EditRecordInfoActivity":
                UpdateRecordInfoActivity.Companion.launch((Context) params[0], (Boolean) params[1],
                        ((PublishRecordBean) params[2]).recordingId, (PublishRecordBean) params[2]);
                return null;
            case "/recorder/jump2PicassoActivity": // a capture's draft, or picked media, goes to the post page
                if (params[1] instanceof com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo) {
                    ActivityJumpUtil.openVideoDraft((Context) params[0], (com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo) params[1]);
                } else if (params[1] instanceof com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo) {
                    ActivityJumpUtil.openImageDraftWithAlbum((Context) params[0], (com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo) params[1],
                            params.length > 2 ? (List<String>) params[2] : null);
                } else if (params[1] instanceof com.lorrenia.recorderinterfacelib.bean.PublishMediaBean) {
                    ActivityJumpUtil.openPublishMedia((Context) params[0], (com.lorrenia.recorderinterfacelib.bean.PublishMediaBean) params[1]);
                } else if (params[1] instanceof List) { // the album's picked pictures
                    ActivityJumpUtil.openPublishMedia((Context) params[0],
                            new com.lorrenia.recorderinterfacelib.bean.PublishMediaBean((List<String>) params[1], null));
                }
                return null;
            case "/recorder/jump2RecommendActivity": // (Context, SMMediaBean, source): the recorder's exit screen
                ActivityJumpUtil.openSongsRecommend((Context) params[0], (SMMediaBean) params[1], (String) params[2]);
                return null;
            case "/recorder/prepareLoadSongsRecommendDatas":
                com.lorrenia.quasato.recommend.SongsRecommendManager.getInstance().loadSongs();
                return null;
            case "/recorder/isHaveSongRecommend":
                return com.lorrenia.quasato.recommend.SongsRecommendManager.getInstance().hasCachedSongs();
            case "/recorder/jump2DraftsActivityWithAction":
                ActivityJumpUtil.openDrafts((Context) params[0]);
                return null;
            case "/recorder/jump2AlbumActivity":
                ActivityJumpUtil.openAlbum((Context) params[0], (AlbumExtra) params[1]);
                return null;
            case "/jumpToDevelopActivity":
                startActivity((Context) params[0], new Intent((Context) params[0], TestActivity1.class));
                return null;
            case "/jumpToAge":
                CheckAgeActivity.Companion.start((Context) params[0], (Boolean) params[1], (Integer) params[2]);
                return null;
            case "/jumpToVip":
                ActivityJumpUtil.openVipOrWallet((Context) params[0]);
                return null;
            case "/jumpToDiamondsActivity":
                ActivityJumpUtil.openDiamonds((Context) params[0], (Integer) params[1]);
                return null;
            case "/jump2ProfileActivity":
                ActivityJumpUtil.openProfile((Context) params[0], (String) params[1], (LogRecordBean) params[2]);
                return null;
            case "/launchSearch":
                SearchActivity.launch((Context) params[0], (Integer) params[1]);
                return null;
            case "/launchSearchEditSong": // (Context, source, RoomEditSongBean): a party room's song edit adds songs from the search
                SearchActivity.launchEditSongs((Context) params[0], (Integer) params[1],
                        (com.lorrenia.quasato.general.bean.RoomEditSongBean) params[2]);
                return null;
            case "/shareKtvRoom": // (room name, id, long id, cover, text, owner's id, picture, name): the party room's share sheet
                com.lorrenia.quasato.share.ShareLauncher.instance.shareRoom((String) params[0], (String) params[1], (String) params[2],
                        (String) params[3], (String) params[4], (String) params[5], (String) params[6], (String) params[7]);
                return null;
            case "/isBackground":
                return !AppForegroundManager.getInstance().isForeground();
            case "/app/isAppInForeground":
                return AppForegroundManager.getInstance().isForeground();
            case "/getRecordDirPath": // (Activity, code): where a party room's singer records
                return com.lorrenia.quasato.audio2.StoragePaths.getRecordDir((Context) params[0]);
            case "/getGold":
                return (long) AppDataUtils.getInstance().getInt(PREFS_GOLD, 0);
            case "/setGold":
                AppDataUtils.getInstance().putInt(PREFS_GOLD, (int) (long) (Long) params[0]);
                return null;
            case "/postCatchedException":
                CrashReport.postCatchedException((Throwable) params[0]);
                return null;
            case "/checkSing": // (Context, SMMediaBean): a media can be sung when it names a song
                return params[1] instanceof SMMediaBean && ((SMMediaBean) params[1]).getSong() != null
                        && !TextUtils.isEmpty(((SMMediaBean) params[1]).getSongId());
            case "/jumpToReport": // (Context, type, id, grade): a party room's user or room reported
                com.lorrenia.quasato.reported.ReportHelper.report((Context) params[0], (Integer) params[1], (String) params[2], (Integer) params[3]);
                return null;
            case "/errorReport":
                ErrorReporter.getInstance().reportEntity((String) params[0], (String) params[1], (String) params[2]);
                return null;
            default:
                LogUtils2.logDebug("app module has no " + path);
                return null;
        }
    }

    /**
     * Opens the screen a link names; false when no screen matches. A screen that needs a login
     * opens after the login, through RouteJumpActivity.
     */
    boolean openRoute(Context context, String url, Integer requestCode, Map<String, String> data) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"sm".equals(scheme) && !"quasato".equals(scheme)) {
            return false;
        }
        String linkPath = "/" + (uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath());
        RouteEntry match = null;
        Matcher matched = null;
        synchronized (this) {
            for (RouteEntry entry : routes) {
                matched = entry.pattern.matcher(linkPath);
                if (matched.find()) {
                    match = entry;
                    break;
                }
            }
        }
        if (match == null) {
            return false;
        }
        final Intent intent = new Intent(context, match.target);
        intent.setData(uri);
        intent.putExtra(EXTRA_FROM_LINK, true);
        if (match.pathExtra != null) {
            intent.putExtra(match.pathExtra, matched.group(1));
        }
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (match.target == MainActivity.class && linkPath.startsWith("/library")) {
            intent.putExtra("tab", 2);
        }
        EventLogger.getInstance().logClickInCurrentPage("deeplink", CollectionUtils.mapOf("url", url));
        if (match.needLogin && !UserManager.INSTANCE.isLoggedIn()) {
            final Context appContext = context.getApplicationContext();
            RouteJumpActivity.launcher.start(context, () -> startActivity(appContext, intent));
        } else if (requestCode != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startActivity(context, intent);
        }
        return true;
    }

    private static boolean checkLogin(Activity activity, boolean jumpToLogin, boolean finishActivity) {
        if (UserManager.INSTANCE.isLoggedIn()) {
            return true;
        }
        if (jumpToLogin) {
            ActivityJumpUtil.openLoginPage(activity, null);
        }
        if (finishActivity) {
            activity.finish();
        }
        return false;
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    private static <K, V> Map<K, V> castMap(Object value) {
        return (Map<K, V>) value;
    }
}
