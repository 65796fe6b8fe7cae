package com.lorrenia.chatlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.bean.message.CustomShareMessage;
import com.lorrenia.chatlib.bean.message.InviteCollabMessage;
import com.lorrenia.chatlib.bean.message.SharePostMessage;
import com.lorrenia.framework.router2.Router;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.chatinterfacelib.ChatIdUtils;

import java.util.Locale;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * What chat shows of a message outside the conversation (the inbox line, the push text) and the
 * ways out of chat: a user's profile, the system settings after the microphone was refused.
 */
public final class ChatNavigator {

    public static final ChatNavigator INSTANCE = new ChatNavigator();
    public static final ChatNavigator Companion = INSTANCE;
    public static final ChatNavigator formatter = INSTANCE;

    private ChatNavigator() {
    }

    /** The text of a message: its words, or a tag for a picture, a voice message or a shared card. */
    public String extractText(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return ResourceUtils.getString(R.string.chatlib_summary_image);
        } else if (content instanceof VoiceMessage) {
            return ResourceUtils.getString(R.string.chatlib_summary_voice);
        } else if (content instanceof InviteCollabMessage) {
            return ResourceUtils.getString(R.string.chatlib_summary_collab);
        } else if (content instanceof SharePostMessage || content instanceof CustomShareMessage) {
            return ResourceUtils.getString(R.string.chatlib_summary_share);
        }
        return "";
    }

    /** The push text of a message: who sent it and what. */
    public String getPushContent(MessageContent content) {
        if (content == null) {
            return null;
        }
        String text = extractText(content);
        if (content.getUserInfo() != null && !TextUtils.isEmpty(content.getUserInfo().getName())) {
            return content.getUserInfo().getName() + ": " + text;
        }
        return text;
    }

    /** The inbox line of a conversation's latest message. */
    public String formatLastMessage(MessageContent content) {
        return content == null ? "" : extractText(content);
    }

    /** The inbox line of an unsent draft; "" without one. */
    public String formatDraft(String draft) {
        return TextUtils.isEmpty(draft) ? "" : ResourceUtils.getString(R.string.chatlib_summary_draft, draft);
    }

    /** A voice message's length as m:ss. */
    public String formatDuration(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Tells the user the microphone was refused and opens the app's system settings to allow it. */
    public void showPermissionDenied(Context context) {
        ToastUtilsKt.showToast(ResourceUtils.getString(R.string.chatlib_record_permission_denied));
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the profile of the user of the IM id. */
    public void openUserProfile(Context context, String imId) {
        Router.INSTANCE.routeByPath("app", "/jump2ProfileActivity", context, ChatIdUtils.toUserId(imId), null);
    }
}
