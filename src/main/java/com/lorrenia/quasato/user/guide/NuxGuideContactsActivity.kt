package com.lorrenia.quasato.user.guide

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.connect.activity.ContactsFriendActivity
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
            startActivity(Intent(this, MainActivity::class.java))
            startActivity(Intent(this, ContactsFriendActivity::class.java))
            finish()
        }
        findViewById<Button>(R.id.btn_skip)!!.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
