/*
 * Wraps the voicechat engine singleton for the party room behind one INSTANCE, keeping the engine,
 * the current room, the message dispatcher and the last song state in static fields.
 * joinVoiceChannel must run first: it fetches and starts the engine and records the room that
 * enterVoiceChannel and applyAudioCodec read. The song methods each record a PlayState, drive the
 * engine and write a matching numeric state onto the current song from RoomSongManager. Most
 * engine callbacks are ignored; errors, reconnects and the start of speaking become dispatcher
 * messages.
 */
package com.lorrenia.ktvlib.controller;

import com.lorrenia.framework.App;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.gateway.PartyMessageDispatcher;
import com.lorrenia.quasato.controller.SMChatController;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.voicechat.VoiceChatCallback;

public final class VoiceChatManager implements VoiceChatCallback {


    /**
     * Null until joinVoiceChannel runs and again after release; each method checks it before use.
     */
    private static com.lorrenia.voicechat.VoiceChatManager voiceChat;

    /**
     * Set by joinVoiceChannel and read by enterVoiceChannel and applyAudioCodec; release does not
     * clear it.
     */
    private static RoomBean currentRoom;

    /**
     * Set via setPartyEvent; while it is null, engine errors and events are dropped.
     */
    private static PartyMessageDispatcher partyEvent;

    /**
     * Last state recorded by a song method; getState returns it unless the engine reports status
     * 1.
     */
    private static PlayState state = PlayState.STOP;

    private VoiceChatManager() {
    }

    public enum PlayState {
        PLAYING,RESUME,PAUSE,STOP
    }

    public static final VoiceChatManager INSTANCE = new VoiceChatManager();

    /**
     * With no engine the status is taken as 0, so after release the last recorded state is
     * returned.
     */
    public PlayState getState() {
        // Engine status 1 means audio is currently playing
        int status = voiceChat != null ? voiceChat.getStatus() : 0;
        if(status == 1){
            return PlayState.PLAYING;
        }else{
            return state;
        }
    }

    public void joinVoiceChannel(RoomBean roomBean) {
        currentRoom = roomBean;
        // The engine is started and given this object as its callback before the local codec is
        // set from the room.
        voiceChat = com.lorrenia.voicechat.VoiceChatManager.Companion.getInstance();
        if (voiceChat != null) {
            voiceChat.start(1, App.INSTANCE.getApplicationContext());
            voiceChat.setCallback(this);
            voiceChat.setLocalAudio(roomBean.audioCodec, false);
        }
    }

    public void setPartyEvent(PartyMessageDispatcher partyEvent) {
        this.partyEvent = partyEvent;
    }

    public void enterVoiceChannel() {
        RoomBean room = currentRoom;
        if (room != null) {
            String currentUserId = UserManager.INSTANCE.getCurrentUserId();
            // The current user id string is parsed to a long; with no logged-in user nothing is
            // joined.
            Long currentUid = currentUserId != null ? Long.parseLong(currentUserId) : null;
            if (currentUid != null) {
                long uid = currentUid;
                if (voiceChat != null) {
                    // Joins with role 1 into the room recorded by joinVoiceChannel.
                    voiceChat.joinRoom(uid, 1, room.id);
                }
            }
        }
    }

    public void leaveVoiceChannel() {
        if (voiceChat != null) {
            voiceChat.leaveRoom();
        }
    }

    public boolean isPublishing() {
        // Switches the engine to role 1 and returns the engine's result, or false without an
        // engine.
        return voiceChat != null ? voiceChat.changeRole(1) : false;
    }

    public boolean applyAudioCodec(boolean isHost) {
        RoomBean room = currentRoom;
        if (room != null) {
            // A remote codec is set only when the room's codec and the host codec differ: a host
            // gets hostAudioCodec and others get audioCodec. For example, audioCodec 1,
            // hostAudioCodec 2 and isHost true set remote audio to 2.
            boolean isDiff = room.audioCodec != room.hostAudioCodec;
            if (isDiff) {
                if (isHost) {
                    if (voiceChat != null) {
                        voiceChat.setRemoteAudio(room.hostAudioCodec, false);
                    }
                } else {
                    if (voiceChat != null) {
                        voiceChat.setRemoteAudio(room.audioCodec, false);
                    }
                }
            }
        }
        // The switch to role 2 runs even when no room is recorded.
        return voiceChat != null ? voiceChat.changeRole(2) : false;
    }

    public void setMuted(boolean mute) {
        if (voiceChat != null) {
            voiceChat.mute(mute);
        }
    }

    public void setMusicFile(String filePath) {
        if (voiceChat != null) {
            voiceChat.startRecording(filePath);
        }
    }

    public void playSong(String filePath) {
        // The state is recorded before the engine is touched, so it changes even without an
        // engine.
        state = PlayState.PLAYING;
        if (voiceChat != null) {
            voiceChat.stopRecording(filePath);
        }
        SongList.Song it = RoomSongManager.INSTANCE.getCurrentSong();
        if (it != null) {
            // The current song, if any, gets numeric state 0; pause, resume and stop below write
            // 1, 2 and 3.
            it.songState = SongStates.values.playing();
        }
    }

    public void setVoiceVolume(int present) {
        if (voiceChat != null) {
            voiceChat.setPresence(present);
        }
    }

    public void pauseSong() {
        state = PlayState.PAUSE;
        if (voiceChat != null) {
            voiceChat.pauseAudio();
        }
        SongList.Song it = RoomSongManager.INSTANCE.getCurrentSong();
        if (it != null) {
            it.songState = SongStates.values.pause();
        }
    }

    public void resumeSong() {
        state = PlayState.RESUME;
        if (voiceChat != null) {
            voiceChat.resumeAudio();
        }
        SongList.Song it = RoomSongManager.INSTANCE.getCurrentSong();
        if (it != null) {
            it.songState = SongStates.values.resume();
        }
    }

    public void setAccompanimentVolume(int mute) {
        if (voiceChat != null) {
            voiceChat.setVolume(mute);
        }
    }

    public void stopSong() {
        state = PlayState.STOP;
        if (voiceChat != null) {
            voiceChat.stopPreview();
        }
        SongList.Song it = RoomSongManager.INSTANCE.getCurrentSong();
        if (it != null) {
            it.songState = SongStates.values.stop();
        }
    }

    public void addVoiceStateListener(SMChatController.ChatEndListener listener) {
        if (voiceChat != null) {
            voiceChat.setListener(listener);
        }
    }

    /**
     * Only the engine is released; the room, the dispatcher and the recorded state stay as they
     * were.
     */
    public void release() {
        if (voiceChat != null) {
            voiceChat.release();
        }
        voiceChat = null;
    }

    /**
     * This and the following engine callbacks without a body are accepted and ignored.
     */
    @Override
    public void onJoinedRoom(long id, int role, long roomId) {
    }

    @Override
    public void onKickedOut() {
    }

    @Override
    public void onRoleChanged(int role) {
    }

    @Override
    public void onUserUpToMic(long uid) {
    }

    @Override
    public void onUserLeft(long uid) {
    }

    @Override
    public void onError(int error) {
        // Eight error codes map to message 730004 and -1005 maps to 730006, each sent with the
        // error code as its value; any other code is ignored.
        switch (error) {
            case -1099:
            case -1008:
            case -1007:
            case -1006:
            case -1004:
            case -1003:
            case -1002:
            case -1001: {
                PartyMessageDispatcher partyEvent = this.partyEvent;
                if (partyEvent != null) {
                    partyEvent.sendMessage(730004, error);
                }
                break;
            }
            case -1005: {
                PartyMessageDispatcher partyEvent = this.partyEvent;
                if (partyEvent != null) {
                    partyEvent.sendMessage(730006, error);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onReconnecting() {
        PartyMessageDispatcher partyEvent = this.partyEvent;
        if (partyEvent != null) {
            // Sent with 730005 as both the message id and its value.
            partyEvent.sendMessage(730005, 730005);
        }
    }

    @Override
    public void onUserSpeakingChanged(long uid, boolean speaking) {
        // Only the start of speaking is reported, as message 730003 with flag 1 and the uid; a
        // stop is dropped.
        int speakingFlag = speaking ? 1 : 0;
        if (speakingFlag == 1) {
            PartyMessageDispatcher partyEvent = this.partyEvent;
            if (partyEvent != null) {
                partyEvent.sendMessage(730003, speakingFlag, uid);
            }
        }
    }

    @Override
    public void onMuteChanged(boolean mute) {
    }

    @Override
    public void onPullAudioStarted(long userId) {
    }

    @Override
    public void onAudioStats(long userId, int audioCodec, int audioBitrate, float loseRate, int delay, int bufferDuration) {
    }

    /**
     * Numeric song states written to SongList.Song.songState. The values do not follow PlayState's
     * declaration order (PAUSE has ordinal 2 but value 1), so map by name, never by ordinal.
     */
    public static final class SongStates {

        /**
         * Lets callers write SongStates.values.playing() and the like; each method returns the
         * static value of the same name.
         */
        public static final class SongStateAccessor {
            private SongStateAccessor() {
            }

            public final int playing() {
                return SongStates.playing();
            }

            public final int pause() {
                return SongStates.pause();
            }

            public final int resume() {
                return SongStates.resume();
            }

            public final int stop() {
                return SongStates.stop();
            }
        }

        private static final int PLAYING_VALUE = 0;

        private static int RESUME_VALUE = 2;

        private static final int EXTRA_VALUE = 4;

        private static int PAUSE_VALUE = 1;

        private static int STOP_VALUE = 3;

        public static final SongStateAccessor values = new SongStateAccessor();

        public static final int playing() {
            return PLAYING_VALUE;
        }

        public static final int pause() {
            return PAUSE_VALUE;
        }

        public static final int resume() {
            return RESUME_VALUE;
        }

        public static final int stop() {
            return STOP_VALUE;
        }
    }
}
