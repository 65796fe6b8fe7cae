/*
 * Wires a PlayControlComponent.ViewHolder to the views under source and undoes the wiring on
 * unbind. The constructor finds each required id, so a missing view or one of the wrong type fails
 * at construction. It fills the holder's view fields and routes taps on play_status, play_next and
 * root to the holder's three click methods through debouncing listeners. unbind may run only once:
 * it clears the holder's fields and removes the listeners from the three views it kept.
 */
package com.lorrenia.quasato.locker.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class PlayControlComponent$ViewHolder_ViewBinding implements Unbinder {
  private PlayControlComponent.ViewHolder target;

  /**
   * Kept only so unbind can remove the listener; the same applies to the two fields below.
   */
  private View playStatusView;

  private View playNextView;

  private View rootView;

  public PlayControlComponent$ViewHolder_ViewBinding(final PlayControlComponent.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.cover = Utils.findRequiredViewAsType(source, R.id.locker_play_control_cover, "field 'cover'", ImageView.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.singerName = Utils.findRequiredViewAsType(source, R.id.singer_name, "field 'singerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_status, "field 'playStatus' and method 'onPlayStatusClicked'");
    // The same view serves both as the playStatus field and as the click source, so it is fetched
    // once and then cast.
    target.playStatus = Utils.castView(view, R.id.play_status, "field 'playStatus'", ImageView.class);
    playStatusView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not toggle playback
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayStatusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next, "field 'playNext' and method 'onClickPlayNext'");
    target.playNext = Utils.castView(view, R.id.play_next, "field 'playNext'", ImageView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayNext();
      }
    });
    // The root view has no field in the holder; it is looked up only to attach onClickItem.
    view = Utils.findRequiredView(source, R.id.root, "method 'onClickItem'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  public void unbind() {
    PlayControlComponent.ViewHolder target = this.target;
    // The first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.songName = null;
    target.singerName = null;
    target.playStatus = null;
    target.playNext = null;

    // Removing the listeners stops the views from holding on to the holder after unbind.
    playStatusView.setOnClickListener(null);
    playStatusView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
