/*
 * Hosts a tabbed song pager for one room and puts a recording-permission screen in front of it.
 * The room id goes from newInstance through the fragment arguments to setupViewPager, and without
 * it no pager adapter is set. Each onStart checks the audio and storage permissions and adds or
 * removes a RecordingPermissionFragment over lyt_content; its callbacks request permissions,
 * leave, or send the user to system settings. Leaving goes through popBackStack, which uses the
 * parent fragment's manager when nested and the activity's otherwise.
 */
package com.lorrenia.ktvlib.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.adapter.MySongsPagerAdapter;
import com.lorrenia.ktvlib.utils.AppRouter;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.recorder.audioprocess.PermissionHelper;

import java.util.Set;

public class JukeboxFragment extends BaseFragment3
        implements MySongsFragment.StartSingInterface, RecordingPermissionFragment.PermissionCallback, PermissionHelper.PermissionCallback {

    /**
     * The id is stored under "roomid"; setupViewPager treats -1 as missing.
     */
    public static JukeboxFragment newInstance(long roomId) {
        JukeboxFragment fragment = new JukeboxFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomid", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R2.id.jukebox_tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.jukebox_viewPager)
    ViewPager mViewPager;
    MySongsPagerAdapter adapter;
    private PermissionHelper permissionHelper;
    private RecordingPermissionFragment permissionFragment;
    /**
     * -1 means no room id was passed.
     */
    private long roomId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are needed; results come back through
        // onPermissionResult.
        permissionHelper = PermissionHelper.create(this, this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from settings re-checks and removes the permission
        // screen once both are granted.
        if (!permissionHelper.hasPermissions()) {
            addPermissionFragment();
        } else {
            removePermissionFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_jukebox, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupViewPager();
    }

    @OnClick(R2.id.imb_backward)
    public void clickBack(View view) {
        popBackStack();
    }

    @OnClick(R2.id.jukebox_search)
    public void clickSearch(View view) {
        AppRouter.openSearch(getActivity());
    }

    /**
     * Registering a click handler makes the root view clickable, so taps on its empty area end
     * here and do nothing.
     */
    @OnClick(R2.id.jukebox_root_view)
    public void clickRootView(View view) {
    }

    private void setupViewPager() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getLong("roomid", -1);
        }
        // Leaves the pager without an adapter; startSing then does nothing, because it checks for
        // one.
        if (roomId == -1) {
            return;
        }


        adapter = new MySongsPagerAdapter(getChildFragmentManager(), roomId, this);
        mViewPager.setAdapter(adapter);
        tabLayout.setViewPager(mViewPager);

        // Right-to-left layouts open on page 1, the same page startSing picks for them.
        if (ResourceUtils.isRtlLayout()) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets the result too and reports back through onPermissionResult.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * OK on the permission screen starts the system permission request.
     */
    @Override
    public void onOk() {
        permissionHelper.requestPermissions();
    }

    /**
     * Back on the permission screen leaves this fragment.
     */
    @Override
    public void onBack() {
        popBackStack();
    }

    /**
     * If granted, the permission screen is removed. If denied and no rationale should be shown,
     * app settings open and this fragment is left.
     */
    @Override
    public void onPermissionResult(Set<String> permissionsGranted) {
        if (permissionHelper.hasPermissions()) {
            removePermissionFragment();
        } else {
            if (!permissionHelper.shouldShowRationale()) {
                openAppSettings();
            }
        }
    }

    public void onNeverAskAgain() {
        openAppSettings();
    }

    /**
     * Does nothing if the permission screen was never created; the instance is kept so
     * addPermissionFragment can reuse it.
     */
    private void removePermissionFragment() {
        if (permissionFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(permissionFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Creates the permission screen once and reuses it; commitAllowingStateLoss lets the
     * transaction run even after state is saved, and any exception it throws is printed and
     * ignored.
     */
    private void addPermissionFragment() {
        if (permissionFragment == null) {
            permissionFragment = RecordingPermissionFragment.newInstance(1);
            permissionFragment.setListener(this);
        }
        try {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.lyt_content, permissionFragment, "PermissionFragment")
                    .commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens this app's system details page, then pops this fragment right away, so it is gone when
     * the user returns.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", App.INSTANCE.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 5201);
        popBackStack();
    }

    /**
     * Nested fragments pop from the parent's child manager, others from the activity's; with
     * neither, nothing happens.
     */
    private void popBackStack() {
        FragmentManager fragmentManager = null;
        Fragment pf = getParentFragment();
        FragmentActivity activity = getActivity();
        if (pf != null) fragmentManager = pf.getChildFragmentManager();
        else if (activity != null) fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) fragmentManager.popBackStack();
    }

    /**
     * Moves to the first tab in reading order, index 1 in right-to-left layouts and 0 otherwise,
     * and only when the pager has more than one page.
     */
    @Override
    public void startSing() {
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1) {
            if (ResourceUtils.isRtlLayout()) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
            }
        }
    }
}
