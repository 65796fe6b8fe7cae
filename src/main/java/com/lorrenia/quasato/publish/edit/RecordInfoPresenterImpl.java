package com.lorrenia.quasato.publish.edit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.lorrenia.common.location.LocationClient;
import com.lorrenia.common.location.LocationModel;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.PublicRecordingRequest;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.publish.edit.cover.RecordInfoData;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

/**
 * Keeps what the user writes about a recording: the description, with its mentions (@) and
 * hashtags (#), the place where it is posted and the cover. Done saves the description with the
 * local recording, sends the place with the recording, publishes a recording not yet uploaded,
 * uploads a changed cover, and moves on to sharing the recording, or to inviting singers for a
 * collab.
 */
public class RecordInfoPresenterImpl extends BasePresenter<RecordInfoContract.RecordInfoView>
        implements RecordInfoContract.RecordInfoPresenter {

    /** The request code RecordCoverActivity is opened with. */
    static final int REQUEST_COVER = 999;

    private boolean chorusInvite;
    private String recordingId;
    private PublishRecordBean bean;
    private String desc = "";
    private RecordInfoData recordInfoData;
    private LocationModel location;

    @Override
    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        chorusInvite = intent.getBooleanExtra("isChorusInvite", false);
        bean = intent.getParcelableExtra("bean");
        recordingId = intent.getStringExtra("recordingId");
        if (TextUtils.isEmpty(recordingId) && bean != null) {
            recordingId = bean.recordingId;
        }
        if (bean != null && bean.message != null) {
            desc = bean.message;
        }
    }

    @Override
    public boolean hasValidData() {
        return bean != null && !TextUtils.isEmpty(recordingId);
    }

    @Override
    public void setRecordInfoData(RecordInfoData recordInfoData) {
        this.recordInfoData = recordInfoData;
        RecordInfoContract.RecordInfoView view = getView();
        if (view != null) {
            view.updateDesc(desc);
            view.showLocation(null);
        }
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COVER && resultCode == Activity.RESULT_OK && data != null
                && recordInfoData != null) {
            String coverPath = data.getStringExtra("cover_path");
            if (!TextUtils.isEmpty(coverPath)) {
                recordInfoData.setCoverPath(coverPath, 1);
            }
        }
    }

    /**
     * With the location permission, finds where the device is (LocationClient) and shows that
     * place; a place without a name is named by its coordinates. Done sends it with the recording.
     */
    @Override
    public void selectLocation(Activity activity) {
        final LocationClient client = new LocationClient(activity);
        addDisposable(new RxPermissions(activity).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .filter(granted -> granted)
                .flatMap(granted -> client.getLocation(8L, TimeUnit.SECONDS).compose(CacheTransformers.getIoToMainTransformer()))
                .subscribe(place -> {
                    if (TextUtils.isEmpty(place.name)) {
                        place.name = String.format(Locale.US, "%.4f, %.4f", place.latitude, place.longitude);
                    }
                    location = place;
                    RecordInfoContract.RecordInfoView view = getView();
                    if (view != null) {
                        view.showLocation(place);
                    }
                }, e -> LogUtils2.error("no location: " + e)));
    }

    @Override
    public void selectAtUser(Activity activity) {
        openEditor(activity, desc + "@");
    }

    @Override
    public void selectHashTag(Activity activity) {
        openEditor(activity, desc + "#");
    }

    @Override
    public void editDesc(Activity activity) {
        openEditor(activity, desc);
    }

    private void openEditor(Activity activity, String text) {
        final EditText input = new EditText(activity);
        input.setText(text);
        input.setSelection(text.length());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.edit_record_desc_title)
                .setView(input)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setDesc(input.getText().toString());
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /** The new description is shown at once; it is saved on done. */
    public void setDesc(String desc) {
        this.desc = desc != null ? desc : "";
        RecordInfoContract.RecordInfoView view = getView();
        if (view != null) {
            view.updateDesc(this.desc);
        }
    }

    @Override
    public void submit() {
        RecordInfoContract.RecordInfoView view = getView();
        if (view == null || !hasValidData()) {
            return;
        }
        view.showProgress();
        bean.message = desc;
        if (location != null) {
            PublicRecordingRequest place = new PublicRecordingRequest();
            place.location = location;
            QuasaToApplication.getApplicationComponent().getApiClient().api().publicRecording(recordingId, place)
                    .subscribeOn(Schedulers.io())
                    .subscribe(done -> { }, e -> LogUtils2.error("the place was not sent: " + e));
        }
        MyRecordings recording = RecordingManager.getInstance().getRecording(bean.recordingDbId);
        if (recording != null) {
            recording.setPublishDes(desc);
            RecordingManager.getInstance().updateRecording(recording);
            if (!Boolean.TRUE.equals(recording.isPublish())) {
                BackgroundService.upload(App.INSTANCE, recording.getId());
            }
        }
        if (recordInfoData != null && recordInfoData.isCoverChanged()) {
            bean.coverImage = recordInfoData.getCoverPath();
            view.uploadCover(recordingId, recordInfoData.getCoverPath(), view.getPageName(), bean.songId,
                    recordInfoData.getChangeCoverType(), true, false);
        }
        view.hideProgress();
        if (chorusInvite) {
            view.publishRecording(recordingId, bean);
        } else {
            view.shareRecording(recordingId, bean);
        }
        view.closePage();
    }

    @Override
    public void onBackPressed() {
        RecordInfoContract.RecordInfoView view = getView();
        if (view != null) {
            view.closePage();
        }
    }
}
