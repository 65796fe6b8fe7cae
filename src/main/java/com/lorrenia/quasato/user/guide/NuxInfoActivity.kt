package com.lorrenia.quasato.user.guide

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.framework.base.mvp.BaseMvpActivity
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.converter.BaseResponse2
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.model.NuxRegisterUserModel
import com.lorrenia.quasato.user.model.SuggestStageNameModel

/**
 * The new user's profile step, opened by the login page after a registration: the stage name
 * (filled from what the server knows of the new account) and the gender. A name that is taken
 * shows the server's suggestions, which fill the field when tapped. Result OK once the profile
 * is saved; the login page then goes on to the friends step.
 */
class NuxInfoActivity : BaseMvpActivity<ProfileEditContract.ProfileEditPresenter, ProfileEditContract.ProfileEditView>(),
        ProfileEditContract.ProfileEditView {

    private val progress: LoadingDialog by lazy { LoadingDialog(this) }
    private lateinit var nameView: EditText
    private lateinit var genderGroup: RadioGroup
    private lateinit var suggestTip: TextView
    private lateinit var suggestList: LinearLayout

    override fun providePresenter(): BasePresenter<*> = ProfileEditPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_nux_info)
        nameView = findViewById<EditText>(R.id.et_stage_name)!!
        genderGroup = findViewById<RadioGroup>(R.id.rg_gender)!!
        suggestTip = findViewById<TextView>(R.id.tv_name_suggest)!!
        suggestList = findViewById<LinearLayout>(R.id.lyt_name_suggest)!!
        nameView.setText(UserManager.INSTANCE.currentStageName ?: "")
        findViewById<Button>(R.id.btn_next)!!.setOnClickListener { submit() }
        presenter().fetchRegisterUserInfo().subscribe(object : ApiObserver<NuxRegisterUserModel>() {
            override fun onSuccess(model: NuxRegisterUserModel) {
                if (!model.stageName.isNullOrEmpty() && nameView.text.isEmpty()) {
                    nameView.setText(model.stageName)
                }
                when (model.gender) {
                    GENDER_MALE -> genderGroup.check(R.id.rb_male)
                    GENDER_FEMALE -> genderGroup.check(R.id.rb_female)
                }
            }

            override fun onFinish() {}
            override fun onFailure(code: Int, msg: String?) {}
            override fun onNetworkError() {}
        })
    }

    private fun submit() {
        val name = nameView.text.toString().trim()
        if (name.isEmpty()) {
            nameView.error = getString(R.string.user_stage_name_empty)
            return
        }
        progress.showLoading()
        // A name the current user already has needs no check.
        if (name == UserManager.INSTANCE.currentStageName) {
            save(name)
            return
        }
        presenter().suggestStageName(name).subscribe(object : ApiObserver<SuggestStageNameModel>() {
            override fun onSuccess(model: SuggestStageNameModel) {
                if (model.isAvailable) {
                    save(name)
                } else {
                    progress.dismissLoading()
                    showSuggestions(model.suggestions ?: emptyList())
                }
            }

            override fun onFinish() {}

            override fun onFailure(code: Int, msg: String?) {
                progress.dismissLoading()
                ToastUtilsKt.showToast(msg ?: getString(R.string.tip_unknown_error))
            }

            override fun onNetworkError() {
                progress.dismissLoading()
                ToastUtilsKt.showToast(getString(R.string.network_error))
            }
        })
    }

    private fun showSuggestions(names: List<String>) {
        suggestTip.text = getString(R.string.user_stage_name_taken)
        suggestTip.visibility = View.VISIBLE
        suggestList.removeAllViews()
        for (suggested in names) {
            val item = TextView(this)
            item.text = suggested
            item.setPadding(0, 12, 0, 12)
            item.setOnClickListener {
                nameView.setText(suggested)
                suggestTip.visibility = View.GONE
                suggestList.removeAllViews()
            }
            suggestList.addView(item)
        }
    }

    private fun save(name: String) {
        val model = EditProfileModel()
        model.stageName = name
        model.gender = when (genderGroup.checkedRadioButtonId) {
            R.id.rb_male -> GENDER_MALE
            R.id.rb_female -> GENDER_FEMALE
            else -> null
        }
        presenter().editProfile2(model).subscribe(object : ApiObserver<BaseResponse2>() {
            override fun onSuccess(response: BaseResponse2) {
                UserManager.INSTANCE.currentUser?.let {
                    it.stageName = name
                    model.gender?.let { gender -> it.gender = gender }
                    UserManager.INSTANCE.saveUserModel(it)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFinish() {
                progress.dismissLoading()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtilsKt.showToast(msg ?: getString(R.string.tip_unknown_error))
            }

            override fun onNetworkError() {
                ToastUtilsKt.showToast(getString(R.string.network_error))
            }
        })
    }

    companion object {
        const val GENDER_MALE = 1
        const val GENDER_FEMALE = 2
    }
}
