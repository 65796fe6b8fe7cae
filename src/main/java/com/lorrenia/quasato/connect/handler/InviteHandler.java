package com.lorrenia.quasato.connect.handler;

import android.content.Context;

import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.user.connect.bean.InviteDataModel;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base for invite sources: loading a list, paging with a server URL and sending invites. Results
 * go to listener, and cancel() drops any requests still in flight.
 */
public abstract class InviteHandler<T extends InviteUserModel> {

    protected InviteListener listener;
    private CompositeDisposable disposables;

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    public interface InviteListener {
        /**
         * message when load complete
         *
         * @param data data from server
         */
        <T extends InviteUserModel> void onInvitesLoaded(InviteDataModel<T> data);

        /**
         * message when error when get data
         *
         * @param code ERROR CODE
         */
        void onLoadError(int code);

        /**
         * message when error when send sms
         * @param code ERROR CODE
         */
        void onSendError(int code);

        /**
         * message: send complete
         */
        void onDone();
    }

    /**
     * GET INVITE LIST
     *
     * @param client server api object
     */
    public abstract void loadInvites(QuasaToApiClient client);

    /**
     * Send Invite Message
     *
     * @param client       server object
     * @param context      context
     * @param targets      targets to invite
     */
    public abstract void sendInvites(QuasaToApiClient client, Context context, List<String> targets);

    /**
     * Load more available users from the given url
     *
     * @param client  server api
     * @param nextUrl next url sent by the server
     */
    public abstract void loadInvitesByUrl(QuasaToApiClient client, String nextUrl);


    /**
     * The composite is created lazily on the first request. After cancel() it stays disposed, so
     * RxJava disposes anything added later at once.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * This does nothing if no request was ever added or if it has already been cancelled.
     */
    public void cancel() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
