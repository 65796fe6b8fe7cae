/*
 * Hosts a ViewPager of profile sub-pages with a SlidingTabLayout bound to it, configured from the
 * arguments that newInstance puts in the bundle. onViewCreated builds the adapter, binds the tab
 * strip, loads the profile's tabs, picks a default index and subscribes to ProfileTabEvent. The
 * onVisible/onInvisible calls to child pages that implement PageVisibility follow page changes,
 * hide/show, resume and pause. updateTabs, updateProfile and getTabKey use the lateinit views and
 * adapter that onViewCreated assigns.
 */
package com.lorrenia.quasato.profile

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.base.BaseFragment3
import com.lorrenia.framework.base.PageVisibility
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.bean.ProfileTab
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.profile.event.ProfileTabEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class ProfilePagerFragment : BaseFragment3(), LogPageProvider {

    companion object {
        /**
         * Each value goes under a string key that the lazy properties below read back, so a key
         * renamed here must be renamed there too.
         */
        fun newInstance(id: String?,
                        source: String,
                        page: String,
                        cardKey: String?,
                        userProfileBean: UserProfileBean?,
                        isCollab: Boolean): ProfilePagerFragment {
            val fragment = ProfilePagerFragment()
            val bundle = Bundle()
            bundle.putString("user_id", id)
            bundle.putString("SOURCE", source)
            bundle.putString("PAGE", page)
            bundle.putString("cardKey", cardKey)
            bundle.putParcelable("key_profile_user", userProfileBean)
            bundle.putBoolean("key_card_collab", isCollab)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var vtbPager: SlidingTabLayout
    private lateinit var vpgPager: ViewPager
    private lateinit var pagerAdapter: ProfilePagerAdapter
    /**
     * Index of the last page reported as selected, starting at 0; onPageSelected reads it to hide
     * the previous page before it is overwritten.
     */
    private var currentPage: Int = 0

    /**
     * Read once on first access; arguments!! throws if the fragment was created without a bundle.
     */
    private val userProfileBean by lazy { arguments!!.getParcelable<UserProfileBean>("key_profile_user") }
    private val userId by lazy { arguments!!.getString("user_id") }
    private val cardKey by lazy { arguments!!.getString("cardKey") }

    /**
     * Holds the server tabs with the overview tab prepended, reversed in RTL layouts; only
     * updateTabs changes it.
     */
    var tabs = arrayListOf<TabBean>()
        private set


    private val isCollab by lazy {
        arguments!!.getBoolean("key_card_collab")
    }

    fun selectPage(position: Int) = vpgPager.setCurrentItem(position)

    fun selectTab(position: Int) {
        vtbPager.currentTab = position
        vtbPager.notifyDataSetChanged()
    }

    fun getSelectedTab(): Int = vtbPager.currentTab

    fun setCurrentPage(position: Int) {
        currentPage = position
    }

    fun getCurrentPage() = currentPage

    override fun getPage(): String = page

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_products, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vpgPager = view.findViewById<ViewPager>(R.id.vpg_pager)!!
        // The pager keeps up to 10 pages on each side of the current one alive rather than
        // destroying them.
        vpgPager.offscreenPageLimit = 10
        pagerAdapter = ProfilePagerAdapter(childFragmentManager, getPage(), getSource(), userProfileBean)
        vpgPager.adapter = pagerAdapter

        vtbPager = view.findViewById<SlidingTabLayout>(R.id.vtb_pager)!!
        vtbPager.setViewPager(vpgPager)

        // Tabs are loaded only when both the bean and its tab list are non-null; otherwise tabs
        // stays empty here.
        userProfileBean?.let { it.tabs?.apply { updateTabs(this, userId) } }

        selectDefaultTab()

        // LTR jumps to index 3; RTL with more than 3 tabs mirrors it, e.g. 6 tabs gives 6 - 4 = 2;
        // RTL with 3 or fewer tabs also uses 3.
        addDispose(EventBus.getInstance().observe(ProfileTabEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Tabs are reversed in RTL layouts, so the index counts from the end
                if (ResourceUtils.isRtlLayout() && tabs.size > 3) {
                    vtbPager.currentTab = tabs.size - 4
                } else
                    vtbPager.currentTab = 3
            })
        vpgPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // getCurrentPage still holds the old index here, so the old page is hidden first, the
            // new one shown, and only then is the index recorded.
            override fun onPageSelected(position: Int) {
                (pagerAdapter.getItem(getCurrentPage()) as? PageVisibility)?.onInvisible()
                (pagerAdapter.getItem(position) as? PageVisibility)?.onVisible()
                setCurrentPage(position)
            }

        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The bounds check keeps getItem from being called with no pages or with a tab index
        // outside the adapter's range.
        if (pagerAdapter.count > 0 && getSelectedTab() >= 0 && getSelectedTab() < pagerAdapter.count) {
            val fragment = pagerAdapter.getItem(getSelectedTab())
            if (!hidden) {
                (fragment as? PageVisibility)?.onVisible()
            } else {
                (fragment as? PageVisibility)?.onInvisible()
            }
        }
    }

    override fun getTabKey(): String? {
        // Returns null before attach or with no pages. The current page must be a BaseFragment3, or
        // the cast throws.
        return if (!isAdded || pagerAdapter.count <= 0) {
            null
        } else {
            val item = pagerAdapter.getItem(vpgPager.currentItem)
            (item as BaseFragment3).tabKey
        }
    }

    override fun getSource(): String = source

    fun updateProfile(profile: UserProfileBean?) {
        if (profile == null || !isAdded) return
        pagerAdapter.updateProfile(profile)
    }

    /**
     * Does nothing before the fragment is added. Example: server tabs [A, B, C] become [Profile,
     * A, B, C], and in RTL [C, B, A, Profile]; an empty list gets no overview tab.
     */
    fun updateTabs(tabBeans: List<TabBean>, userId: String?) {
        if (isAdded) {
            tabs.clear()
            tabs.addAll(tabBeans)
            val overviewTab = TabBean().apply {
                name = resources.getString(R.string.profile)
                key = ProfileTab.PROFILE
            }
            if (tabs.isNotEmpty()) tabs.add(0, overviewTab)
            if (ResourceUtils.isRtlLayout()) {
                tabs.reverse()
            }
            // Reassigns the tab strip's current index to itself before the adapter receives the
            // new list.
            vtbPager.currentTab = getSelectedTab()
            pagerAdapter.updateTabs(tabs, userId)
            vtbPager.notifyDataSetChanged()
            // The detail page the adapter reports as current refreshes at once; every other detail
            // page is only flagged to refresh later.
            childFragmentManager.fragments?.filterIsInstance(ProfileDetailFragment::class.java)?.forEach {
                if (it == pagerAdapter.currentFragment) {
                    it.onRefresh()
                } else {
                    it.setNeedsRefresh(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Same range check as onHiddenChanged; with no valid selected tab, no page is told it is
        // visible.
        if (pagerAdapter.count <= 0 || getSelectedTab() < 0 || getSelectedTab() >= pagerAdapter.count) return
        val fragment = pagerAdapter.getItem(getSelectedTab())
        (fragment as? PageVisibility)?.onVisible()
    }

    override fun onPause() {
        // A hidden fragment is skipped because onHiddenChanged already sent onInvisible when it
        // was hidden.
        if (!isHidden) {
            if (pagerAdapter.count > 0 && getSelectedTab() >= 0 && getSelectedTab() < pagerAdapter.count) {
                val fragment = pagerAdapter.getItem(getSelectedTab())
                (fragment as? PageVisibility)?.onInvisible()
            }
        }
        super.onPause()
    }

    // Tabs are reversed in RTL layouts, so the default index counts from the end there
    private fun selectDefaultTab() {
        val tab: Int
        tab = if (ResourceUtils.isRtlLayout()) {
            // cardKey takes precedence over isCollab. Each RTL index is the LTR index i mirrored
            // as size - 1 - i: with 6 tabs, "Posts" gives 3, any other card key 4, collab 2,
            // default 4.
            when {
                !cardKey.isNullOrEmpty() -> {
                    if (cardKey == "Posts") {
                        tabs.size - 3
                    } else {
                        tabs.size - 2
                    }
                }
                isCollab.orFalse() -> {
                    tabs.size - 4
                }
                else -> {
                    tabs.size - 2
                }
            }
        } else {
            // LTR defaults: "Posts" card goes to index 2, any other card key to 1, collab to 3,
            // otherwise 1.
            when {
                !cardKey.isNullOrEmpty() -> {
                    if (cardKey == "Posts") {
                        2
                    } else {
                        1
                    }
                }
                isCollab.orFalse() -> {
                    3
                }
                else -> {
                    1
                }
            }
        }
        // The pager is moved first, then the tab strip is set to the same index and redrawn.
        selectPage(tab)
        selectTab(tab)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
