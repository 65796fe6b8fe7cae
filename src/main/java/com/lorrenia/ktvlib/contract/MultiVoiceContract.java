package com.lorrenia.ktvlib.contract;

/**
 * The multi-voice room: the presenter loads the room and the user's relation to it.
 */
public interface MultiVoiceContract {

    interface Presenter extends JContract.JView {
    }

    interface View {

        /** The room's details have loaded. */
        void onStart();

        void onError(String info);

        /** Loads the room's background image again. */
        void refreshRoomBackground();
    }
}
