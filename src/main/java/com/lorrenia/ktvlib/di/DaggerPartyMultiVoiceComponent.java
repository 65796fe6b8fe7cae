/*
 * Wires the object graph for PartyMultiVoiceActivity's fragments. A PartyMultiVoiceActivityModule
 * set on the Builder feeds an activity provider. That provider feeds a PartyRoomState provider,
 * and the PartyRoomState provider is the only input to twelve members injectors. The required
 * order of calls is builder, setPartyMultiVoiceActivityModule, build, then inject per fragment
 * instance. Each inject forwards to the injector for its parameter type. Nothing here caches the
 * room-state provider, so every get() calls back into the module and the activity.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.PartyMultiVoiceActivity;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.MultiVoiceFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.MultiVoiceGiftFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceHeadFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceHeadFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.MultiVoiceHorseFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceHorseFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.MultiVoicePendantFragment;
import com.lorrenia.ktvlib.fragment.MultiVoicePendantFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.MultiVoiceRechargeFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceRechargeFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.MultiVoiceSeatFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceSeatFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.MultiVoiceTaskPlayFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceTaskPlayFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.MultiVoiceGiftFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.PartyDanMuFragment;
import com.lorrenia.ktvlib.fragment.PartyDanMuFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.PartyGuardianFragment;
import com.lorrenia.ktvlib.fragment.PartyGuardianFragmentMembersInjector;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragmentMembersInjector;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPartyMultiVoiceComponent implements PartyMultiVoiceComponent {
   private Provider<PartyMultiVoiceActivity> activityProvider;
   /**
    * This provider is shared by all twelve injectors. Each get() asks the module again, which asks
    * the activity for its room interface.
    */
   private Provider<PartyRoomState> ktvServiceProvider;
   private MembersInjector<MultiVoiceBottomFragment> multiVoiceBottomFragmentMembersInjector;
   /**
    * The field name differs from its type: this injector fills PartyDanMuFragment.
    */
   private MembersInjector<PartyDanMuFragment> multiVoiceDanMuAnimFragmentMembersInjector;
   private MembersInjector<MultiVoiceFragment> multiVoiceFragmentMembersInjector;
   private MembersInjector<MultiVoiceGiftFragment> multiVoiceGiftFragmentMembersInjector;
   private MembersInjector<MultiVoiceHeadFragment> multiVoiceHeadFragmentMembersInjector;
   private MembersInjector<MultiVoiceHorseFragment> multiVoiceHorseFragmentMembersInjector;
   private MembersInjector<MultiVoicePendantFragment> multiVoicePendantFragmentMembersInjector;
   /**
    * This field holds the injector for MultiVoiceRechargeFragment, despite the extra word in its
    * name.
    */
   private MembersInjector<MultiVoiceRechargeFragment> multiVoiceRechargeEnterFragmentMembersInjector;
   private MembersInjector<MultiVoiceSeatFragment> multiVoiceSeatFragmentMembersInjector;
   private MembersInjector<MultiVoiceTaskPlayFragment> multiVoiceTaskPlayFragmentMembersInjector;
   /**
    * PartyGuardianFragment and UserInfoAdvanceFragment are also injectable from
    * DaggerPartyKtvComponent with the same injector classes. Here they receive the multi-voice
    * activity's room state instead.
    */
   private MembersInjector<PartyGuardianFragment> partyGuardianFragmentMembersInjector;
   private MembersInjector<UserInfoAdvanceFragment> userInfoAdvanceFragmentMembersInjector;

   /**
    * Only Builder.build calls this constructor, after confirming that the module is present. The
    * assert runs only when assertions are enabled.
    */
   private DaggerPartyMultiVoiceComponent(DaggerPartyMultiVoiceComponent.Builder builder) {
      assert builder != null;

      this.initialize(builder);
   }

   public static DaggerPartyMultiVoiceComponent.Builder builder() {
      return new DaggerPartyMultiVoiceComponent.Builder();
   }

   /**
    * The providers must be created before the injectors, and the activity provider before the
    * service factory that captures it. Tracing one lookup: the service get() calls
    * activityProvider.get(), which returns module.getActivity(), and then returns
    * module.provideKtvService(thatActivity).
    */
   private void initialize(DaggerPartyMultiVoiceComponent.Builder builder) {
      this.activityProvider = PartyMultiVoiceActivityModule_ActivityFactory.create(builder.partyMultiVoiceActivityModule);
      this.ktvServiceProvider = PartyMultiVoiceActivityModule_ServiceFactory.create(builder.partyMultiVoiceActivityModule, this.activityProvider);
      // The order of the injector assignments below carries no meaning. Each injector depends only
      // on ktvServiceProvider, which is already set.
      this.partyGuardianFragmentMembersInjector = PartyGuardianFragmentMembersInjector.create(this.ktvServiceProvider);
      this.userInfoAdvanceFragmentMembersInjector = UserInfoAdvanceFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoiceFragmentMembersInjector = MultiVoiceFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoiceHeadFragmentMembersInjector = MultiVoiceHeadFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoiceBottomFragmentMembersInjector = MultiVoiceBottomFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoiceDanMuAnimFragmentMembersInjector = PartyDanMuFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoiceSeatFragmentMembersInjector = MultiVoiceSeatFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoiceGiftFragmentMembersInjector = MultiVoiceGiftFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoicePendantFragmentMembersInjector = MultiVoicePendantFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoiceRechargeEnterFragmentMembersInjector = MultiVoiceRechargeFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoiceHorseFragmentMembersInjector = MultiVoiceHorseFragmentMembersInjector.create(this.ktvServiceProvider);
      this.multiVoiceTaskPlayFragmentMembersInjector = MultiVoiceTaskPlayFragmentMembersInjector.create(this.ktvServiceProvider);
   }

   /**
    * Each inject override delegates to the injector of the same fragment type. Because initialize
    * runs inside the constructor, no injector field is still null by the time a caller can reach
    * these methods.
    */
   @Override
   public void inject(PartyGuardianFragment fragment) {
      this.partyGuardianFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(UserInfoAdvanceFragment fragment) {
      this.userInfoAdvanceFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(MultiVoiceFragment fragment) {
      this.multiVoiceFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(MultiVoiceHeadFragment fragment) {
      this.multiVoiceHeadFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(MultiVoiceBottomFragment fragment) {
      this.multiVoiceBottomFragmentMembersInjector.injectMembers(fragment);
   }

   /**
    * Routed to the field named multiVoiceDanMuAnimFragmentMembersInjector, which was built from
    * PartyDanMuFragmentMembersInjector.
    */
   @Override
   public void inject(PartyDanMuFragment fragment) {
      this.multiVoiceDanMuAnimFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(MultiVoiceSeatFragment fragment) {
      this.multiVoiceSeatFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(MultiVoiceGiftFragment fragment) {
      this.multiVoiceGiftFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(MultiVoicePendantFragment fragment) {
      this.multiVoicePendantFragmentMembersInjector.injectMembers(fragment);
   }

   /**
    * Routed to multiVoiceRechargeEnterFragmentMembersInjector, which was built from
    * MultiVoiceRechargeFragmentMembersInjector.
    */
   @Override
   public void inject(MultiVoiceRechargeFragment fragment) {
      this.multiVoiceRechargeEnterFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(MultiVoiceHorseFragment fragment) {
      this.multiVoiceHorseFragmentMembersInjector.injectMembers(fragment);
   }

   @Override
   public void inject(MultiVoiceTaskPlayFragment fragment) {
      this.multiVoiceTaskPlayFragmentMembersInjector.injectMembers(fragment);
   }

   public static final class Builder {
      private PartyMultiVoiceActivityModule partyMultiVoiceActivityModule;

      private Builder() {
      }

      /**
       * Throws IllegalStateException naming the module class if no module was set, so a missing
       * module is caught before any injector exists.
       */
      public PartyMultiVoiceComponent build() {
         if(this.partyMultiVoiceActivityModule == null) {
            throw new IllegalStateException(PartyMultiVoiceActivityModule.class.getCanonicalName() + " must be set");
         } else {
            return new DaggerPartyMultiVoiceComponent(this);
         }
      }

      /**
       * Preconditions.checkNotNull rejects a null module here, so build() only ever sees a
       * non-null module or none at all. The last call wins.
       */
      public DaggerPartyMultiVoiceComponent.Builder setPartyMultiVoiceActivityModule(PartyMultiVoiceActivityModule partyMultiVoiceActivityModule) {
         this.partyMultiVoiceActivityModule = Preconditions.checkNotNull(partyMultiVoiceActivityModule);
         return this;
      }
   }
}
