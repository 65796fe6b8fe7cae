/*
 * Stress-test runner that loads the device while streaming. start binds a Handler to the calling
 * thread, keeps a weak reference to the preview scheduler, and lists three tasks. randomCpuTask
 * runs one of them at random and reposts itself 3–8 s later, repeating until release removes
 * pending callbacks and clears all state. The tasks either busy-loop the CPU on the main thread or
 * on 1–4 new threads, or push a hot config to the scheduler.
 */
package com.lorrenia.livelib.room.sdk;

import android.os.Handler;
import android.util.Log;

import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StreamMonkeyRunner {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static StreamMonkeyRunner instance;
    private Handler handler;
    private WeakReference<SMRecordingPreviewScheduler> previewRef;
    private ArrayList<Runnable> actions;

    public static StreamMonkeyRunner getInstance() {
        if (instance == null) {
            instance = new StreamMonkeyRunner();
        }
        return instance;
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        previewRef = null;
        actions = null;
    }

    public void start(SMRecordingPreviewScheduler streamer) {
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // Looper thread; it throws otherwise.
        handler = new Handler();
        // A weak reference, so the runner does not keep the scheduler alive; hotConfigTask skips
        // the call once it has been collected.
        previewRef = new WeakReference<>(streamer);
        actions = new ArrayList<>();
        actions.add(this.hotConfigTask);
        actions.add(this.mainThreadCpuTask);
        actions.add(this.backgroundThreadCpuTask);
        Log.d("StreamMonkeyRunner", "monkey_run start");
    }

    Runnable mainThreadCpuTask = new Runnable() {
        @Override
        public void run() {
            burnCpu("main thread", 5);
        }
    };

    private void burnCpu(String name, int time) {
        // Math.random() is in [0,1), so the run lasts 1 to 1+time seconds. With time 5 and a draw
        // of 0.5, it lasts 3500 ms.
        long expire = (long) ((1 + 1.0f * Math.random() * time) * 1000);
        long begin = System.currentTimeMillis();
        Log.d("StreamMonkeyRunner", "monkey_fire_cpu: " + name + ",begin:" + begin +
                ",expire:" + expire);

        float value = 0;
        // Busy-waits on the calling thread, so the main-thread task blocks that thread for the
        // whole run.
        while (true) {
            // Only keeps the loop computing; the value converges toward 3.
            value = (2.0f * value / 3) + 1;
            long now = System.currentTimeMillis();
            long end = now - begin;
            if (end > expire) {
                now = System.currentTimeMillis();
                end = now - begin;
                Log.d("StreamMonkeyRunner", "monkey_fire_cpu" + ",out" + ",end:" + end);
                break;
            }
        }
    }

    Runnable backgroundThreadCpuTask = new Runnable() {
        @Override
        public void run() {
            // Starts between 1 and 4 threads, each burning for 1–11 s.
            int count = (int) (4 * Math.random()) + 1;
            for (int i = 0; i < count; i++) {
                String name = "background thread" + i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        burnCpu(name, 10);
                    }
                }).start();
            }
        }
    };

    Runnable hotConfigTask = new Runnable() {
        @Override
        public void run() {
            Log.d("StreamMonkeyRunner", "monkey_hotconfig");
            if (previewRef != null) {
                SMRecordingPreviewScheduler streamer = previewRef.get();
                if (streamer != null) {
                    streamer.hotConfig(-1, -1, -1, -1);
                }
            }
        }
    };

    Runnable randomCpuTask = new Runnable() {
        public void run() {
            int len = actions.size();
            // Picks an index in [0, size), with each of the three tasks equally likely.
            int idx = (int) (len * Math.random());
            Runnable task = actions.get(idx);
            task.run();
            // Waits 3000–8000 ms before the next pick.
            int next = (int) ((3 + 5 * Math.random()) * 1000);
            handler.postDelayed(randomCpuTask, next);
        }
    };


}
