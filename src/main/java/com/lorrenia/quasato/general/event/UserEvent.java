/*
 * Carries one UserModel, stored as passed in the public user field.
 */
package com.lorrenia.quasato.general.event;

import com.lorrenia.quasato.user.model.UserModel;

public class UserEvent {
    public UserModel user;
    public UserEvent(UserModel userBean) {
        this.user = userBean;
    }

}
