/*
 * Copies the view with id tv_name out of the source view into the mTvName field of a
 * HistoryViewHolder, and clears that field and its own target reference on unbind.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
   private SearchHistoryAdapter.HistoryViewHolder target;

   public SearchHistoryAdapter$HistoryViewHolder_ViewBinding(SearchHistoryAdapter.HistoryViewHolder target, View source) {
      this.target = target;
      target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
   }

   @CallSuper
   public void unbind() {
      SearchHistoryAdapter.HistoryViewHolder target = this.target;
      // The target is nulled on the first unbind, so a second call finds null and throws instead
      // of clearing twice.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mTvName = null;
      }
   }
}
