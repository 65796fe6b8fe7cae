package com.lorrenia.quasato.profile;

import com.lorrenia.quasato.user.model.VerifiedInfoModel;

/**
 * The rows of the people-you-may-know cards.
 */
public final class RecommendModels {

    private RecommendModels() {
    }

    /** A person one may know: who, why, and whether one follows them already. */
    public static final class RecommendUser {
        public String userId;
        public String avatar;
        public String name;
        public VerifiedInfoModel verifiedInfo;
        public String reason;
        public boolean isFollow;
    }
}
