package com.lorrenia.quasato.profile;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.CollectionUtils;

/**
 * The event log records of the profile screens.
 */
public final class ProfileTracker {

    private ProfileTracker() {
    }

    /** The verified-account dialog was shown, for a verification of this type (null: none). */
    public static void trackVerifiedDialog(String page, String source, Integer verifiedType) {
        EventLogger.getInstance().logShow(page, "verified_dialog", source,
                CollectionUtils.asMap("verified_type", verifiedType == null ? 0 : verifiedType));
    }
}
