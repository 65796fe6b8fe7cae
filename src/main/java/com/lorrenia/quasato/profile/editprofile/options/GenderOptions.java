/*
 * Converts between the int gender codes 0 to 3 and the localized strings shown to the user, in
 * both directions. The string side is always read through ResourceUtils, so any round trip depends
 * on the current resources.
 */
package com.lorrenia.quasato.profile.editprofile.options;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenderOptions {
    public static final GenderOptions.Companion Companion = new GenderOptions.Companion((DefaultConstructorMarker)null);
    /**
     * 0 is the fallback code for no or unknown selection; the branches below use the literals 1 to
     * 3, which match these constants.
     */
    public static final int TYPE_GENDER_DEFAULT = 0;
    public static final int TYPE_GENDER_MALE = 1;
    public static final int TYPE_GENDER_FEMALE = 2;
    public static final int TYPE_GENDER_SECRET = 3;

    public static final class Companion {
        /**
         * A null or unknown code returns an empty string rather than throwing. For example, 1
         * gives the male string, while 0 and 9 both give "".
         */
        public final String getGenderTypeString(Integer type) {
            String genderString;
            if (type != null && type == 3) {
                genderString = ResourceUtils.getString(R.string.profile_gender_secret);
                // Throws if ResourceUtils returns null, so callers never receive null.
                Intrinsics.checkExpressionValueIsNotNull(genderString, "ResourceUtils.getString(…ng.profile_gender_secret)");
            } else if (type != null && type == 1) {
                genderString = ResourceUtils.getString(R.string.profile_gender_male);
                Intrinsics.checkExpressionValueIsNotNull(genderString, "ResourceUtils.getString(…ring.profile_gender_male)");
            } else if (type != null && type == 2) {
                genderString = ResourceUtils.getString(R.string.profile_gender_female);
                Intrinsics.checkExpressionValueIsNotNull(genderString, "ResourceUtils.getString(…ng.profile_gender_female)");
            } else {
                genderString = (String)"";
            }

            return genderString;
        }

        /**
         * Compares against freshly loaded localized strings, so the input must come from the same
         * resources. Anything else, including "", maps to 0. The result is a byte widened to int.
         */
        public final int getGenderType(String genderTypeString) {
            Intrinsics.checkParameterIsNotNull(genderTypeString, "genderTypeString");
            byte genderType;
            if (genderTypeString.equals(ResourceUtils.getString(R.string.profile_gender_secret))) {
                genderType = 3;
            } else if (genderTypeString.equals(ResourceUtils.getString(R.string.profile_gender_male))) {
                genderType = 1;
            } else if (genderTypeString.equals(ResourceUtils.getString(R.string.profile_gender_female))) {
                genderType = 2;
            } else {
                genderType = 0;
            }

            return genderType;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
