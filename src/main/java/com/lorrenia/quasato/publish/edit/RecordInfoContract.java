package com.lorrenia.quasato.publish.edit;

import android.app.Activity;
import android.content.Intent;

import com.lorrenia.common.location.LocationModel;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.publish.edit.cover.RecordInfoData;

/**
 * The edit page of a recording's information: what the page shows and what the user asks of it.
 */
public final class RecordInfoContract {

    private RecordInfoContract() {
    }

    public interface RecordInfoView extends BaseView {
        void updateDesc(CharSequence desc);

        void showLocation(LocationModel selectedLocationModel);

        String getPageName();

        void showProgress();

        void hideProgress();

        void uploadCover(String recordingId, String coverPath, String sourceName, String songId,
                         int changeCoverType, boolean isChangeCover, boolean needAddToMv);

        void shareRecording(String recordingId, PublishRecordBean info);

        void publishRecording(String recordingId, PublishRecordBean info);

        void closePage();
    }

    public interface RecordInfoPresenter {
        void parseIntent(Intent intent);

        boolean hasValidData();

        void setRecordInfoData(RecordInfoData recordInfoData);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void selectLocation(Activity activity);

        void selectAtUser(Activity activity);

        void selectHashTag(Activity activity);

        void editDesc(Activity activity);

        void submit();

        void onBackPressed();
    }
}
