/*
 * Shows typeahead suggestions in a RecyclerView and turns a tap on one into a search through the
 * host's SearchFragmentListener. The first showSuggestions call builds the adapter and later calls
 * reuse it. currentKey holds the newest typed key, so click logging reports the text typed when
 * the tap happened. Any change in scroll state hides the soft keyboard.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.bean.search.SearchSuggestBean;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.adapter.SearchSuggestAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSuggestFragment extends BaseFragment3 {
    @BindView(R.id.list)
    RecyclerView listView;
    private SearchFragmentListener listener;

    private SearchSuggestAdapter adapter;
    /**
     * Latest key from showSuggestions. The click callback reads this field because the key
     * captured when the adapter was built would stay at the first one.
     */
    private String currentKey;

    public SearchSuggestFragment() {
    }

    /**
     * The Bundle is empty, and nothing is read back from the arguments.
     */
    public static SearchSuggestFragment newInstance() {
        SearchSuggestFragment fragment = new SearchSuggestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_suggest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind view
        ButterKnife.bind(this, view);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Any change in scroll state, including the start of a drag, hides the soft keyboard so
        // that it doesn't cover the list.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideKeyboard(getActivity());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchFragmentListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof SearchFragmentListener) {
            listener = (SearchFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Must run after onViewCreated, because the first call sets the adapter on the bound listView.
     */
    public void showSuggestions(List<SearchSuggestBean> suggests, final String key) {
        currentKey = key;
        // The adapter is built once; later calls pass it the new list and key through
        // updateSuggestions.
        if (adapter == null) {
            adapter = new SearchSuggestAdapter(suggests, key, new SearchSuggestAdapter.SuggestListener() {
                @Override
                public void onDefaultClick(String item) {
                    // The default row searches its own text with source 4 and logs that same text
                    // as both keyword and suggest.
                    ReportTracker.getInstance(QuasaToApplication.getAppContext()).track("search", "click_search_suggest_view_all", null);

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("suggest", item);
                    params.put("keyword", item);
                    EventLogger.getInstance().logClick("search", "search_suggest_all", null, params);
                    listener.search(item, 4);
                }

                @Override
                public void onSuggestClick(SearchSuggestBean item, int position) {
                    String keyWord = item.name;
                    ReportTracker.getInstance(QuasaToApplication.getAppContext()).track("search", "click_search_suggest_item", null);

                    // Types not matched below keep source 5 and log no click event.
                    int source = 5;
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("keyword", currentKey);
                    params.put("suggest", item.name);
                    params.put("index", position);
                    // Each known type maps to its own click event and source number. For example,
                    // a song suggestion tapped at position 2 while "ab" is typed logs
                    // search_suggest_song with keyword ab and index 2, then searches item.name
                    // with source 8.
                    if (item.type == SearchSuggestBean.TYPE_ARTIST) {
                        EventLogger.getInstance().logClick("search", "search_suggest_artist", null, params);
                        source = 9;
                    } else if (item.type == SearchSuggestBean.TYPE_SONG) {
                        EventLogger.getInstance().logClick("search", "search_suggest_song", null, params);
                        source = 8;
                    } else if (item.type == SearchSuggestBean.TYPE_USER) {
                        EventLogger.getInstance().logClick("search", "search_suggest_user", null, params);
                        source = 10;
                    } else if (item.type == SearchSuggestBean.TYPE_TOPICS) {
                        EventLogger.getInstance().logClick("search", "search_suggest_topic", null, params);
                        source = 11;
                    } else if (item.type == SearchSuggestBean.TYPE_NORMAL) {
                        EventLogger.getInstance().logClick("search", "search_suggest_normal", null, params);
                        source = 12;
                    }
                    // The search uses the suggestion's name, not the typed key.
                    listener.search(keyWord, source);
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.updateSuggestions(suggests, key);
        }
    }
}
