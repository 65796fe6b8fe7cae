/*
 * Opens the app's screens from anywhere in the code, either by building an explicit Intent with
 * named extras or by passing a link built by SmLinks to DeepLinkHandler. Most Intent routes end in
 * startIntent, which ignores null input, adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and
 * swallows ActivityNotFoundException. Some routes call static launchers on the target activity
 * instead (PicassoActivity, StandVideoActivity, ContentActivity, WebPage). A few read shared state
 * first (AppDataUtils from the application, UserManager) or write shared state that the target
 * reads on start (AlbumAddActivity.callback, GiftRankActivity.RecordingHolder). Extra keys are
 * string literals, so each receiving activity must read exactly the same key and type.
 */
package com.lorrenia.quasato.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo;
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.AlreadyVipActivity;
import com.lorrenia.quasato.activity.ClearRecordingCacheActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.NewMostSongsActivity;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.activity.SortArtistActivity;
import com.lorrenia.quasato.activity.TagSongListActivity;
import com.lorrenia.quasato.album.AlbumActivity;
import com.lorrenia.quasato.album.AlbumAddActivity;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.connect.activity.ContactsFriendActivity;
import com.lorrenia.quasato.connect.activity.ThirdPartyFriendActivity;
import com.lorrenia.quasato.detail.ContentActivity;
import com.lorrenia.quasato.detail.StandVideoActivity;
import com.lorrenia.quasato.discover.CollabChartActivity;
import com.lorrenia.quasato.discover.ContestActivity;
import com.lorrenia.quasato.discover.FriendChartActivity;
import com.lorrenia.quasato.discover.PictureChartActivity;
import com.lorrenia.quasato.discover.UserChartActivity;
import com.lorrenia.quasato.discover.WorkChartActivity;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.RegionRankEntity;
import com.lorrenia.quasato.discover.entity.ShareRecordingEntity;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.guide.GuideVersionAc;
import com.lorrenia.quasato.live.activity.GiftRankActivity;
import com.lorrenia.quasato.live.activity.StarLightRankActivity;
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity;
import com.lorrenia.quasato.message.activity.MessageCollabActivity;
import com.lorrenia.quasato.message.activity.MessageGiftActivity;
import com.lorrenia.quasato.message.activity.MessageRankActivity;
import com.lorrenia.quasato.message.activity.MessageSystemActivity;
import com.lorrenia.quasato.profile.ProfileActivity;
import com.lorrenia.quasato.profile.newentrance.activity.DraftsActivity;
import com.lorrenia.quasato.profile.profiletab.activity.ProfileTabAlbumActivity;
import com.lorrenia.quasato.profile.starlight.activity.ProfileGiftRankActivity;
import com.lorrenia.quasato.publish.PublishFailedActivity;
import com.lorrenia.quasato.publish.SaveLocalPostActivity;
import com.lorrenia.quasato.recommend.SMSongsRecommendActivity;
import com.lorrenia.quasato.share.InviteCollabActivity;
import com.lorrenia.quasato.share.ShareRecordActivity;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.tweet.model.VideoRespBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.checkIn.CheckInActivity;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.guide.NuxLanguageActivity;
import com.lorrenia.quasato.user.login.LoginPageActivity;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.web.WebPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every member is static, so callers never create an instance.
 */
public class ActivityJumpUtil {

    /**
     * 对url进行跳转
     */
    public static void openUrl(Context context, String title, String url) {
        if (context != null) {
            // The title and url go into SmLinks.playlistSongLink with a null third argument, and
            // the result is opened through DeepLinkHandler rather than an Intent; a null context
            // does nothing.
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.playlistSongLink(title, url, null));
        }
    }

    /**
     * 地区榜跳转
     */
    public static void openRegionRankChart(Context context, RegionRankEntity data, LogRecordBean b) {
        Intent intent = new Intent(context, WorkChartActivity.class);
        intent.putExtra("data", data);
        // WorkChartActivity serves three chart kinds, and "data_type" tells it how to read "data":
        // 3 for a region rank, 1 for a work chart (openWorkChart) and 2 for a share-recording
        // chart (openShareRecordingChart).
        intent.putExtra("data_type", 3);
        intent.putExtra("logBean", b);
        startIntent(context, intent);
    }

    /**
     * 作品榜跳转
     */
    public static void openWorkChart(Context context, WorkChartEntity data, LogRecordBean b) {
        Intent intent = new Intent(context, WorkChartActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("data_type", 1);
        intent.putExtra("logBean", b);
        startIntent(context, intent);
    }

    /**
     * 美照榜跳转
     */
    public static void openPictureChart(Context context, PictureChartEntity data, LogRecordBean b) {
        Intent intent = new Intent(context, PictureChartActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("logBean", b);
        startIntent(context, intent);
    }

    /**
     * Same target and extras as openWorkChart, but with data_type 2 and a ShareRecordingEntity in
     * "data".
     */
    public static void openShareRecordingChart(Context context, ShareRecordingEntity data, LogRecordBean b) {
        Intent intent = new Intent(context, WorkChartActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("data_type", 2);
        intent.putExtra("logBean", b);
        startIntent(context, intent);
    }

    /**
     * 合唱榜跳转
     */
    public static void openCollabChart(Context context, CollabChartEntity data, LogRecordBean b) {
        Intent intent = new Intent(context, CollabChartActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("logBean", b);
        startIntent(context, intent);
    }

    /**
     * 用户榜跳转
     */
    public static void openUserChart(Context context, UserChartEntity data, LogRecordBean b) {
        Intent intent = new Intent(context, UserChartActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("logBean", b);
        startIntent(context, intent);
    }

    /**
     * Passes only the user id and rank type; openProfileGiftRankWithTitle opens the same screen
     * and also adds "category_title" and "gift_rank_count".
     */
    public static void openProfileGiftRank(Context context, String userId, int rank_type) {
        Intent intent = new Intent(context, ProfileGiftRankActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("rank_type", rank_type);
        startIntent(context, intent);
    }

    public static void openProfileGiftRankWithTitle(Context context, String userId, int rank_type, String title, String giftRankCount) {
        Intent intent = new Intent(context, ProfileGiftRankActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("rank_type", rank_type);
        intent.putExtra("category_title", title);
        intent.putExtra("gift_rank_count", giftRankCount);
        startIntent(context, intent);
    }

    /**
     * 好友榜跳转
     */
    public static void openFriendChart(Context context, FriendChartEntity data, LogRecordBean b) {
        Intent intent = new Intent(context, FriendChartActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("logBean", b);
        startIntent(context, intent);
    }

    /**
     * Every Intent route in this class except openDrafts ends here. A null context or intent
     * returns without doing anything.
     */
    private static void startIntent(Context context, Intent intent) {
        if (context == null || intent == null) return;
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 歌曲详情的跳转
     */
    public static void openSongDetail(Context context, String songName, String songId, String sourcename) {
        // Fixes comeFrom at 0 and forwards sourcename, which may still be dropped below if it is
        // empty.
        openSongDetailWithSource(context, songName, songId, 0, sourcename);
    }

    public static void openSongDetailNoSource(Context context, String songName, String songId) {
        openSongDetailWithSource(context, songName, songId, 0, null);
    }

    /**
     * comeFrom is forwarded as "from_int"; no source name is set.
     */
    public static void openSongDetailFrom(Context context, String songName, String songId, int comeFrom) {
        if (context != null)
            openSongDetailWithSource(context, songName, songId, comeFrom, null);
    }

    /**
     * The common path for every openSongDetail variant. "from_int" is always set, while
     * "KEY_SOURCENAME" is added only for a non-empty name, so the receiver sees no extra at all
     * rather than an empty string.
     */
    public static void openSongDetailWithSource(Context context, String songName, String songId, int comeFrom, String sourcename) {
        if (context != null) {
            Intent intent = new Intent(context, SingSongDetailActivity.class);
            intent.putExtra("songName", songName);
            intent.putExtra("songId", songId);
            intent.putExtra("from_int", comeFrom);
            if (!StringUtils.isEmpty(sourcename)) {
                intent.putExtra("KEY_SOURCENAME", sourcename);
            }
            startIntent(context, intent);
        }
    }

    /**
     * 跳转到歌手歌曲列表界面
     */
    public static void openSingerSongs(Context context, String name, String artistId, int comeFrom) {
        if (context != null) {
            // The name, artist id and comeFrom become a link via SmLinks.singerSongLink, which
            // DeepLinkHandler opens.
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.singerSongLink(name, artistId, comeFrom));
        }
    }

    /**
     * 标签歌曲列表界面
     */
    public static void openTagSongList(Context context, String name, String tagId, int comeFrom) {
        if (context != null) {
            Intent intent = new Intent(context, TagSongListActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("tagId", tagId);
            // This screen reads the origin under "from", not the "from_int" key used by the song
            // detail screen.
            intent.putExtra("from", comeFrom);
            startIntent(context, intent);
        }
    }

    /**
     * 歌手分类页面
     */
    public static void openSortArtist(Context context, String actionTitle, String actionUrl) {
        if (context != null) {
            Intent intent = new Intent(context, SortArtistActivity.class);
            intent.putExtra("actionTitle", actionTitle);
            intent.putExtra("actionUrl", actionUrl);
            startIntent(context, intent);
        }
    }

    /**
     * 打开签到页
     */
    public static void openCheckIn(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CheckInActivity.class);
            startIntent(context, intent);
        }
    }

    /**
     * 链接到第三方帮助页
     */
    public static void openHelpPage(Context context) {
        if (context != null) {
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.thirdPartyLink());
        }
    }

    /**
     * 链接到第三方朋友
     */
    public static void openThirdPartyFriends(Context context, ThirdPartyConstant.TYPE_ACCOUNT type) {
        if (context != null) {
            Intent intent = new Intent(context, ThirdPartyFriendActivity.class);
            // The cast picks the putExtra(String, Parcelable) overload, so the receiver must read
            // "type" as a Parcelable; a value that is not Parcelable throws ClassCastException
            // here.
            intent.putExtra("type", (Parcelable) type);
            startIntent(context, intent);
        }
    }

    /**
     * Builds its link with followersLink, while openUserList uses followeesLink; both pass the
     * user id to DeepLinkHandler.
     */
    public static void openUserPage(Context context, String userID) {
        if (context != null) {
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.followersLink(userID));
        }
    }

    /**
     * 打开关注列表
     */
    public static void openUserList(Context context, String userID) {
        if (context != null) {
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.followeesLink(userID));
        }
    }

    public static void openContactsFriends(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ContactsFriendActivity.class);
            startIntent(context, intent);
        }
    }

    /**
     * 打开首页
     */
    public static void openMain(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            startIntent(context, intent);
        }
    }

    /**
     * "deep_link_url" is added only when non-empty, so the login screen can test for the extra's
     * presence.
     */
    public static void openLoginPage(Context context, String deepLinkUrl) {
        if (context != null) {
            Intent intent = new Intent(context, LoginPageActivity.class);
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                intent.putExtra("deep_link_url", deepLinkUrl);
            }
            startIntent(context, intent);
        }
    }

    /**
     * 打开歌曲列表
     */
    public static void openNewMostSongs(Context context, int viewType) {
        if (context != null) {
            Intent intent = new Intent(context, NewMostSongsActivity.class);
            intent.putExtra("SONG_TYPE_KEY", viewType);
            startIntent(context, intent);
        }
    }

    /**
     * 打开分享页
     */
    public static void openShareRecord(Context context, String recordingId, PublishRecordBean publishRecordBean) {
        if (context != null) {
            Intent intent = new Intent(context, ShareRecordActivity.class);
            intent.putExtra("id", recordingId);
            intent.putExtra("bean", publishRecordBean);
            startIntent(context, intent);
        }
    }

    /**
     * 打开合唱页
     */
    public static void openInviteCollab(Context context, String recordingId, PublishRecordBean publishRecordBean) {
        if (context != null) {
            Intent intent = new Intent(context, InviteCollabActivity.class);
            intent.putExtra("id", recordingId);
            intent.putExtra("bean", publishRecordBean);
            startIntent(context, intent);
        }
    }

    /**
     * 如果有歌需要清歌并跳回首页
     */
    public static void clearSongAndGoMain(Context context) {
        // Navigates only when a media bean is currently held: the bean is cleared first, then the
        // main screen opens. With no bean held, nothing happens.
        if (context != null) {
            AppDataUtils appDataUtils = QuasaToApplication.getInstance().getAppDataUtils();
            SMMediaBean data = appDataUtils.getMediaBean();

            if (data != null) {
                appDataUtils.setMediaBean((SMMediaBean) null);
                openMain(context);
            }
        }
    }

    public static void openPublishMedia(Context context, PublishMediaBean publishMediaBean) {
        // publishMediaBean must not be null; an invalid bean opens nothing.
        if (publishMediaBean.isValid()) {
            PicassoActivity.launchPublish(context, publishMediaBean);
        }
    }

    public static void openImageDraft(Context context, CaptureImageDraftInfo draftInfo) {
        // Passes a null album list; openImageDraftWithAlbum hands over a caller-supplied list to
        // the same launcher.
        PicassoActivity.launchImageDraft(context, draftInfo, null);
    }

    public static void openImageDraftWithAlbum(Context context, CaptureImageDraftInfo draftInfo, List<String> albumPathList) {
        PicassoActivity.launchImageDraft(context, draftInfo, albumPathList);
    }

    public static void openVideoDraft(Context context, CaptureVideoDraftInfo draftInfo) {
        PicassoActivity.launchVideoDraft(context, draftInfo);
    }

    public static void openAlbum(Context context, AlbumExtra extra) {
        // Opens the album of the user whose id AppDataUtils currently holds.
        openUserAlbum(context, QuasaToApplication.getInstance().getAppDataUtils().getUserId(), extra);
    }

    public static void openUserAlbum(Context context, String userId, AlbumExtra extra) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("param_user_id", userId);
        intent.putExtra("param_extra", extra);
        startIntent(context, intent);
    }

    public static void openAlbumPhotos(Context context, List<UserAlbum.UserAlbumPhoto> albumList, UserAlbum.UserAlbumPhoto currentPhoto) {
        Intent intent = new Intent(context, ProfileTabAlbumActivity.class);
        // The raw cast needs albumList to be an ArrayList at runtime, or it throws
        // ClassCastException. It also skips the compile-time check that the elements are
        // Parcelable.
        intent.putParcelableArrayListExtra("param_user_photo_list", (ArrayList) albumList);
        intent.putExtra("param_user_photo_to_show", currentPhoto);
        startIntent(context, intent);
    }

    public static void openPublishFailed(Context context) {
        Intent intent = new Intent(context, PublishFailedActivity.class);
        startIntent(context, intent);
    }

    /**
     * 打开profile页
     */
    public static void openProfile(Context context, String userId, LogRecordBean logRecordBean) {
        if (context != null) {
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.putExtra("logBean", logRecordBean);
            intent.putExtra("userId", userId);
            startIntent(context, intent);
        }
    }

    /**
     * Same screen as openProfile, but without a "logBean" extra.
     */
    public static void openProfileOfUser(Context context, String userId) {
        if (context != null) {
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.putExtra("userId", userId);
            startIntent(context, intent);
        }
    }

    public static void openWallet(Context context) {
        // No null check here; the context goes straight to DeepLinkHandler with the wallet link
        // from SmLinks.builder.
        DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.builder.getWalletLink());
    }

    /**
     * 打开会员页或者钱包页
     */
    public static void openVipOrWallet(Context context) {
        // With no current user nothing opens. A VIP user gets AlreadyVipActivity, and anyone else
        // is sent on to the wallet link.
        if (UserManager.INSTANCE.getCurrentUser() != null) {
            if (UserManager.INSTANCE.isVip()) {
                startIntent(context, new Intent(context, AlreadyVipActivity.class));
            } else {
                openWallet(context);
            }
        }
    }

    /**
     * 打开保存本地歌曲分享页面
     *
     * @param context     上下文
     * @param recordingId local media id
     */
    public static void openSaveLocalPost(Context context, long recordingId) {
        Intent intent = new Intent(context, SaveLocalPostActivity.class);
        // The id is put as a long, so the receiver must read "key_recording_id" with getLongExtra.
        intent.putExtra("key_recording_id", recordingId);
        startIntent(context, intent);
    }

    public static void openClearRecordingCache(Context context) {
        Intent intent = new Intent(context, ClearRecordingCacheActivity.class);
        startIntent(context, intent);
    }

    public static void openAlbumAdd(Context context, AlbumAddActivity.AlbumAddCallback interactor) {
        // The callback goes into a static field before the activity starts, so the new screen can
        // pick it up; a later call replaces the one stored by an earlier call.
        AlbumAddActivity.callback = interactor;
        Intent intent = new Intent(context, AlbumAddActivity.class);
        startIntent(context, intent);
        // overridePendingTransition(0, 0) right after starting turns off the open animation. It
        // only exists on Activity, so other contexts keep the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * 跳转到详情页
     *
     * @param context         跳转时使用的 Context
     * @param tweetId         需要进行跳转的 tweetID 如果为空那么将使用 dataModel 中的 id
     * @param dataModel       需要跳转的数据，为空时不跳转
     * @param trendLogBean    打包好的的日志信息
     */
    public static void openTweetDetail(Context context, String tweetId, TweetContainerBean dataModel, TweetTrendLogBean trendLogBean) {
        // Returns when there is neither a tweetId nor a tweet in dataModel; the next check also
        // returns whenever dataModel is null, even if a tweetId was given.
        if (tweetId == null && (dataModel == null || dataModel.getTweetBean() == null)) {
            return;
        }
        if(dataModel == null){
            return;
        }

        TweetContainerBean model = dataModel;
        TweetBean bean = dataModel.getTweetBean();
        // For a repost, the launched model wraps the original tweet. bean is switched to the
        // original tweet, so the tweetId fallback and the video check below read the original.
        if (bean != null && "repost".equals(bean.getTweetType())) {
            TweetBean originBean = bean.getRepost();
            model = new TweetContainerBean("", "", originBean);
            bean = originBean;
        }
        // Also reached when a repost has no original tweet, because getRepost() returned null.
        if (bean == null) {
            return;
        }
        // Example: tweetId null and a repost whose original has id "x" and one full-screen video;
        // tweetId becomes "x", and StandVideoActivity gets "x" plus the new wrapper model.
        if (tweetId == null) {
            tweetId = bean.getTweetId();
        }
        // Only tweets with at least one video open anything. The first video's isFullScreen()
        // chooses StandVideoActivity; otherwise ContentActivity opens with false.
        if (bean.getVideos() != null && bean.getVideos().size() > 0) {
            VideoRespBean videoRespBean = bean.getVideos().get(0);
            if (videoRespBean.isFullScreen()) {
                StandVideoActivity.launcher.launch(context, tweetId, model, trendLogBean);
            } else {
                ContentActivity.launcher.startWithContainer(context, tweetId, model, false, trendLogBean);
            }
        }
    }

    /**
     * 拉起收益页
     *
     * @param context 上下文
     * @param url     收益页地址
     */
    public static void openIncomePage(Context context, String url) {
        // The log comes before the guard, so calls with a null context or empty url are logged
        // too.
        LogUtils2.log("ActivityJumpUtil", "Jump to income page, url:" + url);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebPage.open(context, url);
    }

    /**
     * 获取收益页的url并跳转
     *
     * @param context 上下文
     */
    public static void openDiamonds(Context context, int comeFrom) {
        AppDataUtils dataUtils = QuasaToApplication.getInstance().getAppDataUtils();
        // The in-app income web page is used only when income is enabled and a non-empty url is
        // stored; otherwise the recharge link from SmLinks opens.
        if (dataUtils.isIncomeEnabled() && !TextUtils.isEmpty(dataUtils.getIncomeUrl())) {
            openIncomePage(context, dataUtils.getIncomeUrl());
        } else {
            LogUtils2.log("ActivityJumpUtil", "Jump to diamonds!!!");
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.rechargeLink());
        }
    }

    /**
     * 打开通知列表
     */
    public static void openMessageList(Context context, int type, String source) {
        // Maps 0 to system, 1 to collab, 2 to gift and 3 to rank messages. Any other type leaves
        // clazz null, and nothing opens.
        Class clazz = null;
        switch (type) {
            case 0:
                clazz = MessageSystemActivity.class;
                break;
            case 1:
                clazz = MessageCollabActivity.class;
                break;
            case 2:
                clazz = MessageGiftActivity.class;
                break;
            case 3:
                clazz = MessageRankActivity.class;
                break;
        }

        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtra("SOURCE", source);
            startIntent(context, intent);
        }
    }

    /**
     * 打开歌曲推荐页
     */
    public static void openSongsRecommend(Context context, SMMediaBean smMediaBean, String sourceName) {
        Intent intent = new Intent(context, SMSongsRecommendActivity.class);
        // Sets the class loader used when the extras are unparcelled, so the SMMediaBean under
        // "container data" can be resolved by the receiver.
        intent.setExtrasClassLoader(SMMediaBean.class.getClassLoader());
        intent.putExtra("KEY_SOURCENAME", sourceName);
        intent.putExtra("container data", smMediaBean);
        startIntent(context, intent);
    }

    public static void openDrafts(Context context) {
        Intent intent = new Intent(context, DraftsActivity.class);
        // Called directly rather than through startIntent, so no null check, NEW_TASK flag or
        // ActivityNotFoundException catch applies to this route.
        context.startActivity(intent);
    }

    public static void openContest(Context context, String source) {
        // The contest screen opens only when the login check emits true. The Intent is built and
        // started inside the subscriber, not during this call.
        new LoginChecker(context).checkLogin(false, null).subscribe(isLogined -> {
            if (isLogined) {
                Intent intent = new Intent(context, ContestActivity.class);
                intent.putExtra("SOURCE", source);
                startIntent(context, intent);
            }
        });
    }

    /**
     * 跳转到常见问题
     */
    public static void openFaq(Context context) {
        DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.libraryLink());
    }

    /**
     * 跳转到怎么升级
     */
    public static void openGuide(Context context) {
        Intent intent = new Intent(context, GuideVersionAc.class);
        startIntent(context, intent);
    }

    public static void openStarRanking(Context context, String userId, StarRankingEntity data, int from) {
        LogUtils2.log("ActivityJumpUtil", "Jump to star ranking!!!userId=" + userId);
        // An empty userId logs and then returns. Star and wealth rankings share
        // StarLightRankActivity and differ in "rank_type": 1 for star, 2 for wealth.
        if (TextUtils.isEmpty(userId)) return;
        Intent intent = new Intent(context, StarLightRankActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("rank_type", 1);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        startIntent(context, intent);
    }

    public static void openWealthRanking(Context context, String userId, WealthRankingEntity data, int from) {
        LogUtils2.log("ActivityJumpUtil", "Jump to wealth ranking!!!userId=" + userId);
        if (TextUtils.isEmpty(userId)) return;
        Intent intent = new Intent(context, StarLightRankActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("rank_type", 2);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        startIntent(context, intent);
    }

    public static void openRecordingGiftRank(Context context, String userId, String recordingId, Recordings recordings, Recordings.StarBean starBean, int from) {
        LogUtils2.log("ActivityJumpUtil", "Jump to recording gift rank!!!");
        Intent intent = new Intent(context, GiftRankActivity.class);
        intent.putExtra("recordingId", recordingId);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        // Recordings and the star bean go through the RecordingHolder singleton, not extras. They
        // are set before the start so the activity can read them, and the next call overwrites
        // them.
        GiftRankActivity.RecordingHolder recordingHolder = GiftRankActivity.RecordingHolder.getInstance();
        recordingHolder.setData(recordings, starBean);
        startIntent(context, intent);
    }

    public static void openNuxLanguage(Context context) {
        // No extras are passed, so the language screen opens with its own defaults.
        Intent intent = new Intent(context, NuxLanguageActivity.class);
        startIntent(context, intent);
    }

}
