package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity;
import com.lorrenia.quasato.event.SwitchTabEvent;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.bean.SearchBest;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.general.view.recyclerview.sections.SectionAdapter;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.adapter.SearchAllSongSection;
import com.lorrenia.quasato.search.adapter.SearchAllSuggestLabelSection;
import com.lorrenia.quasato.search.adapter.SearchAllTagSection;
import com.lorrenia.quasato.search.adapter.SearchAllTopicSection;
import com.lorrenia.quasato.search.adapter.SearchAllUploadSection;
import com.lorrenia.quasato.search.adapter.SearchAllUserSection;
import com.lorrenia.quasato.search.adapter.SearchBestArtistSection;
import com.lorrenia.quasato.search.adapter.SearchBestSongSection;
import com.lorrenia.quasato.search.adapter.SearchBestTagSection;
import com.lorrenia.quasato.search.adapter.SearchBestUserSection;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "all" tab of a search, from the answer the result page already has: the best match first, then
 * songs, people, tags and topics in the order the server gives (order_list). "See more" of a section
 * switches to its tab. When nothing is found, the recommended songs are shown, and a last row asks the
 * user to tell which song is missing.
 */
public class SearchAllFragment extends BaseFragment3 {
    private static final String KEY_DATA = "data";
    private static final String KEY_WORD = "key_word";
    private static final String SOURCE = "source";
    private static final String SEARCH_TYPE = "search_type";
    private static final List<String> DEFAULT_ORDER = Arrays.asList("songs", "users", "tags", "topics");

    private SearchAllBean data;
    private String keyword;
    private int source;
    private int searchType;
    private SearchFragmentListener listener;
    private final SectionAdapter adapter = new SectionAdapter();

    public static SearchAllFragment newInstance(SearchAllBean data, String keyword, int source, int searchType) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DATA, data);
        args.putString(KEY_WORD, keyword);
        args.putInt(SOURCE, source);
        args.putInt(SEARCH_TYPE, searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = getArguments().getParcelable(KEY_DATA);
            keyword = getArguments().getString(KEY_WORD);
            source = getArguments().getInt(SOURCE);
            searchType = getArguments().getInt(SEARCH_TYPE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchFragmentListener) {
            listener = (SearchFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XRecyclerView list = view.findViewById(R.id.list);
        view.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        view.findViewById(R.id.ly_no_network).setVisibility(View.GONE);
        list.setPullRefreshEnabled(false);
        list.setLoadingMoreEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        buildSections();
        boolean empty = adapter.getItemCount() == 0;
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        View emptyView = view.findViewById(R.id.search_result_empty);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        TextView message = view.findViewById(R.id.tv_message);
        if (message != null) {
            message.setText(R.string.search_no_result);
        }
    }

    /**
     * The sections for the answer; none for no answer.
     */
    void buildSections() {
        adapter.clearSections();
        if (data == null) {
            return;
        }
        if (data.hasBest()) {
            addBest(data.best);
        }
        List<String> order = data.orderList == null || data.orderList.isEmpty() ? DEFAULT_ORDER : data.orderList;
        for (String section : order) {
            switch (section) {
                case "songs":
                    if (data.hasSongs()) {
                        adapter.addSection(new SearchAllSongSection(this, "search_result:all", getSourceName(), keyword, data.songs,
                                getString(R.string.search_title_songs), songListener, true, searchType));
                    }
                    break;
                case "users":
                    if (data.hasUsers()) {
                        adapter.addSection(new SearchAllUserSection(this, keyword, data.users, () -> switchTab("people")));
                    }
                    break;
                case "tags":
                    if (data.hasTags()) {
                        adapter.addSection(new SearchAllTagSection(this, keyword, data.tags, new SearchAllTagSection.TagActionListener() {
                            @Override
                            public void onTagClick(SearchTag tag) {
                                openTag(tag);
                            }

                            @Override
                            public void onMoreClick() {
                                switchTab("tag");
                            }
                        }));
                    }
                    break;
                case "topics":
                    if (data.topics != null && !data.topics.isEmpty()) {
                        adapter.addSection(new SearchAllTopicSection(keyword, data.topics, new SearchAllTopicSection.OnTopicActionListener() {
                            @Override
                            public void onTopicClick(TopicModel topic) {
                                if (topic != null && topic.topicId != null) {
                                    TopicDetailActivity.Companion.start(getContext(), topic.topicId);
                                }
                            }

                            @Override
                            public void onMoreClick() {
                            }
                        }));
                    }
                    break;
                default:
                    break;
            }
        }
        if (!data.hasSongs() && data.hasRecSongs()) {
            adapter.addSection(new SearchAllSuggestLabelSection(getString(R.string.search_recommend_songs_title), label -> switchTab("song")));
            adapter.addSection(new SearchAllSongSection(this, "search_result:all", getSourceName(), keyword, new ArrayList<>(data.recSongs),
                    getString(R.string.search_recommend_songs_title), songListener, false, searchType));
        }
        if (adapter.getItemCount() > 0) {
            adapter.addSection(new SearchAllUploadSection(() -> {
                if (listener != null) {
                    listener.openFeedback();
                }
            }));
        }
    }

    private void addBest(SearchBest best) {
        Spanned title = Html.fromHtml(getString(R.string.search_best_match));
        if (best.hasTypeSong() && best.song != null) {
            adapter.addSection(new SearchBestSongSection(this, best.song, title, searchType, new SearchBestSongSection.OnSongClickListener() {
                @Override
                public void onItemClick(SearchSong song) {
                    songListener.onSongClick(song);
                }

                @Override
                public void onSingClick(SearchSong song) {
                    songListener.onSingClick(song);
                }
            }));
        } else if (best.hasTypeArtist() && best.artist != null) {
            adapter.addSection(new SearchBestArtistSection(this, best.artist, title, this::openArtist));
        } else if (best.hasTypeUser() && best.user != null) {
            adapter.addSection(new SearchBestUserSection(this, best.user, title, this::openUser));
        } else if (best.hasTypeTag() && best.tag != null) {
            adapter.addSection(new SearchBestTagSection(this, best.tag, title, this::openTag));
        }
    }

    private final SearchAllSongSection.SongActionListener songListener = new SearchAllSongSection.SongActionListener() {
        @Override
        public void onSongClick(SearchSong song) {
            if (listener != null) {
                listener.openSongDetail(song);
            }
        }

        @Override
        public void onMoreClick() {
            switchTab("song");
        }

        @Override
        public void onSingClick(SearchSong song) {
            if (listener != null) {
                listener.singSong(song);
            }
        }
    };

    private void switchTab(String tab) {
        EventBus.getInstance().post(new SwitchTabEvent(tab));
    }

    private void openTag(SearchTag tag) {
        if (listener != null) {
            listener.openTag(tag);
        }
    }

    private void openUser(SearchUser user) {
        if (listener != null) {
            listener.openProfile(user);
        }
    }

    private void openArtist(SearchArtist artist) {
        if (artist != null) {
            ActivityJumpUtil.openSingerSongs(getContext(), artist.name, artist.id, source);
        }
    }

    @Override
    public String getPageName() {
        return "search_result:all";
    }
}
