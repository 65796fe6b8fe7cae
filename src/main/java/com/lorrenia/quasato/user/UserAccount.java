package com.lorrenia.quasato.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrenia.framework.App;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The signed-in account kept on the device: the user, its credentials and the small per-account
 * settings and counters that the screens keep between starts. One instance, reachable as helper,
 * INSTANCE and instance; UserAccountHelper offers the same values statically.
 */
public final class UserAccount {

    public static final UserAccount helper = new UserAccount();
    public static final UserAccount INSTANCE = helper;
    public static final UserAccount instance = helper;
    public static final Companion Companion = new Companion();

    private static final String PREFS_NAME = "user_account";
    /** How many recent share targets are kept. */
    private static final int MAX_RECENT = 20;

    private final Gson gson = new Gson();
    private UserModel cachedUser;

    private UserAccount() {
    }

    public SharedPreferences getPreferences() {
        return App.INSTANCE.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return getPreferences().getString(key, null);
    }

    private void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    private long getLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    private void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    private int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    private void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    private boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    private void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    //region account
    public String getUserId() {
        return getString("user_id");
    }

    public void setUserId(String userId) {
        putString("user_id", userId);
    }

    public synchronized UserModel getUserModel() {
        if (cachedUser == null) {
            String json = getString("user_model");
            if (json != null) {
                try {
                    cachedUser = gson.fromJson(json, UserModel.class);
                } catch (JsonSyntaxException e) {
                    cachedUser = null;
                }
            }
        }
        return cachedUser;
    }

    public synchronized void setUserModel(UserModel userModel) {
        cachedUser = userModel;
        putString("user_model", userModel == null ? null : gson.toJson(userModel));
    }

    public String getAccessToken() {
        return getString("access_token");
    }

    public void setAccessToken(String accessToken) {
        putString("access_token", accessToken);
    }

    /** The access token under the name the stream and live SDKs use. */
    public String getToken() {
        return getAccessToken();
    }

    public String getTokenSecret() {
        return getString("token_secret");
    }

    public void setTokenSecret(String tokenSecret) {
        putString("token_secret", tokenSecret);
    }

    /** How the user signed in: 1 Facebook, 2 Google, 3 phone, 4 email, 5 anonymous. */
    public int getAccountType() {
        return getInt("account_type", 0);
    }

    public void setAccountType(int accountType) {
        putInt("account_type", accountType);
    }

    public void setLevelUpgraded(boolean upgraded) {
        putBoolean("level_upgraded", upgraded);
    }

    public boolean isLevelUpgraded() {
        return getBoolean("level_upgraded", false);
    }

    /**
     * Forgets the user, its credentials and everything kept for it. Device-wide values (launch
     * count, device registration) stay.
     */
    public synchronized void clearUserData() {
        cachedUser = null;
        getPreferences().edit()
                .remove("user_id")
                .remove("user_model")
                .remove("access_token")
                .remove("token_secret")
                .remove("account_type")
                .remove("level_upgraded")
                .remove("recent_targets")
                .remove("recent_friends")
                .remove("horse_infos")
                .remove("user_horse")
                .remove("email_verify_token")
                .apply();
    }
    //endregion

    //region recent share targets
    public void addTargets(String[] userIds) {
        addRecent("recent_targets", userIds == null ? null : Arrays.asList(userIds));
    }

    public void addFriends(Collection<String> userIds) {
        addRecent("recent_friends", userIds);
    }

    /** The newest ids come first; each id is kept once. */
    private void addRecent(String key, Collection<String> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        Set<String> recent = new LinkedHashSet<>(userIds);
        String old = getString(key);
        if (old != null && old.length() > 0) {
            recent.addAll(Arrays.asList(old.split(",")));
        }
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String id : recent) {
            if (id == null || id.length() == 0) {
                continue;
            }
            if (n++ == MAX_RECENT) {
                break;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        putString(key, sb.toString());
    }
    //endregion

    //region settings and counters
    /** 1, 2 or 3 as LoginConstants' ACCOUNT_TYPE_ONE to THREE; the first by default. */
    public int getAutoPlayType() {
        return getInt("auto_play_type", 1);
    }

    public void setAutoPlayType(int type) {
        putInt("auto_play_type", type);
    }

    public boolean hasShownCoverTips() {
        return getBoolean("cover_tips_shown", false);
    }

    public void setCoverTipsShown(boolean shown) {
        putBoolean("cover_tips_shown", shown);
    }

    public boolean isShowExhibitGuide() {
        return getBoolean("show_exhibit_guide", true);
    }

    public void setShowExhibitGuide(boolean show) {
        putBoolean("show_exhibit_guide", show);
    }

    public long getLaunchCount() {
        return getLong("launch_count");
    }

    public void setLaunchCount(long count) {
        putLong("launch_count", count);
    }

    public long getLastDeviceRegisterTime() {
        return getLong("last_device_register_time");
    }

    public void setLastDeviceRegisterTime(long time) {
        putLong("last_device_register_time", time);
    }

    public String getHorseInfosCache() {
        return getString("horse_infos");
    }

    public void setHorseInfosCache(String json) {
        putString("horse_infos", json);
    }

    public int getNvCardShowCount() {
        return getInt("nv_card_show_count", 0);
    }

    public void setNvCardShowCount(int count) {
        putInt("nv_card_show_count", count);
    }

    public long getNvCardShowTime() {
        return getLong("nv_card_show_time");
    }

    public void setNvCardShowTime(long time) {
        putLong("nv_card_show_time", time);
    }

    public void setShareTaskChanged(boolean changed) {
        putBoolean("share_task_changed", changed);
    }

    public boolean isShareTaskChanged() {
        return getBoolean("share_task_changed", false);
    }
    //endregion

    //region content language
    public static void setContentLanguageName(String name) {
        helper.putString("content_language_name", name);
    }

    public static void setContentLanguageCode(String code) {
        helper.putString("content_language_code", code);
    }

    public static String getContentLanguageCode() {
        return helper.getString("content_language_code");
    }

    public String getEmailVerifyToken() {
        return getString("email_verify_token");
    }

    public void setEmailVerifyToken(String token) {
        putString("email_verify_token", token);
    }

    public static String getContentLanguageName() {
        return helper.getString("content_language_name");
    }
    //endregion

    /**
     * The account values in their static form, for the callers that name them through UserAccount.
     */
    public static final class UserAccountHelper {

        private UserAccountHelper() {
        }

        public static String getUserId() {
            return com.lorrenia.quasato.user.UserAccountHelper.getUserId();
        }

        public static String getToken() {
            return com.lorrenia.quasato.user.UserAccountHelper.getToken();
        }

        public static String getAccessToken() {
            return com.lorrenia.quasato.user.UserAccountHelper.getAccessToken();
        }

        public static SharedPreferences getPreferences() {
            return com.lorrenia.quasato.user.UserAccountHelper.getPreferences();
        }

        public static String getLanguage() {
            return com.lorrenia.quasato.user.UserAccountHelper.getLanguage();
        }

        public static String getCountryCode() {
            return com.lorrenia.quasato.user.UserAccountHelper.getCountryCode();
        }

        public static String getCountryName() {
            return com.lorrenia.quasato.user.UserAccountHelper.getCountryName();
        }

        public static String getPymkParam() {
            return com.lorrenia.quasato.user.UserAccountHelper.getPymkParam();
        }

        public static int getTrendMode() {
            return com.lorrenia.quasato.user.UserAccountHelper.getTrendMode();
        }

        public static boolean isDefaultLanguageMode() {
            return com.lorrenia.quasato.user.UserAccountHelper.isDefaultLanguageMode();
        }

        public static boolean isLanguageModeSupported() {
            return com.lorrenia.quasato.user.UserAccountHelper.isLanguageModeSupported();
        }

        public static long getLastRefreshTime() {
            return com.lorrenia.quasato.user.UserAccountHelper.getLastRefreshTime();
        }

        public static void setLastRefreshTime(long time) {
            com.lorrenia.quasato.user.UserAccountHelper.setLastRefreshTime(time);
        }

        public static long getLobbyCollabLastTime() {
            return com.lorrenia.quasato.user.UserAccountHelper.getLobbyCollabLastTime();
        }

        public static void setLobbyCollabLastTime(long time) {
            com.lorrenia.quasato.user.UserAccountHelper.setLobbyCollabLastTime(time);
        }

        public static long getLastCheckInTime() {
            return com.lorrenia.quasato.user.UserAccountHelper.getLastCheckInTime();
        }

        public static void setLastCheckInTime(long time) {
            com.lorrenia.quasato.user.UserAccountHelper.setLastCheckInTime(time);
        }

        public static long getLastCheckInReminderTime() {
            return com.lorrenia.quasato.user.UserAccountHelper.getLastCheckInReminderTime();
        }
    }

    /**
     * The horse (entrance ride) the user has picked in the live rooms, kept as the server's JSON.
     */
    public static final class Companion {

        Companion() {
        }

        public String getUserHorseJson() {
            return helper.getString("user_horse");
        }

        public void setUserHorseJson(String json) {
            helper.putString("user_horse", json);
        }
    }
}
