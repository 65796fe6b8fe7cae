/*
 * Message describing one step of a live call between users, such as a request, accept, refuse,
 * stop, push start or stop, replace, kick-out or sub-window update. The step code goes in subtype.
 * Instances come only from Builder.build, which copies nine builder fields into the public fields.
 */
package com.lorrenia.livelib.room.sdk;

import android.support.annotation.Keep;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * Keep retains the class and its members through code shrinking, so field names stay as declared.
 */
@Keep
public class PILiveCallModel {
    /**
     * Codes 1–17 are stored in subtype to say which call step the model carries.
     */
    public static final int LIVE_CALL_REQUEST = 1;
    public static final int LIVE_CALL_ACCEPT_ANCHOR = 2;
    public static final int LIVE_CALL_ACCEPT_USER = 3;
    public static final int LIVE_CALL_REFUSED_ANCHOR = 4;
    public static final int LIVE_CALL_REFUSED_USER = 5;
    public static final int LIVE_CALL_STOP = 6;
    public static final int LIVE_CALL_MESSAGE_OUTPUT = 7;
    public static final int LIVE_CALL_PARTICIPANT_PUSH_START = 8;
    public static final int LIVE_CALL_ANCHOR_STOP_CALLER = 9;
    public static final int LIVE_CALL_PARTICIPANT_PUSH_STOP = 10;
    public static final int LIVE_CALL_REPLACE = 11;
    public static final int LIVE_CALL_REQUEST_ADD_NOTIFY_TO_ANCHOR = 12;
    public static final int LIVE_CALL_REQUEST_REMOVE_NOTIFY_TO_ANCHOR = 13;
    public static final int LIVE_CALL_REQUEST_CANCEL = 14;
    public static final int LIVE_CALL_PARTICIPANT_UPDATE_SUBWINDOW = 15;
    public static final int LIVE_CALL_KICK_OUT_PARTICIPANT = 16;
    public static final int LIVE_CALL_NOT_CONNECT = 17;
    public int subtype = 0;
    /**
     * These defaults are overwritten in the constructor, so an unset builder field yields null, 0
     * or false. For example, fromUid is null rather than "0".
     */
    public String fromUid = "0";
    public String toUid = "0";
    public String connectType = "video";
    public String message = "";
    public String callerUid = "";
    public int posIndex = 0;
    public boolean isVideoFlag = false;
    public int disconnectType = 0;

    /**
     * The builder never sets this, so it stays null unless assigned after build.
     */
    public UserInfo userInfo;

    private PILiveCallModel(Builder builder) {
        this.subtype = builder.subtype;
        this.fromUid = builder.fromUid;
        this.toUid = builder.toUid;
        this.connectType = builder.connectType;
        this.message = builder.message;
        this.posIndex = builder.posIndex;
        this.isVideoFlag = builder.videoFlag;
        this.callerUid = builder.callerUid;
        this.disconnectType = builder.disconnectType;
    }

    public static final class Builder {
        private int subtype;
        private String fromUid;
        private String toUid;
        private String connectType;
        private String message;
        private boolean videoFlag;
        /**
         * Public, unlike the other builder fields, so it can also be assigned without its setter.
         */
        public String callerUid;
        private int posIndex;
        private int disconnectType;

        public Builder() {
        }

        public Builder setSubtype(int val) {
            subtype = val;
            return this;
        }

        public Builder setFromUid(String val) {
            fromUid = val;
            return this;
        }

        public Builder setToUid(String val) {
            toUid = val;
            return this;
        }

        public Builder setConnectType(String val) {
            connectType = val;
            return this;
        }

        public Builder setMessage(String val) {
            message = val;
            return this;
        }

        public Builder setPosIndex(int val) {
            posIndex = val;
            return this;
        }

        public Builder setVideoFlag(boolean val) {
            videoFlag = val;
            return this;
        }

        public Builder setCallerUid(String val) {
            callerUid = val;
            return this;
        }

        public Builder setDisconnectType(int disconnectType) {
            this.disconnectType = disconnectType;
            return this;
        }

        public PILiveCallModel build() {
            // Each call makes a new model from the builder's current values, so one builder can
            // produce several models.
            return new PILiveCallModel(this);
        }


    }
}
