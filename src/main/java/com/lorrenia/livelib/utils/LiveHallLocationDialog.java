package com.lorrenia.livelib.utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;

/**
 * Explains why the nearby tab wants the location before the system asks: "request" goes on to
 * the permission request, "close" keeps the list without it. Either way the dialog closes.
 */
public class LiveHallLocationDialog extends DialogFragment {

    public interface OnLocationListener {
        void onLocationGranted();

        void onLocationDenied();
    }

    private OnLocationListener listener;

    public void setListener(OnLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_request_location, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R2.id.btw_dialog_request)
    public void requestPermission() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onLocationGranted();
        }
    }

    @OnClick(R2.id.btw_dialog_close)
    public void closeDialog() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onLocationDenied();
        }
    }
}
