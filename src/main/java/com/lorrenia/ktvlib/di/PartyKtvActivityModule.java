/*
 * Holds the PartyKtvActivity for the karaoke component's factories and derives PartyRoomState from
 * an activity's room interface.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

public class PartyKtvActivityModule {
   private PartyKtvActivity activity;

   /**
    * The activity is stored as given, including null. Null surfaces only when the activity factory
    * calls checkNotNull.
    */
   public PartyKtvActivityModule(PartyKtvActivity activity) {
      this.activity = activity;
   }

   public PartyKtvActivity getActivity() {
      return this.activity;
   }

   /**
    * Uses the activity argument, not the stored field. The service factory supplies that argument
    * from the activity provider.
    */
   public PartyRoomState provideKtvService(PartyKtvActivity activity) {
      return activity.getRoomInterface();
   }
}
