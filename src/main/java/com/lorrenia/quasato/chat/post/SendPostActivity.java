package com.lorrenia.quasato.chat.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.chat.ChatUtils;
import com.lorrenia.quasato.general.bean.ContentType;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.TabBean;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.profile.bean.UserProfileRecordsBean;
import com.lorrenia.quasato.user.UserManager;
import com.quavarex.lego.LegoAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Picks one of the user's own posts (the first page of the profile's posts tab) to send into a
 * chat: the result carries it as a ChatRecordingBean under EXTRA_RECORDING.
 */
public class SendPostActivity extends BaseActivity2 {

    public static final String EXTRA_RECORDING = "chat_recording";

    protected final LegoAdapter adapter = new LegoAdapter();

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SendPostActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        addComponent();
        list.setAdapter(adapter);
        setContentView(list);
        final QuasaToApiClient client = QuasaToApplication.getInstance().getApiClient();
        addDisposable(client.getUserProfile(UserManager.INSTANCE.getCurrentUserId())
                .flatMap(new Function<UserProfileBean, Observable<UserProfileRecordsBean>>() {
                    @Override
                    public Observable<UserProfileRecordsBean> apply(UserProfileBean profile) {
                        for (TabBean tab : profile.getTabs()) {
                            if (tab.getCelltype() != ContentType.SONG) {
                                return client.getUserProfileRecords(tab.getUrl());
                            }
                        }
                        return Observable.empty();
                    }
                })
                .compose(CacheTransformers.<UserProfileRecordsBean>getIoToMainTransformer())
                .subscribe(new Consumer<UserProfileRecordsBean>() {
                    @Override
                    public void accept(UserProfileRecordsBean page) {
                        List<Object> rows = new ArrayList<>();
                        if (page.recordings != null) {
                            for (Recordings recordings : page.recordings) {
                                Object row = toModel(recordings);
                                if (row != null) {
                                    rows.add(row);
                                }
                            }
                        }
                        adapter.setItems(rows);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(SendPostActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }));
    }

    protected void addComponent() {
        adapter.addComponent(new ChatPostComponent(new ChatPostComponent.OnPostClickListener() {
            @Override
            public void onPostClick(ChatPostComponent.ChatPostModel model) {
                pick(model.post);
            }
        }));
    }

    /** The row of a post; null leaves it out. */
    protected Object toModel(Recordings recordings) {
        if (recordings.recording == null) {
            return null;
        }
        ChatPostComponent.ChatPostModel model = new ChatPostComponent.ChatPostModel();
        model.id = recordings.recording.id;
        model.post = recordings;
        model.type = recordings.recording.isCollabInvite() ? 2 : 1;
        model.title = recordings.song != null ? recordings.song.title : null;
        model.content = recordings.recording.recording_desc;
        model.cover = recordings.recording.cover_image;
        return model;
    }

    protected void pick(Recordings recordings) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RECORDING, ChatUtils.toChatRecording(recordings)));
        finish();
    }
}
