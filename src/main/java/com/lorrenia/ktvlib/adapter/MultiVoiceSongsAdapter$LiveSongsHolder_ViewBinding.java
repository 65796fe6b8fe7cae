/*
 * Wires up the views of one song row for MultiVoiceSongsAdapter's holder. The constructor looks up
 * each required view by id in the row layout and stores it in the matching holder field, and
 * unbind releases those fields. unbind works only once: it clears its own target, so a second call
 * throws IllegalStateException.
 */
package com.lorrenia.ktvlib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.ktvlib.R;

public class MultiVoiceSongsAdapter$LiveSongsHolder_ViewBinding implements Unbinder {
  private MultiVoiceSongsAdapter.LiveSongsHolder target;

  /**
   * Each lookup fails if the id is missing from the layout or the view has another class. The
   * layout must therefore define all four ids.
   */
  public MultiVoiceSongsAdapter$LiveSongsHolder_ViewBinding(MultiVoiceSongsAdapter.LiveSongsHolder target, View source) {
    this.target = target;
    target.tvSongsTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongsTitle'", TextView.class);
    target.musicWaveBar = Utils.findRequiredViewAsType(source, R.id.iv_wavebar, "field 'musicWaveBar'", MusicWaveBar.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_song, "field 'ivDelete'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.live_song_item_root, "field 'rootView'");
  }

  public void unbind() {
    MultiVoiceSongsAdapter.LiveSongsHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Dropping target before clearing the fields is what makes any repeated unbind reach the
      // exception above.
      this.target = null;
      target.tvSongsTitle = null;
      target.musicWaveBar = null;
      target.ivDelete = null;
      target.rootView = null;
    }
  }
}
