/*
 * Lists collab recordings on a song detail page, using the pull-to-refresh list from
 * BasePullRecyclerViewFragment. Its empty state invites the user to start a collab. The presenter
 * is injected through setPresenter, and the host context must implement RecordingCallback, which
 * receives recording and user clicks. The empty-state button sends an invite only when the
 * presenter is a SongDetailCollabPresenter holding a song; otherwise it shows an error toast. Each
 * time the tab becomes visible, it refreshes on the first showing and tells the host to refresh
 * and select item 3.
 */
package com.lorrenia.quasato.fragment;

import android.content.Context;
import android.view.View;

import butterknife.BindDimen;
import butterknife.OnClick;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.CollabAdapter;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.presenter.SongDetailCollabPresenter;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;

import java.util.List;
import java.util.Map;

/**
 * 詳情页合唱
 */
public class SongDetailCollabFragment extends BasePullRecyclerViewFragment<Object> {
    private CollabAdapter collabAdapter;
    private ItemListContract.ItemListPresenter presenter;
    private RecordingCallback listener;

    /**
     * The view binding sets this to the pixel size of margin_normal_80. initData uses it as the
     * empty view's bottom padding.
     */
    @BindDimen(R.dimen.margin_normal_80)
    int margin100;

    public static SongDetailCollabFragment newInstance() {
        return new SongDetailCollabFragment();
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return collabAdapter;
    }

    @Override
    protected ItemListContract.ItemListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        // This reshapes the base class's empty view: the star icon and first message are hidden,
        // and the refresh button text becomes the start-collab prompt handled by onNoDataRefresh.
        ivStarIcon.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        tvRefresh.setText(R.string.start_collab);
        emptyView.setPadding(0, 0, 0, margin100);
        tvMessage2.setText(R.string.song_detail_empty_tips);

        collabAdapter = new CollabAdapter(getContext());
        collabAdapter.setOnItemClickListener(new CollabAdapter.OnItemClickListener() {
            @Override
            public void onRecordingClick(List<Recordings> mediaBeanList, Recordings item, int pos) {
                if (listener != null) {
                    // The log record uses this page's name as both its page and source, plus the
                    // tapped position. The same position is passed again to playRecordings.
                    listener.playRecordings(mediaBeanList, item, PlayerExtras.build(LogRecordBean.obtain(getLogPageName(), getLogPageName(), pos)), pos);
                }
            }

            @Override
            public void onUserClick(String userId) {
                if (listener != null) {
                    listener.showMessage(userId);
                }
            }
        });
    }

    /**
     * The annotation has no ids here; the binding class attaches this method to ll_nodata_refresh.
     * The song is read through the presenter, so both the type check and a non-null song are
     * needed before an invite can be sent.
     */
    @OnClick
    public void onNoDataRefresh() {
        if (presenter instanceof SongDetailCollabPresenter && ((SongDetailCollabPresenter) presenter).getSong() != null) {
            EventLogger.getInstance().logClickInCurrentPage("join", (Map) null);
            // Source and page name are read from StateManager each time the provider is queried,
            // not when it is built.
            LogPageProvider params = new LogPageProvider() {
                @Override
                public String getSourceName() {
                    return StateManager.getInstance().getTopPageSource();
                }

                @Override
                public String getPageName() {
                    return StateManager.getInstance().getTopPageName();
                }
            };
            CollabDialogHelper.sendCollabInvite(getContext(), ((SongDetailCollabPresenter) presenter).getSong(), -1, params);
        } else {
            ToastUtilsKt.showToastResId(R.string.tip_unknown_error);
        }
    }

    private String getLogPageName() {
        return "song_detail:collab";
    }

    public void setPresenter(ItemListContract.ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement RecordingCallback fails immediately with
        // a RuntimeException.
        if (context instanceof RecordingCallback) {
            listener = (RecordingCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the listener makes the item-click handlers, which check for null, stop calling
        // the detached host.
        listener = null;
        super.onDetach();
    }

    @Override
    public void loadOnVisible(boolean isFirstPrime) {
        super.loadOnVisible(isFirstPrime);
        // The list reloads only on the first showing and only when a presenter is set. The two
        // host calls below run on every showing and use the listener set in onAttach.
        if (isFirstPrime && getPresenter() != null) {
            getPresenter().refresh();
        }
        listener.refreshData();
        listener.selectItem(3);
    }
}
