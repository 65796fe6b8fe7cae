/*
 * Wraps a UserInfo in a public, mutable field set by the constructor.
 */
package com.lorrenia.livelib.model;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class UserInfoHolder {
    public UserInfo userInfo;

    public UserInfoHolder(UserInfo userInfo){
        this.userInfo = userInfo;
    }
}
