/*
 * Dagger members injector that sets partyDataManager on an existing PartyFragment; create wraps
 * the constructor around a PartyRoomState provider.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartyFragmentMembersInjector implements MembersInjector<PartyFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public PartyFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<PartyFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new PartyFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(PartyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs after the null check, so a null fragment never reaches the provider.
        instance.partyDataManager = partyDataManagerProvider.get();
    }

}
