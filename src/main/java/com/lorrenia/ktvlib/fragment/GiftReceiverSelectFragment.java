package com.lorrenia.ktvlib.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks which of a chorus's two singers a gift goes to: the lead singer or the chorus partner. The
 * picked singer's uid goes to the listener.
 */
public class GiftReceiverSelectFragment extends DialogFragment {

    private static final String KEY_UIDS = "uids";

    private Singer singer;
    private long[] uids;
    private Function1<Long, Unit> onReceiverSelected;

    public void show(FragmentManager manager, String tag, Singer singer) {
        this.singer = singer;
        show(manager, tag);
    }

    public void setOnReceiverSelected(Function1<Long, Unit> listener) {
        this.onReceiverSelected = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long[] uids = singer != null
                ? new long[]{singer.uid, singer.queueExtra != null ? singer.queueExtra.chorus_uid : 0}
                : savedInstanceState.getLongArray(KEY_UIDS);
        this.uids = uids;
        String[] names = new String[uids.length];
        for (int i = 0; i < uids.length; i++) {
            UserInfo user = UserInfoCache.getInstance().getUser(uids[i]);
            names[i] = user != null && user.nickName != null ? user.nickName : String.valueOf(uids[i]);
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(names, (dialog, which) -> {
                    if (onReceiverSelected != null) {
                        onReceiverSelected.invoke(uids[which]);
                    }
                })
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLongArray(KEY_UIDS, uids);
    }
}
