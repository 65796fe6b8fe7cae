/*
 * Carries a follow flag and an int source fixed at construction, plus a uid that stays null until
 * setUid is called.
 */
package com.lorrenia.livelib.model;

public class FollowInfo {
    private String uid;
    private boolean follow;
    private int source;

    public FollowInfo(boolean follow, int source){
        this.follow = follow;
        this.source = source;
    }

    public boolean isFollow(){
        return follow;
    }

    public int getSource(){
        return source;
    }

    public void setUid(String uid){
        this.uid = uid;
    }

    public String getUid(){
        return this.uid;
    }
}
