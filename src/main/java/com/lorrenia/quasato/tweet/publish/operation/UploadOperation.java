package com.lorrenia.quasato.tweet.publish.operation;

import com.lorrenia.framework.network.FileUploader;
import com.lorrenia.quasato.general.publish.operation.PublishOperation;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.uploader.version2.cos.model.UploadPathRequest;
import com.lorrenia.quasato.uploader.version2.cos.model.UploadPathResponse;
import com.lorrenia.quasato.uploader.version2.cos.network.ApiServiceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a post's pictures (their compressed copies) or its video and the video's cover: the server hands out one path
 * a file, each file is put there, and the paths are the result, which the send step names in the
 * post. Fails (error code 3) when a path is missing or an upload is refused.
 */
public class UploadOperation extends PublishOperation<List<String>> {
    private final TweetDraft draft;

    public UploadOperation(TweetDraft draft) {
        this.draft = draft;
    }

    @Override
    public List<String> execute(Object input) throws Exception {
        TweetDraft.DraftComposer composer = draft.getDraftComposer();
        boolean video = TweetBean.TYPE_VIDEO.equals(composer.getType());
        List<TweetDraft.DraftComposer.DraftImage> media = video ? composer.getVideos() : composer.getImages();
        List<String> contentTypes = new ArrayList<>();
        for (TweetDraft.DraftComposer.DraftImage item : media) {
            contentTypes.add(item.zipPath != null ? "image/jpeg" : item.mimeType);
        }
        String cover = video ? composer.getCoverPath() : null;
        if (cover != null) {
            contentTypes.add("image/jpeg");
        }
        UploadPathResponse response = SendOperation.execute(ApiServiceHolder.INSTANCE.getAPI()
                .getCosUploadUrls(new UploadPathRequest(video ? "sm_video" : "sm_image", contentTypes)));
        if (response.paths == null || response.paths.size() < contentTypes.size()) {
            throw new IOException("no upload path for every file");
        }
        for (int i = 0; i < media.size(); i++) {
            TweetDraft.DraftComposer.DraftImage item = media.get(i);
            FileUploader.upload(response.paths.get(i), item.zipPath != null ? item.zipPath : item.path).blockingFirst();
            item.url = response.paths.get(i);
            notifyProgress((i + 1f) / media.size());
        }
        if (cover != null) {
            FileUploader.upload(response.paths.get(media.size()), cover).blockingFirst();
        }
        return new ArrayList<>(response.paths.subList(0, contentTypes.size()));
    }

    @Override
    public int getErrorCode() {
        return 3;
    }
}
