package com.lorrenia.chatlib.conversation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.bean.builder.TextMessageBuilder;
import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.chatlib.utils.ChatNavigator;
import com.lorrenia.framework.utils.rxcache.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * One conversation (sm://chat/?chatType=&targetId=): its messages from the chat service, oldest
 * first, and a text box that sends a text message to it.
 */
public class ChatActivity extends Activity {

    private static final int PAGE = 100;

    private String targetId;
    private Conversation.ConversationType type;
    private ArrayAdapter<String> adapter;
    private Disposable events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatlib_activity_chat);
        targetId = getIntent().getStringExtra("targetId");
        String chatType = getIntent().getStringExtra("chatType");
        type = Conversation.ConversationType.setValue(TextUtils.isEmpty(chatType) ? 1 : Integer.parseInt(chatType));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.chatlib_chat_messages)).setAdapter(adapter);
        final EditText input = findViewById(R.id.chatlib_chat_input);
        findViewById(R.id.chatlib_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                TextMessageBuilder builder = new TextMessageBuilder(targetId, type, text);
                ChatManager.getInstance().sendMessage(builder.createMessage(), builder.getPushContent(), builder.getPushDataJson());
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
                for (int i = messages.size() - 1; i >= 0; i--) {
                    adapter.add(ChatNavigator.INSTANCE.extractText(messages.get(i).getContent()));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        events.dispose();
        super.onDestroy();
    }
}
