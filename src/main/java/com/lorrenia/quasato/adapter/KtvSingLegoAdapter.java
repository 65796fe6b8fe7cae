/*
 * A LegoAdapter that, in its constructor, passes one LibraryKtvLabelAdapter2 component to its base
 * class. The component is given the caller's SingLegoAdapter.OnItemActionListener first, so item
 * actions reach that caller.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;

import com.quavarex.lego.LegoAdapter;
import com.quavarex.lego.LegoComponent;
import com.lorrenia.quasato.sing.ktvlabel.LibraryKtvLabelAdapter2;

public final class KtvSingLegoAdapter extends LegoAdapter {
   private final Context context;
   private final SingLegoAdapter.OnItemActionListener callback;

   public KtvSingLegoAdapter(Context context, SingLegoAdapter.OnItemActionListener callback) {
      super();
      this.context = context;
      this.callback = callback;
      this.a(false);
      LibraryKtvLabelAdapter2 ktvComponent;
      ktvComponent = new LibraryKtvLabelAdapter2(this.context);
      ktvComponent.setOnItemActionListener(this.callback);
      this.a((LegoComponent)ktvComponent);
   }
}
