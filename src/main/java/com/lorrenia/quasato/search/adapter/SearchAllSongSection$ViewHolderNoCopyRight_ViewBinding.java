/*
 * Binds the unavailable-song row's cover, title, singer and description views onto a
 * ViewHolderNoCopyRight and releases them on unbind. Unlike the regular row, the title here is a
 * plain TextView, and the layout has no sing button.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchAllSongSection$ViewHolderNoCopyRight_ViewBinding implements Unbinder {
    private SearchAllSongSection.ViewHolderNoCopyRight target;

    public SearchAllSongSection$ViewHolderNoCopyRight_ViewBinding(SearchAllSongSection.ViewHolderNoCopyRight viewHolderNoCopyRight, View view) {
        this.target = viewHolderNoCopyRight;
        viewHolderNoCopyRight.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        viewHolderNoCopyRight.mTvSong = Utils.findRequiredViewAsType(view, R.id.tv_song, "field 'mTvSong'", TextView.class);
        viewHolderNoCopyRight.mTvSinger = Utils.findRequiredViewAsType(view, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
        viewHolderNoCopyRight.mTvDes = Utils.findRequiredViewAsType(view, R.id.tv_des, "field 'mTvDes'", TextView.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        SearchAllSongSection.ViewHolderNoCopyRight viewHolderNoCopyRight = this.target;
        // A null target means unbind already ran, so a repeated call does nothing.
        if (viewHolderNoCopyRight == null) {
            return;
        }
        this.target = null;
        viewHolderNoCopyRight.mIvIcon = null;
        viewHolderNoCopyRight.mTvSong = null;
        viewHolderNoCopyRight.mTvSinger = null;
        viewHolderNoCopyRight.mTvDes = null;
    }
}
