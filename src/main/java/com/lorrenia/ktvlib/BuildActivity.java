/*
 * Hosts one room-building screen, chosen from the launch intent, and sends back presses to the
 * fragments that register themselves. setContentView triggers onContentChanged, which picks the
 * level, modify or create fragment and adds it unless the container already holds one. Fragments
 * call registerFragment, and onBackPressed asks them newest first whether they consume the press
 * before falling back to the default behaviour.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.lorrenia.framework.base.BackPressFragment;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.FragmentRegistry;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.fragment.BuildCreateFragment;
import com.lorrenia.ktvlib.fragment.BuildModifyFragment;
import com.lorrenia.ktvlib.fragment.BuildRoomLevelFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BuildActivity extends BaseActivity2
        implements FragmentRegistry {

    /**
     * Weak references keep registered fragments from being held alive by the activity; cleared or
     * detached entries are pruned in onBackPressed.
     */
    private List<WeakReference<BackPressFragment>> fragmentCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created before setContentView, because setContentView runs onContentChanged
        // and fragments may register from then on.
        fragmentCallbacks = new ArrayList<>();
        setContentView(R.layout.activity_ktv_build);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Fragment fragment;
        RoomBean roomBean = getIntent().getParcelableExtra("ktv_room_bean");
        String roomIdStr = getIntent().getStringExtra("roomId");
        // A parcelled room takes precedence over a room id: with a room, sub_page "level" opens
        // the level screen and anything else opens the modify screen.
        if (roomBean != null) {
            String subPage = getIntent().getStringExtra("sub_page");
            RoomExtraBean roomExtra = new RoomExtraBean();
            roomExtra.room = roomBean;
            if (TextUtils.equals("level", subPage)) {
                fragment = BuildRoomLevelFragment.newInstance(roomExtra);
            } else {
                fragment = BuildModifyFragment.newInstanceWithExtra(roomExtra);
            }
        } else if (roomIdStr != null) {
            // A room id string that does not parse becomes 0 through toLongOrZero.
            fragment = BuildModifyFragment.newInstanceWithRoomId(UriExtKt.toLongOrZero(roomIdStr));
        } else {
            fragment = BuildCreateFragment.newInstance();
        }
        FragmentManager fm = getSupportFragmentManager();
        // On recreation the fragment manager has already restored a fragment into the container,
        // so a second one is not added.
        if (fm.findFragmentById(R.id.stb_ktv_build) == null) {
            FragmentTransaction fmTrans = fm.beginTransaction();
            fmTrans.replace(R.id.stb_ktv_build, fragment);
            fmTrans.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Walking from the end asks the most recently registered fragment first, and removing an
        // entry at i leaves the lower, unvisited indices unchanged.
        for (int i = fragmentCallbacks.size() - 1; i >= 0; i--) {
            WeakReference<BackPressFragment> ref = fragmentCallbacks.get(i);
            BackPressFragment callback = ref.get();
            if (callback != null && callback.isAdded()) {
                // A fragment returning true consumes the press and stops the default back
                // handling.
                if (callback.onBackPressed()) {
                    return;
                }
            } else {
                fragmentCallbacks.remove(ref);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void registerFragment(BackPressFragment fragment) {
        fragmentCallbacks.add(new WeakReference<>(fragment));
    }
}
