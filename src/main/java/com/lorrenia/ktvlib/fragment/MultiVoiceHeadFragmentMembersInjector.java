/*
 * Fills two fields of an existing MultiVoiceHeadFragment, partyDataManager and roomController,
 * from one PartyRoomState provider; create is a static factory over the constructor.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiVoiceHeadFragmentMembersInjector implements MembersInjector<MultiVoiceHeadFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public MultiVoiceHeadFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<MultiVoiceHeadFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new MultiVoiceHeadFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(MultiVoiceHeadFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.partyDataManager = partyDataManagerProvider.get();
        // A second get() call: both fields hold the same object only if the provider returns one
        // instance each time, for example when it is scoped.
        instance.roomController = partyDataManagerProvider.get();
    }

}
