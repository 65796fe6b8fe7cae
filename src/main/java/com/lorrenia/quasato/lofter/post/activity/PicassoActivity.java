package com.lorrenia.quasato.lofter.post.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.event.PostTweetEvent;
import com.lorrenia.quasato.tweet.util.TweetPostHelper;
import com.lorrenia.quasato.general.publish.PublishManager;
import com.lorrenia.quasato.lofter.composer.text.TextLengthUtils;
import com.lorrenia.quasato.tweet.draft.DraftManager;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.tweet.publish.RepostPublishJob;
import com.lorrenia.quasato.tweet.publish.TweetPublishJob;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean;
import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo;
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo;
import com.quasato.lorrenia.capturelib.utils.MediaPathResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Writes a post: its text and up to nine pictures, or a video, or the words of a repost. The post
 * is kept as a draft and sent by a publish job; a post with neither words nor media is refused.
 */
public class PicassoActivity extends BaseActivity2 {
    static final String EXTRA_REPOST = "repost_tweet";
    static final String EXTRA_LOG = "log_params";
    static final String EXTRA_DRAFT = "draft_id";
    static final String EXTRA_IMAGES = "image_paths";
    static final String EXTRA_VIDEO = "video_path";
    static final String EXTRA_CAPTURE_ID = "capture_draft_id";
    static final String EXTRA_VIDEO_WIDTH = "video_width";
    static final String EXTRA_VIDEO_HEIGHT = "video_height";
    static final String EXTRA_COVER = "cover_path";

    public static final int MAX_IMAGES = 9;
    public static final int MAX_TEXT_LENGTH = 1000;
    private static final int REQUEST_PICK_IMAGE = 1;

    private EditText input;
    private LinearLayout imagesView;
    private TextView counter;

    private TweetBean repost;
    private final ArrayList<String> images = new ArrayList<>();
    private String videoPath;
    /** The video's size as its capture made it; 0 when unknown. */
    private int videoWidth;
    private int videoHeight;
    /** The video's cover picture (the capture's chosen frame); null for none. */
    private String coverPath;
    private Long captureDraftId;
    private long draftId;

    /**
     * Writes a repost of this post.
     */
    public static void launch(Context context, TweetBean repost, TweetTrendLogBean logParams) {
        Intent intent = new Intent(context, PicassoActivity.class);
        intent.putExtra(EXTRA_REPOST, repost);
        intent.putExtra(EXTRA_LOG, logParams);
        context.startActivity(intent);
    }

    /**
     * Goes on writing a draft.
     */
    public static void launch(Activity activity, TweetDraft draft) {
        Intent intent = new Intent(activity, PicassoActivity.class);
        intent.putExtra(EXTRA_DRAFT, draft.getId());
        activity.startActivity(intent);
    }

    public static void launch(Fragment fragment, TweetDraft draft) {
        if (fragment.getActivity() != null) {
            launch(fragment.getActivity(), draft);
        }
    }

    /**
     * Writes a post of pictures or a video made elsewhere in the app.
     */
    public static void launchPublish(Context context, PublishMediaBean media) {
        Intent intent = new Intent(context, PicassoActivity.class);
        if (media.getImagePaths() != null) {
            intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(media.getImagePaths()));
        }
        intent.putExtra(EXTRA_VIDEO, media.getVideoPath());
        Pair<Integer, Integer> size = MediaPathResolver.Companion.getVideoSize(media.getVideoPath());
        intent.putExtra(EXTRA_VIDEO_WIDTH, size.getFirst());
        intent.putExtra(EXTRA_VIDEO_HEIGHT, size.getSecond());
        context.startActivity(intent);
    }

    /**
     * Writes a post of a captured picture, with pictures picked from the album after it.
     */
    public static void launchImageDraft(Context context, CaptureImageDraftInfo draftInfo, List<String> albumPathList) {
        ArrayList<String> paths = new ArrayList<>();
        String path = !TextUtils.isEmpty(draftInfo.getImagePath()) ? draftInfo.getImagePath() : draftInfo.getAlbumImagePath();
        if (!TextUtils.isEmpty(path)) {
            paths.add(path);
        }
        if (albumPathList != null) {
            paths.addAll(albumPathList);
        }
        Intent intent = new Intent(context, PicassoActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, paths);
        intent.putExtra(EXTRA_CAPTURE_ID, draftInfo.getCaptureDraftId());
        context.startActivity(intent);
    }

    public static void launchVideoDraft(Context context, CaptureVideoDraftInfo draftInfo) {
        Intent intent = new Intent(context, PicassoActivity.class);
        intent.putExtra(EXTRA_VIDEO, draftInfo.getVideoPath());
        intent.putExtra(EXTRA_VIDEO_WIDTH, draftInfo.getVideoWith());
        intent.putExtra(EXTRA_VIDEO_HEIGHT, draftInfo.getVideoHeight());
        intent.putExtra(EXTRA_COVER, draftInfo.getCoverPath());
        intent.putExtra(EXTRA_CAPTURE_ID, draftInfo.getCaptureDraftId());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picasso);
        input = findViewById(R.id.et_post_text);
        imagesView = findViewById(R.id.lyt_post_images);
        counter = findViewById(R.id.tv_post_count);
        findViewById(R.id.btn_post_add_image).setOnClickListener(v -> pickImage());
        findViewById(R.id.btn_post_send).setOnClickListener(v -> send());
        findViewById(R.id.btn_post_close).setOnClickListener(v -> finish());
        readIntent(getIntent());
        showMedia();
    }

    private void readIntent(Intent intent) {
        repost = intent.getParcelableExtra(EXTRA_REPOST);
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_IMAGES);
        if (paths != null) {
            for (String path : paths) {
                addImage(path);
            }
        }
        videoPath = intent.getStringExtra(EXTRA_VIDEO);
        videoWidth = intent.getIntExtra(EXTRA_VIDEO_WIDTH, 0);
        videoHeight = intent.getIntExtra(EXTRA_VIDEO_HEIGHT, 0);
        coverPath = intent.getStringExtra(EXTRA_COVER);
        if (intent.hasExtra(EXTRA_CAPTURE_ID)) {
            captureDraftId = (Long) intent.getSerializableExtra(EXTRA_CAPTURE_ID);
        }
        draftId = intent.getLongExtra(EXTRA_DRAFT, 0);
        TweetDraft draft = draftId > 0 ? DraftManager.find(draftId) : null;
        if (draft != null && draft.getDraftComposer() != null) {
            TweetDraft.DraftComposer composer = draft.getDraftComposer();
            input.setText(composer.getText());
            if (composer.getImages() != null) {
                for (TweetDraft.DraftComposer.DraftImage image : composer.getImages()) {
                    addImage(image.path);
                }
            }
            if (composer.getVideos() != null && !composer.getVideos().isEmpty()) {
                videoPath = composer.getVideos().get(0).path;
                videoWidth = composer.getVideos().get(0).width;
                videoHeight = composer.getVideos().get(0).height;
                coverPath = composer.getCoverPath();
            }
            captureDraftId = composer.getCaptureVideoId();
        }
        findViewById(R.id.btn_post_add_image).setVisibility(repost == null && videoPath == null ? View.VISIBLE : View.GONE);
    }

    private void addImage(String path) {
        if (!TextUtils.isEmpty(path) && images.size() < MAX_IMAGES && !images.contains(path)) {
            images.add(path);
        }
    }

    private void pickImage() {
        if (images.size() >= MAX_IMAGES) {
            ToastHelper.showToast(R.string.post_too_many_images);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pick, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            addImage(pathOf(data.getData()));
            showMedia();
        }
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    private void showMedia() {
        imagesView.removeAllViews();
        for (String path : images) {
            ImageView view = new ImageView(this);
            int size = getResources().getDimensionPixelSize(R.dimen.post_image_size);
            view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.with(this).load(new File(path)).into(view);
            imagesView.addView(view);
        }
        counter.setText(getString(R.string.post_image_count, images.size(), MAX_IMAGES));
    }

    /**
     * Keeps the post as a draft and hands it to the publisher, then goes back to the feed, which
     * shows it being sent.
     */
    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() && images.isEmpty() && videoPath == null && repost == null) {
            ToastHelper.showToast(R.string.post_empty);
            return;
        }
        if (TextLengthUtils.getTextLength(text) > MAX_TEXT_LENGTH) {
            ToastHelper.showToast(R.string.post_too_long);
            return;
        }
        TweetDraft draft = buildDraft(text);
        draft.save();
        if (repost != null) {
            PublishManager.INSTANCE.publish(new RepostPublishJob(draft));
        } else {
            PublishManager.INSTANCE.publish(new TweetPublishJob(draft));
        }
        TweetPostHelper.notifyPost(this, new PostTweetEvent(draft, draft.getUid()));
        finish();
    }

    TweetDraft buildDraft(String text) {
        TweetDraft.DraftComposer composer = new TweetDraft.DraftComposer();
        composer.setText(text);
        composer.setCaptureVideoId(captureDraftId);
        if (repost != null) {
            composer.setType(TweetBean.TYPE_REPOST);
            composer.setRepostId(repost.getTweetId());
        } else if (videoPath != null) {
            composer.setType(TweetBean.TYPE_VIDEO);
            List<TweetDraft.DraftComposer.DraftImage> videos = new ArrayList<>();
            videos.add(new TweetDraft.DraftComposer.DraftImage(videoWidth, videoHeight, "video/mp4", 0, videoPath));
            composer.setVideos(videos);
            composer.setCoverPath(coverPath);
        } else if (!images.isEmpty()) {
            composer.setType(TweetBean.TYPE_IMAGE);
            List<TweetDraft.DraftComposer.DraftImage> list = new ArrayList<>();
            for (String path : images) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                list.add(new TweetDraft.DraftComposer.DraftImage(options.outWidth, options.outHeight,
                        options.outMimeType == null ? "image/jpeg" : options.outMimeType, 0, path));
            }
            composer.setImages(list);
        } else {
            composer.setType(TweetBean.TYPE_TEXT);
        }
        TweetDraft draft = new TweetDraft();
        if (draftId > 0) {
            draft.setId(draftId);
        }
        draft.setUid(UserManager.INSTANCE.getCurrentUserId());
        draft.setCreateTime(System.currentTimeMillis());
        draft.setDraftComposer(composer);
        return draft;
    }
}
