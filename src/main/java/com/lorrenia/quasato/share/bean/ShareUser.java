/*
 * Friend entry for the share screen that adds a selected flag, false until set, to the id, stage
 * name, image and verified fields copied from a FriendBean.
 */
package com.lorrenia.quasato.share.bean;

import com.lorrenia.quasato.share.model.FriendBean;

public class ShareUser extends FriendBean {

    public boolean selected;

    public ShareUser() {

    }

    public ShareUser(FriendBean friendBean) {

        this.id = friendBean.id;
        this.stageName = friendBean.stageName;
        this.profileImage = friendBean.profileImage;
        isVerified = friendBean.isVerified;
    }
}
