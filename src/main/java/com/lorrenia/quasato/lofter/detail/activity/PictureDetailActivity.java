package com.lorrenia.quasato.lofter.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.AppApiClient;
import com.lorrenia.quasato.comment.model.Comment;
import com.lorrenia.quasato.comment.model.CommentListBean;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;
import com.lorrenia.quasato.share.PictureShareManager;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A picture post: the picture, who posted it and what they wrote, its likes, and its comments,
 * to which the user can add one; its share button opens the share panel of a picture.
 */
public class PictureDetailActivity extends BaseActivity2 {
    static final String EXTRA_PICTURE_ID = "picture_id";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private String pictureId;
    private PictureModel picture;
    private UserModel pictureAuthor;
    /** Counts the comment loads; only the newest one's answer is shown. */
    private int commentLoads;

    private ImageView image;
    private TextView author;
    private TextView desc;
    private TextView likes;
    private LinearLayout comments;
    private EditText commentInput;

    public static void launch(Context context, String pictureId) {
        Intent intent = new Intent(context, PictureDetailActivity.class);
        intent.putExtra(EXTRA_PICTURE_ID, pictureId);
        context.startActivity(intent);
    }

    private static AppApiClient api() {
        return QuasaToApplication.getComponent().getApiClient();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_detail);
        image = findViewById(R.id.iv_picture);
        author = findViewById(R.id.tv_picture_author);
        desc = findViewById(R.id.tv_picture_desc);
        likes = findViewById(R.id.tv_picture_likes);
        comments = findViewById(R.id.lyt_picture_comments);
        commentInput = findViewById(R.id.et_picture_comment);
        findViewById(R.id.btn_picture_back).setOnClickListener(v -> finish());
        likes.setOnClickListener(v -> toggleLike());
        findViewById(R.id.btn_picture_comment_send).setOnClickListener(v -> sendComment());
        findViewById(R.id.btn_picture_share).setOnClickListener(v -> share());
        pictureId = getIntent().getStringExtra(EXTRA_PICTURE_ID);
        if (pictureId == null) {
            finish();
            return;
        }
        load();
    }

    private void load() {
        disposables.add(api().getPictureDetail(pictureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPicture, error -> ToastHelper.showToast(R.string.picture_load_failed)));
        loadComments();
    }

    /**
     * Loads the comments; an older load that answers after a newer one (the page's first load, once
     * a comment has been sent) is not shown, so it cannot take a newer comment off the page.
     */
    private void loadComments() {
        final int load = ++commentLoads;
        api().getPictureComments(pictureId, new ApiObserver<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean model) {
                if (load == commentLoads) {
                    showComments(model);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showPicture(PictureDetailModel model) {
        picture = model.image;
        pictureAuthor = model.user;
        author.setText(model.user == null ? "" : model.user.stageName);
        if (picture != null) {
            desc.setText(picture.pictureDesc);
            GlideImageLoader.with(this).load(picture.pictureUrl).into(image);
        }
        showLikes();
    }

    private void showLikes() {
        if (picture != null) {
            likes.setText(getString(R.string.picture_likes, picture.likeNum));
            likes.setSelected(picture.isLiked);
        }
    }

    private void toggleLike() {
        if (picture == null) {
            return;
        }
        final boolean like = !picture.isLiked;
        picture.isLiked = like;
        picture.likeNum += like ? 1 : -1;
        showLikes();
        disposables.add(api().setPictureLikeStatus(like, pictureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, error -> {
                    picture.isLiked = !like;
                    picture.likeNum += like ? -1 : 1;
                    showLikes();
                }));
    }

    private void share() {
        if (picture == null) {
            return;
        }
        ShareLauncher.instance.showPictureShareDialog(getSupportFragmentManager(), UserManager.INSTANCE.isCurrentUser(picture.authorId),
                !picture.isPublic, getPageName(), true, PictureShareManager.instance.buildShareParams(picture, pictureAuthor), picture, null);
    }

    private void showComments(CommentListBean model) {
        comments.removeAllViews();
        if (model == null || model.list == null) {
            return;
        }
        for (Comment comment : model.list) {
            addComment(comment);
        }
    }

    private void addComment(Comment comment) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_picture_comment, comments, false);
        String name = comment.getUser() == null ? "" : comment.getUser().stageName;
        row.setText(name + ": " + (comment.getContent() == null ? "" : comment.getContent()));
        comments.addView(row);
    }

    /**
     * Sends the comment written; an empty one is refused.
     */
    private void sendComment() {
        final String text = commentInput.getText().toString().trim();
        if (text.isEmpty()) {
            ToastHelper.showToast(R.string.comment_empty);
            return;
        }
        api().postPictureComment(pictureId, text, null, new ApiObserver<Comment>() {
            @Override
            public void onSuccess(Comment model) {
                commentInput.setText("");
                loadComments();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastHelper.showToast(R.string.comment_send_failed);
            }

            @Override
            public void onNetworkError() {
                ToastHelper.showToast(R.string.comment_send_failed);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
