package com.lorrenia.quasato.audio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMFinishResult;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.ServerTaskListener;
import com.lorrenia.quasato.audio.parms.TaskListener;
import com.lorrenia.quasato.audio.parms.async.AsyncVoidTask;
import com.lorrenia.quasato.audio.parms.async.ServerStatusTask;
import com.lorrenia.quasato.audio.server.AudioServerApi.ServerStatus;
import com.lorrenia.quasato.audio2.WavHeaderReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Singing a song through the audio servers: the recording kept, the end of the song, the errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecorderServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ThreadedAudioServer server;

    @After
    public void release() {
        if (server != null) {
            server.release();
        }
    }

    /** A silent 44.1 kHz stereo WAV of the given length. */
    private File wav(String name, long durationMs) throws IOException {
        File file = tmp.newFile(name);
        int dataLen = (int) (durationMs * 44100 * 4 / 1000);
        ByteBuffer b = ByteBuffer.allocate(44 + dataLen).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4).putShort((short) 4)
                .putShort((short) 16).put("data".getBytes()).putInt(dataLen);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    private static long wavDurationMs(File file) throws IOException {
        WavHeaderReader.WavHeaderInfo info = WavHeaderReader.readWavHeader(file);
        return info.getAudioDataLen() * 1000L / (info.getSamplerate() * info.getChannelCount() * 2L);
    }

    @Test
    public void singingAgainstTheAccompanimentKeepsARecordingOfTheLengthSung() throws Exception {
        server = new RecorderServer();
        server.initialize(44100, 2, 512, 0);
        SMAudioInfo acc = server.loadAccompany(SMSourceParam.build().setPath(wav("acc.wav", 5000).getPath()));
        assertEquals(5000, (long) acc.getDuration());
        File vocal = new File(tmp.getRoot(), "vocal.wav");
        server.loadVocal(SMSourceParam.build().setPath(vocal.getPath()));

        server.setStatus(ServerStatus.START);
        Thread.sleep(300);
        server.setStatus(ServerStatus.PAUSE);
        Thread.sleep(200);
        server.setStatus(ServerStatus.RESUME);
        Thread.sleep(300);
        SMFinishResult result = server.finish();

        assertEquals(vocal.getPath(), result.getVocalPath());
        long kept = wavDurationMs(vocal);
        assertEquals(result.getDuration(), kept, 5);
        assertTrue("paused time is not recorded: " + kept, kept >= 550 && kept < 800);
    }

    @Test
    public void theEndOfTheAccompanimentIsReportedOnce() throws Exception {
        server = new PreviewServer();
        server.initialize(44100, 2, 512, 0);
        server.loadAccompany(SMSourceParam.build().setPath(wav("short.wav", 200).getPath()));
        final CountDownLatch ended = new CountDownLatch(2);
        server.setPlayEndCallback(new IPlayEndCallback() {
            @Override
            public void onPlayEnd() {
                ended.countDown();
            }
        });
        server.setStatus(ServerStatus.START);
        assertTrue(!ended.await(1, TimeUnit.SECONDS) && ended.getCount() == 1);
        assertEquals(200, server.getCurrentPosition());
    }

    @Test
    public void aMissingSourceOrAnUninitialisedServerIsRefused() throws Exception {
        server = new RecorderServer();
        try {
            server.setStatus(ServerStatus.START);
            fail("started before initialize");
        } catch (SMStatusException expected) {
        }
        server.initialize(44100, 2, 512, 0);
        try {
            server.loadAccompany(SMSourceParam.build().setPath(new File(tmp.getRoot(), "none.m4a").getPath()));
            fail("loaded a missing accompaniment");
        } catch (SMIllegalArgumentException expected) {
        }
        try {
            server.seek(-1, 0);
            fail("seeked before the start");
        } catch (SMIllegalArgumentException expected) {
        }
    }

    @Test
    public void postedTasksReportToTheirListeners() throws Exception {
        server = new RecorderServer();
        final AtomicReference<AudioResult<ServerStatus>> status = new AtomicReference<>();
        final AtomicReference<AudioResult<Void>> completed = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(2);
        server.setStatusAsync(new ServerStatusTask(ServerStatus.START, new ServerTaskListener() {
            @Override
            public void onStatusChanged(AudioResult<ServerStatus> result) {
                status.set(result);
                done.countDown();
            }
        }) {
            @Override
            protected void applyStatus(ServerStatus serverStatus) throws SMStatusException {
                server.getServer().setStatus(serverStatus);
            }
        });
        server.setEffectAsync(new AsyncVoidTask(new TaskListener() {
            @Override
            public void onTaskStarted(AudioResult<Void> result) {
            }

            @Override
            public void onStatusChanged(AudioResult<ServerStatus> result) {
            }

            @Override
            public void onTaskCompleted(AudioResult<Void> result) {
                completed.set(result);
                done.countDown();
            }
        }) {
            @Override
            protected void execute() throws SMAudioException {
                server.getServer().startRecord();
            }
        });
        assertTrue(done.await(2, TimeUnit.SECONDS));
        assertEquals(ServerStatus.START, status.get().getData());
        assertTrue(!status.get().isSuccess() && status.get().getError() != null);
        assertTrue(!completed.get().isSuccess());
        assertNull(completed.get().getData());
    }
}
