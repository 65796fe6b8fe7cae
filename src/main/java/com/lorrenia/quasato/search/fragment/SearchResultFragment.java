/*
 * Shows search results for a keyword as tabbed pages, with the pager adapter chosen by search
 * type. The keyword, source, default tab and search type arrive as arguments, and onCreate builds
 * a SearchResultPresenter from the type. onViewCreated starts the search. The presenter's
 * handleResults call then builds the adapter, binds it to the pager and tab strip and selects the
 * starting tab. Page changes hide the keyboard and tell the host which tab is showing, and
 * SwitchTabEvent messages on the event bus move the pager to a named tab.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.event.SwitchTabEvent;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.general.contract.SearchContract;
import com.lorrenia.quasato.search.SearchFragmentListener;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.search.adapter.BaseSearchTabAdapter;
import com.lorrenia.quasato.search.adapter.KtvSearchPageAdapter;
import com.lorrenia.quasato.search.adapter.SearchAllPagerAdapter;
import com.lorrenia.quasato.search.presenter.SearchResultPresenter;

/**
 * 搜索结果页
 * <p>
 * use {@link SearchResultFragment#newInstance} to create instance
 */
public class SearchResultFragment extends BaseFragment3 implements SearchContract.SearchView {

    public static final String TAG = SearchResultFragment.class.getSimpleName();

    @BindView(R.id.tv_search_result_empty_suggest)
    TextView reconnect;

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.sing_viewPager)
    ViewPager viewPager;

    @BindView(R.id.ly_no_network)
    View layoutEmpty;

    @BindView(R.id.layout_search_result)
    View layoutSearchResult;

    @BindView(R.id.pb_loading)
    View progressBar;

    @BindView(R.id.tv_message_1)
    TextView tvMessage1;

    @BindView(R.id.tv_message_2)
    TextView tvMessage2;

    private String keyword;
    /**
     * Defaults to -1 when no source argument is given; selectDefaultTab checks it against 8, 9 and
     * 10.
     */
    private int source = -1;
    /**
     * Name of the tab to open first; it defaults to "all" when the argument is absent.
     */
    private String tab;

    private SearchFragmentListener listener;
    private SearchResultPresenter presenter;

    private BaseSearchTabAdapter pagerAdapter;

    /**
     * Chooses both the presenter and the pager adapter; it stays 0 when no arguments were set.
     */
    private int searchType;

    public static SearchResultFragment newInstance(String keyword, int from, String tab, int searchType) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("source", from);
        args.putString("tab", tab);
        args.putInt("search_type", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
            source = getArguments().getInt("source", -1);
            tab = getArguments().getString("tab", "all");
            searchType = getArguments().getInt("search_type");
        }
        // The presenter is created even without arguments, using searchType as it stands, so
        // onViewCreated always has a presenter to call.
        this.presenter = new SearchResultPresenter(this, searchType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        ButterKnife.bind(this, view);
        // Subscribed in onCreateView and registered through addDisposable; onSwitchTab guards
        // against a null pager.
        addDisposable(EventBus.getInstance().observe(SwitchTabEvent.class).subscribe(this::onSwitchTab));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutEmpty.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        // The no-network layout starts hidden with only its second message shown, and the
        // suggestion text is labelled with the SING string.
        tvMessage2.setText(R.string.search_network_error_tips);
        reconnect.setText(R.string.SING);
        presenter.search(keyword);
    }

    @OnClick
    public void reConnect() {
        // Opens the my-songs deep link, and only while the fragment still has a context.
        Context context = getContext();
        if (context != null) {
            DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.getMySongsLink());
        }
    }

    @Override
    public void showResults(Object o) {
        onResultLoaded((SearchAllBean) o);
    }

    @Override
    public void appendResults(Object o) {
        appendResultPages((SearchAllBean) o);
    }

    @Override
    public void handleResults(Object o) {
        setupResultPages((SearchAllBean) o);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchFragmentListener) {
            listener = (SearchFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchFragmentInteractionListener");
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

    public void onSwitchTab(SwitchTabEvent event) {
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            // Looks up the tab name carried by the event in the current adapter; nothing happens
            // until a BaseSearchTabAdapter is set.
            if (adapter instanceof BaseSearchTabAdapter) {
                int tabPos = ((BaseSearchTabAdapter) adapter).getTabPosition(event.tab);
                viewPager.setCurrentItem(tabPos);
            }
        }
    }


    public void setupResultPages(SearchAllBean bean) {
        // Results can arrive after the fragment is removed. getChildFragmentManager needs an added
        // fragment, so building pages is skipped then.
        if (!isAdded()) {
            return;
        }
        // Ktv types get KtvSearchPageAdapter, live types get the live SearchResultPagerAdapter,
        // and any other type gets SearchAllPagerAdapter, which also receives searchType.
        if (SearchTypes.isKtvType(searchType)) {
            LogUtils2.i(TAG, "jdoe--->KtvSearchPageAdapter");
            pagerAdapter = new KtvSearchPageAdapter(getChildFragmentManager(), bean, keyword, source);
        } else if (SearchTypes.isLiveType(searchType)) {
            pagerAdapter =
                    new com.lorrenia.quasato.live.adapter.SearchResultPagerAdapter(getChildFragmentManager(), bean, keyword, source);
        } else {
            pagerAdapter = new SearchAllPagerAdapter(getChildFragmentManager(), bean, keyword, source, searchType);
        }
        // Keeps every page alive; with 4 tabs, 3 are retained off screen.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                KeyboardUtils.hideKeyboard(getActivity());
                if (SearchResultFragment.this.listener != null) {
                    // The adapter is read from the pager at selection time, so the reported tab
                    // name comes from whichever adapter is current.
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof BaseSearchTabAdapter) {
                        listener.onTabChanged(((BaseSearchTabAdapter) adapter).getTabName(position));
                    }
                }
            }
        });

        // The adapter is set on the pager before setViewPager, so the tab strip sees its pages.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        selectDefaultTab();
    }

    private void selectDefaultTab() {
        // Starts from the tab named by the argument. When AppConfig reports isStarm and the search
        // type is a Starm type, source 8, 9 or 10 overrides it with the song, artist or people
        // tab. For example, source 9 opens the artist tab, and any other source keeps the named
        // tab.
        int pos = pagerAdapter.getTabPosition(tab);
        if (AppConfig.INSTANCE.isStarm() && SearchTypes.isStarmType(searchType)) {
            switch (source) {
                case 8:
                    pos = pagerAdapter.getTabPosition("song");
                    break;
                case 9:
                    pos = pagerAdapter.getTabPosition("artist");
                    break;
                case 10:
                    pos = pagerAdapter.getTabPosition("people");
                    break;
                default:
                    pos = pagerAdapter.getTabPosition(tab);
                    break;
            }
        }
        viewPager.setCurrentItem(pos);
    }

    @Override
    public void showError(String suggest) {

    }

    @Override
    public void showLoading() {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshComplete() {
        progressBar.setVisibility(View.GONE);
    }

    public void onResultLoaded(SearchAllBean bean) {

    }

    @Override
    public void setHasMore(boolean hasMore) {

    }

    public void appendResultPages(SearchAllBean bean) {

    }
}
