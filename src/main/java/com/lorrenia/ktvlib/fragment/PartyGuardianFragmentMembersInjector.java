/*
 * Dagger MembersInjector that asks its PartyRoomState provider for a value on each injectMembers
 * call; create is a static factory over the public constructor.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills roomState on an existing PartyGuardianFragment.
 */
public final class PartyGuardianFragmentMembersInjector implements MembersInjector<PartyGuardianFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public PartyGuardianFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<PartyGuardianFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new PartyGuardianFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(PartyGuardianFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The target field here is roomState rather than partyDataManager, so renaming either
        // field means changing this line to match.
        instance.roomState = partyDataManagerProvider.get();
    }

}
