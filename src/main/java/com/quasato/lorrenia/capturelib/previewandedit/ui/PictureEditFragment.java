/*
 * Hosts the picture edit screen. It moves the capture info and a start-for-result flag from its
 * arguments into the presenter and fields, then fills a view pager with one PicturePageFragment
 * per picture item. When there is more than one item, an indicator text is shown. Next either
 * shares the draft, whose result returns to the host through onDraftShared as an Intent, or saves
 * it, after which onDraftSaved routes onward and releases the host handler. Build it with
 * Companion.newInstance and call setListener before use.
 */
package com.quasato.lorrenia.capturelib.previewandedit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo;
import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.capture.model.CapturePictureInfo;
import com.quasato.lorrenia.capturelib.capture.model.CapturePictureItemInfo;
import com.quasato.lorrenia.capturelib.previewandedit.ImagePreviewView;
import com.quasato.lorrenia.capturelib.previewandedit.ImagePresenterBase;
import com.quasato.lorrenia.capturelib.previewandedit.handler.IntentHandler;
import com.quasato.lorrenia.capturelib.previewandedit.presenter.ImageDraftPresenter;
import com.lorrenia.common.view.adapter.FragmentAdapter;
import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.base.mvp.BaseMvpFragment;
import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.router.RecorderRouterKt;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.photoalbum.internal.ui.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class PictureEditFragment extends BaseMvpFragment implements ImagePreviewView, View.OnClickListener {
    /**
     * Property references in getter order: 0 to 3 are the views and 4 names the adapter property.
     */
    static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureEditFragment.class),
                    "ivBack",
                    "getIvBack()Landroid/widget/ImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureEditFragment.class),
                    "tvNext", "getTvNext()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureEditFragment.class),
                    "tvIndicator", "getTvIndicator()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureEditFragment.class),
                    "vpPreview",
                    "getVpPreview()Lcom/lorrenia/photoalbum/internal/ui/widget/PreviewViewPager;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureEditFragment.class),
                    "adapter",
                    "getAdapter()Lcom/lorrenia/common/view/kit/FragmentAdapter;"))};
    public static final Companion COMPANION = new Companion(null);
    /**
     * Each delegate looks up its view by this id through ViewFinderKt.findView and is read through
     * its getter.
     */
    private final ReadOnlyProperty ivBack$delegate = ViewFinderKt.findView(this,
            R.id.iv_back_capturelib_fragment_picture_edit);
    private final ReadOnlyProperty tvNext$delegate = ViewFinderKt
            .findView(this, R.id.tv_next_capturelib_fragment_picture_edit);
    private final ReadOnlyProperty tvIndicator$delegate = ViewFinderKt
            .findView(this, R.id.tv_indicator_capturelib_fragment_picture_edit);
    private final ReadOnlyProperty vpPreview$delegate = ViewFinderKt
            .findView(this, R.id.vp_preview_container_capturelib_fragment_picture_edit);
    /**
     * The adapter is built on the first getAdapter call through AdapterFactory. It belongs to the
     * fragment instance, not the view, so it outlives a destroyed and rebuilt view.
     */
    private final Lazy adapter$delegate = LazyKt.lazy(new AdapterFactory());
    /**
     * Host callback: close on back, release after a save, and handleIntent after a share. When it
     * is null, all three do nothing.
     */
    private IntentHandler listener;
    /**
     * Chooses share (true) or save (false) for Next; read from the arguments in onViewCreated.
     */
    private boolean isStartForResult;
    private LoadingDialog loadingDialog;
    private HashMap viewCache;

    private final ImageView getIvBack() {
        return (ImageView) ivBack$delegate.getValue(this, delegatedProperties[0]);
    }

    private final TextView getTvNext() {
        return (TextView) tvNext$delegate.getValue(this, delegatedProperties[1]);
    }

    private final TextView getTvIndicator() {
        return (TextView) tvIndicator$delegate.getValue(this, delegatedProperties[2]);
    }

    private final PreviewViewPager getVpPreview() {
        return (PreviewViewPager) vpPreview$delegate.getValue(this, delegatedProperties[3]);
    }

    private final FragmentAdapter getAdapter() {
        Lazy lazy = adapter$delegate;
        KProperty property = delegatedProperties[4];

        return (FragmentAdapter) lazy.getValue();

    }

    /**
     * The MVP base takes the ImageDraftPresenter from createEditPresenter, and getPresenter is
     * cast back to ImagePresenterBase everywhere.
     */
    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) createEditPresenter();
    }

    public final void setListener(IntentHandler listener) {
        this.listener = listener;
    }

    public ImagePresenterBase createEditPresenter() {
        return new ImageDraftPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.capturelib_fragment_picture_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        // A missing key reads as false, and orFalse turns a missing arguments bundle (null) into
        // false as well.
        isStartForResult = MiscExtKt.orFalse(arguments != null ? Boolean.valueOf(arguments.getBoolean("key_is_start_for_result", false)) : null);
        ImagePresenterBase imagePresenterBase = (ImagePresenterBase) this.getPresenter();
        Bundle infoArguments = this.getArguments();
        // The capture info must be on the presenter before initViews, which reads it back several
        // times.
        imagePresenterBase.setCaptureInfo(
                infoArguments != null ? (CaptureInfo) infoArguments.getParcelable("extra_capture_info") : null);
        initViews();
    }

    private final void initViews() {
        getIvBack().setOnClickListener(this);
        getTvNext().setOnClickListener(this);
        CaptureInfo captureInfo = ((ImagePresenterBase) this.getPresenter()).getCaptureInfo();
        CapturePictureInfo pictureInfo = captureInfo != null ? captureInfo.getPictureInfo() : null;
        ArrayList<CapturePictureItemInfo> items = pictureInfo != null ? pictureInfo.getItems() : null;
        // Any null along capture info, picture info or items collapses to a count of 0.
        Integer size = items != null ? items.size() : null;
        if (size == null) {
            size = 0;
        }

        // The indicator appears only for two or more pictures; 0 or 1 hides it.
        if (size > 1) {
            getTvIndicator().setVisibility(View.VISIBLE);
            TextView tvIndicator = getTvIndicator();
            int indicatorFormat = R.string.photopreview_indicator;

            Object[] formatArgs = new Object[2];

            CaptureInfo typeCaptureInfo = ((ImagePresenterBase) this.getPresenter()).getCaptureInfo();

            // A missing picture info or type falls back to 0.
            Integer type = (typeCaptureInfo != null ? typeCaptureInfo.getPictureInfo() : null) != null ? typeCaptureInfo
                    .getPictureInfo().getType()
                    : null;

            if (type == null) {
                type = 0;
            }

            // The first format argument is the type plus one; for example, type 0 gives 1 and type
            // 2 gives 3.
            formatArgs[0] = type + 1;

            CaptureInfo countCaptureInfo = ((ImagePresenterBase) this.getPresenter()).getCaptureInfo();
            CapturePictureInfo countPictureInfo = countCaptureInfo != null ? countCaptureInfo.getPictureInfo() : null;
            ArrayList<CapturePictureItemInfo> countItems = countPictureInfo != null ? countPictureInfo.getItems() : null;
            // The list is known to exist here because size > 1, so this is the real item count;
            // for example, 4.
            Integer itemCount = countItems != null ? countItems.size() : null;

            formatArgs[1] = itemCount;

            tvIndicator.setText(ResourceUtils.getFormattedString(indicatorFormat, formatArgs));
        } else {
            getTvIndicator().setVisibility(View.GONE);
        }

        CaptureInfo pageCaptureInfo = ((ImagePresenterBase) this.getPresenter()).getCaptureInfo();
        CapturePictureInfo pagePictureInfo = pageCaptureInfo != null ? pageCaptureInfo.getPictureInfo() : null;
        ArrayList<CapturePictureItemInfo> pageItems = pagePictureInfo != null ? pagePictureInfo.getItems() : null;
        if (pageItems != null && getAdapter().getCount() == 0) {
            // One page per item, in list order. A null list leaves the adapter empty, but it is
            // still attached. A retained adapter that already holds the pages is reused as is.
            for (CapturePictureItemInfo captureImagePageInfo : pageItems) {
                // Each page fragment receives its own item and an empty title.
                getAdapter().addFragment(PicturePageFragment.COMPANION.newInstance(captureImagePageInfo), "");
            }
        }
        // A freshly inflated pager has no adapter, so it is attached on every view creation.
        getVpPreview().setAdapter(getAdapter());
    }

    @Override
    public void onClick(View v) {
        // A null view gives id 0, which matches no branch.
        int id = v != null ? v.getId() : 0;
        if (id == R.id.iv_back_capturelib_fragment_picture_edit) {
            closePage();
        } else if (id == R.id.tv_next_capturelib_fragment_picture_edit) {
            // In result mode the draft is shared and comes back through onDraftShared; otherwise
            // it is saved and comes back through onDraftSaved.
            if (isStartForResult)
                ((ImagePresenterBase) this.getPresenter()).shareDraft();
            else
                ((ImagePresenterBase) this.getPresenter()).saveDraft();
        }
    }

    @Override
    public void onDraftSaved(CaptureImageDraftInfo info) {
        // When the fragment is detached, neither navigation nor release happens.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RecorderRouterKt.jumpToPicassoActivity(activity, info);
            if (listener != null)
                listener.release();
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

    @Override
    public void onDraftShared(CaptureImageDraftInfo draftInfo) {
        // Wraps the shared draft under "key_result_picture_item" and hands it to the host; with no
        // handler set, the result is dropped.
        Intent intent = new Intent();
        intent.putExtra("key_result_picture_item", draftInfo);
        if (listener != null)
            listener.handleIntent(intent);
    }

    @Override
    public String getPageName() {
        // Page key of this screen.
        return "capture_edit_picture";
    }

    /**
     * true shows the shared loading dialog and false dismisses it.
     */
    private final void showLoadingDialog() {
        // The dialog is created once per view and reused. It cannot be cancelled, so it stays up
        // until showLoading(false) or the view is destroyed. If the fragment is detached (no
        // context), nothing is shown.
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
        IntentHandler handler = listener;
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
         * Stores both values under the keys that onViewCreated reads: "extra_capture_info" and
         * "key_is_start_for_result".
         */
        public final PictureEditFragment newInstance(CaptureInfo captureInfo, boolean isStartForResult) {
            PictureEditFragment fragment = new PictureEditFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_capture_info", captureInfo);
            bundle.putBoolean("key_is_start_for_result", isStartForResult);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Supplier for the lazy adapter. invoke builds the FragmentAdapter on this fragment's child
     * fragment manager, so each page fragment is a child of this fragment.
     */
    private final class AdapterFactory extends Lambda implements Function0 {
        AdapterFactory() {
            super(0);
        }

        public final FragmentAdapter createAdapter() {
            FragmentManager manager = PictureEditFragment.this.getChildFragmentManager();
            return new FragmentAdapter(manager);
        }

        @Override
        public Object invoke() {
            return createAdapter();
        }
    }
}
