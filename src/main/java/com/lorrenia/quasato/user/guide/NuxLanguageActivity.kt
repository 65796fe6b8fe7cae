package com.lorrenia.quasato.user.guide

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.lorrenia.framework.base.mvp.BaseMvpActivity
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.config.AppConfig
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserAccount
import com.lorrenia.quasato.user.recommend.NuxLanguageAdapter
import java.util.Locale

/**
 * The new user's language step: the languages of songs the server offers, one card each. A tap
 * saves the choice with the server; once saved the choice is kept on the device (where the splash
 * looks for it) and the step goes on to the main screen.
 */
class NuxLanguageActivity : BaseMvpActivity<LanguageContract.LanguagePresenter, LanguageContract.LanguageView>(),
        LanguageContract.LanguageView, NuxLanguageAdapter.LanguageClickListener {

    private val languageAdapter = NuxLanguageAdapter(this)
    private val models = ArrayList<NuxLanguageAdapter.Model>()
    private var selectedCode: String? = null

    override fun providePresenter(): BasePresenter<*> = LanguagePresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_nux_language)
        val list = findViewById<RecyclerView>(R.id.rv_language)!!
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = object : RecyclerView.Adapter<NuxLanguageAdapter.LanguageViewHolder>() {
            override fun getItemCount(): Int = models.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = languageAdapter.inflateHolder(parent)

            override fun onBindViewHolder(holder: NuxLanguageAdapter.LanguageViewHolder, position: Int) {
                languageAdapter.bindLanguage(holder, models[position])
            }
        }
    }

    override fun showLanguages(view: List<*>) {
        models.clear()
        view.filterIsInstanceTo(models)
        findViewById<RecyclerView>(R.id.rv_language)!!.adapter?.notifyDataSetChanged()
    }

    override fun onLanguageSelected(code: String?) {
        if (code.isNullOrEmpty()) {
            return
        }
        selectedCode = code
        presenter().selectLanguage(code)
    }

    override fun showSaveResult(isSuccessful: Boolean, selectLocale: Locale) {
        if (!isSuccessful) {
            ToastUtilsKt.showToast(getString(R.string.tip_unknown_error))
            return
        }
        selectedCode?.let {
            AppConfig.LanguagePrefs.setContentLanguageCode(it)
            AppConfig.LanguagePrefs.setAppliedLanguage(it)
            UserAccount.setContentLanguageCode(it)
        }
        models.firstOrNull { it.code == selectedCode }?.name?.let { UserAccount.setContentLanguageName(it) }
        startActivity(Intent().setClassName(this, NuxGuideContactsActivity.MAIN))
        finish()
    }
}
