package com.lorrenia.quasato.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.fragment.SearchResultFragment;
import com.lorrenia.quasato.search.fragment.SearchSuggestFragment;
import com.lorrenia.quasato.util.ActivityJumpUtil;

/**
 * The search screen: a search field, the suggestions while nothing is searched, and the results of
 * a search. "from" tells where the search was opened (SearchTypes); "topic" fills the field and
 * searches at once.
 */
public class SearchActivity extends BaseActivity2 implements SearchFragmentListener {

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_TOPIC = "topic";
    private static final String EXTRA_SOURCE = "source";

    EditText searchView;
    ImageView deleteIv;

    private int from;

    public static void start(Activity activity, int from) {
        launch(activity, from);
    }

    public static void launch(Context context, int from) {
        launch(context, from, null, null);
    }

    public static void launch(Context context, int from, com.lorrenia.quasato.general.bean.TopicModel topic, String source) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TOPIC, topic == null ? null : topic.name);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        deleteIv.setOnClickListener(v -> {
            searchView.setText("");
            showFragment(com.lorrenia.quasato.search.fragment.SearchHotAndHistoryFragment.newInstance());
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        searchView.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(searchView.getText().toString(), 0);
                return true;
            }
            return false;
        });
        if (savedInstanceState == null) {
            String topic = getIntent().getStringExtra(EXTRA_TOPIC);
            if (!TextUtils.isEmpty(topic)) {
                search(topic, 0);
            } else {
                showFragment(com.lorrenia.quasato.search.fragment.SearchHotAndHistoryFragment.newInstance());
            }
        }
    }

    public void goBack() {
        finish();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void search(String keyword, int source) {
        String text = keyword == null ? "" : keyword.trim();
        if (text.isEmpty()) {
            return;
        }
        if (!text.equals(searchView.getText().toString())) {
            searchView.setText(text);
            searchView.setSelection(text.length());
        }
        com.lorrenia.quasato.search.presenter.SearchHotPresenter.addHistory(this, text);
        EventLogger.getInstance().logClick(getPageName(), "search", getSourceName(),
                CollectionUtils.mapOf("keyword", text, "source", source));
        showFragment(SearchResultFragment.newInstance(text, from, "all", from));
    }

    @Override
    public void openProfile(SearchUser user) {
        if (user != null) {
            ActivityJumpUtil.openProfile(this, user.getId(), LogRecordBean.obtain(getPageName(), getSourceName()));
        }
    }

    @Override
    public void openSongDetail(SearchSong song) {
        if (song != null) {
            ActivityJumpUtil.openSongDetailWithSource(this, song.title, song.id, from, getPageName());
        }
    }

    @Override
    public void singSong(SearchSong song) {
        openSongDetail(song);
    }

    @Override
    public void openTag(SearchTag tag) {
        if (tag != null) {
            ActivityJumpUtil.openTagSongList(this, tag.name, tag.id, from);
        }
    }

    @Override
    public void openFeedback() {
        SubSettingActivity.Companion.start(this, 103);
    }

    @Override
    public void onTabChanged(String tabName) {
        EventLogger.getInstance().logClick(getPageName(), "search_tab", getSourceName(),
                CollectionUtils.mapOf("tab", tabName));
    }

    @Override
    public String getPageName() {
        return "search";
    }
}
