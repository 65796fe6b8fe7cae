/*
 * Converts between int marital-status codes and localized display strings. Codes 1 to 8 each have
 * a string, and 0 stands for no or unknown choice. Only the default and keep-secret constants are
 * public; the others are private, and the methods use matching literal numbers.
 * getMaritalStatusString(c) followed by getMaritalStatusType gives back c for each code from 1 to
 * 8, as long as the eight resource strings differ.
 */
package com.lorrenia.quasato.profile.editprofile.options;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MaritalStatusOptions {
    public static final MaritalStatusOptions.Companion Companion = new MaritalStatusOptions.Companion((DefaultConstructorMarker)null);
    /**
     * 8 is the highest code in use; the codes 1 to 8 are checked in order by both methods.
     */
    public static final int TYPE_MARITAL_STATUS_KEEP_SECRET = 8;
    private static final int TYPE_MARITAL_STATUS_SINGLE = 1;
    private static final int TYPE_MARITAL_STATUS_SEEKING_CONTACTS = 2;
    private static final int TYPE_MARITAL_STATUS_IN_A_RELATIONSHIP = 3;
    private static final int TYPE_MARITAL_STATUS_ENGAGED = 4;
    private static final int TYPE_MARITAL_STATUS_MARRIED = 5;
    private static final int TYPE_MARITAL_STATUS_DIVORCED = 6;
    private static final int TYPE_MARITAL_STATUS_WIDOWED = 7;
    /**
     * Fallback returned by getMaritalStatusType for any string that matches none of the eight
     * resources.
     */
    public static final int TYPE_MARITAL_STATUS_DEFAULT = 0;

    public static final class Companion {
        /**
         * A null, 0 or out-of-range code gives "". For example, 4 gives the text of
         * profile_marital_status_dngaged, and 12 gives "".
         */
        public final String getMaritalStatusString(Integer type) {
            String statusString;
            if (type != null && type == 1) {
                statusString = ResourceUtils.getString(R.string.profile_marital_status_single);
                // Each branch checks the resource result, so a null from ResourceUtils throws here
                // instead of being returned.
                Intrinsics.checkExpressionValueIsNotNull(statusString, "ResourceUtils.getString(…le_marital_status_single)");
            } else if (type != null && type == 2) {
                statusString = ResourceUtils.getString(R.string.profile_marital_status_seeking_contacts);
                Intrinsics.checkExpressionValueIsNotNull(statusString, "ResourceUtils.getString(…_status_seeking_contacts)");
            } else if (type != null && type == 3) {
                statusString = ResourceUtils.getString(R.string.profile_marital_status_in_relationship);
                Intrinsics.checkExpressionValueIsNotNull(statusString, "ResourceUtils.getString(…l_status_in_relationship)");
            } else if (type != null && type == 4) {
                statusString = ResourceUtils.getString(R.string.profile_marital_status_dngaged);
                Intrinsics.checkExpressionValueIsNotNull(statusString, "ResourceUtils.getString(…e_marital_status_dngaged)");
            } else if (type != null && type == 5) {
                statusString = ResourceUtils.getString(R.string.profile_marital_status_married);
                Intrinsics.checkExpressionValueIsNotNull(statusString, "ResourceUtils.getString(…e_marital_status_married)");
            } else if (type != null && type == 6) {
                statusString = ResourceUtils.getString(R.string.profile_marital_status_divorced);
                Intrinsics.checkExpressionValueIsNotNull(statusString, "ResourceUtils.getString(…_marital_status_divorced)");
            } else if (type != null && type == 7) {
                statusString = ResourceUtils.getString(R.string.profile_marital_status_widowed);
                Intrinsics.checkExpressionValueIsNotNull(statusString, "ResourceUtils.getString(…e_marital_status_widowed)");
            } else if (type != null && type == 8) {
                statusString = ResourceUtils.getString(R.string.profile_marital_status_secret);
                Intrinsics.checkExpressionValueIsNotNull(statusString, "ResourceUtils.getString(…le_marital_status_secret)");
            } else {
                statusString = (String)"";
            }

            return statusString;
        }

        /**
         * Tries the resources in code order 1 to 8, and the first equal string wins. If two
         * resources had identical text, the lower code would always be returned. The input must
         * not be null.
         */
        public final int getMaritalStatusType(String maritalStatusString) {
            Intrinsics.checkParameterIsNotNull(maritalStatusString, "maritalStatusString");
            byte statusType;
            // Each comparison reloads the string, so the result follows the current locale. Text
            // shown under another locale maps to 0.
            if (maritalStatusString.equals(ResourceUtils.getString(R.string.profile_marital_status_single))) {
                statusType = 1;
            } else if (maritalStatusString.equals(ResourceUtils.getString(R.string.profile_marital_status_seeking_contacts))) {
                statusType = 2;
            } else if (maritalStatusString.equals(ResourceUtils.getString(R.string.profile_marital_status_in_relationship))) {
                statusType = 3;
            } else if (maritalStatusString.equals(ResourceUtils.getString(R.string.profile_marital_status_dngaged))) {
                statusType = 4;
            } else if (maritalStatusString.equals(ResourceUtils.getString(R.string.profile_marital_status_married))) {
                statusType = 5;
            } else if (maritalStatusString.equals(ResourceUtils.getString(R.string.profile_marital_status_divorced))) {
                statusType = 6;
            } else if (maritalStatusString.equals(ResourceUtils.getString(R.string.profile_marital_status_widowed))) {
                statusType = 7;
            } else if (maritalStatusString.equals(ResourceUtils.getString(R.string.profile_marital_status_secret))) {
                statusType = 8;
            } else {
                // Unmatched text, such as "" from an unknown code, falls back to
                // TYPE_MARITAL_STATUS_DEFAULT.
                statusType = 0;
            }

            return statusType;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
