package com.lorrenia.quasato.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.InputType
import android.widget.EditText
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.LoginType
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.user.LoginConstants
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserApi
import com.lorrenia.quasato.user.model.CheckEmailModel
import com.lorrenia.quasato.user.model.ThirdPartyModel
import com.lorrenia.quasato.user.network.HttpClient

/**
 * A screen without a face of its own that runs one sign-in of another service for the login page
 * and hands back its token under "key_connect_data", with the type under "key_connect_type".
 * Facebook goes through the Facebook SDK and the phone through Account Kit; Google sign-in is not
 * available and fails. An email address is checked with the server, which gives the
 * token of an address free to register; an address that has an account already is sent back to
 * sign in with its password.
 */
class AuthShadowActivity : AppCompatActivity() {

    object ConnectType {
        const val FACEBOOK = 1
        const val GOOGLE = 2
        const val PHONE = 3
        const val EMAIL = 4
    }

    object ResultCode {
        const val CANCELED = Activity.RESULT_CANCELED
        const val FAILED = 2
    }

    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
    private var connectType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectType = intent.getIntExtra(KEY_CONNECT_TYPE, -1)
        if (savedInstanceState != null) {
            when (connectType) {
                ConnectType.FACEBOOK -> registerFacebookCallback()
                ConnectType.EMAIL -> askEmail()
            }
            return
        }
        when (connectType) {
            ConnectType.FACEBOOK -> startFacebook()
            ConnectType.PHONE -> UserApi.accountKit.login(this, REQUEST_ACCOUNT_KIT,
                    intent.getBooleanExtra(KEY_ACCOUNT_KIT_CUSTOM, false), LoginType.PHONE)
            ConnectType.EMAIL -> askEmail()
            else -> finishWith(ResultCode.FAILED, null)
        }
    }

    private fun startFacebook() {
        registerFacebookCallback()
        LoginManager.getInstance().logInWithReadPermissions(this, LoginConstants.FACEBOOK_PERMISSIONS.toList())
    }

    private fun registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val model = ThirdPartyModel.FacebookModel()
                model.token = result.accessToken.token
                finishWith(Activity.RESULT_OK, model)
            }

            override fun onCancel() {
                finishWith(ResultCode.CANCELED, null)
            }

            override fun onError(error: FacebookException) {
                finishWith(ResultCode.FAILED, null)
            }
        })
    }

    private fun askEmail() {
        val input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        input.id = R.id.et_email
        input.setHint(R.string.user_email_hint)
        AlertDialog.Builder(this)
                .setTitle(R.string.Sign_Up)
                .setView(input)
                .setPositiveButton(R.string.user_next) { _, _ -> checkEmail(input.text.toString().trim()) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> finishWith(ResultCode.CANCELED, null) }
                .setOnCancelListener { finishWith(ResultCode.CANCELED, null) }
                .show()
    }

    private fun checkEmail(email: String) {
        HttpClient.API.apiService.checkEmail(email, null)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(object : ApiObserver<CheckEmailModel>() {
                    override fun onSuccess(model: CheckEmailModel) {
                        if (model.isValid == true && !model.emailToken.isNullOrEmpty()) {
                            val result = ThirdPartyModel.AccountKitModel()
                            result.token = model.emailToken
                            finishWith(Activity.RESULT_OK, result)
                        } else {
                            // An address with an account signs in with its password instead.
                            ToastUtilsKt.showToast(model.invalidMessage ?: getString(R.string.tip_unknown_error))
                            finishWith(ResultCode.CANCELED, null)
                        }
                    }

                    override fun onFinish() {}

                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtilsKt.showToast(msg ?: getString(R.string.tip_unknown_error))
                        finishWith(ResultCode.CANCELED, null)
                    }

                    override fun onNetworkError() {
                        ToastUtilsKt.showToast(getString(R.string.network_error))
                        finishWith(ResultCode.CANCELED, null)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ACCOUNT_KIT) {
            val result = data?.getParcelableExtra<AccountKitLoginResult>("account_kit_log_in_result")
            when {
                result == null || result.wasCancelled() -> finishWith(ResultCode.CANCELED, null)
                result.error != null -> finishWith(ResultCode.FAILED, null)
                else -> {
                    val model = ThirdPartyModel.AccountKitModel()
                    model.token = result.accessToken?.token ?: result.authorizationCode
                    finishWith(Activity.RESULT_OK, model)
                }
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun finishWith(resultCode: Int, model: android.os.Parcelable?) {
        if (isFinishing) {
            return
        }
        val data = Intent()
        data.putExtra(KEY_CONNECT_TYPE, connectType)
        if (model != null) {
            data.putExtra(KEY_CONNECT_DATA, model)
        }
        setResult(resultCode, data)
        finish()
    }

    companion object {
        const val KEY_CONNECT_TYPE = "key_connect_type"
        const val KEY_CONNECT_DATA = "key_connect_data"
        const val KEY_ACCOUNT_KIT_CUSTOM = "key_accountkit_custom"
        private const val REQUEST_ACCOUNT_KIT = 10001
    }
}
