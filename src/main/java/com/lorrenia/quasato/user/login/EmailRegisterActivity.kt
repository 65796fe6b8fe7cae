package com.lorrenia.quasato.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.framework.base.mvp.BaseMvpActivity
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.LoginResultModel

/**
 * Registration of a checked email address ("user_email", with its token "user_email_token"):
 * the user picks a password. On success the new account is signed in (result OK); when the
 * address turns out to have an account already, the login page gets it back under result 205001
 * ("prefill_email") to sign in instead.
 */
class EmailRegisterActivity : BaseMvpActivity<EmailRegisterContract.EmailRegisterPresenter, EmailRegisterContract.EmailRegisterView>(), EmailRegisterContract.EmailRegisterView {

    private val progress: LoadingDialog by lazy { LoadingDialog(this) }
    private lateinit var passwordView: EditText
    private lateinit var registerButton: Button
    private var email: String? = null
    private var emailToken: String? = null

    override fun providePresenter(): BasePresenter<*> = EmailRegisterInteractor()

    override fun onSetup() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_email_register)
        email = intent.getStringExtra("user_email")
        emailToken = intent.getStringExtra("user_email_token")
        findViewById<TextView>(R.id.tv_email)!!.text = email
        passwordView = findViewById<EditText>(R.id.et_password)!!
        registerButton = findViewById<Button>(R.id.btn_register)!!
        passwordView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                registerButton.isEnabled = passwordView.text.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        registerButton.isEnabled = false
        registerButton.setOnClickListener { register() }
    }

    private fun register() {
        progress.showLoading()
        (presenter() as EmailRegisterContract.EmailRegisterPresenter)
                .registerByEmail(email, emailToken, passwordView.text.toString())
                .subscribe(object : ApiObserver<LoginResultModel>() {
                    override fun onSuccess(model: LoginResultModel) {
                        if (UserManager.INSTANCE.handleLoginResult(model, ACCOUNT_TYPE_EMAIL)) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            ToastUtilsKt.showToast(getString(R.string.tip_unknown_error))
                        }
                    }

                    override fun onFinish() {
                        progress.dismissLoading()
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        if (code == CODE_EMAIL_REGISTERED) {
                            val data = Intent()
                            data.putExtra("prefill_email", email)
                            setResult(RESULT_EMAIL_REGISTERED, data)
                            finish()
                        }
                        ToastUtilsKt.showToast(msg ?: getString(R.string.tip_unknown_error))
                    }

                    override fun onNetworkError() {
                        ToastUtilsKt.showToast(getString(R.string.network_error))
                    }
                })
    }

    companion object {
        const val RESULT_EMAIL_REGISTERED = 205001
        private const val CODE_EMAIL_REGISTERED = 202007
        private const val ACCOUNT_TYPE_EMAIL = 4
    }
}
