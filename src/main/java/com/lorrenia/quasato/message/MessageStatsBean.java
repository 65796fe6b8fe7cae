package com.lorrenia.quasato.message;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.QuasaToApplication;

/**
 * The count of new posts in the feed of the people the user follows, shown as a badge on the
 * feed's first tab: the latest count the server gave, posted as an UnreadCountBean whenever it
 * changes. Visiting the feed clears it.
 */
public final class MessageStatsBean {

    public static final MessageStatsBean instance = new MessageStatsBean();

    private static final UnreadCounter unreadCounter = new UnreadCounter();
    private static volatile boolean firstTabSelected;

    private final StatsManager statsManager = new StatsManager();

    private MessageStatsBean() {
    }

    public static UnreadCounter getUnreadCounter() {
        return unreadCounter;
    }

    public static boolean isFirstTabSelected() {
        return firstTabSelected;
    }

    public static void setFirstTabSelected(boolean selected) {
        firstTabSelected = selected;
    }

    public StatsManager getStatsManager() {
        return statsManager;
    }

    /**
     * The feed was seen: its new posts are no longer new.
     */
    public void markFeedVisited(boolean visited) {
        if (visited) {
            unreadCounter.update(new UnreadCountBean(0));
        }
    }

    /** The latest unread count, posted on the event bus when it is set. */
    public static final class UnreadCounter {
        private volatile UnreadCountBean latest;

        public UnreadCountBean getLatest() {
            return latest;
        }

        void update(UnreadCountBean count) {
            latest = count;
            EventBus.getInstance().post(count);
        }
    }

    /** Asks the server for the unread count. */
    public static final class StatsManager {
        public void refresh() {
            QuasaToApplication.getInstance().getApiClient().getUnreadFollowingMessageNum()
                    .subscribe(new ApiObserver<UnreadCountBean>() {
                        @Override
                        public void onSuccess(UnreadCountBean model) {
                            if (model != null) {
                                unreadCounter.update(model);
                            }
                        }

                        @Override
                        public void onNetworkError() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
        }
    }

    public static final class UnreadCountBean {
        @SerializedName("count")
        public int count;

        public UnreadCountBean() {
        }

        public UnreadCountBean(int count) {
            this.count = count;
        }
    }

    /** The current user's data counts (users/data). */
    public static final class ProfileRankNumBean {
    }
}
