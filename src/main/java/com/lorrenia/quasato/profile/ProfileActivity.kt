package com.lorrenia.quasato.profile

import android.os.Bundle
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.R

/**
 * Another user's profile, opened with the user's id ("userId"); "logBean" names where the user came
 * from.
 */
class ProfileActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QuasaToApplication.getAppComponent().injectProfileActivity(this)
        setContentView(R.layout.activity_profile)
        if (savedInstanceState == null) {
            val fragment = ProfileFragment.create(intent.getStringExtra("userId"), getPageName(), getSourceName(), null)
            supportFragmentManager.beginTransaction().replace(R.id.fl_profile, fragment).commit()
        }
    }

    override fun getPageName(): String = "other_profile"
}
