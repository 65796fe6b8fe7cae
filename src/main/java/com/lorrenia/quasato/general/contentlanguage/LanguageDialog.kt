/*
 * Shows a bottom sheet where the user picks one content language and applies it. The list is shown
 * through a MultiTypeAdapter; taps update each Language's selected flag and tell the presenter,
 * which holds the current choice. The apply button checks the choice and the network and logs a
 * click. Depending on eventType, it then either posts a LanguageChangedEvent or stores the code
 * and posts a SettingsChangedEvent. Languages that arrive later through onLanguagesLoaded replace
 * the list and reselect the default.
 */
package com.lorrenia.quasato.general.contentlanguage

import android.content.Context
import android.content.DialogInterface
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.config.AppConfig
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.NetworkUtils3
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.contentlanguage.LanguageContract.LanguageView
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.user.UserAccount

/**
 * 创建 ui 的类
 */
class LanguageDialog : BottomSheetDialog, DialogInterface.OnShowListener, LanguageView {
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than reassigned.
     */
    private var languageList: MutableList<Language>
    private var adapter: MultiTypeAdapter? = null
    private lateinit var recyclerView: TypeRecyclerView
    private lateinit var applyView: TextView
    private lateinit var noContentView: NoContentView
    private lateinit var loadingView: STLoadingView

    private val presenter: LanguagePresenter by lazy { LanguagePresenter(this) }

    //事件从哪里触发的
    private var eventType: Int = TYPE_SETTINGS
    private var languageCode: String? = null


    /**
     * Builds the views and calls setupViews, which selects a default and may show the dialog while
     * eventType still holds TYPE_SETTINGS.
     */
    constructor(context: Context, mLanguageList: MutableList<Language>) : super(context) {
        languageList = mLanguageList
        val view = LayoutInflater.from(context).inflate(R.layout.content_language_bottom, null)
        setContentView(view)
        setOnShowListener(this)
        applyView = view.findViewById<View>(R.id.tv_lan_apply) as TextView
        noContentView = view.findViewById<View>(R.id.no_content_view) as NoContentView
        loadingView = view.findViewById<View>(R.id.loading_view) as STLoadingView
        recyclerView = view.findViewById<View>(R.id.rcy_content_language_list) as TypeRecyclerView
        applyView.setOnClickListener {
            applyLanguage()
        }
        noContentView.showNoNetwork()
        // Retry from the no-content view. Without network only a toast appears; otherwise the
        // loading view replaces it and languages are requested again with this dialog as the
        // target.
        noContentView.setListener {
            if (!NetworkUtils3.isNetworkAvailable(context)) {
                ToastUtilsKt.showToast(R.string.no_network_toast)
            } else {
                noContentView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                LanguageUtilsKt.loadLanguages(this, "")
            }
        }
        setupViews()
    }

    /**
     * Runs after the primary constructor has already selected a default for TYPE_SETTINGS, so the
     * selection is redone with the given eventType and languageCode and the list is redrawn.
     */
    constructor(context: Context, mLanguageList: MutableList<Language>, eventType: Int, languageCode: String?) : this(context, mLanguageList) {
        this.eventType = eventType
        this.languageCode = languageCode
        fillDefaultSelection()
        adapter?.notifyDataSetChanged()
    }


    private fun applyLanguage() {
        val currentLanguage = presenter.selectedLanguage
        var code: String?
        if (currentLanguage == null || !currentLanguage.selected) {
            ToastUtilsKt.showToast(R.string.content_apply_tip)
            return
        }
        if (!NetworkUtils3.isNetworkAvailable(context)) {
            ToastUtilsKt.showToast(R.string.no_network_toast)
            return
        }

        // From settings, applying the language that is already stored only closes the dialog, with
        // no click logged and no event posted.
        if (eventType == TYPE_SETTINGS) {
            val currentLanguage = presenter.selectedLanguage
            if (currentLanguage?.code == AppConfig.LanguagePrefs.getContentLanguageCode()) {
                dismiss()
                return
            }
        }

        code = presenter.selectedLanguage?.code

        val params = mapOf<String, Any>(
            "language" to (code as Any)
        )
        EventLogger.getInstance().logClick("changelanguage", "apply", null, params)
        notifyLanguageChanged()
        dismiss()
    }

    private fun setupViews() {
        fillDefaultSelection()
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = MultiTypeAdapter(languageList)
        adapter?.register(Language::class.java, LanguageBinder(object : LanguageBinder.LanguageClickListener {
            override fun onItemClick(languageHolder: LanguageHolder) {
                selectLanguageAt(languageHolder.adapterPosition)
                adapter?.notifyDataSetChanged()
            }
        }))
        recyclerView.adapter = adapter
        recyclerView.disableRefresh()
        recyclerView.disableLoadMore()
        // Loading stays visible until showLanguages hides it, even when a list was passed in.
        loadingView.visibility = View.VISIBLE
        if (ActivityUtils.isActivityAlive(context)) {
            show()
        }
    }

    /**
     * Marks languages whose code shares its first two characters with the target code, falling
     * back to codes starting with "en". The target is the stored content code for TYPE_SETTINGS,
     * languageCode for TYPE_LANGUAGE_CODE, and empty otherwise. Example: target "zh-CN" with codes
     * "zh-TW" and "en-US" selects "zh-TW", while a one-character target is ignored and "en-US" is
     * chosen. Each match is passed to the presenter in list order.
     */
    private fun fillDefaultSelection() {
        if (CollectionUtils.isEmpty(languageList)) return
        // Clears the flag on the previous choice before the new flags are set.
        presenter.selectedLanguage?.selected = false
        var matched = false
        var lan: String? = if (eventType == TYPE_SETTINGS) {
            AppConfig.LanguagePrefs.getContentLanguageCode()
        } else if (eventType == TYPE_LANGUAGE_CODE) {
            languageCode
        } else {
            ""
        }
        if (!lan.isNullOrEmpty()) {
            if (lan!!.length > 1) {
                languageList.forEach { language ->
                    language.selected = language.code?.substring(0, 2) == lan.substring(0, 2)
                    if (language.selected) {
                        matched = true
                        presenter.selectLanguage(language)
                    }
                }
            }
        }

        if (!matched) {
            languageList.forEach { language ->
                language.selected = language.code?.substring(0, 2) == "en"
                if (language.selected) {
                    presenter.selectLanguage(language)
                }
            }
        }
    }

    /**
     * Ignores empty lists, out-of-range indexes and taps on the item already selected.
     */
    private fun selectLanguageAt(mItemIndex: Int) {
        if (CollectionUtils.isEmpty(languageList)) {
            return
        }
        if (mItemIndex < 0) return
        if (mItemIndex >= languageList.size) return
        if (languageList[mItemIndex].selected) return
        languageList.indices.forEach { idx ->
            languageList[idx].selected = !languageList[idx].selected && idx == mItemIndex
        }
        presenter.selectLanguage(languageList[mItemIndex])
    }

    /**
     * Does nothing for eventType values other than the two constants. For TYPE_LANGUAGE_CODE it
     * only broadcasts the name and code, using empty strings when they are absent. For
     * TYPE_SETTINGS it writes the code to the app prefs, the account and the presenter before
     * posting SettingsChangedEvent.
     */
    private fun notifyLanguageChanged() {
        if (eventType == TYPE_LANGUAGE_CODE) {
            var language: String = presenter.selectedLanguage?.name ?: ""
            var code: String = presenter.selectedLanguage?.code ?: ""
            EventBus.getInstance().post(LanguageChangedEvent(language, code))
        } else if (eventType == TYPE_SETTINGS) {
            presenter.selectedLanguage?.let { UserAccount.setContentLanguageName(it.name) }
            presenter.selectedLanguage?.code?.let {
                AppConfig.LanguagePrefs.setContentLanguageCode(it)
                UserAccount.setContentLanguageCode(it)
            }
            presenter.saveLanguage(presenter.selectedLanguage?.code)
            EventBus.getInstance().post(SettingsChangedEvent())
        }
    }

    override fun onLanguagesLoaded(languages: List<Language>?) = showLanguages(languages?.toMutableList())

    /**
     * An empty or null result keeps the current list; the no-content view appears only when the
     * current list is still empty after that.
     */
    fun showLanguages(languageList: MutableList<Language>?) {
        loadingView.visibility = View.GONE
        if (!CollectionUtils.isEmpty(languageList)) {
            this.languageList.clear()
            this.languageList.addAll(languageList!!)
            fillDefaultSelection()
        }
        adapter?.notifyDataSetChanged()
        if (CollectionUtils.isEmpty(this.languageList)) {
            noContentView.visibility = View.VISIBLE
        }
        // Shows the dialog when it is not already visible and the activity is alive; a failed show
        // is logged rather than thrown.
        if (!isShowing && ActivityUtils.isActivityAlive(context)) {
            try {
                show()
            } catch (e: Exception) {
                LogUtils2.log(e.message ?: "window show exception")
            }
        }
    }

    override fun onShow(dialog: DialogInterface?) {
        EventLogger.getInstance().logShow("changelanguage", null, null, null)
    }

    companion object {
        private var TYPE_SETTINGS = 1
        private var TYPE_LANGUAGE_CODE = 2

        /**
         * Exposes TYPE_LANGUAGE_CODE so callers can pass it as eventType to the four-argument
         * constructor.
         */
        val LB_TYPE: Int
            get() {
                return TYPE_LANGUAGE_CODE
            }
    }
}
