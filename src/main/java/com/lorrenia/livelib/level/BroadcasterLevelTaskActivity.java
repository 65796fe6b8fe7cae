/*
 * Hosts a level fragment for the current user inside the live_level_build container of its layout.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.user.UserManager;

public class BroadcasterLevelTaskActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_broadcaster_level_activity);
    }

    /**
     * setContentView in onCreate triggers this callback, so the container from the layout exists
     * when the fragment transaction runs.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        String tag = "broadcaster_task";
        long uid = UriExtKt.toLongOrZero(UserManager.INSTANCE.getCurrentUserId());
        Fragment fragment = BroadcasterLevelTaskFragment.newInstance(uid);
        if (tag.endsWith("broadcaster_level")) {
            fragment = BroadcasterLevelFragment.newInstance(uid);
        }
        FragmentManager fllManager = getSupportFragmentManager();
        FragmentTransaction transaction = fllManager.beginTransaction();
        // replace swaps out any fragment already in the container; commit schedules the change
        // rather than running it immediately.
        transaction.replace(R.id.live_level_build, fragment);
        transaction.commit();
    }

}
