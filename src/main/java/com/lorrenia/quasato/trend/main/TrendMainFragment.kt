package com.lorrenia.quasato.trend.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.FloatingActionButtonBehavior
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorrenia.common.utils.LanguageIcons
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.BaseFragment3
import com.lorrenia.framework.base.VisibilityAware
import com.lorrenia.framework.base.mvp.BaseMvpFragment
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.config.LanguagePrefs
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityUtils
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SmLinks
import com.lorrenia.framework.utils.extensions.isNullOrEmpty
import com.lorrenia.framework.utils.extensions.listsEqual
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.framework.utils.extensions.findView
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.R
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.event.RefreshFeedEvent
import com.lorrenia.quasato.event.ShowRecommendEvent
import com.lorrenia.quasato.event.SingClickEvent
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.general.contentlanguage.Language
import com.lorrenia.quasato.general.contentlanguage.SettingsChangedEvent
import com.lorrenia.quasato.general.language.TabPopup
import com.lorrenia.quasato.general.language.TabPopupVisibilityEvent
import com.lorrenia.quasato.lofter.post.activity.PostEntranceActivity
import com.lorrenia.quasato.message.MessageStatsBean
import com.lorrenia.quasato.common.ToastHelper
import com.lorrenia.quasato.recommendnotification.RecommendNotificationService
import com.lorrenia.quasato.trend.TrendLogger
import com.lorrenia.quasato.trend.feed2.TrendFeedFragment
import com.lorrenia.quasato.trend.feed2.TrendTabAdapter
import com.lorrenia.quasato.trend.tabchannel.DiyTabCategoryActivity
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.trend.tabchannel.TrendTabsBean
import com.lorrenia.quasato.user.UserAccountHelper
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.login.LoginChecker
import com.lorrenia.quasato.user.model.LoginEvent

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class TrendMainFragment : BaseMvpFragment(), TrendMainContract.View {

    private val fabBehavior by lazy {
        FloatingActionButtonBehavior.from(postFab)
    }

    override fun createPresenter(): TrendMainContract.Presenter = TrendMainPresenter()

    private val searchImb by findView<View>(R.id.imb_search)
    private val txtSearch by findView<TextView>(R.id.txt_search)
    private val ivContentClassify by findView<ImageView>(R.id.iv_content_classify_fragment_trend_main)
    private val viewPager by findView<ViewPager>(R.id.sing_view_pager)
    private val contentLanguage by findView<ImageView>(R.id.iv_content_language)
    private val singImb by findView<ImageView>(R.id.imb_sing)
    private val postFab by findView<FloatingActionButton>(R.id.post_fab)
    private val loginView by findView<TextView>(R.id.tv_login)
    private val contentLanguageTitle by findView<TextView>(R.id.content_language_title)

    private var slidingTabLayout: SlidingTabLayout? = null
    private var pageStartTime = 0L
    private var currentTabIndex = 0
    private var tabPopup: TabPopup? = null
    private var tabAdapter: TrendTabAdapter? = null
    private var offscreenPageLimit: Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageStartTime = System.currentTimeMillis()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trend_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be assigned before subscribeEvents, because the subscribers read it.
        slidingTabLayout = view.findViewById(R.id.sing_tab_layout)
        setupListeners()
        subscribeEvents()
        openPublishRecordTab()
        // initProductMode runs before start, and only in product mode.
        if (AppConfig.isProduct()) {
            (presenter as TrendMainContract.Presenter).initProductMode()
        }
        (presenter as TrendMainContract.Presenter).start()
    }

    private fun setupListeners() {
        // The post button is shown only outside product mode.
        if (!AppConfig.isProduct()) {
            postFab.show()
        } else {
            postFab.hide()
        }
        postFab.setOnClickListener {
            PostEntranceActivity.launch(activity)
        }

        updateLoginState()
        loginView.setOnClickListener {
            logLoginEvent()
            // A successful login hides the login text and shows the sing button.
            LoginChecker(activity).checkLogin().subscribe { loggedIn ->
                if (loggedIn) {
                    loginView.visibility = View.GONE
                    singImb.visibility = View.VISIBLE
                }
            }
        }

        refreshContentLanguage()
        ivContentClassify.setOnClickListener {
            openDiyTabCategory()
        }
        searchImb.setOnClickListener {
            val ac = activity ?: return@setOnClickListener
            EventLogger.getInstance().logClick(getCurrentTabSource(), "search_button", pageSource, null)
            SearchActivity.launch(ac, 1, null, getCurrentTabSource())
        }
        singImb.setOnClickListener {
            LoginChecker(activity).checkLogin(false).subscribe { loggedIn ->
                if (loggedIn) {
                    onSingButtonClicked()
                }
            }
        }
        // Taps within 500 ms of the last one that was handled are dropped.
        RxView.clicks(contentLanguage).throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.let { showTabPopup() }
            }
        val mOnPageChangeListener = object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // The old page is hidden through currentTabIndex before it is overwritten below;
            // reversing these steps would send onHidden to the newly selected page instead.
            override fun onPageSelected(position: Int) {
                val curResumeState = tabAdapter?.getCachedFragment(currentTabIndex)
                if (curResumeState is VisibilityAware) {
                    (curResumeState as VisibilityAware).onHidden()
                }
                val resumeState = tabAdapter?.getCachedFragment(position)
                if (resumeState is VisibilityAware) {
                    (resumeState as VisibilityAware).onShown()
                }

                pageStartTime = System.currentTimeMillis()
                currentTabIndex = position
                // This flag is read by the UnreadCountBean subscriber, and the count posted next
                // makes that subscriber recompute the badge on tab 0. A missing latest value
                // counts as 0.
                MessageStatsBean.setFirstTabSelected(position == 0)
                val latest = MessageStatsBean.getUnreadCounter().getLatest()
                EventBus.getInstance().post(MessageStatsBean.UnreadCountBean(latest?.count ?: 0))
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        viewPager.addOnPageChangeListener(mOnPageChangeListener)
        (presenter as TrendMainContract.Presenter).onViewReady()
    }

    private fun onSingButtonClicked() {
        val ac = activity ?: return
        EventLogger.getInstance().logClick(getCurrentTabSource(), "sing_button", pageSource, null)
        // In product mode a deep link opens. Otherwise a SingClickEvent is posted on the bus.
        if (AppConfig.isProduct()) {
            DeepLinkHandler.INSTANCE.openUrl(ac, SmLinks.getSingEntryUrl())
        } else {
            EventBus.getInstance().post(SingClickEvent(2))
        }

    }

    private fun logLoginEvent() {
        val params = HashMap<String, Any>()
        params["user_id"] = UserManager.INSTANCE.currentUserId
        params["user_login_type"] = ToastHelper.getLoginType()
        EventLogger.getInstance().logClick(getCurrentTabSource(), "log in", pageSource, params)
    }

    private fun updateLoginState() {
        loginView.visibility = View.GONE
        singImb.visibility = View.VISIBLE
    }

    private fun refreshContentLanguage() {
        // The icon follows the stored content language. The view is made INVISIBLE rather than
        // GONE, so it keeps its space.
        if (UserAccountHelper.isContentLanguageEnabled())
        {
            contentLanguage.setBackgroundResource(LanguageIcons.getIconRes(LanguagePrefs.getContentLanguage()))
            contentLanguage.visibility = View.VISIBLE
        }
        else
        {
            contentLanguage.visibility = View.INVISIBLE
        }
    }

    /**
     * An intent whose action is PUBLISH_RECORD selects the first page.
     */
    private fun openPublishRecordTab() {
        activity?.let { ac ->
            ac.intent?.let { intent ->
                if (PUBLISH_RECORD == intent.action) {
                    viewPager.currentItem = 0

                }
            }
        }
    }

    /**
     * Exceptions from setCurrentItem are logged and not rethrown.
     */
    override fun selectTab(index: Int, smoothScroll: Boolean) {
        try {
            viewPager.setCurrentItem(index, smoothScroll)
        } catch (exception: Exception) {
            LogUtils2.e(exception.toString())
        }

    }

    override fun selectTabById(tabId: Int, smoothScroll: Boolean) {
        // Does nothing while no adapter exists.
        selectTab(tabAdapter?.indexOfTabId(tabId) ?: return, smoothScroll)
    }

    /**
     * The current page is notified unconditionally on resume, after its index is clamped.
     */
    override fun onResume() {
        super.onResume()
        clampTabIndex()
        val resumeState = tabAdapter?.getCachedFragment(currentTabIndex)
        if (resumeState is VisibilityAware) {
            (resumeState as VisibilityAware).onShown()
        }
    }

    override fun onPause() {
        // Pause sends onHidden only while the fragment is visible, because onHiddenChanged(true)
        // has already sent it for a hidden fragment, and a second call would repeat it.
        clampTabIndex()
        if (!isHidden) {
            val curResumeState = tabAdapter?.getCachedFragment(currentTabIndex)
            if (curResumeState is VisibilityAware) {
                (curResumeState as VisibilityAware).onHidden()
            }
        }
        super.onPause()
    }

    /**
     * Hiding also drops the popup reference, so a later tap creates a new one.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        clampTabIndex()
        if (!hidden) {
            val resumeState = tabAdapter?.getCachedFragment(currentTabIndex)
            if (resumeState is VisibilityAware) {
                (resumeState as VisibilityAware).onShown()
            }
        } else {
            tabPopup = null
            val curResumeState = tabAdapter?.getCachedFragment(currentTabIndex)
            if (curResumeState is VisibilityAware) {
                (curResumeState as VisibilityAware).onHidden()
            }
        }
    }

    /**
     * Keeps currentTabIndex within 0..count-1 once an adapter exists, e.g. count 3 and index 5
     * gives 2. With an empty adapter the first branch gives -1.
     */
    private fun clampTabIndex() {
        tabAdapter?.let { adapter ->
            if (currentTabIndex >= adapter.count) {
                currentTabIndex = adapter.count - 1
            } else if (currentTabIndex < 0) {
                currentTabIndex = 0
            }
        }
    }

    override fun getPageName(): String? {
        // Gives an empty string while the fragment is not added. Otherwise it gives the current
        // cached page's name, or null if there is none.
        return if (!isAdded) {
            ""
        } else (tabAdapter?.getCachedFragment(currentTabIndex) as BaseFragment3?)?.getPageName()
    }

    override fun onDestroyView() {
        pageStartTime = System.currentTimeMillis()
        TrendLogger.logPageClose(pageStartTime, getCurrentTabSource(), StateManager.getInstance().getTopPageSource())
        pageStartTime = System.currentTimeMillis()
        super.onDestroyView()
    }

    /**
     * The value is "top" when the current page is not cached or is not a TrendFeedFragment.
     */
    private fun getCurrentTabSource(): String {
        clampTabIndex()
        return (tabAdapter?.getCachedFragment(currentTabIndex) as? TrendFeedFragment)?.getPageName()
            ?: "top"
    }

    private fun subscribeEvents() {
        addDisposable(EventBus.getInstance().observe(MessageStatsBean.UnreadCountBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Events can arrive after the fragment is detached, so they are dropped then.
                if (!isAdded) {
                    return@subscribe
                }

                // Tab 0 gets a badge only when there are unread items and another tab is selected.
                // Otherwise the badge is cleared.
                if (it.count > 0 && !MessageStatsBean.isFirstTabSelected()) {
                    slidingTabLayout?.showMsg(0, 0, ResourceUtils.getColor2(R.color.common_base_color))
                } else {
                    slidingTabLayout?.hideMsg(0)
                }
            })

        addDisposable(EventBus.getInstance().observe(ShowRecommendEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    refreshContentLanguage()
                    RecommendNotificationService.start(activity)
                })


        addDisposable(EventBus.getInstance().observe(SettingsChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    refreshContentLanguage()
                })


        addDisposable(EventBus.getInstance().observe(TrendTabsBean.TabsChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The index is pulled back to the new list size before the adapter gets the
                    // list, e.g. 4 tabs and index 6 gives 3.
                    it.tabs?.let { tabs ->
                        if (currentTabIndex >= tabs.size) {
                            currentTabIndex = tabs.size - 1
                        }
                        tabAdapter?.setTabCategories(tabs)
                        slidingTabLayout?.notifyDataSetChanged()
                        onTabLayoutUpdated()
                        (presenter as TrendMainContract.Presenter).updateTabs(tabs)
                    }

                    // A null index or -2 leaves currentTabIndex unchanged, and the tab strip is
                    // then moved to currentTabIndex either way.
                    it.selectedTab?.let { tab ->
                        val index = tabAdapter?.indexOfTab(tab)
                        if (index != null && index != -2) {
                            currentTabIndex = index
                        }
                        slidingTabLayout?.setCurrentTab(currentTabIndex, true)

                    }

                })

        addDisposable(EventBus.getInstance().observe(RefreshFeedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    (tabAdapter?.getCachedFragment(currentTabIndex) as? TrendFeedFragment)?.refreshFeed()
                })

        addDisposable(EventBus.getInstance().observe(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
            updateLoginState()
        })
    }

    /**
     * Does nothing while no adapter exists. The tab is selected without smooth scrolling.
     */
    private fun selectTabByIdInternal(tabId: Int) {
        val index = tabAdapter?.indexOfTabId(tabId) ?: return
        selectTab(index, false)
    }

    private fun openDiyTabCategory() {
        startActivity(Intent(context, DiyTabCategoryActivity::class.java))
    }

    /**
     * A null or empty list falls back to the default tabs only while the adapter holds none. A
     * list equal to the current one just reselects the default tab and returns without rebuilding
     * the tab strip.
     */
    override fun onTabCategoriesLoaded(tabs: List<TrendTabCategory>?) {
        if (tabs.isNullOrEmpty()) {
            if (tabAdapter?.getTabCategories().isNullOrEmpty()) {
                val defaultTabs = TrendTabAdapter.tabHelper.createDefaultTabs()
                initTabAdapter(TrendTabAdapter.tabHelper.findTabIndex(defaultTabs, UserAccountHelper.defaultTabId))
                tabAdapter?.setTabCategories(defaultTabs)
            }
        } else if (tabs.listsEqual(tabAdapter?.getTabCategories())) {
            selectTabByIdInternal(UserAccountHelper.defaultTabId)
            return
        } else {
            initTabAdapter(TrendTabAdapter.tabHelper.findTabIndex(tabs, UserAccountHelper.defaultTabId))
            tabAdapter?.setTabCategories(tabs)
        }
        slidingTabLayout?.notifyDataSetChanged()
        onTabLayoutUpdated()
        selectTabByIdInternal(UserAccountHelper.defaultTabId)
    }

    /**
     * Runs its body only once, so primaryIndex from later calls is ignored and later tab lists
     * replace the adapter's categories instead.
     */
    private fun initTabAdapter(primaryIndex: Int) {
        if (tabAdapter == null) {
            tabAdapter = TrendTabAdapter(childFragmentManager, primaryIndex)
            viewPager.adapter = tabAdapter
            slidingTabLayout?.setViewPager(viewPager)
            // Keeps 3 pages on each side of the current one alive.
            viewPager.offscreenPageLimit = offscreenPageLimit
        }
    }

    private fun showTabPopup() {
        // A tap while the popup is already showing does nothing.
        val isShowing = tabPopup?.isShowing.orFalse()
        if (isShowing) {
            return
        }
        if (tabPopup == null) {
            tabPopup = TabPopup(activity as Context, ArrayList<Language>())
        }
        // On dismiss the search button comes back and tabPopup is cleared, so the next tap builds
        // a fresh popup.
        tabPopup?.setOnDismissListener(PopupWindow.OnDismissListener {
            EventBus.getInstance().post(TabPopupVisibilityEvent(false))
            contentLanguageTitle.visibility = View.INVISIBLE
            searchImb.visibility = View.VISIBLE
            tabPopup = null
        })
        // The popup is shown only while the activity is alive. The visibility event is posted only
        // after show has been called.
        if (ActivityUtils.isAlive(activity)) {
            searchImb.visibility = View.INVISIBLE
            contentLanguageTitle.visibility = View.VISIBLE
            tabPopup?.show(contentLanguageTitle)
            EventBus.getInstance().post(TabPopupVisibilityEvent(true))
        }
    }

    override fun showTopic(topic: TopicModel?) {
        topic ?: return
        txtSearch.text = ResourceUtils.getFormattedString(R.string.search_hot_world_suffix, topic.name)
        // Replaces the listener set in setupListeners so that a search opens with this topic. A
        // null topic keeps the previous listener.
        searchImb.setOnClickListener {
            val ac = activity ?: return@setOnClickListener
            EventLogger.getInstance().logClick(getCurrentTabSource(), "search_button", pageSource, null)
            SearchActivity.launch(ac, 1, topic, getCurrentTabSource())
        }
    }

    private fun onTabLayoutUpdated() {
    }

    companion object {
        /**
         * Intent action checked in openPublishRecordTab.
         */
        const val PUBLISH_RECORD = "publish_record"
    }
}
