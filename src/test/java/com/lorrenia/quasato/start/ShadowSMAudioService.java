package com.lorrenia.quasato.start;

import android.os.SystemClock;

import com.lorrenia.quasato.audio.media_service.SMAudioService;
import com.lorrenia.quasato.audio.media_service.SMLiveAudioServiceImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the live push audio engine's play clock (a device library that the JVM can't load): its
 * accompaniment's play position (SMAudioService's native getDisplayPosition, in ms) runs with the clock from the
 * accompaniment's start (SMLiveAudioServiceImpl's native startAccompany), holds while it is paused and goes on when
 * it is resumed, and is 0 once it is stopped. The engines' other native methods do nothing (robolectric.properties
 * instruments them); an engine that plays no accompaniment here (the party rooms', the recorder's) stays at 0.
 */
@Implements(SMAudioService.class)
public class ShadowSMAudioService {

    /** The clock's time that the position counts from, -1 while nothing plays; the time it was paused, or -1. */
    long startedAt = -1;
    long pausedAt = -1;

    @Implementation
    protected double getDisplayPosition(long instanceId) {
        return startedAt < 0 ? 0 : (pausedAt < 0 ? SystemClock.uptimeMillis() : pausedAt) - startedAt;
    }

    /** The live push engine's accompaniment: start, pause, resume and stop move its clock. */
    @Implements(SMLiveAudioServiceImpl.class)
    public static class ShadowSMLiveAudioServiceImpl extends ShadowSMAudioService {

        @Implementation
        protected void startAccompany(long instanceId, String accompanyPath) {
            startedAt = SystemClock.uptimeMillis();
            pausedAt = -1;
        }

        @Implementation
        protected void startAccompany(long instanceId, String accompanyPath, String guidePath) {
            startAccompany(instanceId, accompanyPath);
        }

        @Implementation
        protected void pauseAccompany(long instanceId) {
            if (startedAt >= 0 && pausedAt < 0) {
                pausedAt = SystemClock.uptimeMillis();
            }
        }

        @Implementation
        protected void resumeAccompany(long instanceId) {
            if (pausedAt >= 0) {
                startedAt += SystemClock.uptimeMillis() - pausedAt;
                pausedAt = -1;
            }
        }

        @Implementation
        protected void stopAccompany(long instanceId) {
            startedAt = -1;
            pausedAt = -1;
        }
    }
}
