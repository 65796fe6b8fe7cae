/*
 * Copies a user's verification type onto an avatar view, and ignores a null view.
 */
package com.lorrenia.ktvlib.utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public final class AvatarVerifier {

    public static final AvatarVerifier INSTANCE = new AvatarVerifier();

    private AvatarVerifier() {

    }

    public static final void applyVerifiedBadge(AvatarView avatarView, BaseUserModel baseUserModel) {

        if (avatarView != null) {
            Integer verifiedType;
            if (baseUserModel != null) {
                VerifiedInfoModel verifiedInfo = baseUserModel.verifiedInfo;
                if (verifiedInfo != null) {
                    verifiedType = verifiedInfo.verifiedType;
                } else {
                    verifiedType = null;
                }
            } else {
                verifiedType = null;
            }
            // The setter is still called, with null, when the user or its verifiedInfo is missing.
            // The view is always updated for a non-null view and never skipped.
            avatarView.setVerifiedType(verifiedType);
        }
    }
}
