/*
 * Fills a regular song row holder's fields from its inflated layout: cover image, tag-capable
 * title, singer, description, the sing button container and its label. It releases them all on
 * unbind. Each typed lookup checks that the id exists and has the expected view class; otherwise
 * ButterKnife throws.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.R;

public class SearchAllSongSection$ViewHolderDefault_ViewBinding implements Unbinder {
    private SearchAllSongSection.ViewHolderDefault target;

    public SearchAllSongSection$ViewHolderDefault_ViewBinding(SearchAllSongSection.ViewHolderDefault viewHolderDefault, View view) {
        this.target = viewHolderDefault;
        viewHolderDefault.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        viewHolderDefault.mTvSong = Utils.findRequiredViewAsType(view, R.id.tv_song, "field 'mTvSong'", MultiTagTextView.class);
        viewHolderDefault.mTvSinger = Utils.findRequiredViewAsType(view, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
        viewHolderDefault.mTvDes = Utils.findRequiredViewAsType(view, R.id.tv_des, "field 'mTvDes'", TextView.class);
        // The sing container is looked up as a plain View with no type check, since the holder
        // only sets click listeners on it.
        viewHolderDefault.mBtSing = Utils.findRequiredView(view, R.id.lyt_sing, "field 'mBtSing'");
        viewHolderDefault.mtvSing = Utils.findRequiredViewAsType(view, R.id.tv_sing, "field 'mtvSing'", TextView.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        SearchAllSongSection.ViewHolderDefault viewHolderDefault = this.target;
        // Once target has been cleared, any later unbind returns here.
        if (viewHolderDefault == null) {
            return;
        }
        this.target = null;
        viewHolderDefault.mIvIcon = null;
        viewHolderDefault.mTvSong = null;
        viewHolderDefault.mTvSinger = null;
        viewHolderDefault.mTvDes = null;
        viewHolderDefault.mBtSing = null;
        viewHolderDefault.mtvSing = null;
    }
}
