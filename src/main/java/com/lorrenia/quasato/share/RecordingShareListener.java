/*
 * Used by ShareLauncher.showRecordingShareDialog when the caller gives no listener; each of the
 * three intercept methods passes this instance and its argument to the interface's DefaultImpls
 * and returns that result unchanged.
 */
package com.lorrenia.quasato.share;

import com.lorrenia.quasato.share.model.PlayDetailMoreModel;
import com.lorrenia.quasato.share.ui.PlayDetailShareDialog;
import com.lorrenia.quasato.share.ui.ShareItemModel;

public final class RecordingShareListener implements PlayDetailShareDialog.ShareListener {
    /**
     * Package-private, so only code in this package can create it.
     */
    RecordingShareListener() {
    }

    @Override
    public boolean interceptDismiss(boolean haveShared) {
        return PlayDetailShareDialog.ShareListener.DefaultImpls.interceptDismiss(this, haveShared);
    }

    @Override
    public boolean interceptMoreItem(PlayDetailMoreModel model) {
        return PlayDetailShareDialog.ShareListener.DefaultImpls.interceptMoreItem(this, model);
    }

    @Override
    public boolean interceptShare(ShareItemModel model) {
        return PlayDetailShareDialog.ShareListener.DefaultImpls.interceptShare(this, model);
    }
}
