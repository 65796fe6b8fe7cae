/*
 * Dagger members injector that assigns partyDataManager on an existing MultiVoiceSeatFragment,
 * taking the value from the held PartyRoomState provider each time injectMembers runs.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiVoiceSeatFragmentMembersInjector implements MembersInjector<MultiVoiceSeatFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public MultiVoiceSeatFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<MultiVoiceSeatFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new MultiVoiceSeatFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(MultiVoiceSeatFragment instance) {
        if (instance == null) {
            // Thrown before any field is touched, so a null fragment leaves the provider uncalled.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.partyDataManager = partyDataManagerProvider.get();
    }

}
