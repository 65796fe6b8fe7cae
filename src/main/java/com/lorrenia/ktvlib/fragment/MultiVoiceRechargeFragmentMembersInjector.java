/*
 * Dagger members injector for MultiVoiceRechargeFragment: create builds it around a PartyRoomState
 * provider, and injectMembers writes one provided value into the fragment's partyDataManager.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.guardian.PartyRoomState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiVoiceRechargeFragmentMembersInjector implements MembersInjector<MultiVoiceRechargeFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public MultiVoiceRechargeFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {  
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<MultiVoiceRechargeFragment> create(Provider<PartyRoomState> partyDataManagerProvider) {
        return new MultiVoiceRechargeFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(MultiVoiceRechargeFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() again, so sharing one PartyRoomState across fragments depends
        // on how the provider is scoped.
        instance.partyDataManager = partyDataManagerProvider.get();
    }

}
