/*
 * Connects six views of the room-level layout to fields of BuildRoomLevelFragment, without
 * attaching any listeners; the fragment wires its own clicks after binding. unbind drops the
 * target and nulls all six fields, and a second call throws IllegalStateException.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BuildRoomLevelFragment_ViewBinding implements Unbinder {
    private BuildRoomLevelFragment target;

    /**
     * Every id must exist in the source view. lytError stays a plain View, and the other fields
     * are cast to their widget types.
     */
    public BuildRoomLevelFragment_ViewBinding(BuildRoomLevelFragment target, View source) {
        this.target = target;

        target.mImgBackward = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
    }

    @Override
    public void unbind() {
        BuildRoomLevelFragment target = this.target;
        // A null target shows unbind has already run once.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;
        target.mRecyclerView = null;
        target.lytLoading = null;
        target.lytError = null;
    }
}
