/*
 * Keeps process-wide contest sharing state in static fields: an enabled flag, a share URL, a
 * sharing flag and the last fetched ContestInfo. These are exposed through the Companion
 * singleton. The HttpClient is taken from the application component once, when the class is first
 * loaded. requestSearchSuggest fetches ContestInfo asynchronously and stores it only on success,
 * and isShowContest returns false until then. reset clears all four fields, while postResetEvent
 * only broadcasts a ContestResetEvent.
 */
package com.lorrenia.quasato.session;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.UrlUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.HttpClient;
import com.lorrenia.quasato.event.ContestResetEvent;

/** Session-wide state/helper class */
public final class SessionState {

    private static ContestInfo searchSuggest;
    private static boolean enabled;
    /**
     * Written only by prepareRecording and reset; nothing shown here reads it.
     */
    private static boolean sharing;
    private static String shareUrl;

    /**
     * Resolved in the static initializer, so the application component must exist before any
     * SessionState member is first used.
     */
    private static final HttpClient httpClient;

    static {
        ApplicationComponent applicationComponent = QuasaToApplication.getApplicationComponent();
        httpClient = applicationComponent.getApiClient();
        shareUrl = "";
    }

    public static ContestInfo getSearchSuggest() {
        return searchSuggest;
    }

    public static void setSearchSuggest(ContestInfo bean) {
        searchSuggest = bean;
    }

    public static void setShareUrl(String url) {
        shareUrl = url;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static HttpClient getHttpClient() {
        return httpClient;
    }

    public static void setSharing(boolean sharing) {
        SessionState.sharing = sharing;
    }

    public static String getShareUrl() {
        return shareUrl;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static class Companion {

        public final ContestInfo getSearchSuggest() {
            return SessionState.getSearchSuggest();
        }

        public final void setSearchSuggest(ContestInfo bean) {
            SessionState.setSearchSuggest(bean);
        }

        public final HttpClient getHttpClient() {
            return SessionState.getHttpClient();
        }

        public final void setShareUrl(String url) {
            SessionState.setShareUrl(url);
        }

        public final String getShareUrl() {
            return SessionState.getShareUrl();
        }

        public final void setEnabled(boolean enable) {
            SessionState.setEnabled(enable);
        }

        public final boolean isEnabled() {
            return SessionState.isEnabled();
        }

        /**
         * Adds "&" when baseUrl already has a query and "?" otherwise; for example, "a/b?x=1" with
         * "42" gives "a/b?x=1&recording_id=42". A null baseUrl throws in contains, and the catch
         * then returns baseUrl, which is null.
         */
        public final String buildUrl(String baseUrl, String recordingID) {
            String url = baseUrl;
            try {
                url += url.contains("?") ? "&" : "?";
                url += UrlUtils.encode("recording_id") + "=" + UrlUtils.encode(recordingID);
            } catch (Exception ignored) {
                url = baseUrl;
            }
            return url;
        }


        /**
         * True only when enabled and the share URL is non-empty; reset sets the URL to null, so
         * this stays false until both are set again.
         */
        public final boolean isShareReady() {
            return isEnabled() && !StringUtils.isEmpty(getShareUrl());
        }

        public final void reset() {
            setShareUrl(null);
            setEnabled(false);
            setSharing(false);
            setSearchSuggest(null);
        }

        /**
         * A recording starts: it is shared to the contest when the contest's share is ready.
         */
        public final void prepareRecording() {
            // Takes a snapshot: later changes to enabled or shareUrl do not change sharing until
            // prepareRecording or reset runs again.
            setSharing(isShareReady());
        }

        public final void postResetEvent() {
            EventBus.getInstance().post(new ContestResetEvent());
        }

        public final void requestSearchSuggest() {
            ApiObserver<ContestInfo> callback = new SearchSuggestCallback();
            // Only a successful response replaces the stored ContestInfo; failures and network
            // errors keep the previous value.
            getHttpClient().showActiveBanner(8, callback);
        }

        /**
         * A missing ContestInfo and a null flag both give false; otherwise the Boolean is unboxed.
         */
        public final boolean isShowContest() {
            ContestInfo searchSuggest = getSearchSuggest();
            if (searchSuggest == null) {
                return false;
            }

            Boolean isShow = searchSuggest.getIsShow();
            if (isShow == null) {
                return false;
            }
            return isShow;
        }

        private Companion() {
        }

        private static final class SearchSuggestCallback extends ApiObserver<ContestInfo> {

            @Override
            public void onFinish() {
                // do nothing
            }

            @Override
            public void onSuccess(ContestInfo bean) {
                // A successful call that delivers a null bean clears the stored ContestInfo, so
                // isShowContest returns false afterwards.
                SessionState.Companion.setSearchSuggest(bean);
            }

            @Override
            public void onFailure(int code, String message) {
                // do nothing
            }

            @Override
            public void onNetworkError() {
                // do nothing
            }
        }
    }

    public static final Companion Companion = new Companion();

}
