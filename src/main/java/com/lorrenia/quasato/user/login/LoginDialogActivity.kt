package com.lorrenia.quasato.user.login

import android.view.View
import android.widget.TextView
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.LoginCancelEvent

/**
 * The login page shown over a screen whose action needs an account (LoginChecker), with the tip
 * saying why ("tip"). After signing in the user goes back to that screen; leaving it without
 * signing in posts LoginCancelEvent.
 */
class LoginDialogActivity : AbstractLoginActivity() {

    override fun initContentView() {
        setContentView(R.layout.user_activity_login)
        val tip = intent.getStringExtra(EXTRA_TIP)
        val tipView = findViewById<TextView>(R.id.tv_login_tip)!!
        if (!tip.isNullOrEmpty()) {
            tipView.text = tip
            tipView.visibility = View.VISIBLE
        }
    }

    override fun isPhoneFirst(): Boolean = false

    override fun openEmailFlow() {
        openEmailLogin(this)
    }

    /** The screen that asked for the account is still below this one. */
    override fun goToMain() {}

    override fun onDestroy() {
        if (isFinishing && !UserManager.INSTANCE.isRegisteredUser()) {
            EventBus.getInstance().post(LoginCancelEvent())
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TIP = "tip"
    }
}
