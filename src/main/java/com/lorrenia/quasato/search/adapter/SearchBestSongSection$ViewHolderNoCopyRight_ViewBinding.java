/*
 * Wires the icon, title, singer and description views of the unavailable-song row into its holder
 * and releases them. Unlike the playable row, the title here is a plain TextView and there is no
 * sing button. unbind nulls the same four fields and throws if it is called twice.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrenia.quasato.R;

public class SearchBestSongSection$ViewHolderNoCopyRight_ViewBinding implements Unbinder {
    private SearchBestSongSection.ViewHolderNoCopyRight target;

    public SearchBestSongSection$ViewHolderNoCopyRight_ViewBinding(SearchBestSongSection.ViewHolderNoCopyRight target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in its message, when the id is absent
        // from the row view or has the wrong type.
        target.mIvIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvSong = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvSong'", TextView.class);
        target.mTvSinger = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
        target.mTvDes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    }


    @Override
    public void unbind() {
        SearchBestSongSection.ViewHolderNoCopyRight target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvSong = null;
        target.mTvSinger = null;
        target.mTvDes = null;

    }
}
