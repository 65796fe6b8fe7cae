/*
 * Abstracts how a screen's Fragment is obtained behind one createFragment method.
 */
package com.lorrenia.quasato.ktv.provider;

import android.support.v4.app.Fragment;

public interface FragmentProvider {
    Fragment createFragment();
}
