/*
 * Dagger members injector that assigns partyDataManager on an existing MultiVoiceGiftFragment; the
 * provider is held for the injector's life and asked for a value on each injectMembers call.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiVoiceGiftFragmentMembersInjector implements MembersInjector<MultiVoiceGiftFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public MultiVoiceGiftFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<MultiVoiceGiftFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new MultiVoiceGiftFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(MultiVoiceGiftFragment instance) {
        // Rejects null with NullPointerException before touching the provider, so a null fragment
        // never triggers a get() call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.partyDataManager = partyDataManagerProvider.get();
    }

}
