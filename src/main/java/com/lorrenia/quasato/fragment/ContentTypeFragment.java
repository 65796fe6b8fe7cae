/*
 * Lists the songs for one type and content type in a pull-to-refresh list through a
 * ContentTypePresenter, and reports an analytics "open" event when the page is shown. initData
 * reads both integers from the arguments and builds the presenter and adapter, and onStart then
 * asks the presenter to load. The report is triggered from both setUserVisibleHint and onResume,
 * but it fires only when the fragment is both visible to the user and resumed.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.adapter.SongListAdapter;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.presenter.ContentTypePresenter;

public class ContentTypeFragment extends BasePullRecyclerViewFragment {

    private SongListAdapter adapter;
    private ContentTypePresenter presenter;
    private int type = 0;
    private int contentType = 0;

    public ContentTypeFragment() {

    }

    /**
     * The values are stored under the "type" and "contentType" keys, which are the names initData
     * reads.
     */
    public static ContentTypeFragment newInstance(int type, int contentType) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("contentType", contentType);
        ContentTypeFragment fragment = new ContentTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Example: type 2 with contentType 1 reports "open_sing_vip_hot", while any type or
        // content type other than 1 or 2 reports nothing.
        if (getUserVisibleHint() && isResumed()) {
            if (type == 1) {
                if (contentType == 2) {
                    ReportTracker.getInstance(getContext()).report("sing", "open_sing_free_new");
                } else if (contentType == 1) {
                    ReportTracker.getInstance(getContext()).report("sing", "open_sing_free_hot");
                }
            } else if (type == 2) {
                if (contentType == 2) {
                    ReportTracker.getInstance(getContext()).report("sing", "open_sing_vip_new");
                } else if (contentType == 1) {
                    ReportTracker.getInstance(getContext()).report("sing", "open_sing_vip_hot");
                }
            }
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected ItemListContract.ItemListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public BasePresenter providePresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        // Without arguments, presenter and adapter stay null and type and contentType keep their
        // default of 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            contentType = arguments.getInt("contentType");
            presenter = new ContentTypePresenter(type, contentType, this);
            adapter = new SongListAdapter(getContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load is requested on every start, not only the first one, and it depends on the
        // presenter created in initData.
        presenter.load(false);
    }
}
