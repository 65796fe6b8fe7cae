/*
 * Opens the jukebox for one room, given by the "roomid" extra, by adding a JukeboxFragment for
 * that room on first creation. Without the extra the activity finishes at once.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.ktvlib.fragment.JukeboxFragment;

public class JukeboxActivity extends BaseActivity2{

    private long roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_jukebox);
        ButterKnife.bind(JukeboxActivity.this);
        // -1 is the default when the extra is absent, so a missing room id closes the screen
        // before any fragment is added.
        roomId = getIntent().getLongExtra("roomid", -1);
        if (-1 == roomId) {
            finish();
            return;
        }

        // After recreation the fragment manager restores the existing fragment, so adding only on
        // first creation avoids a duplicate.
        if (savedInstanceState == null) {
            addJukeboxFragment();
        }
    }



    private void addJukeboxFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.jukeboxContent, JukeboxFragment.newInstance(roomId)).commit();
    }

}
