package com.lorrenia.quasato.tweet.publish.operation;

import com.lorrenia.quasato.general.publish.operation.PublishOperation;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.quasato.lorrenia.capturefacade.CaptureServiceFacade;
import com.quasato.lorrenia.capturefacade.bean.CaptureComposeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the video of a captured draft (its clips and effects into one file); the post then sends
 * that file. Fails (error code 2) when no video comes out.
 */
public class ComposeOperation extends PublishOperation<TweetDraft> {
    private final TweetDraft draft;

    public ComposeOperation(TweetDraft draft) {
        this.draft = draft;
    }

    @Override
    public TweetDraft execute(Object input) throws Exception {
        TweetDraft.DraftComposer composer = draft.getDraftComposer();
        CaptureComposeResult result = CaptureServiceFacade.composeCaptureVideoDraft(composer.getCaptureVideoId());
        if (result == null || result.getOutPutPath() == null) {
            throw new IllegalStateException("the captured video could not be made");
        }
        // the made video keeps the captured one's size
        TweetDraft.DraftComposer.DraftImage captured = composer.getVideos() == null || composer.getVideos().isEmpty()
                ? null : composer.getVideos().get(0);
        List<TweetDraft.DraftComposer.DraftImage> videos = new ArrayList<>();
        videos.add(new TweetDraft.DraftComposer.DraftImage(captured == null ? 0 : captured.width,
                captured == null ? 0 : captured.height, "video/mp4", 0, result.getOutPutPath()));
        composer.setVideos(videos);
        return draft;
    }

    @Override
    public int getErrorCode() {
        return 2;
    }
}
