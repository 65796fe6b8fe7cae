/*
 * Places the tv_name TextView found under the source view into the mTvName field of a
 * SearchHotAdapter.TagViewHolder. unbind clears that field and the target.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchHotAdapter$TagViewHolder_ViewBinding implements Unbinder {
   private SearchHotAdapter.TagViewHolder target;

   public SearchHotAdapter$TagViewHolder_ViewBinding(SearchHotAdapter.TagViewHolder target, View source) {
      this.target = target;
      target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
   }

   @CallSuper
   public void unbind() {
      SearchHotAdapter.TagViewHolder target = this.target;
      // After the first unbind the target is null, so any later call throws.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mTvName = null;
      }
   }
}
