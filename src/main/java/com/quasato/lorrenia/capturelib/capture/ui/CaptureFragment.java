/*
 * Runs a video capture screen. It reads launch options from its arguments, hands any saved
 * CaptureInfo to the presenter, and shows a child permission fragment until permission is granted.
 * Once granted, surfaceReady lets preview-surface callbacks reach the presenter. The CaptureView
 * callbacks for progress, sections, flash, beauty, errors and completion keep the controls in step
 * with recording. Clicks are dispatched by view id to presenter calls, dialogs and the photo album
 * picker. Finishing opens the edit activity, optionally for a result handed to CaptureCallback.
 * Cancelling deletes the capture files and calls CaptureCallback.onCancel.
 */
package com.quasato.lorrenia.capturelib.capture.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.quasato.lorrenia.capturelib.CaptureResultHandler;
import com.quasato.lorrenia.capturelib.MediaSupportChecker;
import com.quasato.lorrenia.capturelib.R;
import com.quasato.lorrenia.capturelib.SMMediaBridgeActivity;
import com.quasato.lorrenia.capturelib.capture.BaseRecordPresenter;
import com.quasato.lorrenia.capturelib.capture.CaptureView;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.capture.ui.presenter.RecordPresenter;
import com.quasato.lorrenia.capturelib.capture.ui.view.CaptureRecordButton;
import com.quasato.lorrenia.capturelib.capture.ui.view.FilterScrollView;
import com.quasato.lorrenia.capturelib.capture.ui.view.SectionProgressBar;
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity;
import com.lorrenia.common.utils.PermissionUtils;
import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.mvp.MvpFragment;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StorageUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.CollectionsKt;
import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.photoalbum.PhotoAlbum;
import com.lorrenia.photoalbum.PhotoAlbumBuilder;
import com.lorrenia.photoalbum.engine.impl.GlideImageEngine;
import com.lorrenia.photoalbum.filter.MaxSizeFilter;
import com.lorrenia.photoalbum.internal.entity.AlbumConfig;
import com.lorrenia.quasato.common.SMMediaException;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.live.video.preview.SMRecordingPreviewView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * 拍摄视频界面 Fragment
 */
public final class CaptureFragment extends MvpFragment<BaseRecordPresenter, CaptureView> implements View.OnClickListener, CaptureView, SMRecordingPreviewView.SurfaceCallback {

    /**
     * Request code for the permission settings screen, matched again in onActivityResult.
     */
    private static final int RESULT_CODE_PERMISSION_SETTING = 100;
    /**
     * Tag for finding an existing permission fragment in the child FragmentManager, so a restored
     * instance is reused instead of a second one being added.
     */
    private static final String TAG_PERMISSION_FRAGMENT = "capture_permission_fragment";
    public static final Companion Companion = new Companion();
    /**
     * Cached by the first showPermissionRequest call; later calls do nothing while it is set.
     */
    private RecordingPermissionFragment permissionFragment;

    /**
     * False until onPermissionGranted; createSurface drops every surface delivered before that.
     */
    private boolean surfaceReady;
    private CaptureCallback captureCallback;
    /**
     * Holds only the CaptureInfo restored from saved state, for presenter().startCapture; it is
     * null on a fresh start. Later reads take the live value from presenter().getCaptureInfo().
     */
    private CaptureInfo captureInfo;
    /**
     * Read from arguments. Values 1 or 2 turn on long-press segmented recording (API 18 and up
     * only). Values 0 or 2 make a plain record-button click call resetRecorder, so mode 2 gets
     * both.
     */
    private int recordMode;
    private LoadingDialog loadingDialog;

    /**
     * When true, the edit screen is started with request code 101 and its result is forwarded to
     * captureCallback.
     */
    private boolean startForResult;
    /**
     * Filled from a string-array resource, or an empty list when that is null. Its size is the
     * modulus used to wrap the cyclic filter-scroll position into a filter index.
     */
    private List<String> filterNames;

    /**
     * Each view is found lazily through a delegate. Its getter passes the KProperty at a fixed
     * index of delegatedProperties, so that array's order must stay in step with the getters.
     */
    private final ReadOnlyProperty previewSurface$delegate = ViewFinderKt.findView(this, R.id.rpv_surface_capturelib_fragment_capture);
    private final ReadOnlyProperty filterScroll$delegate = ViewFinderKt.findView(this, R.id.fsv_filters_capturelib_fragment_capture);
    private final ReadOnlyProperty progressBar$delegate = ViewFinderKt.findView(this, R.id.spb_progress_capturelib_fragment_capture);
    private final ReadOnlyProperty switchCameraIcon$delegate = ViewFinderKt.findView(this, R.id.iv_camera_switchover_capturelib_fragment_capture);
    private final ReadOnlyProperty flashIcon$delegate = ViewFinderKt.findView(this, R.id.iv_flash_capturelib_fragment_capture);
    private final ReadOnlyProperty filterIcon$delegate = ViewFinderKt.findView(this, R.id.iv_filter_capturelib_fragment_capture);
    private final ReadOnlyProperty closeIcon$delegate = ViewFinderKt.findView(this, R.id.iv_close_capturelib_fragment_capture);
    private final ReadOnlyProperty musicIcon$delegate = ViewFinderKt.findView(this, R.id.iv_music_capturelib_fragment_capture);
    private final ReadOnlyProperty beautyIcon$delegate = ViewFinderKt.findView(this, R.id.iv_beauty_capturelib_fragment_capture);
    private final ReadOnlyProperty stickerIcon$delegate = ViewFinderKt.findView(this, R.id.iv_sticker_capturelib_fragment_capture);
    private final ReadOnlyProperty recordButton$delegate = ViewFinderKt.findView(this, R.id.rbtn_record_capturelib_fragment_capture);
    private final ReadOnlyProperty recordTipView$delegate = ViewFinderKt.findView(this, R.id.tv_reord_tip_capturelib_fragment_capture);
    private final ReadOnlyProperty albumIcon$delegate = ViewFinderKt.findView(this, R.id.iv_album_capturelib_fragment_capture);
    private final ReadOnlyProperty deleteIcon$delegate = ViewFinderKt.findView(this, R.id.iv_delete_capturelib_fragment_capture);
    private final ReadOnlyProperty doneIcon$delegate = ViewFinderKt.findView(this, R.id.iv_done_capturelib_fragment_capture);

    private final ReadOnlyProperty testButton1$delegate = ViewFinderKt.findView(this, R.id.test_button);
    private final ReadOnlyProperty testButton2$delegate = ViewFinderKt.findView(this, R.id.test_button2);

    /**
     * Each visibility change of the album icon checks this flag, so a disabled entrance stays GONE
     * after setupControls hides it.
     */
    private boolean albumEntranceEnabled = true;

    /**
     * Built once in the static initializer; index 0 is the preview surface, 1 the filter scroll,
     * and so on up to 16 for the second test button.
     */
    static final KProperty[] delegatedProperties;

    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    private HashMap viewCache;

    @Override
    public BaseRecordPresenter createPresenter() {
        return new RecordPresenter();
    }

    public final void setCaptureCallback(CaptureCallback callback) {
        // May be null; every use checks for null, so without a callback results and cancellations
        // are dropped (cancelCapture still deletes files).
        this.captureCallback = callback;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter's current CaptureInfo goes into the saved-state Bundle for onCreateView to
        // restore. The key matches the int argument key, but the two live in different Bundles.
        // When the presenter has none, nothing is stored and the restored captureInfo stays null.
        CaptureInfo info = presenter().getCaptureInfo();
        if (info != null) {
            outState.putParcelable("extra_capture_record_mode", info);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captureInfo = savedInstanceState.getParcelable("extra_capture_record_mode");
        }
        return inflater.inflate(R.layout.capturelib_fragment_capture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must run first, because setupControls reads recordMode and
        // albumEntranceEnabled. initPreview gives the restored CaptureInfo to the presenter before
        // attachView starts the permission check that leads to surfaces being used.
        readArguments();
        initPreview();
        setupControls();
        attachView();
    }

    private void attachView() {
        // Also re-run from onActivityResult after the permission settings screen returns.
        presenter().initPermissions(this);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // The null fallbacks apply only when there is no arguments Bundle. With a Bundle, a
        // missing key gives getInt's 0 and getBoolean's false, so the album entrance is then
        // disabled.
        Integer modeValue = arguments == null ? null : Integer.valueOf(arguments.getInt("extra_capture_record_mode"));
        recordMode = modeValue == null ? 0 : modeValue;

        Bundle entranceArguments = getArguments();
        Boolean albumEntranceValue = entranceArguments == null ? null : entranceArguments.getBoolean("extra_capture_album_entrance");
        albumEntranceEnabled = albumEntranceValue == null ? true : albumEntranceValue;

        Bundle resultArguments = getArguments();
        Boolean startForResultValue = resultArguments == null ? null : resultArguments.getBoolean("extra_is_start_for_result");
        startForResult = startForResultValue == null ? false : startForResultValue;
    }

    private void initPreview() {
        // Registering this fragment as SurfaceCallback routes createSurface, resetRenderSize and
        // destroySurface here.
        presenter().startCapture(captureInfo);
        getPreviewSurface().setCallback(this);
    }

    private void setupControls() {
        // The hidden progress bar is INVISIBLE, so it keeps its layout space.
        if (isSegmentedRecordingMode()) {
            getProgressBar().setVisibility(View.VISIBLE);
            // In segmented mode, the bar's range is the presenter's max duration and its
            // min-progress marker sits at the presenter's min duration.
            getProgressBar().setMax(presenter().getMaxDuration());
            getProgressBar().setMinProgress(presenter().getMinDuration());
        } else {
            getProgressBar().setVisibility(View.INVISIBLE);
        }

        getSwitchCameraIcon().setOnClickListener(this);
        getFlashIcon().setOnClickListener(this);
        getFilterIcon().setOnClickListener(this);
        getCloseIcon().setOnClickListener(this);
        getMusicIcon().setOnClickListener(this);
        getBeautyIcon().setOnClickListener(this);
        getStickerIcon().setOnClickListener(this);
        getAlbumIcon().setOnClickListener(this);
        getDeleteIcon().setOnClickListener(this);
        getDoneIcon().setOnClickListener(this);
        getTestButton1().setOnClickListener(this);
        getTestButton2().setOnClickListener(this);
        getRecordButton().setLongClickable(true);
        // Click resets the recorder only in modes 0 and 2. Long-press start and end drive
        // recording only in segmented mode. So in mode 0 a long press does nothing, and in mode 1
        // a click does nothing.
        getRecordButton().setListener(new CaptureRecordButton.OnRecordListener() {
            @Override
            public void onClick() {
                if (CaptureFragment.this.isHoldRecordingMode()) {
                    presenter().resetRecorder();
                }
            }

            @Override
            public void onLongPressStart() {
                if (CaptureFragment.this.isSegmentedRecordingMode()) {
                    CaptureFragment.this.startRecordingUi();
                }
            }

            @Override
            public void onLongPressEnd() {
                if (CaptureFragment.this.isSegmentedRecordingMode()) {
                    CaptureFragment.this.stopRecordingUi();
                }
            }
        });

        getRecordButton().setMode(0);
        // 0 and 8 are View.VISIBLE and View.GONE: the tip shows only in segmented mode, and the
        // album icon only when the entrance is enabled.
        getRecordTip().setVisibility(isSegmentedRecordingMode() ? 0 : 8);
        getAlbumIcon().setVisibility(albumEntranceEnabled ? 0 : 8);

        String[] videoFilters = ResourceUtils.getStringArray(R.array.capturelib_video_filters);
        List filters = null;
        if (videoFilters != null) {
            filters = ArraysKt.toList(videoFilters);
        }
        List emptyList = Collections.emptyList();
        // After this, filterNames is never null. An empty list is still passed to the scroll view,
        // and FilterSelectHandler gets the same list instance.
        filterNames = filters == null ? emptyList : filters;
        List<String> filterNames = this.filterNames;
        if (filterNames != null) {
            getFilterScroll().setFilters(filterNames);
            getFilterScroll().setFilterSelectListener(new FilterSelectHandler(filterNames, this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the return from the permission settings screen: the check is re-run whatever
        // resultCode is. 101 is the edit screen started by onRecordFinished.
        switch (requestCode) {
            case RESULT_CODE_PERMISSION_SETTING:
                LogUtils2.logDebug("open permission setting result " + resultCode);
                attachView();
                break;
            case 101:
                deliverResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the grant results unchanged to the presenter.
        presenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {
        // surfaceReady is set first so that any later createSurface is accepted. resumeSurface
        // then covers a surface that was created while permission was pending and that
        // createSurface dropped.
        surfaceReady = true;
        hidePermissionRequest();
        presenter().prepareOutputPath();
        resumeSurface();
    }

    @Override
    public void onPermissionDenied() {
        showPermissionRequest();
    }

    @Override
    public void openPermissionSettings() {
        // Uses request code 100 so that returning from settings passes through onActivityResult
        // and re-checks permissions.
        PermissionUtils.openPermissionSetting(this, RESULT_CODE_PERMISSION_SETTING);
    }

    private void deliverResult(int resultCode, Intent data) {
        // A cancelled result, or one without data, is dropped without notifying the callback.
        if (resultCode == Activity.RESULT_OK && data != null) {
            CaptureCallback callback = captureCallback;
            if (callback != null) {
                callback.onResultData(data);
            }
        }
    }

    private void showPermissionRequest() {
        if (permissionFragment == null) {
            Fragment restored = getChildFragmentManager().findFragmentByTag(TAG_PERMISSION_FRAGMENT);
            // A fragment the child manager already holds under the tag, for example after
            // recreation, is reused, and the listener is attached to it as well as to a new one.
            RecordingPermissionFragment fragment = restored instanceof RecordingPermissionFragment
                    ? (RecordingPermissionFragment) restored : new RecordingPermissionFragment();
            fragment.setListener(new RecordingPermissionFragment.PermissionCallback() {
                @Override
                public void onOk() {
                    // onOk asks the presenter to request permissions again; onBack cancels the
                    // capture, deleting its files and notifying the callback.
                    CaptureFragment.this.presenter().requestPermissions();
                }

                @Override
                public void onBack() {
                    CaptureFragment.this.cancelCapture();
                }
            });

            if (!fragment.isAdded()) {
                getChildFragmentManager()
                        .beginTransaction().add(R.id.rl_root_fragment_capture, fragment, TAG_PERMISSION_FRAGMENT).commitAllowingStateLoss();
            }
            permissionFragment = fragment;
        }
    }

    private void hidePermissionRequest() {
        // Prefers the cached reference and falls back to a tag lookup; with neither, nothing is
        // removed.
        Fragment fragment = permissionFragment != null
                ? permissionFragment : getChildFragmentManager().findFragmentByTag(TAG_PERMISSION_FRAGMENT);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void createSurface(Surface surface, int width, int height) {
        // Surfaces arriving before permission, or null ones, are ignored. With a zero dimension,
        // for example 0×1080, a SurfaceRenderTask is posted for the next animation frame, carrying
        // this same surface and the same width and height.
        if (surfaceReady && surface != null) {
            if (width > 0 && height > 0) {
                presenter().onSurfaceAvailable(surface, width, height);
            }
            else {
                SMRecordingPreviewView previewSurface = getPreviewSurface();
                previewSurface.postOnAnimation(new SurfaceRenderTask(surface, CaptureFragment.this, width, height));
            }
        }
    }

    private void resumeSurface() {
        // Forwards only when the preview surface already exists and is laid out with a positive
        // size; otherwise a later createSurface supplies it.
        if (getPreviewSurface().isSurfaceCreated()) {
            SurfaceHolder holder = getPreviewSurface().getHolder();
            Surface surface = holder.getSurface();
            int width = getPreviewSurface().getWidth();
            int height = getPreviewSurface().getHeight();
            if (surface != null && width > 0 && height > 0) {
                presenter().onSurfaceAvailable(surface, width, height);
            }
        }
    }

    @Override
    public void resetRenderSize(int width, int height) {
        // Passes the preview view's new render size to the presenter.
        presenter().setPreviewSize(width, height);
    }

    @Override
    public void destroySurface() {
        LogUtils2.logDebug("destroySurface:" + System.currentTimeMillis());
        // The camera is released when the surface goes away; a new createSurface is needed before
        // preview resumes.
        presenter().releaseCamera();
    }

    @Override
    public void onClick(View v) {
        // Ids are matched in a nested chain. Switch camera calls switchCamera; flash calls
        // prepareCamera; filter opens the filter dialog; close calls handleBack; beauty calls
        // checkRecordable; album opens the picker; delete calls toggleRecord; done calls
        // finishRecord. test_button calls selectCamera(1), and test_button2 sets the record button
        // status to 1. The music and sticker icons, and a null view, match no action.
        Integer viewId = null;
        if (v != null) {
            viewId = Integer.valueOf(v.getId());
        }
        int id = R.id.iv_camera_switchover_capturelib_fragment_capture;
        if(viewId == null || viewId.intValue() != id) {
            id = R.id.iv_flash_capturelib_fragment_capture;
            if(viewId == null || viewId.intValue() != id) {
                id = R.id.iv_filter_capturelib_fragment_capture;
                if(viewId == null || viewId.intValue() != id) {
                    id = R.id.iv_close_capturelib_fragment_capture;
                    if(viewId == null || viewId.intValue() != id) {
                        id = R.id.iv_music_capturelib_fragment_capture;
                        if(viewId == null || viewId.intValue() != id) {
                            id = R.id.iv_beauty_capturelib_fragment_capture;
                            if(viewId == null || viewId.intValue() != id) {
                                id = R.id.iv_sticker_capturelib_fragment_capture;
                                if(viewId == null || viewId.intValue() != id) {
                                    id = R.id.iv_album_capturelib_fragment_capture;
                                    if(viewId == null || viewId.intValue() != id) {
                                        id = R.id.iv_delete_capturelib_fragment_capture;
                                        if(viewId == null || viewId.intValue() != id) {
                                            id = R.id.iv_done_capturelib_fragment_capture;
                                            if(viewId == null || viewId.intValue() != id) {
                                                id = R.id.test_button;
                                                if(viewId == null || viewId.intValue() != id) {
                                                    id = R.id.test_button2;
                                                    if(viewId != null && viewId.intValue() == id) {
                                                        getRecordButton().setStatus(1);
                                                    }
                                                } else {
                                                    presenter().selectCamera(1);
                                                }
                                            } else {
                                                presenter().finishRecord();
                                            }
                                        }else {
                                            presenter().toggleRecord();
                                        }
                                    }else {
                                        Context context = getContext();
                                        if(context != null) {
                                            // Picks supported media types without counting. Files
                                            // over 20971520 bytes (20 × 1024 × 1024) are rejected
                                            // with a message formatted with "20M". Up to 9 items
                                            // can be selected, camera capture is on with an
                                            // AlbumConfig built from the storage path and app
                                            // name, and results go to CaptureResultHandler.
                                            PhotoAlbumBuilder configBuilder = PhotoAlbum.from(this)
                                                    .choose(SMMediaBridgeActivity.Companion.getSupportedMediaTypes()).countable(false)
                                                    .addFilter(new MaxSizeFilter(20971520
                                                            , ResourceUtils.getString(R.string.capturelib_photo_too_large_v2
                                                                    , new Object[]{"20M"})));
                                            String storagePath = StorageUtils.getStoragePath(context);
                                            String appName = AppConfig.instance.getAppName();
                                            configBuilder.captureStrategy(new AlbumConfig(true, storagePath, "Camera", appName)).capture(true)
                                                    .theme(R.style.capturelib_QuasaToAlbumStyle)
                                                    .maxSelectable(9).gridExpectedSize(270).restrictOrientation(-1).thumbnailScale(0.5f).imageEngine(new GlideImageEngine())
                                                    .forResult(new MediaSupportChecker(), null, new CaptureResultHandler());
                                            // The page_open event is sent only when a context
                                            // exists, while the album click at the end is logged
                                            // either way.
                                            EventLogger logger = EventLogger.getInstance();
                                            StateManager stateManager = StateManager.getInstance();
                                            logger.sendLog("gallery", "page_open", "activity", stateManager.getTopPageName(), null);
                                        }
                                        EventLogger.getInstance().logClickInCurrentPage("album", null);
                                    }
                                }
                            }else {
                                presenter().checkRecordable();
                            }
                        }
                    }else {
                        handleBack();
                    }
                }else if(!CollectionsKt.isNullOrEmpty(filterNames)) {
                    FilterDialogFragment.Companion dialogCompanion = FilterDialogFragment.Companion;
                    int index = getFilterScroll().getCurrentItem();
                    List filterNames = this.filterNames;
                    // The scroll position runs past the list size, so it is wrapped. With 5
                    // filters, position 12 preselects filter 2 in the dialog.
                    int filterIndex = index % filterNames.size();
                    FilterDialogFragment dialogFragment = dialogCompanion.newInstance(filterIndex);
                    // The surrounding controls are hidden while the dialog shows and restored when
                    // it is dismissed.
                    dialogFragment.setDialogActionListener(new FilterDialogFragment.DialogActionListener() {
                        @Override
                        public void onShow() {
                            CaptureFragment.this.setControlsVisibility(false);
                        }

                        @Override
                        public void onDismiss() {
                            CaptureFragment.this.setControlsVisibility(true);
                        }
                    });

                    dialogFragment.setFilterIndexListener(new FilterDialogFragment.FilterIndexListener() {
                        @Override
                        public void onFilterSelected(int index) {
                            // Only indices from 0 to size − 1 move the scroll view; anything else
                            // is ignored.
                            if (index >= 0) {
                                List shownNames = CaptureFragment.this.filterNames;
                                int filterCount = shownNames != null ? shownNames.size() : 0;
                                if(index < filterCount) {
                                    FilterScrollView filterScroll = CaptureFragment.this.getFilterScroll();
                                    int currentItem = CaptureFragment.this.getFilterScroll().getCurrentItem();
                                    List cycleNames = CaptureFragment.this.filterNames;
                                    int cycleLength = cycleNames != null ? cycleNames.size() : 1;
                                    // Moves to the chosen filter inside the current cycle; % binds
                                    // before − and +. With 5 filters, current item 12 (filter 2)
                                    // and chosen index 4: 4 − 12 % 5 + 12 = 4 − 2 + 12 = 14, and
                                    // 14 % 5 = 4.
                                    filterScroll.setCurrentItem(index - currentItem % cycleLength + CaptureFragment.this.getFilterScroll().getCurrentItem());
                                }
                            }
                        }
                    });

                    DialogFragment fragment = (DialogFragment)dialogFragment;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    // Shown through the child FragmentManager, tagged with this class's simple
                    // name.
                    ViewExtKt.showDialog(fragment, fragmentManager, CaptureFragment.class.getSimpleName());
                }
            }else {
                presenter().prepareCamera();
                EventLogger.getInstance().logClickInCurrentPage("camera_flash", null);
            }
        } else {
            switchCamera();
            EventLogger.getInstance().logClickInCurrentPage("camera_switch", null);
        }
    }

    private void switchCamera() {
        // While the presenter reports recording, the flash icon is kept visible. Otherwise it is
        // reset to the off image and hidden. Either way startPreview follows.
        if (presenter().isRecording()) {
            getFlashIcon().setVisibility(View.VISIBLE);
        }
        else {
            updateFlashIcon(false);
            getFlashIcon().setVisibility(View.GONE);
        }
        presenter().startPreview();
    }

    @Override
    public void onFlashSwitchResult(boolean result, boolean isFlashlightOn) {
        // The icon follows isFlashlightOn even when result is false; result is only logged.
        LogUtils2.logDebug("flashSwitchoverResult:" + result + "<--->isOn:" + isFlashlightOn);
        updateFlashIcon(isFlashlightOn);
    }

    @Override
    public void onBeautySwitchResult(boolean result, boolean enableBeauty) {
        // Only a successful switch is logged and changes the icon; on failure the icon keeps its
        // previous state.
        if (result) {
            EventLogger.getInstance().logClick(getPageName(), "beauty_switch", getSourceName(),
                    MapsKt.mapOf(TuplesKt.to("result", Boolean.valueOf(enableBeauty))));
            getBeautyIcon().setImageResource(enableBeauty ? R.drawable.capturelib_icon_shoot_beauty_on : R.drawable.capturelib_icon_shoot_beauty_off);
        }
        else {
            LogUtils2.logError("beautySwitchover failed!!!");
        }
    }

    @Override
    public void onDeleteSectionResult(boolean result, int status, boolean isTooShort) {
        // On failure nothing changes. On success the last-section highlight is cleared, the
        // progress bar drops its last section, and the done icon's opacity is updated. Status 0
        // brings back the album entrance and hides delete and done; any other status shows delete
        // and done.
        if (result) {
            getDeleteIcon().setBackgroundResource(R.drawable.capturelib_delete_video_bg_off);
            getProgressBar().setLastSectionTwinkle(false);
            getProgressBar().removeLastSection();
            updateDeleteAlpha(isTooShort);
            if (status == 0) {
                if (albumEntranceEnabled) {
                    getAlbumIcon().setVisibility(View.VISIBLE);
                }
                getDeleteIcon().setVisibility(View.GONE);
                getDoneIcon().setVisibility(View.GONE);
            }
            else {
                if (albumEntranceEnabled) {
                    getAlbumIcon().setVisibility(View.GONE);
                }
                getDeleteIcon().setVisibility(View.VISIBLE);
                getDoneIcon().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLastSectionSelected() {
        // Highlights the delete button and makes the progress bar's last section blink;
        // onLastSectionUnselected undoes both whatever result is.
        getDeleteIcon().setBackgroundResource(R.drawable.capturelib_delete_video_bg_on);
        getProgressBar().setLastSectionTwinkle(true);
    }

    @Override
    public void onLastSectionUnselected(boolean result) {
        getDeleteIcon().setBackgroundResource(R.drawable.capturelib_delete_video_bg_off);
        getProgressBar().setLastSectionTwinkle(false);
    }

    @Override
    public void onRecordPaused(boolean result, boolean isTooShort) {
        updateDeleteAlpha(isTooShort);
        SectionProgressBar progressBar = getProgressBar();
        // Each pause adds a section mark at the bar's current progress, giving the boundaries
        // removeLastSection later works with.
        progressBar.addSectionMark(progressBar.getProgress(), true);
    }

    @Override
    public void onRecordProgress(long progress) {
        getProgressBar().setProgress(progress);
    }

    @Override
    public void onRecordReachMax() {
        // stopRecordingUi pauses and restores the controls before finishRecord is requested.
        stopRecordingUi();
        presenter().finishRecord();
    }

    @Override
    public void onRecordTooShort(long recordTime) {
        ToastUtilsKt.showToastResId(R.string.capturelib_record_too_short_2);
    }

    @Override
    public void onRecordFinished() {
        // clearAnimations also calls presenter().release(), so the presenter is released before
        // the edit screen starts. If info is null, nothing is logged and a null extra is passed.
        this.clearAnimations();
        CaptureInfo info = presenter().getCaptureInfo();
        if (info != null) {
            CaptureInfo it = info;
            this.logCaptureDone(it);
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), CaptureEditActivity.class);
        intent.putExtra("extra_capture_info", info);
        // In result mode, request 101 brings the edit result back through onActivityResult to
        // deliverResult and then CaptureFragment.CaptureCallback.onResultData.
        if (startForResult) {
            intent.putExtra("key_is_start_for_result", true);
            startActivityForResult(intent, 101);
        }
        else {
            startActivity(intent);
        }
    }

    private void logCaptureDone(CaptureInfo info) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        // The single parameter is the number of recorded segments in the capture's video info.
        params.put("segment_count", info.getVideoInfo().getSegments().size());
        EventLogger.getInstance().logClickInCurrentPage("capture_video_done", params);
    }

    @Override
    public void onCaptureError() {
        showRecordStopError();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Switches the shared blocking loading dialog on or off.
        if (loading) {
            showLoading();
        }
        else {
            hideLoading();
        }
    }

    private void showLoading() {
        if(getContext() != null) {
            // Created once per view and reused. setCancelable(false) stops back-press
            // dismissal, and hideLoading or the view's destruction closes it.
            if(loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext());
                LoadingDialog dialog = loadingDialog;
                if(dialog != null) {
                    dialog.setCancelable(false);
                }
            }
            LoadingDialog dialog = loadingDialog;
            if(dialog != null) {
                dialog.show();
            }
        }
    }

    private void hideLoading() {
        // Only dismisses, keeping the instance for reuse by showLoading. It does nothing if the
        // dialog was never created.
        LoadingDialog dialog = loadingDialog;
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStartRecordFailed(SMMediaException mediaExp) {
        // Start and stop failures share the error dialog used by onCaptureError; the exception is
        // not inspected.
        this.showRecordStopError();
    }

    @Override
    public void onStopRecordFailed(SMMediaException mediaExp) {
        this.showRecordStopError();
    }

    @Override
    public void showAlbumThumbnail(String path) {
        // Center-crop runs first and then 2 dp rounded corners, in that order, into the album
        // icon.
        GlideImageLoader.with(this).load(path).transforms(
                new Transformation[] {new CenterCrop()
                        , new RoundedCorners(DensityUtils.dp2px(2.0F))}).into(getAlbumIcon());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recording is asked to pause each time the fragment pauses.
        presenter().pauseRecord();
    }

    private void showRecordStopError() {
        Context context = getContext();
        // Skipped when detached. The only button, confirm, cancels the capture, deleting its files
        // and notifying the callback.
        if(context != null) {
            new AlertDialog.Builder(context).setMessage(R.string.capturelib_record_stop_error)
                    .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            CaptureFragment.this.cancelCapture();
                        }
                    }).show();
        }
    }

    private void setRecordingUi(boolean isRecording) {
        // true hides the controls around the preview; the callers handle the record tip. false
        // shows them again: flash only while the presenter is not recording, and the album icon or
        // the delete and done icons depending on record state.
        if (isRecording) {
            getSwitchCameraIcon().setVisibility(View.GONE);
            getFlashIcon().setVisibility(View.GONE);
            getFilterIcon().setVisibility(View.GONE);
            getCloseIcon().setVisibility(View.GONE);
            getMusicIcon().setVisibility(View.GONE);
            getBeautyIcon().setVisibility(View.GONE);
            getStickerIcon().setVisibility(View.GONE);
            if (albumEntranceEnabled) {
                getAlbumIcon().setVisibility(View.GONE);
            }
            getDeleteIcon().setVisibility(View.GONE);
            getDoneIcon().setVisibility(View.GONE);
            getFilterScroll().setVisibility(View.GONE);
        }
        else {
            getSwitchCameraIcon().setVisibility(View.VISIBLE);
            if (!presenter().isRecording()) {
                getFlashIcon().setVisibility(View.VISIBLE);
            }
            getFilterIcon().setVisibility(View.VISIBLE);
            getCloseIcon().setVisibility(View.VISIBLE);
            getBeautyIcon().setVisibility(View.VISIBLE);
            if (presenter().getRecordStateValue() == 0 && albumEntranceEnabled) {
                getAlbumIcon().setVisibility(View.VISIBLE);
            }
            else {
                getDeleteIcon().setVisibility(View.VISIBLE);
                getDoneIcon().setVisibility(View.VISIBLE);
            }
            getFilterScroll().setVisibility(View.VISIBLE);
        }
    }

    private void setControlsVisibility(boolean open) {
        // Driven by the filter dialog: false hides the controls while it shows, and true restores
        // them based on record state and mode.
        if (open) {
            getFilterIcon().setVisibility(View.VISIBLE);
            getBeautyIcon().setVisibility(View.VISIBLE);
            getRecordButton().setVisibility(View.VISIBLE);
            if (presenter().getRecordStateValue() == 0) {
                if (albumEntranceEnabled) {
                    getAlbumIcon().setVisibility(View.VISIBLE);
                }
            }
            else {
                getDeleteIcon().setVisibility(View.VISIBLE);
                getDoneIcon().setVisibility(View.VISIBLE);
            }
            if (isSegmentedRecordingMode()) {
                getRecordTip().setVisibility(View.VISIBLE);
            }
        }
        else {
            getFilterIcon().setVisibility(View.GONE);
            getMusicIcon().setVisibility(View.GONE);
            getBeautyIcon().setVisibility(View.GONE);
            getStickerIcon().setVisibility(View.GONE);
            getRecordButton().setVisibility(View.GONE);
            if (albumEntranceEnabled) {
                getAlbumIcon().setVisibility(View.GONE);
            }
            getDeleteIcon().setVisibility(View.GONE);
            getDoneIcon().setVisibility(View.GONE);
            getRecordTip().setVisibility(View.GONE);
        }
    }

    private void updateDeleteAlpha(boolean isTooShort) {
        // Sets the done icon's opacity: 0.5 when isTooShort, otherwise 1.0.
        float alpha = isTooShort ? 0.5f : 1.0f;
        getDoneIcon().setAlpha(alpha);
    }

    private void updateFlashIcon(boolean open) {
        // Only swaps the flash image; visibility is handled by callers.
        if (open) {
            getFlashIcon().setImageResource(R.drawable.capturelib_icon_shoot_flash_on);
        }
        else {
            getFlashIcon().setImageResource(R.drawable.capturelib_icon_shoot_flash_off);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter, through clearAnimations, before the base class destroys the
        // fragment.
        clearAnimations();
        super.onDestroy();
    }

    public final void clearAnimations() {
        // Besides stopping view animations, this releases the presenter; onRecordFinished and
        // onDestroy both call it.
        getRecordButton().clearAnimation();
        getProgressBar().clearAnimation();
        presenter().release();
    }

    public final void handleBack() {
        // State 0 or -1 cancels at once. State 2 pauses first and then asks. Any other state goes
        // straight to the discard dialog.
        int recordState = presenter().getRecordStateValue();
        if (recordState == 0 || recordState == -1) {
            cancelCapture();
        }
        else {
            if (recordState == 2) {
                presenter().pauseRecord();
            }
            this.showDiscardDialog();
        }
    }

    private final void startRecordingUi() {
        // 8 is View.GONE. The UI changes only when startOrResumeRecord returns true; otherwise the
        // controls stay as they were.
        int ui = 8;
        boolean result = presenter().startOrResumeRecord();
        if (result) {
            getRecordButton().setStatus(2);
            setRecordingUi(true);
            if (isSegmentedRecordingMode()) {
                getRecordTip().setVisibility(ui);
            }
        }
    }

    private final void stopRecordingUi() {
        // Status 1 is set on the button before pausing, then the controls and, in segmented mode,
        // the record tip are restored.
        getRecordButton().setStatus(1);
        presenter().pauseRecord();
        setRecordingUi(false);
        if (isSegmentedRecordingMode()) {
            getRecordTip().setVisibility(View.VISIBLE);
        }
    }

    private void cancelCapture() {
        // The capture's files directory is deleted before onCancel is sent; a null info or path
        // skips the deletion but the callback still runs.
        CaptureInfo info = presenter().getCaptureInfo();
        if (info != null) {
            String splitsDirPath = info.getFilesDir();
            if(splitsDirPath != null) {
                FileUtils.deleteDir(splitsDirPath);
            }
        }

        CaptureCallback callback = captureCallback;
        if(callback != null) {
            callback.onCancel();
        }
    }

    private void showDiscardDialog() {
        Context context = getContext();
        if(context != null) {
            // Discard cancels the capture. Cancel uses the shared no-op listener, so the dialog
            // just closes and a recording paused by handleBack stays paused.
            new AlertDialog.Builder(context).setMessage(R.string.capturelib_record_exit_alert)
                    .setPositiveButton(R.string.user_text_discard, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            CaptureFragment.this.cancelCapture();
                        }
                    }).setNegativeButton(R.string.cancle, (DialogInterface.OnClickListener) NoOpDialogClickListener.INSTANCE).show();
        }
    }

    private final boolean isSegmentedRecordingMode() {
        // Needs API 18 (JELLY_BEAN_MR2) as well as mode 1 or 2. On older devices both modes lose
        // the segmented UI, while mode 2 keeps the click path.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (recordMode == 1 || recordMode == 2);
    }

    private final boolean isHoldRecordingMode() {
        // Unlike segmented mode, this has no API-level check.
        return recordMode == 0 || recordMode == 2;
    }

    private final FilterScrollView getFilterScroll() {
        // Each getter casts its delegate's value; the index must match the getter's position in
        // the static array.
        return (FilterScrollView)this.filterScroll$delegate.getValue(this, delegatedProperties[1]);
    }

    private final SectionProgressBar getProgressBar() {
        return (SectionProgressBar)this.progressBar$delegate.getValue(this, delegatedProperties[2]);
    }

    private final ImageView getSwitchCameraIcon() {
        return (ImageView)this.switchCameraIcon$delegate.getValue(this, delegatedProperties[3]);
    }

    private final ImageView getFlashIcon() {
        return (ImageView)this.flashIcon$delegate.getValue(this, delegatedProperties[4]);
    }

    private final ImageView getFilterIcon() {
        return (ImageView)this.filterIcon$delegate.getValue(this, delegatedProperties[5]);
    }

    private final ImageView getCloseIcon() {
        return (ImageView)this.closeIcon$delegate.getValue(this, delegatedProperties[6]);
    }

    private final ImageView getMusicIcon() {
        return (ImageView)this.musicIcon$delegate.getValue(this, delegatedProperties[7]);
    }

    private final ImageView getBeautyIcon() {
        return (ImageView)this.beautyIcon$delegate.getValue(this, delegatedProperties[8]);
    }

    private final ImageView getStickerIcon() {
        return (ImageView)this.stickerIcon$delegate.getValue(this, delegatedProperties[9]);
    }

    private final CaptureRecordButton getRecordButton() {
        return (CaptureRecordButton)this.recordButton$delegate.getValue(this, delegatedProperties[10]);
    }

    private final TextView getRecordTip() {
        return (TextView)this.recordTipView$delegate.getValue(this, delegatedProperties[11]);
    }

    private final ImageView getAlbumIcon() {
        return (ImageView)this.albumIcon$delegate.getValue(this, delegatedProperties[12]);
    }

    private final ImageView getDeleteIcon() {
        return (ImageView)this.deleteIcon$delegate.getValue(this, delegatedProperties[13]);
    }

    private final ImageView getDoneIcon() {
        return (ImageView)this.doneIcon$delegate.getValue(this, delegatedProperties[14]);
    }

    private final Button getTestButton1() {
        return (Button)this.testButton1$delegate.getValue(this, delegatedProperties[15]);
    }

    private final Button getTestButton2() {
        return (Button)this.testButton2$delegate.getValue(this, delegatedProperties[16]);
    }

    private final SMRecordingPreviewView getPreviewSurface() {
        return (SMRecordingPreviewView)this.previewSurface$delegate.getValue(this, delegatedProperties[0]);
    }

    public void clearViewCache() {
        // Does nothing when no cache exists.
        if(viewCache != null)
            viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed and dropped, so the next view's showLoading builds a new one
        // from its own context.
        hideLoading();
        loadingDialog = null;
        clearViewCache();
    }

    static{
        // Order fixes the getter indices: 0 preview surface, 1 filter scroll, 2 progress bar, and
        // so on up to 15 and 16 for the two test buttons.
        delegatedProperties = new KProperty[] {
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "rpvSurfaceView", "getRpvSurfaceView()Lcom/lorrenia/quasato/live/video/preview/SMRecordingPreviewView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "fsvFilters", "getFsvFilters()Lcom/quasato/lorrenia/capturelib/capture/ui/view/FilterScrollView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "spbProgress", "getSpbProgress()Lcom/quasato/lorrenia/capturelib/capture/ui/view/SectionProgressBar;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivCameraSwitchover", "getIvCameraSwitchover()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivFlashSwitcher", "getIvFlashSwitcher()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivFilter", "getIvFilter()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivClose", "getIvClose()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivBackgroudMusic", "getIvBackgroudMusic()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivBeautySwitcher", "getIvBeautySwitcher()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivSticker", "getIvSticker()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "rbtnRecord", "getRbtnRecord()Lcom/quasato/lorrenia/capturelib/capture/ui/view/CaptureRecordButton;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "tvRecordTip", "getTvRecordTip()Landroid/widget/TextView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivAlbumEntrance", "getIvAlbumEntrance()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivDelete", "getIvDelete()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "ivDone", "getIvDone()Landroid/widget/ImageView;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "testButton1", "getTestButton1()Landroid/widget/Button;"))
                , Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CaptureFragment.class), "testButton2", "getTestButton2()Landroid/widget/Button;"))};
    }

    /**
     * onResultData fires only for RESULT_OK with non-null data from the edit screen; onCancel
     * fires after the capture files are deleted.
     */
    public interface CaptureCallback {
        void onResultData(Intent data);

        void onCancel();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Mode and both flags are read back by readArguments; PAGE and SOURCE are stored in the
         * same arguments Bundle.
         */
        public final CaptureFragment newInstance(int mode, boolean enableAlbum, boolean isStartForResult, String page, String source) {
            CaptureFragment captureFragment = new CaptureFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_capture_record_mode", mode);
            bundle.putBoolean("extra_capture_album_entrance", enableAlbum);
            bundle.putBoolean("extra_is_start_for_result", isStartForResult);
            bundle.putString("PAGE", page);
            bundle.putString("SOURCE", source);
            captureFragment.setArguments(bundle);
            return captureFragment;
        }
    }
}
