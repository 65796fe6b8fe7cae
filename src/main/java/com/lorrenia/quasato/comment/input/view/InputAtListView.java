/*
 * A RelativeLayout that exposes a TypeRecyclerView field filled by its view binding and stores an
 * InputEventListener given through setInputEventListener; it also implements click handling and
 * HashTagCallback.
 */
package com.lorrenia.quasato.comment.input.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.hashtag.HashTagCallback;

public class InputAtListView extends RelativeLayout implements View.OnClickListener, HashTagCallback {
    /**
     * Assigned by InputAtListView_ViewBinding from the trv_view_inputatlist view and set back to
     * null on unbind.
     */
    @BindView(R.id.trv_view_inputatlist)
    TypeRecyclerView mTrvAtlist;
    private InputEventListener inputEventListener;

    protected InputAtListView() {
        super(null);
    }

    @Override
    public void onClick(View view) {
    }

    public void setInputEventListener(InputEventListener listener) {
        inputEventListener = listener;
    }

    public interface InputEventListener {
    }
}
