/*
 * Dagger members injector that sets a PartyLyricDownloadFragment's songManager to a PartyRoomState
 * from the stored provider, asking the provider again on every injectMembers call.
 */
package com.lorrenia.ktvlib.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.lorrenia.ktvlib.guardian.PartyRoomState;

public final class PartyLyricDownloadFragmentMembersInjector implements MembersInjector<PartyLyricDownloadFragment> {
    private final Provider<PartyRoomState> partyDataManagerProvider;

    public PartyLyricDownloadFragmentMembersInjector(Provider<PartyRoomState> partyDataManagerProvider) {
        // The assert runs only when Java assertions are enabled; otherwise a null provider is kept
        // and fails at injectMembers instead.
        assert partyDataManagerProvider != null;
        this.partyDataManagerProvider = partyDataManagerProvider;
    }

    public static MembersInjector<PartyLyricDownloadFragment> create(
            Provider<PartyRoomState> partyDataManagerProvider) {
        return new PartyLyricDownloadFragmentMembersInjector(partyDataManagerProvider);
    }

    @Override
    public void injectMembers(PartyLyricDownloadFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.songManager = partyDataManagerProvider.get();
    }
}
