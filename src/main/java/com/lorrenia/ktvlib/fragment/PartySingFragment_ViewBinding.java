/*
 * Connects PartySingFragment's layout to the fragment using ButterKnife's Unbinder contract. The
 * constructor finds five views in the source hierarchy and assigns them to the target's fields. It
 * also keeps three clickable views here and attaches debounced listeners that forward taps to the
 * fragment's handlers. unbind reverses this by clearing the target's fields and detaching the
 * listeners. It may run only once, after construction.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView;
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView;
import com.lorrenia.quasato.online.view.SingerPKLayout;

public class PartySingFragment_ViewBinding implements Unbinder {
    private PartySingFragment target;

    private View rootView;
    private View singFinishView;
    private View chorusTipsCloseView;

    /**
     * Each required lookup throws if the id is absent from the layout or the view has another
     * type. The message names the field or method given in the description string, so the layout
     * ids and the fragment's fields must stay in step.
     */
    public PartySingFragment_ViewBinding(final PartySingFragment target, View source) {
        this.target = target;

        View view;
        target.lyricView = Utils.findRequiredViewAsType(source, R.id.lyric_view, "field 'lyricView'", RecordLyricView.class);
        target.singleLyricView = Utils.findRequiredViewAsType(source, R.id.lyric_view_single, "field 'singleLyricView'", PlayLyricView.class);
        target.singDurationTextView = Utils.findRequiredViewAsType(source, R.id.sing_duration, "field 'singDurationTextView'", TextView.class);
        target.chorusTipsLayout = Utils.findRequiredViewAsType(source, R.id.party_sing_chorus_tips_ly, "field 'chorusTipsLayout'", LinearLayout.class);
        target.singerPKLayout = Utils.findRequiredViewAsType(source, R.id.chorus_singer_pk, "field 'singerPKLayout'", SingerPKLayout.class);
        view = Utils.findRequiredView(source, R.id.root_view, "method 'clickRootView'");
        rootView = view;
        // The debouncing listener drops clicks that arrive in rapid succession, so a quick double
        // tap calls clickRootView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRootView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sing_finish, "method 'finishSing'");
        singFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishSing();
            }
        });
        view = Utils.findRequiredView(source, R.id.party_sing_chorus_tips_img_close, "method 'closeChorusTips'");
        chorusTipsCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeChorusTips();
            }
        });
    }

    /**
     * target is copied to a local and the field is nulled first, so a second call fails on the
     * already-cleared check instead of touching the views again.
     */
    @Override
    public void unbind() {
        PartySingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyricView = null;
        target.singleLyricView = null;
        target.singDurationTextView = null;
        target.chorusTipsLayout = null;
        target.singerPKLayout = null;

        // The clickable views are held in fields only so that their listeners can be detached
        // here. Those listeners capture the fragment.
        rootView.setOnClickListener(null);
        rootView = null;
        singFinishView.setOnClickListener(null);
        singFinishView = null;
        chorusTipsCloseView.setOnClickListener(null);
        chorusTipsCloseView = null;
    }
}
