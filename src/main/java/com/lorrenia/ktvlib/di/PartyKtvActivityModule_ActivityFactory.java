/*
 * Supplies the PartyKtvActivity held by a PartyKtvActivityModule to the component's graph,
 * refusing to return null.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.PartyKtvActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PartyKtvActivityModule_ActivityFactory implements Factory {
   private final PartyKtvActivityModule module;

   public PartyKtvActivityModule_ActivityFactory(PartyKtvActivityModule module) {
      assert module != null;
      this.module = module;
   }

   public static Factory<PartyKtvActivity> create(PartyKtvActivityModule module) {
      return new PartyKtvActivityModule_ActivityFactory(module);
   }

   /**
    * get() delegates to provideActivity, so callers through the Provider interface get the same
    * null check.
    */
   @Override
   public Object get() {
      return this.provideActivity();
   }

   /**
    * Throws NullPointerException with the fixed message when the module's activity is null. The
    * module is read afresh on each call.
    */
   public PartyKtvActivity provideActivity() {
      return Preconditions.checkNotNull(this.module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
