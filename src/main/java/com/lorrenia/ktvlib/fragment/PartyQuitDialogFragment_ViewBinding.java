/*
 * Connects PartyQuitDialogFragment's annotated fields and click handlers to the views of its
 * inflated layout, and undoes that connection when unbound. The constructor looks up each view by
 * id, casting it where the field needs a specific type. It wires the OK and leave buttons to
 * clickOk() and clickLeave() through debouncing listeners. unbind() clears every field and
 * listener and may run only once.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class PartyQuitDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() nulls it, which is how a second unbind() is detected.
   */
  private PartyQuitDialogFragment target;

  /**
   * The button views are kept so that unbind() can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View okView;
  private View leaveView;

  public PartyQuitDialogFragment_ViewBinding(final PartyQuitDialogFragment target, View source) {
    this.target = target;

    // The findRequired lookups fail with the quoted field description when an id is missing from
    // the layout, instead of leaving a null field.
    target.mRoomCover = Utils.findRequiredViewAsType(source, R.id.img_room_cover, "field 'mRoomCover'", ImageView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.lyt_loading, "field 'mLoadingView'");
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'tvInfo'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.txt_room_name, "field 'tvRoomName'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.txt_room_id, "field 'tvRoomId'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.txt_room_people, "field 'tvPeople'", TextView.class);
    target.tvSinger = Utils.findRequiredViewAsType(source, R.id.txt_room_singer, "field 'tvSinger'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'tvOK' and method 'clickOk'");
    target.tvOK = Utils.castView(view, R.id.bt_ok, "field 'tvOK'", TextView.class);
    okView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap calls clickOk() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_leave, "field 'tvLeave' and method 'clickLeave'");
    target.tvLeave = Utils.castView(view, R.id.bt_leave, "field 'tvLeave'", TextView.class);
    leaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeave(p0);
      }
    });
    target.llRoom = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'llRoom'", ViewGroup.class);
    target.llRequest = Utils.findRequiredViewAsType(source, R.id.ll_request, "field 'llRequest'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PartyQuitDialogFragment target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomCover = null;
    target.mLoadingView = null;
    target.tvInfo = null;
    target.tvRoomName = null;
    target.tvRoomId = null;
    target.tvPeople = null;
    target.tvSinger = null;
    target.tvOK = null;
    target.tvLeave = null;
    target.llRoom = null;
    target.llRequest = null;

    // Detaching the listeners means the views no longer reference the fragment through the
    // anonymous listener classes.
    okView.setOnClickListener(null);
    okView = null;
    leaveView.setOnClickListener(null);
    leaveView = null;
  }
}
