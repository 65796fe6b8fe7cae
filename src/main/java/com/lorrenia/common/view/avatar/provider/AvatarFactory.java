package com.lorrenia.common.view.avatar.provider;

import android.content.Context;

import com.lorrenia.common.view.avatar.AvatarView;

/**
 * Makes the avatar view of one avatar type.
 */
public interface AvatarFactory {

    AvatarView create(Context context);
}
