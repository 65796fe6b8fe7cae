/*
 * Dagger members injector for PartyDanMuFragment: injectMembers writes one value from the
 * PartyRoomState provider into the partyDataManager field of an instance built elsewhere.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartyDanMuFragmentMembersInjector implements MembersInjector<PartyDanMuFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public PartyDanMuFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<PartyDanMuFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new PartyDanMuFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(PartyDanMuFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A new get() per call; fragments share a PartyRoomState only if the provider returns the
        // same one.
        instance.partyDataManager = partyDataManagerProvider.get();
    }

}
