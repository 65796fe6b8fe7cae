package com.lorrenia.quasato.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.detail.adapter.ImagePreviewAdapter;
import com.lorrenia.quasato.tweet.model.ImageRespBean;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post full screen, one page each, from the one that was tapped; a tap closes it.
 * The page shows which picture of how many is on screen.
 */
public class PreviewActivity extends BaseActivity2 {
    static final String KEY_URLS = "urls";
    static final String KEY_INDEX = "index";
    static final String KEY_NAME = "name";
    static final String KEY_TWEET = "tweet";
    static final String KEY_LOG = "key_tweet_log_params";

    public static final Companion COMPANION = new Companion();
    public static final Companion launcher = COMPANION;

    public static final class Companion {
        private Companion() {
        }

        public void open(Context context, List<String> urls, int index, String name, TweetBean tweet, TweetTrendLogBean logParams) {
            PreviewActivity.launch(context, urls, index, name, tweet, logParams);
        }

        /**
         * The form with defaults: a set bit of mask leaves that argument out (8 the name, 16 the post,
         * 32 the log).
         */
        public static void launch(Companion companion, Context context, List<String> urls, int index, String name, TweetBean tweet,
                                  TweetTrendLogBean logParams, int mask, Object unused) {
            PreviewActivity.launch(context, urls, index, (mask & 8) != 0 ? null : name, (mask & 16) != 0 ? null : tweet,
                    (mask & 32) != 0 ? null : logParams);
        }
    }

    public static void launch(Context context, List<String> urls, int index, String name, TweetBean tweet, TweetTrendLogBean logParams) {
        if (context == null || urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putStringArrayListExtra(KEY_URLS, new ArrayList<>(urls));
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_TWEET, (Parcelable) tweet);
        intent.putExtra(KEY_LOG, logParams);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView txtIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(KEY_URLS);
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        List<ImageRespBean> models = new ArrayList<>();
        for (String url : urls) {
            models.add(new ImageRespBean(url, null, 0, 0, false));
        }
        ViewPager pager = findViewById(R.id.vp_preview);
        txtIndex = findViewById(R.id.txt_index);
        ImagePreviewAdapter adapter = new ImagePreviewAdapter();
        adapter.setModels(models);
        adapter.setSingleTapListener(this::finish);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position, urls.size());
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(KEY_INDEX, 0), urls.size() - 1));
        pager.setCurrentItem(index, false);
        showIndex(index, urls.size());
    }

    private void showIndex(int position, int count) {
        txtIndex.setText((position + 1) + "/" + count);
    }

    @Override
    public String getPageName() {
        return "image_preview";
    }
}
