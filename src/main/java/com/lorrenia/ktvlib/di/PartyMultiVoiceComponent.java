/*
 * Declares the twelve fragment types injectable from the PartyMultiVoiceActivity graph.
 * DaggerPartyMultiVoiceComponent implements each method with one members injector fed by the
 * shared PartyRoomState provider. PartyGuardianFragment and UserInfoAdvanceFragment also appear in
 * PartyKtvComponent, so which activity's room state they get depends on the component that injects
 * them.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceGiftFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceHeadFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceHorseFragment;
import com.lorrenia.ktvlib.fragment.MultiVoicePendantFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceRechargeFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceSeatFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceTaskPlayFragment;
import com.lorrenia.ktvlib.fragment.PartyDanMuFragment;
import com.lorrenia.ktvlib.fragment.PartyGuardianFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;

public interface PartyMultiVoiceComponent {
   void inject(MultiVoiceFragment fragment);

   void inject(MultiVoiceHeadFragment fragment);

   void inject(MultiVoiceSeatFragment fragment);

   void inject(MultiVoiceTaskPlayFragment fragment);

   void inject(PartyGuardianFragment fragment);

   void inject(UserInfoAdvanceFragment fragment);

   void inject(MultiVoiceBottomFragment fragment);

   void inject(PartyDanMuFragment fragment);

   void inject(MultiVoiceGiftFragment fragment);

   void inject(MultiVoiceHorseFragment fragment);

   void inject(MultiVoicePendantFragment fragment);

   void inject(MultiVoiceRechargeFragment fragment);
}
