/*
 * Supplies the PartyMultiVoiceActivity stored in a PartyMultiVoiceActivityModule to the
 * multi-voice graph, failing on null instead of handing it out.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.PartyMultiVoiceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PartyMultiVoiceActivityModule_ActivityFactory implements Factory {
   private final PartyMultiVoiceActivityModule module;

   public PartyMultiVoiceActivityModule_ActivityFactory(PartyMultiVoiceActivityModule module) {
      assert module != null;
      this.module = module;
   }

   public static Factory<PartyMultiVoiceActivity> create(PartyMultiVoiceActivityModule module) {
      return new PartyMultiVoiceActivityModule_ActivityFactory(module);
   }

   /**
    * The untyped get() from the Provider interface delegates to provideActivity, so both paths
    * apply the same check.
    */
   @Override
   public Object get() {
      return this.provideActivity();
   }

   /**
    * Throws NullPointerException with the fixed message if the module was constructed with a null
    * activity. The module is queried on every call.
    */
   public PartyMultiVoiceActivity provideActivity() {
      return Preconditions.checkNotNull(this.module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
