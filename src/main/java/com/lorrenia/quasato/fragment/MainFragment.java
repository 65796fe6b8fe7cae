package com.lorrenia.quasato.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.MainTabFragmentFactory;
import com.lorrenia.quasato.common.startup.StartupRouterModule;
import com.lorrenia.quasato.event.IndexSelectEvent;
import com.lorrenia.quasato.event.SingClickEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The home screen's content: the five main tabs (0 feed, 1 discover, 2 sing, 3 messages, 4 me)
 * with a bar to switch between them. MainActivity hands it every intent it gets: "tab" selects a
 * tab, a link's "index" the Sing tab's page, the "publish_tweet" action passes its "publish_event"
 * on to the feed, and a link (the data or "deep_link_url") opens when the intent came in later
 * (openLink) and not from the router, which opened this screen for that very link.
 */
public class MainFragment extends BaseFragment3 {

    public static final Companion Companion = new Companion();

    private static final String ARG_SOURCE = "start_source";
    private static final String STATE_TAB = "current_tab";
    private static final int[] TAB_IDS = {R.id.main_tab_0, R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3, R.id.main_tab_4};

    private final MainTabFragmentFactory tabFactory = new MainTabFragmentFactory();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int currentTab = -1;
    /**
     * A tab asked for before the view exists; shown once it does.
     */
    private int pendingTab = -1;
    private View rootView;

    public static final class Companion {

        private Companion() {
        }

        public MainFragment newInstance(String startSource) {
            MainFragment fragment = new MainFragment();
            Bundle args = new Bundle();
            args.putString(ARG_SOURCE, startSource);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            rootView.findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
        disposables.add(EventBus.getInstance().observe(SingClickEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> selectTab(event.tab)));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int tab = pendingTab;
        if (tab < 0 && savedInstanceState != null) {
            tab = savedInstanceState.getInt(STATE_TAB, -1);
        }
        pendingTab = -1;
        selectTab(tabFactory.normalizeTab(tab));
        // the mini player bar ("source_main_control_bar") sits above the tab bar
        if (getChildFragmentManager().findFragmentById(R.id.main_control_bar) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.main_control_bar, new PlayControlBarFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, currentTab);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        rootView = null;
        currentTab = -1;
        super.onDestroyView();
    }

    public void handleNewIntent(Intent intent, boolean openLink) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("tab")) {
            selectTab(tabFactory.normalizeTab(intent.getIntExtra("tab", -1)));
        }
        String index = intent.getStringExtra("index");
        if (index != null && index.matches("\\d+")) {
            EventBus.getInstance().post(new IndexSelectEvent(Integer.parseInt(index)));
        }
        if ("publish_tweet".equals(intent.getAction())) {
            Parcelable event = intent.getParcelableExtra("publish_event");
            selectTab(0);
            if (event != null) {
                // Sticky, so the feed gets it even when it is created after this.
                EventBus.getInstance().postSticky(event);
            }
        }
        if (openLink && !intent.getBooleanExtra(StartupRouterModule.EXTRA_FROM_LINK, false)) {
            String link = intent.getStringExtra("deep_link_url");
            if (TextUtils.isEmpty(link) && intent.getData() != null) {
                link = intent.getData().toString();
            }
            if (!TextUtils.isEmpty(link) && getActivity() != null) {
                DeepLinkHandler.INSTANCE.openUrl(getActivity(), link);
            }
        }
    }

    /**
     * Shows tab (0 to 4); the tabs created before stay, hidden.
     */
    public void selectTab(int tab) {
        if (tab < 0 || tab >= TAB_IDS.length) {
            return;
        }
        if (rootView == null || !isAdded()) {
            pendingTab = tab;
            return;
        }
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment previous = currentTab >= 0 ? findTabFragment(currentTab) : null;
        if (previous != null) {
            transaction.hide(previous);
        }
        Fragment next = findTabFragment(tab);
        if (next == null) {
            next = tabFactory.createFragment(tab, getStartSource());
            transaction.add(R.id.main_tab_container, next, "main_tab_" + tab);
        } else {
            transaction.show(next);
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        for (int i = 0; i < TAB_IDS.length; i++) {
            rootView.findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
    }

    private Fragment findTabFragment(int tab) {
        Fragment fragment = tabFactory.getFragment(tab);
        return fragment != null ? fragment : getChildFragmentManager().findFragmentByTag("main_tab_" + tab);
    }

    @Override
    public String getStartSource() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_SOURCE);
    }

    @Override
    public String getPageName() {
        return "main";
    }
}
