/*
 * Binds the title view of the song section's header holder and later releases it. The constructor
 * finds tv_name in the header view and stores it on the holder. unbind clears both the target and
 * that field, and a second call throws.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrenia.quasato.R;

public class SearchBestSongSection$SongHeaderViewHolder_ViewBinding implements Unbinder {
    private SearchBestSongSection.SongHeaderViewHolder target;

    /**
     * ButterKnife.bind on SongHeaderViewHolder resolves this class by the holder's nested class
     * name plus _ViewBinding.
     */
    public SearchBestSongSection$SongHeaderViewHolder_ViewBinding(SearchBestSongSection.SongHeaderViewHolder target, View source) {
        this.target = target;

        target.mTvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }


    @Override
    public void unbind() {
        SearchBestSongSection.SongHeaderViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what makes a repeat unbind throw.
        this.target = null;

        target.mTvName = null;

    }
}
