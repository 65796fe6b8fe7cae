/*
 * Loads Google invite candidates through the API client and sends invitations as an email through
 * a chooser. Both load methods wrap the inherited listener in an InviteCallback and register its
 * disposable, so the handler can release pending requests later. sendInvites builds the subject,
 * greeting and body from string resources, using the current user's stageName and the app's show
 * name. It then joins the addresses and passes everything to sendEmail, which starts the system
 * email intent.
 */
package com.lorrenia.quasato.connect.google;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.connect.handler.InviteHandler;
import com.lorrenia.quasato.connect.callback.InviteCallback;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.connect.bean.GoogleInviteModel;

import java.util.List;

public class GoogleInvite extends InviteHandler<GoogleInviteModel> {

    @Override
    public void loadInvites(QuasaToApiClient apiClient) {
        // The callback forwards API results to the listener. Its disposable is added right after
        // the request so the subscription can be cleaned up together with the handler.
        InviteCallback<GoogleInviteModel> mInviteDataSubscriber = new InviteCallback<GoogleInviteModel>(listener);
        apiClient.getGoogleInviteFriendList(mInviteDataSubscriber);
        addDisposable(mInviteDataSubscriber.getDisposable());
    }

    @Override
    public void loadInvitesByUrl(QuasaToApiClient apiClient, String url) {
        InviteCallback<GoogleInviteModel> mInviteDataSubscriber = new InviteCallback<GoogleInviteModel>(listener);
        // Same flow as loadInvites, but fetches the next page from the given url.
        apiClient.getMoreGoogleInviteFriendList(url, mInviteDataSubscriber);
        addDisposable(mInviteDataSubscriber.getDisposable());
    }

    @Override
    public void sendInvites(QuasaToApiClient apiClient,
                            Context context,
                            List<String> invites) {
        String shareEmailSubject = ResourceUtils.getString2(R.string.share_work_email_subject);
        String shareEmailCall = ResourceUtils.getString2(R.string.share_work_email_call);
        String shareContent = ResourceUtils.getFormattedString(R.string
                .share_invite_friend_description, UserManager.INSTANCE.getCurrentUser().stageName);
        String shareLink = AppConfig.appConfigData.getAppShowName();

        StringBuilder emailAddress = new StringBuilder();
        for (String address : invites) {
            emailAddress.append(address).append(",");
        }
        // 去除最后的逗号
        if (emailAddress.length() > 0) {
            emailAddress.deleteCharAt(emailAddress.length() - 1);
        }

        // The share link is appended straight after the description with no separator, and the
        // joined string becomes the mail content.
        sendEmail(context, shareEmailSubject, shareEmailCall, shareContent + shareLink,
                emailAddress.toString());
    }

    /**
     * 发送邮件
     */
    private void sendEmail(Context context, String title, String body, String content, String
            emailAddress) {
        // Nothing is sent without a context or content; the subject and address list may still be
        // empty.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        String SUBJECT = title;//自定义邮件标题
        String TEXT;
        if (TextUtils.isEmpty(body)) {
            TEXT = content;
        } else {
            // The greeting is kept apart from the content by a blank line, e.g. "Hi" and "Join me"
            // become "Hi\n\nJoin me".
            TEXT = body + "\n\n" + content;
        }
        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.setType("message/rfc822");
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
        mailIntent.putExtra(Intent.EXTRA_TEXT, TEXT);
        // Splitting turns the joined string back into the address array that EXTRA_EMAIL expects;
        // an empty string yields one empty entry.
        mailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddress.split(","));
        Intent intent = Intent.createChooser(mailIntent, ResourceUtils.getString2(R.string.share_send_email));
        context.startActivity(intent);
    }

}
