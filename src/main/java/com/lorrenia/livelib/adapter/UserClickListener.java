package com.lorrenia.livelib.adapter;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * Told when a user row is tapped or held.
 */
public interface UserClickListener {
    void onUserClick(UserInfo userInfo);

    void onUserLongClick(UserInfo userInfo);
}
