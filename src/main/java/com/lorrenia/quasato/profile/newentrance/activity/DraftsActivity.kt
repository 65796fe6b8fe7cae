package com.lorrenia.quasato.profile.newentrance.activity

import android.os.Bundle
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.quasato.R
import com.lorrenia.quasato.profile.newentrance.drafts.DraftsDetailFragment

/**
 * The user's drafts: the recordings and posts not yet published.
 */
class DraftsActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_profile, DraftsDetailFragment.newInstance(getSourceName(), getPageName()))
                    .commit()
        }
    }

    override fun getPageName(): String = "drafts"
}
