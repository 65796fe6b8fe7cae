/*
 * Shows a song's daily ranking on the song detail page in BasePullRecyclerViewFragment's
 * pull-to-refresh list, with the empty state reduced to a tip message. The host must be a
 * SingSongDetailActivity that implements RecordingCallback. Recording and user clicks go to that
 * callback, the friends-rank click opens FriendsRankActivity with the activity's song, and the
 * rules click shows an information dialog. Instead of adding rows, appendItems treats the first
 * element as a RankDetail, keeps it and passes it to the host, and loadOnVisible sends the kept
 * detail again each time the tab becomes visible. An ad slot is preloaded whenever an instance is
 * constructed.
 */
package com.lorrenia.quasato.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindDimen;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.adapter.DailyRankAdapter;
import com.lorrenia.quasato.bean.RankDetail;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.magicad.AdManager2;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.sing.activity.FriendsRankActivity;
import com.lorrenia.framework.state.StateManager;

import java.util.List;

/**
 * 详情页日榜
 */
public class SongDetailDailyChartsFragment extends BasePullRecyclerViewFragment<Object> {
    /**
     * This is static, so all instances share it, and each newInstance call overwrites it. It
     * serves only as the fallback when the fragment has no arguments.
     */
    private static String songId;
    private DailyRankAdapter adapter;
    private SingSongDetailActivity songActivity;
    private ItemListContract.ItemListPresenter presenter;
    private RecordingCallback listener;

    @BindDimen(R.dimen.margin_normal_80)
    int margin100;
    private RankDetail rankDetail;

    {
        // This instance initializer runs on every construction, including when the framework
        // recreates the fragment. It preloads the ad id read from the mid_song_detail integer
        // resource.
        AdManager2.getInstance().preload(ResourceUtils.getInteger2(R.integer.mid_song_detail));
    }

    public static SongDetailDailyChartsFragment newInstance(String id) {
        // The id is stored both statically and in the arguments bundle. The arguments survive when
        // the framework recreates the fragment.
        songId = id;
        SongDetailDailyChartsFragment fragment = new SongDetailDailyChartsFragment();
        Bundle args = new Bundle();
        args.putString("songId", id);
        fragment.setArguments(args);
        return fragment;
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
    public BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        ivStarIcon.setVisibility(View.GONE);
        tvMessage1.setVisibility(View.GONE);
        // Here the padding goes on the message itself, and the refresh layout is hidden, so this
        // empty state offers no action.
        tvMessage2.setPadding(0, 0, 0, margin100);
        tvMessage2.setText(R.string.song_detail_empty_tips);
        layoutRefresh.setVisibility(View.GONE);

        adapter = new DailyRankAdapter(getContext());
        adapter.setOnItemClickListener(new DailyRankAdapter.OnItemClickListener() {
            @Override
            public void onRecordingClick(List<Recordings> mediaBeanList, Recordings item, int pos) {
                if (listener != null) {
                    listener.playRecordings(mediaBeanList, item, PlayerExtras.build(LogRecordBean.obtain(getLogPageName(), getLogPageName(), pos)), pos);
                }
            }

            @Override
            public void onUserClick(String userId) {
                if (listener != null) {
                    listener.showMessage(userId);
                }
            }

            @Override
            public void onFriendsRankClick() {
                Intent intent = new Intent(getActivity(), FriendsRankActivity.class);
                // The song comes from the host activity that was cast in onAttach.
                intent.putExtra("songBean", songActivity.song);
                // The id from the arguments is preferred, and the static id is used only when the
                // fragment has no arguments.
                intent.putExtra("songId", getArguments() != null ? getArguments().getString("songId") : songId);
                startActivity(intent);
            }

            @Override
            public void onRulesClick() {
                EventLogger.getInstance().logClick("song_detail", "daily_rules", StateManager.getInstance().getTopPageSource(), null);
                AlertDialog alertDialog = DialogUtils.createAlertDialog(getActivity(),
                        ResourceUtils.getString2(R.string.sing_title_daily),
                        ResourceUtils.getString2(R.string.sing_tip_daily),
                        ResourceUtils.getString2(R.string.OK),
                        (dialog, which) -> dialog.dismiss());
                // The dialog is shown only if it was created and the hosting activity is still
                // alive.
                if (alertDialog != null && !ActivityUtils.isActivityDestroyed(getActivity())) {
                    alertDialog.show();
                }
            }
        });
    }

    private String getLogPageName() {
        return "song_detail:top";
    }

    public void setPresenter(ItemListContract.ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RecordingCallback) {
            listener = (RecordingCallback) context;
            // This cast requires the RecordingCallback host to also be a SingSongDetailActivity;
            // any other host throws a ClassCastException here.
            songActivity = (SingSongDetailActivity) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void showItems(List<Object> dataList) {
        super.showItems(dataList);
    }

    @Override
    public void appendItems(List<Object> list) {
        // Only the first element is used, and it must be a RankDetail. An empty list or a null
        // first element leaves the kept detail unchanged, and no rows are added to the list.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            rankDetail = ((RankDetail) list.get(0));
            listener.selectItem(1);
            listener.showRankDetail(rankDetail, 6);
        }
    }

    @Override
    public void loadOnVisible(boolean isFirstPrime) {
        super.loadOnVisible(isFirstPrime);
        if (isFirstPrime && getPresenter() != null) {
            getPresenter().refresh();
        }
        listener.refreshData();
        // The kept detail is sent again so the host shows it when returning to this tab. Before
        // the first appendItems, nothing is sent.
        if (rankDetail != null) {
            listener.selectItem(1);
            listener.showRankDetail(rankDetail, 6);
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }
}
