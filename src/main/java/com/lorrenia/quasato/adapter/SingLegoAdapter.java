/*
 * Builds a LegoAdapter in its constructor from two components: a LiveLabelAdapter and then a
 * LibraryKtvLabelAdapter. Each is given the caller's listener before being passed to the base
 * class. It also declares OnItemActionListener, which KtvSingLegoAdapter reuses for its own
 * component.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;

import com.quavarex.lego.LegoAdapter;
import com.quavarex.lego.LegoComponent;
import com.lorrenia.quasato.sing.ktvlabel.LibraryKtvLabelAdapter;
import com.lorrenia.quasato.sing.ktvlabel.LiveLabelAdapter;

public final class SingLegoAdapter extends LegoAdapter {
   private final Context context;
   private final OnItemActionListener callback;

   public SingLegoAdapter(Context context, OnItemActionListener callback) {
      super();
      this.context = context;
      this.callback = callback;
      this.a(false);
      LiveLabelAdapter liveComponent;
      liveComponent = new LiveLabelAdapter(this.context);
      // Both components receive the same listener, so one callback receives actions from the live
      // and the KTV components alike.
      liveComponent.setOnItemActionListener(this.callback);
      this.a((LegoComponent)liveComponent);
      LibraryKtvLabelAdapter ktvComponent;
      ktvComponent = new LibraryKtvLabelAdapter(this.context);
      ktvComponent.setOnItemActionListener(this.callback);
      this.a((LegoComponent)ktvComponent);
   }

   /**
    * data is an untyped Object, so a handler has to check or cast it according to the type it
    * receives.
    */
   public interface OnItemActionListener {
      void onItemAction(int type, Object data);
   }
}
