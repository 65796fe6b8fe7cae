package com.lorrenia.quasato.profile

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup
import com.lorrenia.quasato.general.bean.ContentType
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.bean.UserProfileBean

/**
 * The pages of a profile's tabs: one ProfileDetailFragment a tab, built when the tabs arrive and
 * kept until they change, so that getItem hands out the same page each time. Photos are shown in
 * a grid of three, the other tabs as a list.
 */
class ProfilePagerAdapter(fm: FragmentManager,
                          private val page: String?,
                          private val source: String?,
                          private var profile: UserProfileBean?) : FragmentStatePagerAdapter(fm) {

    private val tabs = ArrayList<TabBean>()
    private val pages = ArrayList<Fragment>()

    /** The page shown now; null before the pager has chosen one. */
    var currentFragment: Fragment? = null
        private set

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence? = tabs[position].name

    /** Tabs may change as a whole, so each page is asked for again when they do. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        currentFragment = item as? Fragment
    }

    fun updateProfile(profile: UserProfileBean) {
        this.profile = profile
    }

    fun updateTabs(tabBeans: List<TabBean>, userId: String?) {
        tabs.clear()
        tabs.addAll(tabBeans)
        pages.clear()
        for (tab in tabs) {
            val span = if (tab.celltype == ContentType.PHOTOS) 3 else 1
            pages.add(ProfileDetailFragment.newInstance(userId ?: "", tab, span, source ?: "", page ?: ""))
        }
        notifyDataSetChanged()
    }
}
