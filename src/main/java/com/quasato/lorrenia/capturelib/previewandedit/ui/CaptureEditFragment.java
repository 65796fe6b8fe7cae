/*
 * Hosts the video edit screen. It moves the capture info from its arguments into the presenter,
 * then embeds a child VideoPreviewFragment whose length and position are shown on the section
 * progress bar through setDuration and updateProgress. A cover click opens VideoCoverActivity, and
 * the chosen index, stickers and cover path come back through onActivityResult. Next asks the
 * presenter to save a draft, and onDraftSaved then logs the click, routes onward and releases the
 * IntentHandler. Build it with Companion.newInstance and call setListener before use, or back and
 * save are never reported to the host.
 */
package com.quasato.lorrenia.capturelib.previewandedit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo;
import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.capture.ui.view.SectionProgressBar;
import com.quasato.lorrenia.capturelib.previewandedit.VideoPresenterBase;
import com.quasato.lorrenia.capturelib.previewandedit.VideoPreviewView;
import com.quasato.lorrenia.capturelib.previewandedit.handler.IntentHandler;
import com.quasato.lorrenia.capturelib.previewandedit.presenter.VideoDraftPresenter;
import com.quasato.lorrenia.capturelib.sticker.StickerModel;
import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.base.mvp.BaseMvpFragment;
import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.router.RecorderRouterKt;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.user.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class CaptureEditFragment extends BaseMvpFragment
        implements VideoPreviewView, VideoPreviewFragment.Listener, View.OnClickListener {
    /**
     * Property references for the six view delegates, in the same order as the getters below (0
     * back button through 5 root). Each getter passes its own entry to getValue, so adding or
     * reordering delegates must keep both lists in step.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(CaptureEditFragment.class), "ivBack",
            "getIvBack()Landroid/widget/ImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureEditFragment.class),
                    "tvNext", "getTvNext()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureEditFragment.class),
                    "spbProgress",
                    "getSpbProgress()Lcom/quasato/lorrenia/capturelib/capture/ui/view/SectionProgressBar;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureEditFragment.class),
                    "llCover",
                    "getLlCover()Landroid/widget/LinearLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureEditFragment.class),
                    "llCoverTips",
                    "getLlCoverTips()Landroid/widget/LinearLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureEditFragment.class),
                    "root",
                    "getRoot()Landroid/support/constraint/ConstraintLayout;"))};
    public static final Companion COMPANION = new Companion(null);
    /**
     * Each delegate looks up its view by this id through ViewFinderKt.findView and is read through
     * the matching getter below.
     */
    private final ReadOnlyProperty ivBack$delegate = ViewFinderKt.findView(this, R.id.iv_back_capturelib_fragment_edit);
    private final ReadOnlyProperty tvNext$delegate = ViewFinderKt.findView(this, R.id.tv_next_capturelib_fragment_edit);
    private final ReadOnlyProperty spbProgress$delegate = ViewFinderKt
            .findView(this, R.id.spb_progress_capturelib_fragment_edit);
    private final ReadOnlyProperty llCover$delegate = ViewFinderKt.findView(this, R.id.ll_cover_capturelib_fragment_edit);
    private final ReadOnlyProperty llCoverTips$delegate = ViewFinderKt
            .findView(this, R.id.ll_cover_tips_capturelib_fragment_edit);
    private final ReadOnlyProperty root$delegate = ViewFinderKt.findView(this, R.id.root);
    /**
     * Host callback set by setListener. closePage calls close on it and onDraftSaved calls release
     * on it; while it is null, both do nothing.
     */
    private IntentHandler pictureListener;
    /**
     * The child preview fragment built in setupViews, not the MVP presenter; it stays null when
     * the arguments carry no capture info.
     */
    private VideoPreviewFragment presenter;
    /**
     * Cover position returned by the cover screen under "last_select_position". The next cover
     * click passes it back into VideoCoverActivity.start.
     */
    private int coverIndex;
    /**
     * Stickers returned with the cover result; null until a result arrives. They feed the cover
     * screen start and the "sticker_index" log value.
     */
    private ArrayList<StickerModel> stickerModels;
    private LoadingDialog loadingDialog;
    private HashMap viewCache;

    private final ImageView getIvBack() {
        return (ImageView) ivBack$delegate.getValue(this, delegatedProperties[0]);
    }

    private final TextView getTvNext() {
        return (TextView) tvNext$delegate.getValue(this, delegatedProperties[1]);
    }

    private final SectionProgressBar getSpbProgress() {
        return (SectionProgressBar) spbProgress$delegate.getValue(this, delegatedProperties[2]);
    }

    private final LinearLayout getLlCover() {
        return (LinearLayout) llCover$delegate.getValue(this, delegatedProperties[3]);
    }

    private final LinearLayout getLlCoverTips() {
        return (LinearLayout) llCoverTips$delegate.getValue(this, delegatedProperties[4]);
    }

    private final ConstraintLayout getRoot() {
        return (ConstraintLayout) root$delegate.getValue(this, delegatedProperties[5]);
    }

    /**
     * The host must call this to be told about closing and releasing; without it, back and a saved
     * draft notify no one.
     */
    public final void setListener(IntentHandler listener) {
        pictureListener = listener;
    }

    /**
     * The MVP base takes the VideoDraftPresenter from createEditPresenter. Every later
     * getPresenter call casts it to VideoPresenterBase, so any presenter returned there must be
     * both types.
     */
    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) createEditPresenter();
    }

    public VideoPresenterBase createEditPresenter() {
        return new VideoDraftPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coverIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.capturelib_fragment_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The capture info must reach the presenter before setupViews, which reads it back to
        // build the preview. Missing arguments yield null, and then no preview is added.
        super.onViewCreated(view, savedInstanceState);
        VideoPresenterBase videoPresenterBase = (VideoPresenterBase) this.getPresenter();
        Bundle arguments = this.getArguments();
        videoPresenterBase
                .setCaptureInfo(arguments != null ? (CaptureInfo) arguments.getParcelable("extra_capture_info") : null);
        setupViews();
    }

    private final void setupViews() {
        getIvBack().setOnClickListener(this);
        getTvNext().setOnClickListener(this);
        getLlCover().setOnClickListener(this);
        getRoot().setOnClickListener(this);
        // The cover tip shows only on the first visit. The flag is stored at once, so later visits
        // hide the tip even if it was never tapped away.
        boolean shown = UserAccount.helper.hasShownCoverTips();
        if (shown == false) {
            getLlCoverTips().setVisibility(View.VISIBLE);
            UserAccount.helper.setCoverTipsShown(true);
        } else {
            getLlCoverTips().setVisibility(View.GONE);
        }

        CaptureInfo captureInfo = ((VideoPresenterBase) this.getPresenter()).getCaptureInfo();
        if (captureInfo != null) {
            VideoPreviewFragment fragment = VideoPreviewFragment.COMPANION.newInstance(captureInfo);
            // commitAllowingStateLoss lets the transaction go through even after the state has
            // been saved, instead of throwing.
            this.getChildFragmentManager().beginTransaction().replace(R.id.fl_preview_container_capturelib_fragment_edit,
                    fragment).commitAllowingStateLoss();
            // The commit is scheduled rather than run at once, so the listener is set before the
            // child's lifecycle callbacks run.
            fragment.setListener(this);
            this.presenter = fragment;
        }
    }

    @Override
    public void setDuration(long duration) {
        // The bar's maximum and position are set in the same long units, so the fill is progress
        // relative to duration.
        getSpbProgress().setMax(duration);
    }

    @Override
    public void updateProgress(long progress) {
        getSpbProgress().setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        // A null view gives id 0, which matches no branch, so the click is ignored.
        int id = v != null ? v.getId() : 0;
        if (id == R.id.iv_back_capturelib_fragment_edit) {
            getLlCoverTips().setVisibility(View.GONE);
            closePage();
        } else if (id == R.id.tv_next_capturelib_fragment_edit) {
            // Only the save starts here; navigation follows in onDraftSaved.
            getLlCoverTips().setVisibility(View.GONE);
            ((VideoPresenterBase) this.getPresenter()).saveDraft();
        } else if (id == R.id.ll_cover_capturelib_fragment_edit) {
            // When the fragment is detached the click does nothing. Otherwise the cover screen
            // receives the capture info, the last cover index and the current stickers.
            FragmentActivity act = this.getActivity();
            if (act != null) {
                // 跳转到封面页
                getLlCoverTips().setVisibility(View.GONE);
                VideoCoverActivity.Companion companion = VideoCoverActivity.COMPANION;
                companion
                        .start(act, ((VideoPresenterBase) this.getPresenter()).getCaptureInfo(), coverIndex, stickerModels);
            }
        } else if (id == R.id.root) {
            // Tapping anywhere on the root dismisses a visible tip and stores it as shown.
            if (getLlCoverTips().getVisibility() == View.VISIBLE) {
                getLlCoverTips().setVisibility(View.GONE);
                UserAccount.helper.setCoverTipsShown(true);
            }
        }
    }

    @Override
    public String getPageName() {
        // Used as the page key of the "next" click event logged in onDraftSaved.
        return "capture_edit_video";
    }

    @Override
    public void onDraftSaved(CaptureVideoDraftInfo info) {
        // When the fragment is detached, nothing happens: no log, no navigation, no release.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Builds a comma-separated list of sticker indices. With stickers indexed 3, 5 and 8,
            // it appends "3," then "5," then "8", and the last comma is skipped because position 2
            // equals size - 1. A null list gives "".
            StringBuilder stickerIndex = new StringBuilder();
            ArrayList<StickerModel> stickers = stickerModels;
            if (stickers != null) {
                int index = 0;
                for (Object item : stickers) {
                    int position = index++;
                    StickerModel stickerModel = (StickerModel) item;
                    stickerIndex.append(stickerModel.getIndex());
                    ArrayList<StickerModel> currentStickers = stickerModels;
                    if (currentStickers == null || position != currentStickers.size() - 1) {
                        stickerIndex.append(",");
                    }
                }
            }
            // is_change_cover is true once the presenter holds a non-blank cover path, which only
            // onActivityResult sets here.
            EventLogger.getInstance().logClick(getPageName(), "next", getSourceName(),
                    CollectionUtils.mapOf("is_change_cover",
                            Boolean.valueOf(!StringsKt.isBlank(((VideoPresenterBase) this.getPresenter()).getCoverPath())),
                            "sticker_index", stickerIndex.toString()));
            // Routes onward with the saved draft, then releases the host handler.
            RecorderRouterKt.jumpToPicassoActivity(activity, info);
            if (pictureListener != null)
                pictureListener.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 999 with RESULT_OK is handled. A cancel or any other code leaves the
        // previous cover state as it was.
        switch (requestCode) {
            case 999:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Missing data resets the index to 0 and the stickers to null. The cover
                        // path changes only when one is returned, so an earlier path is kept
                        // otherwise.
                        coverIndex = data != null ? data.getIntExtra("last_select_position", 0) : 0;
                        String coverPath = data != null ? data.getStringExtra("cover_path") : null;
                        stickerModels = data != null ? data.getParcelableArrayListExtra("cover_sticker_model")
                                : null;
                        if (coverPath != null) {
                            ((VideoPresenterBase) this.getPresenter()).setCoverPath(coverPath);
                        }
                        break;
                }
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * The dialog is created once per view and reused. It cannot be cancelled, so it stays up until
     * showLoading(false) or the view is destroyed. If the fragment is detached (no context), nothing
     * is shown.
     */
    private final void showLoadingDialog() {
        if (this.getContext() != null) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this.getContext());
                LoadingDialog loadingDialog = this.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.setCancelable(false);
                }
            }
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    private final void hideLoadingDialog() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Back goes through the host handler; with no handler set, the page stays open.
     */
    public final void closePage() {
        IntentHandler handler = pictureListener;
        if (handler != null) {
            handler.close();
        }
    }

    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoadingDialog();
        loadingDialog = null;
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Stores the capture info under "extra_capture_info", the key onViewCreated reads.
         */
        public final CaptureEditFragment newInstance(CaptureInfo captureInfo) {
            CaptureEditFragment fragment = new CaptureEditFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_capture_info", captureInfo);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
