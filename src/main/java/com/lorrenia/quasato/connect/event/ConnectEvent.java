package com.lorrenia.quasato.connect.event;

import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

/**
 * The outcome of a linked-account request, posted on the event bus: whether it succeeded and,
 * when not, the error code.
 */
public abstract class ConnectEvent {
    public boolean success;
    public int code;

    /** The user's linked accounts were (re)loaded. */
    public static class Connect extends ConnectEvent {
    }

    public static class ThirdPartyDataEvent extends Connect {
    }

    /** The phone's contacts were uploaded, which changes the contacts account's state. */
    public static class UploadContactsEvent extends Connect {
    }

    /** A linked account's token was uploaded: the account is connected. */
    public static class TokenUploadEvent extends ConnectEvent {
        public final ThirdPartyConstant.TYPE_ACCOUNT data;

        public TokenUploadEvent(ThirdPartyConstant.TYPE_ACCOUNT data) {
            this.data = data;
        }
    }

    /** A linked account was disconnected. */
    public static class DisconnectEvent extends ConnectEvent {
        public final ThirdPartyConstant.TYPE_ACCOUNT data;

        public DisconnectEvent(ThirdPartyConstant.TYPE_ACCOUNT data) {
            this.data = data;
        }
    }

    /** The user left a linked account's sign-in. */
    public static class CancelEvent extends ConnectEvent {
    }
}
