package com.lorrenia.common.view.avatar.provider;

import android.content.Context;

import com.lorrenia.common.view.avatar.AvatarView;

/**
 * The plain round avatar.
 */
public class DefaultAvatarFactory implements AvatarFactory {

    @Override
    public AvatarView create(Context context) {
        return new AvatarView(context);
    }
}
