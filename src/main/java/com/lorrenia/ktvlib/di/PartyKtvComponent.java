/*
 * Declares the seven fragment types whose fields can be filled from the PartyKtvActivity graph.
 * DaggerPartyKtvComponent implements each method by forwarding to one members injector. Adding a
 * fragment type here requires a matching injector field and inject override there.
 */
package com.lorrenia.ktvlib.di;

import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.ktvlib.fragment.PartyGuardianFragment;
import com.lorrenia.ktvlib.fragment.PartyInformationFragment;
import com.lorrenia.ktvlib.fragment.PartyLyricDownloadFragment;
import com.lorrenia.ktvlib.fragment.PartySingFragment;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;

public interface PartyKtvComponent {
   void inject(PartyFragment fragment);

   void inject(PartyGuardianFragment fragment);

   void inject(PartyInformationFragment fragment);

   void inject(PartyLyricDownloadFragment fragment);

   void inject(PartySingFragment fragment);

   void inject(PartySingerQueueFragment fragment);

   void inject(UserInfoAdvanceFragment fragment);
}
