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
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.search.SearchSuggestBean;
import com.lorrenia.quasato.general.bean.SearchOptions;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.search.fragment.SearchResultFragment;
import com.lorrenia.quasato.search.fragment.SearchSuggestFragment;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The search screen: a search field, the hot searches and history while nothing is typed, the
 * server's suggestions for the typed text, and the results of a search. "from" tells where the search was opened (SearchTypes); "topic" fills the field and
 * searches at once.
 */
public class SearchActivity extends BaseActivity2 implements SearchFragmentListener, com.lorrenia.ktvlib.SearchArtistListener {

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_TOPIC = "topic";
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_EDIT_SONGS = "room_edit_song_bean";

    EditText searchView;
    ImageView deleteIv;

    private int from;
    private Fragment shown;
    private Disposable suggestRequest;
    private boolean searching;
    /** A party room's song edit: the room and its songs, to which the songs found are added. */
    private com.lorrenia.quasato.general.bean.RoomEditSongBean editSongs;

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

    /** The song search of a party room's song edit: a song found is added to the room's list (its own songs show added). */
    public static void launchEditSongs(Context context, int from, com.lorrenia.quasato.general.bean.RoomEditSongBean songs) {
        Intent intent = new Intent(context, SearchActivity.class).putExtra(EXTRA_FROM, from).putExtra(EXTRA_EDIT_SONGS, songs);
        context.startActivity(context instanceof Activity ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        editSongs = getIntent().getParcelableExtra(EXTRA_EDIT_SONGS);
        // no text: the hot searches and history come back (the text watcher)
        deleteIv.setOnClickListener(v -> searchView.setText(""));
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
                if (!searching) {
                    suggest(s.toString().trim());
                }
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
                showFragment(home());
            }
        }
    }

    /** The page for an empty field: a live room's song picker (its songs and my songs), else the hot searches and history. */
    private Fragment home() {
        return SearchTypes.isLiveType(from) ? com.lorrenia.quasato.search.fragment.SearchLiveSonglistFragment.newInstance(from)
                : com.lorrenia.quasato.search.fragment.SearchHotAndHistoryFragment.newInstance();
    }

    public void goBack() {
        finish();
    }

    /**
     * Shows the suggestions for the typed text (the hot searches and history for none); an answer
     * for an earlier text is dropped.
     */
    private void suggest(final String text) {
        if (suggestRequest != null) {
            suggestRequest.dispose();
        }
        if (text.isEmpty()) {
            showFragment(home());
            return;
        }
        if (!(shown instanceof SearchSuggestFragment)) {
            showFragment(SearchSuggestFragment.newInstance());
        }
        final SearchSuggestFragment page = (SearchSuggestFragment) shown;
        suggestRequest = QuasaToApplication.getComponent().getApiClient().searchInstant(text).toObservable()
                .compose(CacheTransformers.<SearchOptions>ioToMain())
                .subscribe(options -> {
                    if (page == shown && page.getView() != null) {
                        page.showSuggestions(suggestions(options), text);
                    }
                }, error -> {
                });
    }

    /**
     * The suggestions in the server's order of kinds (artists, songs, users, tags, topics, other words
     * when it gives none), each with the type of its kind.
     */
    private static List<SearchSuggestBean> suggestions(SearchOptions options) {
        List<String> order = options.hasOrderList() ? options.orderList : Arrays.asList(SearchSuggestBean.KEY_ARTISTS,
                SearchSuggestBean.KEY_SONGS, SearchSuggestBean.KEY_USERS, SearchSuggestBean.KEY_TAGS,
                SearchSuggestBean.KEY_TOPICS, SearchSuggestBean.KEY_NORMAL);
        List<SearchSuggestBean> out = new ArrayList<>();
        for (String key : order) {
            List<String> names = null;
            int type = 0;
            switch (key) {
                case SearchSuggestBean.KEY_ARTISTS:
                    names = options.artists;
                    type = SearchSuggestBean.TYPE_ARTIST;
                    break;
                case SearchSuggestBean.KEY_SONGS:
                    names = options.songs;
                    type = SearchSuggestBean.TYPE_SONG;
                    break;
                case SearchSuggestBean.KEY_USERS:
                    names = options.users;
                    type = SearchSuggestBean.TYPE_USER;
                    break;
                case SearchSuggestBean.KEY_TAGS:
                    names = options.tags;
                    type = SearchSuggestBean.TYPE_TAG;
                    break;
                case SearchSuggestBean.KEY_TOPICS:
                    names = options.topics;
                    type = SearchSuggestBean.TYPE_TOPICS;
                    break;
                case SearchSuggestBean.KEY_NORMAL:
                    names = options.tagxs;
                    type = SearchSuggestBean.TYPE_NORMAL;
                    break;
                default:
                    break;
            }
            if (names != null) {
                for (String name : names) {
                    out.add(new SearchSuggestBean(name, type));
                }
            }
        }
        return out;
    }

    private void showFragment(Fragment fragment) {
        shown = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void search(String keyword, int source) {
        String text = keyword == null ? "" : keyword.trim();
        if (text.isEmpty()) {
            return;
        }
        if (suggestRequest != null) {
            suggestRequest.dispose();
        }
        if (!text.equals(searchView.getText().toString())) {
            searching = true;
            searchView.setText(text);
            searchView.setSelection(text.length());
            searching = false;
        }
        com.lorrenia.quasato.search.presenter.SearchHotPresenter.addHistory(this, text);
        EventLogger.getInstance().logClick(getPageName(), "search", getSourceName(),
                CollectionUtils.mapOf("keyword", text, "source", source));
        // the genres page's 4 is also the type of a live room's result pages: its search is the library's (0)
        showFragment(editSongs != null ? com.lorrenia.quasato.ktv.fragment.RoomSearchSongFragment.newInstance(text, from, editSongs, from)
                : SearchResultFragment.newInstance(text, from, "all", from == SearchTypes.TYPE_LIVE_ROOM_PAGE ? 0 : from));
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
        com.lorrenia.quasato.recordingcache.CollabDialogHelper.showSongCollabDialog(this, song, song.getIndex(), this);
    }

    /** A singer picked on a party room's search (its singers page) lists his songs for that room. */
    @Override
    public void onArtistSelected(com.lorrenia.quasato.general.bean.SearchArtist artist) {
        ActivityJumpUtil.openSingerSongs(this, artist.name, artist.id, from);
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
