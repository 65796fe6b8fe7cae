/*
 * ButterKnife binding for JukeboxHolder: the constructor looks up each view by id in the row and
 * assigns it to the holder's public fields, and unbind sets all of them back to null. Lookups are
 * required, so a layout missing an id fails at construction.
 */
package com.lorrenia.quasato.general.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public class JukeboxHolder_ViewBinding implements Unbinder {
	private JukeboxHolder target;

	public JukeboxHolder_ViewBinding(JukeboxHolder target, View source) {
		this.target = target;

		target.headImageView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_head, "field 'headImageView'", ImageView.class);
		target.nameTextView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_name, "field 'nameTextView'", TextView.class);
		target.followerNumTextView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_follower_num, "field 'followerNumTextView'", TextView.class);
        // Looked up without a type cast because the field is a plain View.
        target.singLyt = Utils.findRequiredView(source, R.id.tv_sing, "field 'singLyt'");
		target.uploaderView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_uploader, "field 'uploaderView'", TextView.class);
		target.countView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_count, "field 'countView'", TextView.class);
	}

	@Override
	public void unbind() {
		JukeboxHolder target = this.target;
		// Clearing target first means a second unbind call throws instead of nulling fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.headImageView = null;
		target.nameTextView = null;
		target.followerNumTextView = null;
        target.singLyt = null;
		target.uploaderView = null;
		target.countView = null;
	}
}
