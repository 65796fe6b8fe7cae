package com.ixnefen.pi_iroom.audio;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Picks the room's audio route: a plugged wired headset first, then a connected Bluetooth headset,
 * then the earpiece during a voice call (where the device has one), else the speaker. It follows
 * headset plugs and Bluetooth connections while started and tells its listeners the chosen route
 * and every route that is there.
 */
public class AudioRouter {

    public enum AudioRoute {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    public interface RouteListener {
        void onRouteChanged(AudioRoute route, Set<AudioRoute> availableRoutes);
    }

    private final Context context;
    private final AudioManager audioManager;
    private final CopyOnWriteArrayList<RouteListener> listeners = new CopyOnWriteArrayList<>();
    private boolean wiredHeadset;
    private boolean bluetoothHeadset;
    private boolean voiceCall;
    private boolean started;
    private AudioRoute route = AudioRoute.NONE;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                wiredHeadset = intent.getIntExtra("state", 0) == 1;
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                bluetoothHeadset = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                        BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_CONNECTED;
            }
            update(false);
        }
    };

    private AudioRouter(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioRouter create(Context context) {
        return new AudioRouter(context);
    }

    /** Starts following the routes and tells the listener the route at once. */
    public synchronized void start(RouteListener listener) {
        addListener(listener);
        if (started) {
            update(true);
            return;
        }
        started = true;
        wiredHeadset = audioManager != null && audioManager.isWiredHeadsetOn();
        bluetoothHeadset = audioManager != null && audioManager.isBluetoothScoOn();
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
        update(true);
    }

    public void addListener(RouteListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A voice call prefers the earpiece to the speaker; the mode of the audio follows it. */
    public synchronized void setRouteToVoiceCall(boolean routeToVoiceCall) {
        voiceCall = routeToVoiceCall;
        if (audioManager != null) {
            audioManager.setMode(routeToVoiceCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        }
        update(false);
    }

    public synchronized void stop() {
        if (started) {
            started = false;
            context.unregisterReceiver(receiver);
        }
        listeners.clear();
    }

    public void release() {
        stop();
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public AudioRoute getRoute() {
        return route;
    }

    private synchronized void update(boolean always) {
        Set<AudioRoute> available = EnumSet.of(AudioRoute.SPEAKER_PHONE);
        boolean hasEarpiece = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        if (hasEarpiece) {
            available.add(AudioRoute.EARPIECE);
        }
        if (wiredHeadset) {
            available.add(AudioRoute.WIRED_HEADSET);
        }
        if (bluetoothHeadset) {
            available.add(AudioRoute.BLUETOOTH);
        }
        AudioRoute chosen = wiredHeadset ? AudioRoute.WIRED_HEADSET
                : bluetoothHeadset ? AudioRoute.BLUETOOTH
                : voiceCall && hasEarpiece ? AudioRoute.EARPIECE : AudioRoute.SPEAKER_PHONE;
        if (chosen == route && !always) {
            return;
        }
        route = chosen;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(chosen == AudioRoute.SPEAKER_PHONE);
            audioManager.setBluetoothScoOn(chosen == AudioRoute.BLUETOOTH);
        }
        for (RouteListener listener : listeners) {
            listener.onRouteChanged(chosen, available);
        }
    }
}
