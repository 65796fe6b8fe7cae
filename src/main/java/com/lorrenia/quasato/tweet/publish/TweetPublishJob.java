/*
 * Builds and runs the publishing pipeline for a tweet draft, choosing operations from the draft's
 * composer. A ZipOperation is added for an image or video draft with a non-empty image or video
 * list. A ComposeOperation is added when CaptureServiceFacade reports that the capture video needs
 * composing. An UploadOperation is added for image or video drafts, and a SendOperation is always
 * added, in that order. The constructor's callback mirrors the repost job's and also releases the
 * composer after success before posting a sticky TweetPostedEvent.
 */
package com.lorrenia.quasato.tweet.publish;

import com.quasato.lorrenia.capturefacade.CaptureServiceFacade;
import com.lorrenia.framework.network.model.ApiException;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.event.TweetPostedEvent;
import com.lorrenia.quasato.general.publish.JobException;
import com.lorrenia.quasato.general.publish.PublishManager;
import com.lorrenia.quasato.general.publish.job.PublishJob;
import com.lorrenia.quasato.general.publish.job.PublishJobCallback;
import com.lorrenia.quasato.general.publish.operation.PublishOperation;
import com.lorrenia.quasato.tweet.draft.DraftManager;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.publish.operation.ComposeOperation;
import com.lorrenia.quasato.tweet.publish.operation.SendOperation;
import com.lorrenia.quasato.tweet.publish.operation.UploadOperation;
import com.lorrenia.quasato.tweet.publish.operation.ZipOperation;

import java.util.List;

public final class TweetPublishJob
extends PublishJob {
    private final TweetDraft draft;

    public TweetPublishJob(TweetDraft draft) {
        this.draft = draft;
        this.addCallback(new PublishJobCallback(){

            @Override
            public void onStart(int jobId) {
                PublishJobCallback.DefaultImpls.onStart(this, jobId);
            }

            @Override
            public void onProgress(int jobId, float progress) {
                PublishJobCallback.DefaultImpls.onProgress(this, jobId, progress);
            }

            @Override
            public void onCancel(int jobId) {
                PublishJobCallback.DefaultImpls.onCancel(this, jobId);
            }

            @Override
            public void onError(int jobId, Throwable throwable) {
                DraftManager.updateSendState(TweetPublishJob.this.getDraft().getId(), 2);
                TweetPublishJob.this.handleError(jobId, throwable);
                PublishManager.PublishJobRegistry.remove(jobId);
            }

            @Override
            public void onResult(int jobId, Object result) {
                DraftManager.updateSendState(TweetPublishJob.this.getDraft().getId(), 3);
                DraftManager.delete(TweetPublishJob.this.getDraft().getId(), false);
                TweetDraft.DraftComposer draftComposer = TweetPublishJob.this.getDraft().getDraftComposer();
                if (draftComposer != null) {
                    // Release happens after the draft is deleted from storage and before the event
                    // is posted. The event still carries this draft object with its released
                    // composer.
                    draftComposer.release();
                }
                TweetPublishJob.this.handleResult(jobId, result);
                PublishManager.PublishJobRegistry.remove(jobId);
            }
        });
        // Without a composer, zip, compose and upload are all skipped and the job holds only
        // SendOperation. The same holds for a composer whose type is neither image nor video and
        // that has no capture video id.
        if (draft.getDraftComposer() != null) {
            TweetDraft.DraftComposer draftComposer = draft.getDraftComposer();
            String type = draftComposer.getType();
            if ("image".equals(type)) {
                TweetDraft.DraftComposer imageComposer = draft.getDraftComposer();
                List<?> images;
                Boolean hasImages;
                if (imageComposer != null && (images = imageComposer.getImages()) != null) {
                    // hasImages stays null when the composer or its list is null, and orFalse
                    // receives that null instead of a boolean.
                    hasImages = !images.isEmpty();
                } else {
                    hasImages = null;
                }
                // An image draft with images and no capture video gets zip 0.4, upload 0.9 and
                // send 0.1.
                if (MiscExtKt.orFalse(hasImages)) {
                    ZipOperation zipOperation = new ZipOperation(draft);
                    zipOperation.setWeight(0.4f);
                    this.addOperation((PublishOperation)zipOperation);
                }
            } else if ("video".equals(type)) {
                TweetDraft.DraftComposer videoComposer = draft.getDraftComposer();
                List<?> videos;
                Boolean hasVideos;
                if (videoComposer != null && (videos = videoComposer.getVideos()) != null) {
                    hasVideos = !videos.isEmpty();
                } else {
                    hasVideos = null;
                }
                // Same rule as the image branch, applied to the video list.
                if (MiscExtKt.orFalse(hasVideos)) {
                    ZipOperation zipOperation = new ZipOperation(draft);
                    zipOperation.setWeight(0.4f);
                    this.addOperation((PublishOperation)zipOperation);
                }
            }
        }
        TweetDraft.DraftComposer captureComposer = draft.getDraftComposer();
        if (captureComposer != null) {
            Long captureVideoId = captureComposer.getCaptureVideoId();
            if (captureVideoId != null) {
                long videoId = captureVideoId;
                // Whether to compose is decided by CaptureServiceFacade for this video id,
                // independent of the composer's type.
                if (CaptureServiceFacade.needComposeCaptureVideoDraft(videoId)) {
                    ComposeOperation composeOperation = new ComposeOperation(draft);
                    composeOperation.setWeight(0.2f);
                    this.addOperation((PublishOperation)composeOperation);
                }
            }
        }
        if (draft.getDraftComposer() != null) {
            TweetDraft.DraftComposer uploadComposer = draft.getDraftComposer();
            String uploadType = uploadComposer.getType();
            // Upload depends only on the type, not on the lists. An image draft with an empty
            // image list skips zip but still gets upload and send.
            if ("image".equals(uploadType) || "video".equals(uploadType)) {
                UploadOperation uploadOperation = new UploadOperation(draft);
                uploadOperation.setWeight(0.9f);
                // Only the upload and send operations have listeners that call proceed. Zip and
                // compose register none here.
                uploadOperation.setProgressListener((PublishOperation.OperationProgressListener)new PublishOperation.OperationProgressListener(){

                    @Override
                    public void onProgress(PublishOperation<?> publishOperation, float progress) {
                        TweetPublishJob.this.proceed();
                    }
                });
                this.addOperation((PublishOperation)uploadOperation);
            }
        }
        // Added unconditionally and last, so every job ends with a send operation whatever the
        // composer holds.
        SendOperation sendOperation = new SendOperation(draft);
        sendOperation.setWeight(0.1f);
        sendOperation.setProgressListener((PublishOperation.OperationProgressListener)new PublishOperation.OperationProgressListener(){

            @Override
            public void onProgress(PublishOperation<?> publishOperation, float progress) {
                TweetPublishJob.this.proceed();
            }
        });
        this.addOperation((PublishOperation)sendOperation);
    }

    public final TweetDraft getDraft() {
        return this.draft;
    }

    @Override
    protected void onReset() {
    }

    private final void handleError(int jobId, Throwable error) {
        if (error instanceof JobException) {
            Throwable cause = ((JobException)error).getCause();
            // A toast is shown only for error code 4 whose cause is an ApiException with a
            // non-null message. Other failures only leave send state 2 set by the callback.
            if (((JobException)error).getErrorCode() == 4) {
                if (cause instanceof ApiException && ((ApiException)cause).getResultMsg() != null) {
                    String resultMsg = ((ApiException)cause).getResultMsg();
                    ToastUtilsKt.showLongToast(resultMsg);
                }
            }
        }
    }

    private final void handleResult(int jobId, Object result) {
        if (result instanceof TweetBean) {
            // Sticky, so late subscribers still get the posted tweet together with its draft.
            // Results that are not a TweetBean post no event.
            EventBus.getInstance().postSticky(new TweetPostedEvent((TweetBean)result, this.draft));
        }
    }

}
