package com.lorrenia.quasato.lofter.post.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.contentclassify.category.model.CreateEntranceModel;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * What to create: a post (with pictures), or one of the other ways the server offers, each opened
 * by its link.
 */
public class PostEntranceActivity extends BaseActivity2 {
    private LinearLayout entries;
    private Disposable request;

    public static void launch(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, PostEntranceActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_entrance);
        entries = findViewById(R.id.lyt_post_entries);
        findViewById(R.id.btn_entrance_post).setOnClickListener(v -> {
            startActivity(new Intent(this, PicassoActivity.class));
            finish();
        });
        findViewById(R.id.btn_entrance_close).setOnClickListener(v -> finish());
        request = QuasaToApplication.getComponent().getApiClient().getApiService().getCreateEntranceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showEntries, error -> LogUtils2.e("create entrances: " + error));
    }

    private void showEntries(List<CreateEntranceModel> models) {
        for (final CreateEntranceModel model : models) {
            if (model.link == null) {
                continue;
            }
            TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_post_entrance, entries, false);
            entry.setText(model.name);
            entry.setOnClickListener(v -> {
                DeepLinkHandler.INSTANCE.openUrl(this, model.link);
                finish();
            });
            entries.addView(entry);
        }
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
