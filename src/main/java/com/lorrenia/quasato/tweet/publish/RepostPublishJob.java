/*
 * Publishes a repost of a tweet draft as a job with a single RepostOperation of weight 1.0. The
 * callback registered in the constructor writes the outcome back to the draft. On error it sets
 * send state 2, may show a server message, and removes the job from PublishManager's registry. On
 * a result it sets send state 3, deletes the draft, posts a sticky RepostTweetEvent for a
 * TweetBean result, and removes the job.
 */
package com.lorrenia.quasato.tweet.publish;

import com.lorrenia.framework.network.model.ApiException;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.event.RepostTweetEvent;
import com.lorrenia.quasato.general.publish.JobException;
import com.lorrenia.quasato.general.publish.PublishManager;
import com.lorrenia.quasato.general.publish.job.PublishJob;
import com.lorrenia.quasato.general.publish.job.PublishJobCallback;
import com.lorrenia.quasato.general.publish.operation.PublishOperation;
import com.lorrenia.quasato.tweet.draft.DraftManager;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.publish.operation.RepostOperation;

public final class RepostPublishJob
extends PublishJob {
    private final TweetDraft draft;

    public RepostPublishJob(TweetDraft draft) {
        this.draft = draft;
        this.addCallback(new PublishJobCallback(){

            @Override
            public void onStart(int jobId) {
                // Start, progress and cancel use the interface defaults. Cancel here changes
                // neither the draft's state nor the registry.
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
                // The send state is written before the job is removed from the registry, so the
                // stored state reflects the failure even after the job is gone.
                DraftManager.updateSendState(RepostPublishJob.this.getDraft().getId(), 2);
                RepostPublishJob.this.handleError(jobId, throwable);
                PublishManager.PublishJobRegistry.remove(jobId);
            }

            @Override
            public void onResult(int jobId, Object result) {
                DraftManager.updateSendState(RepostPublishJob.this.getDraft().getId(), 3);
                // Deletion follows the state update. The false argument is passed to DraftManager
                // unchanged.
                DraftManager.delete(RepostPublishJob.this.getDraft().getId(), false);
                RepostPublishJob.this.handleResult(jobId, result);
                PublishManager.PublishJobRegistry.remove(jobId);
            }
        });
        RepostOperation repostOperation = new RepostOperation(draft);
        repostOperation.setWeight(1.0f);
        repostOperation.setProgressListener((PublishOperation.OperationProgressListener)new PublishOperation.OperationProgressListener(){

            @Override
            public void onProgress(PublishOperation<?> publishOperation, float progress) {
                // Every progress report from the operation calls proceed. The reported value is
                // ignored.
                RepostPublishJob.this.proceed();
            }
        });
        this.addOperation((PublishOperation)repostOperation);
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
            // non-null result message. Every other error is dropped silently here.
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
            // Sticky, so subscribers that register after the post still receive the event. Results
            // that are not a TweetBean post nothing.
            EventBus.getInstance().postSticky(new RepostTweetEvent((TweetBean)result, this.draft));
        }
    }

}
