package com.lorrenia.framework.base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorrenia.framework.log.interfaces.LogPageProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A fragment with a presenter: the one {@link #createPresenter()} gives is bound to the fragment
 * as its view when the fragment is created, and let go when it is destroyed. It names its page for
 * the event log (by default its class name, and its activity's source).
 */
public class BaseMvpFragment extends Fragment implements LogPageProvider {

    /** The log tag of this page: its class name. */
    protected final String TAG = getClass().getSimpleName();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private Object presenter;

    /** The presenter of this page; subclasses return their own. */
    public Object createPresenter() {
        return null;
    }

    public Object currentPresenter() {
        return presenter;
    }

    public Object getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<Object>) presenter).attachView(this);
        }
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
