package com.lorrenia.quasato.user.guide

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.quasato.user.R

/**
 * The new user's last guide step: find friends among the phone's contacts, or skip. The main
 * screen follows either way.
 */
class NuxGuideContactsActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_nux_contacts)
        findViewById<Button>(R.id.btn_contacts)!!.setOnClickListener {
            startActivity(Intent().setClassName(this, MAIN))
            startActivity(Intent().setClassName(this, CONTACTS_FRIENDS))
            finish()
        }
        findViewById<Button>(R.id.btn_skip)!!.setOnClickListener {
            startActivity(Intent().setClassName(this, MAIN))
            finish()
        }
    }

    companion object {
        /** MainActivity and ContactsFriendActivity, by name: the guide stands apart from those screens. */
        const val MAIN = "com.lorrenia.quasato.activity.MainActivity"
        private const val CONTACTS_FRIENDS = "com.lorrenia.quasato.connect.activity.ContactsFriendActivity"
    }
}
