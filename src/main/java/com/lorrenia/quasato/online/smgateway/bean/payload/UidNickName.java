/*
 * Pairs a user id, kept as a string, with a nickname.
 */
package com.lorrenia.quasato.online.smgateway.bean.payload;

public class UidNickName {

    public String uid;
    public String nickName;

    public UidNickName(String uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

}
