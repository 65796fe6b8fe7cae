/*
 * Final success step of RoomCoverPresenter's cover upload chain; accept only delegates to
 * onCoverUploaded, which writes the URL before posting the event.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.quasato.online.bean.PhotoUploadInfo;

import io.reactivex.functions.Consumer;

// Stores the uploaded cover's URL on the room and announces the change.
final class CoverUploadConsumer implements Consumer<PhotoUploadInfo> {
    public final void onCoverUploaded(PhotoUploadInfo it) {
        model.room.coverImage = it.cloudUrl;
        EventBus.getInstance().post(new RoomInfoChangedEvent(model.room.id, model.room, 257));
    }

    @Override
    public void accept(PhotoUploadInfo upload) {
        onCoverUploaded(upload);
    }

    CoverUploadConsumer(RoomExtraBean model) {
        this.model = model;
    }

    /**
     * Same RoomExtraBean whose room the presenter handed to the view, so the view's room object
     * sees the new coverImage.
     */
    final RoomExtraBean model;
}
