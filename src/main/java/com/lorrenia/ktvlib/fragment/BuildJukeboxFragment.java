/*
 * Shows a room's song list, with an edit mode for selecting and removing songs and a button that
 * adds songs through a search screen. The fragment reads a RoomExtraBean from its arguments and
 * builds its presenter lazily from that room. Loading results come back through the
 * SongListListener callbacks, which switch between the error, empty and list layouts. Each result
 * is diffed by song id against a local copy of the previous list and pushed into the SongAdapter.
 * The adapter's selection set drives the select-all toggle and the remove button, while
 * roomExtra.canEditBasic decides whether editing and appending are offered.
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.SongAdapter;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.contract.SongListContract;
import com.lorrenia.ktvlib.presenter.JukeboxPresenter;
import com.lorrenia.ktvlib.utils.AppRouter;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BuildJukeboxFragment extends BaseFragment3 implements SongListContract.SongListListener, XRecyclerView.LoadingListener, ItemClickListener {

    @BindView(R.id.rcc_list)
    XRecyclerView mRccList;

    @BindView(R.id.btn_remove)
    TextView mBtnRemove;

    @BindView(R.id.back_iv)
    ImageView mImgBackward;

    @BindView(R.id.search_iv)
    ImageView mImgSearch;

    @BindView(R.id.right_tv)
    TextView mTxtRight;

    @BindView(R.id.title_tv)
    TextView mTxtTitle;

    @BindView(R.id.lyt_error)
    View mLytError;

    @BindView(R.id.lyt_empty)
    View mLytEmpty;

    @BindView(R.id.lyt_toggle)
    View mLytToggle;

    @BindView(R.id.txt_toggle)
    TextView mTxtToggle;

    @BindView(R.id.lyt_content)
    View mLytContent;

    @BindView(R.id.imb_append)
    ImageView mImbAppend;

    /**
     * Holds the displayed songs and the selection set; created in onCreate with this fragment as
     * its item click listener.
     */
    SongAdapter adapter;
    /**
     * Copy of the last loaded list. It is the old side of the next diff, the source for
     * select-all, and the source of the ids passed on append.
     */
    List<SongBean> songs = new ArrayList<>();
    private RoomExtraBean roomExtra;

    /**
     * Created on first use by getPresenter; always reach it through that method.
     */
    private SongListContract.SongListView presenter;

    @Override
    public BasePresenter getBasePresenter() {
        return getPresenter();
    }

    /**
     * The key used here must match the one read back in onCreate; the bean travels as a Parcelable
     * inside the arguments Bundle.
     */
    public static BuildJukeboxFragment newInstance(RoomExtraBean roomExtra) {
        Bundle args = new Bundle();
        args.putParcelable("ktv_room_extra_bean", roomExtra);

        BuildJukeboxFragment fragment = new BuildJukeboxFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Depends on roomExtra having been read in onCreate, since the presenter is built from
     * roomExtra.room. Once created, the same instance is returned on every later call.
     */
    public SongListContract.SongListView getPresenter() {
        if (null == presenter)
            presenter = new JukeboxPresenter(this, roomExtra.room);
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the bean stored by newInstance; getArguments must be non-null, so the fragment has
        // to be created through newInstance.
        roomExtra = getArguments().getParcelable("ktv_room_extra_bean");
        adapter = new SongAdapter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_build_jukebox, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Users who can edit basic info see the songs title; everyone else sees the song list info
        // title.
        mTxtTitle.setText(roomExtra.canEditBasic ? R.string.party_room_songs_title : R.string.party_room_info_songlist);

        // INVISIBLE hides the search icon while keeping its space, so the title bar layout does
        // not shift.
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtRight.setText(R.string.album_edit);

        mRccList.setLoadingListener(this);
        mRccList.setAdapter(adapter);

        // Only users who can edit basic info get the append button; INVISIBLE rather than GONE
        // keeps the bar layout unchanged.
        mImbAppend.setVisibility(roomExtra.canEditBasic ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onStop() {
        // The presenter is torn down each time the fragment stops, before the base class handles
        // onStop.
        getPresenter().destroy();
        super.onStop();
    }

    @Override
    public void onPageVisible(boolean fromWhere) {
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the fragment is attached and removes itself, telling the caller
        // the back press was consumed; otherwise the host handles it.
        if (isAdded()) {
            removeSelf();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        // Both the pull-to-refresh and the load-more indicators are completed, whatever value is
        // passed.
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
    }

    @Override
    public void onRefreshStart() {
        // While loading, the content area shows the empty placeholder in place of the list. The
        // edit button stays hidden until songs arrive.
        mLytError.setVisibility(View.INVISIBLE);
        mLytContent.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
        mLytEmpty.setVisibility(View.VISIBLE);
        mTxtRight.setVisibility(View.GONE);
    }

    @Override
    public void onEmpty() {
        // When the presenter reports no songs, the error layout replaces the whole content area.
        mLytError.setVisibility(View.VISIBLE);
        mLytContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSongsLoaded(final List<SongBean> datas) {
        mLytError.setVisibility(View.INVISIBLE);
        mLytContent.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        mLytEmpty.setVisibility(View.INVISIBLE);

        // Items are matched by song id; contents are always treated as unchanged
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return songs.size();
            }

            @Override
            public int getNewListSize() {
                return datas.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // TextUtils.equals also counts two null ids as equal. Example: old [a, b, c] and
                // new [b, c, d] yield a removal at position 0 and an insertion at the end. With
                // detectMoves passed as false, a reorder is reported as removals and insertions
                // rather than as moves.
                return TextUtils.equals(songs.get(oldItemPosition).id, datas.get(newItemPosition).id);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return true;
            }
        }, false);
        // The diff reads songs as the old list, so songs is replaced only after the updates are
        // dispatched and the new list is handed to the adapter.
        diffResult.dispatchUpdatesTo(adapter);
        adapter.setSongs(datas);
        songs.clear();
        songs.addAll(datas);
        // The edit button hidden by onRefreshStart returns only for users who can edit basic info.
        if(BuildJukeboxFragment.this.roomExtra.canEditBasic){
            mTxtRight.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onError() {
        // A failed request drops out of edit mode and restores the normal bar.
        setEditMode(false);
    }

    @OnClick(R.id.back_iv)
    public void clickBack(View view) {
        removeSelf();
    }

    @OnClick(R.id.right_tv)
    public void clickRight(View view) {
        // The adapter's current selecting state decides the direction; setEditMode refuses to
        // enter edit mode while the list is empty.
        setEditMode(!adapter.isSelecting());
    }

    @OnClick(R.id.lyt_toggle)
    public void clickToggle(View view) {
        // Any selection clears everything; otherwise every loaded song is selected. With 2 of 5
        // selected a tap leaves 0, and with 0 selected it selects all 5. The whole list is then
        // redrawn so each row's check state updates.
        if (adapter.getSelectedSongs().size() > 0) {
            adapter.getSelectedSongs().clear();
        } else {
            adapter.getSelectedSongs().addAll(songs);
        }
        adapter.notifyDataSetChanged();
        refreshToggleText();
    }

    @OnClick(R.id.ll_nodata_refresh)
    public void clickRefresh(View view) {
        // The no-data retry starts a presenter load, the same call that pull-to-refresh makes.
        getPresenter().showLoading();
    }

    @OnClick(R.id.imb_append)
    public void clickAppend(View view) {
        // The ids of the songs already in the list travel with the room id, so the search screen
        // receives the room's current contents.
        ArrayList<String> songIds = new ArrayList<>();
        for (SongBean song : songs) {
            songIds.add(song.id);
        }
        RoomEditSongBean bean = new RoomEditSongBean(roomExtra.room.id, songIds);
        AppRouter.openSearchEditSong(getActivity(), bean);
    }

    @OnClick(R.id.btn_remove)
    public void clickRemove(View view) {
        // Without a selection the tap does nothing; with one, the user must confirm before the
        // presenter is called.
        if (adapter.getSelectedSongs().size() > 0) {
            showDeleteConfirm();
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().showLoading();
    }

    @Override
    public void onLoadMore() {
        // Load-more requests go to the presenter's hideLoading.
        getPresenter().hideLoading();
    }

    @Override
    public void onItemClick(@NonNull View view, Object data, Object... extra) {
        // The adapter reports item clicks here so the toggle label follows the new selection
        // count.
        refreshToggleText();
    }

    private void refreshToggleText() {
        // The label offers unselect all while at least one song is selected, and select all
        // otherwise.
        mTxtToggle.setText(adapter.getSelectedSongs().size() > 0
                ? R.string.unselect_all
                : R.string.select_all);
    }

    private void setEditMode(boolean editting) {
        // Edit mode can only be entered while the list has songs
        if (editting && adapter.getSongs().size() <= 0) return;

        adapter.setSelecting(editting);
        mTxtRight.setText(editting
                ? R.string.CANCEL
                : R.string.album_edit);

        mLytToggle.setVisibility(editting ? View.VISIBLE : View.GONE);
        // In edit mode, append is removed with GONE so the toggle and remove controls take over.
        // Outside it, append follows the same canEditBasic rule as in onViewCreated. Leaving edit
        // mode is always allowed.
        mImbAppend.setVisibility(editting ? View.GONE : (roomExtra.canEditBasic ? View.VISIBLE : View.INVISIBLE));
        mBtnRemove.setVisibility(editting? View.VISIBLE : View.GONE);

        refreshToggleText();
    }

    private void showDeleteConfirm() {
        Context context = getContext();
        // The positive button dismisses the dialog and passes the adapter's current selection to
        // the presenter's addSongs; the negative button only dismisses.
        AlertDialog dialog = DialogUtils.createAlertDialog(context, null
                , getString(R.string.party_myroom_songs_delete_confirm)
                , getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getPresenter().addSongs(adapter.getSelectedSongs());

                    }
                }, getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null);
        // The dialog is shown only when DialogUtils returned one and the context is still active.
        if (null != dialog && ActivityUtils.isActive(context)) {
            dialog.show();
        }
}

    private void removeSelf() {
        FragmentTransaction transaction;
        // A nested fragment is removed through its parent's child manager, a top-level one through
        // the activity's manager. The exit animation slides it out to the right, with no enter
        // animation.
        if (getParentFragment() != null) {
            transaction = getParentFragment().getChildFragmentManager().beginTransaction();
        } else {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        transaction.setCustomAnimations(0, R.anim.slide_right_exit);
        transaction.remove(this);
        transaction.commit();
    }
}
