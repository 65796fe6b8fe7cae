package com.lorrenia.quasato.user.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.LoginCancelEvent
import com.lorrenia.quasato.user.model.LoginEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Makes sure there is an account before an action that needs one. It emits true once at most:
 * at once when there is a signed-in account of the kind asked for, or when the user signs in on
 * the login dialog it opens; false when the dialog is left without signing in.
 *
 * With needBind false a guest account is enough, and one is opened when there is none; with
 * needBind true only a registered account passes, and the login dialog shows the toast text.
 */
class LoginChecker(private val context: Context?) {

    /** checkLogin under the name the exhibit page calls it by. */
    fun check(needBind: Boolean): Observable<Boolean> = checkLogin(needBind)

    @JvmOverloads
    fun checkLogin(needBind: Boolean = true, toast: String? = null): Observable<Boolean> {
        val user = UserManager.INSTANCE
        if (user.isLoggedIn() && (!needBind || user.isRegisteredUser())) {
            return Observable.just(true)
        }
        if (!needBind) {
            return user.waitForLogin(false)
        }
        val ctx = context ?: return Observable.just(false)
        val result = Observable.merge(
                EventBus.getInstance().observe(LoginEvent::class.java).map { true },
                EventBus.getInstance().observe(LoginCancelEvent::class.java).map { false })
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
        val intent = Intent().setClassName(ctx, LOGIN_DIALOG)
        if (toast != null) {
            intent.putExtra("tip", toast)
        }
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return result.doOnSubscribe { ctx.startActivity(intent) }
    }

    companion object {
        /** LoginDialogActivity, by name: the account classes stand apart from the login screens. */
        private const val LOGIN_DIALOG = "com.lorrenia.quasato.user.login.LoginDialogActivity"
    }
}
