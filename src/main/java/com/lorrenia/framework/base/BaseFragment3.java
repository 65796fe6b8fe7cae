package com.lorrenia.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lorrenia.framework.log.interfaces.LogPageProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The app's base fragment.
 * <ul>
 * <li>Its presenter, given by the subclass under any of the names below (createPresenter,
 * getPresenter, getBasePresenter, providePresenter), is started each time the page resumes and
 * stopped when the page is destroyed.</li>
 * <li>It tells the subclass when it becomes visible to the user (resumed and the selected page of
 * its pager, and not hidden), with whether that is the first time.</li>
 * <li>An activity that keeps a {@link FragmentRegistry} gets it registered, so back presses reach
 * {@link #onBackPressed()}.</li>
 * <li>It names its page for the event log, like {@link BaseActivity2}.</li>
 * </ul>
 */
public class BaseFragment3 extends Fragment implements BackPressFragment, LogPageProvider {

    /** The log tag of this page: its class name. */
    protected final String TAG = getClass().getSimpleName();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private BasePresenter presenter;
    private boolean presenterResolved;
    private boolean resolvingPresenter;
    private boolean resolvingPageName;
    private boolean resolvingSourceName;

    /** The "PAGE" and "SOURCE" arguments, read when the page is created. */
    protected String page = "";
    protected String source = "";

    private boolean shownOnce;
    private boolean visibleToUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentRegistry) {
            ((FragmentRegistry) context).registerFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            page = args.getString("PAGE", "");
            source = args.getString("SOURCE", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BasePresenter p = presenter();
        if (p != null) {
            p.start();
        }
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onDestroy() {
        BasePresenter p = presenter();
        if (p != null) {
            p.stop();
        }
        disposables.clear();
        super.onDestroy();
    }

    /** Work of the page that is cancelled when the page is destroyed. */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    protected void addDispose(Disposable disposable) {
        addDisposable(disposable);
    }

    /** Back presses reach here while the fragment is added; true when the fragment used it. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /** True while the page is resumed, not hidden and the selected page of its pager. */
    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    private void updateVisibility() {
        boolean visible = isResumed() && getUserVisibleHint() && !isHidden();
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        if (visible) {
            boolean first = !shownOnce;
            shownOnce = true;
            onPageVisible(first);
            onUserVisible(first);
            onShow(first);
            onFragmentShown(first);
            onUserVisibilityChanged(first);
            onPrimary(first);
            onVisible();
            if (first) {
                onFirstShow(true);
            }
        } else {
            onHidden();
        }
    }

    // ---- visibility hooks: each is told when the page becomes visible, with whether it is the
    // first time. onPrimary (onPrimaryChanged, onFirstPrime: the same hook) is told when the page
    // becomes the shown one: its pager's current page, or a tab shown by a transaction.

    public void onPageVisible(boolean firstVisible) {
    }

    public void onUserVisible(boolean firstVisible) {
    }

    public void onShow(boolean isFirst) {
    }

    public void onFragmentShown(boolean firstShown) {
    }

    public void onUserVisibilityChanged(boolean isFirstShow) {
    }

    public void onPrimary(boolean isFirst) {
        onPrimaryChanged(isFirst);
        onFirstPrime(isFirst);
    }

    /** The page became its pager's current one (the search result tabs search then). */
    public void onPrimaryChanged(boolean isFirstPrime) {
    }

    public void onFirstPrime(boolean isFirstPrime) {
    }

    public void onVisible() {
    }

    public void onHidden() {
    }

    // ---- the presenter, under the names subclasses give it

    public BasePresenter createPresenter() {
        return null;
    }

    public BasePresenter getBasePresenter() {
        return resolvingPresenter ? null : presenter();
    }

    public BasePresenter providePresenter() {
        return null;
    }

    protected BasePresenter getPresenter() {
        return resolvingPresenter ? null : presenter();
    }

    private BasePresenter presenter() {
        if (presenterResolved || resolvingPresenter) {
            return presenter;
        }
        resolvingPresenter = true;
        try {
            BasePresenter p = createPresenter();
            if (p == null) {
                p = getBasePresenter();
            }
            if (p == null) {
                p = providePresenter();
            }
            if (p == null) {
                p = getPresenter();
            }
            presenter = p;
            presenterResolved = p != null;
            return p;
        } finally {
            resolvingPresenter = false;
        }
    }

    // ---- names for the event log: a page names itself by overriding any one of these

    @Override
    public String getPageName() {
        return resolvePageName();
    }

    @Override
    public String getCurrentPageName() {
        return resolvePageName();
    }

    public String getLogPage() {
        return resolvePageName();
    }

    /** The page's id in the event log: its page name unless the page gives another. */
    public String getPageId() {
        return getPageName();
    }

    /** The source the page's stats are counted under: its source unless the page gives another. */
    public String getStatSource() {
        return getSourceName();
    }

    /** The name of the page shown inside this one (a pager's current page); none by default. */
    public String getSubPageName() {
        return null;
    }

    @Override
    public String getSourceName() {
        return resolveSourceName();
    }

    /** The page this one is shown as: its "PAGE" argument. */
    public String getPage() {
        return page;
    }

    /** Where the user came from: its "SOURCE" argument. */
    public String getSource() {
        return source;
    }

    public String getStartSource() {
        return getSource();
    }

    /** The key of the pager tab this page shows; none by default. */
    public String getTabKey() {
        return null;
    }

    /** Told when the page is first shown, with whether it is its pager's current page. */
    public void onFirstShow(boolean currentPage) {
    }

    @Override
    public String getPageSource() {
        return resolveSourceName();
    }

    private String resolvePageName() {
        if (resolvingPageName) {
            return null;
        }
        resolvingPageName = true;
        try {
            String name = getPageName();
            if (name == null) {
                name = getCurrentPageName();
            }
            if (name == null) {
                name = getLogPage();
            }
            return name != null ? name : getClass().getSimpleName();
        } finally {
            resolvingPageName = false;
        }
    }

    /** Without a source of its own, a page's source is its activity's. */
    private String resolveSourceName() {
        if (resolvingSourceName) {
            return null;
        }
        resolvingSourceName = true;
        try {
            String name = getSourceName();
            if (TextUtils.isEmpty(name)) {
                name = getPageSource();
            }
            if (TextUtils.isEmpty(name) && getActivity() instanceof LogPageProvider) {
                name = ((LogPageProvider) getActivity()).getSourceName();
            }
            return name != null ? name : "";
        } finally {
            resolvingSourceName = false;
        }
    }
}
