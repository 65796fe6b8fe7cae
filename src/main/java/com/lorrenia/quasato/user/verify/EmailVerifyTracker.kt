package com.lorrenia.quasato.user.verify

import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.utils.CollectionUtils

/**
 * Logs how an email verification ended, under the verification's own log object.
 */
class EmailVerifyTracker {
    companion object {
        const val LOG_OBJECT = "email_verify"

        fun report(result: String, message: String?, success: Boolean) {
            EventLogger.getInstance().logClickInCurrentPage(LOG_OBJECT,
                    CollectionUtils.mapOf("result", result, "message", message ?: "", "success", success.toString()))
        }
    }
}
