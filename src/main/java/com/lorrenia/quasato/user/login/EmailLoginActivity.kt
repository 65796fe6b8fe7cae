package com.lorrenia.quasato.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.framework.base.mvp.BaseMvpActivity
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.user.R

/**
 * Sign-in with an email address and password. The button works once both fields hold text; the
 * server tells a malformed address, an address without an account and a wrong password apart,
 * and the presenter shows which. "Sign up" hands back to the login page (result 205002), which
 * starts the registration.
 */
class EmailLoginActivity : BaseMvpActivity<LoginContract.LoginPresenter, LoginContract.LoginView>(), LoginContract.LoginView {

    private val progress: LoadingDialog by lazy { LoadingDialog(this) }
    private lateinit var emailView: EditText
    private lateinit var passwordView: EditText
    private lateinit var loginButton: Button

    override fun providePresenter(): BasePresenter<*> = LoginPresenterImpl()

    override fun onSetup() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_email_login)
        emailView = findViewById<EditText>(R.id.et_email)!!
        passwordView = findViewById<EditText>(R.id.et_password)!!
        loginButton = findViewById<Button>(R.id.btn_login)!!
        intent.getStringExtra("prefill_email")?.let { emailView.setText(it) }

        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = updateButton()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        emailView.addTextChangedListener(watcher)
        passwordView.addTextChangedListener(watcher)
        updateButton()

        loginButton.setOnClickListener {
            loginPresenter().loginWithEmail(emailView.text.toString().trim(), passwordView.text.toString())
        }
        findViewById<TextView>(R.id.tv_forgot_password)!!.setOnClickListener {
            val email = emailView.text.toString().trim()
            if (email.isNotEmpty()) {
                setLoading(true)
                loginPresenter().sendPasswordReset(email)
            } else {
                emailView.error = getString(R.string.Please_enter_a_valid_email_address)
            }
        }
        findViewById<View>(R.id.tv_sign_up)!!.setOnClickListener {
            setResult(RESULT_SIGN_UP, Intent())
            finish()
        }
    }

    private fun loginPresenter() = presenter() as LoginContract.LoginPresenter

    private fun updateButton() {
        loginButton.isEnabled = emailView.text.toString().trim().isNotEmpty() && passwordView.text.isNotEmpty()
    }

    override fun onLoginResult(success: Boolean) {
        if (success) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) progress.showLoading() else progress.dismissLoading()
    }

    companion object {
        /** Hands back to the login page to register instead. */
        const val RESULT_SIGN_UP = 205002
    }
}
