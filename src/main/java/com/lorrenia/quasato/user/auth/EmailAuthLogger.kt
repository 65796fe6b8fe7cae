package com.lorrenia.quasato.user.auth

import com.lorrenia.quasato.user.UserManager

/**
 * The state of the current user's email address for the feed's email guide card, and the log
 * object that card is shown under.
 */
class EmailAuthLogger {
    companion object {
        const val STATE_NO_USER = "no_user"
        const val STATE_VERIFIED = "verified"
        const val STATE_UNVERIFIED = "unverified"
        private const val LOG_OBJECT = "email_auth"

        private var state: String = STATE_NO_USER

        fun getCurrentState(): String {
            val user = UserManager.INSTANCE.currentUser ?: return STATE_NO_USER
            return if (user.isEmailVerify) STATE_VERIFIED else STATE_UNVERIFIED
        }

        fun updateState(newState: String) {
            state = newState
        }

        /** The card's log object, with the state it was shown in. */
        fun getLogObject(): String = "${LOG_OBJECT}_$state"
    }
}
