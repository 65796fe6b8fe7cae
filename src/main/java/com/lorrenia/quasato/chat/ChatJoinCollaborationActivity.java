/*
 * Fetches one recording by the "recordingId" intent extra behind a loading dialog, then shows it
 * through CollabDialogHelper. The recording comes from an HttpClient created lazily on first use.
 * The loaded flag is shared between the loading dialog's dismiss listener and the request
 * callback, and decides whether dismissing the spinner ends the activity. The activity finishes on
 * an empty id, after a failed request once the spinner is dismissed, when the collaboration dialog
 * closes, and whenever it is paused.
 */
package com.lorrenia.quasato.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.HttpClient;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.general.bean.Recordings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ChatJoinCollaborationActivity extends BaseActivity2 {
    /**
     * Set to true only just before a successful result dismisses the spinner, so that dismissal
     * does not finish the activity; while it is false, any dismissal of the spinner finishes it.
     */
    private boolean loaded;
    private LoadingDialog dialog;

    private String recordingId = "";
    private final Lazy mHttpClient$delegate;
    /**
     * Kotlin property metadata for the lazy mHttpClient delegate; getMHttpClient reads entry 0,
     * but the value itself comes only from the Lazy.
     */
    static final KProperty[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChatJoinCollaborationActivity.class), "mHttpClient", "getMHttpClient()Lcom/lorrenia/quasato/api/HttpClient;"))};
        delegatedProperties = properties;
    }

    public static final void setLoaded(ChatJoinCollaborationActivity activity, boolean loaded) {
        activity.loaded = loaded;
    }

    public static final boolean isLoaded(ChatJoinCollaborationActivity activity) {
        return activity.loaded;
    }

    public static final LoadingDialog getDialog(ChatJoinCollaborationActivity activity) {
        return activity.dialog;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, so recordingId can become null
        // despite its "" initializer; TextUtils.isEmpty covers both null and "".
        recordingId = getIntent().getStringExtra("recordingId");
        if (TextUtils.isEmpty(recordingId)) {
            finish();
        } else {
            loadRecording();
        }

    }

    private void loadRecording() {
        dialog = new LoadingDialog(this);
        LoadingDialog d = dialog;
        if (d != null) {
            // Runs on every dismissal of the spinner, including the ones the callback triggers
            // itself; it finishes the activity only while loaded is false, which is after a
            // failure or a dismissal before any result.
            d.show(false, true, (DialogInterface.OnDismissListener) (new DialogInterface.OnDismissListener() {
                public final void onDismiss(DialogInterface it) {
                    if (!ChatJoinCollaborationActivity.isLoaded(ChatJoinCollaborationActivity.this)) {
                        ChatJoinCollaborationActivity.this.finish();
                    }

                }
            }));
        }


        ApiObserver<Recordings> getRecordingCallback = new ApiObserver<Recordings>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Recordings model) {
                // loaded must be true before the dismiss call, or the spinner's listener would see
                // false and finish the activity before the collaboration dialog appears.
                ChatJoinCollaborationActivity.setLoaded(ChatJoinCollaborationActivity.this, true);
                LoadingDialog dialog = ChatJoinCollaborationActivity.getDialog(ChatJoinCollaborationActivity.this);
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Closing the collaboration dialog finishes the activity, so the screen lives only
                // as long as that dialog.
                CollabDialogHelper.showCollabDialog((Context) ChatJoinCollaborationActivity.this, model, -1, (LogPageProvider) ChatJoinCollaborationActivity.this, (DialogInterface.OnDismissListener) (new DialogInterface.OnDismissListener() {
                    public final void onDismiss(DialogInterface it) {
                        ChatJoinCollaborationActivity.this.finish();
                    }
                }));
            }

            @Override
            public void onFailure(int code, String message) {
                // Code 200009 shows the recording-unavailable toast; every other code, including
                // -1 from onNetworkError, shows the no-network toast.
                if (code == 200009) {
                    ToastUtilsKt.showToastResId(R.string.recording_unavailable_toast);
                } else {
                    ToastUtilsKt.showToastResId(R.string.no_network_toast);
                }

                // Keeping loaded false means the dismiss below triggers the spinner's listener,
                // which then finishes the activity.
                ChatJoinCollaborationActivity.setLoaded(ChatJoinCollaborationActivity.this, false);
                LoadingDialog dialog = ChatJoinCollaborationActivity.getDialog(ChatJoinCollaborationActivity.this);
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onNetworkError() {
                // Routes through onFailure with code -1, so a network error shows the no-network
                // toast and closes the screen the same way as a failure.
                this.onFailure(-1, "network error");
            }
        };
        // The first call to getMHttpClient creates the client here; the callback's disposable is
        // handed to the base activity through addDisposable.
        this.getMHttpClient().getARecordingRx(this.recordingId).subscribe(getRecordingCallback);
        addDisposable(getRecordingCallback.getDisposable());
    }

    /**
     * Any pause, including another activity coming on top, ends this screen, so the
     * fetch-and-dialog flow never resumes.
     */
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * The first call runs HttpClientProvider and later calls return the same instance; the
     * KProperty lookup has no effect on the value returned.
     */
    private HttpClient getMHttpClient() {
        Lazy delegate = this.mHttpClient$delegate;
        KProperty property = delegatedProperties[0];
        return (HttpClient) delegate.getValue();
    }

    /**
     * Singleton initializer for the lazy delegate; it asks the application component for the API
     * client when the value is first needed.
     */
    static final class HttpClientProvider extends Lambda implements Function0 {
        public static final HttpClientProvider INSTANCE = new HttpClientProvider();

        public Object invoke() {
            return getHttpClient();
        }

        public final HttpClient getHttpClient() {
            ApplicationComponent component = QuasaToApplication.getApplicationComponent();
            return component.getApiClient();
        }

        HttpClientProvider() {
            super(0);
        }
    }


    /**
     * Only wires up the lazy delegate; no HttpClient is fetched until loadRecording first calls
     * getMHttpClient.
     */
    public ChatJoinCollaborationActivity() {
        this.mHttpClient$delegate = LazyKt.lazy((Function0) HttpClientProvider.INSTANCE);
    }
}
