/*
 * Sets partyDataManager on an existing MultiVoicePendantFragment from a PartyRoomState provider;
 * that fragment's loadPendant dereferences the field, so it must be set before that method runs.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiVoicePendantFragmentMembersInjector implements MembersInjector<MultiVoicePendantFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public MultiVoicePendantFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        // The assert only runs with Java assertions enabled; otherwise a null provider is stored
        // and fails inside injectMembers.
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<MultiVoicePendantFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new MultiVoicePendantFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(MultiVoicePendantFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.partyDataManager = partyDataManagerProvider.get();
    }

}
