/*
 * Produces PartyRoomState for the karaoke graph by pulling an activity from the activity provider
 * and passing it to PartyKtvActivityModule.provideKtvService. Nothing is cached, so each get()
 * repeats both steps.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PartyKtvActivityModule_ServiceFactory implements Factory {
   private final Provider<PartyKtvActivity> activityProvider;
   private final PartyKtvActivityModule module;

   /**
    * The asserts guard against null arguments only when assertions are enabled. create() passes
    * its arguments through unchanged.
    */
   public PartyKtvActivityModule_ServiceFactory(PartyKtvActivityModule module, Provider<PartyKtvActivity> activityProvider) {
      assert module != null;
      this.module = module;
      assert activityProvider != null;
      this.activityProvider = activityProvider;
   }

   public static Factory<PartyRoomState> create(PartyKtvActivityModule module, Provider<PartyKtvActivity> activityProvider) {
      return new PartyKtvActivityModule_ServiceFactory(module, activityProvider);
   }

   @Override
   public Object get() {
      return this.provideKtvService();
   }

   /**
    * There are two null checks in the chain. The activity provider throws if the module holds no
    * activity. This call throws NullPointerException when getRoomInterface() returns null, so
    * injected fields never receive null room state.
    */
   public PartyRoomState provideKtvService() {
      return Preconditions.checkNotNull(this.module.provideKtvService(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }
}
