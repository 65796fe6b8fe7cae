/*
 * Finds the eight views of a cache-clearing row (selection box, cover, name, grade, tag icon, type
 * icon, size text and time text) and stores them in the row holder, then nulls them all again on
 * unbind.
 */
package com.lorrenia.quasato.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class ClearRecordingCacheAdapter$ViewHolder_ViewBinding implements Unbinder {
   private ClearRecordingCacheAdapter.ViewHolder target;

   /**
    * Each lookup needs its id in the row and a view matching the field's type, or ButterKnife
    * throws with the quoted field name, so renaming a layout id or changing a widget class breaks
    * binding here.
    */
   public ClearRecordingCacheAdapter$ViewHolder_ViewBinding(ClearRecordingCacheAdapter.ViewHolder target, View source) {
      this.target = target;
      target.cbIsSelect = Utils.findRequiredViewAsType(source, R.id.cb_view_clear_recording_cache_item, "field 'cbIsSelect'", CheckBox.class);
      target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_view_clear_recording_cache_item, "field 'ivCover'", ImageView.class);
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_view_clear_recording_cache_item, "field 'tvName'", TextView.class);
      target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade_view_clear_recording_cache_item, "field 'tvGrade'", TextView.class);
      target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag_view_clear_recording_cache_item, "field 'ivTag'", ImageView.class);
      target.ivRecordType = Utils.findRequiredViewAsType(source, R.id.iv_record_type_view_clear_recording_cache_item, "field 'ivRecordType'", ImageView.class);
      target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_filesize_view_clear_recording_cache_item, "field 'tvFileSize'", TextView.class);
      target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_view_clear_recording_cache_item, "field 'tvTime'", TextView.class);
   }

   public void unbind() {
      ClearRecordingCacheAdapter.ViewHolder target = this.target;
      // Nulling the target before the fields makes a repeat unbind throw, so the binding is
      // released once.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.cbIsSelect = null;
         target.ivCover = null;
         target.tvName = null;
         target.tvGrade = null;
         target.ivTag = null;
         target.ivRecordType = null;
         target.tvFileSize = null;
         target.tvTime = null;
      }
   }
}
