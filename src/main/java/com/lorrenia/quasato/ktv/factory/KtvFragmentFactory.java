/*
 * Supplies the KTV screen fragment through the FragmentProvider interface by returning whatever
 * KtvInterfaceHelper.getKtvFragment yields.
 */
package com.lorrenia.quasato.ktv.factory;

import android.support.v4.app.Fragment;

import com.lorrenia.quasato.ktv.provider.FragmentProvider;
import com.lorrenia.quasato.ktvinterfacelib.KtvInterfaceHelper;

public final class KtvFragmentFactory implements FragmentProvider {

   @Override
   public Fragment createFragment() {
      return KtvInterfaceHelper.getKtvFragment();
   }
}
