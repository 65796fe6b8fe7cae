/*
 * Sets partyDataManager on an already constructed MultiVoiceBottomFragment from a PartyRoomState
 * provider; create only wraps the constructor, and injectMembers has to run before the fragment
 * reads that field.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiVoiceBottomFragmentMembersInjector implements MembersInjector<MultiVoiceBottomFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public MultiVoiceBottomFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        // Checked only when Java assertions are enabled; otherwise a null provider is kept and
        // fails on the first injectMembers call.
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<MultiVoiceBottomFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new MultiVoiceBottomFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(MultiVoiceBottomFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.partyDataManager = partyDataManagerProvider.get();
    }

}
