/*
 * Wraps one SMAudioServer so that every call made through this class runs on one worker thread, in
 * the order it arrives. The blocking methods put the server call in a Callable that packs the
 * outcome into an AudioResult. They hand it to submitTask, which waits up to 4000 ms, and then
 * pass the result to unwrapResult, which returns the data or rethrows the stored error. The Async
 * methods give a ready task to post and return at once. Because the executor has a single thread,
 * posted tasks and blocking tasks still run one after another. release must come last: it shuts
 * the executor down, and later tasks are rejected and only printed.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.audio.SentenceInfo;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMFinishResult;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.async.AEffectTask;
import com.lorrenia.quasato.audio.parms.async.AsyncVoidTask;
import com.lorrenia.quasato.audio.parms.async.CallableIntTask;
import com.lorrenia.quasato.audio.parms.async.CallableToggleTask;
import com.lorrenia.quasato.audio.parms.async.LatencyTask;
import com.lorrenia.quasato.audio.parms.async.SeekRecordTask;
import com.lorrenia.quasato.audio.parms.async.ServerStatusTask;
import com.lorrenia.quasato.audio.parms.async.SourceInfoTask;
import com.lorrenia.quasato.audio.parms.async.SwitchTask;
import com.lorrenia.quasato.audio.parms.async.ToggleTask;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 为AudioServerApi实现单线程服务.<br>
 */
public class ThreadedAudioServer implements AudioServerApi {

    /**
     * Single worker thread. Every method except getServer reaches the server only through this
     * thread, so server calls never overlap.
     */
    private ExecutorService executor;
    /**
     * Wrapped server owned by this object; it is created in the constructor and released by
     * release.
     */
    private SMAudioServer server;

    /** 封装AudioServer实现方法. */
    public ThreadedAudioServer(SMAudioServerParam.ServerType serverType) throws SMAudioException {
        // The server is built on the caller's thread before the executor exists, so a failing
        // constructor leaves no worker thread behind.
        server = new SMAudioServer(serverType);
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Runs server.init on the worker and waits for it. Only SMIllegalArgumentException is stored
     * in the result and rethrown here. Any other exception from init surfaces in submitTask as an
     * ExecutionException, is printed there, and this method then returns normally.
     */
    public void initialize(final int samplerate, final int channelCount, final int bufferSize,
            final int hardwareLatency) throws SMAudioException {
        AudioResult<Void> result = submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() throws Exception {
                AudioResult<Void> smAudioResult = new AudioResult<>();
                try {
                    server.init(samplerate, channelCount, bufferSize, hardwareLatency);
                    smAudioResult.setSuccess(true);
                } catch (SMIllegalArgumentException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });

        // A null result from a timeout, an interruption or an uncaught failure passes through
        // unwrapResult as null, so this returns without an error.
        unwrapResult(result);
    }

    public SMAudioInfo getSourceInfo(final SMSourceParam sourceParam) throws SMAudioException {
        // Only the server call is given here; SourceInfoTask turns the SMAudioInfo from
        // parseSource into the AudioResult. The next five source methods follow the same pattern
        // with a different server call.
        AudioResult<SMAudioInfo> result = submitTask(new SourceInfoTask(sourceParam) {

            @Override
            protected SMAudioInfo parseSource(SMSourceParam sourceParam) throws SMAudioException {
                return server.getSourceInfo(sourceParam);
            }
        });

        return unwrapResult(result);
    }

    public SMAudioInfo loadSourceInfo(final SMSourceParam sourceParam) throws SMAudioException {
        AudioResult<SMAudioInfo> result = submitTask(new SourceInfoTask(sourceParam) {

            @Override
            protected SMAudioInfo parseSource(SMSourceParam sourceParam) throws SMAudioException {
                return server.loadSourceInfo(sourceParam);
            }
        });

        return unwrapResult(result);
    }

    public SMAudioInfo prepareSourceInfo(final SMSourceParam sourceParam) throws SMAudioException {
        AudioResult<SMAudioInfo> result = submitTask(new SourceInfoTask(sourceParam) {

            @Override
            protected SMAudioInfo parseSource(SMSourceParam sourceParam) throws SMAudioException {
                return server.prepareSourceInfo(sourceParam);
            }
        });

        return unwrapResult(result);
    }

    /**
     * Calls server.setVocal even though the method is named load; setVocal below is only an alias
     * of this method.
     */
    public SMAudioInfo loadVocal(final SMSourceParam sourceParam) throws SMAudioException {
        AudioResult<SMAudioInfo> result = submitTask(new SourceInfoTask(sourceParam) {

            @Override
            protected SMAudioInfo parseSource(SMSourceParam sourceParam) throws SMAudioException {
                return server.setVocal(sourceParam);
            }
        });

        return unwrapResult(result);
    }

    public SMAudioInfo setVocal(final SMSourceParam sourceParam) throws SMAudioException {
        return loadVocal(sourceParam);
    }

    /**
     * Calls server.setAccompaniment; setAccompaniment below is only an alias of this method.
     */
    public SMAudioInfo loadAccompany(final SMSourceParam sourceParam) throws SMAudioException {
        AudioResult<SMAudioInfo> result = submitTask(new SourceInfoTask(sourceParam) {

            @Override
            protected SMAudioInfo parseSource(SMSourceParam sourceParam) throws SMAudioException {
                return server.setAccompaniment(sourceParam);
            }
        });

        return unwrapResult(result);
    }

    public SMAudioInfo setAccompaniment(final SMSourceParam sourceParam) throws SMAudioException {
        return loadAccompany(sourceParam);
    }

    public SMAudioInfo setGuide(final SMSourceParam sourceParam) throws SMAudioException {
        AudioResult<SMAudioInfo> result = submitTask(new SourceInfoTask(sourceParam) {

            @Override
            protected SMAudioInfo parseSource(SMSourceParam sourceParam) throws SMAudioException {
                return server.setGuide(sourceParam);
            }
        });

        return unwrapResult(result);
    }

    /** Records into the vocal file of the source, after what it already holds. */
    public SMAudioInfo prepareSource(final SMSourceParam sourceParam) throws SMAudioException {
        AudioResult<SMAudioInfo> result = submitTask(new SourceInfoTask(sourceParam) {

            @Override
            protected SMAudioInfo parseSource(SMSourceParam sourceParam) throws SMAudioException {
                return server.prepareSource(sourceParam);
            }
        });

        return unwrapResult(result);
    }

    /**
     * The list is passed to the worker by reference and read there while the caller is blocked,
     * unless the 4000 ms wait ends first.
     */
    public void setKeyChanges(final ArrayList<SMKeyChange> keyChangeArrayList)
            throws SMAudioException {
        AudioResult<Void> result = submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() throws Exception {
                AudioResult<Void> smAudioResult = new AudioResult<>();
                try {
                    server.setKeyChanges(keyChangeArrayList);
                    smAudioResult.setSuccess(true);
                } catch (SMIllegalArgumentException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });

        unwrapResult(result);
    }

    /**
     * Returns null instead of throwing when the wait expires, or when an exception other than
     * SMIllegalArgumentException escapes the server call.
     */
    public SMNoteInfo getNoteInfo(final List<SentenceInfo> sentsList,
            final List<SMMidiNote> noteList) throws SMAudioException {
        AudioResult<SMNoteInfo> result = submitTask(new Callable<AudioResult<SMNoteInfo>>() {

            @Override
            public AudioResult<SMNoteInfo> call() throws Exception {
                AudioResult<SMNoteInfo> smAudioResult = new AudioResult<>();
                try {
                    smAudioResult.setData(server.getNoteInfo(sentsList, noteList));
                    smAudioResult.setSuccess(true);
                } catch (SMIllegalArgumentException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });

        return unwrapResult(result);
    }

    /**
     * Only SMStatusException is carried back and rethrown; other failures are printed by
     * submitTask, and this then returns normally.
     */
    public void setStatus(final ServerStatus status) throws SMAudioException {
        AudioResult<Void> result = submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() throws Exception {
                AudioResult<Void> smAudioResult = new AudioResult<>();
                try {
                    server.setStatus(status);
                    smAudioResult.setSuccess(true);
                } catch (SMStatusException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });

        unwrapResult(result);
    }

    /**
     * Queues the caller's task behind any pending work and returns without waiting. The other
     * Async methods that take a task object do the same.
     */
    public void setStatusAsync(ServerStatusTask setStatusRunnable) {
        post(setStatusRunnable);
    }

    /**
     * Queued like setStatusAsync(ServerStatusTask), with no one to tell; a failure is only
     * printed.
     */
    public void setStatusAsync(final ServerStatus status) throws SMAudioException {
        post(new Runnable() {

            @Override
            public void run() {
                try {
                    server.setStatus(status);
                } catch (SMStatusException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both times go to the server unchanged. Every SMAudioException is stored in the result, so a
     * server-side seek error reaches the caller as long as the wait does not expire.
     */
    public void seek(final long seekTimeMs, final long delayTimeMsToRecode)
            throws SMAudioException {
        AudioResult<Void> result = submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() throws Exception {
                AudioResult<Void> smAudioResult = new AudioResult<>();
                try {
                    server.seek(seekTimeMs, delayTimeMsToRecode);
                    smAudioResult.setSuccess(true);
                } catch (SMAudioException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });
        unwrapResult(result);
    }

    public void seekAsync(SeekRecordTask seekRunnable) {
        post(seekRunnable);
    }

    /**
     * The effect type and its parameter go to the server as given. Any SMAudioException from it is
     * rethrown here once the worker finishes.
     */
    public void applyEffect(final EffectType audioEffect, final AEParam effectParam)
            throws SMAudioException {
        AudioResult<Void> result = submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() throws Exception {
                AudioResult<Void> smAudioResult = new AudioResult<>();
                try {
                    server.applyEffect(audioEffect, effectParam);
                    smAudioResult.setSuccess(true);
                } catch (SMAudioException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });
        unwrapResult(result);
    }

    public void applyEffectAsync(AEffectTask runnable) {
        post(runnable);
    }

    /**
     * Same flow as applyEffect but calls server.updateEffect. This method has no async variant.
     */
    public void updateEffect(final EffectType audioEffect, final AEParam effectParam)
            throws SMAudioException {
        AudioResult<Void> result = submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() throws Exception {
                AudioResult<Void> smAudioResult = new AudioResult<>();
                try {
                    server.updateEffect(audioEffect, effectParam);
                    smAudioResult.setSuccess(true);
                } catch (SMAudioException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });
        unwrapResult(result);
    }

    /**
     * CallableIntTask carries the int to applyParam on the worker. The three volume setters and
     * setLatency differ only in which server setter they call.
     */
    public void setRecorderVolume(final int volume) throws SMAudioException {
        AudioResult<Void> result = submitTask(new CallableIntTask(volume) {

            @Override
            protected void applyParam(int param) throws SMAudioException {
                server.setRecorderVolume(param);
            }
        });

        unwrapResult(result);
    }

    public void setPlayerVolume(final int volume) throws SMAudioException {
        AudioResult<Void> result = submitTask(new CallableIntTask(volume) {

            @Override
            protected void applyParam(int param) throws SMAudioException {
                server.setPlayerVolume(param);
            }
        });

        unwrapResult(result);
    }

    public void setAccompanimentVolume(final int volume) throws SMAudioException {
        AudioResult<Void> result = submitTask(new CallableIntTask(volume) {

            @Override
            protected void applyParam(int param) throws SMAudioException {
                server.setAccompanimentVolume(param);
            }
        });

        unwrapResult(result);
    }

    public void setLatency(final int latencyTimeMs) throws SMAudioException {
        AudioResult<Void> result = submitTask(new CallableIntTask(latencyTimeMs) {

            @Override
            protected void applyParam(int param) throws SMAudioException {
                server.setLatency(param);
            }
        });

        unwrapResult(result);
    }

    public void setLatencyAsync(LatencyTask runnable) {
        post(runnable);
    }

    /**
     * No error can be stored in this result. A null result from submitTask, caused by a timeout,
     * an interruption or a thrown exception, is reported as position 0, so 0 can mean either the
     * start or a failure.
     */
    @Override
    public long getCurrentPosition() {
        AudioResult<Long> result = submitTask(new Callable<AudioResult<Long>>() {

            @Override
            public AudioResult<Long> call() throws Exception {
                AudioResult<Long> smAudioResult = new AudioResult<>();
                long displayTime = server.getCurrentPosition();
                smAudioResult.setSuccess(true);
                smAudioResult.setData(displayTime);
                return smAudioResult;
            }
        });

        return result != null ? result.getData() : 0;
    }

    public long getPosition() {
        return getCurrentPosition();
    }

    public void setVolumeAsync(SwitchTask runnable) {
        post(runnable);
    }

    public void setEffectAsync(AsyncVoidTask runnable) {
        post(runnable);
    }

    public void setMonitorAsync(ToggleTask runnable) {
        post(runnable);
    }

    /**
     * CallableToggleTask passes the boolean to applyEnable on the worker; setLooping uses the same
     * wrapper.
     */
    public void setMonitorEnabled(final boolean enable) throws SMAudioException {
        AudioResult<Void> result = submitTask(new CallableToggleTask(enable) {

            @Override
            protected void applyEnable(boolean enable) throws SMAudioException {
                server.setMonitorEnabled(enable);
            }
        });

        unwrapResult(result);
    }

    /**
     * The callback is registered from the worker thread, after any tasks that were queued before
     * this one.
     */
    public void setPlayEndCallback(final IPlayEndCallback callback) throws SMAudioException {
        AudioResult<Void> result = submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() throws Exception {
                AudioResult<Void> smAudioResult = new AudioResult<>();
                try {
                    server.setPlayEndCallback(callback);
                    smAudioResult.setSuccess(true);
                } catch (SMAudioException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });

        unwrapResult(result);
    }

    public void setErrorCallback(final IErrorCallback callback) throws SMAudioException {
        AudioResult<Void> result = submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() throws Exception {
                AudioResult<Void> smAudioResult = new AudioResult<>();
                try {
                    server.setErrorCallback(callback);
                    smAudioResult.setSuccess(true);
                } catch (SMAudioException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });

        unwrapResult(result);
    }

    /**
     * Waits for server.finish on the worker and returns its SMFinishResult. A null return can also
     * come from an expired wait or from a failure that is not an SMAudioException, not only from
     * the server.
     */
    public SMFinishResult finish() throws SMAudioException {
        AudioResult<SMFinishResult> result = submitTask(new Callable<AudioResult<SMFinishResult>>
                () {

            @Override
            public AudioResult<SMFinishResult> call() throws Exception {
                AudioResult<SMFinishResult> smAudioResult = new AudioResult<>();
                try {
                    SMFinishResult finishResult = server.finish();
                    smAudioResult.setData(finishResult);
                    smAudioResult.setSuccess(true);
                } catch (SMAudioException e) {
                    smAudioResult.setError(e);
                }

                return smAudioResult;
            }
        });

        return unwrapResult(result);
    }

    public void setLooping(final boolean looping) throws SMAudioException {
        AudioResult<Void> result = submitTask(new CallableToggleTask(looping) {

            @Override
            protected void applyEnable(boolean enable) throws SMAudioException {
                server.setLooping(enable);
            }
        });

        unwrapResult(result);
    }

    /**
     * Same pattern written as a lambda. Both flags reach the server in one call, so they change
     * together on the worker.
     */
    public void setRecorderAndPlayerEnabled(final boolean enableRecorder, final boolean enablePlayer) throws SMAudioException {
        AudioResult<Void> result = submitTask(() -> {
            AudioResult<Void> smAudioResult = new AudioResult<>();
            try {
                server.setRecorderAndPlayerEnabled(enableRecorder, enablePlayer);
                smAudioResult.setSuccess(true);
            } catch (SMAudioException e) {
                smAudioResult.setError(e);
            }

            return smAudioResult;
        });

        unwrapResult(result);
    }

    /**
     * Queues server.release behind pending tasks and waits up to 4000 ms. Then shutdownNow
     * interrupts the worker and drops anything still queued. Shutting down first would reject the
     * release task itself. After this call, blocking methods return null or 0, and posted tasks
     * are only printed.
     */
    public void release() {
        submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() throws Exception {
                server.release();
                // No AudioResult is built, because release ignores the value returned by
                // submitTask.
                return null;
            }
        });
        executor.shutdownNow();
    }

    /** 将任务提交到线程池中执行. */
    public <T> AudioResult<T> submitTask(Callable<AudioResult<T>> task) {
        // Stays null on every failure path, so callers cannot tell a timeout from a thrown
        // exception or a rejected submit.
        AudioResult<T> result = null;
        try {
            Future<AudioResult<T>> future = executor.submit(task);
            // Each call is capped at 4000 ms. On timeout the task is not cancelled: it keeps
            // running on the worker, and later tasks queue behind it.
            result = future.get(4000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which the interrupted wait cleared, so the calling
            // thread still sees the interruption.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            // ExecutionException wraps whatever the Callable threw, that is, any exception it did
            // not store in its AudioResult.
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Also catches the RejectedExecutionException that submit throws once release has shut
            // the executor down.
            e.printStackTrace();
        }
        return result;
    }

    /** Runs a task that reports to its own listener, waiting for it like submitTask. */
    public void submitTask(Runnable task) {
        try {
            // The Future's value is discarded. A timeout leaves the task running on the worker,
            // just as in the Callable variant.
            executor.submit(task).get(4000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 将任务提交到异步线程池中执行. */
    protected void post(Runnable task) {
        try {
            // Only a failure to enqueue is caught here. The Future is not kept, so exceptions
            // thrown later by the task are not seen by this method.
            executor.execute(task);
        } catch (RejectedExecutionException e1) {
            // Happens once release has shut the executor down, and the task is then dropped.
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /** 将包裹着结果的Result对象提取出来. */
    public <T> T unwrapResult(AudioResult<T> result) throws SMAudioException {
        // There are three outcomes. Success returns the data, which is null for Void tasks such as
        // initialize. Failure with an error rethrows it. A null result, or a failure with no
        // error, returns null.
        if (result != null) {
            if (result.isSuccess()) {
                return result.getData();
            } else if (result.getError() != null) {
                throw result.getError();
            }
        }
        return null;
    }

    /**
     * Gives direct access to the wrapped server. Calls made on it run on the caller's thread,
     * outside the worker's ordering.
     */
    public SMAudioServer getServer() {
        return server;
    }
}
