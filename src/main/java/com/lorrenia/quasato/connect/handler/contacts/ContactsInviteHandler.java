/*
 * Contacts version of the invite flow. Both loaders wrap the listener in an InviteCallback and
 * register its disposable, so that cancel can stop the request. Sending opens the device's SMS app
 * with all chosen phone numbers and a prefilled message.
 */
package com.lorrenia.quasato.connect.handler.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.connect.callback.InviteCallback;
import com.lorrenia.quasato.connect.handler.InviteHandler;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.connect.bean.ContactsInviteModel;

import java.util.List;

/**
 *
 * Contacts Invite
 */

public class ContactsInviteHandler extends InviteHandler<ContactsInviteModel> {

    @Override
    public void loadInvites(QuasaToApiClient client) {
        InviteCallback<ContactsInviteModel> mInviteDataSubscriber = new InviteCallback<ContactsInviteModel>(listener);
        client.getContactsInviteFriendList(mInviteDataSubscriber);
        addDisposable(mInviteDataSubscriber.getDisposable());
    }

    @Override
    public void loadInvitesByUrl(QuasaToApiClient client, String nextUrl) {
        InviteCallback<ContactsInviteModel> mInviteDataSubscriber = new InviteCallback<ContactsInviteModel>(listener);
        client.getMoreContactsInviteFriendList(nextUrl, mInviteDataSubscriber);
        addDisposable(mInviteDataSubscriber.getDisposable());
    }

    @Override
    public void sendInvites(QuasaToApiClient client, Context context, List<String> phoneNumberList) {
        // The list is copied into an array. An empty list still opens the SMS app, with no
        // recipient.
        String[] number = new String[phoneNumberList.size()];
        for (int i = 0; i < phoneNumberList.size(); i++) {
            number[i] = phoneNumberList.get(i);
        }
        sendSms(number, context);
    }

    private static void sendSms(String[] numbers, Context context) {
        StringBuilder address = new StringBuilder();
        // With no current user, an empty string is used in place of the stage name.
        String shareContent = ResourceUtils.getFormattedString(R.string.share_invite_friend_description, UserManager.INSTANCE.getCurrentUser() == null ? "" : UserManager.INSTANCE.getCurrentUser().stageName);
        String shareLink = AppConfig.appConfigData.getAppShowName();

        for (String strAddress : numbers) {
            // The numbers are joined by commas. For example, ["111","222"] becomes "111,222," and
            // then "smsto:111,222" once the last comma is removed.
            address.append(strAddress).append(",");
        }

        // drop the trailing separator
        if (address.length() > 0) {
            address.deleteCharAt(address.length() - 1);
        }
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        // The message body is the formatted text followed directly by the app's display name, with
        // no space or separator between them.
        smsIntent.putExtra("sms_body", shareContent + shareLink);
        smsIntent.setData(Uri.parse("smsto:" + address.toString()));
        context.startActivity(smsIntent);
    }

}
