package com.lorrenia.quasato.user.login

import android.content.Intent
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.user.guide.NuxGuideContactsActivity
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.LoginCancelEvent

/**
 * The full-screen login page of the app's start: the Facebook, phone, email and Google buttons
 * of AbstractLoginActivity. Email opens the email sign-in, whose "sign up" leads to the
 * registration; a signed-in user goes on to the main screen.
 */
class LoginPageActivity : AbstractLoginActivity() {

    override fun initContentView() {
        setContentView(R.layout.user_activity_login)
    }

    override fun isPhoneFirst(): Boolean = false

    override fun openEmailFlow() {
        openEmailLogin(this)
    }

    override fun goToMain() {
        startActivity(Intent().setClassName(this, NuxGuideContactsActivity.MAIN))
    }

    override fun onBackPressed() {
        EventBus.getInstance().post(LoginCancelEvent())
        super.onBackPressed()
    }
}
