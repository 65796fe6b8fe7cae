/*
 * Wires the object graph for PartyKtvActivity's fragments. A PartyKtvActivityModule set on the
 * Builder feeds an activity provider. That provider feeds a PartyRoomState provider, and the
 * PartyRoomState provider is passed to one members injector per fragment type. Callers must set
 * the module, call build, and then call inject on each fragment; each inject call only forwards to
 * its injector. Nothing here caches the providers, so every room-state lookup asks the module, and
 * through it the activity, again.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.ktvlib.fragment.PartyGuardianFragment;
import com.lorrenia.ktvlib.fragment.PartyGuardianFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.PartyFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.PartyInformationFragment;
import com.lorrenia.ktvlib.fragment.PartyInformationFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.PartyLyricDownloadFragment;
import com.lorrenia.ktvlib.fragment.PartyLyricDownloadFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.PartySingFragment;
import com.lorrenia.ktvlib.fragment.PartySingFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragmentMembersInjector;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPartyKtvComponent implements PartyKtvComponent {
   private Provider<PartyKtvActivity> activityProvider;
   /**
    * This is the only dependency handed to the injectors. Each get() re-runs the module's
    * provideKtvService instead of reusing an earlier result.
    */
   private Provider<PartyRoomState> ktvServiceProvider;
   private MembersInjector<PartyFragment> partyFragmentMembersInjector;
   private MembersInjector<PartyGuardianFragment> partyGuardianFragmentMembersInjector;
   private MembersInjector<PartyInformationFragment> partyInformationFragmentMembersInjector;
   private MembersInjector<PartyLyricDownloadFragment> partyLyricDownloadFragmentMembersInjector;
   private MembersInjector<PartySingFragment> partySingFragmentMembersInjector;
   private MembersInjector<PartySingerQueueFragment> partySingerQueueFragmentMembersInjector;
   private MembersInjector<UserInfoAdvanceFragment> userInfoAdvanceFragmentMembersInjector;

   /**
    * The constructor is private, so only Builder.build, which has already checked that the module
    * is set, can create an instance. The assert is evaluated only when the JVM runs with
    * assertions enabled.
    */
   private DaggerPartyKtvComponent(DaggerPartyKtvComponent.Builder builder) {
      assert builder != null;

      this.initialize(builder);
   }

   public static DaggerPartyKtvComponent.Builder builder() {
      return new DaggerPartyKtvComponent.Builder();
   }

   /**
    * The order matters. The activity provider must exist before the service factory captures it,
    * and both must exist before any injector is created. When the service provider's get() runs,
    * it calls activityProvider.get() and passes that activity to module.provideKtvService.
    */
   private void initialize(DaggerPartyKtvComponent.Builder builder) {
      this.activityProvider = PartyKtvActivityModule_ActivityFactory.create(builder.partyKtvActivityModule);
      this.ktvServiceProvider = PartyKtvActivityModule_ServiceFactory.create(builder.partyKtvActivityModule, this.activityProvider);
      // Every injector receives the same service provider, so all seven fragment types resolve
      // PartyRoomState the same way.
      this.partyFragmentMembersInjector = PartyFragmentMembersInjector.create(this.ktvServiceProvider);
      this.partySingFragmentMembersInjector = PartySingFragmentMembersInjector.create(this.ktvServiceProvider);
      this.partyInformationFragmentMembersInjector = PartyInformationFragmentMembersInjector.create(this.ktvServiceProvider);
      this.partyGuardianFragmentMembersInjector = PartyGuardianFragmentMembersInjector.create(this.ktvServiceProvider);
      this.partySingerQueueFragmentMembersInjector = PartySingerQueueFragmentMembersInjector.create(this.ktvServiceProvider);
      this.userInfoAdvanceFragmentMembersInjector = UserInfoAdvanceFragmentMembersInjector.create(this.ktvServiceProvider);
      this.partyLyricDownloadFragmentMembersInjector = PartyLyricDownloadFragmentMembersInjector.create(this.ktvServiceProvider);
   }

   @Override
   public void inject(PartyFragment fragment) {
      this.partyFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(PartyGuardianFragment fragment) {
      this.partyGuardianFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(PartyInformationFragment fragment) {
      this.partyInformationFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(PartyLyricDownloadFragment fragment) {
      this.partyLyricDownloadFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(PartySingFragment fragment) {
      this.partySingFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(PartySingerQueueFragment fragment) {
      this.partySingerQueueFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(UserInfoAdvanceFragment fragment) {
      this.userInfoAdvanceFragmentMembersInjector.injectMembers(fragment);
   }

   public static final class Builder {
      private PartyKtvActivityModule partyKtvActivityModule;

      private Builder() {
      }

      /**
       * Throws IllegalStateException, naming the module class, when setPartyKtvActivityModule was
       * never called. A missing module is therefore caught here and not at the first inject.
       */
      public PartyKtvComponent build() {
         if(this.partyKtvActivityModule == null) {
            throw new IllegalStateException(PartyKtvActivityModule.class.getCanonicalName() + " must be set");
         } else {
            return new DaggerPartyKtvComponent(this);
         }
      }

      /**
       * Rejects null at once through Preconditions.checkNotNull. A second call replaces the first
       * module. The method returns the builder so calls can chain into build().
       */
      public DaggerPartyKtvComponent.Builder setPartyKtvActivityModule(PartyKtvActivityModule partyKtvActivityModule) {
         this.partyKtvActivityModule = Preconditions.checkNotNull(partyKtvActivityModule);
         return this;
      }
   }
}
