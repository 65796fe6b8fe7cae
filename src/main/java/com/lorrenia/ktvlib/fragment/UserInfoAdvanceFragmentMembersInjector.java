/*
 * Dagger members injector that sets a UserInfoAdvanceFragment's roomController field to a
 * PartyRoomState from the stored provider, fetching from the provider again on each injectMembers
 * call.
 */
package com.lorrenia.ktvlib.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

public final class UserInfoAdvanceFragmentMembersInjector implements MembersInjector<UserInfoAdvanceFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public UserInfoAdvanceFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {
        // The assert runs only when Java assertions are enabled; otherwise a null provider is kept
        // and fails at injectMembers instead.
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<UserInfoAdvanceFragment> create(
            Provider<PartyRoomState> partyDataManagerProvider) {
        return new UserInfoAdvanceFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(UserInfoAdvanceFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.roomController = partyDataManagerProvider.get();
    }
}
