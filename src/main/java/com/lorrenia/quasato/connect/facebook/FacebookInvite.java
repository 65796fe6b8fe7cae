/*
 * Shows the Facebook app invite dialog with a fixed preview image and app link. Only sendInvites
 * has a body, and it stops early with a toast when the network is down. The invite list passed in
 * is not read, and when the dialog cannot be shown nothing happens.
 */
package com.lorrenia.quasato.connect.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.connect.handler.InviteHandler;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;

import java.util.List;

public class FacebookInvite extends InviteHandler<InviteUserModel> {

    @Override
    public void loadInvites(QuasaToApiClient apiClient) {
    }

    @Override
    public void loadInvitesByUrl(QuasaToApiClient apiClient, String url) {
    }

    @Override
    public void sendInvites(QuasaToApiClient apiClient,
                            Context context,
                            List<String> invites) {
        if (!NetworkUtils3.isNetworkConnected(context)) {
            ToastHelper.showToast(context, R.string.network_error_tips);
            return;
        }

        // When canShow is false the method returns silently, with no toast and no listener call.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content =
                    new AppInviteContent.Builder()
                            .setPreviewImageUrl(
                                    "https://cdn.app.example/share/preview.png"
                            )
                            .setApplinkUrl("https://www.facebook.com/exampleapp/")
                            .build();

            // The context must be an Activity here or the cast throws ClassCastException.
            AppInviteDialog.show((Activity) context, content);
        }
    }
}
