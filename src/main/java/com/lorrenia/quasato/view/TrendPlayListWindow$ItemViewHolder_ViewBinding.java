/*
 * Wires one play-list row holder to its layout. It looks up the song-name text, the singer-name
 * text and the wave bar by id and stores them in the holder's fields. It also hooks the delete
 * button and the row root to the holder's onClickDelete and onClickItem through debouncing click
 * listeners. unbind reverses all of this and may run only once per binding.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.quasato.R;

public class TrendPlayListWindow$ItemViewHolder_ViewBinding implements Unbinder {
  private TrendPlayListWindow.ItemViewHolder target;

  /**
   * Kept so unbind can detach the listener it set on the delete button.
   */
  private View viewDelete;

  private View viewRoot;

  public TrendPlayListWindow$ItemViewHolder_ViewBinding(final TrendPlayListWindow.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.songName = Utils.findRequiredViewAsType(source, R.id.item_trend_play_list_song_name, "field 'songName'", TextView.class);
    target.singerName = Utils.findRequiredViewAsType(source, R.id.item_trend_play_list_song_auth, "field 'singerName'", TextView.class);
    target.musicWaveBar = Utils.findRequiredViewAsType(source, R.id.item_trend_play_list_wave_bar, "field 'musicWaveBar'", MusicWaveBar.class);
    // findRequiredView throws when the id is not found under source; the description string names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.item_trend_play_list_delete, "method 'onClickDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_trend_play_list_root, "method 'onClickItem'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  public void unbind() {
    TrendPlayListWindow.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songName = null;
    target.singerName = null;
    target.musicWaveBar = null;

    // Detaching the listeners stops clicks from reaching a holder whose view fields are now null.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
