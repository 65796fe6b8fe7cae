/*
 * Fills two fields of an existing MultiVoiceTaskPlayFragment, partyDataManager and
 * mPartyRepository, from one PartyRoomState provider; create is a static factory over the
 * constructor.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiVoiceTaskPlayFragmentMembersInjector implements MembersInjector<MultiVoiceTaskPlayFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public MultiVoiceTaskPlayFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<MultiVoiceTaskPlayFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new MultiVoiceTaskPlayFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(MultiVoiceTaskPlayFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.partyDataManager = partyDataManagerProvider.get();
        // Separate get() call: the two fields refer to the same object only if the provider hands
        // back one instance each time.
        instance.mPartyRepository = partyDataManagerProvider.get();
    }

}
