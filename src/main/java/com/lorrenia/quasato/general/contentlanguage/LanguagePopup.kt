/*
 * A drop-down popup that lists content languages, marks the current one and applies a new choice
 * when the user taps a different row. The constructor sizes the window, shows the loading state,
 * marks a selection in the caller's list and asks the presenter for the "diy" list. The presenter
 * answers through onLanguagesLoaded, which replaces the list and marks the selection again. A tap
 * goes selectLanguage, applyLanguage, applySelection, then applyLocale, with presenter.language
 * holding the chosen item throughout; callers open the popup with show(anchor).
 */
package com.lorrenia.quasato.general.contentlanguage

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.lorrenia.quasato.general.contentlanguage.LanguageUtils
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.config.AppConfig
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.router.AppRouter
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.NetworkUtils3
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.framework.utils.extensions.isNullOrEmpty
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.user.UserAccountHelper
import java.util.Locale

class LanguagePopup(val context: Context, private val languageList: MutableList<Language>) : PopupWindow(context), DialogInterface.OnShowListener, LanguageContract.LanguageView {

    private val presenter: LanguagePresenter by lazy { LanguagePresenter(this) }
    private var languageAdapter: MultiTypeAdapter? = null

    /**
     * These fields and the lazy presenter must stay declared above the init block: Kotlin runs
     * initializers in text order, so placed below it their null initializers would wipe what init
     * assigns.
     */
    private var noContentView: NoContentView? = null
    private var loadingView: STLoadingView? = null
    private var languageRecycler: TypeRecyclerView? = null

    private var noContentLayout: View? = null
    private var contentLayout: View? = null

    private var bottomView: View? = null

    init {
        fun View.applyWindow() {
            this@LanguagePopup.contentView = this
            this@LanguagePopup.isOutsideTouchable = true
            this@LanguagePopup.isFocusable = true
            this@LanguagePopup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this@LanguagePopup.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The window stops 150dp plus the navigation bar short of the real screen height; e.g.
            // a 2000px screen at 3x density (450px) with a 120px bar gives 1430px.
            this@LanguagePopup.height = DeviceUtils.getRealScreenHeight() - ResourceUtils.dipToPxInt(150) - DeviceUtils.getNavigationBarHeight(this@LanguagePopup.context)
        }

        LayoutInflater.from(context).inflate(R.layout.trend_content_language, null).apply { applyWindow() }.run {
            noContentView = findViewById<View>(R.id.no_content_view) as NoContentView
            loadingView = findViewById<View>(R.id.loading_view) as STLoadingView
            languageRecycler = findViewById<View>(R.id.rcy_content_language_list) as TypeRecyclerView
            contentLayout = findViewById(R.id.rcy_lyt)

            bottomView = findViewById(R.id.v_bottom)
            noContentLayout = findViewById(R.id.lyt_no_content)

            bottomView?.setOnClickListener { dismiss() }
            noContentView?.showNoNetwork()
            noContentView?.setListener(object : QuasaToButton.ClickListener {
                override fun onClick(view: View) {
                    // Retry shows only a toast when offline; otherwise it swaps the empty view for
                    // the spinner and repeats the "diy" fetch, answered again through
                    // onLanguagesLoaded.
                    if (!NetworkUtils3.isNetworkAvailable(this@LanguagePopup.context)) {
                        ToastUtilsKt.showToast(R.string.no_network_toast)
                    } else {
                        noContentView?.visibility = View.GONE
                        loadingView?.visibility = View.VISIBLE
                        presenter.fetchLanguages("diy")
                    }

                }

            })
            // setupRecycler runs before the fetch so the adapter already exists when
            // onLanguagesLoaded calls notifyDataSetChanged.
            setupRecycler()
            presenter.fetchLanguages("diy")
        }

    }

    /**
     * With nothing selected this only shows a tip, and a code equal to the stored one just closes;
     * otherwise it logs, persists, applies and closes.
     */
    private fun applyLanguage() {
        if (presenter.language == null || presenter.language?.selected != true) {
            ToastUtilsKt.showToast(R.string.content_apply_tip)
            return
        } else if (presenter.language?.code == AppConfig.LanguagePrefs.getLanguageCode()) {
            dismiss()
            return
        }
        EventLogger.getInstance().logClick("changelanguage", "apply", null, mapOf("language" to (presenter.language?.code as Any)))
        applySelection()
        dismiss()
    }

    private fun setupRecycler() {
        initSelection()
        languageRecycler?.layoutManager = LinearLayoutManager(context)
        languageAdapter = MultiTypeAdapter(languageList)
        languageAdapter?.register(Language::class.java, TrendLanguageBinder(object : TrendLanguageBinder.TrendLanguageClickListener {
            override fun onItemClick(trendLanguage: LanguageHolder) {
                selectLanguage(trendLanguage.adapterPosition)
                languageAdapter?.notifyDataSetChanged()
            }

        }))
        languageRecycler?.adapter = languageAdapter
        languageRecycler?.disableRefresh()
        languageRecycler?.disableLoadMore()
        noContentLayout?.visibility = View.VISIBLE
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * Marks items whose code matches the stored code, falling back to "en"; e.g. stored "fr" with
     * items [en, de] selects en. If neither pass matches, every item ends unselected and
     * presenter.language stays null.
     */
    private fun initSelection() {
        presenter.language = null
        if (!languageList.isNullOrEmpty()) {
            val langCode = AppConfig.LanguagePrefs.getLanguageCode()
            languageList.forEach {
                it.selected = it.code == langCode
                if (it.selected) {
                    presenter.language = it
                }
            }
        }
        if (presenter.language == null) {
            languageList.forEach {
                it.selected = it.code == "en"
                if (it.selected) presenter.language = it
            }
        }
    }

    private fun selectLanguage(itemIndex: Int) {
        if (!languageList.isNullOrEmpty() && itemIndex in 0 until languageList.size) {
            if (languageList[itemIndex].selected) {
                dismiss()
            } else {
                // The tapped row was unselected, so this turns it true and every other row false;
                // e.g. [T, F, F] with itemIndex 2 becomes [F, F, T].
                languageList.indices.forEach { langIndex ->
                    languageList[langIndex].selected = !languageList[langIndex].selected && langIndex == itemIndex
                }
                presenter.language = languageList[itemIndex]
                applyLanguage()
            }
        }
    }

    private fun applySelection() {
        presenter.language?.name?.let {
            // Keeps the name up to the first "(", or the whole name if it has none; e.g. "Name
            // (X)" becomes "Name " with its trailing space.
            AppConfig.LanguagePrefs.setLanguageName(it.substringBefore("("))
        }
        presenter.language?.code?.let { AppConfig.LanguagePrefs.setLanguageCode(it) }
        presenter.saveLanguage(presenter.language?.code)
        applyLocale(presenter.language?.code)
    }

    override fun onLanguagesLoaded(languages: List<Language>?) {
        loadingView?.visibility = View.GONE
        // A null or empty response leaves languageList as it was; only a non-empty one replaces it
        // and redoes the selection.
        if (!languages.isNullOrEmpty()) {
            languageList.clear()
            languageList.addAll(languages!!)
            initSelection()
        }
        languageAdapter?.notifyDataSetChanged()
        noContentLayout?.visibility = if (languageList.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (languageList.isNullOrEmpty()) {
            noContentView?.visibility = View.VISIBLE
        }
    }


    override fun onShow(dialog: DialogInterface?) {
        EventLogger.getInstance().logShow("changelanguage", null, null, null)
    }

    fun show(anchor: View) {
        animationStyle = R.style.Animation_Pop_ContentLang
        showAsDropDown(anchor, 0, 0)
        // show() fires onShow itself with a null dialog so the show event is logged.
        onShow(null)
    }

    /**
     * When language reset is enabled, the part after "-" is dropped and the country comes from
     * LanguageUtils; e.g. "pt-BR" gives "pt", and null gives "". Otherwise only a
     * SettingsChangedEvent is posted.
     */
    private fun applyLocale(langCode: String?) {
        if (UserAccountHelper.isLanguageResetEnabled()) {
            val lang = langCode?.substringBefore("-") ?: ""
            val country = LanguageUtils.getCountryCode(lang)
            AppRouter.setLanguageResetApp(context, Locale(lang, country))
        } else {
            EventBus.getInstance().post(SettingsChangedEvent())
        }
    }
}
