/*
 * A list row holder that reuses the jukebox holder's binding, also wires the tv_sing text view to
 * the click listener, and reports fixed source and page labels.
 */
package com.lorrenia.quasato.live.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.adapter.JukeboxHolder;
import com.lorrenia.quasato.general.bean.SongBean;

public class LiveSingerSongListHolder extends JukeboxHolder {

    @BindView(R.id.tv_sing)
    public TextView addLyt;

    public LiveSingerSongListHolder(View view) {
        super(view);
        // This fills addLyt from the row view, so it must run before bind uses addLyt.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(SongBean data, View.OnClickListener listener) {
        super.bind(data, listener);
        // addLyt gets the same listener passed to super.bind, so one handler serves it and can
        // tell clicks apart by view.
        addLyt.setOnClickListener(listener);
    }

    @Override
    public String getSourceName() {
        return "my_songs";
    }

    @Override
    public String getPageName() {
        return "jukebox";
    }
}
