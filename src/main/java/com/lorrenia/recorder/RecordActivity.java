package com.lorrenia.recorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.router.RecorderRouterKt;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.ApiCallback;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMFinishResult;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.audio.server.RecorderServer;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;
import com.lorrenia.quasato.audio2.CodecConfig;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.bean.ContainerBean;
import com.lorrenia.quasato.bean.RequestBean.CreateRecordingRequest;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.recorder.SongDataDownloader;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.video.VideoCaptureFactory;
import com.lorrenia.quasato.video.capture.VideoCaptureScheduler;
import com.lorrenia.quasato.video.exception.SMVideoException;
import com.lorrenia.recorderinterfacelib.RecorderCommon;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;
import com.lorrenia.quasato.general.recorder.ui.AudioEffectsTrayView;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.Disposable;
import retrofit2.Call;

/**
 * The recorder that RecorderCommon.launchRecorder opens with a song (or a collab to join): it
 * fetches the song's files (songs/{id}/addition), downloads the accompaniment and lyrics, records
 * the voice against the accompaniment through the audio engine, showing the lyric line of the
 * moment, with the audio effect picked in the effects tray. A take whose media type says video
 * (a video collab) also records the camera through the capture's camera and encoder
 * (VideoCaptureScheduler) beside the voice, and is kept as that video. Finish keeps the recording
 * on the device and with the backend, then opens the page where it is described and published;
 * Save keeps it the same way among the drafts.
 */
public class RecordActivity extends BaseActivity2 implements SongDataDownloader.DownloadListener {
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int BUFFER_SIZE = 4096;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SMMediaBean mediaBean;
    private GetUserSongResponse song;
    private LyricInfo lyrics;
    private SongDataDownloader downloader;
    private Disposable songRequest;
    private ThreadedAudioServer audioServer;
    private File vocal;
    private VideoCaptureScheduler videoScheduler;
    private File video;
    private EffectType effect = EffectType.NONE;

    private TextView statusText;
    private TextView lyricText;
    private TextView finishButton;
    private TextView saveButton;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (audioServer != null) {
                showPosition(audioServer.getPosition());
                handler.postDelayed(this, 200);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaBean = getIntent().getParcelableExtra(RecorderCommon.EXTRA_MEDIA_BEAN);
        if (mediaBean == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_record);
        ((TextView) findViewById(R.id.txt_record_song)).setText(mediaBean.getSongName());
        statusText = findViewById(R.id.txt_record_status);
        lyricText = findViewById(R.id.txt_record_lyric);
        finishButton = findViewById(R.id.btn_record_finish);
        saveButton = findViewById(R.id.btn_record_save);
        finishButton.setOnClickListener(v -> finishSinging(true));
        saveButton.setOnClickListener(v -> finishSinging(false));
        ((AudioEffectsTrayView) findViewById(R.id.tray_record_effects)).setOnSelectListener((type, index) -> applyEffect(type));
        onDownloadProgress(0, 1);
        RecorderRouterKt.prepareLoadSongsRecommendDatas(); // the songs its exit screen recommends
        songRequest = QuasaToApplication.getInstance().getApiClient().getApiService()
                .getSongs(DeviceUtils.getLanguage(), DeviceUtils.getDensity(), mediaBean.getSongId(), 1,
                        mediaBean.getMedia_type(), mediaBean.getStartRecordingsId(), 0)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(this::download, e -> onDownloadError(String.valueOf(e.getMessage())));
    }

    private void download(GetUserSongResponse response) {
        song = response;
        song.setSongId(mediaBean.getSongId());
        downloader = new SongDataDownloader(this, this);
        downloader.download(song);
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadProgress(long done, long total) {
        handler.post(() -> statusText.setText(getString(R.string.record_downloading, (int) (done * 100 / Math.max(1, total)))));
    }

    @Override
    public void onDownloadSuccess() {
        handler.post(this::startSinging);
    }

    @Override
    public void onDownloadError(String errorCode) {
        handler.post(() -> statusText.setText(R.string.record_failed));
    }

    @Override
    public void onDownloadTimeout() {
        onDownloadError("timeout");
    }

    /** Plays the accompaniment and records the voice into a file of the recording folder. */
    private void startSinging() {
        if (isFinishing()) {
            return;
        }
        try {
            audioServer = new RecorderServer();
            audioServer.initialize(SAMPLE_RATE, CHANNELS, BUFFER_SIZE, 0);
            audioServer.loadAccompany(SMSourceParam.build().setPath(song.getInstrumentalPath(this)));
            File dir = new File(StoragePaths.getRecordDir(this));
            dir.mkdirs();
            vocal = new File(dir, "vocal_" + mediaBean.getSongId() + "_" + System.currentTimeMillis() + ".wav");
            audioServer.loadVocal(SMSourceParam.build().setPath(vocal.getPath()));
            audioServer.applyEffect(effect, null);
            if (mediaBean.getMedia_type() != null && mediaBean.getMedia_type().startsWith("video")) {
                // as a capture does: the encoder is prepared, the voice starts, then the camera records
                videoScheduler = VideoCaptureFactory.create(0);
                videoScheduler.setAudioServer(audioServer);
                video = new File(dir, "video_" + mediaBean.getSongId() + "_" + System.currentTimeMillis() + ".mp4");
                videoScheduler.prepareEncoder(video.getPath());
            }
            audioServer.setStatus(AudioServerApi.ServerStatus.START);
            if (videoScheduler != null) {
                videoScheduler.startRecord();
            }
        } catch (SMAudioException e) {
            releaseServer();
            onDownloadError(String.valueOf(e.getErrorCode()));
            return;
        } catch (SMVideoException e) {
            releaseServer();
            onDownloadError("video");
            return;
        }
        lyrics = song.getLyricInfo(this);
        finishButton.setEnabled(true);
        saveButton.setEnabled(true);
        handler.post(tick);
    }

    /** The effect picked is applied at once while singing, and kept with the recording. */
    private void applyEffect(EffectType type) {
        effect = type;
        if (audioServer != null) {
            try {
                audioServer.applyEffect(type, null);
            } catch (SMAudioException e) {
                effect = EffectType.NONE;
            }
        }
    }

    private void showPosition(long positionMs) {
        long seconds = positionMs / 1000;
        statusText.setText(getString(R.string.record_singing, String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60)));
        if (lyrics != null && lyrics.lines != null) {
            String line = "";
            for (LyricInfo.LyricLine l : lyrics.lines) {
                if (l.startTime <= positionMs) {
                    line = l.getText();
                }
            }
            lyricText.setText(line);
        }
    }

    /**
     * Stops singing and keeps the recording; once the backend holds it, opens its publish page, or
     * the drafts where it waits.
     */
    private void finishSinging(final boolean publish) {
        if (audioServer == null) {
            return;
        }
        finishButton.setEnabled(false);
        saveButton.setEnabled(false);
        SMFinishResult result;
        try {
            result = audioServer.finish();
        } catch (SMAudioException e) {
            result = null;
        }
        if (videoScheduler != null) {
            videoScheduler.stopRecord();
        }
        releaseServer();
        if (result == null || result.getVocalPath() == null || (video != null && !video.isFile())) {
            onDownloadError("record");
            return;
        }
        String recorded = video != null ? video.getPath() : result.getVocalPath();
        final MyRecordings recording = new MyRecordings();
        recording.setUserId(UserManager.INSTANCE.getCurrentUserId());
        recording.setSongId(mediaBean.getSongId());
        recording.setSongName(mediaBean.getSongName());
        recording.setSingerName(mediaBean.getSongerName());
        recording.setSongImgUrl(mediaBean.getCoverImgUrl());
        recording.setLyricUrl(song.getLyricUrl());
        recording.setPublishType(mediaBean.getMedia_type());
        if (mediaBean.getMedia_type() != null) {
            recording.setRecordingType(CodecConfig.getMediaTypeCode(mediaBean.getMedia_type()));
        }
        recording.setAudioEffect(effect.name());
        recording.setRecordingPath(recorded);
        recording.setRecordingDuration(result.getDuration());
        recording.setRecordingFileSize(new File(recorded).length());
        recording.setRecordingTime(System.currentTimeMillis());
        recording.setCreateAt(System.currentTimeMillis());
        recording.setStartRecordingId(mediaBean.getStartRecordingsId());
        recording.setSingComplete(Boolean.TRUE);
        recording.setPublish(Boolean.FALSE);
        com.lorrenia.quasato.general.latency.RecordingManager.getInstance().updateRecording(recording);

        CreateRecordingRequest request = new CreateRecordingRequest();
        request.songId = mediaBean.getSongId();
        request.mediaType = mediaBean.getMedia_type();
        request.startRecordingId = mediaBean.getStartRecordingsId();
        QuasaToApplication.getInstance().getApiClient().createRecording(request, new ApiCallback<List<ContainerBean>>() {
            @Override
            public void onSuccess(List<ContainerBean> containers) {
                if (containers != null && !containers.isEmpty() && containers.get(0).recording != null) {
                    recording.setRecordingId(containers.get(0).recording.id);
                    com.lorrenia.quasato.general.latency.RecordingManager.getInstance().updateRecording(recording);
                    PublishRecordBean bean = new PublishRecordBean(recording.getId(), recording.getRecordingId(),
                            mediaBean.getCoverImgUrl(), "", mediaBean.isChorusJoin() ? "join" : "solo",
                            mediaBean.getSongId(), mediaBean.getMedia_type());
                    bean.songName = mediaBean.getSongName();
                    bean.artist = mediaBean.getSongerName();
                    if (publish) {
                        RecorderRouterKt.jumpToEditRecordInfo(RecordActivity.this, mediaBean.isChorusInvite(), bean);
                    } else {
                        RecorderRouterKt.jumpToDraftsWithAction(RecordActivity.this);
                    }
                }
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                // The recording stays on the device, among the drafts.
                finish();
            }

            @Override
            public void onRequestFailure(Call<List<ContainerBean>> call, Throwable t) {
                finish();
            }
        });
    }

    private void releaseServer() {
        handler.removeCallbacks(tick);
        if (audioServer != null) {
            audioServer.release();
            audioServer = null;
        }
        if (videoScheduler != null) {
            videoScheduler.release();
            videoScheduler = null;
        }
    }

    /** Leaving the recorder opens its exit screen, the songs (or collabs) to sing next, when there are songs to recommend. */
    @Override
    public void onBackPressed() {
        if (RecorderRouterKt.isHaveSongRecommend()) {
            RecorderRouterKt.jumpToRecommend(this, mediaBean, "record");
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (songRequest != null) {
            songRequest.dispose();
        }
        if (downloader != null) {
            downloader.cancel();
        }
        releaseServer();
        super.onDestroy();
    }
}
