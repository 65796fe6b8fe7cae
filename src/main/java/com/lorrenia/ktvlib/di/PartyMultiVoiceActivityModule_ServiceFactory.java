/*
 * Produces PartyRoomState for the multi-voice graph. Each get() fetches an activity from the
 * activity provider and passes it to PartyMultiVoiceActivityModule.provideKtvService. Because
 * nothing is cached, a room interface that changes on the activity is picked up at the next
 * lookup.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.PartyMultiVoiceActivity;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PartyMultiVoiceActivityModule_ServiceFactory implements Factory {
   private final Provider<PartyMultiVoiceActivity> activityProvider;
   private final PartyMultiVoiceActivityModule module;

   /**
    * Both arguments are expected to be non-null, but the asserts enforce this only when assertions
    * are enabled.
    */
   public PartyMultiVoiceActivityModule_ServiceFactory(PartyMultiVoiceActivityModule module, Provider<PartyMultiVoiceActivity> activityProvider) {
      assert module != null;
      this.module = module;
      assert activityProvider != null;
      this.activityProvider = activityProvider;
   }

   public static Factory<PartyRoomState> create(PartyMultiVoiceActivityModule module, Provider<PartyMultiVoiceActivity> activityProvider) {
      return new PartyMultiVoiceActivityModule_ServiceFactory(module, activityProvider);
   }

   @Override
   public Object get() {
      return this.provideKtvService();
   }

   /**
    * Traced: activityProvider.get() returns the module's activity, or throws if it is null. Then
    * the module returns activity.getRoomInterface(), and checkNotNull throws NullPointerException
    * if that is null. Callers therefore see either a room state or an exception, never null.
    */
   public PartyRoomState provideKtvService() {
      return Preconditions.checkNotNull(this.module.provideKtvService(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }
}
