package com.lorrenia.chatlib.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.cache.ChatCacheManager;
import com.lorrenia.chatlib.inbox.ChatRequestRepository;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.RequestMessageEntity;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The chat requests from strangers (the inbox's strangers entry opens it): who asked and their first
 * message, newest first, as the server lists them.
 */
public class ChatRequestActivity extends Activity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context) {
            Intent intent = new Intent(context, ChatRequestActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        setContentView(listView);
        disposables.add(ChatRequestRepository.INSTANCE.getChatRequests()
                .compose(CacheTransformers.<List<RequestMessageEntity>>getIoToMainTransformer())
                .subscribe(new Consumer<List<RequestMessageEntity>>() {
                    @Override
                    public void accept(List<RequestMessageEntity> requests) {
                        showRequests(requests);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(ChatRequestActivity.this, R.string.tip_unknown_error, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void showRequests(List<RequestMessageEntity> requests) {
        List<String> rows = new ArrayList<>();
        for (RequestMessageEntity request : requests) {
            ChatUserBean sender = ChatCacheManager.Companion.getInstance().getCachedUserBean(request.getSenderId());
            rows.add((sender != null ? sender.getStageName() : request.getSenderId()) + ": " + request.getMessage());
        }
        adapter.clear();
        adapter.addAll(rows);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
