package com.lorrenia.chatlib.conversation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.bean.builder.ImageMessageBuilder;
import com.lorrenia.chatlib.bean.builder.MessageBuilder;
import com.lorrenia.chatlib.bean.builder.RecordingMessageBuilder;
import com.lorrenia.chatlib.bean.builder.TextMessageBuilder;
import com.lorrenia.chatlib.bean.builder.VoiceMessageBuilder;
import com.lorrenia.chatlib.bean.message.CustomShareMessage;
import com.lorrenia.chatlib.bean.message.InviteCollabMessage;
import com.lorrenia.chatlib.bean.message.SharePostMessage;
import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.chatlib.utils.ChatNavigator;
import com.lorrenia.chatlib.voice.VoicePlayer;
import com.lorrenia.chatlib.voice.VoiceRecordView;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.PhotoPicker;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.chat.ChatUtils;
import com.lorrenia.quasato.chat.post.SendPostActivity;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

/**
 * One conversation (sm://chat/?chatType=&targetId=): its messages from the chat service, oldest
 * first, and a text box that sends a text message to it; a photo from the gallery, a voice message
 * held on the talk button (VoiceRecordView), and one of the user's posts or collab invites
 * (ChatUtils' pickers) go to it too. A tap on a collab invite opens its join page, on a shared
 * recording its page, on a shared card its link, on a voice message plays it.
 */
public class ChatActivity extends Activity {

    private static final int PAGE = 100;
    private static final int REQUEST_POST = 11;
    private static final int REQUEST_COLLAB = 12;

    private String targetId;
    private Conversation.ConversationType type;
    private ArrayAdapter<String> adapter;
    private Disposable events;
    private final List<Message> shown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatlib_activity_chat);
        targetId = getIntent().getStringExtra("targetId");
        String chatType = getIntent().getStringExtra("chatType");
        type = Conversation.ConversationType.setValue(TextUtils.isEmpty(chatType) ? 1 : Integer.parseInt(chatType));
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // her own lines at the other side
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setGravity(Gravity.CENTER_VERTICAL | (shown.get(position).getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START));
                return row;
            }
        };
        ListView list = findViewById(R.id.chatlib_chat_messages);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(shown.get(position).getContent());
            }
        });
        findViewById(R.id.chatlib_chat_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPicker.pickPhoto(ChatActivity.this);
            }
        });
        findViewById(R.id.chatlib_chat_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUtils.startSendActivity(ChatActivity.this, REQUEST_POST, 1);
            }
        });
        findViewById(R.id.chatlib_chat_collab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUtils.startSendActivity(ChatActivity.this, REQUEST_COLLAB, 2);
            }
        });
        final VoiceRecordView voice = findViewById(R.id.chatlib_chat_voice_record);
        voice.setChatVoiceRecorderCallback(new VoiceRecordView.RecordFinishListener() {
            @Override
            public void onRecordFinished(String filePath, int duration) {
                send(new VoiceMessageBuilder(targetId, type, filePath, duration));
            }
        });
        findViewById(R.id.chatlib_chat_voice).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return voice.dispatchTouch(v, event);
            }
        });
        final EditText input = findViewById(R.id.chatlib_chat_input);
        findViewById(R.id.chatlib_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                send(new TextMessageBuilder(targetId, type, text));
                input.setText("");
            }
        });
        // a message sent or received: list the conversation again
        events = EventBus.getInstance().toObservable(Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event instanceof Message || event instanceof MessageSendEvent) {
                            loadMessages();
                        }
                    }
                });
        loadMessages();
    }

    private void loadMessages() {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, PAGE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                adapter.clear();
                shown.clear();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    shown.add(messages.get(i));
                    adapter.add(row(messages.get(i).getContent()));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(ChatActivity.this, R.string.tip_unknown_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A message's row: a shared card's author and words, a shared recording's singer and song, else the inbox's text. */
    private String row(MessageContent content) {
        if (content instanceof CustomShareMessage) {
            return getString(R.string.chatlib_chat_shared, ((CustomShareMessage) content).ownerName, ((CustomShareMessage) content).shareDesc);
        } else if (content instanceof SharePostMessage) {
            return getString(R.string.chatlib_chat_shared, ((SharePostMessage) content).ownerName, ((SharePostMessage) content).recordingName);
        }
        return ChatNavigator.INSTANCE.extractText(content);
    }

    private void send(MessageBuilder builder) {
        Message message = builder.createMessage();
        if (message != null) {
            ChatManager.getInstance().sendMessage(message, builder.getPushContent(), builder.getPushDataJson());
        }
    }

    private void open(MessageContent content) {
        if (content instanceof InviteCollabMessage) {
            DeepLinkHandler.INSTANCE.openUrl(this, SmLinks.SmLinkBuilder.joinCollabLink(((InviteCollabMessage) content).recordingId));
        } else if (content instanceof SharePostMessage) {
            DeepLinkHandler.INSTANCE.openUrl(this, SmLinks.SmLinkBuilder.playRecordingLink(((SharePostMessage) content).recordingId, "", false));
        } else if (content instanceof CustomShareMessage) {
            DeepLinkHandler.INSTANCE.openUrl(this, ((CustomShareMessage) content).shareActionLink);
        } else if (content instanceof VoiceMessage && ((VoiceMessage) content).getUri() != null) {
            VoicePlayer.getInstance().play(((VoiceMessage) content).getUri());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PhotoPicker.REQUEST_ALBUM) {
            String path = localPath(data.getData());
            if (path != null) {
                ImageMessageBuilder builder = new ImageMessageBuilder(targetId, type, path);
                ChatManager.getInstance().sendImageMessage(builder.createMessage(), builder.getPushContent(), builder.getPushDataJson());
            }
        } else if (requestCode == REQUEST_POST || requestCode == REQUEST_COLLAB) {
            ChatRecordingBean recording = data.getParcelableExtra(SendPostActivity.EXTRA_RECORDING);
            send(new RecordingMessageBuilder(targetId, type, recording));
        }
    }

    /** The picked picture as a file: its own path, or a copy of what the gallery gives. */
    private String localPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "chat_image_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }

    @Override
    protected void onDestroy() {
        ((VoiceRecordView) findViewById(R.id.chatlib_chat_voice_record)).release();
        events.dispose();
        super.onDestroy();
    }
}
