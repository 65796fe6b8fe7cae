package com.lorrenia.quasato.user.login

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserApi
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.RegisterModel
import android.support.v7.app.AppCompatActivity

/**
 * Registers a Facebook or Google sign-in that has no account yet ("prefill_token", with the
 * Google auth code in "prefill_auth_code") under an email address the user gives. Result OK once
 * registered and signed in; 205003 when the server wants the phone checked instead.
 */
class EmailConfirmActivity : AppCompatActivity() {

    private val progress: LoadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_email_confirm)
        val emailView = findViewById<EditText>(R.id.et_email)!!
        findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener {
            val email = emailView.text.toString().trim()
            if (email.isEmpty()) {
                emailView.error = getString(R.string.Please_enter_a_valid_email_address)
            } else {
                register(email)
            }
        }
    }

    private fun register(email: String) {
        val authCode = intent.getStringExtra("prefill_auth_code")
        val model = RegisterModel()
        model.token = intent.getStringExtra("prefill_token")
        model.authServiceCode = authCode
        model.mode = if (authCode.isNullOrEmpty()) "facebook" else "google"
        model.emailAddress = email
        progress.showLoading()
        UserApi.userHelper.register(model)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(object : ApiObserver<LoginResultModel>() {
                    override fun onSuccess(result: LoginResultModel) {
                        val type = if (model.mode == "google") 2 else 1
                        if (UserManager.INSTANCE.handleLoginResult(result, type)) {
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
                        if (code == CODE_PHONE_NEEDED) {
                            setResult(RESULT_PHONE_NEEDED)
                            finish()
                            return
                        }
                        ToastUtilsKt.showToast(msg ?: getString(R.string.tip_unknown_error))
                    }

                    override fun onNetworkError() {
                        ToastUtilsKt.showToast(getString(R.string.network_error))
                    }
                })
    }

    companion object {
        const val RESULT_PHONE_NEEDED = 205003
        private const val CODE_PHONE_NEEDED = 205003
    }
}
