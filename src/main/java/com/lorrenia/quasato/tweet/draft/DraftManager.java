package com.lorrenia.quasato.tweet.draft;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.List;

/**
 * Reads and changes the drafts of posts kept in the "tweet_draft" table.
 */
public final class DraftManager {

    private DraftManager() {
    }

    public static TweetDraft find(long id) {
        return SQLite.select().from(TweetDraft.class).where(TweetDraftAdapter.id.eq(id)).querySingle();
    }

    /**
     * Records how far sending the draft got: 1 sending, 2 failed, 3 sent.
     */
    public static void updateSendState(long id, int sendState) {
        TweetDraft draft = find(id);
        if (draft != null) {
            draft.setSendState(sendState);
            FlowManager.getModelAdapter(TweetDraft.class).update(draft);
        }
    }

    /**
     * Removes the draft; deleteMedia also deletes the pictures and videos it was made of.
     */
    public static void delete(long id, boolean deleteMedia) {
        TweetDraft draft = find(id);
        if (draft == null) {
            return;
        }
        if (deleteMedia && draft.getDraftComposer() != null) {
            deleteFiles(draft.getDraftComposer().getImages());
            deleteFiles(draft.getDraftComposer().getVideos());
        }
        FlowManager.getModelAdapter(TweetDraft.class).delete(draft);
    }

    private static void deleteFiles(List<TweetDraft.DraftComposer.DraftImage> media) {
        if (media != null) {
            for (TweetDraft.DraftComposer.DraftImage item : media) {
                if (item.path != null) {
                    new File(item.path).delete();
                }
            }
        }
    }
}
