/*
 * Drives the anchor's setup screen before going live: it inflates the preview surface and the
 * setup form from view stubs, creates the camera and preview scheduler, and wires the form's
 * listener for starting, cover pictures, closing and switching camera. A cover picture comes from
 * a camera photo or a gallery pick, passes through the crop screen, and its path returns to the
 * form's handler as message 3. startLiveStream pauses the stream once and starts watching
 * wired-headset broadcasts, which update the stream controller's headphone and earback mode and
 * notify PrepareCallback. onDestroy releases everything in a fixed order and stops the LiveSession
 * started in showPreview.
 */
package com.lorrenia.livelib.room.delegate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.CameraUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.sdk.LiveStreamController2;
import com.lorrenia.livelib.room.view.RoomLivePrepareView;
import com.lorrenia.quasato.general.publish.ClipImageActivity;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.general.view.dialog.HeadphonePopupWindow;
import com.lorrenia.quasato.live.session.LiveSession;
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;
import com.lorrenia.quasato.live.video.camera.SMVideoCamera;
import com.lorrenia.quasato.live.video.preview.SMRecordingPreviewView;

public class LiveRoomPrepareDelegate extends BaseLiveDelegate {

    /**
     * Set once in startLiveStream; stops a second call from pausing again or registering a second
     * receiver.
     */
    private boolean isAnchorLive = false;

    private RoomLivePrepareView prepareView;
    private SMRecordingPreviewView previewView;
    private SMRecordingPreviewScheduler previewScheduler;
    private SMVideoCamera camera;
    /**
     * Handed over by the form when a cover source is chosen; used to post the delayed photo and to
     * return the crop result.
     */
    private RoomLivePrepareView.PrepareHandler prepareHandler;
    private HeadphonePopupWindow headphonePopup;
    /**
     * Path of the last camera photo, read back when request code 2 returns.
     */
    private String photoPath;

    /**
     * Tells unregisterHeadsetReceiver whether there is anything to undo.
     */
    private boolean isHeadsetRegistered = false;
    /**
     * Combined from the sticky broadcast and AudioManager at registration, then refreshed by each
     * plug broadcast.
     */
    private boolean isHeadsetPlugged = false;
    private HeadsetPlugReceiver headsetReceiver;

    private PrepareCallback listener;

    public LiveRoomPrepareDelegate(BaseLiveRoomActivity activity, PrepareCallback listener) {
        super(activity);
        this.listener = listener;
    }

    public SMRecordingPreviewScheduler getPreviewScheduler() {
        return previewScheduler;
    }

    @Override
    public void onDestroy() {
        // The receiver goes first because unregistering needs host, which super.onDestroy clears
        // at the end. Encoding is stopped before the scheduler itself.
        unregisterHeadsetReceiver();
        if (previewScheduler != null) {
            previewScheduler.stopEncoding();
            previewScheduler.stop();
            previewScheduler = null;
        }

        if (camera != null) {
            camera.releaseCamera();
            camera = null;
        }

        if (prepareHandler != null) {
            prepareHandler.removeCallbacksAndMessages(null);
            prepareHandler = null;
        }

        if (prepareView != null) {
            prepareView.release();
            prepareView = null;
        }

        // The popup is dismissed and dropped only while showing.
        if (headphonePopup != null && headphonePopup.isShowing()) {
            headphonePopup.dismiss();
            headphonePopup = null;
        }

        listener = null;
        // Pairs with startLive in showPreview.
        LiveSession.getInstance().stopLive();
        super.onDestroy();
    }

    public void onKeyboardHeightChanged(int keyboardHeightInPx) {
        if (prepareView != null)
            prepareView.shiftForKeyboard(keyboardHeightInPx);
    }

    public void onPrepareResume() {
        if (prepareView != null)
            prepareView.resetButtonTranslation();
    }

    public boolean isPrepareVisible() {
        // Calls handleBackPress on the form and returns its result; false when no form was
        // inflated.
        return prepareView != null && prepareView.handleBackPress();
    }

    public boolean isAnchorLiveStarted() {
        return isAnchorLive;
    }

    public boolean isHeadsetPluggedIn() {
        return isHeadsetPlugged;
    }

    /**
     * Works only while the activity is alive. setupPreview calls setPrepareListener on
     * prepareView, so the setup stub must be present in the layout.
     */
    public void showPreview() {
        if (host != null && !host.isFinishing()) {
            ViewStub previewSurfaceViewStub = host.findViewById(R.id.preview_surface_frame);
            View surfaceViewLayout;
            if (previewSurfaceViewStub != null) {
                surfaceViewLayout = previewSurfaceViewStub.inflate();
                previewSurfaceViewStub.setVisibility(View.VISIBLE);

                if (surfaceViewLayout != null) {
                    previewView = surfaceViewLayout.findViewById(R.id.preview_surface);
                    previewView.setVisibility(View.VISIBLE);
                }
            }

            ViewStub mPrepareFrameViewStub = host.findViewById(R.id.room_live_prepare_frame);
            View prepareViewLayout;
            if (mPrepareFrameViewStub != null) {
                prepareViewLayout = mPrepareFrameViewStub.inflate();
                mPrepareFrameViewStub.setVisibility(View.VISIBLE);

                if (prepareViewLayout != null) {
                    prepareView = prepareViewLayout.findViewById(R.id.room_live_prepare_view);
                    prepareView.setVisibility(View.VISIBLE);
                }
            }

            setupPreview();
            LiveSession.getInstance().startLive();
            // The statistics result is ignored through an EmptyObserver.
            LiveGiftRepository.INSTANCE.fetchStatistics().subscribe(new EmptyObserver<>());
        }
    }

    /**
     * Runs at most once per delegate. If no stream controller exists yet, nothing changes and a
     * later call can try again.
     */
    public void startLiveStream() {
        if (!ActivityUtils.isInvalid(host)) {
            if (!isAnchorLive && getStreamController() != null) {
                getStreamController().pauseStream();
                isAnchorLive = true;
                registerHeadsetReceiver();
            }
        }
    }

    /**
     * Needs previewView and prepareView from showPreview; the scheduler renders camera frames into
     * the preview surface.
     */
    private void setupPreview() {
        camera = new SMVideoCamera(host);
        previewScheduler = new SMRecordingPreviewScheduler(previewView, camera);
        prepareView.setPrepareListener(new RoomLivePrepareView.PrepareListener() {
            @Override
            public void onStartLive(LiveModel liveModel, String shareValue, RoomLivePrepareView view) {
                // The model is stored on the host before the callback runs. The form is hidden and
                // its listener detached, so a second tap cannot start twice.
                if (host != null && !host.isFinishing()) {
                    setLiveModel(liveModel);
                    host.checkAppUpgrade();

                    prepareView.setVisibility(View.GONE);
                    prepareView.setPrepareListener(null);

                    if (listener != null)
                        listener.onLiveStarted(liveModel, shareValue);
                }
            }

            @Override
            public void onCoverSourceChosen(int type, RoomLivePrepareView.PrepareHandler handler) {
                prepareHandler = handler;

                // Type 1 stops the preview and takes a photo 500 ms later through the form's
                // handler. photoPath becomes "" if the host was destroyed in between. Any other
                // type only stores the handler.
                if (type == 1) {
                    if (previewScheduler != null) {
                        previewScheduler.stopPreview();
                        handler.postDelayed(() -> photoPath = host == null ? "" :
                                CameraUtils.takePhoto(host), 500);
                    }
                }
            }

            @Override
            public void onClose() {
                if (host != null)
                    host.finish();
            }

            @Override
            public void onSwitchCamera() {
                if (previewScheduler != null)
                    previewScheduler.switchCameraFacing();
            }
        });
    }

    private void cropImage(Uri source) {
        // Crops to a square with a requested 640 by 640 output in ClipImageActivity; the result
        // returns with request code 203.
        if (source != null && host != null)
            CropImage.activity(source).setAspectRatio(1, 1).setRequestedSize(640, 640).start(host, ClipImageActivity.class);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 10 takes the photo only when the first listed permission was granted.
        if (10 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            photoPath = CameraUtils.takePhoto(host);
        }
    }

    /**
     * Results that are not RESULT_OK are ignored. Code 1 crops a gallery pick, code 2 crops the
     * camera photo at photoPath, and code 203 delivers the cropped file.
     */
    public void onActivityResultHandle(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        Uri filePathUri = data.getData();
                        if (filePathUri != null)
                            cropImage(filePathUri);
                    }
                    break;

                case 2:
                    if (!TextUtils.isEmpty(photoPath))
                        cropImage(FileUtils.pathToUri(photoPath));
                    break;

                // result of the crop screen
                case 203:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    String savePath = result.getUri().getPath();

                    if (prepareHandler != null) {
                        Message m = new Message();
                        m.obj = savePath;
                        // Message 3 carries the cropped file path to the form; it is skipped when
                        // no cover source was ever chosen.
                        m.what = 3;
                        prepareHandler.sendMessage(m);
                    }
                    break;

                default: break;
            }
        }
    }

    private void registerHeadsetReceiver() {
        if (host != null) {
            headsetReceiver = new HeadsetPlugReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.setPriority(Integer.MAX_VALUE);

            Intent intent = null;
            try {
                // ACTION_HEADSET_PLUG is sticky, so registering returns the last plug broadcast,
                // whose "state" above 0 means plugged in.
                intent = host.registerReceiver(headsetReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (intent != null && intent.hasExtra("state")) {
                isHeadsetPlugged = intent.getIntExtra("state", 0) > 0;
            }

            // Also asks AudioManager, so a plugged headset counts even without a sticky intent.
            isHeadsetPlugged = isHeadsetPlugged || ((AudioManager) host.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
            isHeadsetRegistered = true;
        }
    }

    private void unregisterHeadsetReceiver() {
        // Needs host, so it must run before super.onDestroy. The flag clears only on success, but
        // the receiver reference is dropped either way.
        if (isHeadsetRegistered) {
            try {
                host.unregisterReceiver(headsetReceiver);
                isHeadsetRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headsetReceiver = null;
        }
    }

    /**
     * The popup is created once. Its listener marks earback as the user's choice and stores it,
     * and turns headphone mode on only when a headset is also plugged: earback on with no headset
     * gives false.
     */
    public void showHeadphonePopup(View parent) {
        if (headphonePopup == null) {
            headphonePopup = new HeadphonePopupWindow(host);
            headphonePopup.setEarbackListener((isEarbackOn) -> {
                RecorderSettings.getInstance().markEarbackSetByUser();
                RecorderSettings.getInstance().setNeedEarback(isEarbackOn);
                if (getStreamController() != null) {
                    getStreamController().setHeadphoneMode(isHeadsetPlugged && isEarbackOn);
                }
            });
        }
        if (!headphonePopup.isShowing()) {
            headphonePopup.show(parent);

        }
    }

    public interface PrepareCallback {

        void onLiveStarted(LiveModel model, String shareValue);

        /**
         * Receives whether headphone earback applies, not the raw plug state.
         */
        void onHeadsetStateChanged(boolean isHeadsetAttached);

    }

    private class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the activity becomes invalid are ignored.
            if (ActivityUtils.isInvalid(host)) {
                return;
            }

            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                isHeadsetPlugged = intent.getIntExtra("state", 0) > 0;
                boolean hasParticipant = ((LiveRoomActivity) host).hasParticipant();
                // Applicable only when plugged, earback is a feature and no participant is
                // present. For example, plugged with feature on and one participant gives false,
                // and an open popup is dismissed.
                boolean isHeadphoneApplicable = isHeadsetPlugged && RecorderSettings.getInstance().isFeatureEarback() && !hasParticipant;

                if (listener != null)
                    listener.onHeadsetStateChanged(isHeadphoneApplicable);

                if (!isHeadphoneApplicable && headphonePopup != null
                        && headphonePopup.isShowing()) {
                    headphonePopup.dismiss();
                }

                LiveStreamController2 mSMLiveStreamController = getStreamController();
                if (mSMLiveStreamController != null) {
                    mSMLiveStreamController.setHeadphonePlugged(isHeadsetPlugged);
                    // Uses the user's stored earback choice instead of the participant check:
                    // plugged, feature on and earback turned off sets plugged true but mode false.
                    mSMLiveStreamController.setHeadphoneMode(isHeadsetPlugged
                            && RecorderSettings.getInstance().isFeatureEarback()
                            && RecorderSettings.getInstance().isNeedEarback());
                }
            }
        }

    }

}
