package com.lorrenia.quasato.general.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.lorrenia.quasato.general.R;

/**
 * Asks the user to let the app use their location: Allow asks the system for the permission
 * (the activity hears the answer), Not now closes the dialog.
 */
public class RequestLocationDialog extends Dialog {

    public static final int REQUEST_LOCATION = 3301;

    private final Activity activity;

    public RequestLocationDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_request_location, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    void requestPermission() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION);
        dismiss();
    }

    void closeDialog() {
        dismiss();
    }
}
