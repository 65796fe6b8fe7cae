/*
 * Shows a step that loads a chosen song's media before lyric selection opens, after first securing
 * microphone and storage permissions. showDownloadFragment or newInstance builds it with a
 * LyricPresenter. onCreateView binds the views and injects the shared room state, then onStart
 * either shows a permission screen or starts the presenter. The presenter reports back through
 * onMediaLoaded, which stores the song and opens lyric selection as a child, or through onError,
 * which closes this step. Permission callbacks move between startLoading, the settings screen and
 * closeDownload.
 */
package com.lorrenia.ktvlib.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.PContract;
import com.lorrenia.ktvlib.di.DaggerPartyKtvComponent;
import com.lorrenia.ktvlib.di.PartyKtvActivityModule;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.presenter.LyricPresenter;
import com.lorrenia.ktvlib.utils.PartyMediaHelper;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;
import com.lorrenia.quasato.general.recorder.audioprocess.PermissionHelper;

import java.util.Set;

import javax.inject.Inject;

public class PartyLyricDownloadFragment extends BaseFragment3 implements PContract.PListener<LyricInfo>, RecordingPermissionFragment.PermissionCallback, PermissionHelper.PermissionCallback {
    private boolean stopped;

    private static final String TAG = PartyLyricDownloadFragment.class.getSimpleName();

    @BindView(R.id.lyt_loading)
    View loadingView;

    @Inject
    public PartyRoomState songManager;

    private PContract.PView presenter;
    private PermissionHelper permissionHelper;
    private RecordingPermissionFragment permissionFragment;

    /**
     * Adds the fragment over R.id.rootContent with fade animations for enter, exit and back, and
     * puts it on the back stack so that popBackStack in closeDownload can remove it.
     * commitAllowingStateLoss lets this run even after the host has saved its state.
     */
    public static void showDownloadFragment(FragmentManager fm, SMMediaBean media) {
        PartyLyricDownloadFragment downloadFragment = PartyLyricDownloadFragment.newInstance(media);

        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out)
                .add(R.id.rootContent, downloadFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The presenter is set in a field rather than passed in the arguments, so a copy that the
     * system recreates has none. The null checks in startLoading and onDestroyView allow for that.
     */
    public static PartyLyricDownloadFragment newInstance(SMMediaBean media) {

        PartyLyricDownloadFragment fragment = new PartyLyricDownloadFragment();
        fragment.setPresenter(new LyricPresenter(fragment, media));

        return fragment;
    }

    @Override
    public BasePresenter providePresenter() {
        return getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity, the method falls back to the base view and skips binding, injection
        // and the permission helper.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            View view = inflater.inflate(R.layout.fragment_party_lyric_select, container, false);
            ButterKnife.bind(this, view);
            // The cast requires the host to be a PartyKtvActivity. Injection fills songManager
            // from that activity's module.
            DaggerPartyKtvComponent
                    .builder()
                    .setPartyKtvActivityModule(new PartyKtvActivityModule((PartyKtvActivity) activity))
                    .build()
                    .inject(this);

            permissionHelper = PermissionHelper.create(this, this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return view;
        }
    }

    @Override
    public void onStart() {
        stopped = false;
        super.onStart();
        // Runs on every start, so returning from a permission dialog or the settings screen checks
        // the permissions again and can now start loading.
        if (!permissionHelper.hasAllPermissions()) {
            showPermissionFragment();
        } else {
            startLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.stop();
        }
    }

    public PContract.PView getPresenter() {
        return presenter;
    }

    public void setPresenter(PContract.PView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String errMsg) {
        // The toast appears only while the fragment is visible, but the step closes either way.
        if (isVisible()) {
            ToastUtilsKt.showToastResId(R.string.party_room_song_download_error);
        }
        closeDownload();
    }

    @Override
    public void onMediaLoaded(SMMediaBean media, GetUserSongResponse songResponse) {
        // The loading view is hidden even if the fragment is no longer added. Only the state
        // update and the child lyric screen require the fragment to be attached.
        loadingView.setVisibility(View.GONE);
        if (isAdded()) {
            songManager.setCurrentSongData(songResponse);
            PartyMediaHelper.showLyricSelect(getChildFragmentManager(), songResponse.getSongInfo(getContext()), media.getMedia_type(), media.song.id, media.getStartRecordingPlayer());
        }
    }

    private void closeDownload() {
        // Inside a PartyActivity, the activity's own back handling closes this step. Elsewhere,
        // the back stack of the parent fragment is popped, or else the activity's. Any exception
        // is ignored, so a close during teardown does not throw.
        try {
            if (getActivity() instanceof PartyActivity) {
                ((PartyActivity) getActivity()).onBackClicked();
            } else {
                FragmentManager fm = null;
                Fragment fragment = getParentFragment();
                FragmentActivity activity = getActivity();
                if (fragment != null) {
                    fm = fragment.getChildFragmentManager();
                } else if (activity != null) {
                    fm = activity.getSupportFragmentManager();
                }
                if (fm != null) {
                    fm.popBackStack();
                }
            }
        } catch (Exception e) {
        }
    }

    private void startLoading() {
        // The permission screen, if it was shown, is removed before loading so it no longer fills
        // root_layout.
        if (permissionFragment != null) {
            getChildFragmentManager().beginTransaction().remove(permissionFragment).commitAllowingStateLoss();
        }

        if (presenter != null) {
            presenter.start();
        }
    }

    private void showPermissionFragment() {
        // The permission screen is created once and reused. Repeated starts without permission
        // replace it into root_layout under the same tag instead of stacking new copies.
        if (permissionFragment == null) {
            permissionFragment = RecordingPermissionFragment.newInstance(1);
            permissionFragment.setListener(this);
        }
        try {
            getChildFragmentManager().beginTransaction().replace(R.id.root_layout, permissionFragment, "PermissionFragment").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onOk() {
        permissionHelper.requestPermissions();
    }

    @Override
    public void onBack() {
        closeDownload();
    }

    @Override
    public void onPermissionsGranted(Set<String> grantedPermissions) {
        // If some permission is still missing and no rationale is due, the user is sent to
        // settings. If a rationale is due, nothing happens here.
        if (permissionHelper.hasAllPermissions()) {
            startLoading();
        } else if (!permissionHelper.shouldShowRequestRationale()) {
            openAppSettings();
        }
    }

    @Override
    public void onPermissionsDenied() {
        openAppSettings();
    }

    private void openAppSettings() {
        Intent myAppSettings;
        // Opens this app's details page in system settings and closes this step at once, so the
        // download must be started again afterwards.
        myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", App.INSTANCE.getPackageName(), null);
        myAppSettings.setData(uri);
        startActivityForResult(myAppSettings, 5201);
        closeDownload();
    }
}
