/*
 * Turns a tab list into one SingSubpageFragment page per tab. setTabs replaces the list and
 * notifies the pager. Because getItemPosition returns POSITION_NONE, every page counts as changed,
 * so instantiateItem runs again and pushes the current tabs and position into each fragment.
 */
package com.lorrenia.quasato.sing

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.view.ViewGroup

import com.lorrenia.quasato.sing.bean.TabBean

import java.util.concurrent.CopyOnWriteArrayList

class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val tag = this.javaClass.simpleName

    private var tabs: CopyOnWriteArrayList<TabBean>? = null

    fun setTabs(tabs: CopyOnWriteArrayList<TabBean>?) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    override fun getCount(): Int = this.tabs?.size ?: 0

    override fun getPageTitle(position: Int): CharSequence = tabs?.get(position)?.name ?: ""

    override fun getItem(position: Int): Fragment = SingSubpageFragment.newInstance()

    override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * FragmentPagerAdapter may return an existing fragment rather than calling getItem, so the tab
     * is assigned here and not in getItem.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as SingSubpageFragment
        fragment.setTabAndPosition(this.tabs, position)
        return fragment
    }
}
