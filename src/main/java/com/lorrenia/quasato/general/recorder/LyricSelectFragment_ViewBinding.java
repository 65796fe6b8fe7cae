/*
 * Connects LyricSelectFragment to its inflated view: the constructor finds each required view by
 * id, stores it in the fragment's fields, and wires the back, pink, blue and feedback views to the
 * matching click methods through debouncing listeners. The views with listeners are also kept here
 * so unbind() can detach the listeners and then null every field it set. unbind() may run only
 * once; a second call throws.
 */
package com.lorrenia.quasato.general.recorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.ui.lyric.PreviewChorusLyricView;

public final class LyricSelectFragment_ViewBinding implements Unbinder {
    private LyricSelectFragment target;

    /**
     * Kept only to remove their click listeners in unbind(); the feedback view has no field in the
     * fragment.
     */
    private View backImgView;
    private View blue_part_tvView;
    private View pink_part_tvView;

    private View feedbackView;

    public LyricSelectFragment_ViewBinding(LyricSelectFragment target, View source) {
        this.target = target;

        // The find methods throw when the id is missing or the view has the wrong type; the
        // description string names the field or method in that message.
        target.songNameTv = Utils.findRequiredViewAsType(source, R.id.song_name_tv, "field 'songNameTv'", TextView.class);
        target.songArtistTv = Utils.findRequiredViewAsType(source, R.id.song_artist_tv, "field 'songArtistTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'clickBack'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener suppresses a second click that arrives right after the first,
        // so rapid taps do not call clickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBack(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.pink_part_tv, "field 'pinkPartTv' and method 'clickPinK'");
        target.pinkPartTv = Utils.castView(view, R.id.pink_part_tv, "field 'pinkPartTv'", TextView.class);
        pink_part_tvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickPinK(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.blue_part_tv, "field 'bluePartTv' and method 'clickBlue'");
        target.bluePartTv = Utils.castView(view, R.id.blue_part_tv, "field 'bluePartTv'", TextView.class);
        blue_part_tvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBlue(clickedView);
            }
        });

        target.lyricView = Utils.findRequiredViewAsType(source, R.id.lyric_view, "field 'lyricView'", PreviewChorusLyricView.class);

        // The feedback button has only a click method and no fragment field, so only the local
        // reference is kept.
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'clickFeedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickFeedback(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LyricSelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind hit the check above.
        this.target = null;

        target.songNameTv = null;
        target.songArtistTv = null;
        target.backImg = null;
        target.pinkPartTv = null;
        target.bluePartTv = null;
        target.lyricView = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // fragment through them.
        backImgView.setOnClickListener(null);
        backImgView = null;
        blue_part_tvView.setOnClickListener(null);
        blue_part_tvView = null;
        pink_part_tvView.setOnClickListener(null);
        pink_part_tvView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
