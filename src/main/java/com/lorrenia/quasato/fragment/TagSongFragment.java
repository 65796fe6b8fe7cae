package com.lorrenia.quasato.fragment;

import android.os.Bundle;

import com.lorrenia.quasato.adapter.ArtistSongsAdapter;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.util.ActivityJumpUtil;

/**
 * The songs of one tag (TagSongListActivity). The list loads when the page is first shown; a song
 * opens its page, its collab button the collab choices.
 */
public class TagSongFragment extends BasePullRecyclerViewFragment<ArtistSongs.SongListBean> {
    private ArtistSongsAdapter adapter;
    private ItemListContract.ItemListPresenter presenter;

    public static TagSongFragment newInstance(int from, String tagId) {
        TagSongFragment fragment = new TagSongFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putString("tagId", tagId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(ItemListContract.ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadOnVisible(boolean isFirstPrime) {
        if (isFirstPrime && presenter != null) {
            presenter.refresh();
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
    protected void initData() {
        adapter = new ArtistSongsAdapter(getContext(), getPageName(), getSourceName(), new ArtistSongsAdapter.ArtistSongsListener() {
            @Override
            public void onItemClick(ArtistSongs.SongListBean song, int position) {
                ActivityJumpUtil.openSongDetailFrom(getContext(), song.title, song.id, 0);
            }

            @Override
            public void onCollabClick(ArtistSongs.SongListBean song, int position) {
                CollabDialogHelper.showSongCollabDialog(getContext(), song, position, TagSongFragment.this);
            }
        });
    }

    @Override
    public String getPageName() {
        return "tag_song";
    }
}
