/*
 * Runs the sign-in screen. It lays out phone, Facebook, Google and email entry points, starts
 * AuthShadowActivity or the email screens for each one, and turns their results into login or
 * registration calls through the presenter. Every result arrives in onActivityResult, keyed by the
 * companion's request codes. A third-party token becomes a LoginModel for submitLogin, and a login
 * refused with code 141001 is retried as a RegisterModel through submitRegister. After success,
 * routeAfterLogin checks the current user and sends new users through NuxInfoActivity;
 * handleDeepLink then opens a passed-in, deferred or server deep link, or falls back to
 * goAfterAuth. Subclasses supply the layout, the email entry point, the phone-first hint and the
 * route to the main screen.
 */
package com.lorrenia.quasato.user.login

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.appsflyer.AppsFlyerLib
import com.facebook.applinks.AppLinkData
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.BaseMvpActivity
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.config.LanguagePrefs
import com.lorrenia.framework.router.AppRouter
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.LinkMovementHelper
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.NetworkUtils3
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SmLinks
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.threading.TaskExecutor
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.framework.utils.navbar.KeyboardUtils
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.framework.utils.showToast
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserStore
import com.lorrenia.quasato.user.deeplink.DeferredLinkRepository
import com.lorrenia.quasato.user.guide.NuxGuideFriendsActivity
import com.lorrenia.quasato.user.guide.NuxInfoActivity
import com.lorrenia.quasato.user.model.CheckEmailModel
import com.lorrenia.quasato.user.model.DeepLinkModel
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.NextStepBean
import com.lorrenia.quasato.user.model.RegisterModel
import com.lorrenia.quasato.user.model.ThirdPartyModel
import com.lorrenia.quasato.user.network.HttpClient
import java.util.HashMap

/**
 * Subclasses must implement initContentView, isPhoneFirst, openEmailFlow and goToMain. The
 * presenter is always a RegisterPresenter, so every presenter() call in this class casts to that
 * type.
 */
abstract class AbstractLoginActivity : BaseMvpActivity<RegisterContract.RegisterPresenter, RegisterContract.RegisterView>(), RegisterContract.RegisterView {

    /**
     * Built on first use. submitLogin, submitRegister, the Google button and the email check show
     * it, and the observers' onFinish hooks or the early exits in onActivityResult dismiss it.
     */
    protected val mProgress: LoadingDialog by lazy { LoadingDialog(this) }
    protected val rootView: View by bindView(R.id.root_view)
    private val containerView: View by bindView(R.id.container_view)
    private val tvPolicy: TextView by bindView(R.id.tv_policy)
    private val imgRight: ImageView by bindView(R.id.img_login_right)
    private val imgMiddle: ImageView by bindView(R.id.img_login_left)
    private val imgLeft: ImageView by bindView(R.id.img_login_middle)
    private val imgTop: ImageView by bindView(R.id.img_top)
    private val layoutTop: RelativeLayout by bindView(R.id.rl_login_top)
    private val tvTop: TextView by bindView(R.id.tv_login_top)
    private val layoutOtherLogin: LinearLayout by bindView(R.id.layout_other_login)
    private val layoutMoreWays: View by bindView(R.id.layout_use_other)
    private val mTxtMoreWays: TextView by bindView(R.id.txt_more_ways)
    /**
     * Read from the launching intent once and kept for the activity's lifetime. handleDeepLink
     * prefers it over deferred or server links whenever it is non-empty.
     */
    protected val mDeepLinkUrl: String? by lazy { intent.getStringExtra("deep_link_url") }

    /**
     * Holds the login request in flight. submitRegister clears it, so while a registration runs it
     * is null, and loginObserver treats a null model as an error.
     */
    private var loginModel: LoginModel? = null
    /**
     * Holds the registration request in flight. submitLogin clears it, so at most one of
     * loginModel and registerModel is non-null after a submit.
     */
    private var registerModel: RegisterModel? = null

    /**
     * Reported through getLoginType. It is set to 1 for Facebook, 2 for Google, 3 for phone and 4
     * for email logins, and stays 0 until one of those results arrives.
     */
    private var connectType: Int = 0

    /**
     * Filled asynchronously by fetchNextStep and read by goAfterAuth. It stays null if the request
     * has not answered by then or has failed.
     */
    private var nextStep: String? = null

    /**
     * Hands the base class the same presenter type that createPresenter builds.
     */
    override fun providePresenter(): BasePresenter<*> {
        return createPresenter()
    }

    override fun getLoginType(): Int = connectType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, because every view field it touches is bound
        // from that layout.
        initContentView()
        setupViews()
    }

    override fun onSetup() {}

    override fun createPresenter(): RegisterContract.RegisterPresenter {
        return RegisterPresenterImpl()
    }

    abstract fun initContentView()

    abstract fun isPhoneFirst(): Boolean

    /**
     * Chooses the primary login method, wires each button to its auth flow and analytics event,
     * and fills in the terms text. The phone-first flag is global, so it is recomputed here on
     * every creation.
     */
    private fun setupViews() {

        val strCountryIso = NetworkUtils3.getSimCountryIso(this)
        // Reset first so that a value left over from an earlier screen cannot survive when no
        // option matches.
        LanguagePrefs.setPhoneFirst(false)

        // The flag turns on when any login option equals the SIM country ISO ignoring case. For
        // example, SIM "BR" and the option "br" match. A null SIM ISO never matches.
        for (country in (presenter() as RegisterContract.RegisterPresenter).loginOptions) {
            val country1 = country.toLowerCase()
            val simCountryIso = strCountryIso?.toLowerCase()
            if (country1 == simCountryIso) {
                LanguagePrefs.setPhoneFirst(true)
            }
        }

        // In phone-first mode the top button is phone and imgLeft is Facebook; otherwise the two
        // swap. The subclass's isPhoneFirst() only decides whether imgLeft gets a coloured
        // background.
        if (LanguagePrefs.isPhoneFirst()) {
            layoutTop.background = ResourceUtils.getDrawable2(R.drawable.background_cell_login_theme)
            val strPhone = getString(R.string.phone_symbol)
            tvTop.text = StringUtils.highlight(getString(R.string.user_login, strPhone), strPhone, Typeface.BOLD)
            imgTop.setImageResource(R.drawable.icon_login_phone_white)
            imgLeft.setImageResource(R.drawable.login_facebook)
            imgLeft.background = if (!isPhoneFirst()) ResourceUtils.getDrawable2(R.drawable.background_facebook) else null
        } else {
            layoutOtherLogin.setVisibility(View.VISIBLE)
            val strFacebook = getString(R.string.facebook_symbol)
            tvTop.text = StringUtils.highlight(getString(R.string.user_login, strFacebook), strFacebook, Typeface.BOLD)
            imgTop.setImageResource(R.drawable.icon_login_facebook_white)
            layoutTop.background = ResourceUtils.getDrawable2(R.drawable.background_facebook)
            imgLeft.setImageResource(R.drawable.login_phone)
            imgLeft.background = if (!isPhoneFirst()) ResourceUtils.getDrawable2(R.drawable.background_phone) else null
        }

        // The "more ways" link reveals the hidden login row and hides itself, so it can be tapped
        // only once per screen.
        layoutMoreWays.setOnClickListener {
            layoutMoreWays.visibility = View.GONE
            layoutOtherLogin.setVisibility(View.VISIBLE)
            EventLogger.getInstance().logClickInCurrentPage("use_other_login", null)
        }

        // This block runs after the branch above and overrides its visibility. The other methods
        // start collapsed behind an underlined link when the app is isSargam or phone-first, and
        // are shown directly otherwise.
        if (AppConfig.instance.isSargam || LanguagePrefs.isPhoneFirst()) {
            layoutOtherLogin.setVisibility(View.GONE)
            layoutMoreWays.visibility = View.VISIBLE
            mTxtMoreWays.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            mTxtMoreWays.paint.isAntiAlias = true
        } else {
            layoutOtherLogin.setVisibility(View.VISIBLE)
            layoutMoreWays.visibility = View.GONE
        }

        // swallow clicks on the container
        containerView.setOnClickListener { }

        // The presenter builds the terms text with clickable spans whose callbacks open the terms
        // or privacy pages.
        tvPolicy.text = (presenter() as RegisterContract.RegisterPresenter).buildSignUpTerms(object : RegisterPresenterImpl.TermsListener {
            override fun onTermsClick() {
                AppRouter.openTermsOfService(this@AbstractLoginActivity)
            }

            override fun onPrivacyClick() {
                AppRouter.openPrivacyPolicy(this@AbstractLoginActivity)
            }
        })
        // Without this movement method the spans in the terms text would not respond to taps. The
        // transparent highlight colour removes the tap highlight behind them.
        tvPolicy.movementMethod = LinkMovementHelper.getInstance()
        tvPolicy.highlightColor = ResourceUtils.getColor2(android.R.color.transparent)


        // The Google button is shown only where DeviceUtils reports GMS as available.
        if (DeviceUtils.isGmsAvailable()) {
            imgRight.visibility = View.VISIBLE
        } else {
            imgRight.visibility = View.GONE
        }
        // The phone-first flag is read again at click time, so the top button and imgLeft always
        // launch opposite methods and log the matching label.
        layoutTop.setOnClickListener {
            startAuthActivity(if (LanguagePrefs.isPhoneFirst()) AuthShadowActivity.ConnectType.PHONE else AuthShadowActivity.ConnectType.FACEBOOK)
            EventLogger.getInstance().sendLog(getCurrentPageName(), "click", if (LanguagePrefs.isPhoneFirst()) "phone" else "facebook", this@AbstractLoginActivity.getSourceName(), null)
        }

        // The loading dialog is shown before the Google flow starts. onActivityResult dismisses it
        // on cancel, failure or missing data; otherwise the login observer dismisses it.
        imgRight.setOnClickListener {
            mProgress.showLoading()
            startAuthActivity(AuthShadowActivity.ConnectType.GOOGLE)
            EventLogger.getInstance().sendLog(getCurrentPageName(), "click", "google", this@AbstractLoginActivity.getSourceName(), null)
        }

        // Email handling is left to the subclass, which may call openEmailLogin or
        // openEmailRegister.
        imgMiddle.setOnClickListener {
            openEmailFlow()
            EventLogger.getInstance().sendLog(getCurrentPageName(), "click", "email", this@AbstractLoginActivity.getSourceName(), null)
        }
        imgLeft.setOnClickListener {
            startAuthActivity(if (LanguagePrefs.isPhoneFirst()) AuthShadowActivity.ConnectType.FACEBOOK else AuthShadowActivity.ConnectType.PHONE)
            EventLogger.getInstance().sendLog(getCurrentPageName(), "click", if (LanguagePrefs.isPhoneFirst()) "facebook" else "phone", this@AbstractLoginActivity.getSourceName(), null)
        }
    }

    abstract fun openEmailFlow()

    /**
     * Starts the email login screen. Its RESULT_OK routes an existing user, and result code 205002
     * with data switches to email auth.
     */
    fun openEmailLogin(context: Context) {
        startActivityForResult(Intent(context, EmailLoginActivity::class.java), REQUEST_CODE_LOGIN_EMAIL)
        EventLogger.getInstance().sendLog(getCurrentPageName(), "click", "email_choose_login", getSourceName(), null)
    }

    /**
     * Registration by email goes through AuthShadowActivity. Its token is then validated with
     * checkEmail2 in the CONNECT_OAUTH branch.
     */
    fun openEmailRegister() {
        startAuthActivity(AuthShadowActivity.ConnectType.EMAIL)
        EventLogger.getInstance().sendLog(getCurrentPageName(), "click", "email_choose_register", getSourceName(), null)
    }

    /**
     * Every standard auth flow returns under REQUEST_CODE_CONNECT_OAUTH. The returned intent must
     * carry key_connect_type and key_connect_data for onActivityResult to build a login.
     */
    private fun startAuthActivity(type: Int) {
        val intent = Intent()
        intent.putExtra("key_connect_type", type)
        // False selects the ordinary flow; startAccountKitCustom passes true.
        intent.putExtra("key_accountkit_custom", false)
        intent.setClass(this, AuthShadowActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_CONNECT_OAUTH)
    }

    /**
     * Runs the phone flow in its custom mode under its own request code. Its result is then turned
     * into a registration for an earlier Facebook or Google login, not into a phone login.
     */
    private fun startAccountKitCustom() {
        mProgress.showLoading()
        val intent = Intent()
        intent.putExtra("key_connect_type", AuthShadowActivity.ConnectType.PHONE)
        intent.putExtra("key_accountkit_custom", true)
        intent.setClass(this, AuthShadowActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_CONNECT_OAUTH_ACCOUNT_KIT_CUSTOM)
    }

    private fun submitLogin() {
        // Clears the other request so that loginObserver and later branches see only this login.
        // The request is sent only when loginModel is set, but the loading dialog is shown either
        // way.
        registerModel = null
        mProgress.showLoading()
        loginModel?.let {
            (presenter() as RegisterContract.RegisterPresenter).loginWithModel(it).subscribe(loginObserver)
        }
    }

    private fun submitRegister() {
        // Clears loginModel so that registerObserver works only from registerModel. Callers must
        // build registerModel before this call, because loginModel is no longer available
        // afterwards.
        loginModel = null
        mProgress.showLoading()
        registerModel?.let {
            (presenter() as RegisterContract.RegisterPresenter).registerWithModel(it).subscribe(registerObserver)
        }
    }

    /**
     * Handles the result of submitLogin. Its analytics labels come from loginModel.loginMode, and
     * a mode outside phone, email, Google and Facebook is not logged.
     */
    private val loginObserver: ApiObserver<LoginResultModel> = object : ApiObserver<LoginResultModel>() {
        override fun onSuccess(model: LoginResultModel) {
            if (loginModel == null) {
                showMessage(getString(R.string.tip_unknown_error))
                return
            }

            when (loginModel?.loginMode) {
                "google" -> {
                    EventLogger.getInstance().sendLog(getCurrentPageName(), "login", "google", this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", "success"))
                }
                "email" -> {
                    EventLogger.getInstance().sendLog(getCurrentPageName(), "login", "email", this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", "success"))
                }
                "phone" -> {
                    EventLogger.getInstance().sendLog(getCurrentPageName(), "login", "phone", this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", "success"))
                }
                "facebook" -> {
                    EventLogger.getInstance().sendLog(getCurrentPageName(), "login", "facebook", this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", "success"))
                }
                else -> {

                }
            }

            // The server reply alone does not decide success; the presenter's isLoginSuccess check
            // must pass before the existing-user route runs.
            if ((presenter() as RegisterContract.RegisterPresenter).isLoginSuccess(model)) {
                routeAfterLogin(false)

                // Only the dialog-style subclass shows the visitor success toast. The toast is
                // posted to the main thread.
                TaskExecutor.runOnMainThread {
                    if (this@AbstractLoginActivity is LoginDialogActivity) {
                        ResourceUtils.getString2(R.string.visitor_login_success).showToast()
                    }
                }
            } else {
                showMessage(getString(R.string.tip_unknown_error))
            }
        }

        // Runs after success and failure alike, so it is the single place where a login's loading
        // dialog is dismissed.
        override fun onFinish() {
            mProgress.dismissLoading()
        }

        override fun onFailure(code: Int, message: String) {
            // on this code, fall back to registering with the login's token
            if (code == 141001) {
                // Phone logins register with just the token and mode. The registerModel is built
                // from loginModel before submitRegister clears loginModel.
                if ("phone" == loginModel?.loginMode) {
                    registerModel = RegisterModel()
                    registerModel?.token = loginModel?.token
                    registerModel?.mode = loginModel?.loginMode
                    submitRegister()
                } else if ("facebook" == loginModel?.loginMode || "google" == loginModel?.loginMode) {
                    // Facebook and Google register with an empty email and password plus the login
                    // token. The auth service code is copied only when the login had one. An email
                    // login refused with 141001 matches neither branch, so nothing further
                    // happens.
                    registerModel = RegisterModel()
                    registerModel?.emailAddress = ""
                    registerModel?.password = ""
                    if (loginModel?.authServiceCode != null) {
                        registerModel?.authServiceCode = loginModel?.authServiceCode
                        registerModel?.token = loginModel?.token
                    } else {
                        registerModel?.token = loginModel?.token
                    }
                    registerModel?.mode = loginModel?.loginMode
                    submitRegister()
                }
            } else {
                // Every other failure code shows the generic error and logs "failed: <code>", for
                // example "failed: 500", under the login mode.
                showMessage(getString(R.string.tip_unknown_error))
                if (null != loginModel) {
                    when (loginModel?.loginMode) {
                        "phone" -> {
                            EventLogger.getInstance().sendLog(getCurrentPageName(), "login", "phone", this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", String.format("failed: %s", code.toString())))
                        }
                        "email" -> {
                            EventLogger.getInstance().sendLog(getCurrentPageName(), "login", "email", this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", String.format("failed: %s", code.toString())))
                        }
                        "google" -> {
                            EventLogger.getInstance().sendLog(getCurrentPageName(), "login", "google", this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", String.format("failed: %s", code.toString())))
                        }
                        "facebook" -> {
                            EventLogger.getInstance().sendLog(getCurrentPageName(), "login", "facebook", this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", String.format("failed: %s", code.toString())))
                        }
                        else -> {

                        }
                    }
                }
            }
        }

        override fun onNetworkError() {
            showMessage(getString(R.string.network_error))
        }
    }

    /**
     * Handles the result of submitRegister. The event name from the presenter chooses the
     * analytics labels, for example "google_register" gives event "google" and AppsFlyer type
     * "google_auth".
     */
    private val registerObserver: ApiObserver<LoginResultModel> = object : ApiObserver<LoginResultModel>() {
        override fun onSuccess(model: LoginResultModel) {
            if (registerModel == null) {
                showMessage(getString(R.string.tip_unknown_error))
            } else if ((presenter() as RegisterContract.RegisterPresenter).isLoginSuccess(model)) {
                // registerModel cannot be null here because the branch above has checked it.
                val registerType = (presenter() as RegisterContract.RegisterPresenter).getRegisterEventName(registerModel!!)
                if (registerType == null) {
                    LogUtils2.logError("register error: no register type equal")
                } else {
                    var event: String? = null
                    var type: String? = null

                    // The mapping covers four names. Any other non-null name skips analytics but
                    // still runs routeAfterLogin(true) below.
                    when (registerType) {
                        ("email_register") -> {
                            event = "email"
                            type = "client_auth"
                        }
                        ("facebook_phone_register") -> {
                            event = "phone"
                            type = "facebook_phone_auth"
                        }
                        ("facebook_register") -> {
                            event = "facebook"
                            type = "facebook_auth"
                        }
                        ("google_register") -> {
                            event = "google"
                            type = "google_auth"
                        }
                        else -> {

                        }
                    }
                    if (event != null && type != null) {
                        val params = HashMap<String, Any?>()
                        params["type"] = type
                        AppsFlyerLib.getInstance().trackEvent(App.INSTANCE, "complete_registration", params)
                        EventLogger.getInstance().sendLog(getCurrentPageName(), "register", event, this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", "success", "isPhoneFirst", if (LanguagePrefs.isPhoneFirst()) "true" else "false"))
                    }
                    // Reached for any non-null event name, whether or not analytics ran, and
                    // routes the user as new.
                    routeAfterLogin(true)
                }
            } else {
                showMessage(getString(R.string.tip_unknown_error))
            }
        }

        override fun onFinish() {
            mProgress.dismissLoading()
        }

        override fun onFailure(code: Int, message: String) {
            // With no registerModel or no event name, nothing is shown beyond the generic message
            // or the error log.
            if (registerModel == null) {
                showMessage(getString(R.string.tip_unknown_error))
            } else {
                val registerType = (presenter() as RegisterContract.RegisterPresenter).getRegisterEventName(registerModel!!)
                if (registerType == null) {
                    LogUtils2.logError("register error: no register type equal")
                } else {

                    var event: String? = null

                    when (registerType) {
                        ("email_register") -> {
                            event = "email"
                        }
                        ("facebook_phone_register") -> {
                            event = "phone"
                        }
                        ("facebook_register") -> {
                            event = "facebook"
                        }
                        ("google_register") -> {
                            event = "google"
                        }
                        else -> {}
                    }
                    // A message is shown only for the four mapped event names. Code 202007 gets
                    // its own message and every other code the generic one.
                    if (event != null) {
                        EventLogger.getInstance().sendLog(getCurrentPageName(), "register", event, this@AbstractLoginActivity.getSourceName(), CollectionUtils.mapOf("result", String.format("failed: %s", code.toString())))
                        when (code) {
                            202007 -> showMessage(getString(R.string.tip_upload_repeat_token))
                            else -> showMessage(getString(R.string.tip_unknown_error))
                        }
                    }
                }
            }
        }

        override fun onNetworkError() {
            showMessage(getString(R.string.network_error))
        }
    }

    /**
     * Opens email confirmation prefilled with the login's token and, when present, its auth
     * service code. Without a token it stops with an error. The result returns under
     * REQUEST_CODE_CONFIRM_EMAIL.
     */
    private fun openEmailConfirm(model: LoginModel?) {
        val intent = Intent(this, EmailConfirmActivity::class.java)
        if (!TextUtils.isEmpty(model?.token)) {
            intent.putExtra("prefill_token", model?.token)
            if (!TextUtils.isEmpty(model?.authServiceCode)) {
                intent.putExtra("prefill_auth_code", model?.authServiceCode)
            }
            startActivityForResult(intent, REQUEST_CODE_CONFIRM_EMAIL)
        } else {
            showMessage(getString(R.string.tip_unknown_error))
            LogUtils2.logError("register with third party get null token")
        }
    }

    /**
     * Open so that subclasses can show messages differently; by default it shows a toast.
     */
    open fun showMessage(msg: String) {
        msg.showToast()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code maps to one flow. Result codes the flow does not recognise fall
        // through, and in the first three branches they leave any loading dialog as it is.
        when (requestCode) {
            REQUEST_CODE_CONFIRM_EMAIL -> {
                if (RESULT_OK == resultCode) {
                    routeAfterLogin(true)
                    return
                }

                // Result code 205003 from email confirmation starts the custom phone flow.
                if (205003 == resultCode) {
                    startAccountKitCustom()
                    return
                }
            }
            REQUEST_CODE_LOGIN_EMAIL -> {
                if (RESULT_OK == resultCode) {
                    routeAfterLogin(false)
                    return
                }

                // Result code 205002 from email login, with data, switches to email auth through
                // AuthShadowActivity.
                if (205002 == resultCode && data != null) {
                    startAuthActivity(AuthShadowActivity.ConnectType.EMAIL)
                }

            }
            REQUEST_CODE_REGISTER_EMAIL -> {
                if (RESULT_OK == resultCode) {
                    routeAfterLogin(true)
                    return
                }

                // Result code 205001 from email registration, with data, reopens email login with
                // the email address it returned.
                if (205001 == resultCode && data != null) {
                    val intent = Intent(this, EmailLoginActivity::class.java)
                    intent.putExtra("prefill_email", data.getStringExtra("prefill_email"))
                    startActivityForResult(intent, REQUEST_CODE_LOGIN_EMAIL)
                }
            }
            REQUEST_CODE_CONNECT_OAUTH -> {

                // Cancel and failure both stop here and hide the loading dialog. Only a failure
                // shows a message, from checkAuthResult.
                if (!checkAuthResult(resultCode)) {
                    mProgress.dismissLoading()
                    return
                }

                if (data == null) {
                    mProgress.dismissLoading()
                    return
                }
                // The connect type comes back in the data and picks the parcelable type read from
                // key_connect_data. If the data holds no such parcelable, the non-null assertion
                // throws. An unknown type does nothing and leaves any loading dialog up.
                val mType = data.getIntExtra("key_connect_type", -1)
                if (mType == AuthShadowActivity.ConnectType.FACEBOOK) {
                    // Facebook logins carry only the token. Google logins below also carry the
                    // auth service code.
                    val token = data.getParcelableExtra<ThirdPartyModel.FacebookModel>("key_connect_data")!!.token
                    loginModel = LoginModel("facebook", null, null, token, null)
                    connectType = 1
                    submitLogin()
                } else if (mType == AuthShadowActivity.ConnectType.GOOGLE) {
                    val vo = data.getParcelableExtra<ThirdPartyModel.GoogleModel>("key_connect_data")!!
                    loginModel = LoginModel("google", null, null, vo.token, vo.authServiceCode)
                    connectType = 2
                    submitLogin()
                } else if (mType == AuthShadowActivity.ConnectType.PHONE) {
                    val token = data.getParcelableExtra<ThirdPartyModel.AccountKitModel>("key_connect_data")!!.token
                    loginModel = LoginModel("phone", null, null, token, null)
                    connectType = 3
                    submitLogin()
                } else if (mType == AuthShadowActivity.ConnectType.EMAIL) {
                    // For email, the token is first checked with checkEmail2. emailCheckObserver
                    // then decides between registering and logging in.
                    val token = data.getParcelableExtra<ThirdPartyModel.AccountKitModel>("key_connect_data")!!.token
                    if (token.isNullOrEmpty()) {
                        mProgress.dismissLoading()
                        getString(R.string.tip_unknown_error).showToast()
                        return
                    }
                    (presenter() as RegisterContract.RegisterPresenter).checkEmail2(token).subscribe(emailCheckObserver)
                    // Ties the email check's subscription to the activity's disposables so that it
                    // is released with the screen.
                    addDispose(emailCheckObserver.disposable)
                    mProgress.showLoading()
                }
            }
            REQUEST_CODE_CONNECT_OAUTH_ACCOUNT_KIT_CUSTOM -> {
                // Result code 205004 moves the held login to email confirmation. It needs
                // loginModel to be set, otherwise it shows an error.
                if (205004 == resultCode) {
                    if (loginModel == null) {
                        showMessage(getString(R.string.tip_unknown_error))
                        return
                    }
                    openEmailConfirm(loginModel)
                    return
                }

                mProgress.dismissLoading()
                // Builds a registration for an earlier Facebook or Google login with the new phone
                // token. For any other login mode registerModel is not rebuilt, so submitRegister
                // runs only if a registerModel is still held.
                if (checkAuthResult(resultCode)) {
                    if (null != loginModel && null != data) {
                        val token = data.getParcelableExtra<ThirdPartyModel.AccountKitModel>("key_connect_data")!!.token

                        if ("facebook" == loginModel?.loginMode) {
                            registerModel = RegisterModel()
                            registerModel?.token = token
                        } else if ("google" == loginModel?.loginMode) {
                            registerModel = RegisterModel()
                            registerModel?.token = token
                            registerModel?.authServiceCode = loginModel?.authServiceCode
                        }

                        registerModel?.mode = loginModel?.loginMode
                        registerModel?.let { submitRegister() }
                    } else {
                        showMessage(getString(R.string.tip_unknown_error))
                    }
                }
            }
            // NuxInfoActivity was started under this code by routeAfterLogin. Any result from it
            // continues the new-user route.
            REQUEST_CODE_LOGIN_DEEP_LINK -> {
                handleDeepLink(true)
            }
            else -> mProgress.dismissLoading()
        }
    }

    /**
     * Returns false for CANCELED, silently, and for FAILED, with a message. Every other code,
     * including unknown ones, counts as success.
     */
    private fun checkAuthResult(resultCode: Int): Boolean {
        var isSuccess = true
        if (AuthShadowActivity.ResultCode.CANCELED == resultCode) {
            isSuccess = false
        } else if (AuthShadowActivity.ResultCode.FAILED == resultCode) {
            isSuccess = false
            showMessage(getString(R.string.user_warning_connect_third_party_fail))
        }
        return isSuccess
    }

    /**
     * Shared end point of every successful login or registration. isNewUser chooses the onboarding
     * branch.
     */
    private fun routeAfterLogin(isNewUser: Boolean) {
        // Starts the next-step request without waiting for it. goAfterAuth may run before nextStep
        // is filled.
        fetchNextStep()

        // A current user with a stage name is required. Without one the route stops with an error
        // and the activity stays open.
        UserManager.INSTANCE.currentUser?.stageName ?: let {
            showMessage(getString(R.string.tip_unknown_error))
            return
        }

        // New users see NuxInfoActivity first. Its result comes back as
        // REQUEST_CODE_LOGIN_DEEP_LINK and calls handleDeepLink(true).
        if (isNewUser) {
            startActivityForResult(Intent(this, NuxInfoActivity::class.java), REQUEST_CODE_LOGIN_DEEP_LINK)
        } else {
            handleDeepLink(false)
        }
    }

    /**
     * Checks deep links in a fixed order: the link passed in, then the deferred app link, then the
     * server's deferred link. The normal route runs when none applies.
     */
    private fun handleDeepLink(isNewUser: Boolean) {
        if (!TextUtils.isEmpty(mDeepLinkUrl)) {
            // Only http, https and sm links are opened directly. This path finishes without
            // goAfterAuth, so the NUX or main route is skipped.
            if (mDeepLinkUrl?.startsWith("http://").orFalse() || mDeepLinkUrl?.startsWith("https://").orFalse() || mDeepLinkUrl?.startsWith("sm://").orFalse()) {
                DeepLinkHandler.INSTANCE.openUrl(this, mDeepLinkUrl)
                UserStore.setDeepLink(true)
                finish()
            } else {
                // A passed-in link with any other scheme is ignored: the keyboard is hidden and
                // the normal route runs.
                KeyboardUtils.hideKeyboard(this)
                goAfterAuth(isNewUser)
            }
            return
        }
        // no deep link was passed in: try the deferred app link, then the server's deep link
        if (LanguagePrefs.isDeferredLinkEnabled()) {
            // Without GMS the deferred check is skipped entirely and the normal route runs.
            if (DeviceUtils.isGmsAvailable()) {
                AppLinkData.fetchDeferredAppLinkData(this, object : AppLinkData.CompletionHandler {
                    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                        // A deferred app link that carries an invite code only stores the code and
                        // continues normally. A link without a code is opened instead of the
                        // normal route.
                        if (appLinkData != null) {
                            val url = appLinkData.targetUri.toString()
                            val code = SmLinks.getInviteCode(url)
                            if (code != null && code.isNotEmpty()) {
                                Log.v("DeferLink", "fetchDeferredAppLinkData: code = $code")
                                LanguagePrefs.setInviteCode(code)
                                EventLogger.getInstance().logSplashDeeplink("facebook", url)
                                goAfterAuth(isNewUser)
                            } else {
                                DeepLinkHandler.INSTANCE.openUrl(this@AbstractLoginActivity, url)
                                UserStore.setDeepLink(true)
                                EventLogger.getInstance().logLoginRequest(true, url)
                                finish()
                            }
                        } else {
                            // When there is no deferred app link data, the app's own backend is
                            // asked for a deferred link, and every failure falls back to the
                            // normal route.
                            DeferredLinkRepository.fetchDeferredLink(this@AbstractLoginActivity)
                                .subscribeWith(object : ApiObserver<DeepLinkModel>() {
                                    override fun onSuccess(deepLinkModel: DeepLinkModel) {
                                        if (!TextUtils.isEmpty(deepLinkModel.deepLink)) {
                                            // The stored link is decoded before it is handed to
                                            // the router.
                                            deepLinkModel.deepLink = DeferredLinkRepository.decodeDeepLink(deepLinkModel.deepLink)
                                            // When the router does not take the link it was not
                                            // opened, so the normal route runs instead.
                                            if (DeepLinkHandler.INSTANCE.tryOpenByRouter(this@AbstractLoginActivity, deepLinkModel.deepLink, null)) {
                                                UserStore.setDeepLink(true)
                                                EventLogger.getInstance().logLoginRequest(true, deepLinkModel.deepLink)
                                                finish()
                                            } else {
                                                goAfterAuth(isNewUser)
                                            }
                                        } else {
                                            // An empty server link is logged as no deep link, and
                                            // the normal route runs.
                                            goAfterAuth(isNewUser)
                                            EventLogger.getInstance().logLoginRequest(false, null)
                                        }
                                    }

                                    // Runs after every outcome of the server request and resets
                                    // the checked flag through setDeferredLinkChecked(false).
                                    override fun onFinish() {
                                        LanguagePrefs.setDeferredLinkChecked(false)
                                    }

                                    override fun onFailure(code: Int, message: String) {
                                        goAfterAuth(isNewUser)
                                        EventLogger.getInstance().logLoginRequest(false, message)
                                    }

                                    override fun onNetworkError() {
                                        goAfterAuth(isNewUser)
                                        EventLogger.getInstance().logLoginRequest(false, "network_error")
                                    }
                                })
                        }
                    }
                })
            } else {
                goAfterAuth(isNewUser)
            }
        } else {
            goAfterAuth(isNewUser)
        }
    }

    /**
     * Leaves the login screen for the post-auth destination. The deep-link flag is cleared first,
     * because this route is taken only when no link was opened. The activity always finishes.
     */
    private fun goAfterAuth(isNewUser: Boolean) {
        UserStore.setDeepLink(false)
        EventLogger.getInstance().sendLog(getCurrentPageName(), "request", "deeplink", getSourceName(), CollectionUtils.mapOf("is_deeplink", UserStore.isDeepLink()))
        if (isNewUser) {
            // The match is case-sensitive. It applies only if fetchNextStep has already stored a
            // value containing AGE_VERIFICATION; otherwise the new user goes to the friends guide.
            if (nextStep?.contains(NextStepBean.NextStepRequest.AGE_VERIFICATION, false) == true) {
                AppRouter.jumpToAge(this@AbstractLoginActivity, true, 3)
            } else {
                startActivity(Intent(this, NuxGuideFriendsActivity::class.java))
            }
        } else {
            // The main-screen route is left to the subclass.
            goToMain()
        }
        finish()
    }

    abstract fun goToMain()

    /**
     * Handles checkEmail2 for email auth. A valid result opens registration. A zero invalidCode
     * means the email already exists and logs in with the email token instead. Any other code
     * shows the server's message or a generic error.
     */
    private val emailCheckObserver: ApiObserver<CheckEmailModel> = object : ApiObserver<CheckEmailModel>() {
        override fun onSuccess(checkModel: CheckEmailModel) {
            // A null isValid counts as false.
            if (checkModel.isValid.orFalse()) {
                val intent = Intent(this@AbstractLoginActivity, EmailRegisterActivity::class.java)
                intent.putExtra("user_email_token", checkModel.emailToken)
                intent.putExtra("user_email", checkModel.emailAddress)
                startActivityForResult(intent, REQUEST_CODE_REGISTER_EMAIL)
                mProgress.dismissLoading()
            } else if (checkModel.invalidCode == null || checkModel.invalidCode != 0) {
                // A null or non-zero invalidCode shows the server message, or the generic error
                // when there is none.
                checkModel.invalidMessage?.let {
                    it.showToast()
                } ?: getString(R.string.tip_unknown_error).showToast()
                mProgress.dismissLoading()
            } else {
                // Only invalidCode 0 reaches here. The loading dialog stays up because
                // loginObserver's onFinish dismisses it after the login.
                loginModel = LoginModel("email", null, null, checkModel.emailToken, null)
                connectType = 4
                submitLogin()
            }
        }

        // Left empty, so each branch above and below dismisses the loading dialog itself.
        override fun onFinish() {

        }

        override fun onFailure(code: Int, message: String?) {
            message?.let {
                it.showToast()
            } ?: getString(R.string.tip_unknown_error).showToast()
            mProgress.dismissLoading()
        }

        override fun onNetworkError() {
            getString(R.string.network_error).showToast()
            mProgress.dismissLoading()
        }

    }

    /**
     * Asks the server which step follows profile editing and stores the answer in nextStep for
     * goAfterAuth. The result is delivered on the main thread through the cache transformer.
     */
    private fun fetchNextStep() {
        val nextStepRequest: NextStepBean.NextStepRequest = NextStepBean.NextStepRequest.getNextStep(NextStepBean.NextStepRequest.PROFILE_EDIT)

        HttpClient.instance.api.postNextStepRequest(nextStepRequest)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(object : ApiObserver<NextStepBean>() {
                    override fun onSuccess(data: NextStepBean?) {
                        // A null body stores an empty string, which matches no step. Failures and
                        // network errors leave nextStep as it was.
                        nextStep = data?.mNext ?: ""
                    }

                    override fun onFinish() {

                    }

                    override fun onFailure(code: Int, message: String) {

                    }

                    override fun onNetworkError() {

                    }
                })
    }

    /**
     * Request codes that route each launched screen's result to its branch in onActivityResult.
     * They must stay distinct so that no two flows share a branch.
     */
    companion object {
        const val REQUEST_CODE_CONNECT_OAUTH = 102
        const val REQUEST_CODE_CONNECT_OAUTH_ACCOUNT_KIT_CUSTOM = 106
        const val REQUEST_CODE_CONFIRM_EMAIL = 201
        const val REQUEST_CODE_LOGIN_EMAIL = 103
        const val REQUEST_CODE_REGISTER_EMAIL = 104
        const val REQUEST_CODE_LOGIN_DEEP_LINK = 101
    }
}
