/*
 * Wires the five views of the playable song row into its holder and releases them. The constructor
 * looks up each id in the row view and writes it into the matching holder field. A missing id or a
 * view of the wrong type throws during construction. unbind nulls the same five fields, and a
 * second call fails because target is already null.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.R;

public class SearchBestSongSection$ViewHolderDefault_ViewBinding implements Unbinder {
    private SearchBestSongSection.ViewHolderDefault target;

    public SearchBestSongSection$ViewHolderDefault_ViewBinding(SearchBestSongSection.ViewHolderDefault target, View source) {
        this.target = target;

        target.mIvIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        // The title is read as a MultiTagTextView, so the row layout must put that view type under
        // tv_song.
        target.mTvSong = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvSong'", MultiTagTextView.class);
        target.mTvSinger = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
        target.mTvDes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        // The lyt_sing id is read as a TextView, so whatever the layout puts under that id must be
        // a TextView or a subclass of it.
        target.mBtSing = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lyt_sing, "field 'mBtSing'", TextView.class);
    }


    @Override
    public void unbind() {
        SearchBestSongSection.ViewHolderDefault target = this.target;
        // Reading the target into a local and then clearing the field lets the nulling below run
        // exactly once per binding.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvSong = null;
        target.mTvSinger = null;
        target.mTvDes = null;
        target.mBtSing = null;

    }
}
