/*
 * Holds process-wide state for the live room the user is in. That covers the live model, mode,
 * started and in-room flags, audience list, guardian, and display details such as photo, creator
 * name and online count. getInstance lazily creates one shared instance, and callers read and
 * write its fields through plain accessors. reset clears the room details but leaves some fields
 * as they were.
 */
package com.lorrenia.quasato.live.session;

import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.List;

public class LiveSession {

    private static LiveSession instance = null;

    // 直播模式，1 为视频模式
    private int mode = 2;

    private boolean liveStarted = false;

    private LiveModel liveModel;

    private List<UserInfo> userInfoList;

    private GuardianBean guardian;

    /**
     * The method is synchronized and also checks inside a class lock; the first call creates the
     * instance and every later call returns that same object.
     */
    public synchronized static LiveSession getInstance() {
        if (instance == null) {
            synchronized (LiveSession.class) {
                if (instance == null) {
                    instance = new LiveSession();
                }
            }
        }
        return instance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void startLive() {
        liveStarted = true;
    }

    public void setLiveModel(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    public LiveModel getLiveModel() {
        return liveModel;
    }

    public LiveUserModel getCreator() {
        // Returns null when no live model is set.
        return liveModel != null ? liveModel.creator : null;
    }

    public void stopLive() {
        liveStarted = false;
    }

    public int getMode() {
        return mode;
    }

    public boolean isVideoMode() {
        // Only mode 1 counts as video; neither the initial 2 nor the 0 set by reset does.
        return mode == 1;
    }

    public boolean isLiveStarted() {
        return liveStarted;
    }

    public void setUserInfoList( List< UserInfo > userList ) {
        this.userInfoList = userList;
    }

    public List< UserInfo > getUserInfoList() {
        return userInfoList;
    }

    public void setGuardian(GuardianBean guard) {
        this.guardian = guard;
    }

    public GuardianBean getGuardian() {
        return guardian;
    }

    private boolean isInTheLiveRoom;

    public boolean isInTheLiveRoom() {
        return isInTheLiveRoom;
    }

    public void setInTheLiveRoom(boolean isInTheLiveRoom) {
        this.isInTheLiveRoom = isInTheLiveRoom;
    }

    private String livePhoto = null;
    private String creatorName = null;
    private int onlineUsers = 0;

    public String getLivePhoto() {
        return livePhoto;
    }

    public void setLivePhoto(String livePhoto) {
        this.livePhoto = livePhoto;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getOnlineUsers() {
        return onlineUsers;
    }

    public void setOnlineUsers(int onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    /**
     * Sets mode to 0 rather than the initial 2 and keeps liveStarted, userInfoList and guardian
     * unchanged; callers needing those cleared must do it separately.
     */
    public void reset(){
        isInTheLiveRoom = false;
        livePhoto = null;
        creatorName = null;
        onlineUsers = 0;
        liveModel = null;
        mode = 0;
    }
}
