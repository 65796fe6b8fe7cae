package com.lorrenia.quasato.user.connect.bean;

import android.support.annotation.Keep;

import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

/**
 * Wraps one FindFriendType as a list item. The type is not null-checked.
 */
@Keep
public class FindFriendTypeModel {

    public ThirdPartyConstant.FindFriendType mType;

    public FindFriendTypeModel(ThirdPartyConstant.FindFriendType type) {
        this.mType = type;
    }
}
