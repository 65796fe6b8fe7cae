package com.lorrenia.quasato.user.email

import android.app.Activity
import android.support.v7.app.AlertDialog
import com.facebook.accountkit.ui.LoginType
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserAccount
import com.lorrenia.quasato.user.UserApi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Asks a user whose email address is not verified yet to verify it, at most once a day: the day
 * it asked is kept as the verify token. Verifying runs Account Kit's email check, whose result
 * MainActivity takes under REQUEST_CODE and sends to the server.
 */
object EmailVerifyManager {
    const val REQUEST_CODE = 105
    private const val LOG_PAGE = "email_verify_dialog"

    @JvmStatic
    fun createVerifyToken(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    @JvmStatic
    fun saveVerifyToken(token: String) {
        UserAccount.helper.emailVerifyToken = token
    }

    /** True unless the user was asked today already. */
    @JvmStatic
    fun needsVerification(): Boolean = UserAccount.helper.emailVerifyToken != createVerifyToken()

    @JvmStatic
    fun getLogPage(): String = LOG_PAGE

    @JvmStatic
    fun showVerifyDialog(activity: Activity, email: String) {
        if (activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.user_email_verify_ask, email))
                .setPositiveButton(R.string.user_email_verify_now) { _, _ ->
                    UserApi.accountKit.login(activity, REQUEST_CODE, false, LoginType.EMAIL)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }
}
