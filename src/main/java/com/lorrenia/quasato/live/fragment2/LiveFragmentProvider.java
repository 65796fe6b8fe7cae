/*
 * Fulfils the fragment factory by returning whatever fragment
 * LiveInterfaceProvider.getLiveFragment supplies.
 */
package com.lorrenia.quasato.live.fragment2;

import android.support.v4.app.Fragment;

import com.lorrenia.quasato.live.contract.LiveFragmentFactory;
import com.lorrenia.quasato.liveinterfacelib.LiveInterfaceProvider;

public final class LiveFragmentProvider implements LiveFragmentFactory {
    @Override
    public Fragment createFragment() {
        return LiveInterfaceProvider.getLiveFragment();
    }
}
