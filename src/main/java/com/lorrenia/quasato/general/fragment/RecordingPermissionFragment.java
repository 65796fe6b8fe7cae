/*
 * Shows a permission screen and passes its back and OK taps to a PermissionCallback, which comes
 * from the host activity on attach or is set with setListener. Butter Knife binds the view in
 * onViewCreated and releases it in onDestroyView. The "from" argument given to newInstance decides
 * whether the camera row is shown.
 */
package com.lorrenia.quasato.general.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.quasato.general.R;

public final class RecordingPermissionFragment extends BaseFragment3 {
    private int fromType = -1;
    private PermissionCallback listener;
    private Unbinder unbinder;

    @BindView(R.id.permission_camera_layout)
    RelativeLayout lytPermissionCamera;

    /**
     * Stores type under the "from" key. onViewCreated reads it back: a value of 1 hides the camera
     * row, and any other value, or no arguments at all, leaves the row visible.
     */
    public static RecordingPermissionFragment newInstance(int type){
        RecordingPermissionFragment permissionFragment = new RecordingPermissionFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("from",type);
        permissionFragment.setArguments(bundle);
        return permissionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here and released in onDestroyView, so lytPermissionCamera and the click
        // handlers only work while the view exists.
        unbinder = ButterKnife.bind(this,view);

        Bundle bundle = getArguments();
        if(null != bundle && bundle.getInt("from", -1) == 1) {
            lytPermissionCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the view reference and the click listeners, so a destroyed
        // view is not kept alive. The null check makes a second call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener given through setListener lasts only until onDetach clears it. It is also
        // replaced when the attaching host implements the callback.
        if(context instanceof PermissionCallback)
            listener = (PermissionCallback) context;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    public void setListener(PermissionCallback listener) {
        this.listener = listener;
    }

    @OnClick(R.id.permissionBackIv)
    public void clickBack(){
        if(listener != null) {
            listener.onBack();
        } else {
            // With no listener, back goes to the activity's own back handling.
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.permissionOkTv)
    public void clickOK(){
        // Without a listener the OK tap does nothing.
        if(listener != null)
            listener.onOk();
    }

    public interface PermissionCallback {
        void onOk();
        void onBack();
    }
}
