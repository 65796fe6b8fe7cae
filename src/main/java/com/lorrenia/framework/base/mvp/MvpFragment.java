package com.lorrenia.framework.base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorrenia.framework.log.interfaces.LogPageProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A fragment driven by a presenter of type P, bound to the fragment as its view V when the
 * fragment is created and let go when it is destroyed; like BaseFragment3's, it is started each
 * time the page resumes.
 */
public class MvpFragment<P, V> extends Fragment implements LogPageProvider {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private P presenter;
    private boolean primeShown;

    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    /** Made on the first call: a page may hand its fragment data before the fragment is created. */
    public P presenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<Object>) presenter).attachView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter instanceof com.lorrenia.framework.base.BasePresenter) {
            ((com.lorrenia.framework.base.BasePresenter) presenter).start();
        }
        if (getUserVisibleHint()) {
            onPrimeVisible(!primeShown);
            primeShown = true;
        }
    }

    /**
     * The page came in front of the user; first is true the first time.
     */
    public void onPrimeVisible(boolean first) {
        onPrimary(first);
    }

    /** The same hook under BaseFragment3's name: the page came in front, first is true the first time. */
    public void onPrimary(boolean isFirstPrime) {
    }

    @Override
    public void onDestroy() {
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onDestroy();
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

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getSourceName() {
        return getActivity() instanceof LogPageProvider ? ((LogPageProvider) getActivity()).getSourceName() : "";
    }
}
