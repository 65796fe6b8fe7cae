package com.lorrenia.quasato.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.bean.AppConfigBean;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.config.ConfigRepository;

/**
 * Helpers the first screens share.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Keeps the app config the server sends and acts on it: the launch ad the splash shows next
     * time, the verify settings, and the upgrade the server asks for.
     */
    public static final class ConfigStore {

        private static final String KEY_UPGRADE_VERSION = "upgrade_version";
        private static final String KEY_UPGRADE_FORCE = "upgrade_force";
        private static final String KEY_UPGRADE_LINK = "upgrade_link";
        private static final String KEY_UPGRADE_TITLE = "upgrade_title";
        private static final String KEY_UPGRADE_CONTENT = "upgrade_content";

        private ConfigStore() {
        }

        public static void saveConfig(AppConfigBean config) {
            if (config == null) {
                return;
            }
            AppDataUtils store = AppDataUtils.getInstance();
            AppConfigBean.LaunchImgBean launch = config.launchImg;
            if (launch != null) {
                store.putString("ad_mediaurl", launch.mediaUrl == null ? "" : launch.mediaUrl);
                store.putInt("ad_mediatype", launch.mediaType);
                store.putString("ad_module", launch.module == null ? "" : launch.module);
                store.putString("ad_action", launch.action == null ? "" : launch.action);
                store.putInt("ad_showtime", launch.showTime);
            } else {
                // No launch ad any more: the splash must stop showing the stored one.
                store.putString("ad_mediaurl", "");
                store.putInt("ad_mediatype", -1);
                store.putString("ad_action", "");
            }
            ConfigRepository repository = ConfigRepository.INSTANCE;
            if (config.verifyConfigBean != null) {
                repository.putBoolean("verify_verifySingerFlag", config.verifyConfigBean.isVerifySingerFlag());
                repository.putString("verify_applyVerifyUrl", config.verifyConfigBean.applyVerifyUrl);
            }
            if (config.ktvConfigBean != null) {
                // the party rooms' switches, read back as "ktv_room_mode" (room mode picker) and "ktv_bgm_limit"
                com.lorrenia.framework.config.LanguagePrefs.getInstance().putBoolean("ktv_room_mode", config.ktvConfigBean.roomMode);
                com.lorrenia.framework.config.LanguagePrefs.getInstance().putBoolean("ktv_bgm_limit", config.ktvConfigBean.bgmLimit);
            }
            if (config.prefixListConfigBean != null) {
                // the address of a user's picture by uid ("xxxxxx"), which UserInfo and RoomBean fill in
                com.lorrenia.framework.config.LanguagePrefs.setProfileImageUrlTemplate(config.prefixListConfigBean.profile);
            }
            AppConfigBean.UpgradeBean upgrade = config.upgrade;
            if (upgrade != null && !TextUtils.isEmpty(upgrade.version)) {
                repository.putString(KEY_UPGRADE_VERSION, upgrade.version);
                repository.putBoolean(KEY_UPGRADE_FORCE, upgrade.force);
                repository.putString(KEY_UPGRADE_LINK, upgrade.link);
                repository.putString(KEY_UPGRADE_TITLE, upgrade.title);
                repository.putString(KEY_UPGRADE_CONTENT, upgrade.content);
            } else {
                repository.putString(KEY_UPGRADE_VERSION, "");
            }
        }

        /**
         * Shows the upgrade the server asks for when it is newer than this app. A forced upgrade
         * holds the launch: it returns true and the dialog cannot be dismissed. fromMain false
         * means the splash asks, which only cares about a forced upgrade.
         */
        public static boolean interceptLaunch(Activity activity, boolean fromMain) {
            ConfigRepository repository = ConfigRepository.INSTANCE;
            String version = repository.getString(KEY_UPGRADE_VERSION, "");
            if (TextUtils.isEmpty(version) || compareVersions(version, DeviceUtils.getVersionName()) <= 0) {
                return false;
            }
            boolean force = repository.getBoolean(KEY_UPGRADE_FORCE, false);
            if (!force && !fromMain) {
                return false;
            }
            if (activity == null || activity.isFinishing()) {
                return force;
            }
            final String link = repository.getString(KEY_UPGRADE_LINK, "");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(repository.getString(KEY_UPGRADE_TITLE, ""))
                    .setMessage(repository.getString(KEY_UPGRADE_CONTENT, ""))
                    .setCancelable(!force)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> openLink(activity, link));
            if (!force) {
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            builder.show();
            return force;
        }

        /**
         * Applies the stored config to the home screen: offers the upgrade, if any.
         */
        public static void configure(Activity activity, boolean fromMain) {
            interceptLaunch(activity, fromMain);
        }

        private static void openLink(Activity activity, String link) {
            if (TextUtils.isEmpty(link)) {
                return;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                LogUtils2.error("open upgrade link: " + e.getMessage());
            }
        }

        /**
         * Compares dotted versions number by number: "2.10" is newer than "2.9".
         */
        static int compareVersions(String a, String b) {
            String[] left = a == null ? new String[0] : a.split("\\.");
            String[] right = b == null ? new String[0] : b.split("\\.");
            for (int i = 0; i < Math.max(left.length, right.length); i++) {
                int l = i < left.length ? parseNumber(left[i]) : 0;
                int r = i < right.length ? parseNumber(right[i]) : 0;
                if (l != r) {
                    return l < r ? -1 : 1;
                }
            }
            return 0;
        }

        private static int parseNumber(String part) {
            StringBuilder digits = new StringBuilder();
            for (char c : part.toCharArray()) {
                if (!Character.isDigit(c)) {
                    break;
                }
                digits.append(c);
            }
            return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
        }
    }
}
