package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.View
import com.lorrenia.framework.base.BaseActivity2
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.album.AlbumLoader
import com.lorrenia.quasato.util.ActivityJumpUtil

/**
 * Another user's profile, opened with the user's id ("userId"); "logBean" names where the user came
 * from. A tap on the album playing in the header opens the user's photos.
 */
class ProfileActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QuasaToApplication.getAppComponent().injectProfileActivity(this)
        setContentView(R.layout.activity_profile)
        if (savedInstanceState == null) {
            val fragment = ProfileFragment.create(intent.getStringExtra("userId"), getPageName(), getSourceName(), null)
            fragment.setExternalClickListener(View.OnClickListener { if (it.id == R.id.abm_album) openAlbum() })
            supportFragmentManager.beginTransaction().replace(R.id.fl_profile, fragment).commit()
        } else {
            (supportFragmentManager.findFragmentById(R.id.fl_profile) as? ProfileFragment)
                ?.setExternalClickListener(View.OnClickListener { if (it.id == R.id.abm_album) openAlbum() })
        }
    }

    private fun openAlbum() {
        AlbumLoader.loadUserAlbum<Void>(intent.getStringExtra("userId"), null) { succeed, _, album, _, _ ->
            if (succeed && album.hasPhotos()) {
                ActivityJumpUtil.openAlbumPhotos(this, album.photos, album.photos[0])
            }
        }
    }

    override fun getPageName(): String = "other_profile"
}
