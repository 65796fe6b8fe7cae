/*
 * Binds PlayControlBarFragment's eight view fields and routes clicks on the play-status button,
 * the play-list button and the root to the fragment's click methods. The three clickable views are
 * kept in fields so unbind can detach their listeners.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.view.HorizontalScrollRelativeLayout;

public class PlayControlBarFragment_ViewBinding implements Unbinder {
    private PlayControlBarFragment fragment;
    private View playStatusView;
    private View playListView;
    private View rootView;

    public PlayControlBarFragment_ViewBinding(PlayControlBarFragment target, View source) {
        fragment = target;
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);

        View view;
        // findRequiredView fetches one view that serves both as a field and as a click source;
        // castView then checks its type, and the description string names both in any error.
        view = Utils.findRequiredView(source, R.id.play_status, "field 'playStatus' and method 'onPlayStatusClicked'");
        target.playStatus = Utils.castView(view, R.id.play_status, "field 'playStatus'", ImageView.class);
        playStatusView = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double
        // tap calls onPlayStatusClicked once.
        playStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures the constructor's target, so the fragment stays reachable
                // from this view until unbind removes the listener.
                target.onPlayStatusClicked();
            }
        });
        target.fragmentTrendBottomControlIvRl = Utils.findRequiredViewAsType(source, R.id.fragment_trend_bottom_control_iv_rl, "field 'fragmentTrendBottomControlIvRl'", RelativeLayout.class);
        target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
        target.singerName = Utils.findRequiredViewAsType(source, R.id.singer_name, "field 'singerName'", TextView.class);

        view = Utils.findRequiredView(source, R.id.play_list, "field 'playList' and method 'onPlayListClicked'");
        target.playList = Utils.castView(view, R.id.play_list, "field 'playList'", ImageView.class);
        playListView = view;
        playListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlayListClicked();
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        view = Utils.findRequiredView(source, R.id.root, "field 'playControl' and method 'onRootClicked'");
        target.playControl = Utils.castView(view, R.id.root, "field 'playControl'", HorizontalScrollRelativeLayout.class);
        rootView = view;
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRootClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PlayControlBarFragment target = fragment;
        // Unbinding twice throws, because the first call already nulled the fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.cover = null;
        target.playStatus = null;
        target.fragmentTrendBottomControlIvRl = null;
        target.songName = null;
        target.singerName = null;
        target.playList = null;
        target.progressBar = null;
        target.playControl = null;

        // Listeners are removed as well as fields cleared, because each listener holds the
        // fragment and would otherwise keep it reachable from the views.
        playStatusView.setOnClickListener(null);
        playStatusView = null;
        playListView.setOnClickListener(null);
        playListView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
