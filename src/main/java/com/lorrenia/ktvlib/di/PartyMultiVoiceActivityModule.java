/*
 * Holds the PartyMultiVoiceActivity for the multi-voice component's factories and turns an
 * activity into PartyRoomState by asking for its room interface.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.PartyMultiVoiceActivity;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

public class PartyMultiVoiceActivityModule {
   private PartyMultiVoiceActivity activity;

   /**
    * A null activity is accepted here. It fails only later, when the activity factory's
    * checkNotNull runs.
    */
   public PartyMultiVoiceActivityModule(PartyMultiVoiceActivity activity) {
      this.activity = activity;
   }

   public PartyMultiVoiceActivity getActivity() {
      return this.activity;
   }

   /**
    * Reads the activity parameter rather than the field. The service factory passes in whatever
    * the activity provider returns.
    */
   public PartyRoomState provideKtvService(PartyMultiVoiceActivity activity) {
      return activity.getRoomInterface();
   }
}
