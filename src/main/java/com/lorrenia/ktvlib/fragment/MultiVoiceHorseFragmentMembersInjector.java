/*
 * Dagger members injector for MultiVoiceHorseFragment that sets its partyDataManager from a
 * PartyRoomState provider on an instance that already exists.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiVoiceHorseFragmentMembersInjector implements MembersInjector<MultiVoiceHorseFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public MultiVoiceHorseFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        // Kept for the injector's lifetime; injectMembers asks it for a value on every call rather
        // than caching one here.
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<MultiVoiceHorseFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new MultiVoiceHorseFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(MultiVoiceHorseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.partyDataManager = partyDataManagerProvider.get();
    }

}
