/*
 * Dagger members injector that assigns an existing PartyInformationFragment's roomManager from a
 * PartyRoomState provider; create is a static factory over the constructor.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartyInformationFragmentMembersInjector implements MembersInjector<PartyInformationFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public PartyInformationFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<PartyInformationFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new PartyInformationFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(PartyInformationFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field written is roomManager, not partyDataManager, and it is refreshed from the
        // provider on every injectMembers call.
        instance.roomManager = partyDataManagerProvider.get();
    }

}
